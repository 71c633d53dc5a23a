/*
 * Checks the self-media task screen: what it shows, how it checks and hands in a post link, and
 * what happens when nobody is signed in. Each test builds MediaActivity directly, taps its commit
 * button and then works with the dialog or tip that appears. The handed-in link is read back from
 * the newest entry of the stub server's feedback list, which is where the app's submission lands.
 */
package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.tip;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.task.MediaActivity;
import com.landevia.xzzj.db.UserManager;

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

/** 赚会员: posting about the app on a self-media platform and handing in the link ("1112"). */
@RunWith(RobolectricTestRunner.class)
public class SelfMediaTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; device() prepares storage and reloads the user before each
        // test.
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.load();
    }

    /** The screen as the task tab's 自媒体 row opens it. */
    private static MediaActivity media() {
        // setup() creates, starts and resumes the screen, so its views and texts can be read
        // straight away.
        return Robolectric.buildActivity(MediaActivity.class).setup().get();
    }

    @Test
    public void aPostLinkIsHandedInForReview() throws Exception {
        String userId = signIn("13800004901");
        MediaActivity media = media();
        List<String> texts = visibleTexts(media.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("赚会员", "抖音", "小红书", "哔哩哔哩", "微博", "头条")));
        // texts.toString() is the failure message, so a mismatch in the multi-line rules text
        // prints every visible text.
        assertTrue(texts.toString(), texts.contains("1.发视频即送 3 天无限次数会员;\n2.每获得1个点赞，额外增加 1天;\n3.累积 500 个点赞，就送永久无限次会员;"));

        tap(media.findViewById(R.id.m_commit_tv));
        Dialog convert = ShadowDialog.getLatestDialog();
        // Tapping submit with the link field empty shows a toast and leaves the dialog open for
        // another try.
        tap(convert.findViewById(R.id.pay_tv));
        assertEquals("请粘贴图文或视频链接!", ShadowToast.getTextOfLatestToast());
        assertTrue(convert.isShowing());
        ((EditText) convert.findViewById(R.id.coupon_et)).setText("https://v.douyin.com/xzzj2024/");
        tap(convert.findViewById(R.id.pay_tv));
        // tip() is given the button label 知道了 and returns the message, which must be the success
        // text.
        assertEquals("提交成功,客服审核后即可兑换会员!", tip("知道了"));
        List<Map<String, String>> feedback = StubServer.feedback();
        // Only the newest feedback entry is checked, since earlier tests sharing the server may
        // have added others.
        Map<String, String> post = feedback.get(feedback.size() - 1);
        assertEquals(userId, post.get("userid"));
        assertEquals("自媒体链接提交", post.get("type"));
        assertEquals("https://v.douyin.com/xzzj2024/", post.get("url"));
        // The contact sent is the phone number the user signed in with.
        assertEquals("13800004901", post.get("contact"));
    }

    @Test
    public void aSignedOutUserIsAskedToLogIn() throws Exception {
        MediaActivity media = media();
        tap(media.findViewById(R.id.m_commit_tv));
        // Signed out, the commit tap shows a tip whose 登录 button leads to the login screen,
        // confirmed below through the next started activity.
        assertEquals("您尚未登录，请先登录!", tip("登录"));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
    }
}
