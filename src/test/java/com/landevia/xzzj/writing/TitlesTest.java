/*
 * Checks SubtitleActivity. With article text and a signed-in user its create button starts
 * ResultShowActivity, whose streamed reply is a numbered list of titles drawn from the article's
 * own phrases. With no text it toasts, and with text but no user it shows a sign-in dialog and
 * starts nothing.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.SubtitleActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9: titles for an article (文章标题); nothing in the app opens the screen, so it starts as its Intent. */
@RunWith(RobolectricTestRunner.class)
public class TitlesTest {

    /**
     * The expected titles quote phrases of this text, so editing it changes the first and second
     * titles checked below.
     */
    static final String TEXT = "周末我们去郊外露营，搭帐篷、生篝火、看星星。孩子们第一次在野外过夜，兴奋得睡不着觉。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    @Test
    public void anArticleGetsTitlesFromItsOwnPhrases() throws Exception {
        signIn("13800000901");
        SubtitleActivity screen = Robolectric.buildActivity(SubtitleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        tap(screen.findViewById(R.id.m_create_tv));
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Activity result = next(screen).get();
        assertEquals(ResultShowActivity.class, result.getClass());
        // The pattern needs a line starting "6. ", so the wait lasts until at least six numbered
        // titles have streamed.
        String titles = streamed(result, "1\\. .*\\n6\\. .*");
        assertTrue(titles, titles.startsWith("1. 孩子们第一次在野外过夜\n"));
        assertTrue(titles, titles.contains("\n2. 周末我们去郊外露营\n"));
    }

    @Test
    public void anEmptyArticleOrNoSignInSendsNothing() throws Exception {
        SubtitleActivity screen = Robolectric.buildActivity(SubtitleActivity.class).setup().get();
        tap(screen.findViewById(R.id.m_create_tv));
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        tap(screen.findViewById(R.id.m_create_tv));
        // Unlike the summary screen, this screen answers a missing sign-in with a dialog, not a
        // start of the pre-login screen.
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您尚未登录，请先登录!"));
        // A null next start shows the dialog is all that happened.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
