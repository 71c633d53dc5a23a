/*
 * Drives the home screen's video-copy rewrite tool and its watermark-removal tool end to end under
 * Robolectric, using the stub server that is set up once for the class. openTool opens a tool by
 * trying each category tab of a new home screen in turn and returns the screen its tile started.
 * records reads the history table through the same LiveData query the history screen observes. The
 * rewrite tests type a share text with a stub-server link, start the job and poll that table.
 * removeWatermark takes a member through clipboard paste, removal and the works dialog, then
 * returns the intent for the export screen, which three tests check or start.
 */
package com.landevia.xzzj.extract;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.HistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.creater.ShowHistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.home.RewriteVideoCopyActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.ExportActivity;
import com.landevia.xzzj.activity.tools.RemoveWatermarkActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home tools 视频文案翻新 and 短视频去水印. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    /**
     * JUnit runs this once, before any test of the class, so every StubServer call below (putFile,
     * setVip, setCoins) comes after it.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Runs before each test, ahead of checks that count files, such as the single file expected in
     * the temp path.
     */
    @Before
    public void device() {
        AppTestSupport.storage();
    }

    /** Home: taps the tool tile with this title, under its category's tab, and returns the screen it opened. */
    static <T extends Activity> T openTool(String title) throws Exception {
        // A new home screen is built on each call. watermarkRemovalIsForMembersAndVideoLinks
        // relies on this, because reopening a tool there is what lets the app see the VIP status
        // set meanwhile.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View window = home.getWindow().getDecorView();
        // The tabs are tried in this fixed order and the first one whose content shows the title
        // wins. A title that no tab shows falls through to the AssertionError below.
        for (String category : List.of("创作工坊", "职场生存", "生活助手", "奇思妙想")) {
            clickText(window, category);
            // Lets 500 ms of frames pass after the tab click, so the lookup that follows searches
            // the tab's laid-out tiles.
            AppTestSupport.frames(window, 500);
            if (AppTestSupport.shownWithText(window, title) != null) {
                clickText(window, title);
                // next(home) builds the activity the tile click started. The generic cast only
                // takes effect at the caller's assignment, so a title that opens a different
                // screen type fails there with a ClassCastException.
                return AppTestSupport.<T>next(home).get();
            }
        }
        throw new AssertionError("no tool " + title);
    }

    /** The history records as the app's history screen reads them. */
    static List<RecordSummary> records() {
        // Every list the LiveData emits is collected, but only the first emission is returned.
        List<List<RecordSummary>> rows = new ArrayList<>();
        LiveData<List<RecordSummary>> live = AppDatabase.getHistoryRecordsDao().queryAllRecords();
        Observer<List<RecordSummary>> observer = rows::add;
        // observeForever needs no lifecycle owner, so the query can be read without any screen.
        // The observer is removed right after, so repeated calls from inside waitFor do not pile
        // up observers.
        live.observeForever(observer);
        // If no value arrives in time, rows stays empty and get(0) below throws
        // IndexOutOfBoundsException.
        waitFor(() -> !rows.isEmpty());
        live.removeObserver(observer);
        return rows.get(0);
    }

    @Test
    public void aVideosCopyIsTranscribedRewrittenAndKeptInTheHistory() throws Exception {
        // Each test signs in with its own phone number. The file registered next is a two-second
        // WAV served at the URL that goes into the share text.
        AppTestSupport.signIn("13800002501");
        String url = StubServer.putFile("autumn.wav", ExtractCopyTest.wav(2));
        RewriteVideoCopyActivity rewrite = openTool("视频文案翻新");

        ((EditText) rewrite.findViewById(R.id.m_input_et)).setText(ExtractCopyTest.shareText("秋天的枫叶红了", url));
        tap(rewrite.findViewById(R.id.m_create_tv));
        TextView original = rewrite.findViewById(R.id.m_video_copy_et);
        EditText result = rewrite.findViewById(R.id.m_rewrite_result_et);
        // The transcript field must show the share title plus the duration note for the two-second
        // clip, which checks that the audio at the link was read.
        assertTrue(waitFor(() -> original.getText().toString().contains("秋天的枫叶红了（时长约2秒）")));
        // the pseudo-original rewrite ("1020") streams in and the pair is saved when it ends
        assertTrue(waitFor(() -> records().size() == 1, 20000));
        // The text is read only after the record is saved, so the copy compared against the
        // history screens is the finished transcript.
        String copy = original.getText().toString();
        assertTrue(result.getText().length() > 0);

        // The title bar's right icon opens the history list. The saved pair is then checked in the
        // list and in its detail screen, and finally deleted.
        tap(rewrite.findViewById(R.id.m_right_iv));
        HistoryVideoRecordsActivity history = AppTestSupport.<HistoryVideoRecordsActivity>next(rewrite).get();
        RecyclerView list = history.findViewById(R.id.advanced_original_records_list);
        // The list fills from the database asynchronously, so it is polled until some visible row
        // contains the transcript.
        assertTrue(waitFor(() -> visibleTexts(list).toString().contains(copy)));
        // Position 0 is the only record, the one saved above. The same row view is used again
        // later to reach its menu.
        View row = list.getLayoutManager().findViewByPosition(0);
        tap(row);
        ShowHistoryVideoRecordsActivity shown = AppTestSupport.<ShowHistoryVideoRecordsActivity>next(history).get();
        assertEquals(copy, ((TextView) shown.findViewById(R.id.original_tv)).getText().toString());
        assertEquals(result.getText().toString(), ((TextView) shown.findViewById(R.id.m_result_tv)).getText().toString());

        // the row's menu deletes the record
        tap(row.findViewById(R.id.item_history_select));
        // The latest dialog is the one the menu tap just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(R.id.negative));
        // The table and the still-open list are both polled, because the deletion reaches each of
        // them asynchronously.
        assertTrue(waitFor(() -> records().size() == 0));
        assertTrue(waitFor(() -> !visibleTexts(list).toString().contains(copy)));
    }

    @Test
    public void aSecondLinkOnTheSameScreenIsRewrittenToo() throws Exception {
        AppTestSupport.signIn("13800002503");
        RewriteVideoCopyActivity rewrite = openTool("视频文案翻新");
        EditText result = rewrite.findViewById(R.id.m_rewrite_result_et);
        String[] titles = {"秋天的枫叶红了", "春天的燕子飞回来了"};
        // Both links go through one screen instance. The index gives each link its own file name.
        for (int i = 0; i < titles.length; i++) {
            String url = StubServer.putFile("video" + i + ".wav", ExtractCopyTest.wav(2));
            ((EditText) rewrite.findViewById(R.id.m_input_et)).setText(ExtractCopyTest.shareText(titles[i], url));
            tap(rewrite.findViewById(R.id.m_create_tv));
            // Copied into an effectively final local so the lambda can read it. The table must
            // hold one record per link handled so far: 1, then 2.
            int saved = i + 1;
            assertTrue(waitFor(() -> records().size() == saved, 20000));
            String title = titles[i];
            // The shown rewrite must contain the current title, so a second run that kept showing
            // the first result fails here.
            assertTrue(title + ": " + result.getText(), result.getText().toString().contains(title));
            // A saved record string ends with @$# followed by the rewrite, which ties a record to
            // the text on screen.
            assertTrue(records().stream().anyMatch(r -> r.record.endsWith("@$#" + result.getText())));
        }
    }

    @Test
    public void theRewriteNeedsAReadableLink() throws Exception {
        AppTestSupport.signIn("13800002502");
        RewriteVideoCopyActivity rewrite = openTool("视频文案翻新");
        ((EditText) rewrite.findViewById(R.id.m_input_et)).setText("看看这个 https://v.example.com/abc");
        tap(rewrite.findViewById(R.id.m_create_tv));
        // String.valueOf turns a missing toast (null) into a string, so contains does not throw
        // while the wait is still polling.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("无法解析该链接")));
        // After the rejection the transcript area stays gone and nothing reaches the history
        // table.
        assertEquals(View.GONE, rewrite.findViewById(R.id.m_video_txt).getVisibility());
        assertEquals(0, records().size());
    }

    /**
     * Fixed bytes served as the shared video. Saved files, the album entry and the exported file
     * are each compared byte for byte with this array.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    /**
     * A member takes a shared video without its watermark (短视频去水印) and names the work in the
     * works dialog: the export screen that hands it to.
     */
    static Intent removeWatermark(String phone) throws Exception {
        String userId = AppTestSupport.signIn(phone);
        StubServer.setVip(userId, true);
        // MANAGE_EXTERNAL_STORAGE is granted to the application before the tool opens and saves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        String url = StubServer.putFile("lake.mp4", VIDEO);
        RemoveWatermarkActivity remove = openTool("短视频去水印");
        // Waits until the app's own VIP state matches the server. A non-member tapping play is
        // sent to the charge screen instead (see watermarkRemovalIsForMembersAndVideoLinks).
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));

        ClipboardManager clipboard = (ClipboardManager) remove.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link reaches the screen through the clipboard: the share text is put there and
        // tv_copy_url is tapped to paste it. The other tests set the text directly.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ExtractCopyTest.shareText("湖边日落", url)));
        tap(remove.findViewById(R.id.tv_copy_url));
        tap(remove.findViewById(R.id.play_layout));
        // Removal ends in a dialog that asks for a work name. Its OK button is tapped with
        // whatever name the dialog already holds.
        assertTrue(waitFor(() -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入作品名称")));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        // Returns the intent that the OK tap started without building that screen, so callers can
        // assert on it or launch ExportActivity from it.
        return shadowOf(remove).getNextStartedActivity();
    }

    @Test
    public void aMemberGetsTheVideoWithoutWatermark() throws Exception {
        Intent export = removeWatermark("13800002601");
        assertTrue(ShadowToast.showedToast("去水印成功"));
        // Exactly one file must be left in the temp path, holding VIDEO unchanged, and the day's
        // removal count must be 1.
        File[] saved = new File(CommonConfig.getTmpPath()).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(VIDEO, Files.readAllBytes(saved[0].toPath()));
        assertEquals(1, CommonSetting.instance().getWaterMarkNum());

        // the works dialog hands it to the export screen
        assertEquals(ExportActivity.class.getName(), export.getComponent().getClassName());
        assertEquals("tools_video", export.getStringExtra("from"));
        TTSData work = (TTSData) export.getSerializableExtra("key_tts_data");
        assertEquals(saved[0].getAbsolutePath(), new File(work.mixPcmFileName).getAbsolutePath());

        // the count is per day: the home screen of a later day starts it again
        CommonSetting.instance().setIsTodayFirst("2000-01-01");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(0, CommonSetting.instance().getWaterMarkNum());
    }

    @Test
    public void theVideoWithoutWatermarkIsSavedToTheAlbum() throws Exception {
        // The export screen is started from the intent that removeWatermark returned.
        ActivityController<ExportActivity> screen = Robolectric.buildActivity(ExportActivity.class, removeWatermark("13800002603")).setup();
        AppTestSupport.resetClickGuard();
        tap(screen.get().findViewById(R.id.m_export_album_ll));
        assertTrue(waitFor(() -> ShadowToast.showedToast("MP4文件已添加到相册")));
        ContentResolver resolver = screen.get().getContentResolver();
        // The MediaStore video table must hold exactly one entry, and reading it through its
        // content URI must give back VIDEO.
        try (Cursor album = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, null, null, null)) {
            assertEquals(1, album.getCount());
            album.moveToFirst();
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, album.getLong(0)))) {
                assertArrayEquals(VIDEO, in.readAllBytes());
            }
        }
        // the export screen leaves the app's event bus, as Android would close it
        screen.pause().stop().destroy();
    }

    @Test
    public void theVideoWithoutWatermarkIsSavedWhereTheDialogSays() throws Exception {
        ActivityController<ExportActivity> screen = Robolectric.buildActivity(ExportActivity.class, removeWatermark("13800002604")).setup();
        AppTestSupport.resetClickGuard();
        // Saving to the phone opens a dialog with the file location. Its path line starts with
        // 存储卡/.
        clickText(screen.get().getWindow().getDecorView(), "保存到手机");
        assertTrue(waitFor(() -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("文件位置")));
        String shown = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(text -> text.startsWith("存储卡/")).findFirst().get();
        // The path is shown relative to external storage, with 存储卡/ standing for the root.
        // Stripping that prefix and resolving the rest against getExternalStorageDirectory must
        // find a file holding VIDEO.
        assertTrue(shown, shown.startsWith("存储卡/0_VoiceStudio/aixzzj/"));
        File saved = new File(Environment.getExternalStorageDirectory(), shown.substring("存储卡/".length()));
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));
        // Takes the screen through pause, stop and destroy, as the album test does.
        screen.pause().stop().destroy();
    }

    @Test
    public void watermarkRemovalIsForMembersAndVideoLinks() throws Exception {
        String userId = AppTestSupport.signIn("13800002602");
        RemoveWatermarkActivity remove = openTool("短视频去水印");
        TextView link = remove.findViewById(R.id.tv_copy_url);
        // The link is set straight on the text view, pointing at eight zero bytes. This user is
        // not yet a member.
        link.setText(ExtractCopyTest.shareText("湖边日落", StubServer.putFile("lake2.mp4", new byte[8])));
        AppTestSupport.idleFor(1000);
        tap(remove.findViewById(R.id.play_layout));
        // tip returns the VIP notice after pressing 开通, and that press starts ChargeActivity.
        assertEquals("使用此功能需要开通VIP会员!", AppTestSupport.tip("开通"));
        assertEquals(ChargeActivity.class.getName(), shadowOf(remove).getNextStartedActivity().getComponent().getClassName());

        // a member: back on the home screen the status is fetched again
        StubServer.setVip(userId, true);
        // A fresh home screen and tool are opened, and the wait checks that the app now knows the
        // user is VIP.
        remove = openTool("短视频去水印");
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        link = remove.findViewById(R.id.tv_copy_url);
        // A link to a PNG picture: the tool refuses image posts with its own toast.
        link.setText(ExtractCopyTest.shareText("花开满园", StubServer.putFile("garden.png", PhotoTextTest.png())));
        tap(remove.findViewById(R.id.play_layout));
        assertTrue(waitFor(() -> "图片视频无法去水印".equals(ShadowToast.getTextOfLatestToast())));
        // An unsupported host gets its own toast. Neither refusal adds to the day's removal count,
        // which stays 0.
        link.setText("看看这个 https://v.example.com/abc");
        tap(remove.findViewById(R.id.play_layout));
        assertTrue(waitFor(() -> "解析失败:暂不支持此平台".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, CommonSetting.instance().getWaterMarkNum());
    }

    @Test
    public void anEmptyLinkEndsTheLoading() throws Exception {
        String userId = AppTestSupport.signIn("13800002605");
        StubServer.setVip(userId, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RemoveWatermarkActivity remove = openTool("短视频去水印");
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        // no link typed and nothing on the clipboard
        tap(remove.findViewById(R.id.play_layout));
        // With no link, the tool asks for a video address and the last dialog shown must already
        // be closed.
        assertTrue(waitFor(() -> "请先设置视频地址".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
