/*
 * Lists the user's bill history. initView sets up a RecyclerView with a ConsumeAdapter, then
 * loadBills requests the data through UserApi. On the main thread it parses the JSON reply with
 * Gson into Bills and hands the history to the adapter. The empty-state layout is shown on request
 * failure or any parse error, and hidden once data is set.
 */
package com.landevia.xzzj.activity.task;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ConsumeAdapter;
import com.landevia.xzzj.network.bean.Bills;
import com.landevia.xzzj.account.UserApi;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class ConsumeActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_consume_rv)
    RecyclerView mConsumeRv;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;

    /**
     * Holds the last parsed history; each successful reply replaces it wholesale.
     */
    List<Bills.HistoryBean> historyList;
    ConsumeAdapter billAdapter;

    /**
     * Fetches type "1" history; the reply comes on the request thread, so the views are updated
     * on the main thread.
     */
    private void loadBills() {
        new UserApi(this).fetchByType(new UserApi.Callback() {
            @Override
            public void onFailed(String result) {
                runOnUiThread(() -> mEmptyLl.setVisibility(View.VISIBLE));
            }

            @Override
            public void onSuccess(String result) {
                Log.e("###################","1055  result=="+result);
                runOnUiThread(() -> {
                    try{
                        // A malformed reply, or a null Bills from Gson, throws inside this try and
                        // falls to the catch, which shows the empty view.
                        Bills bills=new Gson().fromJson(result,Bills.class);
                        historyList=bills.getHistory();
                        billAdapter.setData(historyList);
                        billAdapter.notifyDataSetChanged();
                        mEmptyLl.setVisibility(View.GONE);
                    }catch (Exception e){
                        mEmptyLl.setVisibility(View.VISIBLE);
                    }
                });

            }
        },"1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("账单明细");

        // The adapter must exist before loadBills runs, because the success callback calls setData
        // on it.
        billAdapter = new ConsumeAdapter(this);
        mConsumeRv.setLayoutManager(new LinearLayoutManager(this));
        mConsumeRv.setAdapter(billAdapter);
        loadBills();
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

}
