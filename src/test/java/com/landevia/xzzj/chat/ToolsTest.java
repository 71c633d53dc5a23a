/*
 * Exercises the chat tab's tool directory: browsing a category, searching by name, and opening
 * AIChatActivity with the chosen tool's title and preset passed as intent extras. toolsTab builds
 * a fresh home screen, switches to the tools page and waits until a known tool is listed.
 * categoryFetches counts category requests in the stub server's log. The last test pairs these
 * with configFetched to show the directory is reused until the remote toolsPageVersion changes,
 * and sets the version back to 1 in a finally block.
 */
package com.landevia.xzzj.chat;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.network.bean.TextBean;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 18: the prompt-tool directory of the chat tab, opening a chat with a tool's preset. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    @Test
    public void aToolOfACategoryOpensTheChatWithItsPreset() throws Exception {
        AppTestSupport.signIn("13800000311");
        HomeActivity home = toolsTab();
        View root = home.getWindow().getDecorView();
        clickText(root, "职场办公");
        // A category's tools load after the click, so the test waits for one of them to show.
        assertTrue(waitFor(() -> visibleTexts(root).contains("邮件撰写")));
        clickText(root, "邮件撰写");

        Activity chat = next(home).get();
        assertEquals(AIChatActivity.class, chat.getClass());
        assertEquals("邮件撰写", chat.getIntent().getStringExtra("TITLE"));
        // The preset arrives as a parcelable TextBean under TEXT; its firstAsk is the question the
        // tool starts from.
        TextBean preset = chat.getIntent().getParcelableExtra("TEXT");
        assertEquals("请帮我写一封邮件，主题和要点如下：", preset.firstAsk);
        View page = chat.getWindow().getDecorView();
        assertTrue(visibleTexts(page).containsAll(List.of("邮件撰写", "好的请开始你的提问")));

        // the tool's first question goes out with the user's own
        ((EditText) chat.findViewById(R.id.m_input_et)).setText("下周一请假一天");
        AppTestSupport.tap(chat.findViewById(R.id.m_send_iv));
        assertTrue(waitFor(() -> String.valueOf(visibleTexts(page)).contains("1. 下周一请假一天"), 20000));
        // The bracketed part shows the preset's firstAsk was sent as context together with the
        // user's own question.
        assertTrue(String.valueOf(visibleTexts(page)).contains("（请帮我写一封邮件，主题和要点如下：）"));
    }

    @Test
    public void searchFindsAToolByName() throws Exception {
        HomeActivity home = toolsTab();
        View root = home.getWindow().getDecorView();
        ((EditText) home.findViewById(R.id.search_et)).setText("翻译");
        assertTrue(waitFor(() -> visibleTexts(root).contains("英语翻译")));
        clickText(root, "英语翻译");
        Activity chat = next(home).get();
        assertEquals("英语翻译", chat.getIntent().getStringExtra("TITLE"));
    }

    /** How often the tool categories were fetched ("1018" firstCategory). */
    private static long categoryFetches() {
        // Only log lines that start with service 1018 and mention firstCategory count; other
        // requests to that service are ignored.
        return StubServer.log().stream().filter(line -> line.startsWith("service 1018") && line.contains("firstCategory")).count();
    }

    private static HomeActivity toolsTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.tap(home.findViewById(R.id.m_tool_ll));
        clickText(home.getWindow().getDecorView(), "工具");
        AppTestSupport.frames(home.getWindow().getDecorView(), 500);
        // The weekly-report tool serves as the sign that the directory has loaded.
        assertTrue(waitFor(() -> visibleTexts(home.getWindow().getDecorView()).contains("周报生成")));
        return home;
    }

    /** The remote configuration fetched again, as the app does on coming back to the front. */
    private static void configFetched(int toolsPageVersion) {
        StubServer.setConfig("toolsPageVersion", toolsPageVersion);
        // No callback is passed, so nothing waits on one; the poll below waits for the new version
        // to be read instead.
        ConfigManager.getInstance().fetchRemoteConfig(null);
        assertTrue(waitFor(() -> ConfigManager.getInstance().getToolsPageVersion() == toolsPageVersion));
    }

    @Test
    public void theDirectoryIsKeptUntilTheToolsPageVersionChanges() throws Exception {
        try {
            configFetched(5);
            toolsTab();
            long fetched = categoryFetches();
            toolsTab();
            // Reopening the tab at the same version must not fetch the categories again.
            assertEquals(fetched, categoryFetches());
            configFetched(6);
            toolsTab();
            // A changed version must cause exactly one more fetch, fetched plus 1.
            assertEquals(fetched + 1, categoryFetches());
        } finally {
            // Runs even when an assertion fails, so later tests see version 1.
            configFetched(1);
        }
    }
}
