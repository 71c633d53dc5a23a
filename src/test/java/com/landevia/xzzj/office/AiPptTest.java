package com.landevia.xzzj.office;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.fragment.PPTWebViewFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: a PPT from a topic or a document (AIPPT). */
@RunWith(RobolectricTestRunner.class)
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
}
