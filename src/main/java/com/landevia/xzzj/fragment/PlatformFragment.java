/*
 * Shows one page of promotion steps and reward rules, chosen by an integer index that newInstance
 * stores in the fragment arguments. onCreateView inflates the layout, lets ButterKnife fill the
 * two view fields, registers with RxBus and then calls loadData. loadData reads the index, fills
 * the steps list with two texts for that page, sets the reward text, and shows the steps through a
 * PlatformAdapter in a vertical RecyclerView. loadData uses both bound views, so it must run after
 * ButterKnife.bind.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PlatformAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlatformFragment extends Fragment {
    @BindView(R.id.m_platform_rv)
    RecyclerView mPlatformRv;
    @BindView(R.id.m_reward_tv)
    TextView mRewardTv;
    /**
     * Page index read from the "index" argument; it stays 0 when no arguments are set, so the
     * first page's texts are shown.
     */
    int pageIndex;
    /**
     * Backing list for the adapter; loadData clears it first, so calling loadData again does not
     * append duplicate steps.
     */
    List<String> steps = new ArrayList<>();
    PlatformAdapter adapter;

    /**
     * Stores num under "index" in the arguments bundle, which the fragment keeps across
     * recreation; loadData reads the same key back.
     */
    public static PlatformFragment newInstance(int num) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle args = new Bundle();
        args.putInt("index", num);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("index");
        }
        adapter = new PlatformAdapter(getActivity());
        steps.clear();
        // Indexes 0 to 4 each add exactly two steps, with the app name from R.string.app_name
        // spliced into step one; any other index leaves steps empty and mRewardTv with whatever
        // text the layout gives it.
        if (pageIndex == 0) {//抖音
            steps.add("步骤一:抖音制作一段含有" + getString(R.string.app_name) + "使用教程或" + getString(R.string.app_name) + "详细介绍的视频，视频时长30秒以上。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            mRewardTv.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;");
        } else if (pageIndex == 1) {//小红书
            steps.add("步骤一:小红书发文，配图3张以上（其中放一张" + getString(R.string.app_name) + "小程序截图+推荐内容30字以上，推荐内容需含" + getString(R.string.app_name) + "字样。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            mRewardTv.setText("1.发文即送 3 天无限次数会员;\n2.每获得 1个点赞，额外增加 1天\n3.累积 200 个点赞，就送永久无限次会员;");
        } else if (pageIndex == 2) {//哔哩哔哩
            steps.add("步骤一:哔哩哔哩制作一段含有" + getString(R.string.app_name) + "使用教程或" + getString(R.string.app_name) + "详细介绍的视频，视频时长30秒以上。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            mRewardTv.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;");
        } else if (pageIndex == 3) {//微博
            steps.add("步骤一：微博制作一段含有" + getString(R.string.app_name) + "使用教程或" + getString(R.string.app_name) + "详细介绍的视频，视频时长30秒以上。");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            mRewardTv.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;");
        } else if (pageIndex == 4) {
            steps.add("步骤一：发布一篇有关于" + getString(R.string.app_name) + "使用教程的内容（图文教程3张以上，视频30秒以上");
            steps.add("步骤二:带上话题(任意选择两个以上话题) :#AI写作，#AI智能，#人工智能，#写论文，#AI写作神器，#写作机器人，#AI对话，#伪原创，#AI机器人，#文章生成器，#文案生成器，#办公，#职场，#AI文案，#AI写文案，#自媒体，#写作，#公文写作，#AI。");
            adapter.setItems(steps);
            mRewardTv.setText("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 200 个点赞，就送永久无限次会员;");
        }
        // Vertical and not reversed, so step one is drawn at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mPlatformRv.setLayoutManager(linearLayoutManager);
        mPlatformRv.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_platform, null);
        // Fills mPlatformRv and mRewardTv; this must come before loadData, which calls methods on
        // both.
        ButterKnife.bind(this, v);
        RxBus.get().register(this);
        loadData();
        return v;
    }
}
