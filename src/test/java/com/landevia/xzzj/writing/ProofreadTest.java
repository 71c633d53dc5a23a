/*
 * Tests proofreading through the correction service, with no sign-in at any point. Text typed with
 * an ASCII comma and period comes back with full-width punctuation in the result field. The two
 * corrected characters are coloured there, and the comma is coloured in the input too. The second
 * test checks that an empty text is refused with a toast. It also checks that a text needing no
 * correction only closes the loading dialog, with no toast, the input unchanged and the result
 * field hidden.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.tools.TextProofreadActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 13: proofread a text (文本校对) through the NLP API's correction service. */
@RunWith(RobolectricTestRunner.class)
public class ProofreadTest {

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
    public void aTextFromTheCreatorTabComesBackCorrectedWithTheFixesMarked() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_creater_ll));
        tapItem(home.findViewById(R.id.m_creater_lv), "文本校对");
        Activity screen = next(home).get();
        assertEquals(TextProofreadActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.content_et)).setText("今天天气很好,我们去公园散步.");
        tap(screen.findViewById(R.id.submit_gv));

        EditText result = screen.findViewById(R.id.result_et);
        assertTrue(waitFor(() -> result.getVisibility() == View.VISIBLE));
        assertEquals("今天天气很好，我们去公园散步。", result.getText().toString());
        Spanned marked = (Spanned) result.getText();
        // Index 6 is the comma after 今天天气很好 (indices 0 to 5), and index 14 is the final full stop;
        // each carries one colour span.
        assertEquals(1, marked.getSpans(6, 7, ForegroundColorSpan.class).length);
        assertEquals(1, marked.getSpans(14, 15, ForegroundColorSpan.class).length);
        // The unchanged characters 0 to 5 carry no span.
        assertEquals(0, marked.getSpans(0, 6, ForegroundColorSpan.class).length);
        Spanned input = (Spanned) ((EditText) screen.findViewById(R.id.content_et)).getText();
        // The input field is marked at the corrected comma as well.
        assertEquals(1, input.getSpans(6, 7, ForegroundColorSpan.class).length);
    }

    @Test
    public void anEmptyTextIsRefusedAndACorrectOneShowsNoResult() throws Exception {
        TextProofreadActivity screen = Robolectric.buildActivity(TextProofreadActivity.class).setup().get();
        tap(screen.findViewById(R.id.submit_gv));
        assertEquals("请输入校对文本", ShadowToast.getTextOfLatestToast());

        // Toasts are reset so the count below covers only the second submission.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.content_et)).setText("这句话没有需要改正的地方。");
        tap(screen.findViewById(R.id.submit_gv));
        // the loading dialog goes once the answer (with nothing to correct) is in
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The loading dialog closing is the sign that the answer has arrived.
        assertTrue(waitFor(() -> !loading.isShowing()));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("这句话没有需要改正的地方。", ((EditText) screen.findViewById(R.id.content_et)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.result_et).getVisibility());
    }
}
