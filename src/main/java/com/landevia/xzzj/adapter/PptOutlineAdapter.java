/*
 * Shows a slide outline as a list of chapter rows, each with a head label, a title and a nested
 * list of its children drawn by PptOutlineChapterAdapter. Tapping a row title opens a centered
 * dialog that renames that row. Tapping a nested item opens one shared bottom menu that adds a
 * sibling, adds a sub-item or deletes that item inside the nested adapter. Each successful edit
 * sets the changed flag, nested adapters overwrite it through their callback, and callers read it
 * with isChanged and reset it with setChanged.
 */
package com.landevia.xzzj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LongDeserializer.DebugLog.LogUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;

public class PptOutlineAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineAdapter.OutlineViewHolder> { // 章节adapter
    /**
     * One bottom-menu builder, created lazily and reused for every nested item in every row.
     */
    private CommonDialog.Builder<CommonDialog.Builder<?>> dialog;
    /**
     * A nested adapter's callback can set this back to false, clearing an earlier true from this
     * class.
     */
    private boolean changed = false;
    /**
     * Shared by every nested adapter built in convert, so any row's child edits write the same
     * flag.
     */
    PptOutlineChapterAdapter.ChangeListener childCallback = new PptOutlineChapterAdapter.ChangeListener() {
        @Override
        public void onDataChanged(boolean boo) {
            changed = boo;
        }
    };

    /**
     * Taps on iv_edit go to the base adapter's child-click listener and are not handled in this
     * class.
     */
    public PptOutlineAdapter() {
        super(R.layout.item_ppt_outline);
        // 添加编辑按钮
        addChildClickViewIds(R.id.iv_edit);
    }
    /**
     * Reads the field from the builder's own layout. An empty title only shows a toast and leaves
     * the dialog open for another try.
     */
    private void onSubmitTitle(CommonDialog.Builder<?> builder, int position, CommonDialog dialog, View v) {
        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        String title = editText.getText().toString();
        if(StringUtil.isEmpty(title)) {
            ToastUtils.showToast(getContext(), "请输入内容");
        } else {
            getItem(position).setTitle(title);
            // Re-setting the same bean at its position rebinds that row so the new title appears.
            setData(position, getItem(position));
            changed = true;

            if (dialog != null) dialog.dismiss();
        }
    }
    /**
     * Inserts directly after the tapped item when one follows it. For example, with 5 items,
     * position 2 inserts at index 3, while position 4 fails 4+1<5 and appends at the end.
     */
    private void addSiblingItem(int position, PptOutlineChapterAdapter adapter, CommonDialog dialog, View v) {
        LogUtils2.d("position1=== " + " " + position);
        if(position + 1 < adapter.getData().size()) {
            PptOutlineItemBean appendItem = new PptOutlineItemBean();
            appendItem.setChildren(null);
            appendItem.setLevel(3);
            adapter.addData(position+1, appendItem); // 添加 兄弟节点
        } else {
            // The appended bean gets no level or children set, unlike the inserted one above.
            adapter.addData(new PptOutlineItemBean());
        }

        for(int i = 0; i < adapter.getData().size(); i++) LogUtils2.d("tv_add" + adapter.getData().get(i));
        changed = true;
        if (dialog != null) dialog.dismiss();
    }
    private void showActionMenu(int position, PptOutlineChapterAdapter adapter) {
        // When the builder already exists it is shown here and then shown again below after its
        // listeners are rebound.
        if(dialog != null) {
            dialog.show();
        } else {
            (dialog = new CommonDialog.Builder<>(getContext()))
                    .setLayout(R.layout.dialog_outline_edit)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
        }

        // Listeners are rebound on each call so the buttons act on the position and nested adapter
        // of the latest tap, not of the first one.
        dialog.setOnClickListener(R.id.tv_add, (dialog, v) -> addSiblingItem(position, adapter, dialog, v));
        dialog.setOnClickListener(R.id.tv_add_item, (dialog, v) -> addSubItem(position, adapter, dialog, v));
        dialog.setOnClickListener(R.id.tv_delete, (dialog, v) -> deleteItem(position, adapter, dialog, v));
        // The menu is built as not cancelable, so this close button or a completed action is the
        // only way it is dismissed here.
        dialog.setOnClickListener(R.id.iv_close, (dialog, v) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * An item whose children list is null skips the titled-children check but still keeps the
     * three-item minimum and sets the changed flag.
     */
    private void deleteItem(int position, PptOutlineChapterAdapter adapter, CommonDialog dialog, View v) {
        LogUtils2.d("position3=== "  + " " + position);
        if(adapter.getItem(position).getChildren() == null) {
            if(adapter.getData().size() <=3) {
                ToastUtils.showToast(getContext(), "至少保留 3 个章节");
                return;
            }
            adapter.remove(position);
            changed = true;
            if (dialog != null) dialog.dismiss();
            return;
        }
        // Only children with non-empty titles block deletion. Two untitled children give count 0,
        // and the item can still be removed.
        int count = 0;
        for(PptOutlineItemBean item: adapter.getItem(position).getChildren()) {
            if(StringUtil.isNotEmpty(item.getTitle())) count++;
        }
        if(count > 0) {
            ToastUtils.showToast(getContext(), "当前内容存在下属节点，无法删除");
            return;
        }
        // The three-item minimum is checked after the children check, so a titled child's toast
        // takes precedence.
        if(adapter.getData().size() <=3) {
            ToastUtils.showToast(getContext(), "至少保留 3 个章节");
            return;
        }

        adapter.remove(position);
        changed = true;
        if (dialog != null) dialog.dismiss();
    }
    private void addSubItem(int position, PptOutlineChapterAdapter adapter, CommonDialog dialog, View v) {
        LogUtils2.d("position2=== " + " " + position);
        PptOutlineItemBean item = adapter.getItem(position);
        // A null list is replaced before the size check, so an item without children can take its
        // first sub-item.
        if(item.getChildren() == null) item.setChildren(new ArrayList<>());
        // 判断下面是否超过四个
        if(item.getChildren().size() >= 4) {
            ToastUtils.showToast(getContext(), "最多添加 4 个页面小标题");
        } else {
            PptOutlineItemBean child = new PptOutlineItemBean();
            child.setChildren(null);
            child.setLevel(4);
            // New sub-items go to the top of the list, and setData rebinds the parent so the
            // nested list shows it.
            item.getChildren().add(0, child); // 子项
            adapter.setData(position, item);
            changed = true;
            if (dialog != null) dialog.dismiss();
        }
    }
    /**
     * Ignores the untyped adapter and view, using the typed nested adapter captured at bind time.
     */
    private void onChildItemClick(PptOutlineChapterAdapter childAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        showActionMenu(position, childAdapter);
    }
    /**
     * Builds a fresh dialog each time. The position indexes this adapter's data, not a nested
     * list.
     */
    private void showRetitleDialog(int position) { // 编辑修改标题
        // 实例化Builder
        CommonDialog.Builder<?> builder = new CommonDialog.Builder<>(getContext());
        // 设置布局
        builder.setLayout(R.layout.dialog_retitle)
                // 设置重心
                .setGravity(Gravity.CENTER)
                // 动画样式
                .setAnimStyle(R.style.IOSAnimStyle)
                // 设置是否可按返回键取消
                .setCancelable(true)
                // 点击外部是否监听取消
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.submit_tv, (dialog, v) -> onSubmitTitle(builder, position, dialog, v));

        ClearEditText editText = (ClearEditText) builder.findViewById(R.id.input_cet);
        // Prefills the current title so a submit without edits keeps it unchanged.
        editText.setText(getData().get(position).getTitle());

        // 显示Dialog
        builder.show();
    }
    
    static class OutlineViewHolder extends BaseViewHolder { // 章节viewHolder
        public final TextView tvTitle, tvHead;
        public final EditText tipEdit;
        public final ImageView ivEdit;
        public final RecyclerView recyclerView;

        public OutlineViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvHead = itemView.findViewById(R.id.tv_head);
            tipEdit = itemView.findViewById(R.id.tv_tip);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            recyclerView = itemView.findViewById(R.id.recycler_view);

        }
    }

