/*
 * Adapts ProductApi to a callback shaped for this package: each load call makes a new ProductApi
 * with the stored context and forwards its product list or failure message unchanged.
 */
package com.landevia.xzzj.request;

import android.content.Context;

import com.landevia.xzzj.account.ProductApi;
import com.landevia.xzzj.manager.bean.ChargeInfo;

import java.util.List;

/**
 * 充值商品列表（"1041"），由 account.ProductApi 请求
 */
public class ChargeListRequest {

    public interface ChargeListCallback {
        void onSuccess(List<ChargeInfo> chargeInfoList);

        void onFailed(String err);
    }

    private final Context context;

    public ChargeListRequest(Context context) {
        this.context = context;
    }

    /**
     * Neither result is checked or copied, so callback receives exactly what ProductApi reported,
     * on whatever thread ProductApi calls back.
     */
    public void load(final ChargeListCallback callback) {
        new ProductApi(context).loadProducts(new ProductApi.ProductCallback() {
            @Override
            public void onProducts(List<ChargeInfo> productList) {
                callback.onSuccess(productList);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }
}
