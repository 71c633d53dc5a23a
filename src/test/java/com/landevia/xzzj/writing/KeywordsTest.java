/*
 * Tests keyword extraction. The extract helper clears any earlier result through the delete button
 * and its confirmation dialog. It then sets the text, taps extract and waits until every adapter
 * row has a child view. Each keyword is the first visible text of its row. One test checks that
 * the most frequent words come first and that copying joins them with commas. The other uses up
 * three free extractions, meets the VIP dialog that leads to the charge screen, and extracts again
 * after becomeVip.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.becomeVip;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static com.landevia.xzzj.writing.WritingSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.ExtractWordActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: keywords (关键词提取) through the NLP API; a few free uses, then VIP only. */
@RunWith(RobolectricTestRunner.class)
public class KeywordsTest {

    /**
     * 人工智能 and 教育 each occur twice, and no other word repeats as often.
     */
    static final String TEXT = "人工智能正在改变教育。人工智能可以批改作业，也可以为学生推荐练习，教育的方式因此更加个性化。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    /** The keywords the screen lists after an extraction of text (an earlier result cleared first). */
    private static List<String> extract(ExtractWordActivity screen, String text) {
        // An earlier result is cleared before a new extraction, so the rows read afterwards belong
        // to the new text only.
        if (screen.findViewById(R.id.m_compare_ll).getVisibility() == View.VISIBLE) {
            tap(screen.findViewById(R.id.m_delete_ll));
            tapInDialog("清空");
        }
        ((EditText) screen.findViewById(R.id.m_input_et)).setText(text);
        ListView list = screen.findViewById(R.id.m_compare_lv);
        tap(screen.findViewById(R.id.m_extract_tv));
        // A ListView only has child views for rows it has laid out, so the wait lasts until the
        // child count equals the adapter count.
        assertTrue(waitFor(() -> screen.findViewById(R.id.m_compare_ll).getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount()));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first visible text of each row is taken as its keyword.
            words.add(visibleTexts(list.getChildAt(i)).get(0));
        }
        return words;
    }

    @Test
    public void theTextsMostFrequentWordsAreListedAndCopied() throws Exception {
        signIn("13800001001");
        ExtractWordActivity screen = Robolectric.buildActivity(ExtractWordActivity.class).setup().get();
        List<String> words = extract(screen, TEXT);
        // The order of the two most frequent words is checked, not the rest of the list.
        assertEquals(List.of("人工智能", "教育"), words.subList(0, 2));

        tap(screen.findViewById(R.id.m_copy_tv));
        tapInDialog("同意");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds all listed words joined with "," in list order.
        assertEquals(String.join(",", words), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void afterTheFreeUsesOnlyAVipExtracts() throws Exception {
        String userId = signIn("13800001002");
        ExtractWordActivity screen = Robolectric.buildActivity(ExtractWordActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            // The texts differ only by their final digit, 0 to 2.
            extract(screen, TEXT + i);
        }
        // The fourth tap is made directly, because extract would wait for a result that never
        // comes.
        tap(screen.findViewById(R.id.m_extract_tv));
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("使用此功能需要开通VIP会员!"));
        tapInDialog("开通");
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        becomeVip(userId);
        // After becomeVip the same screen extracts again, and 人工智能, occurring twice, comes first.
        assertEquals("人工智能", extract(screen, "人工智能与人工智能").get(0));
    }
}
