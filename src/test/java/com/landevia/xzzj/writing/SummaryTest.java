/*
 * Checks SummaryActivity's summary request. With text, a length and a signed-in user it starts
 * ResultShowActivity, whose streamed result must be the leading sentences that fit the length.
 * Without text it only toasts, and without a user it starts PreLoginActivity. The second test also
 * reads the ParamsInfos handed to the result screen to confirm the default length and the order of
 * the conditions.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.SummaryActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: summary (摘要生成); nothing in the app opens the screen, so it starts as its Intent. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * The first sentence has 14 characters and the second 24, together 38, which fits the limit of
     * 40; adding the third (21) would make 59, so the expected summary ends after 银杏。.
     */
    static final String TEXT = "城市公园今年新增了三条步道。步道沿湖修建，全长六公里，两旁种满了樱花和银杏。"
            + "每天清晨，附近的居民都会来这里散步、跑步。管理处表示，明年还将增设儿童游乐区和自行车道。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    @Test
    public void aTextIsSummedUpWithinTheAskedLength() throws Exception {
        signIn("13800000801");
        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        ((EditText) screen.findViewById(R.id.m_size_et)).setText("40");
        tap(screen.findViewById(R.id.m_summary_tv));
        // The request is answered asynchronously, so the test waits until a start has been
        // recorded before building it.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Activity result = next(screen).get();
        assertEquals(ResultShowActivity.class, result.getClass());
        // the leading sentences that fit in 40 characters
        assertEquals("城市公园今年新增了三条步道。步道沿湖修建，全长六公里，两旁种满了樱花和银杏。", streamed(result, ".*银杏。"));
    }

    @Test
    public void anEmptyTextOrNoSignInSendsNothingAndTheLengthDefaultsTo200() throws Exception {
        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        // With the input empty the tap stops at the toast and nothing starts.
        tap(screen.findViewById(R.id.m_summary_tv));
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(TEXT);
        tap(screen.findViewById(R.id.m_summary_tv));
        // getNextStartedActivity removes the recorded Intent, so the later peek sees only the
        // start made after sign-in.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The same screen stays open; the next tap checks the sign-in again and now goes through.
        signIn("13800000802");
        tap(screen.findViewById(R.id.m_summary_tv));
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // The request travels to the result screen as a serializable extra under key_index.
        ParamsInfos request = (ParamsInfos) shadowOf(screen).getNextStartedActivity().getSerializableExtra("key_index");
        assertEquals("216", request.promptId);
        // The size box was left empty, so "200" is sent, and it comes before the text in the
        // conditions list.
        assertEquals(java.util.List.of("200", TEXT), request.conditions);
    }
}
