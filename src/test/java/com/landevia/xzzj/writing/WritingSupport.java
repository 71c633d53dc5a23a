package com.landevia.xzzj.writing;

import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.widget.StreamEditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Steps the writing tests share: the home banner, dialogs and the streamed result. */
final class WritingSupport {

    private WritingSupport() {
    }

    /**
     * Robolectric starts each test with empty storage but keeps the app's static fields, so the
     * user of an earlier test would still be in memory; a new process reads the stored one (none).
     */
    static void newProcess() {
        UserManager.load();
    }

    /**
     * Makes the signed-in user VIP on the server; the home screen reads the account again (once the
     * account read of the sign-in is in, so that its older answer cannot come last).
     */
    static void becomeVip(String userId) {
        assertTrue(waitFor(() -> !CommonSetting.instance().getVipStatus().isEmpty()));
        StubServer.setVip(userId, true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
    }

    /** The screen that the given one started, once it has started one. */
    static Activity started(Activity from) throws Exception {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return AppTestSupport.next(from).get();
    }

    /** Taps the home banner's page at position (0 year-end topic, 1 AI writing). */
    static void clickBanner(Activity home, int position) {
        ConvenientBanner<?> banner = home.findViewById(R.id.banner);
        banner.setCurrentItem(position, false);
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View[] page = new View[1];
        assertTrue(waitFor(() -> {
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
            return (page[0] = holder == null ? null : holder.itemView) != null;
        }));
        page[0].performClick();
    }

    /** The dialog on top, once shown. */
    static Dialog dialog() {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown view whose text is text, in the dialog on top. */
    static void tapInDialog(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in " + visibleTexts(dialog().getWindow().getDecorView()), view != null);
        AppTestSupport.tap(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (or grid cell) of the list that shows text. */
    static void tapItem(AdapterView<?> list, String text) {
        AppTestSupport.idleFor(100);
        AppTestSupport.clickText(list, text);
    }

    /**
     * The result text once it has been typed out to its end (the copy button turns blue then) and
     * matches the pattern given.
     */
    static String streamed(Activity result, String pattern) {
        StreamEditText text = result.findViewById(R.id.m_result_tv);
        View copy = result.findViewById(R.id.m_copy_tv);
        if (!waitFor(() -> shadowOf(copy.getBackground()).getCreatedFromResId() == R.drawable.rect_blue_6
                && text.getText().toString().matches("(?s)" + pattern), 30000)) {
            throw new AssertionError("result so far: " + text.getText());
        }
        return text.getText().toString();
    }
}
