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
}
