/*
 * Shows a grid of home-page tools filtered by a type number passed through newInstance, and opens
 * a screen for the tapped tool. loadData reads "sort_home.data" through FileUtil, parses it with
 * Gson into a SortInfo, keeps the entries whose type equals the index, and gives them to a
 * NewSortAdapter on the GridView. The click handler reads the same sorts list, so a grid position
 * is also an index into that list. The promptId values "-1" to "-5" each open a fixed activity;
 * any other value opens CreaterActivity with the item's data as extras.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.home.AITableActivity;
import com.landevia.xzzj.activity.home.ContinueActivity;
import com.landevia.xzzj.activity.home.RewriteVideoCopyActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.RemoveWatermarkActivity;
import com.landevia.xzzj.adapter.NewSortAdapter;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.UmengUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SortFragment2 extends BaseFragment {
    @BindView(R.id.m_sort_gv)
    GridView mSortGv;
    /**
     * Type read from the "index" argument; 0 when no arguments are set.
     */
    int sortType;
    /**
     * Filtered entries shown in the grid and looked up on click; it must stay in the same order as
     * the adapter's list.
     */
    List<SortInfo> sorts = new ArrayList<>();
    private NewSortAdapter adapter;

    public static SortFragment2 newInstance(int num) {
        SortFragment2 fragment = new SortFragment2();
        Bundle args = new Bundle();
        args.putInt("index", num);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        if (getArguments() != null) {
            sortType = getArguments().getInt("index");
        }
        String sortJson = FileUtil.readJson(getActivity(), "sort_home.data");
        SortInfo sortInfo = new Gson().fromJson(sortJson, SortInfo.class);
        sorts.clear();
        // Keeps the file's order; for example, with sortType 1 and entry types [0, 1, 1, 2], the
        // second and third entries appear at grid positions 0 and 1.
        for (int i = 0; i < sortInfo.sorts.size(); i++) {
            if (sortType == sortInfo.sorts.get(i).type) {
                sorts.add(sortInfo.sorts.get(i));
            }
        }
        adapter = new NewSortAdapter(getActivity());
        adapter.setList(sorts);
        mSortGv.setAdapter(adapter);
    }

    /**
     * ButterKnife routes item clicks on mSortGv here with the tapped position.
     */
    @OnItemClick(R.id.m_sort_gv)
    public void OnItemClick(int position) {
        Intent intent = new Intent();
        // Each fixed promptId picks its own activity and passes "首页" and a fixed feature name to
        // UmengUtil.enterEvent.
        if(sorts.get(position).promptId.equals("-1")){
            intent.setClass(getActivity(), ContinueActivity.class);
            UmengUtil.enterEvent("首页","文章续写");
        }else if(sorts.get(position).promptId.equals("-2")){
            intent.setClass(getActivity(), RemoveWatermarkActivity.class);
            UmengUtil.enterEvent("首页","短视频去水印");
        }else if(sorts.get(position).promptId.equals("-3")){
            intent.setClass(getActivity(), RewriteVideoCopyActivity.class);
            UmengUtil.enterEvent("首页","视频文案翻新");
        }else if(sorts.get(position).promptId.equals("-4")){
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
            UmengUtil.enterEvent("首页","图生文");
        }else if(sorts.get(position).promptId.equals("-5")){
            intent.setClass(getActivity(), AITableActivity.class);
            UmengUtil.enterEvent("首页","AI表格");
        }else{
            SortInfo sortInfo = sorts.get(position);
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            List<ExampleBean> list = sortInfo.example;
            // The "examples" extra is added only when the item has an example list, so for items
            // without one the extra is absent.
            if (list != null) {
                intent.putExtra("examples", (Serializable) list);
            }
            UmengUtil.enterEvent("首页",sortInfo.title);
        }

        // One startActivity call covers every branch; each branch only sets the target class and
        // extras.
        startActivity(intent);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sort, null);
        // Fills mSortGv; this must come before loadData, which sets the adapter on it.
        ButterKnife.bind(this, v);
        RxBus.get().register(this);
        loadData();
        return v;
    }
}
