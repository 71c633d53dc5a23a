/*
 * Loads the online music catalogue with request "1018" and flattens every category's songs into
 * one ListView. Each row reads "category · song". Tapping a row saves that song through
 * CommonSetting as the enabled background music and posts a "music" AnchorEvent on the "refresh"
 * tag.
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

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.network.bean.BgMusics;
import com.landevia.xzzj.utils.CommonSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐的在线曲库：按分类列出曲目，选中的曲目存为背景音乐并通知选择页关闭。
 */
public class OnlineMusicFragment extends BaseFragment {

    /**
     * songs and rows are filled in step, so a ListView position indexes songs directly.
     */
    private final List<BgMusics.ItemsBean.ItemBean> songs = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static OnlineMusicFragment newInstance(int type) {
        OnlineMusicFragment fragment = new OnlineMusicFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_online_music, container, false);
        ListView listView = root.findViewById(R.id.m_music_lv);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> chooseSong(songs.get(position)));
        loadSongs();
        return root;
    }

    private void loadSongs() {
        // Parsed with a new Gson, then posted to showSongs. Failure shows a fixed toast, and
        // onComplete shows the server's message.
        ApiHelper.requestWithStatusHandling(requireContext(), "1018", "", 0, new LoadListener() {
            @Override
            public void onSuccess(String data) {
                BgMusics musics = new Gson().fromJson(data, BgMusics.class);
                post(() -> showSongs(musics));
            }

            @Override
            public void onFailed(String msg) {
                post(() -> showToast("曲库加载失败，请重试"));
            }

            @Override
            public void onComplete(String code, String msg) {
                post(() -> showToast(msg));
            }

            @Override
            public void onLoaded(String code, List<String> list) {
            }
        });
    }

    private void showSongs(BgMusics musics) {
        // Nothing changes when the view is gone or the response has no items.
        if (adapter == null || musics == null || musics.getItems() == null) {
            return;
        }
        songs.clear();
        rows.clear();
        // Categories and songs keep their server order. A category whose item list is null is
        // skipped, so it adds no rows.
        for (BgMusics.ItemsBean type : musics.getItems()) {
            if (type.getItem() == null) {
                continue;
            }
            for (BgMusics.ItemsBean.ItemBean song : type.getItem()) {
                songs.add(song);
                // For example, category "Pop" with song "A" gives the row "Pop · A".
                rows.add(type.getTypename() + " · " + song.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void chooseSong(BgMusics.ItemsBean.ItemBean song) {
        // 与自选音乐相同的存法：“名称;地址”
        CommonSetting.instance().setBackgroundMusicName(song.getName());
        CommonSetting.instance().setBackgroundMusicPath(song.getName() + ";" + song.getUrl());
        CommonSetting.instance().setIsBackgroundMusic(true);
        // A "music" AnchorEvent on the "refresh" tag tells the selection page that a song was
        // chosen.
        RxBus.get().post("refresh", new AnchorEvent("music"));
    }
}
