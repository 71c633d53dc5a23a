/*
 * Exercises template writing from two entries on HomeActivity, the creator tab's list and the home
 * grid, into CreaterActivity, whose form rows are tagged with their prompt index. The form is sent
 * by tapping 立即生成, and the ResultShowActivity that starts is read through streamed, whose pattern
 * must match the end of the text including the requested count. Other tests cover the empty-field
 * toast, filling the form from the example strip, a custom count, and the creator tab's favourites
 * chip and search, which run without sign-in since they only check what is started.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.type;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static com.landevia.xzzj.writing.WritingSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.CreaterActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: template writing, from the creator tab's list and the home tab's grid to CreaterActivity's fields. */
@RunWith(RobolectricTestRunner.class)
public class TemplateWritingTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    /** The field row of the form with the given prompt index. */
    private static View field(Activity creater, int promptIndex) {
        // The tag is a String built from the index, so "2" matches the third row; findViewWithTag
        // compares with equals, and an Integer tag would never match.
        return creater.findViewById(R.id.layout).findViewWithTag("" + promptIndex);
    }

    /**
     * Taps the generate button by its text and fails unless the screen started is
     * ResultShowActivity; callers then wait on its streamed text.
     */
    private static Activity create(Activity creater) throws Exception {
        clickText(creater.getWindow().getDecorView(), "立即生成");
        assertTrue(waitFor(() -> shadowOf(creater).peekNextStartedActivity() != null));
        Activity result = next(creater).get();
        assertEquals(ResultShowActivity.class, result.getClass());
        return result;
    }

    @Test
    public void aTemplateFromTheCreatorTabIsFilledInAndWritten() throws Exception {
        signIn("13800000501");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_creater_ll));
        // tapItem idles first so the list has bound its rows before the text is looked up.
        tapItem(home.findViewById(R.id.m_creater_lv), "作文");
        Activity creater = next(home).get();
        assertEquals(CreaterActivity.class, creater.getClass());
        // containsAll lets other texts on the screen vary while these labels must all be shown.
        assertTrue(visibleTexts(creater.getWindow().getDecorView()).containsAll(java.util.List.of("作文", "作文题目", "年级", "字数")));

        // In this template row 0 is the topic box, row 1 the grade grid and row 2 the word-count
        // grid.
        type(field(creater, 0).findViewById(R.id.m_input_et), "我的妈妈");
        tapItem(field(creater, 1).findViewById(R.id.m_table_gv), "初中");
        tapItem(field(creater, 2).findViewById(R.id.m_table_gv), "300字");
        // The tail must echo the requested count 300 exactly, while the body's own count may be
        // any number of digits.
        String written = streamed(create(creater), ".*（要求字数：300，正文字数：\\d+）");
        // The streamed text is the failure message, so a mismatch shows what was written.
        assertTrue(written, written.startsWith("《我的妈妈》"));
        assertTrue(written, written.contains("初中"));
    }

    @Test
    public void anExampleFillsTheFormAndRequiredFieldsAndOwnCountsAreKept() throws Exception {
        signIn("13800000502");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapItem(home.findViewById(R.id.m_sort_gv), "作文");
        Activity creater = next(home).get();
        EditText topic = field(creater, 0).findViewById(R.id.m_input_et);

        // With every field still empty, generating only toasts and starts nothing.
        clickText(creater.getWindow().getDecorView(), "立即生成");
        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());

        // a tap on the example strip fills every field with the values of the example it shows
        tap(((TextSwitcher) creater.findViewById(R.id.m_example_tv)).getCurrentView());
        // The strip rotates among examples, so the test reads back whichever topic it filled
        // rather than assuming one.
        String example = topic.getText().toString();
        assertTrue(example, java.util.List.of("我的妈妈", "难忘的一件事").contains(example));

        // "自定义" takes the count from the user's own box
        tapItem(field(creater, 2).findViewById(R.id.m_table_gv), "自定义");
        // The custom box lives inside row 2 and is shown only after 自定义 is chosen.
        View custom = field(creater, 2).findViewById(R.id.custom_cl);
        assertEquals(View.VISIBLE, custom.getVisibility());
        // Typed with its unit; the expected tail below echoes 120, so the count sent is the bare
        // number.
        type(custom.findViewById(R.id.m_input_et), "120字");
        String written = streamed(create(creater), ".*（要求字数：120，正文字数：\\d+）");
        assertTrue(written, written.startsWith("《" + example + "》"));
        // Each example brings its own grade: 我的妈妈 is expected with 小学, the other with 初中.
        assertTrue(written, written.contains("我的妈妈".equals(example) ? "小学" : "初中"));
    }

    @Test
    public void favouritesHaveTheirOwnChipAndTheSearchFindsTemplatesByTitle() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_creater_ll));
        ListView list = home.findViewById(R.id.m_creater_lv);
        RecyclerView chips = home.findViewById(R.id.m_option_rv);
        // The chips may not be bound at once, so the test waits for position 1 before using it.
        assertTrue(waitFor(() -> chips.findViewHolderForAdapterPosition(1) != null));
        tap(row(list, "工作周报").findViewById(R.id.m_collect_iv));
        // Chip position 1 is used as the favourites filter, so after one favourite the list holds
        // one row.
        tap(chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.m_name_tv));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(visibleTexts(row(list, "工作周报")).contains("工作周报"));
        // Unfavouriting while the filter is on removes the row at once, leaving the empty view.
        tap(row(list, "工作周报").findViewById(R.id.m_collect_iv));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_empty_ll).getVisibility());

        ((EditText) home.findViewById(R.id.m_search_et)).setText("周报");
        assertEquals(View.VISIBLE, home.findViewById(R.id.m_search_ll).getVisibility());
        tapItem(home.findViewById(R.id.m_search_lv), "工作周报");
        Intent template = shadowOf(home).getNextStartedActivity();
        assertEquals(CreaterActivity.class.getName(), template.getComponent().getClassName());
        // The search result opens CreaterActivity with the template's own promptId as a string
        // extra.
        assertEquals("111", template.getStringExtra("promptId"));
    }

    /** The list's row that shows title, scrolled to as a user would. */
    private static View row(ListView list, String title) {
        // shownWithText returns the view showing the title, which may sit deep inside a row.
        View row = AppTestSupport.shownWithText(list, title);
        if (row == null) {
            throw new AssertionError("no row " + title);
        }
        // Climbs parents until the direct child of the list, so taps on the row's icons hit the
        // row that holds the title.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }
}
