/*
 * Lets the user set caption options for a generated video: an on/off switch, a caption size from a
 * seek bar, a text color and stroke style, a font from a server list, and an aspect ratio.
 * initView reads the stored values from CommonSetting and binds the views, then applyTextStyle
 * fills the style list and requests the font list; that callback creates fontAdapter and sets the
 * preview typeface through loadFont. Choices stay in fields (fontSize, srtEnabled) and adapter
 * selections until a preview, save or ratio click writes them to CommonSetting and FontService and
 * posts a "refresh" AnchorEvent on RxBus. submitPreview sends the stored settings to the server,
 * shows the returned image and caches its path under "video_preview".
 */
package com.landevia.xzzj.activity.tuiwen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LongDeserializer.DebugLog.LogUtils2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.fenvero.common.utils.SharedPreferencesUtil;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.adapter.TextStyleAdapter;
import com.landevia.xzzj.adapter.RadioAdapter;
import com.landevia.xzzj.adapter.FontAdapter;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.download.FontDownloader;
import com.landevia.xzzj.event.AnchorEvent;
import com.landevia.xzzj.http.NetworkHelper;
import com.landevia.xzzj.http.callback.FontListCallback;
import com.landevia.xzzj.manager.ModelTypeRepository;
import com.landevia.xzzj.manager.FontService;
import com.landevia.xzzj.network.bean.BaseNetBean;
import com.landevia.xzzj.network.bean.BaseNetListBean;
import com.landevia.xzzj.network.bean.DBWorkInfo;
import com.landevia.xzzj.network.bean.FontBean;
import com.landevia.xzzj.network.bean.TextBean;
import com.landevia.xzzj.network.bean.TextColorStyle;
import com.landevia.xzzj.network.bean.WorkTaskBean3;
import com.landevia.xzzj.view.ColorPicker;
import com.landevia.xzzj.dialog.ProcessingDialog;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.GsonUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.landevia.xzzj.widget.StrokeTextView;
import com.landevia.xzzj.widget.colorpicker.OnColorChangedListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoSettingActivity extends BaseActivity {

    private View rootView;
    private TextView titleText;
    private ImageView backButton;
    private StrokeTextView textStylePreview;
    private RecyclerView textStyleList;
    private SeekBar captionSizeSeekBar;
    private RecyclerView radioList;
    private RecyclerView fontList;
    private TextView captionSizeText;
    private ImageView switchIv;
    private TextView previewButton;
    /**
     * Path of the font file last chosen for the preview. loadFont builds it from the temp
     * directory, font name and suffix, and a successful download replaces it with the written
     * file's absolute path.
     */
    private String fontPath = "";
    private LinearLayout captionLayout;
    private View fontContainer;
    private ImageView previewImageView;
    /**
     * Stays null until the font list request succeeds. The preview, save and ratio-click paths and
     * submitPreview each check it before reading font fields.
     */
    private FontAdapter fontAdapter;
    /**
     * Base URL returned with the font list. loadFont puts it in front of each relative font URL
     * before downloading, so it is null until that response arrives.
     */
    private String fontPrefixUrl;
    /**
     * Mirrors the seek bar progress. The default of 30 is replaced in initView by the stored
     * caption size.
     */
    private int fontSize = 30;
    private final TextStyleAdapter textStyleAdapter = new TextStyleAdapter();
    private RadioAdapter radioAdapter;
    private ColorPicker colorPicker;
    private List<TextBean> ratioList = new ArrayList<>();
    /**
     * Caption switch state. It reaches CommonSetting only on preview, save or a ratio click, so
     * leaving through the back button drops a toggle.
     */
    private boolean srtEnabled = true;
    private SampleCoverVideo videoPlayer;
    private DBWorkInfo workInfo;

    /**
     * Sets the preview typeface in one of three ways: an empty URL uses the default typeface, a
     * file already in the temp directory with the same name and suffix is reused, and anything
     * else is downloaded from fontPrefixUrl + fontUrl. For example, fontUrl "x/kai.OTF" with name
     * "Kai" maps to tmp + "Kai.otf". getFontSuffix runs before the empty check, so fontUrl must
     * not be null.
     */
    private void loadFont(String fontUrl, String fontName) {
        String suffix = getFontSuffix(fontUrl);
        // fontPath is set before the outcome is known, so an empty URL or a failed download still
        // leaves it pointing at the expected local file.
        this.fontPath = CommonConfig.getTmpPath() + fontName + suffix;
        File file = new File(this.fontPath);
        if (TextUtils.isEmpty(fontUrl)) {
            try {
                this.textStylePreview.setTypeface(Typeface.DEFAULT);
            } catch (Exception e) {
                Log.e("TAG", "downloadFont: " + e.getMessage());
            }
            hideLoading();
        } else if (file.exists()) {
            try {
                this.textStylePreview.setTypeface(Typeface.createFromFile(file));
            } catch (Exception e) {
                Log.e("TAG", "downloadFont: " + e.getMessage());
            }
            hideLoading();
        } else {
            try {
                // The loading dialog is shown only on the download path. The success and both
                // failure callbacks each dismiss it.
                this.showLoading("正在生成预览字幕");
                FontDownloader.getInstance().download(new URL(this.fontPrefixUrl + fontUrl),
                        CommonConfig.getTmpPath(), fontName + suffix, new FontDownloader.FontDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File downloadedFile) {
                                VideoSettingActivity.this.hideLoading();
                                // runOnUiThread posts the typeface change to the main thread,
                                // because views must be changed there.
                                VideoSettingActivity.this.runOnUiThread(() -> setFontFromFile(downloadedFile));
                            }

                            @Override
                            public void onDownloading(int progress) {
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                VideoSettingActivity.this.hideLoading();
                            }

                            @Override
                            public void onDownloadFailed(String message) {
                                VideoSettingActivity.this.hideLoading();
                            }

                            private void setFontFromFile(File file) {
                                // Returns without change if the preview view is not bound or no
                                // file was delivered.
                                if (textStylePreview == null || file == null) {
                                    return;
                                }
                                try {
                                    if (file.exists()) {
                                        // Records the path the downloader actually wrote, which
                                        // replaces the path computed before the download.
                                        fontPath = file.getAbsolutePath();
                                        textStylePreview.setTypeface(Typeface.createFromFile(file));
                                    }
                                } catch (Exception e) {
                                    Log.e("TAG", "downloadFont: " + e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the screen's views from the given root and routes clicks on back, switch, preview,
     * save and caption color to onViewClicked, which tells them apart by view id. Save and caption
     * color are looked up through the activity's findViewById; because initView passes the decor
     * view, both lookups search the same tree.
     */
    private void bindViews(View root) {
        this.rootView = root.findViewById(R.id.rootView);
        this.titleText = root.findViewById(R.id.m_title_tv);
        this.backButton = root.findViewById(R.id.m_back_iv);
        this.textStylePreview = root.findViewById(R.id.tvTextStyle);
        this.textStyleList = root.findViewById(R.id.rvTextStyle);
        this.captionSizeSeekBar = root.findViewById(R.id.caption_size_sb);
        this.radioList = root.findViewById(R.id.rv_radio);
        this.fontList = root.findViewById(R.id.rv_font);
        this.captionSizeText = root.findViewById(R.id.caption_size_tv);
        this.switchIv = root.findViewById(R.id.m_switch_iv);
        this.captionLayout = root.findViewById(R.id.caption_ll);
        this.fontContainer = root.findViewById(R.id.flFontView);
        this.videoPlayer = root.findViewById(R.id.video_player);
        this.previewButton = root.findViewById(R.id.tv_preview);
        this.backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettingActivity.this.onViewClicked(v);
            }
        });
        this.switchIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettingActivity.this.onViewClicked(v);
            }
        });
        this.previewButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettingActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettingActivity.this.onViewClicked(v);
            }
        });
        findViewById(R.id.caption_color_ll).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSettingActivity.this.onViewClicked(v);
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoSettingActivity.class));
    }

    /**
     * Case-insensitive suffix check: "a.OTF" gives ".otf", and any other ending, including none,
     * gives ".ttf".
     */
    private static String getFontSuffix(String fontUrl) {
        String lowerCase = fontUrl.toLowerCase();
        return lowerCase.endsWith(".otf") ? ".otf" : ".ttf";
    }

    /**
     * Applies the stored style to the preview, fills the style list and requests the fonts. The
     * stored stroke position indexes straight into the repository's style list, so it must be a
     * valid index, and each color string must be one Color.parseColor accepts, such as "#RRGGBB",
     * or it throws IllegalArgumentException.
     */
    private void applyTextStyle() {
        List<TextColorStyle> textColorStyles = ModelTypeRepository.getInstance().getTextColorStyles();
        int strokePosition = CommonSetting.instance().getStrokePosition();
        TextColorStyle textColorStyle = textColorStyles.get(strokePosition);
        this.textStylePreview.setStrokeScale(textColorStyle.strokeWidth);
        this.textStylePreview.setStrokeColor(Color.parseColor(textColorStyle.strokeColor));
        this.textStylePreview.setTextColor(Color.parseColor(textColorStyle.textColor));
        // The preview uses the stored caption size, which matches the seek bar set in initView.
        this.textStylePreview.setTextSize(CommonSetting.instance().getSrtSize());
        this.textStyleAdapter.setSelected(strokePosition);
        this.textStyleAdapter.setData(textColorStyles);
        this.textStyleList.setAdapter(this.textStyleAdapter);
        this.textStyleAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onTextStyleClick(baseQuickAdapter, view, position));
        // Asynchronous. Font-dependent state (fontAdapter, fontPrefixUrl, the grid and the preview
        // typeface) is only set up inside onSuccess.
        FontService.getInstance().getFontList(this, new FontListCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> baseNetListBean) {
                // The callback can arrive after the screen is closed or before views are bound; it
                // returns early then, and on any non-200 code or missing data, leaving fontAdapter
                // null so preview and save skip the font fields.
                if (VideoSettingActivity.this.fontList == null || VideoSettingActivity.this.isFinishing() || baseNetListBean == null || baseNetListBean.getCode() != 200 || baseNetListBean.getData() == null) {
                    return;
                }
                VideoSettingActivity.this.fontAdapter = new FontAdapter();
                // getData() is known to be non-null here because of the early return above.
                VideoSettingActivity.this.fontPrefixUrl = baseNetListBean.getData().getPrefixUrl();
                if (baseNetListBean.getData() != null && baseNetListBean.getData().getRecord() != null && CommonSetting.instance().getSrtPosition() < baseNetListBean.getData().getRecord().size()) {
                    // The saved font position indexes straight into the returned record list; the
                    // font is loaded only when that position is within the list size.
                    FontBean fontBean = baseNetListBean.getData().getRecord().get(CommonSetting.instance().getSrtPosition());
                    VideoSettingActivity.this.loadFont(fontBean.getFontUrl(), fontBean.getName());
                }
                // The adapter gets the same prefix as loadFont so that it can build full URLs for
                // its items.
                VideoSettingActivity.this.fontAdapter.setPrefixUrl(baseNetListBean.getData().getPrefixUrl());
                VideoSettingActivity.this.fontAdapter.setData(baseNetListBean.getData().getRecord());
                VideoSettingActivity.this.fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                        LogUtils2.record(GsonUtils.beanToJson(VideoSettingActivity.this.fontAdapter.getItem(position)));
                        // A tapped font is loaded into the preview immediately, but its position
                        // is stored only when preview, save or a ratio click reads
                        // getSelectedPosition.
                        VideoSettingActivity.this.loadFont(VideoSettingActivity.this.fontAdapter.getItem(position).getFontUrl(), VideoSettingActivity.this.fontAdapter.getItem(position).getName());
                        VideoSettingActivity.this.fontAdapter.setSelected(position);
                    }
                });
                VideoSettingActivity.this.fontList.setAdapter(VideoSettingActivity.this.fontAdapter);
                // Fonts are shown in a grid of four columns.
                VideoSettingActivity.this.fontList.setLayoutManager(new GridLayoutManager(VideoSettingActivity.this, 4));
                // Each cell is offset 12dp on the left and top, with no right or bottom offset.
                VideoSettingActivity.this.fontList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(rect, view, recyclerView, state);
                        int dip2px = Utils.dip2px(VideoSettingActivity.this, 12.0f);
                        rect.set(dip2px, dip2px, 0, 0);
                    }
                });
                // Restores the stored font position as the selection. The same index is used above
                // to choose the font loaded into the preview.
                VideoSettingActivity.this.fontAdapter.setSelected(CommonSetting.instance().getSrtPosition());
            }
        });
    }

    /**
     * Changes only the adapter selection and the preview colors. Nothing is stored here; save
     * writes the stroke position and colors from the selected item.
     */
    private void onTextStyleClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.textStyleAdapter.setSelected(position);
        this.textStyleAdapter.notifyDataSetChanged();
        TextColorStyle item = this.textStyleAdapter.getItem(position);
        this.textStylePreview.setStrokeScale(item.strokeWidth);
        this.textStylePreview.setStrokeColor(Color.parseColor(item.strokeColor));
        this.textStylePreview.setTextColor(Color.parseColor(item.textColor));
    }

    /**
     * Binds the views, restores the stored switch, size and ratio state, wires their listeners,
     * then calls applyTextStyle and shows the cached preview image if there is one.
     */
    @Override
    protected void initView() {
        bindViews(getWindow().getDecorView());
        this.previewImageView = (ImageView) findViewById(R.id.iv);
        setupStatusBar(this.rootView);
        this.titleText.setText("字幕设置");
        this.srtEnabled = CommonSetting.instance().getIsSrt();
        int srtSize = CommonSetting.instance().getSrtSize();
        // The switch drives three things together: the switch icon, the caption options and the
        // font area. onViewClicked repeats the same three updates on each toggle.
        this.switchIv.setImageResource(this.srtEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
        this.captionLayout.setVisibility(this.srtEnabled ? View.VISIBLE : View.GONE);
        this.fontContainer.setVisibility(this.srtEnabled ? View.VISIBLE : View.GONE);
        Log.e("##############", "srtSize==" + srtSize);
        this.fontSize = srtSize;
        this.captionSizeText.setText(fontSize + "");
        // The progress is set before the listener is attached, so restoring the stored size does
        // not trigger onProgressChanged.
        this.captionSizeSeekBar.setProgress(srtSize);
        this.captionSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates the field, label and preview live while dragging. CommonSetting receives
                // the value only when the drag stops.
                VideoSettingActivity.this.fontSize = progress;
                VideoSettingActivity.this.captionSizeText.setText(VideoSettingActivity.this.fontSize + "");
                VideoSettingActivity.this.textStylePreview.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CommonSetting.instance().setSrtSize(VideoSettingActivity.this.fontSize);
            }
        });
        this.ratioList = ModelTypeRepository.getInstance().getRatioList();
        int videoRadioPosition = CommonSetting.instance().getVideoRadioPosition();
        this.radioAdapter = new RadioAdapter();
        this.radioAdapter.setData(this.ratioList);
        this.radioAdapter.setSelected(videoRadioPosition);
        // A ratio tap stores the ratio, font position, switch and size, posts the refresh event
        // and requests a new preview at once. Unlike the preview button, it does not save the font
        // preview URL, code or name.
        this.radioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                VideoSettingActivity.this.radioAdapter.setSelected(position);
                CommonSetting.instance().setVideoRadioPosition(VideoSettingActivity.this.radioAdapter.getSelected());
                if (VideoSettingActivity.this.fontAdapter != null) {
                    CommonSetting.instance().setSrtPosition(VideoSettingActivity.this.fontAdapter.getSelectedPosition());
                }
                CommonSetting.instance().setIsSrt(VideoSettingActivity.this.srtEnabled);
                CommonSetting.instance().setSrtSize(VideoSettingActivity.this.fontSize);
                RxBus.get().post("refresh", new AnchorEvent("srt"));
                VideoSettingActivity.this.submitPreview(false);
            }
        });
        this.radioList.setAdapter(this.radioAdapter);
        // The orientation argument 0 is RecyclerView.HORIZONTAL, so ratio options are laid out in
        // a single row.
        this.radioList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.radioList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Leaves an 8dp gap to the right of each ratio item.
                rect.set(0, 0, Utils.dip2px(VideoSettingActivity.this, 8.0f), 0);
            }
        });
        applyTextStyle();
        // The cached value is the server path stored by an earlier submitPreview. Glide loads it
        // only when it is non-empty, so the last preview shows again when the screen reopens.
        String sharedPreference = (String) SharedPreferencesUtil.getSharedPreference("video_preview", "");
        workInfo = GsonUtils.jsonToBean(sharedPreference, DBWorkInfo.class);

        if (!StringUtil.isEmpty(sharedPreference)) {
            Glide.with(this).load(sharedPreference).override(BaseApplication.placeholder, Integer.MIN_VALUE).into(previewImageView);
        }

        try {
            StringUtil.isNotEmpty(CommonSetting.instance().getSrtColor2());
        } catch (Exception e) {
            LogUtils2.report("initFont", e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_setting;
    }

    /**
     * Unregisters this activity from RxBus, resets the player display type to 0 and releases every
     * GSY player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoType.setShowType(0);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Dispatches clicks by view id. Back and the switch change only local state, while preview and
     * save write the settings to CommonSetting and FontService.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_switch_iv) {
            // Toggling changes only the field and the UI. Nothing is stored until preview, save or
            // a ratio click.
            this.srtEnabled = !this.srtEnabled;
            this.switchIv.setImageResource(this.srtEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
            this.captionLayout.setVisibility(this.srtEnabled ? View.VISIBLE : View.GONE);
            this.fontContainer.setVisibility(this.srtEnabled ? View.VISIBLE : View.GONE);
        } else if (id == R.id.tv_preview) {
            // Settings are written before submitPreview because it reads the size, color and ratio
            // from CommonSetting, not from this activity's fields.
            CommonSetting.instance().setVideoRadioPosition(this.radioAdapter.getSelected());
            if (this.fontAdapter != null) {
                CommonSetting.instance().setSrtPosition(this.fontAdapter.getSelectedPosition());
                FontService.getInstance().savePreviewUrl(this.fontAdapter.getPreviewUrl());
                FontService.getInstance().saveFontCode(this.fontAdapter.getFontCode());
                FontService.getInstance().saveFontName(this.fontAdapter.getFontName());
            }
            CommonSetting.instance().setIsSrt(this.srtEnabled);
            CommonSetting.instance().setSrtSize(this.fontSize);
            RxBus.get().post("refresh", new AnchorEvent("srt"));
            submitPreview(false);
        } else if (id == R.id.tv_save) {
            if (this.fontAdapter != null) {
                CommonSetting.instance().setSrtPosition(this.fontAdapter.getSelectedPosition());
                FontService.getInstance().savePreviewUrl(this.fontAdapter.getPreviewUrl());
                FontService.getInstance().saveFontCode(this.fontAdapter.getFontCode());
                FontService.getInstance().saveFontName(this.fontAdapter.getFontName());
            }
            if (this.textStyleAdapter != null) {
                // The style to keep is the adapter's current selection, which onTextStyleClick
                // updates and applyTextStyle seeds from the stored position.
                TextColorStyle textColorStyle = this.textStyleAdapter.getItem(this.textStyleAdapter.getSelected());
                // Colors are stored without the hash sign, so "#FFFFFF" is saved as "FFFFFF".
                CommonSetting.instance().setSrtColor(textColorStyle.textColor.replace("#", ""));
                CommonSetting.instance().setStrokeColor(textColorStyle.strokeColor.replace("#", ""));
                CommonSetting.instance().setStrokePosition(this.textStyleAdapter.getSelected());
                CommonSetting.instance().setIsSrt(this.srtEnabled);
            }
            CommonSetting.instance().setSrtSize(this.fontSize);
            RxBus.get().post("refresh", new AnchorEvent("srt"));
            finish();
        }
    }

    private OnColorChangedListener colorPickerListener = new OnColorChangedListener() {

        @Override
        public void onColorDone(ColorPicker picker) {
        }

        @Override
        public void onColorMoving(ColorPicker picker, int color) {
        }

        @Override
        public void onColorChanged(ColorPicker picker, int color) {
            // Reads the hex string from the colorPicker field rather than from the picker
            // argument, and stores it as the caption color.
            String hexColor = colorPicker.getHexColor();
            LogUtils2.record(hexColor);
            CommonSetting.instance().setSrtColor(hexColor);
        }
    };

    /**
     * Runs on the UI thread so it can be called from any thread, and does nothing once the
     * activity is finishing. The dialog is built once and then reused, and each later call only
     * swaps its message before showing it.
     */
    public void showMessageDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (VideoSettingActivity.this.isFinishing()) {
                    return;
                }
                if (VideoSettingActivity.this.loadingDialog == null) {
                    VideoSettingActivity.this.loadingDialog = new ProcessingDialog(VideoSettingActivity.this, msg, new ProcessingDialog.Callback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
                }
                VideoSettingActivity.this.loadingDialog.setMessage(msg);
                VideoSettingActivity.this.loadingDialog.show();
            }
        });
    }

    /**
     * Requests a server-rendered preview for the stored settings. The body nests a fontParam map
     * (size and color from CommonSetting, name and code from fontAdapter, and the fixed values
     * position "25", shadow "false" and box "true") beside the ratio id, and is posted with the
     * code "1069".
     */
    public void submitPreview(boolean finishOnSuccess) {
        // Without a font list there is no font name or code to send, so this shows a toast and
        // makes no request.
        if (this.fontAdapter == null) {
            showToast("字体数据获取失败");
            return;
        }
        showLoading("请稍后...");
        HashMap hashMap = new HashMap();
        // Size and color come from CommonSetting, so callers must store the current choices first,
        // as the preview button and ratio click do.
        hashMap.put("fontSize", CommonSetting.instance().getSrtSize());
        hashMap.put("fontColor", CommonSetting.instance().getSrtColor());
        hashMap.put("fontName", this.fontAdapter.getFontName());
        hashMap.put("fontCode", this.fontAdapter.getFontCode());
        hashMap.put("fontPosition", "25");
        hashMap.put("shadow", "false");
        hashMap.put("box", "true");
        HashMap hashMap2 = new HashMap();
        hashMap2.put("fontParam", hashMap);
        // The stored ratio position indexes the repository list, so position 2 sends the id of the
        // third ratio.
        hashMap2.put("ratio", ModelTypeRepository.getInstance().getRatioList().get(CommonSetting.instance().getVideoRadioPosition()).id);
        NetworkHelper.post(this, "1069", hashMap2, new CouponCallback() {
            @Override
            public void onFailed(String message) {
                // On failure only the loading dialog is dismissed, and the preview image stays as
                // it was.
                VideoSettingActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                VideoSettingActivity.this.hideLoading();
                // The response is parsed as a BaseNetBean wrapping a WorkTaskBean3, whose server
                // path points to the rendered preview.
                BaseNetBean baseNetBean = (BaseNetBean) GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<WorkTaskBean3>>() {
                }.getType());
                // A response without data only dismisses the loading dialog and leaves the cache
                // and the image unchanged.
                if (baseNetBean.getData() == null) {
                    return;
                }
                // Caches the server path so that the next initView can show this preview before
                // any new request is made.
                SharedPreferencesUtil.saveSharedPreferences("video_preview", ((WorkTaskBean3) baseNetBean.getData()).getServerPath());
                Glide.with(VideoSettingActivity.this).load(((WorkTaskBean3) baseNetBean.getData()).getServerPath()).override(BaseApplication.placeholder, Integer.MIN_VALUE).into(previewImageView);
                // Closes the screen only when the caller asked for it. Both callers shown here
                // pass false, so the screen stays open.
                if (finishOnSuccess) {
                    VideoSettingActivity.this.finish();
                }
            }
        });
    }
}
