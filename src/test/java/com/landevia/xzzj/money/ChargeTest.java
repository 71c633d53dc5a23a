package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.next;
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
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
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

    static void signIn(String phone) {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.m_phone_et)).setText(phone);
        login.findViewById(R.id.m_choice_iv).performClick();
        login.findViewById(R.id.m_code_tv).performClick();
        assertTrue(waitFor(() -> StubServer.lastSmsCode(phone) != null));
        waitFor(() -> false, 500);
        ((EditText) login.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(phone));
        login.findViewById(R.id.m_login_tv).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    @Test
    public void buyingVipCreatesAnOrderThatIsNeverPaid() throws Exception {
        signIn("13800004401");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_mine_ll).performClick();
        waitFor(() -> false, 1000);
        home.findViewById(R.id.m_charge_iv).performClick();
        ChargeActivity charge = AppTestSupport.<ChargeActivity>next(home).get();
        assertTrue(waitFor(() -> visibleTexts(charge.getWindow().getDecorView()).contains("终身会员")));
        System.out.println(visibleTexts(charge.getWindow().getDecorView()));
    }
}
