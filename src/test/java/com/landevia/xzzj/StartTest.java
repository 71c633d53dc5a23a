/*
 * Checks the app's first start under Robolectric against StubServer. Agreeing to the statement
 * reaches HomeActivity, and its four tabs show their content. Refusing the statement shows the
 * agreement dialog and keeps the splash open. The server starts once for the class, and each test
 * begins with emptied shared storage.
 */
package com.landevia.xzzj;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.SplashActivity;
import com.landevia.xzzj.activity.StatementActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, the first-run statement, and on to the home screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; the server address property stays set for every test.
        AppTestSupport.server();
    }

    @Before
    public void device() {
        // Emptying the storage also resets the app's click guards before each test.
        AppTestSupport.storage();
    }

    @Test
    public void agreeingToTheStatementLeadsToHomeWithItsTabsFilled() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<StatementActivity> statement = next(splash.get());
        assertEquals(StatementActivity.class, statement.get().getClass());
        statement.get().findViewById(R.id.m_sure_tv).performClick();

        Intent[] home = new Intent[1];
        // Polls the splash's next started activity; the lambda stores it in the one-element array
        // so the assertions below can read it.
        assertTrue(waitFor(() -> (home[0] = shadowOf(splash.get()).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
        // home tab from sort_home.data, creator tab from sort.data, chat tools from the server's
        // "1018" list, the mine tab's own menu
        View window = activity.getWindow().getDecorView();
        // The home tab's texts appear only after loading, so this waits up to 10 s for one of
        // them.
        assertTrue(waitFor(() -> visibleTexts(window).contains("文章续写")));
        assertTrue(visibleTexts(window).containsAll(List.of("首页", "创作", "对话", "我的")));
        clickText(window, "创作");
        assertTrue(waitFor(() -> visibleTexts(window).contains("文本校对")));
        clickText(window, "对话");
        // On the chat tab, the tools list sits under a second tab. frames advances the views'
        // scrolls so that page slides in before its texts are checked.
        clickText(window, "工具");
        AppTestSupport.frames(window, 500);
        assertTrue(waitFor(() -> visibleTexts(window).contains("写作助手")));
        clickText(window, "我的");
        assertTrue(waitFor(() -> visibleTexts(window).contains("会员中心")));
    }

    @Test
    public void refusingTheStatementShowsTheAgreementAndStaysOnTheSplash() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<StatementActivity> statement = next(splash.get());
        statement.get().findViewById(R.id.m_cancle_tv).performClick();

        // Cancelling opens a dialog instead of starting a new screen.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(agreement.getWindow().getDecorView()).toString().contains("《隐私政策》及《用户协议》"));
        // Three seconds with no started activity show that the splash does not move on. peek
        // leaves the queue untouched, so the next line can confirm it is empty.
        assertFalse(waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 3000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
    }
}
