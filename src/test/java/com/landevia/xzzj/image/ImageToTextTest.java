package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextResultActivity;
import com.landevia.xzzj.anchor.UserInfoManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 28 (图生文): a picture is checked, uploaded and described ("1022"), for a coin. */
@RunWith(RobolectricTestRunner.class)
public class ImageToTextTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** A picture of the given colour in the phone's Pictures folder. */
    static File picture(String name, int width, int height, int colour) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker the screen started: the user ticks the first file it lists and taps "完成". */
    static void pickFirst(Activity from) {
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        find(picker.getWindow().getDecorView(), TextView.class, "完成(1/1)").performClick();
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type, String text) {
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

    @Test
    public void aPictureIsDescribedForACoin() throws Exception {
        String phone = "13800002801";
        StubServer.setCoins(signIn(phone), 3);
        signIn(phone);
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 3));
        picture("red.png", 64, 48, Color.RED);
        AIDrawImageToTextActivity activity = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        tap(activity.findViewById(R.id.up_image_iv));
        pickFirst(activity);
        tap(activity.findViewById(R.id.submit_gv));

        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawImageToTextResultActivity.class.getName(), result.getComponent().getClassName());
        AIDrawImageToTextResultActivity shown = Robolectric.buildActivity(AIDrawImageToTextResultActivity.class, result).setup().get();
        String text = ((TextView) shown.findViewById(R.id.call_word_tv)).getText().toString();
        assertTrue(text, text.contains("64×48") && text.contains("红色"));
        // the server charged a coin, and the app fetched the balance again
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 2));
    }

    @Test
    public void noPictureNoCoinsAndAnUnreadablePictureAreRefused() throws Exception {
        String phone = "13800002802";
        String userId = signIn(phone);
        AIDrawImageToTextActivity activity = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        tap(activity.findViewById(R.id.submit_gv));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        File bad = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bad.png");
        bad.getParentFile().mkdirs();
        java.nio.file.Files.write(bad.toPath(), "not a picture".getBytes());
        tap(activity.findViewById(R.id.up_image_iv));
        pickFirst(activity);
        // no VIP and no coins: the VIP centre
        tap(activity.findViewById(R.id.submit_gv));
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        StubServer.setCoins(userId, 1);
        signIn(phone);
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 1));
        tap(activity.findViewById(R.id.submit_gv));
        assertTrue(waitFor(() -> "图片存在违规内容,请重新上传!".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 1000));
        // the selection is dropped: the next try asks for a picture again
        tap(activity.findViewById(R.id.submit_gv));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }
}
