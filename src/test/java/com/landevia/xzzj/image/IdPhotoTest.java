/*
 * Drives the ID-photo screens under Robolectric with native graphics, so the bitmaps the tools
 * produce can be read pixel by pixel. Each test draws a picture into the Pictures folder with
 * Pictures.picture. upload brings it into the screen by agreeing to the tip, choosing the album
 * entry and picking the first file. Pictures.newPicture then reads the result as the newest
 * MediaStore image once the gallery count has grown. One test checks a new backdrop, one checks a
 * one-inch crop, and one checks the login, VIP and no-figure refusals.
 */
package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.activity.inspiration.IDCardPicBaseColorActivity;
import com.landevia.xzzj.activity.inspiration.IDCardPicSizeActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.db.UserManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 31 (证件照): a new backdrop colour (17101 cut-out, 17102) and a crop to an ID-photo size (17103). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoTest {

    @BeforeClass
    public static void server() {
        // Runs once, before any test of the class.
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // Each test starts with storage set up and all-files access granted, before any picture is
        // written or saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** The tip's "同意", then "从相册选择", then the first picture of the gallery. */
    private static void upload(android.app.Activity activity, View button) {
        tap(button);
        AppTestSupport.tip("同意");
        // Index 1 of the list dialog is the album choice, 从相册选择.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // pickFirst needs the picker to be the screen's next started activity and hands its result
        // back to the screen.
        Pictures.pickFirst(activity);
    }

    @Test
    public void aPhotoGetsANewBackdrop() throws Exception {
        Pictures.vipSignIn("13800003101");
        Pictures.picture("me.png", 60, 80, Color.WHITE, Color.BLACK);
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        tap(main.findViewById(R.id.m_base_color_ll));
        // The main screen's tile only starts an intent. The colour screen is built from that
        // intent so it gets the same extras.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IDCardPicBaseColorActivity.class.getName(), open.getComponent().getClassName());
        IDCardPicBaseColorActivity activity = Robolectric.buildActivity(IDCardPicBaseColorActivity.class, open).setup().get();
        assertEquals("证件照换底色", ((android.widget.TextView) activity.findViewById(R.id.m_title_tv)).getText().toString());

        upload(activity, activity.getBinding().btnTip);
        // The preview turns visible once the photo is loaded and cut out (up to 20 s).
        assertTrue(waitFor(() -> activity.getBinding().ivPicView.getVisibility() == View.VISIBLE, 20000));
        Pictures.tapItem(activity.getBinding().rvColors, "蓝");
        // The gallery is counted before generating, so newPicture waits for one image more than
        // this.
        int pictures = Pictures.galleryCount();
        tap(activity.getBinding().btnGenerate);

        Bitmap saved = Pictures.newPicture(pictures);
        // The 60 × 80 source draws its figure over x 20–40 and y 20–80. Pixel (2, 2) is backdrop,
        // so it must now be within 40 per channel of rgb(34, 135, 244). Pixel (30, 60) is inside
        // the figure and must stay black.
        assertEquals(60, saved.getWidth());
        assertTrue(Pictures.near(saved.getPixel(2, 2), Color.rgb(34, 135, 244)));
        assertTrue(Pictures.near(saved.getPixel(30, 60), Color.BLACK));
    }

    @Test
    public void aPhotoIsCroppedToOneInch() throws Exception {
        Pictures.vipSignIn("13800003102");
        Pictures.picture("me.png", 300, 300, Color.WHITE, Color.BLACK);
        IDCardPicSizeActivity activity = Robolectric.buildActivity(IDCardPicSizeActivity.class).setup().get();
        tap(activity.getBinding().btnSubmit);
        // Submitting before any upload is refused with a toast.
        assertEquals("请先上传照片", ShadowToast.getTextOfLatestToast());

        upload(activity, activity.getBinding().btnUpload);
        assertTrue(waitFor(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        tap(activity.getBinding().btnSubmit);
        // After the upload but before a size is picked, submit asks for a size.
        assertEquals("请选择裁剪尺寸", ShadowToast.getTextOfLatestToast());
        Pictures.tapItem(activity.getBinding().rvSize, "一寸");
        int pictures = Pictures.galleryCount();
        tap(activity.getBinding().btnSubmit);

        Bitmap saved = Pictures.newPicture(pictures);
        // The 300 × 300 source comes out as 295 × 413 for 一寸.
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
    }

    @Test
    public void theToolsAskForLoginAndVipAndRefuseAPhotoWithoutAFigure() throws Exception {
        // a fresh start with no one signed in on the phone
        UserManager.load();
        // Built with no intent while no one is signed in.
        IDCardPicBaseColorActivity activity = Robolectric.buildActivity(IDCardPicBaseColorActivity.class).setup().get();
        tap(activity.getBinding().btnGenerate);
        // Generating without a photo only shows a toast.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        tap(activity.getBinding().btnTip);
        AppTestSupport.tip("同意");
        // Agreeing to the tip while signed out opens the login screen instead of the source
        // dialog.
        assertEquals(PreLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Pictures.plainSignIn("13800003103");
        tap(activity.getBinding().btnTip);
        AppTestSupport.tip("同意");
        // Signed in without VIP: a toast, and the ChargeActivity2 screen is started.
        assertEquals("该功能需先购买会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Pictures.vipSignIn("13800003103");
        // A figure colour of 0 leaves the picture plain white, so the tool finds no person, shows
        // a toast and makes tvHint visible.
        Pictures.picture("wall.png", 60, 80, Color.WHITE, 0);
        upload(activity, activity.getBinding().btnTip);
        assertTrue(waitFor(() -> "未找到人像，请换一张背景干净的照片".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(View.VISIBLE, activity.getBinding().tvHint.getVisibility());

        tap(activity.findViewById(R.id.m_back_iv));
        // The back icon finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
