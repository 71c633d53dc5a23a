/*
 * Base for adapters whose holders do their own inflating and binding; onBindViewHolder only calls
 * holder.bind(position). The adapter remembers the RecyclerView it is attached to, which serves as
 * the inflate parent and is passed to every listener. Each holder registers itself as the click
 * and long-click listener for its row, and as the click listener for each child whose id has a
 * child listener when the holder is built. It then routes each event by its current layout
 * position and ignores positions outside the item count.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: each row is a BaseViewHolder2 that inflates its own layout and binds
 * itself by position. A click on a row goes to the OnItemClickListener, which may be set at any
 * time; a click on a child view goes to the OnChildClickListener set for its id, which must be set
 * before the rows are made.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.BaseViewHolder2>
        extends RecyclerView.Adapter<VH> {

    private final Context context;

    /** Set while the adapter is attached; holders inflate into it. */
    private RecyclerView recyclerView;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * Keyed by view id; a null entry leaves that child's clicks unhandled.
     */
    private final SparseArray<OnChildClickListener> childClickListeners = new SparseArray<>();

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        // Final so every subclass binds inside its holder and not here.
        holder.bind(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept for inflating holders and for the listener calls; it is null again after detaching.
        this.recyclerView = recyclerView;
        // Lists without a layout manager of their own get a vertical one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public Context getContext() {
        return context;
    }

    @ColorInt
    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, @Nullable OnChildClickListener listener) {
        childClickListeners.put(id, listener);
    }

    public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public BaseViewHolder2(@LayoutRes int id) {
            // Inflated without attaching; the RecyclerView only supplies layout params, so the
            // adapter should be attached before holders are made.
            this(LayoutInflater.from(getContext()).inflate(id, recyclerView, false));
        }

        public BaseViewHolder2(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // Ids with no matching view in this row are skipped.
            for (int i = 0; i < childClickListeners.size(); i++) {
                View child = itemView.findViewById(childClickListeners.keyAt(i));
                if (child != null) {
                    child.setOnClickListener(this);
                }
            }
        }

        public abstract void bind(int position);

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            // Guards clicks that arrive while the row has no position (-1) or after items were
            // removed.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // Row clicks go to the item listener; any other view is a child, looked up by its id.
            if (view == itemView) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(recyclerView, view, position);
                }
                return;
            }
            OnChildClickListener childListener = childClickListeners.get(view.getId());
            if (childListener != null) {
                childListener.onChildClick(recyclerView, view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getLayoutPosition();
            // Returns false, leaving the long click unconsumed, when no listener is set or the
            // position is out of range; otherwise returns the listener's answer.
            return itemLongClickListener != null && position >= 0 && position < getItemCount()
                    && itemLongClickListener.onItemLongClick(recyclerView, view, position);
        }
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {

        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
