package com.landevia.xzzj.chat;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIChatActivity;
import com.landevia.xzzj.anchor.ConfigManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 17: AI chat (智能对话) from the home write tile and the chat tab. */
@RunWith(RobolectricTestRunner.class)
public class AiChatTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    private static boolean shows(Activity activity, String text) {
        for (String shown : visibleTexts(activity.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aQuestionFromTheHomeWriteTileIsAnsweredWithItsContext() throws Exception {
        AppTestSupport.signIn("13800000301");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> ConfigManager.getInstance().isShowAiChat()));
        home.findViewById(R.id.m_write_ll).performClick();
        Activity chat = next(home).get();
        assertEquals(AIChatActivity.class, chat.getClass());

        EditText input = chat.findViewById(R.id.m_input_et);
        input.setText("周末去杭州玩两天，怎么安排行程");
        chat.findViewById(R.id.m_send_iv).performClick();
        assertTrue(waitFor(() -> shows(chat, "2. 怎么安排行程"), 20000));
        System.out.println(visibleTexts(chat.getWindow().getDecorView()));

        input.setText("预算两千元，住在西湖附近");
        chat.findViewById(R.id.m_send_iv).performClick();
        assertTrue(waitFor(() -> shows(chat, "2. 住在西湖附近"), 20000));
        // the second answer knows the first question of the conversation
        assertTrue(shows(chat, "（周末去杭州玩两天，怎么安排行程）"));
        System.out.println(visibleTexts(chat.getWindow().getDecorView()));
    }
}
