/*
 * newInstance packs an AiDrawInfo2 into the arguments of a TextToImageFragment, which prefills the
 * prompt, ratio and style from it. A tap on create checks the prompt, the login and the VIP state,
 * then sends the request. A good response loads the image and makes it open AIDrawInfoActivity
 * with an AiDrawInfo2 built from the result.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawInfoActivity;
import com.landevia.xzzj.callback.NetCallBack;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.http.NetworkHelper;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.network.bean.AIDrawBean;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;

/**
 * AI绘画页。画同款时带着作品（AiDrawInfo2）的描述、比例和风格。
 */
public final class AiDrawFragmentFactory {

    private AiDrawFragmentFactory() {
    }

    /**
     * item may be null; the fragment then starts with an empty prompt, ratio 1:1 and no style.
     */
    public static Fragment newInstance(AiDrawInfo2 item) {
        TextToImageFragment fragment = new TextToImageFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 文生图：输入画面描述，生成一张图（会员功能）
     */
    public static class TextToImageFragment extends BaseFragment {
        private EditText mPromptEt;
        private ImageView mResultIv;
        /**
         * These defaults are what generate() sends when no item, or an item with empty values, was
         * given.
         */
        private String resolution = "1:1";
        private String styleId = "";

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_text_to_image, container, false);
            mPromptEt = root.findViewById(R.id.m_prompt_et);
            mResultIv = root.findViewById(R.id.m_result_iv);
            root.findViewById(R.id.m_create_tv).setOnClickListener(v -> generate());

            AiDrawInfo2 item = getArguments() == null ? null : getArguments().getParcelable("item");
            if (item != null) {
                mPromptEt.setText(item.getPrompt());
                // Only non-empty values replace the defaults, so an item that has a prompt but no
                // ratio still draws at 1:1.
                if (StringUtil.isNotEmpty(item.getResolution())) {
                    resolution = item.getResolution();
                }
                if (StringUtil.isNotEmpty(item.getStyle_id())) {
                    styleId = item.getStyle_id();
                }
            }
            return root;
        }

        private void generate() {
            String prompt = mPromptEt.getText().toString().trim();
            if (StringUtil.isEmpty(prompt)) {
                showToast("请输入画面描述");
                return;
            }
            // The checks stop the flow in order: an empty prompt only shows a toast, then login is
            // required, and then VIP.
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(requireActivity());
                return;
            }
            if (!VipManager.getInstance().isVip()) {
                Utils.goVipCenter(requireActivity(), 0);
                return;
            }
            showLoading("绘画中...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("prompt", prompt);
            params.put("resolution", resolution);
            params.put("style_id", styleId);
            // prompt is captured at tap time, so editing the field while the request runs doesn't
            // change the details stored with the result.
            NetworkHelper.request(requireActivity(), "17100", params, new NetCallBack() {
                @Override
                public void onSuccess(String info) {
                    dismissLoading();
                    AIDrawBean response = GsonUtils.jsonToBean(info, AIDrawBean.class);
                    // Success needs a parsed response, code "0" and a non-empty image URL;
                    // anything else shows the generic failure toast.
                    if (response != null && TextUtils.equals(response.getCode(), "0")
                            && StringUtil.isNotEmpty(response.getData().imgurl)) {
                        post(() -> showResult(prompt, response.getData().imgurl));
                    } else {
                        post(() -> showToast("图片生成失败"));
                    }
                }

                @Override
                public void onFailed(String error) {
                    // The loading overlay is dismissed on both paths before anything else is
                    // shown.
                    dismissLoading();
                    post(() -> showToast(error));
                }
            });
        }

        /**
         * 显示生成的图片；点图片进入图片详情（下载、复制提示词；id "-999" 不显示画同款）
         */
        private void showResult(String prompt, String url) {
            // Each new result replaces the previous image and its click target.
            Glide.with(mResultIv).load(url).into(mResultIv);
            AiDrawInfo2 drawn = new AiDrawInfo2();
            // The id "-999" marks this item as freshly generated, so the detail screen hides its
            // draw-the-same action.
            drawn.setId("-999");
            drawn.setPic_url(url);
            drawn.setPrompt(prompt);
            drawn.setResolution(resolution);
            drawn.setStyle_id(styleId);
            mResultIv.setOnClickListener(v -> startActivity(new Intent(requireActivity(), AIDrawInfoActivity.class).putExtra("key", drawn)));
        }
    }
}
