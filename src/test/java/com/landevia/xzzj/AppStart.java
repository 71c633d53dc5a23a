/*
 * Runs the app from SplashActivity under Robolectric, against StubServer and an emptied storage
 * folder. It goes through the statement screen to HomeActivity and each of its four bottom tabs,
 * prints each screen's visible texts and writes PNG pictures to target/screens. start drives the
 * flow. show prints the texts and takes a picture only when given a window's root view; picture
 * renders any laid-out view into a bitmap. Each step waits on the main looper through
 * AppTestSupport.waitFor, so posted work and request threads can finish.
 */
package com.landevia.xzzj;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from its launcher activity under Robolectric, with
 * the server stand-in up, as a first start would go (statement, agreement, home and its four tabs),
 * prints what each screen shows and saves a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        AppTestSupport.storage();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("启动页 SplashActivity", "1_splash", splash.getWindow().getDecorView());
        Activity statement = next(splash).get();
        show("声明 StatementActivity", "2_statement", statement.getWindow().getDecorView());
        // After the statement is confirmed, the splash starts home, so the code polls the splash's
        // shadow and not the statement's.
        statement.findViewById(R.id.m_sure_tv).performClick();

        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Home is built by hand from the recorded intent, because Robolectric records started
        // activities but does not launch them.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home[0]).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        int[] tabs = {R.id.m_home_ll, R.id.m_creater_ll, R.id.m_tool_ll, R.id.m_mine_ll};
        String[] names = {"首页", "创作", "对话", "我的"};
        String[] files = {"3_home", "4_creater", "5_chat", "6_mine"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // The condition never holds, so this is a plain 1.5 s pause that gives the tab's page
            // time to load.
            waitFor(() -> false, 1500);
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            show("主页 HomeActivity, tab " + names[i], files[i], page.requireView());
            picture(files[i], activity.getWindow().getDecorView());
        }
    }

    private static void show(String name, String file, View texts) throws Exception {
        waitFor(() -> false, 500);
        System.out.println("== " + name + " ==");
        System.out.println(visibleTexts(texts));
        // A fragment's view is not its window root, so a tab page prints only its texts and the
        // loop pictures the whole window instead.
        if (texts.getRootView() == texts) {
            picture(file, texts);
        }
    }

    private static void picture(String file, View root) throws Exception {
        // Needs a laid-out view, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + file + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out);
    }
}
