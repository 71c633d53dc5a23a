package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.home.AICreateActivity;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AiCreateTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    static void signIn(String phone) {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.m_phone_et)).setText(phone);
        login.findViewById(R.id.m_choice_iv).performClick();
        AppTestSupport.idleFor(100);
        login.findViewById(R.id.m_code_tv).performClick();
        assertTrue(waitFor(() -> StubServer.lastSmsCode(phone) != null));
        waitFor(() -> false, 500);
        ((EditText) login.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(phone));
        login.findViewById(R.id.m_login_tv).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    @Test
    public void aPromptIsWrittenOutAndSaved() throws Exception {
        signIn("13800000401");
        AICreateActivity create = Robolectric.buildActivity(AICreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.m_input_et)).setText("写一篇关于春天的散文，描写桃花和燕子");
        ((EditText) create.findViewById(R.id.m_size_et)).setText("200");
        create.findViewById(R.id.m_create_tv).performClick();
        ActivityController<ResultShowActivity>[] result = new ActivityController[1];
        assertTrue(waitFor(() -> shadowOf(create).peekNextStartedActivity() != null));
        result[0] = next(create);
        EditText text = result[0].get().findViewById(R.id.m_result_tv);
        assertTrue(waitFor(() -> text.getText().toString().contains("要求字数：200"), 20000));
        System.out.println(text.getText());
    }
}
