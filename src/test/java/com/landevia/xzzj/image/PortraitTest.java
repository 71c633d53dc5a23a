package com.landevia.xzzj.image;

import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.inspiration.AIDrawResultActivity;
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
 * Job 30 (AI写真 / AI证件照): a portrait photo goes with the template to the result page, is
 * uploaded, and the generation (17110), which cannot be had here, ends with the failure shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private static Intent template(String json, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), AiPortraitCreateActivity.class)
                .putExtra("key", GsonUtils.jsonToBean(json, PortraitAndIDCardsBean.class)).putExtra("key2", type);
    }

    @Test
    public void anIdPhotoIsUploadedAndTheFailedGenerationIsShown() throws Exception {
        Pictures.vipSignIn("13800003001");
        Pictures.picture("me.png", 60, 80, Color.WHITE, Color.BLACK);
        AiPortraitCreateActivity create = Robolectric.buildActivity(AiPortraitCreateActivity.class,
                template("{\"id\":\"5\",\"name\":\"蓝底证件照\",\"template_id\":\"t-blue\"}", ImageType.ID_CARD)).setup().get();
        assertEquals("AI证件照", ((TextView) create.findViewById(R.id.m_title_tv)).getText().toString());
        tap(create.findViewById(R.id.m_create_tv));
        AppTestSupport.tip("同意");
        Pictures.pickFirst(create);

        Intent result = shadowOf(create).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(List.of("t-blue"), result.getStringArrayListExtra("templateIds"));
        assertTrue(result.getStringExtra("path").endsWith("me.png"));
        AIDrawResultActivity shown = Robolectric.buildActivity(AIDrawResultActivity.class, result).setup().get();
        assertEquals("AI证件照", ((TextView) shown.findViewById(R.id.m_title_tv)).getText().toString());
        assertTrue(waitFor(() -> "图片生成失败".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aPortraitTemplateShowsItsModelsAndIsForVips() throws Exception {
        Pictures.plainSignIn("13800003002");
        AiPortraitCreateActivity create = Robolectric.buildActivity(AiPortraitCreateActivity.class,
                template("{\"id\":\"9\",\"name\":\"古风写真\",\"list\":[{\"id\":\"91\",\"name\":\"汉服\",\"template_id\":\"t-91\"},"
                        + "{\"id\":\"92\",\"name\":\"唐装\",\"template_id\":\"t-92\"}]}", ImageType.PORTRAIT_PHOTO)).setup().get();
        List<String> texts = visibleTexts(create.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("古风写真", "写实", "唯美", "动漫", "上传一张人像照，生成写真")));
        tap(create.findViewById(R.id.m_create_tv));
        assertEquals("请上传脸部清晰照片，并确保照片已获得本人授权同意！", AppTestSupport.tip("同意"));
        assertEquals("该功能需先购买会员", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity2.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }
}
