/*
 * Tests the about and compliance screens against StubServer: the about page, the personal data
 * collection lists, the satisfaction rating and what reaches the server, the privacy and terms
 * links, the contact page and the system version record. Each test either signs in through the SMS
 * login or stays signed out. It moves between screens by taking each activity's next started
 * intent and building it with AppTestSupport.next. Before each test, storage is emptied,
 * UserManager loads again and BanManager's map is cleared.
 */
package com.landevia.xzzj.account;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.AboutActivity;
import com.landevia.xzzj.activity.mine.ContactActivity;
import com.landevia.xzzj.activity.mine.EvaActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.mine.UserInfoActivity;
import com.landevia.xzzj.activity.personal.HistoryActivity;
import com.landevia.xzzj.activity.personal.Personal2Activity;
import com.landevia.xzzj.activity.personal.PersonalActivity;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.db.UserManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** About and compliance: the about page, the personal data list, rating, privacy and terms (job 40). */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
        BanManager.getInstance().clearBanMap();
    }

    @Test
    public void theAboutPageListsWhatWasCollectedAndTakesARating() throws Exception {
        String userId = signIn("13800004001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        GridView options = home.findViewById(R.id.m_option2_gv);
        // The first item of the mine tab's second option grid opens the about page. It is clicked
        // as a list item, with its child view and position.
        options.performItemClick(options.getChildAt(0), 0, 0);
        AboutActivity about = AppTestSupport.<AboutActivity>next(home).get();
        assertTrue(visibleTexts(about.getWindow().getDecorView()).toString().contains("版本号："));

        // the personal data list counts the phone number given at the SMS sign-in
        clickText(about.getWindow().getDecorView(), "个人信息收集清单");
        PersonalActivity personal = AppTestSupport.<PersonalActivity>next(about).get();
        View kinds = personal.getWindow().getDecorView();
        assertTrue(visibleTexts(kinds).containsAll(List.of("用户基本信息", "使用记录", "设备内容读取", "设备属性信息")));
        clickText(kinds, "用户基本信息");
        Personal2Activity basic = AppTestSupport.<Personal2Activity>next(personal).get();
        View rows = basic.getWindow().getDecorView();
        assertTrue(visibleTexts(rows).containsAll(List.of("手机号", "第三方登录账号")));
        clickText(rows, "手机号");
        // Lets the click's posted work run, so the row shows its updated collection count.
        AppTestSupport.idleFor(100);
        assertTrue(visibleTexts(rows).contains("收集情况：1次"));
        clickText(rows, "查看收集记录");
        // Only the started intent is checked; the record screen itself is not built.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(basic).getNextStartedActivity().getComponent().getClassName());

        // a five-star rating goes to the server with its comment
        tap(about.findViewById(R.id.m_eva_ll));
        EvaActivity eva = AppTestSupport.<EvaActivity>next(about).get();
        tap(eva.findViewById(R.id.m_eva_tv));
        // Submitting before any star is set gives a toast asking for a score.
        assertEquals("请给满意度打分!", ShadowToast.getTextOfLatestToast());
        View stars = eva.findViewById(R.id.m_eva_star);
        long now = SystemClock.uptimeMillis();
        // A touch down at the right edge, at half height, sets the top score, which the server
        // later receives as 5.0.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        ((EditText) eva.findViewById(R.id.m_input_et)).setText("很好用");
        tap(eva.findViewById(R.id.m_eva_tv));
        assertTrue(waitFor(eva::isFinishing));
        assertEquals("满意度测评已提交!", ShadowToast.getTextOfLatestToast());
        // The last feedback entry is the one just sent. Its advice field joins the score and the
        // comment with a bar.
        Map<String, String> rating = StubServer.feedback().get(StubServer.feedback().size() - 1);
        assertEquals(userId, rating.get("userid"));
        assertEquals("满意度测评", rating.get("title"));
        assertEquals("5.0|很好用", rating.get("advice"));
    }

    @Test
    public void privacyTermsAndContactShowTheServersPagesAndRatingNeedsSignIn() throws Exception {
        // The contact number is put into the server config and fetched before any screen opens, so
        // the contact page can show it. It is set back to empty at the end of the test.
        StubServer.setConfig("contactNumber", "400-000-0000");
        AppTestSupport.remoteConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        GridView options = home.findViewById(R.id.m_option2_gv);
        // The second and third grid items start HelpActivity. Their extras hold the configured
        // server's privacy page address and user statement page address.
        options.performItemClick(options.getChildAt(1), 1, 1);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getExtras().toString(), privacy.getExtras().toString()
                .contains(System.getProperty("xzzj.server") + "/static/privacy.html"));
        options.performItemClick(options.getChildAt(2), 2, 2);
        assertTrue(shadowOf(home).getNextStartedActivity().getExtras().toString()
                .contains(System.getProperty("xzzj.server") + "/static/user_statement.html"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // No user is signed in during this test and BanManager was cleared, so the ban row is
        // expected to stay hidden.
        assertEquals(View.GONE, about.findViewById(R.id.m_ban_ll).getVisibility());
        tap(about.findViewById(R.id.m_contact_ll));
        ContactActivity contact = AppTestSupport.<ContactActivity>next(about).get();
        assertTrue(visibleTexts(contact.getWindow().getDecorView()).contains("400-000-0000"));

        EvaActivity eva = Robolectric.buildActivity(EvaActivity.class).setup().get();
        View stars = eva.findViewById(R.id.m_eva_star);
        long now = SystemClock.uptimeMillis();
        // A touch near the left edge sets a score, so submitting gets past the score check.
        // Because no user is signed in, it opens PreLoginActivity instead of sending.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, stars.getHeight() / 2f, 0));
        tap(eva.findViewById(R.id.m_eva_tv));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(eva).getNextStartedActivity().getComponent().getClassName());
        StubServer.setConfig("contactNumber", "");
    }

    @Test
    public void theSystemVersionRecordShowsTheAndroidRelease() throws Exception {
        // Sets up the SDKs and stores as the start screen does after consent, because this test
        // opens AboutActivity directly.
        AppTestSupport.appStarted();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        clickText(about.getWindow().getDecorView(), "个人信息收集清单");
        PersonalActivity personal = AppTestSupport.<PersonalActivity>next(about).get();
        clickText(personal.getWindow().getDecorView(), "设备属性信息");
        Personal2Activity device = AppTestSupport.<Personal2Activity>next(personal).get();
        View rows = device.getWindow().getDecorView();
        clickText(rows, "操作系统版本");
        AppTestSupport.idleFor(100);
        clickText(rows, "查看收集记录");
        HistoryActivity history = AppTestSupport.<HistoryActivity>next(device).get();
        List<String> shown = visibleTexts(history.getWindow().getDecorView());
        // The record must list the release string of the Android version that Robolectric runs;
        // the shown texts are the failure message.
        assertTrue(shown.toString(), shown.contains(Build.VERSION.RELEASE));
    }
}
