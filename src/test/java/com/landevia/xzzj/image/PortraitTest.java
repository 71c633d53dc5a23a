/*
 * Drives the ID-photo and portrait screens end to end against the stub server that the class
 * starts once. The first test signs in a VIP and picks the first ID-photo template from the list.
 * It accepts the consent tip, picks a photo, builds the result page from the intent that was
 * started, and checks the size and colours of the saved picture. The second test builds the create
 * page straight from a template bean for a plain user and checks that the page sends that user to
 * the membership screen.
 */
package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawResultActivity;
import com.landevia.xzzj.activity.inspiration.IDCardMainActivity;
import com.landevia.xzzj.activity.inspiration.AiPortraitCreateActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.fragment.ImageType;
import com.landevia.xzzj.network.bean.PortraitAndIDCardsBean;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 30 (AI写真 / AI证件照): a template the server lists (17111) is chosen, a photo goes with it
 * to the result page, is uploaded and laid on the template's backdrop at its size (17110), and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, so both tests use the same server and the data it holds.
        AppTestSupport.server();
    }

    @Before
    public void device() {
        // Storage is prepared before each test, and the grant that follows lets the app's storage
        // permission check pass when a picture is saved.
        AppTestSupport.storage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Builds the intent the create page reads: the template parsed from JSON into a
     * PortraitAndIDCardsBean under "key", and the screen kind under "key2".
     */
    private static Intent template(String json, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), AiPortraitCreateActivity.class)
                .putExtra("key", GsonUtils.jsonToBean(json, PortraitAndIDCardsBean.class)).putExtra("key2", type);
    }

    @Test
    public void anIdPhotoIsMadeOnTheChosenTemplateAndSaved() throws Exception {
        Pictures.vipSignIn("13800003001");
        Pictures.picture("me.png", 60, 80, Color.WHITE, Color.BLACK);
        IDCardMainActivity main = Robolectric.buildActivity(IDCardMainActivity.class).setup().get();
        ListView templates = main.findViewById(R.id.m_template_lv);
        // The list fills from the server after setup returns, so the adapter count is polled until
        // all three templates are in; an immediate assert would see fewer rows.
        assertTrue(waitFor(() -> templates.getAdapter().getCount() == 3));
        assertEquals("蓝底一寸", templates.getAdapter().getItem(0));
        // Row 0 is the template whose name was just checked, and clicking it starts the create
        // page with that template.
        shadowOf(templates).performItemClick(0);
        AiPortraitCreateActivity create = AppTestSupport.<AiPortraitCreateActivity>next(main).get();
        // The title shows the create page was opened for ID photos, not portraits.
        assertEquals("AI证件照", ((TextView) create.findViewById(R.id.m_title_tv)).getText().toString());
        tap(create.findViewById(R.id.m_create_tv));
        AppTestSupport.tip("同意");
        // The consent tip is accepted first, and only then is the first picture picked, the 60 by
        // 80 me.png made above.
        Pictures.pickFirst(create);

        Intent result = shadowOf(create).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());
        // The path extra carries the chosen photo to the result page.
        assertTrue(result.getStringExtra("path").endsWith("me.png"));
        AIDrawResultActivity shown = Robolectric.buildActivity(AIDrawResultActivity.class, result).setup().get();
        View download = shown.findViewById(R.id.download_gv);
        // Uploading and laying the photo on the template run through the server, so up to 20
        // seconds are allowed for the download button to appear.
        assertTrue(waitFor(() -> download.getVisibility() == View.VISIBLE, 20000));
        assertEquals("1/1", ((TextView) shown.findViewById(R.id.show_picture_num)).getText().toString());
        // The gallery count is read before the tap and passed to newPicture, whose bitmap is the
        // one checked below.
        int pictures = Pictures.galleryCount();
        tap(download);
        Bitmap saved = Pictures.newPicture(pictures);
        // The picture is 295 by 413, the template's size rather than the photo's 60 by 80, so the
        // output size comes from the template.
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
        // (5, 5) lies in the backdrop near the corner and must be close to its blue; (147, 206) is
        // the centre, 295/2 and 413/2 rounded down, and must be close to black.
        assertTrue(Pictures.near(saved.getPixel(5, 5), Color.rgb(0x43, 0x8E, 0xDB)));
        assertTrue(Pictures.near(saved.getPixel(147, 206), Color.BLACK));
    }

    @Test
    public void aPortraitTemplateShowsItsModelsAndIsForVips() throws Exception {
        // A plain, non-VIP user, so the page shows its content but refuses to make a picture.
        Pictures.plainSignIn("13800003002");
        // The template carries two models and is opened as a portrait, not an ID photo.
        AiPortraitCreateActivity create = Robolectric.buildActivity(AiPortraitCreateActivity.class,
                template("{\"id\":\"9\",\"name\":\"古风写真\",\"list\":[{\"id\":\"91\",\"name\":\"汉服\",\"template_id\":\"t-91\"},"
                        + "{\"id\":\"92\",\"name\":\"唐装\",\"template_id\":\"t-92\"}]}", ImageType.PORTRAIT_PHOTO)).setup().get();
        List<String> texts = visibleTexts(create.getWindow().getDecorView());
        // Apart from the template name, the style labels and the hint come from the page itself
        // and not from the JSON; the message on failure prints every visible text.
        assertTrue(texts.toString(), texts.containsAll(List.of("古风写真", "写实", "唯美", "动漫", "上传一张人像照，生成写真")));
        tap(create.findViewById(R.id.m_create_tv));
        // tip returns the message it accepted, so the consent wording is checked as well.
        assertEquals("请上传脸部清晰照片，并确保照片已获得本人授权同意！", AppTestSupport.tip("同意"));
        // Only after consent does the membership check show its toast and start the charge page.
        assertEquals("该功能需先购买会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }
}
