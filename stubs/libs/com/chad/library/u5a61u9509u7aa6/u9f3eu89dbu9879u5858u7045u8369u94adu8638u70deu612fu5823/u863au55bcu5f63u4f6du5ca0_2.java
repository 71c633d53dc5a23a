// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), which no registry serves: the quick
// adapter under the garbled name the app also extends. It holds the whole adapter: one item layout, a data
// list, holders made for the declared holder type, item and child clicks, an empty view and the load-more
// footer. BaseQuickAdapter is this class under its plain name; each garbled member does what its plain twin does.
package com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u8718u9683u7f61u57f7u53d0u4f0du790eu7299u943cu521eu8fa1u878b.u8034u9c55;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class u863au55bcu5f63u4f6du5ca0_2<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int EMPTY_VIEW = 0x10000555;
    private static final int LOAD_MORE_VIEW = 0x10000222;

    private final int layoutResId;
    private List<T> data;
    private Context context;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258 onItemClickListener;
    private u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f onItemChildClickListener;
    private View emptyView;
    private int emptyLayoutResId;
    private boolean useEmpty = true;
    /** Set by BaseQuickAdapter for adapters that implement the load-more module interface. */
    protected u8034u9c55 loadMoreModule;

    public u863au55bcu5f63u4f6du5ca0_2(int layoutResId) {
        this(layoutResId, null);
    }

    public u863au55bcu5f63u4f6du5ca0_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one item to its holder (convert). */
    protected abstract void 堏効偶慍亁隇黑(VH holder, T item);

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

    public List<T> 甀纷鮑() {
        return getData();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public T 伶慨葒檥泑濛癿茱砞啥(int position) {
        return getItem(position);
    }

    public int getItemPosition(T item) {
        return item == null ? -1 : data.indexOf(item);
    }

    public int 鈻狘灕藤蠥堐煹殨(T item) {
        return getItemPosition(item);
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

    public void 窾濮物跊欺孂糞旚(List<T> list) {
        setNewData(list);
    }

    public void 毃赸抟嫇姣鱟(List<T> list) {
        setNewData(list);
    }

    public void 鑋璻煞崎悯獓鏝托玡(List<T> list) {
        setNewData(list);
    }

    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(index);
    }

    public void setItem(int index, T item) {
        setData(index, item);
    }

    public void 譠疷幃矶辁抁蛒坩祘(int index, T item) {
        setData(index, item);
    }

    public void addData(T item) {
        data.add(item);
        notifyInserted(data.size() - 1, 1);
    }

    public void 蘺喼彣佭岠(T item) {
        addData(item);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyInserted(position, 1);
    }

    public void 昔卉(int position, T item) {
        addData(position, item);
    }

    public void addData(Collection<? extends T> items) {
        int start = data.size();
        data.addAll(items);
        notifyInserted(start, items.size());
    }

    public void 岽牕给枍酤(Collection<? extends T> items) {
        addData(items);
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

    public void 秌頖臐圖燶鰅吧瘹(int position) {
        removeAt(position);
    }

    /** Removes the item if the list holds it. */
    public void 彟儞骡愃啬(T item) {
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

    public void 靶驊岠(View view) {
        setEmptyView(view);
    }

    /** The layout is inflated into the list when the empty row is made. */
    public void 蒍凛樓歒咲擨(int layoutResId) {
        emptyView = null;
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** Whether the empty view is shown while the list is empty (setUseEmpty). */
    public void 搦帅(boolean useEmpty) {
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

    public void 刢獔砒佧鰑婫鯵(int... viewIds) {
        addChildClickViewIds(viewIds);
    }

    /** Item click listener (setOnItemClickListener). */
    public void 鋶音繷舊鵚憭钪紟(u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258 listener) {
        onItemClickListener = listener;
    }

    /** Child click listener for the views registered with addChildClickViewIds (setOnItemChildClickListener). */
    public void 毃赸抟嫇姣鱟(u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f listener) {
        onItemChildClickListener = listener;
    }

    public void setOnChildItemClickListener(u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f listener) {
        毃赸抟嫇姣鱟(listener);
    }

    /** Long click on a row; the plain-named subclass hands it to its long-click listener. */
    protected boolean dispatchItemLongClick(View view, int position) {
        return false;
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
        堏効偶慍亁隇黑(holder, getItem(position));
    }

    private void bindViewClickListener(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.鼾觛项塘灅荩钭蘸烞愯堣(this, v, position);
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
                    onItemChildClickListener.鼾觛项塘灅荩钭蘸烞愯堣(this, v, position);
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
