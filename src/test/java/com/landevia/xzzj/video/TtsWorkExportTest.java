/*
 * Checks exporting a dubbing work from the works database to the phone under Robolectric. work
 * writes the sound file, saves a TTSData record and returns the record as read back, and export
 * opens the export screen on that record; every test uses a different time value, so it picks out
 * its own record. The export screen is kept in a field so it can be torn down after each test.
 * Methods run in name order, which with uppercase before lowercase is aNonVip…, aWork…,
 * anEncoding…, since 'N' < 'W' < 'n'.
 */
package com.landevia.xzzj.video;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.ExportActivity;
import com.landevia.xzzj.anchor.VoiceDataDatabase;
import com.landevia.xzzj.image.Pictures;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 36 (配音作品): a dubbing work kept in the works database is exported to the phone; the
 * export is for VIPs. (Nothing in the app synthesizes: no editor screen exists.)
 */
@RunWith(RobolectricTestRunner.class)
// The app keeps the signed-in user's VIP state for the process: the non-VIP case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TtsWorkExportTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        AppTestSupport.appStarted();
    }

    /** A synthesized work as the works database keeps it, its sound in the voice data folder. */
    private static TTSData work(byte[] sound, String time) throws Exception {
        // The sound goes in the voice data folder, which is created if it is missing.
        File dir = new File(CommonConfig.getVoiceDataPath());
        dir.mkdirs();
        // Every call writes the same file name, so each test's work replaces the last test's
        // sound.
        File file = new File(dir, "1700000000.mp3");
        Files.write(file.toPath(), sound);
        TTSData work = new TTSData();
        work.text = "春天来了，燕子飞回来了。";
        work.textLength = work.text.length();
        work.title = "春天";
        work.voiceName = "晓晓";
        work.time = time;
        work.rawPcmFileName = file.getPath();
        // The record is read back after saving, matched by its time, so the test uses the record
        // as the database keeps it.
        VoiceDataDatabase.getInstance(RuntimeEnvironment.getApplication()).saveTTSData(work);
        for (TTSData saved : VoiceDataDatabase.getInstance(RuntimeEnvironment.getApplication()).getAll()) {
            if (time.equals(saved.time)) {
                return saved;
            }
        }
        // No record with that time means saving failed.
        throw new AssertionError("the work was not saved");
    }

    /**
     * Kept so close can take the screen through its end of life after each test.
     */
    private ActivityController<ExportActivity> screen;

    /**
     * The work goes to the screen as the "key_tts_data" extra, and "from" marks it as a dubbing
     * work.
     */
    private ExportActivity export(TTSData work) {
        screen = Robolectric.buildActivity(ExportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class)
                .putExtra("key_tts_data", work).putExtra("from", "tts")).setup();
        return screen.get();
    }

    /** The screen leaves the app's event bus, which outlives the test, as Android would close it. */
    @After
    public void close() {
        screen.pause().stop().destroy();
    }

    @Test
    public void aWorkIsExportedToThePhone() throws Exception {
        Pictures.vipSignIn("13800003601");
        // Each byte is i * 7 cut to a byte, a pattern that changes along the file, so the
        // byte-for-byte check catches a short or reordered copy.
        byte[] sound = new byte[4096];
        for (int i = 0; i < sound.length; i++) {
            sound[i] = (byte) (i * 7);
        }
        ExportActivity export = export(work(sound, "2026-03-01 10:00:00"));
        // A VIP is told that every format can be exported for free.
        assertEquals("您是会员，可免费导出全部格式的作品", ((TextView) export.findViewById(R.id.payhelp_textview)).getText().toString());
        // Called before every export tap in this class.
        AppTestSupport.resetClickGuard();
        tap(export.findViewById(R.id.export_phone));

        // The export ends with a dialog titled "文件位置" that gives the file's location.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "文件位置".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        // The exported file is named after the work's title, "春天", with .mp3.
        assertEquals("存储卡/0_VoiceStudio/aixzzj/春天.mp3", shadowOf(saved).getMessage().toString());
        // The works folder holds exactly the bytes written as the sound.
        assertArrayEquals(sound, Files.readAllBytes(new File(CommonConfig.getWorksPath(), "春天.mp3").toPath()));
        // The database record is updated with the exported file name and keeps its time.
        assertTrue(waitFor(() -> VoiceDataDatabase.getInstance(RuntimeEnvironment.getApplication()).getAll().stream()
                .anyMatch(w -> "春天.mp3".equals(w.mp3worksName) && "2026-03-01 10:00:00".equals(w.time))));
        // The export screen sets 2000 as its result code.
        assertEquals(2000, shadowOf(export).getResultCode());
    }

    @Test
    public void aNonVipIsSentToBuyInsteadOfExporting() throws Exception {
        Pictures.plainSignIn("13800003602");
        ExportActivity export = export(work(new byte[1024], "2026-03-02 10:00:00"));
        AppTestSupport.resetClickGuard();
        tap(export.findViewById(R.id.export_phone));
        // A non-VIP gets a tip; choosing "去开通" leads to the charge screen.
        assertEquals("开通VIP,即可使用此功能!", AppTestSupport.tip("去开通"));
        assertEquals(ChargeActivity.class.getName(), shadowOf(export).getNextStartedActivity().getComponent().getClassName());
        // Nothing is written to the works folder.
        assertTrue(!new File(CommonConfig.getWorksPath(), "春天.mp3").exists());
    }

    @Test
    public void anEncodingOfWholeMinutesShowsItsExpectedTime() throws Exception {
        Pictures.vipSignIn("13800003603");
        TTSData work = work(new byte[4096], "2026-03-03 10:00:00");
        // The duration is set on the copy read back, after saving, so it reaches the screen only
        // through the intent.
        work.duration = 720000; // a 12-minute work: 720000 / 6 ms = 2 minutes
        ExportActivity export = export(work);
        AppTestSupport.resetClickGuard();
        tap(export.findViewById(R.id.export_phone));
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "文件位置".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        boolean shown = false;
        // The latest dialog is the file location alert, so every shown dialog is searched for the
        // one with the encoding tip.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView tip = d.findViewById(R.id.infoTipTextView);
            if (tip != null) {
                // The tip gives minutes and then seconds, so 120000 ms shows as 2 minutes and 0
                // seconds.
                assertEquals("编码中，预计耗时2分 0秒", tip.getText().toString());
                shown = true;
            }
        }
        // Fails if no shown dialog had the tip.
        assertTrue(shown);
    }
}
