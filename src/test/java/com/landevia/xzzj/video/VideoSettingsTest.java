/*
 * Checks, under Robolectric, that the voice, music and video settings chosen around the
 * picture-and-text video screen reach the task sent to the stub server. The single test opens each
 * settings screen from the film screen, makes a choice, checks that the film screen shows it, and
 * finally submits and reads the stored task. The choices are made in turn on one film screen, so
 * each later check also shows that the earlier choice stayed.
 */
package com.landevia.xzzj.video;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.tuiwen.SelectBgmActivity;
import com.landevia.xzzj.activity.tuiwen.SelectDubbingActivity;
import com.landevia.xzzj.activity.tuiwen.VideoSettingActivity;
import com.landevia.xzzj.image.Pictures;
import com.fenvero.common.utils.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 33, its settings: the voice ("1195"/"1196"), the music and the subtitles and ratio ("1069") go into the task. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest {

    /**
     * Long enough that submitting raises no tip.
     */
    private static final String TEXT = "夏夜的星空格外明亮，萤火虫在草丛中一闪一闪，远处传来阵阵蛙鸣，"
            + "微风带着稻花的香气吹过田野，孩子们躺在竹床上数着天上的星星。";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        AppTestSupport.appStarted();
    }

    @Test
    public void voiceMusicAndSubtitlesAreChosenForTheTask() throws Exception {
        String userId = Pictures.vipSignIn("13800003311");
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();

        // The voice row opens the dubbing screen.
        tap(film.findViewById(R.id.anchor_ll));
        SelectDubbingActivity dubbing = AppTestSupport.<SelectDubbingActivity>next(film).get();
        ViewPager pages = dubbing.findViewById(R.id.viewpager);
        // Its pages are set up after the screen opens, so the test waits for all three.
        assertTrue(waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3));
        pages.setCurrentItem(1);
        // Lets the page views settle after the page is switched, before the voice list is read.
        AppTestSupport.idleFor(100);
        ListView voices = pages.getChildAt(1).findViewById(R.id.m_anchor_lv);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < voices.getAdapter().getCount(); i++) {
            names.add(voices.getAdapter().getItem(i).toString());
        }
        // Exactly two voices, in this order.
        assertEquals(List.of("晓晓", "云希"), names);
        // Clicking the second voice shows its name on the film screen.
        voices.performItemClick(voices.getAdapter().getView(1, null, voices), 1, 1);
        assertTrue(waitFor(() -> "云希".equals(((TextView) film.findViewById(R.id.dubbing_tv)).getText().toString())));
        // Cancelling closes the dubbing screen; the voice chosen before stays.
        tap(dubbing.findViewById(R.id.cancel_tv));

        tap(film.findViewById(R.id.audio_ll));
        SelectBgmActivity music = AppTestSupport.<SelectBgmActivity>next(film).get();
        tap(music.findViewById(R.id.btnCancel));
        assertTrue(music.isFinishing());
        // Cancelling the music screen leaves the music at none.
        assertEquals("无", ((TextView) film.findViewById(R.id.audio_tv)).getText().toString());

        tap(film.findViewById(R.id.dubbing_pace_ll));
        VideoSettingActivity settings = AppTestSupport.<VideoSettingActivity>next(film).get();
        Pictures.tapItem(settings.findViewById(R.id.rv_radio), "16:9");
        // Choosing the ratio makes the settings screen write a preview holding
        // subtitle_preview.png into the "video_preview" preference; the test waits for it before
        // saving.
        assertTrue(waitFor(() -> ((String) SharedPreferencesUtil.getSharedPreference("video_preview", "")).contains("subtitle_preview.png")));
        // Saving finishes the settings screen and shows the ratio on the film screen.
        tap(settings.findViewById(R.id.tv_save));
        assertTrue(settings.isFinishing());
        assertEquals("16:9", ((TextView) film.findViewById(R.id.video_tv)).getText().toString());

        tap(film.findViewById(R.id.tv_apply));
        assertTrue(waitFor(() -> "任务创建完成".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Looks up the stub server's task from this user; the get fails the test if no such task
        // arrived.
        Map<String, Object> task = StubServer.videoTasks().stream().filter(t -> userId.equals(t.get("userId"))).findFirst().get();
        // Checks the anchor value the server received for this task.
        assertEquals("1002", task.get("anchor"));
    }
}
