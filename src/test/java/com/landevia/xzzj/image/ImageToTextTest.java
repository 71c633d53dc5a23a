package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.MobileLoginActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextResultActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 28: a picture is checked, uploaded and described ("1022"); the description shows on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageToTextTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    static void signIn(String phone) {
        MobileLoginActivity login = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.m_phone_et)).setText(phone);
        login.findViewById(R.id.m_choice_iv).performClick();
        AppTestSupport.idleFor(100);
        login.findViewById(R.id.m_code_tv).performClick();
        boolean sent = waitFor(() -> StubServer.lastSmsCode(phone) != null);
        System.out.println("DEBUG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + android.os.SystemClock.elapsedRealtime());
        assertTrue(sent);
        waitFor(() -> false, 500);
        ((EditText) login.findViewById(R.id.m_code_et)).setText(StubServer.lastSmsCode(phone));
        AppTestSupport.idleFor(100);
        login.findViewById(R.id.m_login_tv).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    /** A red picture in the phone's Pictures folder. */
    static File redPicture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "red.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPictureIsDescribed() throws Exception {
        String phone = "13800002801";
        signIn(phone);
        StubServer.setCoins(StubServer.userIdByPhone(phone), 3);
        signIn(phone);
        redPicture();
        AIDrawImageToTextActivity activity = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        activity.findViewById(R.id.up_image_iv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        findText(picker.getWindow().getDecorView(), "完成(1/1)").performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        activity.findViewById(R.id.submit_gv).performClick();
        boolean started = waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);
        System.out.println("DEBUG2 toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " coins " + com.landevia.xzzj.anchor.UserInfoManager.getInstance().getCoins() + " media " + activity.getSupportFragmentManager().getFragments());
        assertTrue(started);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawImageToTextResultActivity.class.getName(), result.getComponent().getClassName());
        AIDrawImageToTextResultActivity shown = Robolectric.buildActivity(AIDrawImageToTextResultActivity.class, result).setup().get();
        String text = ((TextView) shown.findViewById(R.id.call_word_tv)).getText().toString();
        assertTrue(text, text.contains("64×48") && text.contains("红色"));
        // the server charged a coin; the app asked for the balance again
        assertTrue(waitFor(() -> com.landevia.xzzj.anchor.UserInfoManager.getInstance().getCoins() == 2));
    }

    static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