    /**
     * True after any local edit, or whatever the last nested callback reported.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Lets a caller clear the flag, for example after saving.
     */
    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    protected void convert(@NonNull OutlineViewHolder helper, PptOutlineItemBean item) {
        // 当前条目的位置
        int count = getItemPosition(item);

        if(count == 0) helper.recyclerView.setVisibility(View.GONE);
        else helper.recyclerView.setVisibility(View.VISIBLE);

        // Sets an empty string explicitly because recycled holders would otherwise keep a previous
        // row's title.
        if(!StringUtil.isEmpty(item.getTitle())) helper.tvTitle.setText(item.getTitle());
        else helper.tvTitle.setText("");
        LogUtils2.d("getTvTitle" +  item.getTitle());

        if(item.getChildren() != null) {
            // A new nested adapter is created on every bind, backed directly by the item's
            // children list, so edits there change the bean itself.
            PptOutlineChapterAdapter  adapter = new PptOutlineChapterAdapter(childCallback);// 子项
            adapter.setNewData(item.getChildren());
            helper.recyclerView.setAdapter(adapter);
            helper.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setCallback(childCallback);
            helper.recyclerView.setVisibility(View.VISIBLE);

            // Routes nested item taps to the shared action menu, using this row's nested adapter.
            adapter.setOnChildItemClickListener((adapter1, view, position) -> onChildItemClick(adapter, adapter1, view, position));

        } else {
            helper.recyclerView.setVisibility(View.GONE);
        }
        // Level 1 marks the cover row, which gets its own label and background and hides the edit
        // icon. All other levels show as chapters.
        if(item.getLevel() == 1) {
            helper.tvHead.setText("封面");
            helper.tvHead.setBackgroundResource(R.mipmap.bg_level_1);
            helper.ivEdit.setVisibility(View.GONE);

        } else  {
            helper.tvHead.setText("章节");
            helper.tvHead.setBackgroundResource(R.mipmap.bg_level_2);
            helper.ivEdit.setVisibility(View.VISIBLE);
        }
        helper.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position computed at bind time, which stays correct only until the row
                // is rebound after an insert or removal.
                showRetitleDialog(count);
            }
        });

    }
}
