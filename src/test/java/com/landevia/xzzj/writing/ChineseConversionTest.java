/*
 * Tests the simplified/traditional conversion screen. Converting to simplified works for a
 * signed-in user. Converting to traditional is checked guard by guard on one screen instance: the
 * empty-input toast, the sign-in dialog, the non-VIP toast with the result panel left hidden, and
 * finally a result after becomeVip. The converted helper waits for the result panel to appear and
 * then reads its text.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.becomeVip;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.ChangeTextActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: simplified ↔ traditional Chinese (简繁转换); to traditional is for VIPs only. */
@RunWith(RobolectricTestRunner.class)
public class ChineseConversionTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    /**
     * Returns the result text only once the result panel is visible, failing the test if it never
     * appears.
     */
    private static String converted(ChangeTextActivity screen) {
        TextView result = screen.findViewById(R.id.m_change_tv);
        assertTrue(waitFor(() -> screen.findViewById(R.id.m_change_ll).getVisibility() == View.VISIBLE));
        return result.getText().toString();
    }

    @Test
    public void traditionalTextBecomesSimplified() throws Exception {
        signIn("13800001101");
        ChangeTextActivity screen = Robolectric.buildActivity(ChangeTextActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("我們的國家歷史悠久，這裡風景優美。");
        tap(screen.findViewById(R.id.m_simple_tv));
        assertEquals("我们的国家历史悠久，这里风景优美。", converted(screen));
    }

    @Test
    public void toTraditionalNeedsSignInAndVip() throws Exception {
        ChangeTextActivity screen = Robolectric.buildActivity(ChangeTextActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.m_input_et);
        // Before any sign-in, an empty input gets its toast, so the empty check runs ahead of the
        // sign-in check.
        tap(screen.findViewById(R.id.m_complicated_tv));
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        input.setText("简体字转换成繁体字");
        tap(screen.findViewById(R.id.m_complicated_tv));
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您尚未登录，请先登录!"));

        // signIn returns the user id that becomeVip needs later.
        String userId = signIn("13800001102");
        // The same screen instance picks up the sign-in without being rebuilt.
        tap(screen.findViewById(R.id.m_complicated_tv));
        assertEquals("您还不是会员,此功能需开通会员才可使用!", ShadowToast.getTextOfLatestToast());
        // Being refused for lack of VIP leaves the result panel GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.m_change_ll).getVisibility());

        becomeVip(userId);
        tap(screen.findViewById(R.id.m_complicated_tv));
        assertEquals("簡體字轉換成繁體字", converted(screen));
    }
}
