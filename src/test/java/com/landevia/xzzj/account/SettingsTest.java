/*
 * Drives the settings screen end to end under Robolectric against the stub server. It covers
 * reaching settings from the mine tab, clearing cached files, logging out, and deleting the
 * account through the unregister page. Each test starts from storage prepared for it and a user
 * reloaded from that storage, signs in by phone number, then checks both the screen (visibility,
 * toasts, dialog text) and what the stub server logged or still holds. The shared confirm helper
 * presses the positive button of whichever dialog was shown last, so it has to run right after the
 * tap that opens that dialog.
 */
package com.landevia.xzzj.account;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.SetActivity;
import com.landevia.xzzj.activity.mine.UnregisterActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings: log out, clear the cache, delete the account (job 39). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Server setup runs once for the whole class, not before each test.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        // Storage is prepared first so that UserManager.load reads the user from this test's
        // storage and not from what an earlier test left.
        AppTestSupport.storage();
        UserManager.load();
    }

    /** Taps the right-hand button of the tip dialog on top. */
    static void confirm() {
        // getLatestDialog returns the most recently shown dialog, so confirm must follow the tap
        // that opens it; the isShowing check fails at once if that dialog is already gone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_common_tv_rigth).performClick();
    }

    @Test
    public void settingsFromTheMineTabLogOutAndClearTheCache() throws Exception {
        String userId = signIn("13800003901");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        GridView options = home.findViewById(R.id.m_option2_gv);
        // Position 3 of the option grid is the entry that opens SetActivity; view, position and id
        // are all passed so the grid's listener sees an ordinary item click.
        options.performItemClick(options.getChildAt(3), 3, 3);
        SetActivity set = AppTestSupport.<SetActivity>next(home).get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.m_out_login_tv).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.m_unregister_ll).getVisibility());

        File conf = new File(CommonConfig.getConfPath(), "config.json");
        File image = new File(CommonConfig.getImagePath(), "a.png");
        conf.getParentFile().mkdirs();
        image.getParentFile().mkdirs();
        // Both files get created so clearing has something to delete; createNewFile returns false
        // for a file already there, which fails the test instead of passing on leftovers.
        assertTrue(conf.createNewFile() && image.createNewFile());
        tap(set.findViewById(R.id.m_clear_ll));
        confirm();
        assertEquals("清除缓存成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(conf.exists() || image.exists());
        // The music file is not created here yet must still exist afterwards: clearing covers the
        // conf and image folders but leaves the music folder alone.
        assertTrue(new File(CommonConfig.getMusicPath(), "diamond.mp3").exists());

        tap(set.findViewById(R.id.m_out_login_tv));
        // The settings screen finishes and the in-memory login is cleared at once, while the
        // server's logout line and the home screen's sign-in text arrive later, hence waitFor for
        // those two.
        assertTrue(set.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(waitFor(() -> StubServer.log().contains("user " + userId + " logged out")));
        assertTrue(waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("请登录")));
    }

    @Test
    public void theAccountIsDeletedOnTheServerAfterConfirming() throws Exception {
        String phone = "13800003902";
        signIn(phone);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.m_unregister_ll));
        UnregisterActivity unregister = AppTestSupport.<UnregisterActivity>next(set).get();
        // The unregister page's WebView must load unregister.html from the server address taken
        // from the xzzj.server system property.
        assertEquals(System.getProperty("xzzj.server") + "/newapp/unregister.html",
                shadowOf((android.webkit.WebView) unregister.findViewById(R.id.webView1)).getLastLoadedUrl());

        // cancelling keeps the account
        tap(unregister.findViewById(R.id.confirm));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_left).performClick();
        // Here waitFor must return false: the phone has to keep resolving to a user id for the
        // whole 500 ms limit after cancelling.
        assertFalse(waitFor(() -> StubServer.userIdByPhone(phone) == null, 500));

        tap(unregister.findViewById(R.id.confirm));
        confirm();
        assertTrue(waitFor(unregister::isFinishing));
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.userIdByPhone(phone));
        assertFalse(UserManager.getInstance().isLogin());
        // Both the in-memory user and one freshly loaded from storage must be signed out, so the
        // deletion is stored and not only held in memory.
        assertFalse(UserManager.load().isLogin());

        // with no account left the server refuses, and the screen says so
        UnregisterActivity again = Robolectric.buildActivity(UnregisterActivity.class).setup().get();
        tap(again.findViewById(R.id.confirm));
        confirm();
        // With the account already gone, confirming again must put the server's refusal text into
        // the latest dialog and leave the screen open.
        assertTrue(waitFor(() -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("认证出错")));
        assertFalse(again.isFinishing());
    }
}
