/*
 * Checks the mine tab's customer-service option. For a signed-in user, the stub server supplies a
 * QR code address. That address is cached in SPUtils under a per-user key, and its picture is
 * shown, reused on the next visit without another request, and saved to the gallery. With the
 * "customerService" flag set in the remote config, the option opens a web help page instead. A
 * signed-out user is sent to the pre-login screen.
 */
package com.landevia.xzzj.account;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.AddGroupActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.mine.WeChatServiceActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SPUtils;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Customer service: the WeChat service QR code ("1186") or the service page (job 42). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Starts the shared stub server once for the class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
    }

    /** Taps the mine tab's option with this text. */
    static void option(HomeActivity home, String text) {
        tap(home.findViewById(R.id.m_mine_ll));
        GridView grid = home.findViewById(R.id.m_option_gv);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleTexts(grid.getChildAt(i)).contains(text)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    @Test
    public void contactingServiceShowsTheServersQrCodeForTheUserAndSavesIt() throws Exception {
        String userId = signIn("13800004201");
        AppTestSupport.remoteConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        option(home, "联系客服");
        WeChatServiceActivity service = AppTestSupport.<WeChatServiceActivity>next(home).get();

        // Waits until a non-empty address is cached under "CreateQyQrCode" plus the user id. An
        // empty string means nothing is cached yet.
        assertTrue(waitFor(() -> !((String) SPUtils.get("CreateQyQrCode" + userId, "")).isEmpty()));
        // the code's text (the service address with the user's remark) is in the picture's address
        String cached = URLDecoder.decode(URLDecoder.decode((String) SPUtils.get("CreateQyQrCode" + userId, ""), "UTF-8"), "UTF-8");
        assertTrue(cached, cached.contains(System.getProperty("xzzj.server") + "/qr?text="));
        assertTrue(cached, cached.contains("AI写作管家_安卓_" + userId));
        ImageView qr = service.findViewById(R.id.qr_iv);
        assertTrue(waitFor(() -> qr.getDrawable() != null));

        // the code is kept for its lifetime: the next visit asks the server for none
        int requests = StubServer.log().size();
        // A second service screen built after caching must log no request containing "1186" within
        // 1000 ms.
        Robolectric.buildActivity(WeChatServiceActivity.class).setup();
        assertFalse(waitFor(() -> StubServer.log().subList(requests, StubServer.log().size()).stream()
                .anyMatch(l -> l.contains("1186")), 1000));

        // The storage permission is granted just before the picture is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        tap(service.findViewById(R.id.save_tv));
        assertTrue(waitFor(() -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theServicePageOpensWhenConfiguredAndSignedOutUsersAreSentToSignIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        option(home, "联系客服");
        // While signed out, the option starts PreLoginActivity.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signIn("13800004202");
        // Switches the flag on and reloads the config. The finally block switches it back and
        // reloads, so later tests see the default even if an assertion fails.
        StubServer.setConfig("customerService", true);
        try {
            AppTestSupport.remoteConfig();
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            option(home, "联系客服");
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(AddGroupActivity.class.getName(), page.getComponent().getClassName());
            // Feeds the started intent to a new AddGroupActivity, whose web view must have loaded
            // the help page under the stub server's address.
            AddGroupActivity group = Robolectric.buildActivity(AddGroupActivity.class, page).setup().get();
            assertEquals(System.getProperty("xzzj.server") + "/static/help.html",
                    shadowOf((android.webkit.WebView) group.findViewById(R.id.webView1)).getLastLoadedUrl());
        } finally {
            StubServer.setConfig("customerService", false);
            AppTestSupport.remoteConfig();
        }
    }
}
