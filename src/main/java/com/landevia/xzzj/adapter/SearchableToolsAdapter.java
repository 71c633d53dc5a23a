/*
 * Shows ToolsBean entries with a name and sub-name and narrows them by a case-insensitive search.
 * setItems fills both the displayed list and a separate copy, and filter rebuilds the displayed
 * list from that copy, so each search starts from the full set. Rows use the layout given to the
 * constructor, item_tools by default.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.network.bean.ToolsBean;
import com.landevia.xzzj.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 可搜索 - 工具快捷列表 */
public  class SearchableToolsAdapter extends BaseListAdapter<ToolsBean> {

    /**
     * A copy of the list last passed to setItems, used as the source for filter(). Each call
     * replaces its contents.
     */
    List<ToolsBean> sourceList = new ArrayList<>();
    /**
     * Read by ToolsViewHolder when inflating; each constructor assigns it, so -1 is never used for
     * inflation.
     */
    private int layoutId = -1;

    public SearchableToolsAdapter (@NonNull Context context){
        super(context);
        layoutId = R.layout.item_tools;
    }

    /**
     * The given layout must contain TextViews with ids title_tv and text_tv, which ToolsViewHolder
     * looks up.
     */
    public  SearchableToolsAdapter (@NonNull Context context ,int id){
         super(context);
         layoutId = id;
    }

    /**
     * Backslashes are stripped before quoting, so "a\b" searches for "ab". An empty term matches
     * every name, and String.valueOf turns a null term into the text "null". Items with type -1,
     * or with a name StringUtil treats as empty, are never shown.
     */
    public void filter(String text) {
        if (!StringUtil.isEmpty(text)) {
            text = text.replaceAll("\\\\", "");
        }
        // Clearing the shown list loses nothing because the candidates come from sourceList.
        getItems().clear();
        // 搜索词按字面匹配，忽略大小写
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(text)));
        for (int i = 0; i < sourceList.size(); i++){
            if (!StringUtil.isEmpty(sourceList.get(i).getName())) {
                ToolsBean data = sourceList.get(i);
                Matcher matcher = pattern.matcher(data.getName());
                if (matcher.find() && data.type!=-1) {
                    getItems().add(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setItems(@Nullable List<ToolsBean> items) {
        // Passing null to setItems leaves sourceList empty.
        super.setItems(items);
        sourceList.clear();
        if (items != null) {
            sourceList.addAll(items);
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolsViewHolder();
    }

    private final class ToolsViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {
        private final TextView titleText;
        private final TextView subText;

        private ToolsViewHolder() {
            super(layoutId);
            titleText = (TextView) findViewById(R.id.title_tv);
            subText = (TextView) findViewById(R.id.text_tv);
        }

        @Override
        public void bind(int position) {
            ToolsBean item = getItem(position);
            titleText.setText(item.getName());
            subText.setText(item.getSubName());
        }
    }
}
