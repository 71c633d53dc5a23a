/*
 * Lets the user pick one membership charge from a grid and pay for it, showing the price after any
 * coupon. Charges come in through newInstance and go to VipChargeAdapter, whose selectedPosition
 * holds the choice. A grid tap updates that position and refreshes the price, and the pay button
 * sends the selected product and its coupon-adjusted price to pay. setCoupon works before or after
 * the view exists, because the price is only redrawn once the views are found. pay checks login,
 * opens PayDialog and, after the tip dialog confirms, places the order through one of two payment
 * helpers.
 */
package com.landevia.xzzj.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.VipChargeAdapter;
import com.landevia.xzzj.callback.DialogItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.PayDialog;
import com.landevia.xzzj.helper.pay.AltPayHelper;
import com.landevia.xzzj.helper.pay.AltPayOrderManager;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.CouponInfos;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心的“会员选择”页：会员套餐列表，选中一项后支付；有优惠券时实付价减去券面额。
 */
public class VipChargeFragment extends BaseFragment {

    /**
     * Held only in this field; filled once by newInstance and read by index through
     * adapter.selectedPosition.
     */
    private final List<ChargeInfo> charges = new ArrayList<>();
    private VipChargeAdapter adapter;
    private CouponInfos coupon;
    private TextView mPriceTv;
    private TextView mCouponTv;

    public static VipChargeFragment newInstance(List<ChargeInfo> charges) {
        VipChargeFragment fragment = new VipChargeFragment();
        fragment.charges.addAll(charges);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vip_charge, container, false);
        GridView gridView = root.findViewById(R.id.m_vip_gv);
        mPriceTv = root.findViewById(R.id.m_price_tv);
        mCouponTv = root.findViewById(R.id.m_coupon_tv);
        adapter = new VipChargeAdapter(requireContext());
        adapter.setChargeInfos(charges);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Storing the selection on the adapter lets it highlight the chosen cell, and the
            // price and pay button read the same index.
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            showPrice();
        });
        root.findViewById(R.id.m_pay_tv).setOnClickListener(v -> {
            // With no charges there is no index to read, so the button does nothing.
            if (charges.isEmpty()) {
                return;
            }
            ChargeInfo charge = charges.get(adapter.selectedPosition);
            // The coupon-adjusted price is passed as the amount to pay and the promotion price as
            // the second price argument.
            pay(requireActivity(), charge.getProductId(), payPrice(charge), charge.getPromotionPrice());
        });
        showPrice();
        return root;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
        // Before onCreateView the text views are null; the stored coupon is then applied by the
        // showPrice call at the end of onCreateView.
        if (mPriceTv != null) {
            showPrice();
        }
    }

    /**
     * Without a coupon this returns the promotion price string unchanged. With a coupon it
     * subtracts the coupon price as floats and clamps at zero: promotion "30" with coupon "5"
     * gives "25.0", and coupon "40" gives "0.0". Both strings must parse as floats, otherwise
     * parseFloat throws NumberFormatException.
     */
    private String payPrice(ChargeInfo charge) {
        if (coupon == null) {
            return charge.getPromotionPrice();
        }
        float price = Float.parseFloat(charge.getPromotionPrice()) - Float.parseFloat(coupon.price);
        return "" + Math.max(price, 0);
    }

    private void showPrice() {
        if (coupon == null) {
            mCouponTv.setVisibility(View.GONE);
        } else {
            mCouponTv.setVisibility(View.VISIBLE);
            mCouponTv.setText("已使用" + coupon.price + "元优惠券");
        }
        // The coupon label is updated first, so it is still correct when there are no charges and
        // the price is simply cleared.
        if (charges.isEmpty()) {
            mPriceTv.setText("");
            return;
        }
        mPriceTv.setText("￥" + Utils.setFormat("#.##", payPrice(charges.get(adapter.selectedPosition))));
    }

    /**
     * 选支付方式后下单：1 走 AltPayHelper，其余走 AltPayOrderManager
     */
    static void pay(Activity activity, String productId, String price, String promotionPrice) {
        // A user who is not logged in is sent to login and sees no pay dialog.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(activity);
            return;
        }
        PayDialog payDialog = new PayDialog(activity);
        // The pay type chosen in PayDialog is captured for the tip dialog. Only a click on item
        // index 1 goes on to place the order; any other index returns.
        payDialog.setOnPayListener(payType -> Utils.showPayTip(activity, payType, new DialogItemClickListener() {
            @Override
            public void onItemsClick(int index) {
                if (index != 1) {
                    return;
                }
                // The type string sent ("1" or "2") follows the helper chosen, and the last
                // argument is 1 either way. Both price strings must parse as doubles here.
                if (payType == 1) {
                    AltPayHelper.getInstance(activity).pay(productId, "1", Double.parseDouble(price), Double.parseDouble(promotionPrice), 1, activity);
                } else {
                    AltPayOrderManager.getInstance(activity).pay(productId, "2", Double.parseDouble(price), Double.parseDouble(promotionPrice), 1, activity);
                }
            }
        }));
        // The dialog is shown only after its listener is set, so a choice made in it always
        // reaches the handler above.
        payDialog.show();
    }
}
