package com.landevia.xzzj.extract;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.fragment.HomeFragment;
import com.landevia.xzzj.fragment.SortFragment2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    /** Taps the home tool tile with this title and returns the screen it opened. */
    static <T extends Activity> T openTool(String title) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    GridView grid = page.getView().findViewById(R.id.m_sort_gv);
                    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                        View item = grid.getAdapter().getView(i, null, grid);
                        if (visibleTexts(item).contains(title)) {
                            shadowOf(grid).performItemClick(i);
                            return AppTestSupport.<T>next(home).get();
                        }
                    }
                }
            }
        }
        throw new AssertionError("no tool " + title);
    }

    @Test
    public void refreshVideoCopy() throws Exception {
        AppTestSupport.signIn("13800002501");
        String url = StubServer.putFile("autumn.wav", ExtractCopyTest.wav(2));
        Activity rewrite = openTool("视频文案翻新");
        System.out.println(rewrite);
        ((EditText) rewrite.findViewById(R.id.m_input_et)).setText("7.02 复制打开抖音，看看【山野的作品】秋天的枫叶红了 " + url + " 09/21 xyz:/");
        AppTestSupport.tap(rewrite.findViewById(R.id.m_create_tv));
        TextView original = rewrite.findViewById(R.id.m_video_copy_et);
        EditText result = rewrite.findViewById(R.id.m_rewrite_result_et);
        assertTrue(waitFor(() -> original.getText().length() > 0, 20000));
        System.out.println("ORIG " + original.getText());
        assertTrue(waitFor(() -> result.getText().length() > 0, 20000));
        waitFor(() -> false, 5000);
        System.out.println("RESULT " + result.getText());
        AppTestSupport.tap(rewrite.findViewById(R.id.m_right_iv));
        Activity history = AppTestSupport.<Activity>next(rewrite).get();
        waitFor(() -> false, 2000);
        System.out.println(visibleTexts(history.getWindow().getDecorView()));
    }

    @Test
    public void removeWatermark() throws Exception {
        AppTestSupport.signIn("13800002601");
        String id = StubServer.userIdByPhone("13800002601");
        StubServer.setVip(id, true);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        String url = StubServer.putFile("lake.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Activity remove = openTool("短视频去水印");
        assertTrue(waitFor(() -> com.landevia.xzzj.anchor.ChargeManager.getInstance().isVip()));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) remove.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(android.content.ClipData.newPlainText("", "湖边日落 " + url));
        AppTestSupport.tap(remove.findViewById(R.id.tv_copy_url));
        AppTestSupport.tap(remove.findViewById(R.id.play_layout));
        waitFor(() -> false, 5000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(visibleTexts(remove.getWindow().getDecorView()));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null) System.out.println("DIALOG " + visibleTexts(d.getWindow().getDecorView()));
        System.out.println(java.util.Arrays.toString(new java.io.File(com.landevia.xzzj.utils.CommonConfig.getTmpPath()).list()));
    }
}
