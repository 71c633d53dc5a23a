/*
 * Tests continuing an article. The newer screen is opened from the home grid and its result page
 * is started with prompt id "30". The continuation is streamed up to a trailer carrying the asked
 * length. The second test checks the guards: an empty text toast, a size that is capped while
 * typing, and an example that fills both fields. Starting without a sign-in goes straight to
 * login. The older AIContinueActivity, built directly here, takes examples from a dialog, refuses
 * sizes over 600 and uses prompt id "29".
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.type;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static com.landevia.xzzj.writing.WritingSupport.started;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static com.landevia.xzzj.writing.WritingSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.AIContinueActivity;
import com.landevia.xzzj.activity.home.ContinueActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 7: continue an article (文章续写), and the older continue screen with its example dialog. */
@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

    /**
     * Two sentences; the assertions below look for phrases of the last one.
     */
    static final String TEXT = "夜深了，小镇的灯一盏盏熄灭。老钟表匠还坐在窗前，修着一只停了多年的怀表。"
            + "表盘背面刻着一行小字，他凑近灯光，终于看清了那个名字。";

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
    public void anArticleFromTheHomeGridIsContinuedToTheAskedLength() throws Exception {
        signIn("13800000701");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapItem(home.findViewById(R.id.m_sort_gv), "文章续写");
        // started comes from WritingSupport and gives the activity that home started.
        Activity screen = started(home);
        assertEquals(ContinueActivity.class, screen.getClass());
        type(screen.findViewById(R.id.m_input_et), TEXT);
        type(screen.findViewById(R.id.m_size_et), "100");
        clickText(screen.getWindow().getDecorView(), "开始续写");

        Activity result = started(screen);
        assertEquals(ResultShowActivity.class, result.getClass());
        // The prompt id travels in the ParamsInfos extra "key_index".
        assertEquals("30", ((ParamsInfos) result.getIntent().getSerializableExtra("key_index")).promptId);
        // The trailer pattern carries the asked length 100 and any digit count for the continued
        // length.
        String continued = streamed(result, ".*（要求字数：100，续写字数：\\d+）");
        // it goes on from the last sentences' phrases
        assertTrue(continued, continued.contains("终于看清了那个名字"));
        assertTrue(continued, continued.contains("表盘背面刻着一行小字"));
    }

    @Test
    public void examplesLimitsAndSignInGuardTheContinuation() throws Exception {
        ContinueActivity screen = Robolectric.buildActivity(ContinueActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.m_input_et);
        EditText size = screen.findViewById(R.id.m_size_et);
        clickText(screen.getWindow().getDecorView(), "开始续写");
        assertEquals("请输入您的文本内容!", ShadowToast.getTextOfLatestToast());
        // Typing 1500 leaves 999, so the size field caps its value as it is typed.
        type(size, "1500");
        assertEquals("999", size.getText().toString());
        // The TextSwitcher's current view is the example shown at that moment.
        tap(((TextSwitcher) screen.findViewById(R.id.m_example_tv)).getCurrentView());
        assertTrue(input.getText().toString().contains("续写\n"));
        // Picking the example also sets the size to 600.
        assertEquals("600", size.getText().toString());
        clickText(screen.getWindow().getDecorView(), "开始续写");
        // Without a sign-in the login screen starts directly, with no dialog first.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the older continue screen (nothing opens it): examples come from its dialog, 600 at most
        signIn("13800000702");
        AIContinueActivity old = Robolectric.buildActivity(AIContinueActivity.class).setup().get();
        tap(old.findViewById(R.id.m_example_follow));
        tapItem((ListView) dialog().findViewById(R.id.m_example_lv), "科幻小说《基因A计划》续写");
        EditText oldInput = old.findViewById(R.id.m_input_et);
        assertTrue(oldInput.getText().toString().startsWith("科幻小说《基因A计划》续写\n我是一部x3164型"));
        ((EditText) old.findViewById(R.id.m_size_et)).setText("700");
        tap(old.findViewById(R.id.m_create_tv));
        assertEquals("续写字数最多600字!", ShadowToast.getTextOfLatestToast());
        ((EditText) old.findViewById(R.id.m_size_et)).setText("");
        tap(old.findViewById(R.id.m_create_tv));
        Activity result = started(old);
        assertEquals("29", ((ParamsInfos) result.getIntent().getSerializableExtra("key_index")).promptId);
        // This result has no trailer, so the stream is read up to a closing full stop.
        String continued = streamed(result, ".*。");
        assertTrue(continued, continued.contains("地球已是千疮百孔"));
    }
}
