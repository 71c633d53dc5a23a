/*
 * Shows the server's video-time records for one record type as one text row per record, with an
 * empty view when there are none. The type comes from the arguments set by newInstance.
 * onCreateView builds the list and starts the request. Each reply is parsed and posted to
 * showRecords, which rebuilds the rows in place. A failed request and an unparseable reply both
 * end in the empty view.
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
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.GsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AI视频时长的明细页：type 2 是消耗记录，1 是获得记录。
 */
public class VideoTimeFragment extends BaseFragment {

    /**
     * Sent to the server as the record type and also used to choose the sign shown before each
     * amount; set in onCreateView from the arguments.
     */
    private int type;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list shared with the ArrayAdapter, so showRecords clears and refills it in place
     * instead of replacing it.
     */
    private final List<String> rows = new ArrayList<>();
    private View emptyView;

    public static VideoTimeFragment newInstance(int type) {
        VideoTimeFragment fragment = new VideoTimeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_time, container, false);
        // Missing arguments and a missing "type" key both fall back to 2, so a fragment built
        // without newInstance still requests type 2.
        type = getArguments() == null ? 2 : getArguments().getInt("type", 2);
        ListView listView = root.findViewById(R.id.m_record_lv);
        emptyView = root.findViewById(R.id.m_empty_ll);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        loadRecords();
        return root;
    }

    private void loadRecords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        HttpClient.request(requireContext(), "1173", GsonUtils.beanToJson(params), new CouponCallback() {
            @Override
            public void onSuccess(String result) {
                // Stays null when the reply is not JSON or its data field does not parse as a
                // list; showRecords treats null as no records.
                List<Bills.HistoryBean> records = null;
                try {
                    String data = new JSONObject(result).optString("data");
                    records = GsonUtils.buildGson().fromJson(data, new TypeToken<List<Bills.HistoryBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the lambda below can capture it.
                List<Bills.HistoryBean> list = records;
                post(() -> showRecords(list));
            }

            @Override
            public void onFailed(String msg) {
                post(() -> showRecords(null));
            }
        });
    }

    private void showRecords(List<Bills.HistoryBean> records) {
        // Skips the update when no adapter exists yet, because the rows and empty view it touches
        // would not be set up.
        if (adapter == null) {
            return;
        }
        rows.clear();
        if (records != null) {
            // Type 1 shows a plus sign and every other type a minus. For example, a type 2 record
            // with fee 10 reads as its description, two spaces, "-10分钟", then its time on a second
            // line.
            String sign = type == 1 ? "+" : "-";
            for (Bills.HistoryBean record : records) {
                rows.add(record.getDescription() + "  " + sign + record.getFee() + "分钟\n" + record.getTime());
            }
        }
        adapter.notifyDataSetChanged();
        // Checked after the rebuild, so both a null reply and an empty list show the empty view.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
