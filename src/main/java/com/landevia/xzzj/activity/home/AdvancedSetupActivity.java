/*
 * Lets the user pick an article type and subtype, reader and style options, and a modification
 * range from lists passed in by the launching Intent, then hands the choices back as a result.
 * initView reads the extras, builds one adapter per RecyclerView (all laid out horizontally) and
 * wires clicks so that each adapter keeps its own selection. Picking an article type reloads the
 * subtype list. onViewClicked either closes without a result or packs the selected texts and range
 * index into the result Intent.
 */
package com.landevia.xzzj.activity.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.ArticleTypeAdapter;
import com.landevia.xzzj.adapter.BaseRecyclerAdapter;
import com.landevia.xzzj.adapter.SelectTextAdapter;
import com.landevia.xzzj.adapter.SelectableTextAdapter;
import com.landevia.xzzj.adapter.TextSelectAdapter;
import com.landevia.xzzj.network.bean.ArticleTypeBean;
import com.landevia.xzzj.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSetupActivity extends BaseActivity {

    @BindView(R.id.article_type_rv)
    RecyclerView mArticleTypeRv;
    @BindView(R.id.article_type_rv2)
    RecyclerView mArticleTypeRv2;
    @BindView(R.id.reader_rv)
    RecyclerView mReaderRv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.modification_range_rv)
    RecyclerView mModificationRangeRv;
    /**
     * Null until initView fills it from the Intent; buildReaderBeans must not run before that.
     */
    private ArrayList<String> readerNames = null;
    private ArrayList<String> styleNames = null;
    private ArrayList<String> subTypeNames = new ArrayList<>();
    /**
     * Must hold at least one entry, because initView reads element 0 without a check.
     */
    private ArrayList<ArticleTypeBean> articleTypes = null;
    SelectTextAdapter subTypeAdapter;
    TextSelectAdapter readerAdapter, styleAdapter;
    ArticleTypeAdapter articleTypeAdapter;
    SelectableTextAdapter modificationRangeAdapter;

    /**
     * Appends paired beans to the styleBeans field and returns that same list, so a second call
     * would append the names again. Only the first bean gets true as its third constructor
     * argument, since styleBeans is empty only at i == 0. For names [A, B, C] it yields two beans:
     * A holding B in mTextBean, and C alone.
     */
    private List<TextBean> buildStyleBeans() {
        List<TextBean> beans = styleBeans;
        for (int i = 0; i < styleNames.size(); i++) {
            TextBean bean = new TextBean(styleNames.get(i), i, styleBeans.isEmpty());

            // Two names per bean: even indices start a new bean, odd ones attach to the last one
            if (i % 2 == 0) {
                styleBeans.add(bean);
            } else {
                List<TextBean> list = styleBeans;
                // The list is never empty here, because every odd index comes after an even index
                // that added a bean.
                list.get(list.size() - 1).mTextBean = bean;
            }
        }

        return beans;
    }

    /**
     * Passes 1 for taps on the ll child view and onStyleSecondaryClick passes 2 for ll2, so the
     * adapter can tell which of the two views was tapped.
     */
    private void onStyleClick(RecyclerView rv, View v, int position) {
        styleAdapter.handleItemClick(position, 1);
    }

    private void onStyleSecondaryClick(RecyclerView rv, View v, int position) {
        styleAdapter.handleItemClick(position, 2);
    }

    private void onReaderClick(RecyclerView rv, View v, int position) {
        readerAdapter.handleItemClick(position, 1);
    }

    private void onReaderSecondaryClick(RecyclerView rv, View v, int position) {
        readerAdapter.handleItemClick(position, 2);
    }



    /**
     * Same pairing as buildStyleBeans, applied to readerNames and appended to readerBeans.
     */
    private List<TextBean> buildReaderBeans() {
        List<TextBean> beans = readerBeans;
        for (int i = 0; i < readerNames.size(); i++) {
            TextBean bean = new TextBean(readerNames.get(i), i, readerBeans.isEmpty());

            // Two names per bean: even indices start a new bean, odd ones attach to the last one
            if (i % 2 == 0) {
                readerBeans.add(bean);
            } else {
                List<TextBean> list = readerBeans;
                list.get(list.size() - 1).mTextBean = bean;
            }
        }

        return beans;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advanced_setup;
    }
/**
 * Initialised at declaration so both lists exist before initView calls the builders.
 */
