/*
 * Holds a list of T for a RecyclerView and keeps the view in step with it. Every change is
 * followed by the matching notify call: a range insert for addAll, a single insert, removal or
 * change for the others, and a full refresh for setItems and clear2. The list starts null; add2,
 * insert and set create it on demand, while getItem and getDataSize treat null as empty. pageSize,
 * tag and loadMoreEnabled are only stored and returned here.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2> {

    /** 条目集合 */
    private List<T> items;

    /** 分页展示个数 */
    private int pageSize = 1;

    /** Tag 对象 */
    private Object tag;

    /** 是否可以加载更多 */
    private boolean loadMoreEnabled;
    public BaseListAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Holder for rows that need no binding of their own.
     */
    public final class BaseItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {

        public BaseItemHolder(@LayoutRes int id) {
            super(id);
        }

        public BaseItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
        }
    }

    /**
     * 追加新的集合
     */
     public void addAll(List<T> items){
        // 判断这个集合有没有赋值
        if (items == null  || items.size() == 0) {
            return;
        }

        // An empty or missing list is replaced by the caller's list itself, so later changes here
        // also change the caller's list.
        if (this.items == null ||this.items.size() == 0) {
            // 没有值就直接赋值给变量了
            setItems(items);
        } else {

            // 添加集合到原有的集合中并刷新列表
            this.items.addAll(items);
            // Start of the new range: with 5 items and 3 added the size is 8, so 3 rows are
            // inserted at 5.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    };

    /**
     * 判断集合中是否已经包含了条目
     *
     * @param item          条目对象
     */
    public boolean contains2(T item){
        return items != null && item != null && this.items.contains(item);
    };

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 清空集合
     */
    public void clear2(){
        if (items == null || items.size() == 0) {
            return;
        }

        items.clear();
        notifyDataSetChanged();
    };

    /**
     * 移除指定位置的条目
     */
    public void removeAt(@IntRange(from = 0) int index){
        // items must be set and index must be below getDataSize(), or the list call throws.
        items.remove(index);
        notifyItemRemoved(index);
    };

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }
    /**
     * 判断集合中是否已经包含了指定位置的条目
     *
     * @param index         条目下标
     */
    public boolean containsAt(@IntRange(from = 0) int index){
        return contains2(getItem(index));
    };

    /**
     * 获取集合的条目个数
     */
    public int getDataSize(){
        return items == null ? 0 : items.size();
    };

    /**
     * 获取指定位置的条目
     */
    public T getItem(@IntRange(from = 0) int index){
        // Null only when no list is set; an index out of range throws.
        return items == null ? null : items.get(index);
    };

    /** 获取 Tag */
    @Nullable
    public Object getTag() {
        return tag;
    }

    /** 获取条目总数 */
    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /** 设置展示数据个数 */
    public void setPageSize(@IntRange(from = 0) int pageSize) {
        this.pageSize = pageSize;
    }

    /** 设置条目集合对象 */
    public void setItems(@Nullable List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** 获取条目集合对象 */
    @Nullable
    public List<T> getItems() {
        return items;
    }

    /** 设置 Tag */
    public void setTag(@NonNull Object tag) {
        this.tag = tag;
    }

    /** 将一条数据添加到集合的末尾 */
    public void add2(@NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        insert(items.size(), item);
    }

    /** 是否可以加载更多 */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** 将一条数据插入到指定的集合位置 */
    public void insert(@IntRange(from = 0) int index, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // An index past the end appends: with 2 items, an insert at 5 adds the item at 2 and
        // notifies position 2.
        if (index < items.size()) {
            items.add(index, item);
        } else {
            // 如果下标越界则处理成将条目添加到最后
            index = items.size();
            items.add(item);
        }

        notifyItemInserted(index);
    }

    /** 移除指定条目对象 */
    public void remove(@NonNull T item) {
        // An item that is not found is ignored; items must already be set.
        int index = items.indexOf(item);
        if (index != -1) {
            removeAt(index);
        }
    }

    /** 设置指定位置的条目对象 */
    public void set(@IntRange(from = 0) int index, @NonNull T item) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // index must already exist in the list; the row at that index is redrawn.
        items.set(index, item);
        notifyItemChanged(index);
    }
}
