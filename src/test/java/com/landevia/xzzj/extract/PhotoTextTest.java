/*
 * Robolectric tests drive the continue-writing tool's photo input end to end. png draws known text
 * on a white page, and the first test writes two such pages under the public Pictures directory.
 * crop walks one page through the album sheet, the media picker's result and CropActivity's
 * confirm button, leaving recognition to run. The first test reads the outcome three ways: the
 * toast, the stored crop text seen by an RxBus subscriber, and the writing screen's input. The
 * second test checks the gates in front of the photo sheet: sign-in first, then the camera
 * permission.
 */
package com.landevia.xzzj.extract;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.EditText;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.ContinueActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.tools.CameraActivity2;
import com.landevia.xzzj.activity.tools.CropActivity;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A photo's text into the writing screens: camera or album, crop, recognition. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTextTest {

    /**
     * Runs once before any test, so every test in the class shares the same AppTestSupport.server
     * setup.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    /**
     * Runs before each test; the first test creates its Pictures files after this call.
     */
    @Before
    public void device() {
        AppTestSupport.storage();
    }

    /** A white PNG, as a photo of a page, with the given lines of text on it. */
    static byte[] png(String... lines) {
        // Height grows by 100 a line over a base of 80: no lines gives a blank 640×80 page, and
        // two lines give 640×280 with baselines at 110 and 210.
        Bitmap bitmap = Bitmap.createBitmap(640, 80 + 100 * lines.length, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        for (int i = 0; i < lines.length; i++) {
            // Each Canvas wraps the same bitmap, so every line lands on one page, 40 in from the
            // left.
            new Canvas(bitmap).drawText(lines[i], 40, 110 + 100 * i, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the pixels written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A listener that reads the stored text as the refresh arrives. */
    public static class CropTextReader {
        String text;

        @Subscribe(thread = EventThread.TRAMPOLINE, tags = {@Tag("refresh")})
        public void onRefresh(PlayerData data) {
            text = (String) SPUtils.get(CropActivity.CROP_TXT_KEY, "");
        }
    }

    /** Album → the photo picked → CropActivity → its frame confirmed, as a user does. */
    private static CropActivity crop(ContinueActivity writing, File photo) throws Exception {
        // The steps depend on each other: the tap opens the sheet, the album entry starts the
        // picker for a result, and the faked result starts CropActivity. The helper returns
        // without waiting for recognition.
        tap(writing.findViewById(R.id.photo_fetch_ll));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(sheet.getWindow().getDecorView()).contains("从相册选择"));
        tap(sheet.findViewById(R.id.tv_album_addition));
        Intent picker = shadowOf(writing).getNextStartedActivityForResult().intent;
        assertEquals("com.dmcbig.mediapicker.PickerActivity", picker.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(photo.getAbsolutePath(), photo.getName()));
        // Answers the picker with the request code the test passes and a "select_result" list
        // holding just this one photo.
        shadowOf(writing).receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        CropActivity crop = AppTestSupport.<CropActivity>next(writing).get();
        assertEquals(photo.getAbsolutePath(), crop.getIntent().getStringExtra("imagePath"));
        tap(crop.findViewById(R.id.m_confirm_iv));
        return crop;
    }

    @Test
    public void aPickedPhotosTextIsRecognisedIntoTheInputAndABlankPageIsReported() throws Exception {
        // Signing in comes first, because the second test shows that a tap without it opens
        // PreLoginActivity.
        AppTestSupport.signIn("13800002701");
        // Granted so the app can read the files written under the public Pictures directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File blank = new File(pictures, "blank.png");
        Files.write(blank.toPath(), png());
        File page = new File(pictures, "page.png");
        Files.write(page.toPath(), png("HELLO 2468", "WORLD 1357"));
        ContinueActivity writing = VideoToolsTest.openTool("文章续写");
        EditText input = writing.findViewById(R.id.m_input_et);

        // a page without text: the service's message, the crop screen stays for another try
        CropActivity first = crop(writing, blank);
        // Recognition of the blank page is given 60000 as its wait limit instead of waitFor's
        // default.
        assertTrue(waitFor(() -> "未识别到文字".equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertFalse(first.isFinishing());
        assertEquals("", input.getText().toString());
        // The confirmed frame keeps the page's full 640 width in the crop file.
        Bitmap cropped = BitmapFactory.decodeFile(CommonConfig.getCropPath());
        assertEquals(640, cropped.getWidth());
        // The first screen is closed by hand, so the next crop call gets a new CropActivity.
        first.finish();

        // the page's two lines reach the writing screen's input, stored before the refresh is sent
        CropTextReader reader = new CropTextReader();
        // Registered before the crop and unregistered after it, so only this crop's refresh is
        // read.
        RxBus.get().register(reader);
        CropActivity second = crop(writing, page);
        assertTrue(waitFor(second::isFinishing, 60000));
        RxBus.get().unregister(reader);
        // The page's two lines arrive joined by a single newline, in drawing order.
        assertEquals("HELLO 2468\nWORLD 1357", reader.text);
        // The input is filled once the refresh is handled, which may come after the crop screen is
        // finishing.
        assertTrue(waitFor(() -> input.getText().length() > 0));
        assertEquals("HELLO 2468\nWORLD 1357", input.getText().toString());
    }

    @Test
    public void thePhotoInputNeedsASignInAndTheCameraItsPermission() throws Exception {
        // No sign-in has happened in this test, so the tap below is sent to PreLoginActivity.
        UserManager.load();
        ContinueActivity writing = VideoToolsTest.openTool("文章续写");
        tap(writing.findViewById(R.id.photo_fetch_ll));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(writing).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn("13800002702");
        tap(writing.findViewById(R.id.photo_fetch_ll));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Without the camera permission, the camera entry shows a tip with a "去授权" button and asks
        // for CAMERA.
        tap(sheet.findViewById(R.id.tv_photo_add));
        assertEquals("相机权限用于拍照模块打开相机进行拍照!", AppTestSupport.tip("去授权"));
        assertEquals(Manifest.permission.CAMERA, shadowOf(writing).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The test waits until Utils.checkTokenStatus returns true before trying the camera entry
        // again.
        assertTrue(waitFor(com.landevia.xzzj.utils.Utils::checkTokenStatus));
        tap(writing.findViewById(R.id.photo_fetch_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_add));
        assertEquals(CameraActivity2.class.getName(), shadowOf(writing).getNextStartedActivity().getComponent().getClassName());
    }
}
