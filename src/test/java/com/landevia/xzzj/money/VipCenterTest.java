/*
 * Checks the newer membership screen against the stub server: which sections appear for members
 * and non-members, and that a chosen plan turns into an order that stays unpaid. vipCenter builds
 * the screen with an int extra named key, and texts collects every visible text of its window.
 * Membership comes from the server: a test sets it there, then signs in again so the app takes it
 * up.
 */
package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.tip;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.db.UserManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The newer membership screen (ChargeActivity2): plans, coin packs for members, the other pay channel. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
    }

    /** The screen as Utils.goVipCenter opens it. */
    private static ChargeActivity2 vipCenter(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeActivity2.class);
        // The tab index travels in the key extra; these tests pass 0 and 1.
        intent.putExtra("key", tab);
        return Robolectric.buildActivity(ChargeActivity2.class, intent).setup().get();
    }

    private static List<String> texts(ChargeActivity2 activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void aChosenPlanIsOrderedAndStaysUnpaid() throws Exception {
        String userId = signIn("13800004501");
        ChargeActivity2 center = vipCenter(0);
        // The plans arrive after the screen is built, so the test waits until all four names show.
        assertTrue(waitFor(() -> texts(center).containsAll(List.of("1个月", "3个月", "12个月", "终身会员"))));
        // a user without membership sees the plans only, not the coin packs
        assertTrue(texts(center).contains("会员选择"));
        assertFalse(texts(center).contains("加油包"));

        GridView plans = center.findViewById(R.id.m_vip_gv);
        // Picks the third grid child, position 2; the order checked below records it as vip.year
        // with a fee of 198.
        plans.performItemClick(plans.getChildAt(2), 2, 2);
        // the total under the plans
        assertTrue(texts(center).contains("￥198"));
        // Pay opens a channel dialog, the Alipay row is chosen, and the confirmation tip is
        // accepted.
        tap(center.findViewById(R.id.m_pay_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_alipay_ll));
        tip("确认支付");
        // No payment completes in the test, so the app reports it unfinished and the order stays
        // unpaid.
        assertTrue(waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, String>> orders = StubServer.orders();
        // The newest order is taken, since the server list may hold orders from earlier tests.
        Map<String, String> order = orders.get(orders.size() - 1);
        assertEquals(userId, order.get("userid"));
        assertEquals("vip.year", order.get("productId"));
        assertEquals("198", order.get("fee"));
        assertEquals("unpaid", order.get("status"));
        assertFalse(ChargeManager.getInstance().isVip());
    }

    @Test
    public void aMemberAlsoSeesTheCoinPacks() throws Exception {
        String userId = signIn("13800004502");
        // setVip changes only the server's record; the second signIn makes the app pick it up, and
        // waitFor allows it to arrive later.
        StubServer.setVip(userId, true);
        // signing in again, the app takes the membership the server now has
        signIn("13800004502");
        assertTrue(waitFor(ChargeManager.getInstance()::isVip));
        ChargeActivity2 center = vipCenter(1);
        // Opened on tab 1, a member sees the coin packs and the buy button alongside the plan
        // choice.
        assertTrue(waitFor(() -> texts(center).containsAll(List.of("会员选择", "加油包", "立即购买"))));
    }
}
