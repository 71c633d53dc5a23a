package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.ChargeManager;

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
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    private static List<String> texts(android.app.Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Answers the tip dialog showing now with the button of that text. */
    static void tip(String button) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        android.widget.TextView right = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_rigth);
        android.widget.TextView left = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_left);
        tap(button.equals(right.getText().toString()) ? right : left);
    }

    @Test
    public void buyingVipCreatesAnOrderThatIsNeverPaid() throws Exception {
        String userId = signIn("13800004401");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        tap(home.findViewById(R.id.m_charge_iv));
        ChargeActivity charge = AppTestSupport.<ChargeActivity>next(home).get();
        assertTrue(waitFor(() -> texts(charge).contains("终身会员")));
        System.out.println(texts(charge));
        tap(charge.findViewById(R.id.m_pay_tv));
        // the VIP agreement first, then the pay method, then the pay tip
        Dialog agreement = ShadowDialog.getLatestDialog();
        tap(agreement.findViewById(R.id.m_sure_tv));
        Dialog pay = ShadowDialog.getLatestDialog();
        tap(pay.findViewById(R.id.m_alipay_ll));
        tip("确认支付");
        assertTrue(waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> order = StubServer.orders().get(StubServer.orders().size() - 1);
        System.out.println(order);
        assertFalse(ChargeManager.getInstance().isVip());
    }
}
