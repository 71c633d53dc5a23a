/*
 * Shows the charge packages passed to newInstance and lets the user pick one row. The pay button
 * sends the selected package's product id and promotion price to VipChargeFragment.pay.
 */
package com.landevia.xzzj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.BaseFragment;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.VipCenterRefuelingBagRVAdapter;
import com.landevia.xzzj.manager.bean.ChargeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心的“加油包”页（只有会员能看到）：视频时长和绘画张数的加油包，选中一项后支付。
 */
public class CoinChargeFragment extends BaseFragment {

    /**
     * Filled by newInstance through addAll instead of through an arguments Bundle.
     */
    private final List<ChargeInfo> charges = new ArrayList<>();
    private VipCenterRefuelingBagRVAdapter adapter;

    public static CoinChargeFragment newInstance(List<ChargeInfo> charges) {
        CoinChargeFragment fragment = new CoinChargeFragment();
        fragment.charges.addAll(charges);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coin_charge, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        adapter = new VipCenterRefuelingBagRVAdapter();
        adapter.setNewData(charges);
        // Tapping a row only moves the selection; payment starts from the pay button.
        adapter.setOnItemClickListener((parent, view, position) -> adapter.setSelectedPosition(position));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        root.findViewById(R.id.m_pay_tv).setOnClickListener(v -> {
            // With no packages the button does nothing. Otherwise the adapter's selected position
            // indexes charges directly, so it must be within the list.
            if (charges.isEmpty()) {
                return;
            }
            ChargeInfo charge = charges.get(adapter.getSelectedPosition());
            VipChargeFragment.pay(requireActivity(), charge.getProductId(), charge.getPromotionPrice(), charge.getPromotionPrice());
        });
        return root;
    }
}
