package com.landevia.xzzj.extract;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.tools.ExtractCopyActivity;

import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExtractCopyTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    /** Two seconds of silence as a WAV file. */
    static byte[] wav(int seconds) throws Exception {
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        byte[] pcm = new byte[8000 * 2 * seconds];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm), format, 8000L * seconds),
                AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    @Test
    public void copyFromAVideoLink() throws Exception {
        AppTestSupport.signIn("13800002201");
        String url = StubServer.putFile("spring.wav", wav(2));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_tts_ll).performClick();
        ExtractCopyActivity extract = AppTestSupport.<ExtractCopyActivity>next(home).get();
        View page = extract.findViewById(R.id.vp);
        EditText link = page.findViewById(R.id.m_link_et);
        link.setText("3.51 复制打开抖音，看看【小园的作品】春天的桃花开了 # 风景 " + url + " 04/16 abc:/");
        page.findViewById(R.id.m_extract_tv).performClick();
        EditText result = page.findViewById(R.id.m_result_et);
        assertTrue(waitFor(() -> result.getText().length() > 0, 20000));
        System.out.println("RESULT " + result.getText());
        System.out.println(visibleTexts(page));
    }

    @Test
    public void copyFromLocalMedia() throws Exception {
        AppTestSupport.signIn("13800002301");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        java.io.File movies = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "会议录音.wav");
        movies.getParentFile().mkdirs();
        java.nio.file.Files.write(movies.toPath(), wav(3));
        ExtractCopyActivity extract = Robolectric.buildActivity(ExtractCopyActivity.class).setup().get();
        ViewPager pager = extract.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        AppTestSupport.idleFor(100);
        View page = ((androidx.fragment.app.FragmentActivity) extract).getSupportFragmentManager().getFragments().get(1).getView();
        AppTestSupport.tap(page.findViewById(R.id.m_add_ll));
        com.landevia.xzzj.activity.tools.AddMediaActivity add = AppTestSupport.<com.landevia.xzzj.activity.tools.AddMediaActivity>next(extract).get();
        AppTestSupport.tap(add.findViewById(R.id.m_right_tv));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick);
        java.util.ArrayList<com.dmcbig.mediapicker.entity.Media> list = new java.util.ArrayList<>();
        list.add(new com.dmcbig.mediapicker.entity.Media(movies.getAbsolutePath(), movies.getName()));
        shadowOf(add).receiveResult(pick, 19901026, new Intent().putParcelableArrayListExtra("select_result", list));
        EditText result = page.findViewById(R.id.m_result_et);
        assertTrue(waitFor(() -> result.getText().length() > 0, 20000));
        System.out.println("RESULT " + result.getText());
        System.out.println(visibleTexts(page));
    }

    @Test
    public void textFromAWordFile() throws Exception {
        AppTestSupport.signIn("13800002401");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        java.io.File docs = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Documents/计划.docx");
        docs.getParentFile().mkdirs();
        try (org.apache.poi.xwpf.usermodel.XWPFDocument doc = new org.apache.poi.xwpf.usermodel.XWPFDocument();
             java.io.FileOutputStream out = new java.io.FileOutputStream(docs)) {
            doc.createParagraph().createRun().setText("春季读书计划：每周读完一本书。");
            doc.write(out);
        }
        ExtractCopyActivity extract = Robolectric.buildActivity(ExtractCopyActivity.class).setup().get();
        ViewPager pager = extract.findViewById(R.id.vp);
        pager.setCurrentItem(2);
        AppTestSupport.idleFor(100);
        View page = extract.getSupportFragmentManager().getFragments().get(2).getView();
        AppTestSupport.tap(page.findViewById(R.id.m_add_ll));
        com.landevia.xzzj.activity.tools.TextWordActivity words = AppTestSupport.<com.landevia.xzzj.activity.tools.TextWordActivity>next(extract).get();
        android.widget.ListView lv = words.findViewById(R.id.m_txt_lv);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() > 0));
        System.out.println(visibleTexts(words.getWindow().getDecorView()));
        shadowOf(lv).performItemClick(0);
        AppTestSupport.tap(words.findViewById(R.id.m_next_tv));
        EditText result = page.findViewById(R.id.m_result_et);
        assertTrue(waitFor(() -> result.getText().length() > 0));
        System.out.println("RESULT " + result.getText());
        System.out.println(visibleTexts(page));
    }
}
