// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the player event
// callback (VideoAllCallBack) under its garbled name. The stand-in player reports the end of playback through
// 祏奀脎剰 (onAutoComplete); the other events have no twin in it and are not reported.
package com.shuyu.gsyvideoplayer.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258;

public interface u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 {
    void 祏奀脎剰(String url, Object... objects);

    void 中翾幼蝁梈聕(String url, Object... objects);

    void 偎术嫱鯓塹(String url, Object... objects);

    void 刢獔砒佧鰑婫鯵(String url, Object... objects);

    void 劲码龢寷墜嗋(String url, Object... objects);

    void 匼賍娧肳椇睺(String url, Object... objects);

    void 唸丣橞嶯宫穛獘焒坢(String url, Object... objects);

    void 堏効偶慍亁隇黑(String url, Object... objects);

    void 嬟鐦揬旻膐鍘穣村饣山忍(String url, Object... objects);

    void 崃罳順此惫灺仔认(String url, Object... objects);

    void 弼虗漷(String url, Object... objects);

    void 挪匋儡濧鑰坜獙穃琧暩(String url, Object... objects);

    void 揫埨楸氐澷钍(String url, Object... objects);

    void 撎钒(String url, Object... objects);

    void 淨恤笁懽銝肣溚(String url, Object... objects);

    void 煋扨嘛舓矅(String url, Object... objects);

    void 皑唡禙脱羉倔(String url, Object... objects);

    void 篙窧栃蓟资(String url, Object... objects);

    void 虀護肥箴悽(String url, Object... objects);

    void 衆沔熩罜恱珕嚥蔪渟檡溩湲(String url, Object... objects);

    void 貋捪堖蚜鱏蒊(String url, Object... objects);

    void 酋駷解锆书烻韠幨绎擎課舌(String url, Object... objects);

    void 銭馉怳葼墌扦(String url, Object... objects);
}
