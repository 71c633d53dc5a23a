/*
 * Shows the task tab: the fragment_task layout is bound with ButterKnife, titled, and its VIP
 * entry is hidden for VIP users. Taps on the entries open the earning, media or charge screens, or
 * show a follow tip dialog. From view creation until destruction the fragment listens on the RxBus
 * "refresh" tag. Each "userinfo" refresh reads ChargeManager again, so the VIP entry follows the
 * current status.
 */
package com.landevia.xzzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.task.EarnCashActivity;
import com.landevia.xzzj.activity.task.MediaActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.Utils;

public class TaskFragment extends Fragment {

    @BindView(R.id.m_root_ll)
     LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
     TextView mTitleTv;
    @BindView(R.id.m_back_iv)
     ImageView mBackIv;
    @BindView(R.id.m_video_tip_tv)
    TextView mVideoTipTv;
    @BindView(R.id.m_vip_ll)
    LinearLayout mVipLl;

    /**
     * Must run after ButterKnife.bind, since each view field it touches is null until then.
     */
    private void initView(){
        Utils.setStatusBar(getActivity(),mRootLl);
        mTitleTv.setText("任务");
        mBackIv.setVisibility(View.GONE);
        updateVipVisibility();
    }

    /**
     * Reads the VIP flag fresh on each call, so a changed status shows on the next call: true
     * hides the entry, false shows it.
     */
    private void updateVipVisibility(){
        boolean isVip = ChargeManager.getInstance().isVip();
        if (isVip){
            mVipLl.setVisibility(View.GONE);
        }else{
            mVipLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the root layout params of fragment_task are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_task, null);
        ButterKnife.bind(this, view);
        // Registering only after the views are bound means onRefresh never finds mVipLl unset.
        RxBus.get().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick({R.id.m_earn_ll, R.id.m_share_ll, R.id.m_video_ll, R.id.m_vip_ll, R.id.m_follow_ll})
    public void onClick(View view) {
        Intent intent=new Intent();
        // Only the clicked view's id picks the action; each screen branch gives the same fresh
        // Intent just a target class before starting it.
        switch (view.getId()) {
            case R.id.m_earn_ll:
                intent.setClass(getActivity(), EarnCashActivity.class);
                startActivity(intent);
                break;
            case R.id.m_video_ll:
                intent.setClass(getActivity(), MediaActivity.class);
                startActivity(intent);
                break;
            case R.id.m_vip_ll:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_follow_ll:
                Utils.showTip2(getActivity(),null,"关注微信公众号：示例账号","我知道了",0,R.color.theme_color,null);
                break;
            default:
                break;
        }
    }

    // Updates the VIP entry when the user info has been refreshed
    @Subscribe(tags = {@Tag(value = "refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData playerData) {
        // Events with any other key are ignored, and playerData.key must not be null because
        // equals is called on it.
        if (playerData.key.equals("userinfo")) {
            updateVipVisibility();
        }
    }
}
