// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the quick
// adapter under its plain name. The work is done by the garbled-name base it extends; this class adds the
// plain convert, the plain listener setters (told this adapter) and the load-more module lookup.
package com.chad.library.adapter.base;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u863au55bcu5f63u4f6du5ca0_2;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u8034u9c55;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170;

import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends u863au55bcu5f63u4f6du5ca0_2<T, VH> {
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        if (this instanceof u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170) {
            loadMoreModule = ((u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170) this).溌錌婳儷藔堫滷鯺钠繰霐冔(this);
        }
    }

    protected abstract void convert(VH holder, T item);

    @Override
    protected final void 堏効偶慍亁隇黑(VH holder, T item) {
        convert(holder, item);
    }

    /** Only adapters that implement the load-more module interface have one. */
    public u8034u9c55 getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException(getClass().getName() + " does not implement the load-more module interface");
        }
        return loadMoreModule;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        鋶音繷舊鵚憭钪紟(listener == null ? null : (adapter, view, position) -> listener.onItemClick(this, view, position));
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        毃赸抟嫇姣鱟(listener == null ? null : (adapter, view, position) -> listener.onItemChildClick(this, view, position));
    }

    /** Child clicks under the name the app's material adapters use for their delete label. */
    public void setOnRemoveClickListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    protected boolean dispatchItemLongClick(View view, int position) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, view, position);
    }
}
