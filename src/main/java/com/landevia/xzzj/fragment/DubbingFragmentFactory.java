/*
 * Builds the pages of an anchor picker. newInstance wraps AnchorListFragment with a "type"
 * argument. The list loads either the collected anchors or AnchorManager's anchors for that type,
 * shows their names in a single-choice ListView and checks the one matching the current anchor. A
 * tap makes that anchor current and posts an "anchor" AnchorEvent on the "refresh" tag.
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
import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.AnchorInfoManager;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.manager.bean.Anchor;
import com.landevia.xzzj.tts.AnchorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播选择页的分页：type "0" 是收藏的主播，其余是该分类下的主播。
 */
public final class DubbingFragmentFactory {

    private DubbingFragmentFactory() {
    }

    /**
     * The type travels in the arguments Bundle, so it is still there when the fragment is
     * recreated.
     */
    public static Fragment newInstance(String type) {
        AnchorListFragment fragment = new AnchorListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 主播列表，当前选中的主播打勾；点一项即设为当前主播
     */
    public static class AnchorListFragment extends BaseFragment {
        private final List<Anchor> anchors = new ArrayList<>();

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_anchor_list, container, false);
            ListView listView = root.findViewById(R.id.m_anchor_lv);
            // Missing arguments or a missing key both fall back to "0", the collected anchors.
            String type = getArguments() == null ? "0" : getArguments().getString("type", "0");
            anchors.clear();
            if ("0".equals(type)) {
                anchors.addAll(AnchorInfoManager.getInstance().getCollectedAnchors());
            } else {
                anchors.addAll(AnchorManager.instance().getShowAnchorsByType(type));
            }
            List<String> names = new ArrayList<>();
            Anchor current = AnchorManager.instance().getCurrentAnchor();
            int checked = -1;
            // Names are added in the same order as anchors, so a list position indexes anchors
            // directly.
            for (int i = 0; i < anchors.size(); i++) {
                Anchor anchor = anchors.get(i);
                names.add(anchor.getDetail().getAnchor().getName());
                // Rows are matched by anchor id. If there is no current anchor, or its detail is
                // null, checked stays -1 and no row is checked.
                if (current != null && current.getDetail() != null
                        && anchor.getDetail().getAnchor().getId().equals(current.getDetail().getAnchor().getId())) {
                    checked = i;
                }
            }
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, names));
            if (checked >= 0) {
                listView.setItemChecked(checked, true);
            }
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Listeners of the "refresh" tag are told about the change through the "anchor"
                // key.
                AnchorManager.instance().setCurrentAnchor(anchors.get(position));
                RxBus.get().post("refresh", new AnchorEvent("anchor"));
            });
            return root;
        }
    }
}
