/*
 * Shows a list of plain strings, one per row, in either the default text layout or one passed to
 * the constructor. Each holder is built with that layout id, and bind copies the string at its
 * position into the content view.
 */
package com.landevia.xzzj.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;

public class TextListAdapter extends BaseListAdapter<String> {
    private int layoutId = R.layout.item_text;

    public TextListAdapter(Context context) {
        super(context);
    }

    public TextListAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one holder type, whatever the view type.
        return new TextViewHolder();
    }

    private final class TextViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder2>.BaseViewHolder2 {
        /**
         * This lookup runs after the superclass constructor has received the layout id, so it
         * searches that row's views.
         */
        private final TextView contentView = findViewById(R.id.content_tv);

        private TextViewHolder() {
            super(TextListAdapter.this.layoutId);
        }

        @Override
        public void bind(int position) {
            String text = getItem(position);
            contentView.setText(text);
        }
    }
}
