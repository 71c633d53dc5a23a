/*
 * Covers the year-end topics screen and the one-key writing screen. The first test goes from the
 * home banner's first page to YearEndTopicActivity, writes from its input box, then opens
 * templates from a hot card and a picture entry. The second opens the topics screen without a user
 * to check a tab list row and the more button. It then signs in, builds YearEndCreateActivity from
 * an Intent with inputStr and checks the request it sends. Screens that start others are read
 * through started, which waits for the start before building the next screen.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.type;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.clickBanner;
import static com.landevia.xzzj.writing.WritingSupport.started;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static com.landevia.xzzj.writing.WritingSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.YearEndCreateActivity;
import com.landevia.xzzj.activity.home.YearEndTopicActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the year-end topics (年终专题) from the home banner, and the one-key writing screen nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class YearEndTest {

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
    public void theBannerOpensTheTopicsWhoseBoxWritesAndWhoseCardsOpenTemplates() throws Exception {
        signIn("13800001401");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page 0 of the banner is the one that opens the topics screen.
        clickBanner(home, 0);
        Activity topics = started(home);
        assertEquals(YearEndTopicActivity.class, topics.getClass());

        ((EditText) topics.findViewById(R.id.m_input_et)).setText("写一份年终总结，回顾全年销售业绩");
        tap(topics.findViewById(R.id.m_write_tv));
        Activity result = started(topics);
        assertEquals(ResultShowActivity.class, result.getClass());
        // Any text ending in 。 counts as finished here; the content is checked by the two asserts
        // after it.
        String written = streamed(result, ".*。");
        assertTrue(written, written.startsWith("《年终总结》"));
        assertTrue(written, written.contains("回顾全年销售业绩"));

        // the hot cards and the picture entries open their templates
        RecyclerView cards = topics.findViewById(R.id.m_recycler_view);
        // The cards may not be bound at once, so the test waits for position 1 before tapping it.
        assertTrue(waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null));
        tap(cards.findViewHolderForAdapterPosition(1).itemView);
        Activity creater = started(topics);
        assertEquals(CreaterActivity.class, creater.getClass());
        // The card hands its own promptId to CreaterActivity, and the form shows that template's
        // labels.
        assertEquals("11382", creater.getIntent().getStringExtra("promptId"));
        assertTrue(visibleTexts(creater.getWindow().getDecorView()).containsAll(java.util.List.of("年终旅游规划", "目的地", "天数")));
        tap(topics.findViewById(R.id.m_img_1));
        // The picture entry carries a different promptId from the card, read from the newest
        // recorded start.
        assertEquals("196", shadowOf(topics).getNextStartedActivity().getStringExtra("promptId"));
    }

    @Test
    public void theTabsListTopicsOfTheirKindAndTheOneKeyScreenTakesItsText() throws Exception {
        // No sign-in is needed here because these taps only start screens, which the test reads
        // without opening them.
        YearEndTopicActivity topics = Robolectric.buildActivity(YearEndTopicActivity.class).setup().get();
        // The work tab's list has a grid-like id but is a ListView, so tapItem finds the row by
        // its text.
        ListView work = topics.findViewById(R.id.m_sort_gv);
        tapItem(work, "年度述职");
        Intent template = shadowOf(topics).getNextStartedActivity();
        assertEquals(CreaterActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("11362", template.getStringExtra("promptId"));
        tap(topics.findViewById(R.id.m_more_tv));
        Intent more = shadowOf(topics).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), more.getComponent().getClassName());
        // A default of 0 means a missing index extra would fail, so "more" must ask HomeActivity
        // for index 1.
        assertEquals(1, more.getIntExtra("index", 0));

        // Signed in before the one-key screen is built, since its request needs a user.
        signIn("13800001402");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), YearEndCreateActivity.class);
        open.putExtra("inputStr", "写一篇新年致辞");
        YearEndCreateActivity screen = Robolectric.buildActivity(YearEndCreateActivity.class, open).setup().get();
        // The inputStr extra prefills the input box, so no typing is needed for the topic.
        assertEquals("写一篇新年致辞", ((EditText) screen.findViewById(R.id.m_input_et)).getText().toString());
        type(screen.findViewById(R.id.m_size_et), "120");
        clickText(screen.getWindow().getDecorView(), "立即生成");
        Activity result = started(screen);
        // The request is read from the result screen's own Intent, since started has already built
        // it.
        ParamsInfos request = (ParamsInfos) result.getIntent().getSerializableExtra("key_index");
        assertEquals("11001", request.promptId);
        // The requested count 120 must come back in the tail, and the title is taken from the
        // prefilled topic.
        assertTrue(streamed(result, ".*（要求字数：120，正文字数：\\d+）").startsWith("《新年致辞》"));
    }
}
