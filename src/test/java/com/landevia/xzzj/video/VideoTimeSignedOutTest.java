package com.landevia.xzzj.video;

import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.activity.mine.VideoTimeActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 35 (AI视频时长) without a signed-in user: the server refuses the balance ("1172"). */
@RunWith(RobolectricTestRunner.class)
public class VideoTimeSignedOutTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        AppTestSupport.appStarted();
        UserManager.load();
    }

    @Test
    public void theRefusedBalanceLeavesTheScreenAtZero() {
        VideoTimeActivity time = Robolectric.buildActivity(VideoTimeActivity.class).setup().get();
        assertTrue(waitFor(() -> StubServer.log().stream().anyMatch(line -> line.startsWith("service 1172"))));
        // the refusal is answered on the main looper, which runs on for a while
        assertFalse(waitFor(time::isFinishing, 1500));
        assertEquals("0分钟", time.getBinding().remainVideoTv.getText().toString());
    }
}
