/*
 * Checks the ban flow on Robolectric against the stub server. A banned account's request brings up
 * a notice dialog and creates a ban record in BanManager, and the about page and ban list then
 * show that record. Refreshing membership on the mine tab drops the record once the server lifts
 * the ban, and keeps it while the ban stands. Each test starts from reset storage and a cleared
 * BanManager, and the stub server's banned flag drives what the app does.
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
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.mine.AboutActivity;
import com.landevia.xzzj.activity.mine.BanActivity;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.anchor.UserInfoManager;
import com.landevia.xzzj.db.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The ban notice (job 43): a banned account's request, the notice, the ban list, "刷新会员". */
@RunWith(RobolectricTestRunner.class)
public class BanTest {

    /**
     * Starts the shared stub server once for the class, before any test talks to it.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Clearing the ban map before each test keeps records from leaking between tests, so the
     * second test counts its violations from zero.
     */
    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
        BanManager.getInstance().clearBanMap();
    }

    /**
     * Returns the latest dialog's visible texts as one string, or an empty string when no dialog
     * was shown or it has been dismissed, so waitFor can poll it without a null check.
     */
    private static String noticeText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : visibleTexts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void aBannedAccountsRequestShowsTheNoticeAndRefreshingClearsTheRecord() throws Exception {
        String userId = signIn("13800004301");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AppTestSupport.remoteConfig();

        // the account is banned on the server: describing a picture ("1022") is refused with 406
        StubServer.setCoins(userId, 1);
        // Signing in again after setCoins picks up the server's state, and the wait on one coin
        // confirms it before the ban is switched on.
        signIn("13800004301");
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 1));
        StubServer.setBanned(userId, true);
        // Writes a 40x30 solid red PNG into the cache directory as the picture to describe.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ban.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AIDrawImageToTextActivity draw = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        tap(draw.findViewById(R.id.up_image_iv));
        // Tapping the upload image starts the media picker. Its intent is answered with a one-item
        // "select_result" list that holds the file.
        Intent pick = shadowOf(draw).getNextStartedActivity();
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getAbsolutePath(), picture.getName()));
        shadowOf(draw).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        // The 20000 ms wait covers the full round trip of the refused picture request before the
        // notice appears.
        tap(draw.findViewById(R.id.submit_gv));
        assertTrue(waitFor(() -> noticeText().contains("您的账号存在违规，请注意违规3次后账号即将封禁。"), 20000));
        // The first refusal records violation number "1", stored as a string for this user.
        assertEquals("1", BanManager.getInstance().getBanInfo(userId).number);

        // the about page now lists the ban
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Once a record exists, the about page's ban row is visible, and tapping it opens
        // BanActivity, whose list holds exactly that one record.
        assertEquals(View.VISIBLE, about.findViewById(R.id.m_ban_ll).getVisibility());
        tap(about.findViewById(R.id.m_ban_ll));
        BanActivity bans = AppTestSupport.<BanActivity>next(about).get();
        assertEquals(1, ((ListView) bans.findViewById(R.id.m_ban_lv)).getAdapter().getCount());

        // lifted on the server: "刷新会员" on the mine tab asks for the account's status and drops the record
        StubServer.setBanned(userId, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        tap(home.findViewById(R.id.refresh_vip_tv));
        assertTrue(waitFor(() -> BanManager.getInstance().getBanInfo(userId) == null));
        // A new BanActivity is built so that its list reflects BanManager after the record was
        // dropped.
        bans = Robolectric.buildActivity(BanActivity.class).setup().get();
        assertEquals(0, ((ListView) bans.findViewById(R.id.m_ban_lv)).getAdapter().getCount());
    }

    @Test
    public void theThirdViolationBansAndTheMineTabShowsIt() throws Exception {
        String userId = signIn("13800004302");
        StubServer.setBanned(userId, true);
        AppTestSupport.remoteConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Calls handleBan three times directly instead of making three refused requests. The third
        // call sets state "1" and shows the notice that asks the user to contact support.
        for (int i = 1; i <= 3; i++) {
            BanManager.getInstance().handleBan(home, userId);
        }
        // Lets the posted dialog work run before the assertions read it.
        AppTestSupport.idleFor(100);
        assertEquals("1", BanManager.getInstance().getBanInfo(userId).state);
        // The notice text is passed as the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(noticeText(), noticeText().contains("您的账号存在违规，请联系客服解封"));
        assertTrue(noticeText().contains("联系客服"));

        tap(home.findViewById(R.id.m_mine_ll));
        assertTrue(waitFor(() -> home.findViewById(R.id.m_ban_iv).getVisibility() == View.VISIBLE));
        // still banned: refreshing keeps the record
        int before = StubServer.log().size();
        tap(home.findViewById(R.id.refresh_vip_tv));
        assertTrue(waitFor(() -> StubServer.log().subList(before, StubServer.log().size()).stream()
                .anyMatch(l -> l.startsWith("service 1113"))));
        // A false result from the 1000 ms wait means the record was still present after the
        // refresh request had been logged.
        assertFalse(waitFor(() -> BanManager.getInstance().getBanInfo(userId) == null, 1000));
    }
}
