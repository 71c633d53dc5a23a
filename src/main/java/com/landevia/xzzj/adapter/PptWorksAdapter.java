/*
 * Binds PPT work items into a quick-adapter list. Each row shows the title, the time, a rounded
 * cover loaded from a link, and a status label. The holder looks up its four views once when it is
 * created, and convert fills them for each item. Taps on the more icon are reported as child
 * clicks.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.ImageLoader.GlideImageLoader2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.PPTWorkItemBean;

public class PptWorksAdapter extends BaseQuickAdapter<PPTWorkItemBean.DataBeanInfo, PptWorksAdapter.PptWorksViewHolder> {

    public PptWorksAdapter() {
        super(R.layout.item_ppt_works_management);
        addChildClickViewIds(R.id.more_iv);
    }

    @Override
    protected void convert(@NonNull PptWorksViewHolder helper, PPTWorkItemBean.DataBeanInfo item) {
        helper.titleView.setText(item.getPptName());
        helper.timeView.setText(item.getTime());
        // Both image options use the default PPT icon, so the row shows that icon wherever the
        // loader falls back to an option image.
        GlideImageLoader2.with(getContext())
                .setOptions(R.mipmap.ic_def_ppt, R.mipmap.ic_def_ppt, "round", 7)
                .load(item.getCoverLinkAll())
                .into(helper.headView);
        // Status 0 shows "in production...", 2 shows "production failed", and any other value
        // hides the label; the hide branch matters because a recycled row may still show an
        // earlier label.
        if (item.getStatus() == 0) {
            helper.stateView.setText("制作中...");
            helper.stateView.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            helper.stateView.setText("制作失败");
            helper.stateView.setVisibility(View.VISIBLE);
        } else {
            helper.stateView.setVisibility(View.GONE);
        }
    }

    static class PptWorksViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(view) returns, so findView searches the row view
         * already passed in.
         */
        private final TextView titleView = findView(R.id.title_tv);
        private final TextView timeView = findView(R.id.time_tv);
        private final ImageView headView = findView(R.id.head_iv);
        private final TextView stateView = findView(R.id.head_state_tv);


        public PptWorksViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
