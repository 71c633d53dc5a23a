/*
 * Drives the mine tab of the home screen under Robolectric to check redeeming codes and the bills
 * list against the stub server. Each test either signs in or stays signed out, registers codes
 * with StubServer, builds the home screen on its mine tab with mine(), and opens grid entries by
 * their visible text through option(). redeem() fills the code dialog, taps its pay button and
 * waits both for a toast and for the dialog to close, so callers get the app's reply only after
 * the dialog is gone.
 */
package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.BillsActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.db.UserManager;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The mine tab's 兑换码 (redeem a code, "1140") and 消费记录 (bills, "1030"). */
@RunWith(RobolectricTestRunner.class)
public class RedeemAndBillsTest {

    /**
     * Runs once for the class, before any test, so all tests here share the one stub server and
     * whatever it has recorded.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        // Runs before each test; UserManager.load() comes after storage is prepared, so the user
        // state each test starts from is read after that step.
        AppTestSupport.storage();
        UserManager.load();
    }

    /** The home screen on its mine tab. */
    private static HomeActivity mine() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the mine tab is tapped.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        return home;
    }

    /** Taps the entry of the mine tab's option grid that shows this text. */
    private static void option(HomeActivity home, String name) {
        GridView grid = home.findViewById(R.id.m_option_gv);
        // Only the grid's created child views are searched, each by its visible texts; an entry
        // that has no child view is not found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (visibleTexts(grid.getChildAt(i)).contains(name)) {
                // The child, its position and the position again as the id go to performItemClick,
                // which is how a user's tap reaches the grid's item listener; the short idle gives
                // the click's effects time to appear.
                grid.performItemClick(grid.getChildAt(i), i, i);
                AppTestSupport.idleFor(10);
                return;
            }
        }
        // The grid's texts in the message show which entries were there when the name was missing.
        throw new AssertionError(name + " not in " + visibleTexts(grid));
    }

    /** Opens 兑换码 and redeems the code; returns what the app said. */
    private static String redeem(HomeActivity home, String code) {
        option(home, "兑换码");
        // The latest dialog is taken to be the one the 兑换码 entry has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.m_coupon_et)).setText(code);
        // Clearing the toast record before the tap makes the wait below see only the toast this
        // redemption produces, not a reply from an earlier call.
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.m_pay_tv));
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        // Because this helper waits for the dialog to close, the dialog closes after a rejected
        // code as well as an accepted one.
        assertTrue(waitFor(() -> !dialog.isShowing()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRedeemedCodeGivesTheUserWhatTheServerSaysAndShowsInTheBills() throws Exception {
        String userId = signIn("13800004601");
        // Going by the bill text checked below, this code gives 30 member days and 100 coins.
        StubServer.addRedeemCode("XZ-VIP-30", 30, 100);
        HomeActivity home = mine();
        assertEquals("兑换成功", redeem(home, "XZ-VIP-30"));
        TextView vipTime = home.findViewById(R.id.m_viptime_tv);
        // The expiry label is filled after the redemption, so the test waits for its prefix rather
        // than reading it at once.
        assertTrue(waitFor(() -> vipTime.getText().toString().startsWith("会员到期时间:")));
        assertTrue(ChargeManager.getInstance().isVip());

        option(home, "消费记录");
        BillsActivity bills = AppTestSupport.<BillsActivity>next(home).get();
        // The bill row names the code and what it gave, and the amount column shows +100, the coin
        // figure registered above.
        assertTrue(waitFor(() -> visibleTexts(bills.getWindow().getDecorView())
                .containsAll(List.of("兑换码XZ-VIP-30：会员30天：金币100", "+100"))));
        // A hidden empty view shows the list has rows rather than its placeholder.
        assertEquals(View.GONE, bills.findViewById(R.id.m_empty_ll).getVisibility());
    }

    @Test
    public void aWrongOrUsedCodeGivesNothing() throws Exception {
        signIn("13800004602");
        // This code gives 50 coins and no member days, so redeeming it leaves the user without
        // membership, which the isVip check below relies on.
        StubServer.addRedeemCode("XZ-COINS-50", 0, 50);
        HomeActivity home = mine();
        // A code the server never had gets the same reply as a used one.
        assertEquals("兑换码无效或已使用", redeem(home, "XZ-WRONG"));
        assertEquals("兑换成功", redeem(home, "XZ-COINS-50"));
        // a code is good once
        assertEquals("兑换码无效或已使用", redeem(home, "XZ-COINS-50"));
        assertFalse(ChargeManager.getInstance().isVip());

        option(home, "兑换码");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No code is typed before this tap; the check below passes only if a new toast replaced
        // the previous rejection.
        tap(dialog.findViewById(R.id.m_pay_tv));
        assertEquals("请输入兑换码号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void signedOutRedeemingAsksToLogInAndThereAreNoBills() throws Exception {
        // No signIn comes before this, so the test runs signed out.
        StubServer.addRedeemCode("XZ-SIGNED-OUT", 7, 0);
        HomeActivity home = mine();
        option(home, "兑换码");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.m_coupon_et)).setText("XZ-SIGNED-OUT");
        // redeem() is not used here because it waits for a toast and a closed dialog; signed out,
        // the tap starts the login screen instead.
        tap(dialog.findViewById(R.id.m_pay_tv));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        option(home, "消费记录");
        BillsActivity bills = AppTestSupport.<BillsActivity>next(home).get();
        // Signed out, the bills screen shows its empty view and a toast asking to log in; both
        // appear after it loads, hence the waits.
        assertTrue(waitFor(() -> bills.findViewById(R.id.m_empty_ll).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
    }
}
