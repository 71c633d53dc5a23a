package com.landevia.xzzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.db.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the app's tests: the server stand-in, waiting on the app's threads, what a screen shows. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * This is kept per sandbox, so every later call there reuses the same server.
     */
    private static String serverAddress;

    /**
     * Starts the backend stand-in once per Robolectric sandbox (test classes with another
     * configuration, e.g. @GraphicsMode, get their own copy of every class, StubServer's state
     * included) and points the app at it: it reads its address from "xzzj.server".
     */
    public static synchronized void server() {
        if (serverAddress == null) {
            serverAddress = StubServer.start(0);
        }
        // The property is set on every call, not only when the server is first started.
        System.setProperty("xzzj.server", serverAddress);
    }

    private static java.nio.file.Path sdcard;

    /**
     * The phone's shared storage, as a device has one: the app keeps its works, caches and
     * configuration files there. One folder for the test JVM, as for the app's process (the app
     * keeps its paths); emptied for each test.
     */
    public static java.io.File storage() {
        try {
            if (sdcard == null) {
                // The folder is created only once; later calls empty it and keep the same path.
                sdcard = java.nio.file.Files.createTempDirectory("sdcard");
            } else {
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(sdcard)) {
                    // Reverse order deletes files before their folders. The root itself is kept.
                    files.sorted(java.util.Comparator.reverseOrder()).filter(f -> !f.equals(sdcard))
                            .forEach(f -> f.toFile().delete());
                }
            }
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard);
            org.robolectric.shadows.ShadowEnvironment.addExternalDir(sdcard.toString());
            // The click guards are reset along with storage, so every test that takes storage
            // starts with both fresh.
            resetClickGuard();
            return sdcard.toFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on with real time, and lets the request threads work
     * until the condition holds (10 s at most).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** As {@link #waitFor(BooleanSupplier)}, for at most the given time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // This works in 10 ms steps: 10000 ms gives 1000 steps. Each step advances the looper
        // clock 10 ms and sleeps 10 ms of real time for other threads. Less than 10 ms runs no
        // step and returns false unchecked.
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            // The condition is tested only after the looper has run, so even an already true
            // condition costs one step.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if it had timed out.
                return false;
            }
        }
        return false;
    }

    /**
     * Robolectric starts each test with the system clock back at its start and an empty main
     * looper but keeps static fields, so the app's fast-double-click guard (Utils.isFastDoubleClick)
     * would take the first tap of a test for a repeat of a later-timed tap of an earlier test, and
     * ButterKnife's click listeners would take no tap at all when an earlier test ended before the
     * looper let them take the next one. A new process starts both afresh, as this does.
     */
    public static void resetClickGuard() {
        try {
            // Field names are looked up by string; a renamed field throws IllegalStateException
            // here.
            java.lang.reflect.Field last = com.landevia.xzzj.utils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Both fields are static, hence the null receiver.
            last.setLong(null, 0L);
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A user's tap: the click, then the main looper runs what the click posted (ButterKnife's
     * click listeners take the next click only after that).
     */
    public static void tap(View view) {
        view.performClick();
        // idle runs only what is due now; delayed messages wait for idleFor or waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in through the app's own SMS login, as a user does: MobileLoginActivity, tick the
     * agreement, send the code ("1057"), type the code the server sent, log in ("1090"). Returns
     * the user id once the screen has closed with that user signed in.
     */
    public static String signIn(String phone) {
        resetClickGuard();
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.m_phone_et)).setText(phone);
        tap(login.findViewById(R.id.m_choice_iv));
        // The old code is read before the tap, so an earlier test's code is not taken for the new
        // one. A resent identical code counts as not sent.
        String before = StubServer.lastSmsCode(phone);
        tap(login.findViewById(R.id.m_code_tv));
        if (!waitFor(() -> StubServer.lastSmsCode(phone) != null && !StubServer.lastSmsCode(phone).equals(before))) {
            throw new AssertionError("no SMS code was sent to " + phone);
        }
        ((EditText) login.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(phone));
        // The reply that carries the code may still be on its way: "验证码不正确!" means tap again.
        boolean[] tapped = {false};
        waitFor(() -> {
            if (login.isFinishing()) {
                return true;
            }
            // The first pass always taps. After that it taps again only on the wrong-code toast,
            // which is cleared so one toast gives one retry.
            if (!tapped[0] || "验证码不正确!".equals(ShadowToast.getTextOfLatestToast())) {
                ShadowToast.reset();
                tapped[0] = true;
                tap(login.findViewById(R.id.m_login_tv));
            }
            return false;
        });
        String userId = StubServer.userIdByPhone(phone);
        // Both the server's record and the app's signed-in user must name the same id.
        if (userId == null || !userId.equals(UserManager.userId)) {
            throw new AssertionError("sign-in of " + phone + " failed: " + ShadowToast.getTextOfLatestToast());
        }
        return userId;
    }

    /**
     * Fetches the server's remote configuration ("1024") as the start screen does, for tests that
     * open a screen directly; the app keeps the last configuration it got for the whole process.
     */
    public static void remoteConfig() {
        boolean[] done = {false};
        com.landevia.xzzj.anchor.ConfigManager.getInstance().fetchRemoteConfig(() -> done[0] = true);
        if (!waitFor(() -> done[0])) {
            throw new AssertionError("no remote configuration");
        }
    }

    /**
     * The app as it runs once its start screen has the user's consent (SplashActivity.init): the
     * SDKs and stores set up, for tests that open a screen directly.
     */
    public static void appStarted() {
        com.landevia.xzzj.BaseApplication.getInstance().initThirdPartySdks();
    }

    /** Lets the main looper run its delayed messages for the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Lets the given time pass as on a device, which draws its frames meanwhile (Robolectric draws
     * none): each view's scroll moves on with the clock, so a page that a tab's tap set sliding
     * comes in.
     */
    public static void frames(View root, long millis) {
        // Each frame is 16 ms. 500 ms gives 31 frames, 496 ms, and under 16 ms nothing runs.
        for (long i = 0; i < millis / 16; i++) {
            idleFor(16);
            computeScrolls(root);
        }
    }

    private static void computeScrolls(View view) {
        // Parents advance before their children, as in a drawn frame.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The next screen the activity started, built and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Null means nothing was started; callers must check.
            return null;
        }
        // The class comes from the intent's component, so an intent without one fails here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Answers the app's tip dialog (Utils.showTip/showTip2, CommonTipsDialog) that shows now with
     * its button of that text, and returns the tip's message.
     */
    public static String tip(String button) {
        if (!waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_content) != null)) {
            throw new AssertionError("no tip is showing");
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView right = dialog.findViewById(R.id.dialog_common_tv_rigth);
        TextView left = dialog.findViewById(R.id.dialog_common_tv_left);
        String message = ((TextView) dialog.findViewById(R.id.dialog_common_content)).getText().toString();
        // Any text other than the right button's taps the left one.
        tap(button.equals(right.getText().toString()) ? right : left);
        return message;
    }

    /**
     * A user's tap on the shown text (a tab, a row, a button): the first shown TextView with that
     * text, tapped where it takes the tap (itself or the nearest parent with a click listener); a
     * row of a list or grid is clicked as its item. A text below the fold is scrolled to first.
     */
    public static void clickText(View root, String text) {
        View view = shownWithText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" is shown");
        }
        // The tap goes to the first view up the tree with a listener. If none has one, the topmost
        // view is tapped.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            // An adapter row has no listener of its own; the list dispatches the item click.
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** A user's typing into the box: the box must be shown (scrolled to if below the fold). */
    public static void type(TextView box, String text) {
        if (!seen(box, null)) {
            throw new AssertionError("the box " + box.getResources().getResourceEntryName(box.getId()) + " is not shown");
        }
        box.setText(text);
    }

    /**
     * The first shown TextView with that text, scrolled to as a user would, also where it is a row
     * of a list below the list's fold (made only once the list is scrolled there); null if none.
     */
    public static TextView shownWithText(View root, String text) {
        TextView found = firstShown(root, text);
        List<View> lists = new ArrayList<>();
        collectLists(root, lists);
        // Lists are searched only when the plain tree search finds nothing, and the search stops
        // at the first match.
        for (int l = 0; found == null && l < lists.size(); l++) {
            View list = lists.get(l);
            // collectLists adds only these two kinds, so anything not an AbsListView is a
            // RecyclerView.
            int count = list instanceof AbsListView ? ((AbsListView) list).getCount()
                    : ((RecyclerView) list).getAdapter().getItemCount();
            // seen(list) is rechecked each step, so the search stops once the list itself cannot
            // be brought into view.
            for (int position = 0; found == null && position < count && seen(list, null); position++) {
                if (list instanceof AbsListView) {
                    ((AbsListView) list).setSelection(position);
                } else {
                    ((RecyclerView) list).scrollToPosition(position);
                }
                // Rows for a new position are made at layout. Measuring and laying out at the
                // current size creates them without a drawn frame.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                found = firstShown(list, text);
            }
        }
        return found;
    }

    private static TextView firstShown(View root, String text) {
        List<View> views = new ArrayList<>();
        candidates(root, views);
        for (View view : views) {
            // The shown text is trimmed, then must equal the given text exactly.
            if (text.equals(((TextView) view).getText().toString().trim()) && seen(view, null)) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The lists and grids of the tree that have an adapter, in layout order. */
    private static void collectLists(View view, List<View> lists) {
        // && binds tighter than ||, so each kind of list needs its own adapter.
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null
                || view instanceof RecyclerView
                && ((RecyclerView) view).getAdapter() != null) {
            lists.add(view);
        }
        // Children of a hidden group are skipped, but the group itself may still be added; seen
        // filters it later.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** The texts a user sees on the view tree: every shown TextView with text, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<View> views = new ArrayList<>();
        candidates(root, views);
        // what a user scrolls to while reading is scrolled back afterwards
        Map<View, int[]> scrolled = new LinkedHashMap<>();
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0 && seen(view, scrolled)) {
                texts.add(text.toString().trim());
            }
        }
        scrolled.forEach((scroller, at) -> {
            // Only parents that actually moved are scrolled back.
            if (scroller.getScrollX() != at[0] || scroller.getScrollY() != at[1]) {
                scroller.scrollTo(at[0], at[1]);
            }
        });
        return texts;
    }

    /** The TextViews of the tree whose parents all are visible, in layout order. */
    private static void candidates(View view, List<View> views) {
        // GONE and INVISIBLE views are skipped with their whole subtree. Buttons and edit boxes
        // count as TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                candidates(group.getChildAt(i), views);
            }
        }
    }

    /**
     * Whether a user sees the view: it and its parents visible in a window, and some of it inside
     * the window, not clipped away by a parent (one collapsed to nothing, say). A view below the
     * fold of a scrolling parent (ScrollView, NestedScrollView, RecyclerView, a list) is scrolled
     * to first, as a user would; the parents' scroll positions go into scrolled, if given.
     */
    private static boolean seen(View view, Map<View, int[]> scrolled) {
        // isShown requires the view and every parent to be visible and attached to a window.
        if (!view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect)) {
            return true;
        }
        // Positions are saved before scrolling, and only when a map is given. With null the scroll
        // is kept.
        for (ViewParent parent = view.getParent(); scrolled != null && parent instanceof View; parent = parent.getParent()) {
            scrolled.putIfAbsent((View) parent, new int[] {((View) parent).getScrollX(), ((View) parent).getScrollY()});
        }
        // immediate = true scrolls without animation, so the rectangle can be checked right away.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // This is still false if a parent clips the view away after scrolling.
        return view.getGlobalVisibleRect(rect);
    }
}
