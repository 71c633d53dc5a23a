/*
 * Drives the picture-to-text tool under Robolectric. A generated picture is picked from the
 * gallery and recognition is started, then the result screen and the coin balance are checked. The
 * first test reaches the tool through the home screen's creator tab and spends one of three coins.
 * The second starts the screen directly and covers the refusals: no picture, no VIP and no coins,
 * and a file that is not a picture. Balances are set on the stub server, and each test signs in
 * again and waits until the app shows the new balance.
 */
package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextActivity;
import com.landevia.xzzj.activity.tools.AIDrawImageToTextResultActivity;
import com.landevia.xzzj.anchor.UserInfoManager;

import java.io.File;
import java.util.List;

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
        // Runs once, before any test of the class.
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // Each test starts with storage set up and all-files access granted, before pictures are
        // written or picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Test
    public void aPictureIsDescribedForACoin() throws Exception {
        String phone = "13800002801";
        // setCoins needs the user id, which the first sign-in returns. The second sign-in comes
        // after the balance is set, and the wait checks that the app now holds 3.
        StubServer.setCoins(Pictures.plainSignIn(phone), 3);
        Pictures.plainSignIn(phone);
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 3));
        // A 64 × 48 plain red picture (figure 0), so the description is checked for both its size
        // and its colour.
        Pictures.picture("red.png", 64, 48, Color.RED, 0);
        // the creator tab's "看图写文案"
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clickText(home.getWindow().getDecorView(), "创作");
        clickText(home.getWindow().getDecorView(), "看图写文案");
        AIDrawImageToTextActivity activity = AppTestSupport.<AIDrawImageToTextActivity>next(home).get();
        View window = activity.getWindow().getDecorView();
        // The tool's title, upload button and start button must all be showing before a picture is
        // picked.
        assertTrue(visibleTexts(window).containsAll(List.of("图生文", "+ 上传图片", "开始识别")));
        tap(activity.findViewById(R.id.up_image_iv));
        Pictures.pickFirst(activity);
        clickText(window, "开始识别");

        // Recognition runs asynchronously. peek leaves the started intent in place, so
        // getNextStartedActivity below still returns it.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawImageToTextResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is built from that intent, so it receives the description that it then
        // shows in call_word_tv.
        AIDrawImageToTextResultActivity shown = Robolectric.buildActivity(AIDrawImageToTextResultActivity.class, result).setup().get();
        String text = ((TextView) shown.findViewById(R.id.call_word_tv)).getText().toString();
        assertTrue(text, text.contains("64×48") && text.contains("红色"));
        // the server charged a coin, and the app fetched the balance again
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 2));
    }

    @Test
    public void noPictureNoCoinsAndAnUnreadablePictureAreRefused() throws Exception {
        String phone = "13800002802";
        String userId = Pictures.plainSignIn(phone);
        // Started directly, for a user who has neither coins nor VIP.
        AIDrawImageToTextActivity activity = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        clickText(window, "开始识别");
        // Without a picture, the start button only shows a toast.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        // Plain text saved under a .png name in the Pictures folder, so the picker lists it
        // although it is not an image.
        File bad = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bad.png");
        bad.getParentFile().mkdirs();
        java.nio.file.Files.write(bad.toPath(), "not a picture".getBytes());
        tap(activity.findViewById(R.id.up_image_iv));
        Pictures.pickFirst(activity);
        // no VIP and no coins: the VIP centre
        clickText(window, "开始识别");
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // One coin is given on the server, then the user signs in again so the app fetches the new
        // balance.
        StubServer.setCoins(userId, 1);
        Pictures.plainSignIn(phone);
        assertTrue(waitFor(() -> UserInfoManager.getInstance().getCoins() == 1));
        clickText(window, "开始识别");
        // With a coin, the unreadable file is refused with the content-violation toast.
        assertTrue(waitFor(() -> "图片存在违规内容,请重新上传!".equals(ShadowToast.getTextOfLatestToast())));
        // A one-second wait that must stay false: no result screen is started for the refused
        // picture.
        assertFalse(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 1000));
        // the selection is dropped: the next try asks for a picture again
        clickText(window, "开始识别");
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
    }
}
