/*
 * Checks My works and the video time screens against the stub server under Robolectric. Tasks are
 * created through the picture-and-text video screen with a long copy, so no tip is shown, and
 * their rows in My works or the time records are read afterwards. StubServer.setVideoTime gives a
 * user plan seconds and oil pack seconds before a screen asks for them. The balance and the
 * records arrive after the screen opens, so each check waits for the text before comparing.
 */
package com.landevia.xzzj.video;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.GalleryFilmActivity2;
import com.landevia.xzzj.activity.inspiration.MyWorkListActivity;
import com.landevia.xzzj.activity.mine.VideoTimeActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.fragment.VideoTimeFragment;
import com.landevia.xzzj.image.Pictures;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Jobs 34 (我的作品: the video tasks, "1036") and 35 (AI视频时长: the time balance, "1172", and its
 * records, "1173").
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    /**
     * 59 characters, long enough that submitting raises no tip, which the tests rely on by never
     * answering one.
     */
    private static final String TEXT = "清晨的湖面上薄雾缭绕，远处的群山若隐若现，一只白鹭掠过水面，"
            + "渔船缓缓划开涟漪，岸边的柳枝随风轻摆，整个画面安静而温柔。";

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
    public void myWorksShowATaskThatHadNoVideoTimeAsFailed() throws Exception {
        Pictures.vipSignIn("13800003401");
        MyWorkListActivity empty = Robolectric.buildActivity(MyWorkListActivity.class).setup().get();
        // With no tasks yet, the list's empty view is shown.
        assertTrue(waitFor(() -> empty.findViewById(R.id.m_empty_ll).getVisibility() == View.VISIBLE));
        tap(empty.findViewById(R.id.m_back_iv));
        assertTrue(empty.isFinishing());

        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();
        // The user has no video time, yet the task is still created on the server.
        tap(film.findViewById(R.id.tv_apply));
        assertTrue(waitFor(() -> "任务创建完成".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The title bar's right button opens My works.
        tap(film.findViewById(R.id.m_right_tv));
        MyWorkListActivity works = AppTestSupport.<MyWorkListActivity>next(film).get();
        ListView list = works.findViewById(R.id.m_work_lv);
        // The list fills after the screen opens, so the test waits for the one row.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // the user has no video time: the task the server keeps failed
        String row = list.getAdapter().getItem(0).toString();
        // The row starts with the copy's first 12 characters ("清晨的湖面上薄雾缭绕，远"), two spaces and the
        // status.
        assertTrue(row, row.startsWith("清晨的湖面上薄雾缭绕，远  生成失败"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A failed work opens nothing and only shows a toast.
        assertTrue(waitFor(() -> "作品生成失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theRecordsShowTheOilPackAndWhatAVideoUsed() throws Exception {
        // 0 plan seconds and 600 oil pack seconds: a 10-minute oil pack and nothing else.
        StubServer.setVideoTime(Pictures.vipSignIn("13800003402"), 0, 600);
        GalleryFilmActivity2 film = Robolectric.buildActivity(GalleryFilmActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryFilmActivity2.class).putExtra("key", TEXT)).setup().get();
        tap(film.findViewById(R.id.tv_apply));
        assertTrue(waitFor(() -> "任务创建完成".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // doneWork waits on My works until the task is listed as done.
        Pictures.doneWork(AppTestSupport.next(film));

        // the video lasts as long as its 59 characters take to read: 15 s of the oil pack's 10 minutes
        VideoTimeActivity time = Robolectric.buildActivity(VideoTimeActivity.class).setup().get();
        // 600 s less the 15 s used leaves 585 s, which is 9.75 minutes and shows as "9分钟": the
        // balance is shown in whole minutes, rounded down.
        assertTrue(waitFor(() -> "9分钟".equals(time.getBinding().remainOilTv.getText().toString())));
        List<String> rows = new ArrayList<>();
        assertTrue(waitFor(() -> {
            // The rows are gathered again on every poll, so repeated polls do not add the same
            // rows twice.
            rows.clear();
            for (Fragment page : time.getSupportFragmentManager().getFragments()) {
                // Only the VideoTimeFragment pages hold a record list; other fragments are
                // skipped.
                ListView records = page instanceof VideoTimeFragment ? page.getView().findViewById(R.id.m_record_lv) : null;
                for (int i = 0; records != null && i < records.getAdapter().getCount(); i++) {
                    rows.add(records.getAdapter().getItem(i).toString());
                }
            }
            // One record for the use and one for the grant.
            return rows.size() == 2;
        }));
        // A use shows the kind of task, the copy's first 12 characters and the minutes taken: 15 s
        // is -0.25.
        assertTrue(rows.toString(), rows.get(0).startsWith("图文成片：清晨的湖面上薄雾缭绕，远  -0.25分钟"));
        // The oil pack's 600 s show as +10 minutes.
        assertTrue(rows.toString(), rows.get(1).startsWith("加油包  +10分钟"));
    }

    @Test
    public void theVideoTimeBalanceShowsThePlanAndOilPacks() throws Exception {
        String userId = Pictures.plainSignIn("13800003501");
        // 3600 plan seconds and 1800 oil pack seconds.
        StubServer.setVideoTime(userId, 3600, 1800);
        VideoTimeActivity time = Robolectric.buildActivity(VideoTimeActivity.class).setup().get();
        // The remaining time counts both parts: (3600 + 1800) / 60 = 90 minutes.
        assertTrue(waitFor(() -> "90分钟".equals(time.getBinding().remainVideoTv.getText().toString())));
        // the plan's part counts only while the user is VIP
        assertEquals("0分钟", time.getBinding().vipGiftTv.getText().toString());
        // The oil pack's 1800 s show as 30 minutes whether or not the user is VIP.
        assertEquals("30分钟", time.getBinding().remainOilTv.getText().toString());
        assertTrue(visibleTexts(time.getBinding().tabLayout).containsAll(java.util.List.of("消耗", "获得")));
        // No use and no grant is on record, so the records list shows its empty view.
        assertTrue(waitFor(() -> time.findViewById(R.id.m_empty_ll).getVisibility() == View.VISIBLE));

        // The same number signed in as VIP; a new screen is built to read the balance again, and
        // the plan part now shows 3600 s as 60 minutes.
        Pictures.vipSignIn("13800003501");
        VideoTimeActivity vip = Robolectric.buildActivity(VideoTimeActivity.class).setup().get();
        assertTrue(waitFor(() -> "60分钟".equals(vip.getBinding().vipGiftTv.getText().toString())));
        tap(vip.getBinding().titleBar.backButton);
        assertTrue(vip.isFinishing());
    }

    @Test
    public void theRefusedBalanceOfASignedOutUserLeavesTheScreenAtZero() {
        // Loads the user manager on fresh storage, so no one is signed in.
        UserManager.load();
        VideoTimeActivity time = Robolectric.buildActivity(VideoTimeActivity.class).setup().get();
        // Waits until the stub server has logged the balance request.
        assertTrue(waitFor(() -> StubServer.log().stream().anyMatch(line -> line.startsWith("service 1172"))));
        // the refusal is answered on the main looper, which runs on for a while
        assertFalse(waitFor(time::isFinishing, 1500));
        // The refused balance leaves the screen's value at 0 minutes.
        assertEquals("0分钟", time.getBinding().remainVideoTv.getText().toString());
    }
}
