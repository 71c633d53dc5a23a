/*
 * Starts AI portrait or AI ID-photo generation from a template bean passed in by the caller.
 * `initView` reads the bean and a type, then sets up the screen for the matching `ImageType`.
 * Portrait mode shows the template's portraits, a swap-model chooser and a model selection stored
 * in `CommonSetting`. ID-card mode shows a single cover. Both modes fill `templateIds`. The create
 * button leads through a consent dialog and then login and VIP checks before `Utils.choiceUpload`.
 * `onActivityResult` turns request codes 900 and 1000 into a launch of `AIDrawResultActivity`
 * carrying the title, type, image path and the collected template ids.
 */
package com.landevia.xzzj.activity.inspiration;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.landevia.baseutils.widget.GradientView;
import com.landevia.baseutils.widget.RoundImageView;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.PortraitAdapter;
import com.landevia.xzzj.adapter.SwapModelAdapter;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.fragment.ImageType;
import com.landevia.xzzj.callback.DialogItemClickListener;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.manager.VipManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AiPortraitCreateActivity extends BaseActivity {

    View titleBar;
    ImageView backButton;
    TextView titleText;
    RoundImageView portraitImage;
    RecyclerView portraitRecycler;
    RecyclerView swapModelRecycler;
    GradientView createButton;
    Group modelGroup;
    PortraitAdapter portraitAdapter;
    SwapModelAdapter swapModelAdapter;
    List<PortraitAndIDCardsBean> portraitList;
    private PortraitAndIDCardsBean portraitData;
    int portraitType;
    ArrayList<Media> selectedMedia;
    /**
     * Filled during `initView` and sent whole to the result screen; entries are only appended,
     * never cleared.
     */
    private ArrayList<String> templateIds = new ArrayList<>();

    /**
     * Views are looked up from the window's decor view. The create button's listener delegates to
     * `onViewClicked`, which filters by view id again.
     */
    private void bindViews(View rootView) {
        titleBar = (View) rootView.findViewById(R.id.flTitle);
        backButton = (ImageView) rootView.findViewById(R.id.m_back_iv);
        titleText = (TextView) rootView.findViewById(R.id.m_title_tv);
        portraitImage = (RoundImageView) rootView.findViewById(R.id.m_portrait_ri);
        portraitRecycler = (RecyclerView) rootView.findViewById(R.id.m_portrait_rv);
        swapModelRecycler = (RecyclerView) rootView.findViewById(R.id.rvSwapModelType);
        createButton = (GradientView) rootView.findViewById(R.id.m_create_tv);
        modelGroup = (Group) rootView.findViewById(R.id.groupModel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootView.findViewById(R.id.m_create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    /**
     * Marks the tapped row in the adapter and shows that item's cover in the large preview,
     * falling back to the default image if loading fails. Only the preview changes; `templateIds`
     * still holds the id of every portrait in the list.
     */
    private void onPortraitSelected(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        portraitAdapter.setSelectedPosition(position);
        Glide.with(this)
                .load(portraitList.get(position).getCove_url())
                .error(R.mipmap.default_portrait_image)
                .into(portraitImage);
    }

    /**
     * Needs `portraitList` to be assigned first, because the portrait adapter and the template-id
     * loop below read it. `swapModels.get(0)` assumes the repository list is not empty.
     */
    private void initSwapModels() {
        swapModelAdapter = new SwapModelAdapter();
        List<TextBean> swapModels = ModelTypeRepository.getInstance().getModelList();
        // The first model becomes the default, so `CommonSetting` holds a swap-model id even if
        // the user never taps the chooser.
        CommonSetting.instance().setSwapModelType(swapModels.get(0).id);
        swapModelRecycler.setAdapter(swapModelAdapter);
        swapModelAdapter.setNewData(swapModels);
        swapModelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Records the chosen model's id globally and redraws every row so that only the
                // new selection appears highlighted.
                swapModelAdapter.setSelectedPosition(position);
                CommonSetting.instance().setSwapModelType(swapModels.get(position).id);
                swapModelAdapter.notifyDataSetChanged();
            }
        });

        portraitAdapter = new PortraitAdapter();
        portraitAdapter.setNewData(portraitList);
        portraitAdapter.setOnItemClickListener((adapter, view, position) -> onPortraitSelected(adapter, view, position));
        portraitRecycler.setAdapter(portraitAdapter);
        portraitRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

  // Collects the template id of every portrait in list order. For example, a list of three
  // portraits yields three ids, whichever one is selected.
  for (int i = 0; i < portraitList.size(); i++) {
            templateIds.add(portraitList.get(i).getTemplate_id());
        }
    }

 /**
  * ID-card mode works from one template, so only the passed bean's own id is added.
  */
 private void addPortraitTemplateId() {
        templateIds.add(portraitData.getTemplate_id());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_portrait_create;
    }

    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        initBackButton(titleBar);

        // The bean arrives as a Serializable under "key" and the type as an int under "key2" with
        // default 0. A type matching neither constant leaves the screen unconfigured and
        // `templateIds` empty.
        portraitData = (PortraitAndIDCardsBean) getIntent().getSerializableExtra("key");
        portraitType = getIntent().getIntExtra("key2", 0);
        // Portrait mode takes its title from the bean's name and previews the first portrait's
        // cover before the user picks one.
        if (portraitType == ImageType.PORTRAIT_PHOTO) {
            modelGroup.setVisibility(View.VISIBLE);
            titleText.setText(portraitData.getName());
            createButton.setText("上传一张人像照，生成写真");
            portraitList = portraitData.getList();
            Glide.with(this)
                    .load(portraitList.get(0).getCove_url())
                    .error(R.mipmap.default_portrait_image)
                    .into(portraitImage);
            initSwapModels();
        } else if (portraitType == ImageType.ID_CARD) {
            modelGroup.setVisibility(View.GONE);
            titleText.setText("AI证件照");
            createButton.setText("上传一张人像照，生成AI证件照");
            Glide.with(this)
                    .load(portraitData.getCove_url())
                    .error(R.mipmap.default_portrait_image)
                    .into(portraitImage);
             //添加模板templateId
            addPortraitTemplateId();
        }
    }
   


    /**
     * A null `data` returns early, which covers cancelled results. The title is rebuilt the same
     * way `initView` sets it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String title = portraitType == ImageType.PORTRAIT_PHOTO? portraitData.getName() : "AI证件照";
        // Code 900 delivers a `Media` list under "select_result". Only the first entry is used,
        // and an empty list launches nothing.
        if (requestCode == 900) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                Intent intent = new Intent(AiPortraitCreateActivity.this, AIDrawResultActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", portraitType == ImageType.PORTRAIT_PHOTO? ImageType.PORTRAIT_PHOTO : ImageType.ID_CARD);
                // The first media item's field is forwarded under the "path" extra.
                intent.putExtra("path", selectedMedia.get(0).跹轜罒僻鏷褩繗);
                intent.putStringArrayListExtra("templateIds", templateIds);
                startActivity(intent);
            }
        }else if(requestCode == 1000) {
            Intent  intent = new Intent(AiPortraitCreateActivity.this, AIDrawResultActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("type", portraitType == ImageType.PORTRAIT_PHOTO ? ImageType.PORTRAIT_PHOTO : ImageType.ID_CARD);
            intent.putExtra("path",  data.getStringExtra("imagePath"));
            intent.putStringArrayListExtra("templateIds", templateIds);
            startActivity(intent);
        }
    }

 
 
    /**
     * Responds only to the create button. Dialog position 1 continues and any other position does
     * nothing. A logged-out user is sent to login. A logged-in user without VIP gets a toast and
     * the VIP center. Only a logged-in VIP reaches the upload chooser.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_create_tv) {
            Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意", new DialogItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        if (UserManager.getInstance().isLogin()) {
                            if (VipManager.getInstance().isVip()) {
                                Utils.choiceUpload(AiPortraitCreateActivity.this, false);
                            } else {
                                showToast("该功能需先购买会员");
                                Utils.goVipCenter(AiPortraitCreateActivity.this, 0);
                            }
                        } else {
                            Utils.goLogin(AiPortraitCreateActivity.this);
                        }
                    }
                }
            });
        }
    }
}
