/*
 * Tests the text comparison screen reached from the creator tab. The first test compares two
 * 15-character sentences and checks the similarity percentage. It also collects which characters
 * of the marked text carry no colour span. The second test walks the guards in order: the sign-in
 * dialog, then a toast for each missing text, then 100% for identical texts. It ends with retry
 * clearing both inputs and hiding the result panel.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static com.landevia.xzzj.writing.WritingSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.CompareActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 12: compare two texts (文本比较), worked out on the phone. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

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
    public void twoTextsFromTheCreatorTabAreComparedAndTheSharedCharactersMarked() throws Exception {
        signIn("13800001201");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The creator tab must be selected before its list item can be tapped.
        tap(home.findViewById(R.id.m_creater_ll));
        tapItem(home.findViewById(R.id.m_creater_lv), "文本比较");
        Activity screen = next(home).get();
        assertEquals(CompareActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.m_input1_et)).setText("今天天气很好，我们去公园散步。");
        ((EditText) screen.findViewById(R.id.m_input2_et)).setText("今天天气不错，我们去公园跑步。");
        tap(screen.findViewById(R.id.m_compare_tv));

        // The result panel turns visible once the comparison is done.
        assertTrue(waitFor(() -> screen.findViewById(R.id.m_compare_ll).getVisibility() == View.VISIBLE));
        // three of fifteen characters differ
        assertEquals("相似度：80%", ((TextView) screen.findViewById(R.id.m_similarity_tv)).getText().toString());
        // Every character without a ForegroundColorSpan is collected, so the result shows which
        // characters were left unmarked.
        Spanned marked = (Spanned) ((TextView) screen.findViewById(R.id.m_txt_tv)).getText();
        StringBuilder unmarked = new StringBuilder();
        for (int i = 0; i < marked.length(); i++) {
            if (marked.getSpans(i, i + 1, ForegroundColorSpan.class).length == 0) {
                unmarked.append(marked.charAt(i));
            }
        }
        // Only the second text's differing characters stay unmarked, so the displayed text is the
        // second one with shared characters coloured.
        assertEquals("不错跑", unmarked.toString());
    }

    @Test
    public void bothTextsAndASignInAreNeededAndRetryClearsAll() throws Exception {
        CompareActivity screen = Robolectric.buildActivity(CompareActivity.class).setup().get();
        // Here the sign-in check comes before the empty-text checks, the reverse of the conversion
        // screen.
        tap(screen.findViewById(R.id.m_compare_tv));
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您尚未登录，请先登录!"));

        signIn("13800001202");
        EditText first = screen.findViewById(R.id.m_input1_et);
        EditText second = screen.findViewById(R.id.m_input2_et);
        tap(screen.findViewById(R.id.m_compare_tv));
        assertEquals("请输入原文本", ShadowToast.getTextOfLatestToast());
        first.setText("一样的文字");
        tap(screen.findViewById(R.id.m_compare_tv));
        assertEquals("请输入要比较文本", ShadowToast.getTextOfLatestToast());
        second.setText("一样的文字");
        tap(screen.findViewById(R.id.m_compare_tv));
        // Identical texts give 100%.
        assertTrue(waitFor(() -> "相似度：100%".equals(((TextView) screen.findViewById(R.id.m_similarity_tv)).getText().toString())));

        // Retry empties both inputs and hides the result panel.
        tap(screen.findViewById(R.id.m_retry_tv));
        assertEquals("", first.getText().toString());
        assertEquals("", second.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.m_compare_ll).getVisibility());
    }
}
