/*
 * A form for writing copy: the user enters a topic and body text, picks one item from a horizontal
 * list, and sends all three to GalleryFilmConfirmationActivity. initView binds the views,
 * registers the result launcher, sets the character counter, and fills the example and item lists.
 * The generate click requires a non-empty topic and passes through Utils.userTools. Only after
 * confirmation does submitGeneration pack the inputs into ParamsInfos and launch the next screen.
 * If that screen returns RESULT_OK, this activity passes its result data back and finishes, so the
 * whole chain closes together.
 */
package com.landevia.xzzj.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmConfirmationActivity;
import com.landevia.xzzj.adapter.CartoonCopySampleAdapter;
import com.landevia.xzzj.adapter.DurationAdapter;
import com.landevia.xzzj.network.bean.ParamsInfos;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.VideoTextExampleBean;
import com.landevia.xzzj.callback.ConfirmCallback;
import com.landevia.xzzj.manager.TextLimitConfig;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.manager.ExampleRepository;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class AICopyGenerationActivity extends BaseActivity {
    /**
     * Read once when the activity is created. The same value sets the input's limit and the
     * counter's denominator.
     */
    private final int maxLength = TextLimitConfig.getInstance().getMaxLength();
    private List<VideoTextExampleBean> exampleList;
    CartoonCopySampleAdapter sampleAdapter;
    private ChineseNumberEditText topicsEditText;
    private ChineseNumberEditText inputEditText;
    private TextView deleteView;
    private TextView applyView;
    private RecyclerView exampleRecycler;
    private RecyclerView durationRecycler;
    private TextView textNumView;
    private DurationAdapter durationAdapter;
    /**
     * Holds the TextBean items shown by durationAdapter; submitGeneration reads the selected
     * item's text.
     */
    private List<TextBean> topicList;
    private LinearLayout titleInclude;
    private TextView titleView;
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Must run before any other setup, because every later step uses these fields.
     */
    private void bindViews(View root) {
        titleInclude = root.findViewById(R.id.include_title);
        titleView = root.findViewById(R.id.m_title_tv);
        textNumView = root.findViewById(R.id.text_num_tv);
        deleteView = root.findViewById(R.id.del_tv);
        applyView = root.findViewById(R.id.tv_apply);
        inputEditText = root.findViewById(R.id.input_et);
        topicsEditText = root.findViewById(R.id.topics_et);
        exampleRecycler = root.findViewById(R.id.example_rv);
        durationRecycler = root.findViewById(R.id.video_duration_rv);
        // The back arrow closes the screen without setting a result.
        root.findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void bindClickListeners() {
        deleteView.setOnClickListener(this::onClearClick);
        applyView.setOnClickListener(this::onGenerateClick);
    }

    private void submitGeneration() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.content = "";
        paramsInfos.promptId = "376";
        // The conditions go in a fixed order: topic, body text, then the selected item's text. The
        // topic is added untrimmed, even though onGenerateClick checked a trimmed copy.
        ArrayList<String> conditions = new ArrayList<>();
        conditions.add(topicsEditText.getText().toString());
        conditions.add(inputEditText.getText().toString());
        conditions.add(durationAdapter.getSelectedItem().text);
        paramsInfos.conditions = conditions;
        Intent intent = new Intent(AICopyGenerationActivity.this, GalleryFilmConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("key_type", "小说漫画-AI写文案");
        // The launch goes through activityLauncher so that a RESULT_OK reply reaches the callback
        // registered in initView.
        activityLauncher.launch(intent);
        // This is called right after launching, before the next screen returns any result.
        Utils.toolUsedSuccessfully();
    }

    private void onGenerateClick(View view) {
        // Only the topic is required. Trimming makes a topic of "   " count as empty, so the user
        // gets the prompt toast.
        String topics = topicsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(topics)) {
            showToast("请输入主题");
            return;
        }
        // submitGeneration runs only if Utils.userTools calls onConfirm.
        Utils.userTools(this, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                submitGeneration();
            }
        });
    }

    private void onClearClick(View view) {
        // Clears only the body text; the topic stays. The text watcher then resets the counter to
        // 0/maxLength.
        inputEditText.setText("");
    }

    private boolean onTouchScroll(View view, MotionEvent event) {
        // While the input can scroll, the parent is asked not to take the touch, so a drag scrolls
        // the text instead of the page. The request is released on ACTION_UP.
        if (Utils.canVerticalScroll(inputEditText)) {//判断输入框内容是否能滑动
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        return false;
    }

    private void onExampleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes exampleList, the same list given to sampleAdapter, so row and data
        // line up.
        VideoTextExampleBean textExample = exampleList.get(position);
        topicsEditText.setText(textExample.getTitle());
        inputEditText.setText(textExample.getExample_text());
    }

    private void onDurationItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds the selection that submitGeneration later reads through
        // getSelectedItem.
        durationAdapter.selectPosition(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_copy_generation;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        initBackButton(titleInclude);
        titleView.setText("AI文案生成");
        // The counter starts empty, showing for example "0/500" when the limit is 500.
        textNumView.setText("0/" + maxLength);
        inputEditText.setMaxLength(maxLength);
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK is passed back; any other result leaves this screen open.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, result.getData());
                    finish();
                }
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String length counts UTF-16 units, so "你好" counts as 2.
                int length = inputEditText.getText().toString().length();
                textNumView.setText(length + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEditText.setOnTouchListener(this::onTouchScroll);
        exampleList = ExampleRepository.getInstance().getExamples();
        sampleAdapter = new CartoonCopySampleAdapter();
        sampleAdapter.setNewData(exampleList);
        sampleAdapter.setOnItemClickListener(this::onExampleItemClick);
        exampleRecycler.setAdapter(sampleAdapter);
        exampleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        topicList = ModelTypeRepository.getInstance().getTextTypes();
        durationAdapter = new DurationAdapter();
        durationAdapter.setNewData(topicList);
        durationAdapter.setOnItemClickListener(this::onDurationItemClick);
        durationRecycler.setAdapter(durationAdapter);
        durationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Bound last, because deleteView and applyView are only set once bindViews has run.
        bindClickListeners();
    }

}
