/*
 * Drives the home screen under Robolectric to check logging in to the PC site by scanning its QR
 * code, and the PC link on the mine tab. openScanner opens the scanner from a signed-in home
 * screen and returns its recorded request. scanned hands a scanner result back to that request, so
 * a login test calls openScanner once and then scanned once for every code it reads. The stub
 * server is shared by the whole class, while storage and the user manager are prepared again
 * before each test. The last test uses neither helper, because it checks the signed-out state and
 * the camera permission prompt.
 */
package com.landevia.xzzj.shell;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.Intents;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.mine.ScanActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging in to the PC site by scanning its QR code ("1168"), and the PC link (job 3). */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    /**
     * Runs once before any test of the class, so every test shares what AppTestSupport.server
     * prepares.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        // Storage comes first, and UserManager.load follows so the user manager reads the storage
        // that step prepared.
        AppTestSupport.storage();
        UserManager.load();
    }

    /** The mine tab's scan button: the scanner the signed-in user opens on the home screen. */
    private static ShadowActivity.IntentForResult openScanner(HomeActivity home) {
        // The camera is granted before the tap so the scan button starts ScanActivity for a result
        // instead of showing the permission dialog that the last test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The mine tab is opened first, so the scan button belongs to the shown page when it is
        // tapped.
        tap(home.findViewById(R.id.m_mine_ll));
        tap(home.findViewById(R.id.m_scan_iv));
        // The recorded request is returned so scanned can answer this same intent later.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan;
    }

    /** The camera reads a code; the scanner hands back its text. */
    private static void scanned(HomeActivity home, ShadowActivity.IntentForResult scan, String text) {
        // Clearing the toasts means a later getTextOfLatestToast can only see what this scan
        // caused, not the reply to an earlier scan.
        ShadowToast.reset();
        // Builds the intent a ZXing scanner returns: the code's text under RESULT and the QR_CODE
        // format.
        Intent result = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        // RESULT_OK delivers the intent to the home screen as the scanner's answer to its request.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void scanningThePcSitesCodeLogsThePcSiteIn() throws Exception {
        String userId = signIn("13800000301");
        // The home screen is built after signIn so it starts with the user already signed in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult scan = openScanner(home);

        // the code the PC site shows
        String scene = StubServer.newPcLoginScene();
        scanned(home, scan, scene);
        // The stub server records which user claimed the scene, so a match shows that the login
        // reached the server for this user.
        assertTrue(waitFor(() -> userId.equals(StubServer.pcLoginUser(scene))));
        assertTrue(waitFor(() -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast())));

        // the same code a second time is refused
        scanned(home, scan, scene);
        // A scene can be claimed only once, so the same text sent again gets the server's refusal
        // as the toast.
        assertTrue(waitFor(() -> "二维码已被使用".equals(ShadowToast.getTextOfLatestToast())));

        // a cancelled scan sends nothing
        String other = StubServer.newPcLoginScene();
        // A cancelled scan comes back with RESULT_CANCELED and no data.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        // other is a scene nobody has scanned, so it must still show no user when the wait ends; a
        // login request sent despite the cancel would fill it in.
        assertFalse(waitFor(() -> !"".equals(StubServer.pcLoginUser(other)), 1000));
    }

    @Test
    public void aCodeThePcSiteNeverShowedGetsTheServersReason() throws Exception {
        signIn("13800000303");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The text is a link the stub server never issued as a scene.
        scanned(home, openScanner(home), "https://example.com/not-a-login-code");
        // The toast carries the server's reason for refusing the code, not a message of the app.
        assertTrue(waitFor(() -> "二维码已失效，请刷新后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowToast.showedToast("扫码登录成功"));
    }

    @Test
    public void thePcLinkIsShownToSignedInUsersOnlyAndScanningNeedsTheCamera() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        // With no one signed in the scan button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.m_scan_iv).getVisibility());
        tap(home.findViewById(R.id.m_pc_iv));
        // Tapping the PC link while signed out opens the login screen instead of the dialog.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000302");
        AppTestSupport.remoteConfig();
        // The screen is built again after signing in, so it reads the signed-in user and the
        // remote config loaded just before.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        tap(home.findViewById(R.id.m_pc_iv));
        // The dialog shows the server address from the xzzj.server system property followed by
        // /pc.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(System.getProperty("xzzj.server") + "/pc"));

        // without the camera permission the scan asks for it first
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // screens started so far
        }
        // The queue of started screens was drained just above, so the null check below concerns
        // only this tap; the camera was never granted in this test.
        tap(home.findViewById(R.id.m_scan_iv));
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // Instead of the scanner, a dialog explains that the camera is needed for scanning.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("相机权限用于扫码登录打开相机进行扫描"));
    }
}
