/*
 * Builds template list pages for the two image kinds. createFragment wraps TemplateListFragment
 * with an int "type". The page requests templates of that type over HttpClient, parses the "data"
 * array and fills two parallel lists: the beans and their names for the ListView. Tapping a row
 * opens AiPortraitCreateActivity with that template and the type.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AiPortraitCreateActivity;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.http.HttpClient;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;
import com.landevia.xzzj.utils.GsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * AI写真和AI证件照两种模板；createFragment 给出对应的模板列表页，点模板进入上传照片生成。
 */
public final class ImageType {
    /**
     * These values are sent as the request's "type", as the fragment argument and as the "key2"
     * extra.
     */
    public static final int PORTRAIT_PHOTO = 1;
    public static final int ID_CARD = 2;

    private ImageType() {
    }

    public static Fragment createFragment(int type) {
        TemplateListFragment fragment = new TemplateListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 模板列表：写真是一组组模板（每组的 list 是同组模板），证件照每项就是一个模板
     */
    public static class TemplateListFragment extends BaseFragment {
        private final List<PortraitAndIDCardsBean> templates = new ArrayList<>();
        private final List<String> names = new ArrayList<>();
        private ArrayAdapter<String> adapter;
        private int type;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_template_list, container, false);
            // Defaults to ID_CARD when no argument is set.
            type = getArguments() == null ? ID_CARD : getArguments().getInt("type", ID_CARD);
            ListView listView = root.findViewById(R.id.m_template_lv);
            adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names);
            listView.setAdapter(adapter);
            // The position indexes templates, which showTemplates keeps in step with names.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(requireActivity(), AiPortraitCreateActivity.class);
                intent.putExtra("key", templates.get(position));
                intent.putExtra("key2", type);
                startActivity(intent);
            });
            loadTemplates();
            return root;
        }

        private void loadTemplates() {
            HashMap<String, String> params = new HashMap<>();
            // The body is a JSON object whose only field is "type", for example {"type":"1"} for
            // PORTRAIT_PHOTO.
            params.put("type", String.valueOf(type));
            HttpClient.request(requireContext(), "17111", GsonUtils.beanToJson(params), new CouponCallback() {
                @Override
                public void onSuccess(String result) {
                    List<PortraitAndIDCardsBean> list = null;
                    try {
                        // The "data" field is parsed as a list. A parse error leaves list null, so
                        // showTemplates keeps the rows already shown.
                        String data = new JSONObject(result).optString("data");
                        list = GsonUtils.buildGson().fromJson(data, new TypeToken<List<PortraitAndIDCardsBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The local is copied into an effectively final variable so the lambda can
                    // capture it.
                    List<PortraitAndIDCardsBean> loaded = list;
                    post(() -> showTemplates(loaded));
                }

                @Override
                public void onFailed(String msg) {
                    post(() -> showToast(msg));
                }
            });
        }

        private void showTemplates(List<PortraitAndIDCardsBean> list) {
            // Nothing changes when the view's adapter is unset or no list was parsed.
            if (adapter == null || list == null) {
                return;
            }
            // Both lists are cleared and refilled together so that positions stay aligned.
            templates.clear();
            names.clear();
            templates.addAll(list);
            for (PortraitAndIDCardsBean template : templates) {
                names.add(template.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
