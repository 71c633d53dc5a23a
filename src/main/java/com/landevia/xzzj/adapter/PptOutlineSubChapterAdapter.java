/*
 * Lists the second-level titles of a PPT outline and lets the user rename each one through a
 * dialog. Binding shows the title with a bullet image and makes a tap on the text open the rename
 * dialog for that item's index. Submitting a non-empty title writes it into the bean, refreshes
 * that row and reports the change to a ChangeListener shared with the chapter adapter. The edit
 * icon is registered as a child click view, so taps on it go to whatever item-child click listener
 * the owner sets.
 */
package com.landevia.xzzj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.utils.StringUtil;

/**
 * ppt大纲二级标题列表适配器
 */
public class PptOutlineSubChapterAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineSubChapterAdapter.SubChapterViewHolder> {

    private boolean edited;
    private PptOutlineChapterAdapter.ChangeListener listener;

    public PptOutlineSubChapterAdapter(PptOutlineChapterAdapter.ChangeListener listener) {
        super(R.layout.item_ppt_outline_sub_chapter);
        addChildClickViewIds(R.id.iv_edit_3);
        this.edited = false;
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull SubChapterViewHolder holder, PptOutlineItemBean item) {
        // The index is taken at bind time and captured by the click handler, so the dialog works
        // on whatever item sits at that index when tapped.
        final int position = getItemPosition(item);

        holder.contentTv.setText(item.getTitle());
        holder.pointIv.setImageResource(R.mipmap.icon_point_outline_3);
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRetitleDialog(position);
            }
        });

    }

    /**
     * 重命名的弹窗
     */
    private void showRetitleDialog(final int position) {
        final CommonDialog.Builder builder = new CommonDialog.Builder<>(getContext());
        builder.setContentView(R.layout.dialog_retitle)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> {
                    submitTitle(builder, position, dialog, view);
                });
        // The input is prefilled with the current title so the user edits it rather than retyping
        // it.
        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        final PptOutlineItemBean itemBean = getItem(position);
        editText.setText(itemBean.getTitle());
        builder.show();
    }

    /**
     * 提交标题修改
     */
    private void submitTitle(CommonDialog.Builder builder, int position, CommonDialog dialog, View view) {
        // 点击了确认按钮
        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        String content = editText.getText().toString();
        // On empty input only a toast is shown and the dialog stays open for another try.
        if (StringUtil.isEmpty(content)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        PptOutlineItemBean itemBean = getItem(position);
        itemBean.setTitle(content);
        // 通知局部刷新此条目
        setData(position, itemBean);
        edited = true;
        if (null != listener) {
            // The shared listener hears of every successful rename before the dialog closes.
            listener.onDataChanged(true);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setListener(PptOutlineChapterAdapter.ChangeListener listener) {
        this.listener = listener;
    }

    public PptOutlineChapterAdapter.ChangeListener getListener() {
        return listener;
    }

    static class SubChapterViewHolder extends BaseViewHolder {
        public final TextView contentTv;
        public final ImageView pointIv;

        public SubChapterViewHolder(@NonNull View view) {
            super(view);
            contentTv = view.findViewById(R.id.tv_content);
            pointIv = view.findViewById(R.id.iv_point);
        }
    }

}
