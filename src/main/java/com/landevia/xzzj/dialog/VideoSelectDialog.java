/*
 * Bottom sheet that lists ratio titles in a single-choice ListView and checks the stored position
 * when it opens. A pick saves the new position, posts an event and closes the sheet, and the close
 * icon dismisses without saving. openVideoSelect gives callers a one-call way to open it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.utils.CommonSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the video ratios. The picked index is stored as the video ratio position, and an
 * "srt" refresh event tells the creating screen to show the new ratio.
 */
public class VideoSelectDialog extends Dialog {

    public VideoSelectDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Opens over the screen in front, BaseApplication.currentActivity.
     */
    public static void openVideoSelect() {
        // Needs a current activity set in BaseApplication, because a dialog needs a window to
        // attach to.
        new VideoSelectDialog(BaseApplication.currentActivity).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_select);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomAnimStyle);

        List<String> titles = new ArrayList<>();
        // Titles are added in repository order, so a list position is the same index in
        // getRatioList().
        for (TextBean bean : ModelTypeRepository.getInstance().getRatioList()) {
            titles.add(bean.title);
        }
        ListView listView = findViewById(R.id.m_ratio_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, titles));
        // Restores the earlier choice so that the sheet opens with it checked.
        listView.setItemChecked(CommonSetting.instance().getVideoRadioPosition(), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position is saved before the event is posted, so whoever handles the event reads
            // the new value.
            CommonSetting.instance().setVideoRadioPosition(position);
            RxBus.get().post("refresh", new AnchorEvent("srt"));
            dismiss();
        });
        findViewById(R.id.m_close_iv).setOnClickListener(v -> dismiss());
    }
}
