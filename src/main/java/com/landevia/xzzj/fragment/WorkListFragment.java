/*
 * Lists the user's video works. It reloads them from the server every time the fragment resumes
 * and opens a finished work's detail screen on tap. works holds the parsed beans and rows holds
 * their display strings at the same indexes, so a tapped position maps straight back to its bean.
 * Replies are parsed and posted to showWorks, which rebuilds both lists together. A failed request
 * or unparseable reply shows the empty view.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.tools.VideoWorkActivity2;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.utils.GsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的视频作品列表：生成中和失败的作品只提示状态，生成好的打开作品详情。
 */
public class WorkListFragment extends BaseFragment {

    /**
     * Kept parallel to rows: index i in both lists refers to the same work, which the click
     * listener relies on.
     */
    private final List<WorkTaskBean3> works = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_work_list, container, false);
        ListView listView = root.findViewById(R.id.m_work_lv);
        emptyView = root.findViewById(R.id.m_empty_ll);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        // The position indexes works directly; this holds because showWorks keeps works the same
        // size and order as rows.
        listView.setOnItemClickListener((parent, view, position, id) -> openWork(works.get(position)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreateView means the list is fetched again each time the
        // fragment returns to the foreground.
        loadWorks();
    }

    private void loadWorks() {
        HashMap<String, Object> params = new HashMap<>();
        // Requests page 1 with a page size of 50; no further pages are fetched.
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        HttpClient.request(requireContext(), "1036", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String result) {
                // Stays null when the reply is not JSON or its data field does not parse;
                // showWorks then shows an empty list.
                List<WorkTaskBean3> list = null;
                try {
                    String data = new JSONObject(result).optString("data");
                    list = GsonUtils.buildGson().fromJson(data, new TypeToken<List<WorkTaskBean3>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<WorkTaskBean3> loaded = list;
                post(() -> showWorks(loaded));
            }

            @Override
            public void onFailed(String msg) {
                post(() -> showWorks(null));
            }
        });
    }

    private void showWorks(List<WorkTaskBean3> list) {
        if (adapter == null) {
            return;
        }
        // Both lists are cleared before refilling so they stay aligned.
        works.clear();
        rows.clear();
        if (list != null) {
            works.addAll(list);
        }
        for (WorkTaskBean3 work : works) {
            // Each row is the task name, two spaces and the status text, then the creation time on
            // a second line.
            rows.add(work.getTaskName() + "  " + statusText(work) + "\n" + work.getCreateTime());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // 状态见 WorkTaskBean3：0 失败，2、3 生成中，其余已完成
    private String statusText(WorkTaskBean3 work) {
        // isError is checked first, so a failed work never shows as generating or finished.
        // Otherwise isNotGenerating returning true gives 生成中, and anything else gives 已完成.
        if (work.isError()) {
            return "生成失败";
        }
        return work.isNotGenerating() ? "生成中" : "已完成";
    }

    private void openWork(WorkTaskBean3 work) {
        // Uses the same order of checks as statusText, so the toast matches the label shown in the
        // row.
        if (work.isError()) {
            showToast("作品生成失败");
        } else if (work.isNotGenerating()) {
            showToast("作品正在生成中，请稍后查看");
        } else {
            VideoWorkActivity2.start(requireContext(), work);
        }
    }
}
