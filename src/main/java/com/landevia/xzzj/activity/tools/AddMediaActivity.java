/*
 * Lets the user pick an audio track for the screen that opened this one. Local MP3s are listed,
 * filtered by the text in the input box, and previewed through VoicePlayer. A file can also be
 * chosen from an external picker. allMusic and filteredMusic feed the adapter: the adapter shows
 * allMusic while the filter is empty and filteredMusic otherwise. Either way, the chosen Mp3Info
 * is posted on RxBus under "refresh" by postSelected, and the activity finishes. Previews start in
 * onPrepared and release on completion or destroy.
 */
package com.landevia.xzzj.activity.tools;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.AudioAdapter;
import com.landevia.xzzj.anchor.VoicePlayer;
import com.landevia.xzzj.callback.StateListener;
import com.landevia.xzzj.dialog.ConfirmDialog;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.manager.bean.LocalMusic;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMediaActivity extends AudioBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

    /**
     * Request code for the picker; onActivityResult handles only results carrying this code.
     */
    private static final int REQUEST_SELECT_AUDIO = 66;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_audio_lv)
    ListView mAudioLv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;

    /**
     * Replaced in initView by the device's MP3 list; positions in the unfiltered adapter index
     * into it.
     */
    List<Mp3Info> allMusic = new ArrayList<>();
    /**
     * Rebuilt on each filter change; the adapter shows it only while the input text is non-empty.
     */
    List<Mp3Info> filteredMusic = new ArrayList<>();
    AudioAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("导入音频");
        mRightTv.setText("选择视频");
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        allMusic = LocalMusic.getMp3Infos(this);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, so the list always matches the current input.
                filterAudioList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter = new AudioAdapter(this);
        adapter.setAudios(allMusic);
        adapter.setOnPlayListener(new StateListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStateChanged(String url, boolean isPause) {
                // The listener reports the requested state: pausing stops the shared player, and
                // anything else starts preparing the given URL.
                if (isPause) {//暂停
                    VoicePlayer.pause();
                } else {
                    playAudio2(url);
                }
            }
        });
        mAudioLv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any result that carries data, whatever its resultCode. Only the first picked
        // path is imported, which matches the picker's limit of one item.
        if (requestCode == REQUEST_SELECT_AUDIO && data != null) {
            mediaList = data.getParcelableArrayListExtra("select_result");
            if (mediaList.size() > 0){
                extraText =   mediaList.get(0).path;
                LogUtils.saveLogFile2("onActivityResult  mInputAudio=="+extraText);
                importAudio(extraText);
            }
        }
    }

    private void playAudio2(String url) {
        // This activity is passed as both listeners, so onPrepared starts playback and
        // onCompletion releases the player.
        VoicePlayer.prepare(url,this,this);
    }

    @OnClick({R.id.m_back_iv,R.id.m_next_tv,R.id.m_right_tv})
    @Override
    public void onClick(View v){
        int id = v.getId();
        if (id == R.id.m_back_iv){
            finish();
        }else if (id == R.id.m_next_tv) {
            int selectedPosition = adapter.getSelectedPosition();
            // -1 from the adapter means no row is selected, so a dialog is shown instead of moving
            // on.
            if (selectedPosition == -1) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitleText("出错了");
                confirmDialog.setMessage("请先选择音频，然后才可以进入下一步！");
                confirmDialog.setPositive("知道了",0,0,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } else {
                Mp3Info item1 = allMusic.get(selectedPosition);
                if (StringUtil.isEmpty(item1.getTitle())) {
                    // Fills a blank title from the file name without its extension.
                    item1.setTitle(FileUtil.getFileNameNoEx(item1.getFileName()));
                }
                // While filter text is present the adapter shows filteredMusic, so the selected
                // position is looked up there instead of in allMusic.
                Mp3Info item = StringUtil.isEmpty(mInputEt.getText().toString()) ? allMusic.get(selectedPosition) :  filteredMusic.get(selectedPosition);
                //发送刷新事件
                postSelected(item);
                // Finishing right after posting sends the user back to the listening screen.
                finish();
            }
        }else if (id == R.id.m_right_tv) {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            // The picker is limited to one item.
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, REQUEST_SELECT_AUDIO);
        }
    }

    /**
     * 按输入框内容过滤音频列表
     */
    private void filterAudioList() {
        // Clearing first stops matches from earlier keystrokes from piling up.
        filteredMusic.clear();
        String filterStr = mInputEt.getText().toString();
        if (StringUtil.isEmpty(filterStr)) {
            adapter.setAudios(allMusic);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < allMusic.size(); i++) {
                // The match is a case-sensitive substring test on the file name. For example, "ab"
                // matches "tab.mp3" but not "AB.mp3".
                if (allMusic.get(i).getFileName().contains(filterStr)) {
                    filteredMusic.add(allMusic.get(i));
                }
            }
            adapter.setAudios(filteredMusic);
            adapter.notifyDataSetChanged();
        }
    }

    private void importAudio(String extraText) {
        // Addresses already stored in audioLinkData get a duration of 0 instead of being measured
        // with VoicePlayer.
        boolean flag = isAudioLinked(extraText);
        Mp3Info info = new Mp3Info();
        info.setTitle(FileUtil.extractFileName(extraText));
        info.setUrl(extraText);

        if (flag) {
            info.setDuration(0L);
        } else {
            info.setDuration(VoicePlayer.getAudioDuration(extraText));
        }

        // The event is posted from a background thread about one second after this method calls
        // finish().
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    postSelected(info);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        finish();
    }

    /**
     * Hands the chosen audio to the screen that opened this one: the background-music screen
     * (type extra "audio") listens for an AnchorEvent, the others for a PlayerData labelled "video".
     */
    private void postSelected(Mp3Info info) {
        if ("audio".equals(getIntent().getStringExtra("type"))) {
            RxBus.get().post("refresh", new AnchorEvent("update_audio", "audio", info));
            return;
        }
        PlayerData event = new PlayerData("update_audio");
        event.setMp3Info(info);
        event.setLabel("video");
        RxBus.get().post("refresh", event);
    }

    /**
     * 判断音频地址是否已存在于 audioLinkData 中
     */
    private boolean isAudioLinked(String url) {
        // The "[]" default means that no stored data gives an empty array and a false result.
        String audioLinkData = (String) SPUtils.get("audioLinkData", "[]");
        try {
            JSONArray array = new JSONArray(audioLinkData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String link = object.getString("link");
                // Both sides are trimmed, so " a.mp3 " matches "a.mp3".
                if (url.trim().equals(link.trim())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // A parse error, or an entry without "link", ends the scan. Entries before it were
            // already compared, and the method then returns false.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Frees the player as soon as a preview ends.
        VoicePlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing on destroy stops any preview still playing when the screen closes.
        VoicePlayer.release();
    }
}
