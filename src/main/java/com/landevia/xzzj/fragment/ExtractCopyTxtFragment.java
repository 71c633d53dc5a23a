/*
 * Shows the text of a chosen .txt, .doc or other Word file in an editable box and lets members
 * copy it to the clipboard. Tapping the add or choice area opens TextWordActivity, but only for a
 * logged-in user who has storage access. File details arrive separately as "refresh" RxBus events,
 * which onRefresh loads into mResultEt and the file-info views. The fragment registers on the bus
 * when its view is created and unregisters in onDestroy. VIP state decides both whether mResultLl
 * is shown and whether copying is allowed.
 */
package com.landevia.xzzj.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.TextWordActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.network.bean.Mp3Info;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.utils.WordUtil;

import java.util.ArrayList;


public class ExtractCopyTxtFragment extends BaseFragment {




    /**
     * Shown for non-members; hidden for members and after a "pay_vip_success" event.
     */
    @BindView(R.id.m_result_ll)
    LinearLayout mResultLl;

    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.m_result_et)
    EditText mResultEt;

    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;

    @BindView(R.id.m_add_ll)
    LinearLayout mAddLl;

    @BindView(R.id.m_choice_ll)
    LinearLayout mChoiceLl;

    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;

    /**
     * Last text taken from mResultEt by the confirm button; it is written only there.
     */
    String copyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_txt, null);
        // Pairs with the unregister call in onDestroy; while registered, onRefresh receives
        // "refresh" events on the main thread.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        initListeners();
        return view;
    }

    private void initListeners() {
        // Setting any click listener makes the view clickable, so this empty one swallows taps on
        // the result area instead of letting them reach the views beneath it.
        mResultLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes clicks on the result area without doing anything
            }
        });
    }

    /**
     * Both file-picking ids share one path with two guards in order. A user who is not logged in
     * gets a dialog and the method stops. Without MANAGE_EXTERNAL_STORAGE the user is sent to a
     * permission screen with one reason string, and the method stops. Only when both checks pass
     * does TextWordActivity open.
     */
    @OnClick({R.id.m_add_ll, R.id.m_choice_ll, R.id.m_clear_txt_ll, R.id.m_sure_tv})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.m_add_ll:
            case R.id.m_choice_ll:
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            // The dialog reports the pressed button as an index; only 1 leads to
                            // login, and any other value does nothing here.
                            if(which == 1){
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                    return;
                }
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> manyPermissionsTip = new ArrayList<>();
                    manyPermissionsTip.add("存储权限用于获取SD卡中的文件、视频等!");
                    ArrayList<String> manyPermission = new ArrayList<>();
                    manyPermission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), manyPermissionsTip, manyPermission);
                    return;
                }
                startActivity(new Intent(getActivity(), TextWordActivity.class));
                break;

            case R.id.m_sure_tv:

                // Membership is checked before the text is read, so a non-member is sent to
                // ChargeActivity even when the box is empty.
                if(!ChargeManager.getInstance().isVip()){
                    ToastUtils.show(getActivity(),"请开通会员再使用!");
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                    return;
                }

                copyText = mResultEt.getText().toString();
                // Text that StringUtil.isEmpty rejects gets a toast, and nothing is copied.
                if(StringUtil.isEmpty(copyText)){
                    ToastUtils.show(getActivity(),"无效文案");
                    return;
                }
                ClipboardHelper.getInstance(getActivity()).copyIfPermitted(getActivity(),copyText);
                ToastUtils.show(getActivity(),"复制文案成功!");

                break;

            case R.id.m_clear_txt_ll:
                // Clears only the edit box; the name, size and icon views keep showing the last
                // chosen file.
                mResultEt.setText("");


                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Only events with key "update_audio" and label "txt" fill the views. "pay_vip_success" just
     * hides mResultLl, and other keys or labels are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData obj) {
        String key = obj.key;
        if (key.equals("update_audio")) {
            Mp3Info mp3Info = obj.getMp3Info();
            if (obj.getLabel().equals("txt")) {
                mNameTv.setText(mp3Info.getFileName());
                // The time view is given the file size.
                mTimeTv.setText(mp3Info.getFileSize());

                // Once a file is chosen, the choice row replaces the add row.
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                String recognResult = "";
                // The extension picks the reader: ".txt" uses FileUtil.readTxt, ".doc" uses
                // WordUtil.readWordDoc, and every other ending falls through to readWordDocx. For
                // example, "plan.docx" does not end in ".doc", so it takes the last branch, and so
                // would "song.mp3".
                if (mp3Info.getUrl().endsWith(".txt")) {
                    String content = FileUtil.readTxt(mp3Info.getUrl());
                    recognResult = content;
                    mChoiceIv.setImageResource(R.mipmap.icon_txt);

                } else if (mp3Info.getUrl().endsWith(".doc")) {
                    mChoiceIv.setImageResource(R.mipmap.icon_word);
                    String wordTtx = WordUtil.readWordDoc(mp3Info.getUrl());
                    recognResult = wordTtx;
                } else {
                    mChoiceIv.setImageResource(R.mipmap.icon_word);
                    String wordTtx = WordUtil.readWordDocx(mp3Info.getUrl());
                    recognResult = wordTtx;
                }

                // Same VIP rule as for a completed payment: members never see mResultLl.
                if(ChargeManager.getInstance().isVip()){
                    mResultLl.setVisibility(View.GONE);
                }else {
                    mResultLl.setVisibility(View.VISIBLE);
                }

                // Overwrites any edits in the box with the newly read file content.
                mResultEt.setText(recognResult);
            }
        } else if(key.equals("pay_vip_success")){
            mResultLl.setVisibility(View.GONE);
        }
    }

}
