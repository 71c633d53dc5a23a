/*
 * Lists the user's bill history. A loading overlay shows while BillsFetcher runs, then the
 * callback, posted to the UI, fills BillAdapter and toggles the empty view. A failed request shows
 * the empty view and toasts the message only when it is non-empty.
 */
package com.landevia.xzzj.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.account.BillsFetcher;
import com.landevia.xzzj.adapter.BillAdapter;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

/**
 * 消费记录：充值、导出等账单流水（"1030"），没有记录或请求失败时显示空页面。
 */
public class BillsActivity extends BaseActivity {

    LinearLayout mRootLl;
    TextView mTitleTv;
    ListView mBillLv;
    LinearLayout mEmptyLl;
    BillAdapter billAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        mRootLl = findViewById(R.id.m_root_ll);
        mTitleTv = findViewById(R.id.m_title_tv);
        mBillLv = findViewById(R.id.m_bill_lv);
        mEmptyLl = findViewById(R.id.m_empty_ll);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("消费记录");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());

        billAdapter = new BillAdapter(this);
        mBillLv.setAdapter(billAdapter);
        loadBills();
    }

    private void loadBills() {
        // The overlay is hidden in both callbacks, so each request must end in onSuccess or
        // onFailed for it to go away.
        showLoading("加载中...");
        new BillsFetcher(this).fetchBills(new BillsFetcher.Callback() {
            @Override
            public void onSuccess(Bills result) {
                postRunnable(() -> {
                    hideLoading();
                    billAdapter.setHistory(result.getHistory());
                    billAdapter.notifyDataSetChanged();
                    // A null history is handed to the adapter as it is, and the empty view shows
                    // for both a null and an empty list.
                    boolean empty = result.getHistory() == null || result.getHistory().isEmpty();
                    mEmptyLl.setVisibility(empty ? View.VISIBLE : View.GONE);
                });
            }

            @Override
            public void onFailed(String msg) {
                postRunnable(() -> {
                    hideLoading();
                    mEmptyLl.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotEmpty(msg)) {
                        showToast(msg);
                    }
                });
            }
        });
    }
}
