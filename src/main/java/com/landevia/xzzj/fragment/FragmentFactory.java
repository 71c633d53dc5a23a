/*
 * Builds material library pages. createFragment wraps MaterialFragment with an int "type". The
 * page requests page 1 of that type from MaterialRepository, fills the list on success and lets
 * the user select one row. The use button returns the selected material as the activity result and
 * closes the activity.
 */
package com.landevia.xzzj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.MaterialListRVAdapter2;
import com.landevia.xzzj.api.callback.ResultCallback;
import com.landevia.xzzj.manager.MaterialRepository;
import com.landevia.xzzj.network.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材库的分页，type 是素材分类（1：视频素材）。
 */
public final class FragmentFactory {

    private FragmentFactory() {
    }

    public static Fragment createFragment(int type) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 素材列表，可预览；选中一项后点“使用”，把素材作为结果交回给图文成片页
     */
    public static class MaterialFragment extends BaseFragment {
        /**
         * The adapter is built on this list while it is still empty; onSuccess refills it later.
         */
        private final List<MaterialBean> materials = new ArrayList<>();
        private MaterialListRVAdapter2 adapter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_material, container, false);
            RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
            adapter = new MaterialListRVAdapter2(materials);
            // A tap only records the selection, which useMaterial reads.
            adapter.setOnItemClickListener((parent, view, position) -> adapter.setSelectedPosition(position));
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            recyclerView.setAdapter(adapter);
            root.findViewById(R.id.m_use_tv).setOnClickListener(v -> useMaterial());

            // Defaults to 1 when no argument is set. It is sent as a string, and 1 is the page
            // number.
            int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
            MaterialRepository.getInstance().requestMaterials(requireActivity(), String.valueOf(type), 1, new ResultCallback<List<MaterialBean>>() {
                @Override
                public void onSuccess(List<MaterialBean> result) {
                    post(() -> {
                        // The whole list is replaced, not appended, and the adapter refreshes
                        // every row.
                        materials.clear();
                        materials.addAll(result);
                        adapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(String msg) {
                    post(() -> showToast(msg));
                }
            });
            return root;
        }

        private void useMaterial() {
            // With no selection a toast is shown and the activity stays open.
            MaterialBean material = adapter.getSelectedItem();
            if (material == null) {
                showToast("请选择素材");
                return;
            }
            Intent data = new Intent();
            // The caller reads the material from the "key" extra once RESULT_OK is returned.
            data.putExtra("key", material);
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        }
    }
}
