/*
 * Renders a list of outline chapters, each with its title, a bullet icon chosen by level, and a
 * nested list of sub-items served by its own PptOutlineSubChapterAdapter. Tapping a title opens a
 * centered rename dialog. Tapping a sub-item opens a bottom sheet whose add and delete actions
 * change that nested adapter's data. Renames and deletions report through the ChangeListener,
 * which is also handed to every nested adapter. Positions are captured when a row is bound or
 * tapped and used later, when a dialog button is pressed.
 */
package com.landevia.xzzj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.dialog.CommonDialog;
import com.landevia.xzzj.network.bean.PptOutlineItemBean;
import com.landevia.xzzj.utils.StringUtil;

import app.LongDeserializer.DebugLog.LogUtils2;

public class PptOutlineChapterAdapter extends BaseQuickAdapter<PptOutlineItemBean, PptOutlineChapterAdapter.OutlineViewHolder> {

    /**
     * Shared with each nested sub-chapter adapter created in convert and may be null, so every
     * notification sent from this class is guarded.
     */
    PptOutlineChapterAdapter.ChangeListener callback;
    /**
     * Bottom action sheet built on first use and reused by every later call to showActionDialog.
     */
    private CommonDialog.Builder<CommonDialog.Builder<?>> editDialog;
    private boolean edited = false;

    public PptOutlineChapterAdapter(PptOutlineChapterAdapter.ChangeListener callback) {
        super(R.layout.item_ppt_outline_chapter);
        // Registers taps on the chapter edit icon so an item-child click listener set on this
        // adapter can receive them.
        addChildClickViewIds(R.id.iv_edit_2);//监听章的编辑
        this.callback = callback;
    }

