/*
 * Checks profile editing, log-out and phone binding against the stub server. The first test
 * renames the user and signs in again to confirm the server kept the new name. It then logs out
 * and checks both the in-memory and the stored user. The second test binds a new phone with its
 * SMS code after a wrong code fails. It then shows the server refusing that phone for another
 * account, while the current user stays that other account.
 */
package com.landevia.xzzj.account;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.BindMobileActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Profile, bind phone, log out (job 38). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Starts the shared stub server once for the class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Each test starts from reset storage and the stored user loaded from it.
     */
    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
    }

    @Test
    public void theProfileIsEditedAndTheUserLogsOut() throws Exception {
        String phone = "13800003801";
        String userId = signIn(phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        tap(home.findViewById(R.id.m_userinfo_ll));
        UserInfoActivity profile = AppTestSupport.<UserInfoActivity>next(home).get();
        EditText name = profile.findViewById(R.id.m_username_et);
        // The default name is "用户" plus the phone's last four digits.
        assertEquals("用户3801", name.getText().toString());
        assertEquals(phone, ((EditText) profile.findViewById(R.id.m_phone_et)).getText().toString());

        name.setText("写作达人");
        tap(profile.findViewById(R.id.m_save_tv));
        // The save is confirmed through the server's log line rather than through the screen.
        assertTrue(waitFor(() -> StubServer.log().contains("user " + userId + " profile updated")));
        // the server keeps the new name: it comes back with the next sign-in
        assertEquals(userId, signIn(phone));
        assertEquals("写作达人", UserManager.getInstance().name);

        profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Tapping m_right_tv logs out. The screen finishes at once, and the user is signed out
        // both in memory and in the stored copy that load() reads.
        tap(profile.findViewById(R.id.m_right_tv));
        assertTrue(profile.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(UserManager.load().isLogin());
        assertTrue(waitFor(() -> StubServer.log().contains("user " + userId + " logged out")));
        // The home screen built earlier goes back to the login prompt on its mine tab.
        assertTrue(waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("请登录")));
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCodeAndTheUserStaysSignedIn() throws Exception {
        String userId = signIn("13800003802");
        String newPhone = "13800003803";
        // The same intent, with type "weixin", is reused for both bind screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class).putExtra("type", "weixin");
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.m_phone_et)).setText(newPhone);
        // Lets one second of looper time pass after the phone is entered and before the code is
        // requested.
        AppTestSupport.idleFor(1000);
        tap(bind.findViewById(R.id.m_code_tv));
        assertTrue(waitFor(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) bind.findViewById(R.id.m_code_et)).setText("000000");
        tap(bind.findViewById(R.id.m_bind_tv));
        // The wrong code's rejection is read at once, without waiting.
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(newPhone));
        tap(bind.findViewById(R.id.m_bind_tv));
        assertTrue(waitFor(bind::isFinishing));
        // The server now maps the new phone to this user, and the stored user carries the new
        // phone.
        assertEquals(userId, StubServer.userIdByPhone(newPhone));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(newPhone, UserManager.load().telephone);

        // a phone that belongs to another account is refused by the server
        String otherUser = signIn("13800003804");
        bind = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.m_phone_et)).setText(newPhone);
        AppTestSupport.idleFor(1000);
        tap(bind.findViewById(R.id.m_code_tv));
        assertTrue(waitFor(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) bind.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(newPhone));
        tap(bind.findViewById(R.id.m_bind_tv));
        assertTrue(waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
        // After the refusal, the phone still belongs to the first user, and the current user is
        // unchanged.
        assertEquals(userId, StubServer.userIdByPhone(newPhone));
        assertEquals(otherUser, UserManager.userId);
    }
}
