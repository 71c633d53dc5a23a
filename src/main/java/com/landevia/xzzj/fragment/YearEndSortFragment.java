/*
 * Lists year-end topic entries of one category, chosen by the index argument. initData reads JSON
 * through FileUtil, parses it with Gson into SortInfo and keeps only entries whose type equals
 * index. It then gives them to a new adapter on the bound list. Tapping a row opens
 * CreaterActivity with that entry's details. The more button opens HomeActivity on tab 1 with a
 * view code picked from index. Views must be bound before initData, since it uses mSortGv.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.adapter.NewSortAdapter;
import com.landevia.xzzj.adapter.YearEndSortAdapter;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YearEndSortFragment extends BaseFragment{


    /**
     * Category from the arguments; it filters entries by type and picks the showView code. It
     * stays 0 without arguments.
     */
    int index;
    @BindView(R.id.m_sort_gv)
    ListView mSortGv;
    /**
     * Filtered entries in row order, so a click position indexes straight into this list.
     */
    List<SortInfo> sorts = new ArrayList<>();

    private YearEndSortAdapter yearEndSortAdapter;
    private NewSortAdapter newSortAdapter;

    /**
     * Stores index in the arguments so it survives the fragment being recreated.
     */
    public static YearEndSortFragment newInstance(int index){
        YearEndSortFragment f = new YearEndSortFragment();
        Bundle args = new Bundle();
        args.putInt("index",index);
        f.setArguments(args);
        return f;
    }

    private void initData(){
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        String json = FileUtil.readJson(getActivity(),"sort_year_end.data");
        SortInfo sortInfo = new Gson().fromJson(json,SortInfo.class);
        // Cleared because initData runs on every onCreateView; without this, entries would be
        // duplicated.
        sorts.clear();
        // Example: with index 1, only entries whose type is 1 are kept, in file order.
        for (int i = 0;i < sortInfo.sorts.size();i++) {
            if (index == sortInfo.sorts.get(i).type) {
                sorts.add(sortInfo.sorts.get(i));
            }
        }
        // A new adapter on each call, attached to the list view bound in this onCreateView.
        yearEndSortAdapter = new YearEndSortAdapter(getActivity());
        yearEndSortAdapter.setData(sorts);
        mSortGv.setAdapter(yearEndSortAdapter);
    }



    @OnItemClick(R.id.m_sort_gv)
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        SortInfo sort = sorts.get(position);
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title",sort.title);
        intent.putExtra("promptId",sort.promptId);
        // creaters is always put, even when null; examples is added only when non-null, so the
        // extra may be absent.
        intent.putExtra("creaters", (Serializable) sort.creaters);
        List<ExampleBean> list = sort.example;
        if (list!=null) {
            intent.putExtra("examples", (Serializable)list);
        }
        // Logs an analytics event with the topic category and the entry title before launching.
        UmengUtil.enterEvent("年终专题",sort.title);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_year_end_sort,null);
        // Binding comes before initData because initData uses mSortGv, and it also wires the row
        // and button clicks.
        ButterKnife.bind(this,root);
        RxBus.get().register(this);
        initData();
        return root;
    }

    @OnClick(R.id.m_more_tv)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.m_more_tv:
                intent.setClass(getActivity(), HomeActivity.class);
                // Tab 1 is always sent; showView maps index 0 to 0, 1 to 9 and 2 to 5. Any other
                // index sends no showView and logs nothing, but still starts the activity.
                intent.putExtra("index",1);
                if (index == 0) {
                    intent.putExtra("showView",0);
                    UmengUtil.enterEvent("年终专题","创作-全部");
                }else if (index == 1) {
                    intent.putExtra("showView",9);
                    UmengUtil.enterEvent("年终专题","创作-文学");
                }else if (index == 2) {
                    intent.putExtra("showView",5);
                    UmengUtil.enterEvent("年终专题","创作-教育");
                }
                startActivity(intent);
                break;
        }
    }
}
