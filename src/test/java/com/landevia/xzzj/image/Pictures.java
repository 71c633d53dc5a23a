package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.MyWorkListActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.utils.CommonSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** What the picture and video tests do on the phone: pictures in the gallery, the picker, list rows. */
public final class Pictures {

    private Pictures() {
    }

    /** Signs in a user who is not VIP, once the app knows it from the server ("1117"). */
    public static String plainSignIn(String phone) {
        String userId = signIn(phone);
        // Waits until the app holds status "0", so screens built next treat the user as not VIP.
        assertTrue(waitFor(() -> "0".equals(CommonSetting.instance().getVipStatus())));
        return userId;
    }

    /** Signs in and makes the user VIP (through the server's hook), as the app then knows it. */
    public static String vipSignIn(String phone) {
        // The first sign-in only yields the id for the server hook. Signing in again makes the app
        // pick up the VIP status.
        StubServer.setVip(signIn(phone), true);
        String userId = signIn(phone);
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        return userId;
    }

    /**
     * A picture in the phone's Pictures folder: a backdrop of one colour, with a figure (a block of
     * another colour in the middle) unless figure is 0.
     */
    public static File picture(String name, int width, int height, int backdrop, int figure) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(backdrop);
        // 0 means no figure, so a fully transparent figure cannot be asked for. The block spans
        // the middle third across and the lower three quarters down. For 60×80 that is x 20–40 and
        // y 20–80.
        if (figure != 0) {
            Paint paint = new Paint();
            paint.setColor(figure);
            new Canvas(bitmap).drawRect(width / 3f, height / 4f, width * 2 / 3f, height, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixel checks see the exact colours drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker the screen started: the user ticks the first file it lists and taps "完成". */
    public static void pickFirst(Activity from) {
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The button reads "完成(1/n)", n being the picker's max_select_count extra, or 1 when it is
        // absent.
        find(picker.getWindow().getDecorView(), TextView.class, "完成(1/" + pick.getIntExtra("max_select_count", 1) + ")").performClick();
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // code and data are delivered here.
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * My works (the list the app opened), left and opened again each second until its first row
     * is a finished work (30 s at most); returns the list.
     */
    public static ListView doneWork(ActivityController<MyWorkListActivity> works) {
        ListView list = works.get().findViewById(R.id.m_work_lv);
        for (int i = 0; i < 30; i++) {
            if (waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0).toString().contains("已完成"), 1000)) {
                return list;
            }
            // The list screen is paused and resumed between waits. After 30 rounds the stub's
            // video tasks go into the failure message.
            works.pause().resume();
        }
        throw new AssertionError("no finished work: " + StubServer.videoTasks());
    }

    /** Taps the row of the list that shows the text. */
    public static void tapItem(RecyclerView list, String text) {
        // A RecyclerView has no rows until it is measured and laid out. Only rows that fit a list
        // 1080 wide and at most 1920 high exist, so a row further down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, text) != null) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** How many pictures the phone's gallery (MediaStore) holds. */
    public static int galleryCount() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** The newest picture of the gallery, once it holds more than before and it is written (20 s at most). */
    public static Bitmap newPicture(int before) {
        Bitmap[] picture = new Bitmap[1];
        // The count must grow and the newest entry must decode. A read that fails or does not
        // decode gives null, so the wait keeps trying.
        assertTrue(waitFor(() -> galleryCount() > before && (picture[0] = newest()) != null, 20000));
        return picture[0];
    }

    private static Bitmap newest() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media._ID + " DESC")) {
            cursor.moveToFirst();
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first, so the first match in tree order wins. With text given, the view is read as
        // a TextView, so type must be one.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True when the colours are alike (each channel within 40). */
    public static boolean near(int colour, int expected) {
        // Alpha is ignored. For rgb(34, 135, 244), red 0–74, green 95–175 and blue 204–255 pass.
        return Math.abs(Color.red(colour) - Color.red(expected)) <= 40 && Math.abs(Color.green(colour) - Color.green(expected)) <= 40
                && Math.abs(Color.blue(colour) - Color.blue(expected)) <= 40;
    }
}
