/*
 * Shows an export screen for a text-to-speech result and lets the user send it as audio or video
 * to a chosen share target. A caller starts it through one of the two launch methods, which pass
 * the source, the TTSData and optionally the starting tab and title flag. initView reads these
 * extras, applies the VIP flag, hands the data to ExportHelper.getInstance and sets up the two
 * tabs. Each target tap is guarded by the exporting flag and a double-click check before
 * startExport passes the work to ExportHelper. Its listener clears the flag and returns result
 * code 2000 with the updated data, while RxBus "refresh" events re-sync the data or close the
 * screen.
 */
package com.landevia.xzzj.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.upload.ExportHelper;
import com.landevia.xzzj.upload.ShareExportHelper;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;

public class ExportActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_SHOW_TITLE = "show_title";
    /**
     * Key for the TTSData extra; initView reads it back with getSerializableExtra and casts it to
     * TTSData.
     */
    private static final String EXTRA_TTS_DATA = "key_tts_data";
    private static final String REAL_DATA_KEY = "real_data";

    /**
     * Starts the screen with request code 1000 and no index or title extras, so it opens on the
     * audio tab with the title row shown. Any exception is printed and swallowed, so a failed
     * start leaves the caller as it was.
     */
    public static void launch(Activity activity, String from, TTSData data) {
        try {
            Intent intent = new Intent(activity, ExportActivity.class);
            intent.putExtra(EXTRA_TTS_DATA, data);
            intent.putExtra(EXTRA_FROM, from);
            activity.startActivityForResult(intent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like launch, but index picks the first tab (0 audio, 1 video) and showTitle toggles the tab
     * title row. An index other than 0 or 1 skips the tab setup in initView entirely.
     */
    public static void launchWithTitle(Activity activity, String from, int index, TTSData data, boolean showTitle) {
        try {
            Intent intent = new Intent(activity, ExportActivity.class);
            intent.putExtra(EXTRA_TTS_DATA, data);
            intent.putExtra(EXTRA_FROM, from);
            intent.putExtra(EXTRA_INDEX, index);
            intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
            activity.startActivityForResult(intent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextView helpTextView;
    String source;
    /**
     * 0 means audio export and 1 means video export; updateModeTabs also writes it, and
     * startExport branches on it.
     */
    int exportMode = 0;

    TextView mp3Tab;

    TextView mp4Tab;

    LinearLayout videoLayout;

    LinearLayout phoneLayout;

    LinearLayout albumLayout;

    LinearLayout exportLayout;

    boolean showTitle = true;
    private TTSData ttsData;
    /**
     * Set before an export starts and cleared by the export listener callbacks or by onPause, so a
     * second tap cannot start an overlapping export. When a click's source check rejects the
     * source, the flag stays set until onPause.
     */
    private boolean exporting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_export;
    }

    @Override
    protected void initView() {
        // Registration lets onRefresh receive "refresh" events; onDestroy unregisters to balance
        // it.
        RxBus.get().register(this);

        Intent intent = getIntent();
        // source must not be null, because the check below calls equals on it.
        source = intent.getStringExtra(EXTRA_FROM);
        ttsData = (TTSData) intent.getSerializableExtra(EXTRA_TTS_DATA);
        exportMode = getIntent().getIntExtra(EXTRA_INDEX, 0);
        showTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE, true);

        // For these four sources, data that is not yet VIP first gets the flag applied through
        // ChargeManager. It is then given to ExportHelper so the helper holds it before any export
        // starts.
        if (source.equals("tts") || source.equals("tts2") || source.equals("tools") || source.equals("tools_video")) {
            if (!ttsData.isVip) {
                ChargeManager.getInstance().applyVipFlag(ttsData);
            }

            ExportHelper.getInstance(this).setTtsData(ttsData);
        }

        // Makes sure the export folder exists before anything is written there; the result of
        // mkdirs is not checked.
        File fd = new File(CommonConfig.getExportMp3Path());
        if (!fd.exists()) {
            fd.mkdirs();
        }

        helpTextView = (TextView) findViewById(R.id.payhelp_textview);
        findViewById(R.id.exitBtn).setOnClickListener(this);

        mp3Tab = (TextView) findViewById(R.id.m_export_mp3_tv);
        mp4Tab = (TextView) findViewById(R.id.m_export_mp4_tv);

        videoLayout = (LinearLayout) findViewById(R.id.m_export_video_ll);
        phoneLayout = (LinearLayout) findViewById(R.id.m_export_phone_ll);
        albumLayout = (LinearLayout) findViewById(R.id.m_export_album_ll);
        exportLayout = (LinearLayout) findViewById(R.id.m_export_ll);

        // A video-tools source always opens the video tab and hides the audio tab, overriding the
        // index extra.
        if ("tools_video".equals(source)) {
            exportMode = 1;
            mp3Tab.setVisibility(View.GONE);
        }
        if (exportMode == 0) {
            helpTextView.setVisibility(View.VISIBLE);
            updateModeTabs(0);
            videoLayout.setVisibility(View.GONE);
            exportLayout.setVisibility(View.VISIBLE);
        } else if (exportMode == 1) {
            helpTextView.setVisibility(View.VISIBLE);
            updateModeTabs(1);
            videoLayout.setVisibility(View.VISIBLE);
            exportLayout.setVisibility(View.GONE);
        }

        // Only the two tts sources show help text, and getHelpText can still hide the view when
        // the data is neither VIP nor purchased.
        if (source.equals("tts") || source.equals("tts2")) {
            helpTextView.setText(getHelpText());
        } else {
            helpTextView.setVisibility(View.GONE);
        }

        findViewById(R.id.export_phone).setOnClickListener(this);
        findViewById(R.id.export_qq).setOnClickListener(this);
        findViewById(R.id.export_u_storage).setOnClickListener(this);
        findViewById(R.id.export_wx).setOnClickListener(this);
        findViewById(R.id.export_other).setOnClickListener(this);

        mp3Tab.setOnClickListener(this);
        mp4Tab.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        // INVISIBLE keeps this button's space in the layout, but the view no longer receives taps.
        findViewById(R.id.export_other).setVisibility(View.INVISIBLE);
        findViewById(R.id.tab_title_ll).setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the mode and highlights the chosen tab with a blue background and white text. The
     * other tab gets background resource 0, which clears it, and the theme text color. For
     * example, mode 1 gives mp4Tab rect_blue_15 with white text and mp3Tab no background with
     * theme_color text.
     */
    private void updateModeTabs(int mode) {
        exportMode = mode;
        mp3Tab.setBackgroundResource(mode == 0 ? R.drawable.rect_blue_15 : 0);
        mp3Tab.setTextColor(ContextCompat.getColor(this, mode == 0 ? R.color.white : R.color.theme_color));

        mp4Tab.setBackgroundResource(mode == 1 ? R.drawable.rect_blue_15 : 0);
        mp4Tab.setTextColor(ContextCompat.getColor(this, mode == 1 ? R.color.white : R.color.theme_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                finish();
                overridePendingTransition(R.anim.exportclose, 0);
                break;
            case R.id.export_phone:
                // The double-click check and the exporting flag together keep repeated taps from
                // starting a second export; the audio targets accept only the tts, tts2 and tools
                // sources.
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools")) {
                        startExport(ShareExportHelper.ShareType.ExportCardType);
                    }
                }
                break;
            case R.id.export_wx:
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools")) {
                        startExport(ShareExportHelper.ShareType.ExportToWX);
                    }
                }
                break;
            case R.id.export_qq:
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools")) {
                        startExport(ShareExportHelper.ShareType.ExportToQQ);
                    }
                }
                break;
            case R.id.export_u_storage:
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools")) {
                        startExport(ShareExportHelper.ShareType.ExportToUStorage);
                    }
                }
                break;
            case R.id.export_other:
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools")) {
                        startExport(ShareExportHelper.ShareType.ExportToOther);
                    }
                }
                break;
            // The video targets also accept the video-tools source, unlike the audio targets
            // above.
            case R.id.m_export_phone_ll:
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools") || source.equals("tools_video")) {
                        startExport(ShareExportHelper.ShareType.ExportVideoType);
                    }
                }
                break;
            case R.id.m_export_album_ll:
                if (!Utils.isFastDoubleClick(800) && !exporting) {
                    exporting = true;
                    if (source.equals("tts") || source.equals("tts2") || source.equals("tools") || source.equals("tools_video")) {
                        startExport(ShareExportHelper.ShareType.ExportVideoAlbumType);
                    }
                }
                break;
            // Switching tabs only changes exportMode and which layout is shown. For tts sources it
            // makes the help view visible again but keeps the text it last had.
            case R.id.m_export_mp3_tv:
                if (source.equals("tts") || source.equals("tts2")) {
                    helpTextView.setVisibility(View.VISIBLE);
                }
                updateModeTabs(0);
                videoLayout.setVisibility(View.GONE);
                exportLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.m_export_mp4_tv:
                if (source.equals("tts") || source.equals("tts2")) {
                    helpTextView.setVisibility(View.VISIBLE);
                }
                updateModeTabs(1);
                videoLayout.setVisibility(View.VISIBLE);
                exportLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Clearing the flag here re-enables export when the user comes back, even if no listener
     * callback arrived, for example after a share opened another app.
     */
    @Override
    protected void onPause() {
        super.onPause();
        exporting = false;
    }

    /**
     * The export kind follows the current tab, and type picks the destination. When exportMode is
     * 0 and neither PCM file exists, only a dialog appears and the exporting flag stays set until
     * onPause.
     */
    private void startExport(ShareExportHelper.ShareType type) {
        if (exportMode == 0) {
            // Audio export needs a generated PCM file
            if (FileUtil.isExist(ttsData.rawPcmFileName) || FileUtil.isExist(ttsData.mixPcmFileName)) {

                // onFinish ignores success and only releases the exporting flag.
                ExportHelper.getInstance(this).startExport(source, type, new ExportHelper.ExportListener() {
                    @Override
                    public void onFinish(boolean success) {
                        exporting = false;
                    }

                    @Override
                    public void onData(TTSData data) {
                        ((TextView) findViewById(R.id.payhelp_textview)).setText(getHelpText());

                        Intent intent = new Intent();
                        intent.putExtra("data", data);

                        // Result code 2000 answers the request code 1000 used by both launch
                        // methods; the caller reads the data under the "data" extra.
                        setResult(2000, intent);

                        exporting = false;
                    }

                });
            } else {
                DialogUtils.showSimpleTipDialog(this, getResources().getString(R.string.file_not_exist));
            }

        } else if (exportMode == 1) {

            // Video export skips the PCM file check and goes straight to the helper.
            ExportHelper.getInstance(this).startExport(source, type, new ExportHelper.ExportListener() {
                @Override
                public void onFinish(boolean success) {
                    exporting = false;
                }

                @Override
                public void onData(TTSData data) {
                    exporting = false;

                    Intent intent = new Intent();
                    intent.putExtra("data", data);

                    setResult(2000, intent);
                }
            });
        }
    }

    /**
     * Handles "refresh" bus events on the main thread. The "export" key repeats the VIP and
     * ExportHelper setup from initView and updates the help text for tts sources, and the
     * "export2" key closes the screen.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayerData event) {
        String key = event.key;

        if (key.equals("export")) {
            if (!ttsData.isVip) {
                ChargeManager.getInstance().applyVipFlag(ttsData);
            }

            ExportHelper.getInstance(this).setTtsData(ttsData);

            if (source.equals("tts") || source.equals("tts2")) {
                helpTextView.setText(getHelpText());
            }
        } else if (key.equals("export2")) {
            finish();
        }
    }

    /**
     * Picks the text by checking VIP first and then purchase, and changes the help view's
     * visibility as a side effect. For example, isVip false with mp3Purchased true returns
     * ExportHelpPayedRemind and shows the view, while both false hides it and returns an empty
     * string.
     */
    String getHelpText() {
        if (ttsData.isVip) {
            String text = getString(R.string.ExportHelpVip);
            helpTextView.setVisibility(View.VISIBLE);

            return text;
        } else if (ttsData.mp3Purchased) {
            String text = getString(R.string.ExportHelpPayedRemind);
            helpTextView.setVisibility(View.VISIBLE);

            return text;
        }

        helpTextView.setVisibility(View.GONE);

        return "";
    }
}
