package com.landevia.xzzj.chat;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.network.bean.TextBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the prompt-tool directory of the chat tab, opening a chat with a tool's preset. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown row or tab that holds the text (the view that takes the click). */
    static void click(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void aToolOfACategoryOpensTheChatWithItsPreset() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_tool_ll).performClick();
        click(home, "工具");
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("周报生成")));
        System.out.println(visibleTexts(root));
        click(home, "职场办公");
        assertTrue(waitFor(() -> visibleTexts(root).contains("邮件撰写")));
        click(home, "邮件撰写");

        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals(AIChatActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = next(home).get();
        TextBean preset = chat.getIntent().getParcelableExtra("TEXT");
        assertEquals("请帮我写一封邮件，主题和要点如下：", preset.firstAsk);
        waitFor(() -> false, 300);
        System.out.println(visibleTexts(chat.getWindow().getDecorView()));
        assertTrue(visibleTexts(chat.getWindow().getDecorView()).containsAll(java.util.List.of("邮件撰写", "好的请开始你的提问")));
    }

    @Test
    public void searchFindsAToolByName() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_tool_ll).performClick();
        click(home, "工具");
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("周报生成")));
        ((EditText) home.findViewById(R.id.search_et)).setText("翻译");
        assertTrue(waitFor(() -> visibleTexts(root).contains("英语翻译")));
        System.out.println(visibleTexts(root));
        click(home, "英语翻译");
        Activity chat = next(home).get();
        assertEquals("英语翻译", chat.getIntent().getStringExtra("TITLE"));
    }
}
