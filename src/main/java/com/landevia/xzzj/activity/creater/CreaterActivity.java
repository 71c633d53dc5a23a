/*
 * Builds a form from a list of field descriptions passed in the launching intent, inflating one
 * row per field: a selectable grid for type 1 and a text input for any other type. Each field's
 * value goes into one of two stores. When the first field has a key, values go in conditionsMap by
 * key; otherwise they go in the positional conditions list by promptIndex. Every listener, and the
 * example filler, writes into whichever store applies. The create button checks required values
 * and login, then submit packs the store into a ParamsInfos and opens ResultShowActivity; the
 * handler maps messages 1000, 2500 and 3000 to navigation or dialogs.
 */
package com.landevia.xzzj.activity.creater;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.baseutils.widget.GridViewForScrollView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.adapter.TableAdapter;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.callback.StateConfig;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.CreaterInfo;
import com.landevia.xzzj.network.bean.ExampleBean;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.UmengUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.AutoScrollTextView;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreaterActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_example_tv)
    AutoScrollTextView mExampleTv;
    @BindView(R.id.m_example_follow)
    LinearLayout mExampleFollowLl;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.layout)
    LinearLayout layout;

    String promptId;
    String title;

    /**
     * Supplied by the intent and assumed non-empty, since element 0's key decides which value
     * store the whole screen uses.
     */
    List<CreaterInfo> creaters;
    List<ExampleBean> examples;
    String result;
    /**
     * Positional store, padded with one empty string per field in initView so that
     * set(promptIndex) has a slot; a promptIndex at or beyond the field count would throw.
     */
    List<String> conditions = new ArrayList<>();
    List<String> exampleTitles = new ArrayList<>();
    HashMap<String,String> conditionsMap = new HashMap<>();
    /**
     * promptIndex of each starred input row without a key; only input rows are recorded, so table
     * rows are never checked as required.
     */
    List<Integer> unkeyedIndexes = new ArrayList<>();
    /**
     * Keys of starred input rows that have a key, read back from conditionsMap when create is
     * pressed.
     */
    List<String> keys = new ArrayList<>();
    /**
     * Rebuilt on every create click from either keys or unkeyedIndexes, then scanned for an empty
     * entry.
     */
    List<String> values = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarView(mRootLl).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16)
                .init();
        title = getIntent().getStringExtra("title");
        promptId = getIntent().getStringExtra("promptId");
        creaters = (List<CreaterInfo>) getIntent().getSerializableExtra("creaters");
        // A missing examples extra hides the example bar; otherwise the titles feed the
        // auto-scrolling text view and a tap fills the form.
        if ((examples = (List<ExampleBean>) getIntent().getSerializableExtra("examples"))== null) {
            mExampleFollowLl.setVisibility(View.GONE);
        } else {
            mExampleFollowLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < examples.size(); i++) {
                exampleTitles.add(examples.get(i).title);
            }
            mExampleTv.setText(exampleTitles.get(0));
            mExampleTv.setList(exampleTitles);
            mExampleTv.startScroll();
            mExampleTv.setClickLisener(new AutoScrollTextView.OnItemClickListener() {
                @Override
                public void onClick(int curIndex) {
                    // The tapped index selects which example set is applied, so titles and
                    // examples must stay in the same order.
                    fillExamples(examples.get(curIndex).examples);

                }
            });
        }
        mTitleTv.setText(title);
        // Prefills the chosen store before any row is built, because rows and listeners call put
        // or set on it straight away.
        if (creaters.get(0).key != null) {
            for (CreaterInfo creater : creaters) {
                conditionsMap.put(creater.key, "");
            }
        } else {
            for (int i = 0; i < creaters.size(); i++) {
                conditions.add("");
            }
        }

        // Rows are appended in list order; the loop index only decides whether the top spacer
        // shows.
        for (int i = 0; i < creaters.size(); i++) {
            if (creaters.get(i).type == 1) {
                addTableItem(i, creaters.get(i));
            } else
                addInputItem(i, creaters.get(i));
        }

    }



    /**
     * Finds each target row by the promptIndex string tag that addInputItem and addTableItem set.
     * For a grid it moves the adapter's highlight to infoIndex; for an input it calls setText,
     * which also fires the row's TextWatcher.
     */
    private void fillExamples(List<ExampleBean> examples) {
        for (ExampleBean example : examples) {
            View view = layout.findViewWithTag("" + example.promptIndex);
            if (example.type == 1) {
                 GridViewForScrollView table= (GridViewForScrollView) view.findViewById(R.id.m_table_gv);
                 TableAdapter adapter= (TableAdapter) table.getAdapter();
                adapter.selectedPosition=example.infoIndex;
                adapter.notifyDataSetChanged();
                // The grid has no listener fired by selectedPosition, so the example content must
                // be stored explicitly.
                storeExampleValue(example.promptIndex, example.content);
            } else {
                ChineseNumberEditText t = view.findViewById(R.id.m_input_et);
                t.setText(example.content);
                storeExampleValue(example.promptIndex, example.content);
            }

        }


    }



    /**
     * In keyed mode every field whose promptIndex matches and that has a key gets the content; for
     * example, promptIndex 2 with key "style" sets conditionsMap["style"]. Fields without a key
     * are skipped.
     */
    private void storeExampleValue(int promptIndex, String content) {
        if (creaters.get(0).key == null) {
            conditions.set(promptIndex, content);
            return;
        }
        for (CreaterInfo creater : creaters) {
            if (creater.promptIndex == promptIndex && creater.key != null) {
                conditionsMap.put(creater.key, content);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so handleMessage cannot open screens or dialogs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);

    }

    private void addInputItem(int position, CreaterInfo item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input, null);
        View space = view.findViewById(R.id.space);
        TextView name = view.findViewById(R.id.m_name_tv);
        ImageView star = view.findViewById(R.id.m_star_iv);
        ChineseNumberEditText input = view.findViewById(R.id.m_input_et);
        TextView size = view.findViewById(R.id.m_size_tv);
        if (position == 0)
            space.setVisibility(View.VISIBLE);
        else
            space.setVisibility(View.GONE);
        name.setText(item.title);
        // A star marks the row as required; its key, or its promptIndex when unkeyed, is
        // remembered for the empty check in onViewClicked.
        if (item.isShowStar) {
            star.setVisibility(View.VISIBLE);
            if (item.key != null) {
                keys.add(item.key);
            } else {
                unkeyedIndexes.add(item.promptIndex);
            }
        } else
            star.setVisibility(View.GONE);
        input.setHint(item.hintStr);
        input.setTypeface(null, Typeface.NORMAL);
        if (item.isLimitNumber) {
            size.setVisibility(View.VISIBLE);
            // The counter starts at zero characters out of the field's limit.
            size.setText("0/" + item.limit);
        } else {
            size.setVisibility(View.GONE);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Numeric fields with a limit clamp the value. For example, with limit 50, typing
                // 75 replaces the text with "50" and moves the cursor to the end. That setText
                // re-enters this method, where 50 passes. Text that doesn't parse, including empty
                // text, lands in the catch and gets the normal typeface.
                if (item.isNumber && item.limit > 0) {
                    try {
                        int number = Integer.parseInt(s.toString());
                        if (number > item.limit) {
                            input.setText("" + item.limit);
                            input.setSelection(input.getText().length());
                        }
                        input.setTypeface(null, Typeface.BOLD);
                    } catch (Exception e) {
                        input.setTypeface(null, Typeface.NORMAL);
                        e.printStackTrace();
                    }
                } else {
                    // Other fields are bold while they hold text and normal when empty.
                    if (StringUtil.isEmpty(s.toString())) {
                        input.setTypeface(null, Typeface.NORMAL);
                    } else {
                        input.setTypeface(null, Typeface.BOLD);
                    }
                }
                // Shows the current character count even for numeric fields, e.g. "2/50" after
                // clamping to 50.
                size.setText("" + input.getText().length() + "/" + item.limit);
                // Each keystroke mirrors the full text into the store, so submit reads the latest
                // value without querying views.
                if (item.key != null) {
                    conditionsMap.put(item.key, input.getText().toString());
                } else {
                    conditions.set(item.promptIndex, input.getText().toString());
                }

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (item.isNumber) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // A height of 0 or 100 keeps the layout's own size; any other value is treated as dp and
        // converted to pixels.
        if (item.inputHeight != 0 & item.inputHeight != 100) {
            input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, item.inputHeight)));
        }
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input can scroll vertically, the parent is stopped from stealing the
                // gesture so the text scrolls inside the field; the lock is released on ACTION_UP.
                // Returning false lets the EditText still handle the touch.
                if (Utils.canVerticalScroll(input)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        // The tag lets fillExamples find this row by promptIndex.
        view.setTag("" + item.promptIndex);
        layout.addView(view);
    }


    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages arriving while the activity is finishing are ignored.
            if (isFinishing())
                return false;
            // Code 1000 carries the generated text: an empty one shows the violation dialog, and
            // anything else is kept in result and shown in ResultShowActivity.
            if (message.what == 1000) {
                String result = (String) message.obj;
                if (StringUtil.isEmpty(result)) {
                    Utils.showTip(CreaterActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    CreaterActivity.this.result = result;
                    Intent intent = new Intent();
                    intent.setClass(CreaterActivity.this, ResultShowActivity.class);
                    intent.putExtra("result", CreaterActivity.this.result);
                    intent.putExtra("from", title);
                    startActivity(intent);
                }
            } else if (message.what == 2500) {
                String s = (String) message.obj;
                Utils.showTip(CreaterActivity.this, s, "取消", "知道了", null);
            } else if (message.what == 3000) {
                String content = (String) message.obj;
                if (content.length() > 15) {
                    Utils.showTip(CreaterActivity.this, "'" + content.substring(0, 6) + "..." + content.substring(content.length() - 6, content.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else
                    Utils.showTip(CreaterActivity.this, "'" + content + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
            }
            return false;
        }
    });

    @OnClick({R.id.m_back_iv, R.id.m_create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_create_tv:
                // Cleared so values from an earlier click cannot pass the empty check.
                values.clear();
                // Only starred input rows are checked; keyed mode reads them from the map, and
                // positional mode reads them by index from conditions.
                if (creaters.get(0).key != null) {
                    for(int i=0;i<keys.size();i++) {
                        String value = conditionsMap.get(keys.get(i));
                        values.add(value);
                    }
                } else {
                    for (int i = 0; i < unkeyedIndexes.size(); i++) {
                        String value = conditions.get(unkeyedIndexes.get(i));
                        values.add(value);
                    }
                }

                for (int i = 0; i < values.size(); i++) {
                    if (StringUtil.isEmpty(values.get(i))) {
                        ToastUtils.showToast(this, "请输入你想输入的内容！");
                        return;
                    }
                }
                // Without a login a dialog is shown, and choosing position 1 opens the login
                // screen; the request is not sent.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CreaterActivity.this);
                            }
                        }
                    });
                    return;
                }
                // Any state reported through setState leads to submit; setMode only shows notices
                // and may open the charge screen.
                Utils.writeRequestHelp(this, 1, new StateConfig() {
                    @Override
                    public void setState(int state) {
                        submit();
                    }

                    @Override
                    public void setMode(int mode) {
                        // 3: today's trial limit reached, 5: trial used up
                        if(mode==3)
                        {
                            ToastUtils.showToastRes(CreaterActivity.this,R.string.today_trial_procedure);
                        }
                        else if(mode==5)
                        {
                            ToastUtils.showToastRes(CreaterActivity.this,R.string.trial_procedure);
                            startActivity(new Intent(CreaterActivity.this, ChargeActivity.class));
                        }
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * Packs the current store into a ParamsInfos and hands it to ResultShowActivity under
     * "key_index" with key "1038", rather than going through the handler.
     */
    private void submit() {
        ParamsInfos infos = new ParamsInfos();
        infos.content = "";
        infos.promptId = promptId;
        List<String> quotedConditions = new ArrayList<>();
        // Each positional value is wrapped in double quotes, e.g. 七月 becomes "七月" with the quotes
        // included. In keyed mode this list is built but unused, and the map is sent as is.
        for (int i = 0; i < conditions.size(); i++) {
            String info = conditions.get(i);
            String newInfo = "\"" + info + "\"";
            quotedConditions.add(newInfo);
        }
        if (creaters.get(0).key != null) {

            infos.conditionsMap =  conditionsMap;
        } else {
            infos.conditions = quotedConditions;
        }
        UmengUtil.useEvent("", title + ",开始生成");
        Intent intent = new Intent(this, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", infos);
        intent.putExtra("from", title);
        startActivity(intent);
            // Called after the result screen is started.
            hideLoading();

    }

    private void addTableItem(int index, CreaterInfo item) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_table, null);
        View space = view.findViewById(R.id.space);
        TextView name = view.findViewById(R.id.m_name_tv);
        ImageView star = view.findViewById(R.id.m_star_iv);
        GridViewForScrollView gridView = view.findViewById(R.id.m_table_gv);
        ConstraintLayout customCl = view.findViewById(R.id.custom_cl);
        ChineseNumberEditText customInput = view.findViewById(R.id.m_input_et);
        TextView customHint = view.findViewById(R.id.m_size_tv);

        if (index == 0)
            space.setVisibility(View.VISIBLE);
        else
            space.setVisibility(View.GONE);
        name.setText(item.title);
        if (item.isShowStar) {
            star.setVisibility(View.VISIBLE);
        } else
            star.setVisibility(View.GONE);
        // The first option is stored as the default, so a grid the user never touches still
        // submits infos[0]; infos must therefore hold at least one entry.
        if (item.key != null) {
            conditionsMap.put(item.key, item.infos[0]);
        }else{
            conditions.set(item.promptIndex, item.infos[0]);
        }
        TableAdapter tableAdapter = new TableAdapter(this);
        tableAdapter.setData(item.infos);
        gridView.setAdapter(tableAdapter);
        // The lambda carries this row's custom panel views so the handler can show them and update
        // them.
        gridView.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id) ->
                onTableItemSelected(tableAdapter,item,customCl,customInput,customHint,parent,view1,position,id)
        );
        view.setTag("" + item.promptIndex);
        layout.addView(view);
    }

    private void onTableItemSelected(TableAdapter tableAdapter, CreaterInfo item, ConstraintLayout customCl, ChineseNumberEditText customInput, TextView customHint, AdapterView<?> parent, View view1, int position, long id) {
        // The adapter is refreshed only when the highlight actually moves.
        if (tableAdapter.selectedPosition != position) {
            tableAdapter.selectedPosition = position;
            tableAdapter.notifyDataSetChanged();
        }
        String info = item.infos[position];
        // Choosing the "自定义" option shows the custom input and hooks its edit listener. The store
        // keeps its previous value until the user types.
        if ("自定义".equals(info)) {

            customCl.setVisibility(View.VISIBLE);
            customInput.setOnEditListener(number -> onCustomCountChanged(customHint,item,customInput,number));
        } else {

            // Any other option hides the custom panel and stores the option text directly.
            customCl.setVisibility(View.GONE);
            if (item.key != null) {
                conditionsMap.put(item.key, info);
            } else {
                conditions.set(item.promptIndex, info);
            }
        }
    }

    /**
     * Updates the counter with the number the edit text reports, but stores the typed text itself.
     */
    private void onCustomCountChanged(TextView customHint, CreaterInfo item, ChineseNumberEditText customInput,int number) {
        customHint.setText(number + "/" + item.limit);
        if (item.key != null) {
            conditionsMap.put(item.key, customInput.getText().toString());
        } else {
            conditions.set(item.promptIndex, customInput.getText().toString());
        }
    }


}
