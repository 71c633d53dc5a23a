// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the quick
// adapter. It holds the whole adapter: one item layout, a data list, holders made for the declared holder type,
// item, child and long clicks, an empty view and, for adapters that implement the load-more module interface,
// the load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int EMPTY_VIEW = 0x10000555;
    private static final int LOAD_MORE_VIEW = 0x10000222;

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;
    private int emptyLayoutResId;
    private boolean useEmpty = true;
    /** Only adapters that implement the load-more module interface have one. */
    private BaseLoadMoreModule loadMoreModule;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
        if (this instanceof LoadMoreModule) {
            loadMoreModule = ((LoadMoreModule) this).addLoadMoreModule(this);
        }
    }

    /** Binds one item to its holder. */
    protected abstract void convert(VH holder, T item);

    /** Only adapters that implement the load-more module interface have one. */
    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException(getClass().getName() + " does not implement the load-more module interface");
        }
        return loadMoreModule;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    // ---- data ----

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getItemPosition(T item) {
        return item == null ? -1 : data.indexOf(item);
    }

    /** Uses the given list itself (not a copy), so later changes to that list show after a notify. */
    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        if (loadMoreModule != null) {
            loadMoreModule.resetLoadMoreStatus();
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        setNewData(list);
    }

    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index);
    }

    public void setItem(int index, T item) {
        setData(index, item);
    }

    public void addData(T item) {
        data.add(item);
        notifyInserted(data.size() - 1, 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyInserted(position, 1);
    }

    public void addData(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyInserted(start, items.size());
    }

    public void removeAt(int position) {
        // as the library: a position past the end (the list was replaced meanwhile) removes nothing
        if (position >= data.size()) {
            return;
        }
        data.remove(position);
        if (data.isEmpty()) {
            // the empty view or no footer replaces the last row
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void remove(int position) {
        removeAt(position);
    }

    public void removeItem(int position) {
        removeAt(position);
    }

    /** Removes the item if the list holds it. */
    public void remove(T item) {
        int index = data.indexOf(item);
        if (index != -1) {
            removeAt(index);
        }
    }

    private void notifyInserted(int position, int count) {
        // From an empty list the empty view goes or the load-more footer comes, so redraw all.
        if (data.size() == count) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, count);
        }
    }

    // ---- empty view ----

    public void setEmptyView(View view) {
        emptyView = view;
        emptyLayoutResId = 0;
        notifyDataSetChanged();
    }

    /** The layout is inflated into the list when the empty row is made. */
    public void setEmptyView(int layoutResId) {
        emptyView = null;
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** Whether the empty view is shown while the list is empty. */
    public void setUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
        notifyDataSetChanged();
    }

    private boolean hasEmptyView() {
        return useEmpty && (emptyView != null || emptyLayoutResId != 0) && data.isEmpty();
    }

    // ---- clicks ----

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Child click listener for the views registered with addChildClickViewIds. */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnChildItemClickListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    /** Child clicks under the name the app's material adapters use for their delete label. */
    public void setOnRemoveClickListener(OnItemChildClickListener listener) {
        setOnItemChildClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Long click on a row, handed to the long-click listener. */
    private boolean dispatchItemLongClick(View view, int position) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(this, view, position);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (hasEmptyView()) {
            return 1;
        }
        return data.size() + (loadMoreModule != null && loadMoreModule.hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position >= data.size()) {
            return LOAD_MORE_VIEW;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            FrameLayout emptyLayout = new FrameLayout(parent.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View view = emptyView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(emptyLayoutResId, emptyLayout, false);
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            emptyLayout.addView(view);
            return createViewHolder(emptyLayout);
        }
        if (viewType == LOAD_MORE_VIEW) {
            return createViewHolder(loadMoreModule.createLoadMoreView(parent));
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        VH holder = createViewHolder(itemView);
        bindViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOAD_MORE_VIEW) {
            loadMoreModule.bindLoadMoreView(holder.itemView);
            return;
        }
        convert(holder, getItem(position));
    }

    private void bindViewClickListener(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return position != RecyclerView.NO_POSITION && dispatchItemLongClick(v, position);
        });
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            child.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(this, v, position);
                }
            });
        }
    }

    /**
     * Makes a holder of the holder type the subclass declares (its second type argument), through its
     * (View) constructor, or (adapter, View) for an inner class of the adapter.
     */
    @SuppressWarnings("unchecked")
    private VH createViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (VH) new BaseViewHolder(view);
        }
        try {
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName() + " for " + getClass().getName(), e);
        }
    }

    private Class<?> findHolderClass() {
        for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                    return (Class<?>) raw;
                }
            }
        }
        return null;
    }
}