    @Override
    protected void convert(@androidx.annotation.NonNull OutlineViewHolder holder, PptOutlineItemBean bean) {
        // Position captured at bind time. The rename dialog uses it later, so it reflects the list
        // as it stood when this row was last bound.
        final int pos = getItemPosition(bean);
        holder.titleText.setText(bean.getTitle());

        // Level 3 items get one bullet icon and every other level gets the other.
        if (bean.getLevel() == 3) {
            holder.iconView.setImageResource(R.mipmap.icon_point_outline_2);
        } else {
            holder.iconView.setImageResource(R.mipmap.icon_point_outline_3);
        }

        if (bean.getChildren() != null && bean.getChildren().size() > 0) {
            holder.childList.setVisibility(View.VISIBLE);
            // A fresh nested adapter is created on every bind, so its data and click listener
            // belong only to the current binding of this row.
            PptOutlineSubChapterAdapter adapter = new PptOutlineSubChapterAdapter(callback);
            adapter.setNewData(bean.getChildren());
            holder.childList.setAdapter(adapter);
            holder.childList.setLayoutManager(new LinearLayoutManager(getContext()));

            // Sub-item taps open the action sheet with this row's nested adapter and the tapped
            // index.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                onChildItemClick(adapter, adapter1, view, position);
            });
        } else {
            // Hiding the nested list when children are null or empty stops a recycled row from
            // showing another chapter's sub-items.
            holder.childList.setVisibility(View.GONE);
        }

        //点击标题，可编辑
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(pos);
            }
        });
    }

    /**
     * 编辑标题
     * @param pos
     */
    private void showEditDialog(int pos) {
        CommonDialog.Builder dialog = new CommonDialog.Builder<>(getContext());
        dialog.setLayoutId(R.layout.dialog_retitle)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addOnClickListener(R.id.cancel_tv, (dialog1, view) -> {
                    if (dialog1 != null) {
                        dialog1.dismiss();
                    }
                })
                .addOnClickListener(R.id.submit_tv, (dialog1, view) -> saveTitle(dialog, pos, dialog1, view));

        // Pre-fills the input with the current title of the chapter at the captured position.
        ClearEditText inputCet = (ClearEditText) dialog.findViewById(R.id.input_cet);
        inputCet.setText(getData().get(pos).getTitle());

        dialog.show();
    }

    /**
     * 编辑大标题／小标题
     */
    private void showActionDialog(int pos, PptOutlineSubChapterAdapter adapter) {
        if (editDialog != null) {
            editDialog.show();
        } else {
            editDialog = new CommonDialog.Builder<>(getContext());
            editDialog.setLayoutId(R.layout.dialog_outline_edit)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
        }
        // The add-item entry is hidden on each call.
        TextView addItemTv = (TextView) editDialog.findViewById(R.id.tv_add_item);
        addItemTv.setVisibility(View.GONE);

        // Handlers are attached on every call so they carry the position and nested adapter of the
        // latest tap, because the sheet itself is reused.
        editDialog.addOnClickListener(R.id.tv_add, (dialog1, view) -> addSubItem(pos, adapter, dialog1, view));
        editDialog.addOnClickListener(R.id.tv_delete, (dialog1, view) -> deleteItem(pos, adapter,  dialog1, view));

        editDialog.addOnClickListener(R.id.iv_close, (dialog1, view) -> {
            if (dialog1 != null) {
                dialog1.dismiss();
            }
        });

        editDialog.show();
    }

    /**
     * 点击正文item，显示编辑弹层
     * @param adapter
     * @param adapter1
     * @param view
     * @param position
     */
    private void onChildItemClick(PptOutlineSubChapterAdapter adapter, BaseQuickAdapter adapter1, View view, int position) {
        showActionDialog(position, adapter);
    }

    /**
     * 删除正文
     * @param pos
     * @param adapter
     * @param dialog
     * @param view
     */
    private void deleteItem(int pos, PptOutlineSubChapterAdapter adapter, CommonDialog dialog, View view) {
        LogUtils2.log("position3===  " + pos);
        // Removes the sub-item at the index captured when the sheet was opened, then reports the
        // change and closes the sheet.
        adapter.removeAt(pos);
        edited = true;
        if (callback != null) {
            callback.onDataChanged(true);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 保存标题
     * @param dialog
     * @param pos
     * @param dialog1
     * @param view
     */
    private void saveTitle(CommonDialog.Builder dialog, int pos, CommonDialog dialog1, View view) {
        // Reads the text from the rename dialog's own input field, found through the builder that
        // created it.
        ClearEditText inputCet = (ClearEditText) dialog.findViewById(R.id.input_cet);
        String title = inputCet.getText().toString();
        // An empty title shows a toast and returns early, leaving the dialog open and the chapter
        // unchanged.
        if (StringUtil.isEmpty(title)) {
            ToastUtils.show(getContext(), "请输入内容");
            return;
        }
        getItem(pos).setTitle(title);
        // Setting the same item back at its position refreshes that row so the new title is
        // displayed.
        setData(pos, getItem(pos));
        edited = true;

        if (callback != null) {
            callback.onDataChanged(true);
        }

        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }

    /**
     * 添加正文
     * @param pos
     * @param adapter
     * @param dialog1
     * @param view
     */
    private void addSubItem(int pos, PptOutlineSubChapterAdapter adapter, CommonDialog dialog1, View view) {
        LogUtils2.log("position1===  " + pos);
        //最大只能添加到4个正文
        if (adapter.getData().size() >= 4) {
            ToastUtils.show(getContext(), "最多添加 4 个正文小标题");
            return;
        }
        // The new untitled level-4 item goes right after the tapped one, or is appended when the
        // tapped one is last. With three items, tapping index 1 inserts at index 2, while tapping
        // index 2 fails the check because 3 < 3 is false, so the item is appended as index 3.
        if (pos + 1 < adapter.getData().size()) {
            PptOutlineItemBean bean1 = new PptOutlineItemBean();
            bean1.setLevel(4);
            adapter.addData(pos + 1, bean1);
        } else {
            PptOutlineItemBean bean1 = new PptOutlineItemBean();
            bean1.setLevel(4);
            adapter.addData(bean1);
        }
        // Logs every entry after the insert.
        for (int i = 0; i < adapter.getData().size(); i++) {
            LogUtils2.log("tv_add" + adapter.getData().get(i));
        }
        edited = true;
        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }

    public void setCallback(ChangeListener callback) {
        this.callback = callback;
    }

    public ChangeListener getCallback() {
        return callback;
    }

    /**
     * Caches the title, bullet icon and nested list views once per row so convert can bind them
     * without repeated lookups.
     */
    static class OutlineViewHolder extends BaseViewHolder {
        public final TextView titleText;
        public final ImageView iconView;
        public final RecyclerView childList;

        public OutlineViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_content);
            iconView = itemView.findViewById(R.id.iv_point);
            childList = itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Receives change notifications. Within this adapter, existsNew is always passed as true.
     */
    public interface ChangeListener {
        void onDataChanged(boolean existsNew);
    }
}
