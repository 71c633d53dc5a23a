/*
 * Covers drawing from an existing drawing's detail page. drawing() uploads a small red PNG to the
 * stub server and wraps its URL, prompt, ratio and style in an AiDrawInfo2 intent. The VIP test
 * saves that picture, follows "画同款" to the drawing page with the prompt filled in, makes a new
 * drawing, opens it and saves it. The plain-user test checks the membership gate and the
 * empty-description gate. The last test checks the drawing page after it is rebuilt.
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
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawInfoActivity;
import com.landevia.xzzj.activity.inspiration.AIDrawSoleActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity2;
import com.landevia.xzzj.network.bean.AiDrawInfo2;
import com.landevia.xzzj.utils.GsonUtils;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Job 29 (AI绘画): a drawing's detail page saves the picture and opens "画同款" with its description;
 * the drawing made from it (17100) opens in a detail page of its own and is saved as well.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToImageTest {

    /**
     * The prompt goes into the drawing's JSON and is asserted on every page, so this one value
     * links the pages together.
     */
    private static final String PROMPT = "一只在雪地里奔跑的红色狐狸";

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // Granted before each test so the app's storage permission check passes when a picture is
        // saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** A drawing as the server lists it, its picture kept on the server. */
    private static Intent drawing() {
        // A solid red picture 48 pixels wide gives a width and a colour that a saved copy can be
        // matched against.
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // putFile returns the URL the server serves the bytes from, and that URL becomes pic_url,
        // so saving has to fetch the picture over the network.
        String url = StubServer.putFile("fox.png", png.toByteArray());
        // The prompt is joined into the JSON text as it is, so it must not contain a quote or a
        // backslash, or parsing would fail.
        AiDrawInfo2 info = GsonUtils.jsonToBean("{\"id\":\"7\",\"pic_url\":\"" + url + "\",\"prompt\":\"" + PROMPT
                + "\",\"resolution\":\"3:4\",\"style_id\":\"2\"}", AiDrawInfo2.class);
        return new Intent(RuntimeEnvironment.getApplication(), AIDrawInfoActivity.class).putExtra("key", info);
    }

    @Test
    public void aDrawingIsSavedAndDrawingTheSameMakesAPictureThatIsSaved() throws Exception {
        Pictures.vipSignIn("13800002901");
        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class, drawing()).setup().get();
        // The description field shows the prompt from the bean passed in the intent.
        assertEquals(PROMPT, ((TextView) info.findViewById(R.id.call_word_tv)).getText().toString());
        int pictures = Pictures.galleryCount();
        tap(info.findViewById(R.id.download_gv));
        // Width 48 and red at (10, 10) show that the saved file is the picture put on the server.
        Bitmap saved = Pictures.newPicture(pictures);
        assertEquals(48, saved.getWidth());
        assertTrue(Pictures.near(saved.getPixel(10, 10), Color.RED));

        tap(info.findViewById(R.id.submit_gv));
        // The tap on submit_gv only starts the drawing page, and its intent is then built into an
        // activity so the extras reach it.
        Intent same = shadowOf(info).getNextStartedActivity();
        assertEquals(AIDrawSoleActivity.class.getName(), same.getComponent().getClassName());
        AIDrawSoleActivity sole = Robolectric.buildActivity(AIDrawSoleActivity.class, same).setup().get();
        // The prompt passed along fills the description box, ready to draw the same picture.
        assertEquals(PROMPT, ((EditText) sole.findViewById(R.id.m_prompt_et)).getText().toString());
        tap(sole.findViewById(R.id.m_create_tv));
        // the picture shows, and a tap on it opens its detail page, without "画同款"
        View result = sole.findViewById(R.id.m_result_iv);
        // A click listener on the result view is taken as the sign that the new drawing is back;
        // up to 20 seconds are allowed.
        assertTrue(waitFor(result::hasOnClickListeners, 20000));
        tap(result);
        AIDrawInfoActivity mine = AppTestSupport.<AIDrawInfoActivity>next(sole).get();
        assertEquals(PROMPT, ((TextView) mine.findViewById(R.id.call_word_tv)).getText().toString());
        // Opened from the user's own new drawing, the detail page hides "画同款".
        assertEquals(View.GONE, mine.findViewById(R.id.submit_gv).getVisibility());
        // The count is read again because the first save already added a picture.
        pictures = Pictures.galleryCount();
        tap(mine.findViewById(R.id.download_gv));
        Bitmap drawn = Pictures.newPicture(pictures);
        // 768 by 1024 is 3:4, the same ratio the source drawing carries.
        assertEquals(768, drawn.getWidth());
        assertEquals(1024, drawn.getHeight());
    }

    @Test
    public void savingAndDrawingAreForVipsAndNeedADescription() throws Exception {
        Pictures.plainSignIn("13800002902");
        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class, drawing()).setup().get();
        // For a non-VIP the save button shows the membership toast and starts the charge page.
        tap(info.findViewById(R.id.download_gv));
        assertEquals("请开通会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // Built without an intent, so the description box is empty and the first tap hits the
        // description check before any membership check.
        AIDrawSoleActivity sole = Robolectric.buildActivity(AIDrawSoleActivity.class).setup().get();
        tap(sole.findViewById(R.id.m_create_tv));
        assertEquals("请输入画面描述", ShadowToast.getTextOfLatestToast());
        ((EditText) sole.findViewById(R.id.m_prompt_et)).setText(PROMPT);
        // With a description given, the plain user is sent to the charge page.
        tap(sole.findViewById(R.id.m_create_tv));
        assertEquals(ChargeActivity2.class.getName(), shadowOf(sole).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawingPageSurvivesARecreation() throws Exception {
        // No user is signed in; the test only checks that the page still works after being
        // rebuilt.
        ActivityController<AIDrawSoleActivity> controller = Robolectric.buildActivity(AIDrawSoleActivity.class).setup();
        // a rotation: the screen is made anew from its saved state
        AIDrawSoleActivity sole = controller.recreate().get();
        // The rebuilt page must still reject an empty description with its toast.
        tap(sole.findViewById(R.id.m_create_tv));
        assertEquals("请输入画面描述", ShadowToast.getTextOfLatestToast());
        // The text is typed through AppTestSupport.type on the rebuilt view, then read back to
        // show the field still takes input.
        AppTestSupport.type(sole.findViewById(R.id.m_prompt_et), PROMPT);
        assertEquals(PROMPT, ((EditText) sole.findViewById(R.id.m_prompt_et)).getText().toString());
    }
}
