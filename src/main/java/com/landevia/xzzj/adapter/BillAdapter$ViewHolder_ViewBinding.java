/*
 * Binds the five text views of a bill row's holder by resource id and releases them again. The
 * constructor looks up each required view inside the row and writes it into the holder's fields.
 * unbind nulls those fields and the stored target, so only the first call succeeds.
 */
package com.landevia.xzzj.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landevia.xzzj.R;

public class BillAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BillAdapter.ViewHolder target;

    @UiThread
    public BillAdapter$ViewHolder_ViewBinding(BillAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Butter Knife's lookup fails with an error naming the quoted field if the id is absent
        // from the row or the view is not a TextView.
        viewHolder.mDesc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'mDesc'", TextView.class);
        viewHolder.mTrade = Utils.findRequiredViewAsType(view, R.id.trade, "field 'mTrade'", TextView.class);
        viewHolder.mCoins = Utils.findRequiredViewAsType(view, R.id.coins, "field 'mCoins'", TextView.class);
        viewHolder.mType = Utils.findRequiredViewAsType(view, R.id.type_tv, "field 'mType'", TextView.class);
        viewHolder.mTipTv = Utils.findRequiredViewAsType(view, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target is what makes a second unbind hit the check above instead of
        // silently nulling fields again.
        this.target = null;
        viewHolder.mDesc = null;
        viewHolder.mTrade = null;
        viewHolder.mCoins = null;
        viewHolder.mType = null;
        viewHolder.mTipTv = null;
    }
}