private List<TextBean> readerBeans = new ArrayList<>();
private List<TextBean> styleBeans = new ArrayList<>();
    @Override
    protected void initView() {
        applyNavigationBar(findViewById(R.id.m_root_ll));
        setTitle("高级设置");

        // The keys must match the caller's exactly, including "styLe". styleNames, readerNames and
        // articleTypes are dereferenced below without null checks.
        Intent intent = getIntent();
        styleNames = intent.getStringArrayListExtra("styLe");
        readerNames = intent.getStringArrayListExtra("reader");
        articleTypes = intent.getParcelableArrayListExtra("articleType");
        // Defaults to 1, the second modification range, when the caller passes no index.
        int rangeIndex = intent.getIntExtra("key_index", 1);
        articleTypeAdapter = new ArticleTypeAdapter(this);
        articleTypeAdapter.setItems(articleTypes);
        articleTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, View v, int position) {
                articleTypeAdapter.setSelectedPosition(position);
                // Replaces the subtype list with the tapped type's list and selects its first
                // entry.
                subTypeAdapter.setDataWithSelection(articleTypeAdapter.getItems().get(position).getList(),0);
            }
        });
        mArticleTypeRv.setAdapter(articleTypeAdapter);

        mArticleTypeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Starts with the first article type's subtypes; later type clicks swap the list through
        // the adapter, not through this field.
        subTypeNames.addAll(articleTypes.get(0).getList());
        subTypeAdapter = new SelectTextAdapter(this);
        subTypeAdapter.setItems(subTypeNames);
        // Preselects the second subtype only when there are more than two. Otherwise no selection
        // is set here.
        if (subTypeAdapter.getItems() != null && subTypeAdapter.getItems().size() > 2) {
            subTypeAdapter.setSelectedPosition(1);
        }
        subTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, View v, int position) {
                subTypeAdapter.setSelectedPosition(position);
            }
        });

        mArticleTypeRv2.setAdapter(subTypeAdapter);
        mArticleTypeRv2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        readerAdapter = new TextSelectAdapter(this);
        readerAdapter.setItems(buildReaderBeans());
        readerAdapter.setOnChildClickListener(R.id.ll, (rv, v, position) -> onReaderClick(rv, v, position));
      readerAdapter.setOnChildClickListener(R.id.ll2, (rv, v, position) -> onReaderSecondaryClick(rv, v, position));
        // Only the reader adapter sets select mode 1; the style adapter keeps its default.
        readerAdapter.setSelectMode(1);
        mReaderRv.setAdapter(readerAdapter);
        mReaderRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        styleAdapter = new TextSelectAdapter(this);
        styleAdapter.setItems(buildStyleBeans());
        styleAdapter.setOnChildClickListener(R.id.ll, (rv, v, position) -> onStyleClick(rv, v, position));
        styleAdapter.setOnChildClickListener(R.id.ll2, (rv, v, position) -> onStyleSecondaryClick(rv, v, position));
        mStyleRv.setAdapter(styleAdapter);
        mStyleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        modificationRangeAdapter = new SelectableTextAdapter(this);
        modificationRangeAdapter.setItems(createModificationRanges());
        // Restores the range passed in as key_index, the same key returned on OK.
        modificationRangeAdapter.setSelectedPosition(rangeIndex);
        modificationRangeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, View v, int position) {
                modificationRangeAdapter.setSelectedPosition(position);
            }
        });
        mModificationRangeRv.setAdapter(modificationRangeAdapter);
        mModificationRangeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * Three fixed ranges with ids 0 to 2, each with an unselected and a selected icon. Their list
     * positions equal their ids, so the selected position sent back as key_index matches both.
     */
    private List<TextBean> createModificationRanges() {
        List<TextBean> textBeans = new ArrayList<>();
        textBeans.add(new TextBean(0, "润色", R.mipmap.ic_extra_un_1, R.mipmap.ic_extra_1));
        textBeans.add(new TextBean(1, "改写", R.mipmap.ic_extra_un_2, R.mipmap.ic_extra_2));
        textBeans.add(new TextBean(2, "创意", R.mipmap.ic_extra_un_3, R.mipmap.ic_extra_3));
        return textBeans;
    }

    @OnClick({R.id.m_back_iv, R.id.cancel_tv, R.id.ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
            case R.id.cancel_tv:
                finish();
                break;

            case R.id.ok_tv:
                // Result list order is fixed: subtype text, then reader titles, then style titles.
                ArrayList<String> strings = new ArrayList<>();
                String articleType = subTypeAdapter.getSelectedText();
                String readers = readerAdapter.getSelectedTitles();
                String stytes = styleAdapter.getSelectedTitles();
                strings.add(articleType);
                strings.add(readers);
                strings.add(stytes);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("key", strings);
                intent.putExtra("key_index", modificationRangeAdapter.getSelectedPosition());
                // -1 is Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
                break;
        }
    }
}
