/*
 * Checks sign-in. The SMS path runs from the mine tab through the pre-login, login and
 * mobile-login screens to a user who is stored and displayed. The phone, code and consent checks
 * keep a user signed out, and the third-party and one-key buttons end in toasts without ever
 * signing anyone in. Codes come from the stub server, which records the last code sent to each
 * phone and maps a phone to a user id once an account exists.
 */
package com.landevia.xzzj.account;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.LoginActivity;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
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

/** Log in (job 37): SMS login through the server; WeChat, QQ and one-key never sign anyone in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
        // a fresh start of the app reads the (empty) stored user
        UserManager.load();
    }

    @Test
    public void smsLoginFromTheMineTabSignsInAndShowsTheUser() throws Exception {
        String phone = "13800003701";
        // Builds the home screen with no user signed in, so the mine tab starts from its
        // signed-out state.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        // While signed out, the mine tab shows the login prompt.
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("请登录"));
        tap(home.findViewById(R.id.m_userinfo_ll));
        PreLoginActivity preLogin = AppTestSupport.<PreLoginActivity>next(home).get();
        tap(preLogin.findViewById(R.id.sign_other_btn));
        LoginActivity login = AppTestSupport.<LoginActivity>next(preLogin).get();
        tap(login.findViewById(R.id.mobile));
        MobileLoginActivity mobile = AppTestSupport.<MobileLoginActivity>next(login).get();

        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText(phone);
        tap(mobile.findViewById(R.id.m_code_tv));
        // Waits until the server has recorded a code for this phone, then pauses 300 ms more. A
        // waitFor on a condition that never holds acts as a plain pause.
        assertTrue(waitFor(() -> StubServer.lastSmsCode(phone) != null));
        waitFor(() -> false, 300);
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(phone));
        // Ticks the consent box before logging in. Without consent, the login brings up the
        // privacy dialog instead, as the second test checks.
        tap(mobile.findViewById(R.id.m_choice_iv));
        tap(mobile.findViewById(R.id.m_login_tv));

        assertTrue(waitFor(mobile::isFinishing));
        // The server now maps the phone to the new account's id, and the app's current user must
        // match it.
        String userId = StubServer.userIdByPhone(phone);
        assertEquals(userId, UserManager.userId);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().telephone);
        // the mine tab shows the signed-in user
        assertTrue(waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("ID：" + userId)));
        List<String> texts = visibleTexts(home.getWindow().getDecorView());
        // The default name is "用户" followed by the phone's last four digits: phone.substring(7) on
        // an 11-digit number, so "3701" here.
        assertTrue(texts.toString(), texts.contains("用户" + phone.substring(7)));
        // the stored user comes back at the next start
        assertEquals(userId, UserManager.load().userId);
    }

    @Test
    public void aWrongCodeOrNoConsentDoesNotSignIn() throws Exception {
        String phone = "13800003702";
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // An empty phone is rejected before any request. A 7-digit phone then fails the format
        // check.
        tap(mobile.findViewById(R.id.m_code_tv));
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText("1380000");
        tap(mobile.findViewById(R.id.m_code_tv));
        assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());

        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText(phone);
        tap(mobile.findViewById(R.id.m_code_tv));
        assertTrue(waitFor(() -> StubServer.lastSmsCode(phone) != null));
        waitFor(() -> false, 300);
        String code = StubServer.lastSmsCode(phone);
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(code);
        // without consent the privacy dialog comes up instead of the login
        tap(mobile.findViewById(R.id.m_login_tv));
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(mobile.findViewById(R.id.m_choice_iv));
        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(code.equals("123456") ? "654321" : "123456");
        tap(mobile.findViewById(R.id.m_login_tv));
        // The wrong code is rejected with a toast read at once, and the screen is still open after
        // 1000 ms.
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(waitFor(mobile::isFinishing, 1000));
        assertFalse(UserManager.getInstance().isLogin());
        // The server has no user for this phone, so no account was created.
        assertEquals(null, StubServer.userIdByPhone(phone));
    }

    @Test
    public void weChatQqAndOneKeyLoginNeverSignAnyoneIn() throws Exception {
        // Notes the log size so that the last check reads only entries from this test.
        int logSize = StubServer.log().size();
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        // Consent is ticked on each screen before its button is tapped, as on the mobile screen,
        // where missing consent brings up the privacy dialog instead.
        tap(preLogin.findViewById(R.id.m_choice_iv));
        tap(preLogin.findViewById(R.id.sign_weixin_btn));
        // The Robolectric device has no such app installed, so the button ends in a toast asking
        // for the install.
        assertTrue(waitFor(() -> "请先安装微信！".equals(ShadowToast.getTextOfLatestToast())));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.m_choice_iv));
        tap(login.findViewById(R.id.qq));
        assertTrue(waitFor(() -> "请先安装QQ！".equals(ShadowToast.getTextOfLatestToast())));
        tap(login.findViewById(R.id.m_one_login_tv));
        assertTrue(waitFor(() -> "一键登录失败请使用其他登录方式".equals(ShadowToast.getTextOfLatestToast())));

        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        tap(mobile.findViewById(R.id.m_choice_iv));
        tap(mobile.findViewById(R.id.wx));
        assertTrue(waitFor(() -> "请先安装微信！".equals(ShadowToast.getTextOfLatestToast())));

        // Gives a sign-in 1000 ms to happen before asserting that it did not, and checks that no
        // new server log entry mentions "signed in".
        assertFalse(waitFor(() -> UserManager.getInstance().isLogin(), 1000));
        assertFalse(StubServer.log().subList(logSize, StubServer.log().size()).toString().contains("signed in"));
    }
}
