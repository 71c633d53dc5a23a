/*
 * Robolectric tests drive free-prompt writing against the stub server. A signed-in user opens the
 * writing screen from a home banner and submits a prompt with a word count. The test then reads
 * the streamed result, copies it, saves it and follows it into the history list and a single
 * record. The other tests check what stops a writing: an empty prompt, no sign-in, a fourth
 * writing after three free ones, a request carrying a user the server does not know, and a flagged
 * word. The server starts once per class, and storage and process state reset before every test.
 */
package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.type;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.writing.WritingSupport.clickBanner;
import static com.landevia.xzzj.writing.WritingSupport.dialog;
import static com.landevia.xzzj.writing.WritingSupport.streamed;
import static com.landevia.xzzj.writing.WritingSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.creater.ShowHistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.network.bean.ParamsInfos;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 4: free-prompt writing (智能写作) from the home banner, its result, saving and the history. */
@RunWith(RobolectricTestRunner.class)
public class AiCreateTest {

    /**
     * The stub server is shared by all tests of the class and started once before the first of
     * them.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Storage and process state are reset before each test, so a sign-in or stored record from one
     * test never carries into the next.
     */
    @Before
    public void device() {
        AppTestSupport.storage();
        WritingSupport.newProcess();
    }

    /**
     * Types the prompt and size, then clicks the button found by its text. It waits until the
     * screen has started another activity and returns that activity. A size of "" leaves the word
     * count empty.
     */
    private static Activity create(AICreateActivity screen, String prompt, String size) throws Exception {
        type(screen.findViewById(R.id.m_input_et), prompt);
        type(screen.findViewById(R.id.m_size_et), size);
        clickText(screen.getWindow().getDecorView(), "立即生成");
        // peekNextStartedActivity only looks at the started intent without taking it off the
        // queue; wrapping waitFor in assertTrue turns a timeout into a failure.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        return next(screen).get();
    }

    @Test
    public void aPromptFromTheBannerIsWrittenSavedAndListedInTheHistory() throws Exception {
        signIn("13800000401");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Banner index 1 is the one that opens AICreateActivity, as the cast below requires.
        clickBanner(home, 1);
        AICreateActivity screen = (AICreateActivity) next(home).get();

        Activity result = create(screen, "写一篇关于春天的散文，描写桃花和燕子", "200");
        assertEquals(ResultShowActivity.class, result.getClass());
        // The pattern requires the trailer with the asked count 200 and any number of digits for
        // the count actually written, so the whole answer, trailer included, is returned.
        String written = streamed(result, ".*（要求字数：200，正文字数：\\d+）");
        // The written text itself is the assertion message, so a failure shows what came back.
        assertTrue(written, written.startsWith("《春天的散文》"));
        assertTrue(written.contains("描写桃花和燕子"));

        tap(result.findViewById(R.id.m_copy_tv));
        // Copying only reaches the clipboard after the confirmation dialog is agreed to.
        tapInDialog("同意");
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(written, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(result.findViewById(R.id.m_save_tv));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The title bar's right button opens the history from the result page.
        tap(result.findViewById(R.id.m_right_tv));
        Activity history = next(result).get();
        assertEquals(HistoryRecordsActivity.class, history.getClass());
        // The history row shows the text trimmed, while the record page below shows it untrimmed.
        assertTrue(waitFor(() -> visibleTexts(history.getWindow().getDecorView()).contains(written.trim())));
        RecyclerView records = history.findViewById(R.id.records_list);
        // The view holder is null until the list has bound and laid out row 0, so the test waits
        // before tapping it.
        assertTrue(waitFor(() -> records.findViewHolderForAdapterPosition(0) != null));
        tap(records.findViewHolderForAdapterPosition(0).itemView);
        Activity record = next(history).get();
        assertEquals(ShowHistoryVideoRecordsActivity.class, record.getClass());
        assertEquals(written, ((TextView) record.findViewById(R.id.m_result_tv)).getText().toString());
    }

    @Test
    public void emptyPromptNoSignInAndUsedUpTrialsStopTheWriting() throws Exception {
        // No sign-in here, because storage was reset before the test.
        AICreateActivity screen = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        clickText(screen.getWindow().getDecorView(), "立即生成");
        // The empty-prompt check comes first and shows a toast rather than the sign-in dialog.
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());

        type(screen.findViewById(R.id.m_input_et), "写一首关于秋天的诗");
        clickText(screen.getWindow().getDecorView(), "立即生成");
        assertTrue(visibleTexts(dialog().getWindow().getDecorView()).contains("您尚未登录，请先登录!"));
        tapInDialog("登录");
        // getNextStartedActivity takes the intent off the queue, unlike the peek used in create.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A user without VIP has three free writings a day; the fourth goes to the VIP centre.
        signIn("13800000402");
        // A fresh screen is built after signing in for the trial loop.
        screen = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        // Three writings succeed; each waits up to 20000 ms for the result text to be non-empty.
        for (int i = 0; i < 3; i++) {
            TextView text = create(screen, "写一首关于秋天的诗，第" + (i + 1) + "首", "").findViewById(R.id.m_result_tv);
            assertTrue(waitFor(() -> text.getText().length() > 0, 20000));
        }
        // The fourth click starts ChargeActivity instead of a result page.
        clickText(screen.getWindow().getDecorView(), "立即生成");
        // screen is reassigned above, so the lambda needs this effectively final copy.
        AICreateActivity last = screen;
        assertTrue(waitFor(() -> shadowOf(last).peekNextStartedActivity() != null));
        Intent charge = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
    }

    @Test
    public void unknownUsersAndFlaggedWordsEndTheStream() throws Exception {
        // a request of a user the server does not know sends the user to the login
        ParamsInfos params = new ParamsInfos();
        // The intent is built by hand with the extras ResultShowActivity reads: "key" as a string
        // and "key_index" as a serializable ParamsInfos. No sign-in has taken place in this test
        // yet.
        params.promptId = "26";
        params.content = "一段文字";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", params);
        Activity unknown = Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shadowOf(unknown).peekNextStartedActivity() != null));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());

        // a word the server's check flags comes back marked in the server's message
        StubServer.addSensitiveWord("违规词样例");
        signIn("13800000403");
        AICreateActivity screen = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        Activity result = create(screen, "写一段含有违规词样例的话", "");
        TextView text = result.findViewById(R.id.m_result_tv);
        // The server's message is shown with the flagged word appended, and exactly one colour
        // span marks it.
        assertTrue(waitFor(() -> text.getText().toString().equals("内容含有违规词，请修改后重试违规词样例")
                && ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class).length == 1));
    }
}
