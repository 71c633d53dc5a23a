/*
 * Starts the app from the splash screen to the home screen and checks the work done at start: the
 * once-a-day resets of stored counts and flags, the activation and retention reports sent to the
 * stub server, tab switching, and the update prompt when the server announces a newer version.
 * Stored settings are arranged through SPUtils and CommonSetting before launch. The server's event
 * log is read only from a count recorded just before, so events from earlier tests sharing the
 * server are not counted.
 */
package com.landevia.xzzj.shell;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.SplashActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home screen: its tabs, the daily resets and reports at start, the version check (job 2). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
    }

    private static String today() {
        // Seconds since the epoch go in as a string and come back as a yyyy-MM-dd day, the form
        // the stored day markers take, such as 2020-01-01.
        return TimeFormat.format(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
    }

    /** The app started from its launcher, the statement agreed to before, up to the home screen. */
    private static HomeActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] home = new Intent[1];
        // The splash screen's next started intent is polled until it appears; the one-element
        // array carries it out of the lambda.
        assertTrue(waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        // The home screen is built from the intent the splash started, keeping any extras it
        // carries.
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
    }

    /** The report events ("/retain/event") of the given type received since the given count. */
    private static List<JSONObject> retainEvents(int since, String type) {
        List<String> events = StubServer.events();
        // Log entries are a path, a space and a JSON body; only /retain/event entries from index
        // since onward are parsed.
        return events.subList(since, events.size()).stream()
                .filter(e -> e.startsWith("/retain/event "))
                .map(e -> {
                    try {
                        return new JSONObject(e.substring("/retain/event ".length()));
                    } catch (Exception x) {
                        // A body that is not JSON fails the test instead of being skipped.
                        throw new IllegalStateException(x);
                    }
                })
                .filter(e -> type.equals(e.optJSONObject("event").optString("type")))
                .collect(Collectors.toList());
    }

    @Test
    public void aStartOnANewDayResetsTheDailyCountsReportsRetentionAndTheTabsSwitch() throws Exception {
        SPUtils.put("version", Utils.getVersionCode());
        // Both day markers are set to a past day, so this launch counts as a new day but not a
        // first start.
        CommonSetting.instance().setIsTodayFirst("2020-01-01");
        CommonSetting.instance().setIsRetainFirst("2020-01-01");
        // These stored values are what a new day is expected to reset; the asserts after launch
        // read them back.
        SPUtils.put("active", true);
        SPUtils.put("RemoveCopyExtraction", 1);
        SPUtils.put("SignStatus", true);
        // Events logged before this count, by earlier tests, are left out of the checks below.
        int since = StubServer.events().size();

        HomeActivity home = launch();
        assertEquals(0, SPUtils.get("RemoveCopyExtraction", -1));
        assertEquals(false, SPUtils.get("SignStatus", true));
        assertEquals(today(), CommonSetting.instance().getIsTodayFirst());

        // the retention ("keep", type 3) report goes out once a day with the device's details
        assertTrue(waitFor(() -> retainEvents(since, "3").size() == 1));
        JSONObject base = retainEvents(since, "3").get(0).getJSONObject("base");
        assertEquals("zh_hans", base.getString("lg"));
        // The device id must be present and must differ from the language code.
        assertFalse(base.optString("deviceid").isEmpty() || base.optString("deviceid").equals("zh_hans"));
        assertEquals("aixzzj", base.getString("appid"));
        assertTrue(waitFor(() -> today().equals(CommonSetting.instance().getIsRetainFirst())));
        // A new day that is not the first start sends no activation report.
        assertTrue(retainEvents(since, "0").isEmpty());

        ViewPager pager = home.findViewById(R.id.viewpager);
        // The tabs map to pager pages 0 to 3 in the order home, creater, tool, mine.
        tap(home.findViewById(R.id.m_creater_ll));
        assertEquals(1, pager.getCurrentItem());
        tap(home.findViewById(R.id.m_tool_ll));
        assertEquals(2, pager.getCurrentItem());
        tap(home.findViewById(R.id.m_mine_ll));
        assertEquals(3, pager.getCurrentItem());
        // Signed out, the mine tab shows the login prompt.
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("请登录"));
        tap(home.findViewById(R.id.m_home_ll));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theFirstStartReportsActivationOnceAndNoRetention() throws Exception {
        SPUtils.put("version", Utils.getVersionCode());
        // No day marker is set before this launch; the count starts at 2 so its reset to 0 can be
        // seen.
        SPUtils.put("RemoveCopyExtraction", 2);
        int since = StubServer.events().size();
        launch();
        assertTrue(waitFor(() -> retainEvents(since, "0").size() == 1));
        assertEquals(today(), CommonSetting.instance().getIsRetainFirst());
        assertEquals(0, SPUtils.get("RemoveCopyExtraction", -1));

        // the home screen opened again the same day resets nothing and reports nothing again
        SPUtils.put("RemoveCopyExtraction", 2);
        int again = StubServer.events().size();
        // Built directly, without the splash, on the same day as the first launch.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The wait is expected to time out: no activation or retention event may arrive within
        // 2000.
        assertFalse(waitFor(() -> !retainEvents(again, "0").isEmpty() || !retainEvents(again, "3").isEmpty(), 2000));
        // The count keeps the 2 stored just before, so no reset ran on this start.
        assertEquals(2, SPUtils.get("RemoveCopyExtraction", -1));
    }

    @Test
    public void anOutdatedVersionIsToldToUpdate() throws Exception {
        // Both numbers are one above the app's version; the finally block sets them back to 0 so
        // later tests see no update.
        StubServer.setLatestVersion(Utils.getVersionCode() + 1, Utils.getVersionCode() + 1);
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前版本过低，请升级到最新版本后使用")));
            // the announced minimum is kept: the next return to the screen says the version is no longer valid
            home.pause().resume();
            View invalid = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(waitFor(() -> visibleTexts(invalid).contains(home.get().getString(R.string.invalid_version))));
        } finally {
            StubServer.setLatestVersion(0, 0);
        }
    }
}
