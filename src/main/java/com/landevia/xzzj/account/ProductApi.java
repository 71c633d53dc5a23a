/*
 * Fetches the product list from the server off the main thread and hands it to a callback.
 * loadProducts runs a request through ApiHelper with default retry, parses the JSON reply with
 * Gson into Data, and reports either the product list or an error message. This code does not post
 * either callback back to the UI thread.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.manager.bean.ChargeInfo;
import com.landevia.xzzj.network.bean.Data;

import java.util.List;

public class ProductApi {

    public interface ProductCallback{
        void onProducts(List<ChargeInfo> productList);

        void onFailed(String message);
    }

    /**
     * Used for the request and to look up the error string, so it must stay valid until the worker
     * thread ends.
     */
    Context context;

    public ProductApi(Context context){
        this.context = context;
    }

    /**
     * Returns at once; each call starts its own thread, so concurrent calls run separate requests.
     */
    public void loadProducts(final ProductCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiHelper.requestWithDefaultRetry(context, "1041", "", new LoadListener() {
                        @Override
                        public void onFailed(String err) {
                            callback.onFailed(err);
                        }

                        @Override
                        public void onSuccess(String response) {
                            Gson gson = new Gson();
                            // A body that does not parse, or that carries no product field, is
                            // reported as a failure.
                            Data result = gson.fromJson(response, Data.class);
                            if (result == null || result.product == null) {
                                callback.onFailed(context.getString(R.string.network_error));
                                return;
                            }
                            callback.onProducts(result.product);
                        }

                        @Override
                        public void onLoaded(String tag, List value) {
                            // Passed to DialogUtils unchanged; this class takes no action of its
                            // own on these notifications.
                            DialogUtils.notifyLoaded(this, tag, value);
                        }

                        @Override
                        public void onComplete(String tag, String resp) {
                            DialogUtils.notifyComplete(this, tag, resp);
                        }
                    });
                } catch (Exception e) {
                    // Any exception escaping the request call is reported with the generic network
                    // message, and the exception's own text is dropped.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
