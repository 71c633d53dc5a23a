/*
 * Checks AI chat answered by the stub server, opened either from the home write tile as
 * AIChatActivity or as the first page of the chat tab. Questions are typed into the input and sent
 * with the send button. Answers are found by searching the page's visible texts, since they stream
 * in over time. The assertions rely on the stub's answers listing the question as a numbered line
 * and quoting earlier questions in brackets. That shows what context went out with each question:
 * kept across turns, dropped after a new chat, and left out after a failed answer.
 */
package com.landevia.xzzj.chat;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.AIChatFragment;
import com.landevia.xzzj.fragment.ChatAllFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 17: AI chat (智能对话) from the home write tile and the chat tab. */
@RunWith(RobolectricTestRunner.class)
public class AiChatTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // a fresh start reads the signed-in user from the (fresh) storage
        UserManager.refreshUser();
    }

    /**
     * Matches by substring on each visible text, so a phrase inside a longer streamed answer
     * counts; plain list containment would need the whole text to match.
     */
    private static boolean shows(View root, String text) {
        for (String shown : visibleTexts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The question is set as typed, spaces included, so the app's own empty-input check is what
     * the tests exercise.
     */
    private static void ask(View chat, String question) {
        ((EditText) chat.findViewById(R.id.m_input_et)).setText(question);
        AppTestSupport.tap(chat.findViewById(R.id.m_send_iv));
    }

    /** The chat tab's AI chat page (its first page). */
    private static View chatTab(HomeActivity home) {
        // Tapping the chat tab first makes ChatAllFragment present; its child fragments are then
        // searched for the AI chat page, and requireView throws if that page has no view yet.
        AppTestSupport.tap(home.findViewById(R.id.m_tool_ll));
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatAllFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof AIChatFragment) {
                        return page.requireView();
                    }
                }
            }
        }
        throw new AssertionError("no AI chat page");
    }

    @Test
    public void aQuestionFromTheHomeWriteTileIsAnsweredWithItsContext() throws Exception {
        AppTestSupport.signIn("13800000301");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The write tile leads to AI chat only once the remote config turns it on, so the test
        // waits for that flag before tapping.
        assertTrue(waitFor(() -> ConfigManager.getInstance().isShowAiChat()));
        AppTestSupport.tap(home.findViewById(R.id.m_write_ll));
        Activity chat = next(home).get();
        assertEquals(AIChatActivity.class, chat.getClass());
        View root = chat.getWindow().getDecorView();

        ask(root, "周末去杭州玩两天，怎么安排行程");
        // the answer streams in, typed out a character at a time
        assertTrue(waitFor(() -> shows(root, "2. 怎么安排行程"), 20000));
        // The answer quotes the whole question, which shows it was sent unchanged.
        assertTrue(shows(root, "“周末去杭州玩两天，怎么安排行程”"));

        ask(root, "预算两千元，住在西湖附近");
        assertTrue(waitFor(() -> shows(root, "2. 住在西湖附近"), 20000));
        // the second question goes out with the conversation so far
        assertTrue(shows(root, "（周末去杭州玩两天，怎么安排行程）"));
    }

    @Test
    public void theChatTabAnswersAnExampleQuestionAndANewChatForgetsIt() throws Exception {
        AppTestSupport.signIn("13800000302");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View chat = chatTab(home);
        // Example questions show as tappable text; clicking one sends it like a typed question.
        AppTestSupport.clickText(chat, "老板让我加班该怎么拒绝");
        assertTrue(waitFor(() -> shows(chat, "1. 老板让我加班该怎么拒绝"), 20000));

        AppTestSupport.clickText(chat, "新建对话");
        Dialog reset = ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        AppTestSupport.tap(reset.findViewById(R.id.m_sure_tv));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // Confirming the new-chat dialog empties the message list straight away, without any wait.
        assertEquals(0, list.getAdapter().getItemCount());

        ask(chat, "推荐三本适合周末读的小说");
        assertTrue(waitFor(() -> shows(chat, "1. 推荐三本适合周末读的小说"), 20000));
        // The later answer must not quote the first question in brackets, so the reset also
        // dropped the context sent to the server.
        assertFalse(shows(chat, "（老板让我加班该怎么拒绝）"));
    }

    @Test
    public void askingNeedsSignInAndAFailedAnswerIsLeftOutOfTheConversation() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View chat = chatTab(home);
        // A single space counts as no question: only a toast is raised, and the sign-in check is
        // not reached.
        ask(chat, " ");
        assertEquals("请输入您的问题!", ShadowToast.getTextOfLatestToast());
        ask(chat, "明天会下雨吗");
        // Signed out, a real question brings the sign-in tip, and accepting it starts
        // PreLoginActivity.
        assertEquals("您尚未登录，请先登录!", AppTestSupport.tip("登录"));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String user = AppTestSupport.signIn("13800000303");
        // Banning the user on the stub server makes the next answer fail.
        StubServer.setBanned(user, true);
        ask(chat, "明天会下雨吗");
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // the question stays, the waiting row goes, nothing is answered
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        StubServer.setBanned(user, false);
        ask(chat, "后天适合爬山吗");
        assertTrue(waitFor(() -> shows(chat, "1. 后天适合爬山吗"), 20000));
        // The failed question must not reach the context of the next one.
        assertFalse(shows(chat, "（明天会下雨吗）"));
    }
}
