/*
 * Tests copy extraction in its three tabs: a share link whose media the stub server transcribes, a
 * local recording picked through the media picker and uploaded, and a TXT or Word file read on the
 * device. Helpers build the inputs: wav makes silent audio of a set length, shareText wraps a URL
 * in share-style text, openExtract reaches the screen from the home tile, and tab finds a tab's
 * view by fragment class. The same gates are checked throughout: sign-in first, a link the server
 * can resolve, three free uses for non-members, and copying or saving kept for members.
 */
package com.landevia.xzzj.extract;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.OriginalActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.tools.AddMediaActivity;
import com.landevia.xzzj.activity.tools.ExtractCopyActivity;
import com.landevia.xzzj.activity.tools.TextWordActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.fragment.ExtractCopyLinkFragment;
import com.landevia.xzzj.fragment.ExtractCopyTxtFragment;
import com.landevia.xzzj.fragment.ExtractCopyVideoFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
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

/** 文案提取: a video share link, a local audio/video file, a TXT/Word file. */
@RunWith(RobolectricTestRunner.class)
public class ExtractCopyTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Root of the storage prepared for each test; the document tests write their files beneath it.
     */
    private File storage;

    @Before
    public void device() {
        storage = AppTestSupport.storage();
    }

    /** Silence of the given length as a WAV file, as a phone records it. */
    static byte[] wav(int seconds) throws Exception {
        // 8000 Hz, 16-bit, mono, signed, little-endian: 2 bytes per frame, so each second is 8000
        // frames and 16000 bytes.
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame count matches the zero buffer exactly: for seconds = 2 that is 16000 frames of
        // 2 bytes in 32000 bytes, which is the length the result's duration of about 2 seconds
        // reflects.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000 * seconds]), format, 8000L * seconds),
                AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** A share text as the video platforms put it on the clipboard. */
    static String shareText(String title, String url) {
        // Title and URL sit between fixed share wording on both sides, so the app has to pick the
        // URL out of surrounding text; the title is what later appears in the result.
        return "3.51 复制打开抖音，看看【小园的作品】" + title + " " + url + " 04/16 abc:/";
    }

    /** Home, tile "文案提取": the extraction screen. */
    static ExtractCopyActivity openExtract() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // m_tts_ll is the home tile that opens the extraction screen.
        tap(home.findViewById(R.id.m_tts_ll));
        return AppTestSupport.<ExtractCopyActivity>next(home).get();
    }

    /**
     * Only the activity's own fragments are searched, not their children; the first match's view
     * is returned and may be null if it has none.
     */
    static View tab(ExtractCopyActivity extract, Class<? extends Fragment> type) {
        for (Fragment f : extract.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoLinkIsTranscribedAndCopyingItIsForMembers() throws Exception {
        AppTestSupport.signIn("13800002201");
        String url = StubServer.putFile("spring.wav", wav(2));
        ExtractCopyActivity extract = openExtract();
        View link = tab(extract, ExtractCopyLinkFragment.class);

        ((EditText) link.findViewById(R.id.m_link_et)).setText(shareText("春天的桃花开了", url));
        tap(link.findViewById(R.id.m_extract_tv));

        // The result carries the title plus the duration of the 2-second WAV.
        assertTrue(waitFor(() -> text(link, R.id.m_result_et).contains("春天的桃花开了（时长约2秒）")));
        // a free use is spent; the result stays under the members' overlay
        assertEquals(2, com.landevia.xzzj.anchor.UserInfoManager.getInstance().getRemainCount());
        // m_result_ll is the overlay kept over the result for non-members; for a member it is
        // GONE.
        assertEquals(View.VISIBLE, link.findViewById(R.id.m_result_ll).getVisibility());
        assertEquals(View.VISIBLE, link.findViewById(R.id.m_rewrite_tv).getVisibility());

        tap(link.findViewById(R.id.m_sure_tv));
        // Copying as a non-member leads to ChargeActivity instead of the clipboard.
        assertEquals(ChargeActivity.class.getName(), shadowOf(extract).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberCopiesRewritesAndSavesThePicturesOfAPost() throws Exception {
        String userId = AppTestSupport.signIn("13800002202");
        StubServer.setVip(userId, true);
        // The storage permission is granted up front so saving to the gallery does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        String video = StubServer.putFile("river.wav", wav(1));
        String picture = StubServer.putFile("flowers.png", PhotoTextTest.png());
        ExtractCopyActivity extract = openExtract();
        // Membership is read from the server in the background; extraction waits until
        // ChargeManager reports it.
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        View link = tab(extract, ExtractCopyLinkFragment.class);

        ((EditText) link.findViewById(R.id.m_link_et)).setText(shareText("河边散步", video));
        tap(link.findViewById(R.id.m_extract_tv));
        assertTrue(waitFor(() -> text(link, R.id.m_result_et).contains("河边散步")));
        assertEquals(View.GONE, link.findViewById(R.id.m_result_ll).getVisibility());
        String copy = text(link, R.id.m_result_et);

        tap(link.findViewById(R.id.m_sure_tv));
        // The first copy shows the clipboard consent tip with this text, and only after it is
        // accepted does the clip hold the result.
        assertEquals("剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", AppTestSupport.tip("同意"));
        ClipboardManager clipboard = (ClipboardManager) extract.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copy, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(link.findViewById(R.id.m_rewrite_tv));
        Intent rewrite = shadowOf(extract).getNextStartedActivity();
        assertEquals(OriginalActivity.class.getName(), rewrite.getComponent().getClassName());
        // The rewrite screen receives the extracted text under ExtractCopyText.
        assertEquals(copy, rewrite.getStringExtra("ExtractCopyText"));

        // a picture post: its pictures are listed, all are picked and saved to the gallery
        tap(link.findViewById(R.id.m_clear_link_ll));
        ((EditText) link.findViewById(R.id.m_link_et)).setText(shareText("花开满园", picture));
        tap(link.findViewById(R.id.m_extract_tv));
        RecyclerView pictures = link.findViewById(R.id.m_recycler_view);
        // The picture list gets its adapter only after extraction, so null is checked first; one
        // picture was put on the server, so one item.
        assertTrue(waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1));
        tap(link.findViewById(R.id.m_select_ll));
        tap(link.findViewById(R.id.m_create_tv));
        // Picking all then saving ends in a toast, and the gallery must then hold the saved
        // picture.
        assertTrue(waitFor(() -> "文件已添加到相册！".equals(ShadowToast.getTextOfLatestToast())));
        // The count of 1 relies on the images collection holding no other picture at this point.
        try (Cursor saved = extract.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
    }

    @Test
    public void extractionNeedsASignInAReadableLinkAndFreeUsesOrMembership() throws Exception {
        // a new start reads the stored (no) user
        com.landevia.xzzj.db.UserManager.load();
        AppTestSupport.resetClickGuard();
        ExtractCopyActivity extract = openExtract();
        View link = tab(extract, ExtractCopyLinkFragment.class);
        EditText input = link.findViewById(R.id.m_link_et);
        input.setText(shareText("山间小路", StubServer.putFile("path.wav", wav(1))));
        tap(link.findViewById(R.id.m_extract_tv));
        assertEquals("您尚未登录，请先登录!", AppTestSupport.tip("登录"));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(extract).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn("13800002203");
        // A link the stub cannot resolve gives an error toast and spends no free use: the count
        // stays at 3.
        input.setText("看看这个 https://v.example.com/abc");
        tap(link.findViewById(R.id.m_extract_tv));
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("无法解析该链接")));
        assertEquals(3, com.landevia.xzzj.anchor.UserInfoManager.getInstance().getRemainCount());

        // three free extractions, then the members' tip
        for (int i = 1; i <= 3; i++) {
            String title = "第" + i + "段";
            input.setText(shareText(title, StubServer.putFile("part" + i + ".wav", wav(1))));
            tap(link.findViewById(R.id.m_extract_tv));
            assertTrue(waitFor(() -> text(link, R.id.m_result_et).contains(title)));
        }
        input.setText(shareText("第4段", StubServer.putFile("part4.wav", wav(1))));
        // Time passes before the fourth tap; with the three free uses spent, it must bring the
        // members' tip and lead to ChargeActivity.
        AppTestSupport.idleFor(600);
        tap(link.findViewById(R.id.m_extract_tv));
        assertEquals("使用此功能需要开通VIP会员!", AppTestSupport.tip("开通"));
        assertEquals(ChargeActivity.class.getName(), shadowOf(extract).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLocalRecordingIsUploadedAndTranscribed() throws Exception {
        AppTestSupport.signIn("13800002301");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The recording sits in the public Downloads folder and reaches the app only through its
        // absolute path in the picker result.
        File recording = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "会议录音.wav");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), wav(3));
        ExtractCopyActivity extract = openExtract();
        View local = tab(extract, ExtractCopyVideoFragment.class);
        // the limits shown are the configured ones ("1024"), in MB and minutes
        assertTrue(text(local, R.id.m_tip_tv).contains("大小需小于100M,时长需小于30分钟"));

        tap(local.findViewById(R.id.m_add_ll));
        AddMediaActivity add = AppTestSupport.<AddMediaActivity>next(extract).get();
        // m_right_tv opens the media picker for a result.
        tap(add.findViewById(R.id.m_right_tv));
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.dmcbig.mediapicker.PickerActivity", picker.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(recording.getAbsolutePath(), recording.getName()));
        // The picker's answer is fed in directly: request code 19901026 with the chosen file in
        // select_result, after which AddMediaActivity finishes.
        shadowOf(add).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        assertTrue(add.isFinishing());

        // uploaded ("/upload"), then transcribed; the server names the upload extract_<time>.wav
        assertTrue(waitFor(() -> text(local, R.id.m_result_et).matches("extract_\\d+（时长约3秒）")));
        // The name shown is the local file name, while the result uses the name the server gave
        // the upload.
        assertEquals("会议录音.wav", text(local, R.id.m_name_tv));
        assertEquals(View.VISIBLE, local.findViewById(R.id.m_result_ll).getVisibility());
        // Three free uses less this one leaves 2.
        assertEquals(2, com.landevia.xzzj.anchor.UserInfoManager.getInstance().getRemainCount());
    }

    @Test
    public void theTextOfAWordOrTxtFileIsShown() throws Exception {
        AppTestSupport.signIn("13800002401");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(storage, "Documents");
        folder.mkdirs();
        // A real .docx is written with Apache POI so the app reads an actual Word file;
        // try-with-resources closes both the document and the stream.
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(new File(folder, "读书计划.docx"))) {
            doc.createParagraph().createRun().setText("春季读书计划：每周读完一本书。");
            doc.write(out);
        }
        // Two files in Documents give the file list its count of 2 below.
        Files.write(new File(folder, "购物清单.txt").toPath(), "牛奶\n面包".getBytes(StandardCharsets.UTF_8));
        ExtractCopyActivity extract = openExtract();
        View txt = tab(extract, ExtractCopyTxtFragment.class);

        tap(txt.findViewById(R.id.m_add_ll));
        TextWordActivity files = AppTestSupport.<TextWordActivity>next(extract).get();
        ListView list = files.findViewById(R.id.m_txt_lv);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        ((EditText) files.findViewById(R.id.m_input_et)).setText("读书");
        // The filter applies at once, with no wait, leaving only the matching file.
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 refers to the filtered list, here the Word file.
        shadowOf(list).performItemClick(0);
        tap(files.findViewById(R.id.m_next_tv));
        assertTrue(files.isFinishing());
        // Compared after trim, so leading or trailing whitespace from reading the file does not
        // count.
        assertEquals("春季读书计划：每周读完一本书。", text(txt, R.id.m_result_et).trim());
        assertEquals("读书计划.docx", text(txt, R.id.m_name_tv));

        // m_choice_ll reopens the file list for a second pick, whose text replaces the first.
        tap(txt.findViewById(R.id.m_choice_ll));
        files = AppTestSupport.<TextWordActivity>next(extract).get();
        ListView again = files.findViewById(R.id.m_txt_lv);
        assertTrue(waitFor(() -> again.getAdapter().getCount() == 2));
        ((EditText) files.findViewById(R.id.m_input_et)).setText("购物");
        shadowOf(again).performItemClick(0);
        tap(files.findViewById(R.id.m_next_tv));
        assertEquals("牛奶\n面包", text(txt, R.id.m_result_et).trim());

        // copying is for members
        tap(txt.findViewById(R.id.m_sure_tv));
        // Copying is refused for a non-member by sending them to ChargeActivity.
        assertEquals(ChargeActivity.class.getName(), shadowOf(extract).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingTheFilterAfterAPickAsksForANewPick() throws Exception {
        AppTestSupport.signIn("13800002402");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        File folder = new File(storage, "Documents");
        folder.mkdirs();
        Files.write(new File(folder, "读书计划.txt").toPath(), "每周读完一本书".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "购物清单.txt").toPath(), "牛奶\n面包".getBytes(StandardCharsets.UTF_8));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_tts_ll));
        ActivityController<ExtractCopyActivity> screen = next(home);
        ExtractCopyActivity extract = screen.get();
        View txt = tab(extract, ExtractCopyTxtFragment.class);
        tap(txt.findViewById(R.id.m_add_ll));
        TextWordActivity files = AppTestSupport.<TextWordActivity>next(extract).get();
        ListView list = files.findViewById(R.id.m_txt_lv);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Position 1 is picked in the full list; the filter that follows leaves one item, and next
        // must then refuse and ask for a new pick.
        shadowOf(list).performItemClick(1);
        ((EditText) files.findViewById(R.id.m_input_et)).setText("清单");
        assertEquals(1, list.getAdapter().getCount());
        tap(files.findViewById(R.id.m_next_tv));
        // The file screen stays open and shows a tip dialog instead.
        assertFalse(files.isFinishing());
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("请先选择音频，然后才可以进入下一步！"));
        // the extraction screen leaves the app's event bus, as Android would close it
        screen.pause().stop().destroy();
    }

    @Test
    public void picturesPickedForAnEarlierPostAreNotSavedWithTheNextOne() throws Exception {
        String userId = AppTestSupport.signIn("13800002205");
        StubServer.setVip(userId, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        String first = StubServer.putFile("first.png", PhotoTextTest.png());
        String second = StubServer.putFile("second.png", PhotoTextTest.png());
        ExtractCopyActivity extract = openExtract();
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        View link = tab(extract, ExtractCopyLinkFragment.class);
        RecyclerView pictures = link.findViewById(R.id.m_recycler_view);
        // the first post's pictures are all picked
        ((EditText) link.findViewById(R.id.m_link_et)).setText(shareText("第一组图", first));
        tap(link.findViewById(R.id.m_extract_tv));
        assertTrue(waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1));
        tap(link.findViewById(R.id.m_select_ll));
        // the next post: nothing of it is picked, so nothing is saved
        tap(link.findViewById(R.id.m_clear_link_ll));
        ((EditText) link.findViewById(R.id.m_link_et)).setText(shareText("第二组图", second));
        tap(link.findViewById(R.id.m_extract_tv));
        // Nothing is picked on the second post, so the wait is on the save button becoming visible
        // rather than on a count.
        assertTrue(waitFor(() -> link.findViewById(R.id.m_create_tv).getVisibility() == View.VISIBLE));
        tap(link.findViewById(R.id.m_create_tv));
        // Saving is refused because the pick made for the first post no longer applies.
        assertEquals("请选择要保存的图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDamagedRecordingTellsThatExtractionFailed() throws Exception {
        AppTestSupport.signIn("13800002302");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // An .m4a holding plain text is what makes the conversion fail.
        File recording = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "损坏的录音.m4a");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), "这不是一段录音".getBytes(StandardCharsets.UTF_8));
        ExtractCopyActivity extract = openExtract();
        View local = tab(extract, ExtractCopyVideoFragment.class);
        tap(local.findViewById(R.id.m_add_ll));
        AddMediaActivity add = AppTestSupport.<AddMediaActivity>next(extract).get();
        tap(add.findViewById(R.id.m_right_tv));
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(recording.getAbsolutePath(), recording.getName()));
        shadowOf(add).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        // the conversion to mp3 fails: the user is told instead of waiting forever
        assertTrue(waitFor(() -> "提取失败!".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // After the failure the result field stays empty.
        assertEquals("", text(local, R.id.m_result_et));
        // screens of earlier tests still hear the pick: their failed conversions end meanwhile
        waitFor(() -> false, 2000);
    }
}
