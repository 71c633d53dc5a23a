/*
 * Checks feedback submission against the stub server. A complaint with one picture, opened from
 * the mine tab's second option grid, reaches the server with each of its fields. An empty
 * suggestion, or one sent while signed out, is refused on the device with a toast and sends
 * nothing. The picker is driven through Robolectric's started-activity and result shadows, and the
 * size of the server's feedback list taken before submitting isolates the new entry.
 */
package com.landevia.xzzj.account;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;

import com.dmcbig.mediapicker.entity.Media;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.FeedBackActivity;
import com.landevia.xzzj.db.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Feedback and complaints with pictures ("1112"), from the mine tab and the creator tab (job 41). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void aComplaintWithAPictureReachesTheServer() throws Exception {
        // signIn returns the user id that the server entry must carry.
        String userId = signIn("13800004101");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        GridView options = home.findViewById(R.id.m_option2_gv);
        // The fifth item of the second option grid opens FeedBackActivity, which next(home) then
        // builds from the started intent.
        options.performItemClick(options.getChildAt(4), 4, 4);
        FeedBackActivity feedback = AppTestSupport.<FeedBackActivity>next(home).get();

        // The chosen tag, together with the option that opened the screen, decides the title and
        // type checked below.
        tap(feedback.findViewById(R.id.second_tag));
        ((EditText) feedback.findViewById(R.id.m_feedback_et)).setText("生成的内容有错别字");
        ((EditText) feedback.findViewById(R.id.m_mobile_et)).setText("13800004101");
        tap(feedback.findViewById(R.id.m_pic_iv));
        // The picker is started for a result, so its intent is taken from
        // getNextStartedActivityForResult and answered with a one-item "select_result" list.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getAbsolutePath(), picture.getName()));
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        // One picked picture gives the picture grid's adapter a count of 1.
        assertEquals(1, ((GridView) feedback.findViewById(R.id.m_pic_gv)).getAdapter().getCount());

        int before = StubServer.feedback().size();
        tap(feedback.findViewById(R.id.m_commit_tv));
        // The screen finishes on success, after which the toast and exactly one new server entry
        // are checked.
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("提交成功，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, StubServer.feedback().size());
        Map<String, String> sent = StubServer.feedback().get(before);
        assertEquals(userId, sent.get("userid"));
        assertEquals("我要投诉", sent.get("title"));
        assertEquals("内容问题", sent.get("type"));
        assertEquals("生成的内容有错别字", sent.get("advice"));
        assertEquals("13800004101", sent.get("contact"));
        // The picture's url must begin with the stub server's base address, which is read from the
        // xzzj.server system property.
        assertTrue(sent.get("url"), sent.get("url").startsWith(System.getProperty("xzzj.server")));
    }

    @Test
    public void anEmptyOrSignedOutSuggestionIsNotSubmitted() throws Exception {
        // Builds the screen directly with a suggestion title while no user is signed in, since
        // device() only loaded the stored user from reset storage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("title", "创作建议");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        int before = StubServer.feedback().size();
        tap(feedback.findViewById(R.id.m_commit_tv));
        // Empty text is refused with a toast before anything is sent.
        assertTrue(waitFor(() -> "请输入您要反馈的内容!".equals(ShadowToast.getTextOfLatestToast())));

        // the server takes suggestions from signed-in users only: the screen stays for another try
        ((EditText) feedback.findViewById(R.id.m_feedback_et)).setText("希望增加更多模板");
        // With text entered but nobody signed in, the submit is refused again and the screen stays
        // open.
        tap(feedback.findViewById(R.id.m_commit_tv));
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(feedback.isFinishing());
        // The button stays enabled and the server's list size is unchanged, so neither refusal
        // sent anything.
        assertTrue(feedback.findViewById(R.id.m_commit_tv).isEnabled());
        assertEquals(before, StubServer.feedback().size());
    }
}
