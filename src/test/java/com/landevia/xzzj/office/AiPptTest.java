package com.landevia.xzzj.office;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.home.SelectTemplateActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.fragment.PPTWebViewFragment;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 19: a PPT from a topic or a document (AIPPT). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AiPptTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The preview page's part (a WebView runs no JavaScript here): the request the app handed to
     * the page's function, posted to the AIPPT service code as the page posts it.
     */
    static JSONObject pagePosts(WebView web, String function, String code) throws Exception {
        String call = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:" + function + "('";
        assertTrue(call, call.startsWith(prefix));
        String request = call.substring(prefix.length(), call.length() - 2);
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("xzzj.server") + "/aippt/api/c=" + code).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aTemplateIsPreviewedAndAskForATopicToUseIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.m_expert_ll).performClick();
        AIPPTActivity ppt = (AIPPTActivity) next(home).get();
        assertTrue(waitFor(() -> visibleTexts(ppt.getWindow().getDecorView()).contains("template2")));
        click(ppt, "template2");
        PPTPreviewActivity preview = (PPTPreviewActivity) next(ppt).get();
        WebView web = preview.findViewById(R.id.webView1);
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "0", shadowOf(web).getLastLoadedUrl());

        PPTWebViewFragment.JsBridge page = (PPTWebViewFragment.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
        page.loadJosn("0");
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getPreviewJSON(")));
        JSONObject reply = pagePosts(web, "getPreviewJSON", "1059");
        System.out.println(reply);
        assertEquals(2, reply.getJSONObject("data").getInt("templateId"));
        page.loadSuccess(200, "ok");
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE));
        preview.findViewById(R.id.submit_tv).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTopicBecomesAnEditedOutlineThenAPptThatIsSaved() throws Exception {
        String user = AppTestSupport.signIn("13800000321");
        System.out.println("T1 " + System.currentTimeMillis());
        // saving the file is for members
        StubServer.setVip(user, true);
        System.out.println("T2 " + System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        System.out.println("T3 " + System.currentTimeMillis());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("T4 " + System.currentTimeMillis());
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        System.out.println("T5 " + System.currentTimeMillis());
        AppTestSupport.tap(home.findViewById(R.id.m_expert_ll));
        System.out.println("T6 " + System.currentTimeMillis());
        AIPPTActivity ppt = (AIPPTActivity) next(home).get();
        System.out.println("T7 " + System.currentTimeMillis());
        ((EditText) ppt.findViewById(R.id.m_input_et)).setText("环保，宣传");
        System.out.println("T8 " + System.currentTimeMillis());
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        System.out.println("T9 " + System.currentTimeMillis());

        // the outline streams in, then turns into chapters that can be retitled
        PPTOutlineStreamActivity outline = (PPTOutlineStreamActivity) next(ppt).get();
        System.out.println("T10 " + System.currentTimeMillis());
        View outlineRoot = outline.getWindow().getDecorView();
        System.out.println("T11 " + System.currentTimeMillis());
        assertTrue(waitFor(() -> outline.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 20000));
        System.out.println("T12 " + System.currentTimeMillis());
        assertTrue(visibleTexts(outlineRoot).containsAll(List.of("环保，宣传", "环保", "宣传")));
        System.out.println("T13 " + System.currentTimeMillis());
        click(outline, "宣传");
        System.out.println("T14 " + System.currentTimeMillis());
        Dialog retitle = ShadowDialog.getLatestDialog();
        System.out.println("T15 " + System.currentTimeMillis());
        ((EditText) retitle.findViewById(R.id.input_cet)).setText("宣传活动");
        System.out.println("T16 " + System.currentTimeMillis());
        AppTestSupport.tap(retitle.findViewById(R.id.submit_tv));
        System.out.println("T17 " + System.currentTimeMillis());
        AppTestSupport.tap(outline.findViewById(R.id.tv_next));
        System.out.println("T18 " + System.currentTimeMillis());

        // the edited outline is saved, then a template is chosen for it
        assertTrue(waitFor(() -> shadowOf(outline).peekNextStartedActivity() != null));
        System.out.println("T19 " + System.currentTimeMillis());
        SelectTemplateActivity select = (SelectTemplateActivity) next(outline).get();
        System.out.println("T20 " + System.currentTimeMillis());
        assertTrue(waitFor(() -> visibleTexts(select.getWindow().getDecorView()).contains("template2")));
        System.out.println("T21 " + System.currentTimeMillis());
        click(select, "template2");
        System.out.println("T22 " + System.currentTimeMillis());
        AppTestSupport.tap(select.findViewById(R.id.submit_tv));
        System.out.println("T23 " + System.currentTimeMillis());
        PPTPreviewActivity preview = (PPTPreviewActivity) next(select).get();
        System.out.println("T24 " + System.currentTimeMillis());

        // the preview page makes the PPT from the outline and the template
        WebView web = preview.findViewById(R.id.webView1);
        System.out.println("T25 " + System.currentTimeMillis());
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "0", shadowOf(web).getLastLoadedUrl());
        System.out.println("T26 " + System.currentTimeMillis());
        PPTWebViewFragment.JsBridge page = (PPTWebViewFragment.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
        System.out.println("T27 " + System.currentTimeMillis());
        page.loadJosn("0");
        System.out.println("T28 " + System.currentTimeMillis());
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getPreviewJSON(")));
        System.out.println("T29 " + System.currentTimeMillis());
        JSONObject made = pagePosts(web, "getPreviewJSON", "1059").getJSONObject("data");
        System.out.println("T30 " + System.currentTimeMillis());
        assertEquals(2, made.getInt("templateId"));
        System.out.println("T31 " + System.currentTimeMillis());
        assertTrue(made.getJSONArray("slides").toString().contains("宣传活动"));
        System.out.println("T32 " + System.currentTimeMillis());
        page.endFlow(200, "ok");
        System.out.println("T33 " + System.currentTimeMillis());
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll2).getVisibility() == View.VISIBLE));
        System.out.println("T34 " + System.currentTimeMillis());

        // export: saved on the phone
        AppTestSupport.tap(preview.findViewById(R.id.export_tv));
        System.out.println("T35 " + System.currentTimeMillis());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        System.out.println("T36 " + System.currentTimeMillis());
        assertEquals("javascript:startDownload()", shadowOf(web).getLastLoadedUrl());
        System.out.println("T37 " + System.currentTimeMillis());
        page.startDownload(made.getString("fileUrl"));
        System.out.println("T38 " + System.currentTimeMillis());
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功")));
        System.out.println("T39 " + System.currentTimeMillis());
        File saved = new File(CommonConfig.getWorksPath(), "环保，宣传.pptx");
        System.out.println("T40 " + System.currentTimeMillis());
        assertTrue(saved.isFile());
        System.out.println("T41 " + System.currentTimeMillis());
        System.out.println(ShadowToast.getTextOfLatestToast());
        System.out.println("T42 " + System.currentTimeMillis());
    }
}
