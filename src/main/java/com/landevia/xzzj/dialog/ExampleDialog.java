/*
 * Presents a list of ExampleBean items in a full-width dialog anchored to the bottom of the
 * window. It reports the tapped row's position to an ItemClickListener and then closes. Callers
 * must call setExamples and setListener before the dialog is first shown, because onCreate hands
 * the list to the adapter only once and the item handler calls the listener without a null check.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ExampleAdapter;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.network.bean.ExampleBean;

import java.util.List;

public class ExampleDialog extends Dialog implements View.OnClickListener {
    Context context;
    ImageView closeImage;
    ListView listView;
    ExampleAdapter adapter;
    List<ExampleBean> examples;
    ItemClickListener listener;

    public ExampleDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_close_iv:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_example);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        listView = findViewById(R.id.m_example_lv);
        closeImage = findViewById(R.id.m_close_iv);
        closeImage.setOnClickListener(this);
        // The adapter receives the list reference held at creation time, so a later setExamples
        // call does not reach it.
        adapter = new ExampleAdapter(context);
        adapter.setList(examples);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index in the adapter, for example 0 for the first
                // example, and dismissal follows the callback.
                listener.onItemsClick(position);
                dismiss();
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setExamples(List<ExampleBean> examples) {
        this.examples = examples;
    }
}
