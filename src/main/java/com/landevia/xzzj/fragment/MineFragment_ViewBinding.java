/*
 * Wires a MineFragment to its layout: ten views found by id go into the fragment's fields, and
 * handlers are attached to eight views. Three grid views get item-click listeners, each calling
 * its own fragment method with only the clicked position. Five views get debounced click listeners
 * that all call onViewClicked(View). The eight listener-bearing views are also held here so
 * unbind(), which may run only once, can detach them and null the fragment's fields.
 */
package com.landevia.xzzj.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.landevia.baseutils.widget.CircleImageView;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Views whose listeners unbind() must remove; the last four are not stored on the fragment at
     * all.
     */
    private View typeView;
    private View refreshVipView;
    private View optionView;
    private View option2View;
    private View scanView;
    private View chargeView;
    private View userinfoView;
    private View pcView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
        target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.m_type_gv, "field 'mTypeLv' and method 'OnItemClick'");
        target.mTypeLv = Utils.castView(view, R.id.m_type_gv, "field 'mTypeLv'", GridViewForScrollView.class);
        typeView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded, and parent, itemView and id are dropped, so a
                // tap on the first cell reaches OnItemClick as 0 and the fragment must map it to
                // its own data.
                target.OnItemClick(position);
            }
        });
        target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refresh_vip_tv, "field 'mRefreshVipTv' and method 'onViewClicked'");
        target.mRefreshVipTv = Utils.castView(view, R.id.refresh_vip_tv, "field 'mRefreshVipTv'", TextView.class);
        refreshVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two option grids each call a separate handler, unlike the click views below, which
        // share onViewClicked.
        view = Utils.findRequiredView(source, R.id.m_option_gv, "field 'mOptionLv' and method 'OnOptionItemClick'");
        target.mOptionLv = Utils.castView(view, R.id.m_option_gv, "field 'mOptionLv'", GridViewForScrollView.class);
        optionView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.OnOptionItemClick(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_option2_gv, "field 'mOption2Lv' and method 'OnOption2ItemClick'");
        target.mOption2Lv = Utils.castView(view, R.id.m_option2_gv, "field 'mOption2Lv'", GridViewForScrollView.class);
        option2View = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.OnOption2ItemClick(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_scan_iv, "field 'mScanIv' and method 'onViewClicked'");
        target.mScanIv = Utils.castView(view, R.id.m_scan_iv, "field 'mScanIv'", ImageView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The charge, userinfo and pc views get listeners but no fragment field, so inside
        // onViewClicked the fragment can identify them only through the View it receives.
        view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
        chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
        userinfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_pc_iv, "method 'onViewClicked'");
        pcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind() call finds target already null and throws rather than repeating the
        // cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadIv = null;
        target.mNameTv = null;
        target.mUserinfoTv = null;
        target.mVipTimeTv = null;
        target.mTypeLv = null;
        target.mBanTv = null;
        target.mRefreshVipTv = null;
        target.mOptionLv = null;
        target.mOption2Lv = null;
        target.mScanIv = null;

        ((AdapterView<?>) typeView).setOnItemClickListener(null);
        // The item listeners must be cleared through the AdapterView cast again, because these
        // fields are typed as plain View.
        typeView = null;
        refreshVipView.setOnClickListener(null);
        refreshVipView = null;
        ((AdapterView<?>) optionView).setOnItemClickListener(null);
        optionView = null;
        ((AdapterView<?>) option2View).setOnItemClickListener(null);
        option2View = null;
        scanView.setOnClickListener(null);
        scanView = null;
        chargeView.setOnClickListener(null);
        chargeView = null;
        userinfoView.setOnClickListener(null);
        userinfoView = null;
        pcView.setOnClickListener(null);
        pcView = null;
    }
}
