/*
 * Exercises the membership purchase screen and the orders the stub server records. Tests reach the
 * screen from the mine tab, or build it directly with charge(), which waits for the plan list.
 * They then go through the agreement, the pay method and the pay tip. The orders in these tests
 * stay unpaid, so each test reads the recorded order through lastOrder() and checks that the user
 * is still not a VIP. Other tests cover the coupon offered on leaving, the login gate for a
 * signed-out user, and a VIP who is offered no coupon on leaving.
 */
package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.tip;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.activity.mine.PreLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // a new start of the app: the signed-in user is read from its storage (none yet)
        UserManager.load();
    }

    /**
     * Collects the visible texts of the whole window, so plan names can be matched whichever view
     * holds them.
     */
    private static List<String> texts(android.app.Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The last order the server made. */
    static Map<String, String> lastOrder() {
        // The newest order is taken as the last one in the server's list; on an empty list get(-1)
        // throws IndexOutOfBoundsException, so call this only after a payment was started.
        List<Map<String, String>> orders = StubServer.orders();
        return orders.get(orders.size() - 1);
    }

    @Test
    public void buyingVipMakesAnOrderThatStaysUnpaidAndTheUserStaysWithoutVip() throws Exception {
        // signIn returns the user id, which is compared with the order's userid.
        String userId = signIn("13800004401");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        // The mine tab is opened first so the charge button is on screen.
        tap(home.findViewById(R.id.m_charge_iv));
        ChargeActivity charge = AppTestSupport.<ChargeActivity>next(home).get();
        // the plans of "1041", dearest first and chosen
        assertTrue(waitFor(() -> texts(charge).containsAll(List.of("终身会员", "12个月", "3个月", "1个月"))));
        // The dearest plan is chosen by default, so the pay button shows its price, 398.
        assertEquals("确认协议并支付￥398", ((TextView) charge.findViewById(R.id.m_pay_tv)).getText().toString());

        tap(charge.findViewById(R.id.m_pay_tv));
        // the VIP agreement, then the pay method, then the pay tip
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_alipay_ll));
        tip("确认支付");
        // The payment never completes here, so the toast is the signal that the order was placed
        // and left.
        assertTrue(waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> order = lastOrder();
        assertEquals(userId, order.get("userid"));
        assertEquals("vip.forever", order.get("productId"));
        assertEquals("398", order.get("fee"));
        assertEquals("alipay", order.get("channel"));
        assertEquals("unpaid", order.get("status"));

        // back on the mine tab, refreshing the membership finds none
        charge.finish();
        tap(home.findViewById(R.id.refresh_vip_tv));
        TextView vipTime = home.findViewById(R.id.m_viptime_tv);
        // The text goes back to the invitation to buy within 3 seconds, which shows the refresh
        // found no membership.
        assertTrue(waitFor(() -> vipTime.getText().toString().equals("开通会员尊享高级特权"), 3000));
        assertFalse(ChargeManager.getInstance().isVip());
    }

    /** The membership screen as the VIP gates open it, with its plans loaded. */
    static ChargeActivity charge() {
        // Built without an intent, as the VIP gates start it, then polled until the lifetime plan
        // has loaded.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(charge).contains("终身会员")));
        return charge;
    }

    @Test
    public void aCouponIsOfferedOnLeavingAndLowersTheOrder() throws Exception {
        String userId = signIn("13800004402");
        // The coupon is put on the server before the screen opens, so the fetch after the plans
        // load can find it.
        StubServer.addCoupon(userId, "vip.forever", "50");
        ChargeActivity charge = charge();
        // the coupons ("1076") are fetched once the plans are in, kept, then sorted to their plans
        assertTrue(waitFor(() -> !"".equals(SPUtils.get("All_Coupon", ""))));
        // The condition never holds, so this only lets 300 ms pass while the coupons are sorted to
        // their plans before leaving.
        waitFor(() -> false, 300);

        // With a coupon available, back shows the offer dialog instead of closing the page.
        charge.onBackPressed();
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon.isShowing());
        assertEquals("50", ((TextView) coupon.findViewById(R.id.m_price_tv)).getText().toString());
        tap(coupon.findViewById(R.id.m_buy_tv));
        // Buying without ticking the agreement box is refused with this toast, so the box is
        // ticked and the tap repeated.
        assertEquals("请先阅读并同意会员协议", ShadowToast.getTextOfLatestToast());
        tap(coupon.findViewById(R.id.m_choice_iv));
        tap(coupon.findViewById(R.id.m_buy_tv));
        // 398 less the coupon's 50 gives 348; the button shows "348.0", while the order below
        // records "348".
        assertEquals("确认协议并支付￥348.0", ((TextView) charge.findViewById(R.id.m_pay_tv)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_wx_ll));
        tip("确认支付");
        assertTrue(waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("348", lastOrder().get("fee"));
        assertEquals("wxpay", lastOrder().get("channel"));
        assertEquals("unpaid", lastOrder().get("status"));
        // A payment that does not complete leaves the page open.
        assertFalse(charge.isFinishing());
        assertFalse(ChargeManager.getInstance().isVip());
    }

    @Test
    public void aSignedOutUserIsSentToLogInBeforePaying() throws Exception {
        // No signIn here, and device() loaded no user, so this user is signed out.
        ChargeActivity charge = charge();
        // the tip's "点击查看" opens the rights table
        ArrayList<View> found = new ArrayList<>();
        charge.getWindow().getDecorView().findViewsWithText(found, "点击查看", View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws if no view shows the text, which fails the test at this point.
        TextView tips = (TextView) found.get(0);
        int at = tips.getText().toString().indexOf("点击查看");
        ((Spanned) tips.getText()).getSpans(at, at + 4, ClickableSpan.class)[0].onClick(tips);
        Dialog equity = ShadowDialog.getLatestDialog();
        assertTrue(equity.isShowing());
        tap(equity.findViewById(R.id.dialog_equity_close));
        assertFalse(equity.isShowing());

        tap(charge.findViewById(R.id.m_pay_tv));
        // Paying while signed out brings up a tip whose "登录" opens the login page.
        tip("登录");
        assertEquals(PreLoginActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        // leaving offers no coupon to a signed-out user
        charge.onBackPressed();
        assertTrue(charge.isFinishing());
    }

    @Test
    public void aVipUserSeesTheEndDateAndIsOfferedNoCoupon() throws Exception {
        String userId = signIn("13800004403");
        // VIP status and the coupon are both set on the server before any screen opens.
        StubServer.setVip(userId, true);
        StubServer.addCoupon(userId, "vip.forever", "50");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        tap(home.findViewById(R.id.refresh_vip_tv));
        TextView vipTime = home.findViewById(R.id.m_viptime_tv);
        assertTrue(waitFor(() -> vipTime.getText().toString().startsWith("会员到期时间:")));
        assertTrue(ChargeManager.getInstance().isVip());

        ChargeActivity charge = charge();
        // Waiting for the coupons to be stored shows a coupon was available, so finishing on back
        // proves a VIP is not offered it.
        assertTrue(waitFor(() -> !"".equals(SPUtils.get("All_Coupon", ""))));
        charge.onBackPressed();
        assertTrue(charge.isFinishing());
    }
}
