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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.home.SelectTemplateActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.activity.tools.TextWordActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.fragment.PPTWebViewFragment;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    }

    private File storage;

    @Before
    public void device() {
        storage = AppTestSupport.storage();
        UserManager.refreshUser();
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
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a row of a list or grid: its item click
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        AppTestSupport.tap(view);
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
        AIPPTActivity ppt = Robolectric.buildActivity(AIPPTActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(ppt.getWindow().getDecorView()).contains("template2")));
        click(ppt, "template2");
        PPTPreviewActivity preview = (PPTPreviewActivity) next(ppt).get();
        WebView web = preview.findViewById(R.id.webView1);
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "0", shadowOf(web).getLastLoadedUrl());

        PPTWebViewFragment.JsBridge page = (PPTWebViewFragment.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
        page.loadJosn("0");
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getPreviewJSON(")));
        JSONObject reply = pagePosts(web, "getPreviewJSON", "1059");
        assertEquals(2, reply.getJSONObject("data").getInt("templateId"));
        page.loadSuccess(200, "ok");
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE));
        preview.findViewById(R.id.submit_tv).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTopicBecomesAnEditedOutlineThenAPptThatIsSaved() throws Exception {
        String user = AppTestSupport.signIn("13800000321");
        // saving the file is for members
        StubServer.setVip(user, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        AppTestSupport.tap(home.findViewById(R.id.m_expert_ll));
        AIPPTActivity ppt = (AIPPTActivity) next(home).get();
        ((EditText) ppt.findViewById(R.id.m_input_et)).setText("环保，宣传");
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));

        // the outline streams in, then turns into chapters that can be retitled
        PPTOutlineStreamActivity outline = (PPTOutlineStreamActivity) next(ppt).get();
        View outlineRoot = outline.getWindow().getDecorView();
        assertTrue(waitFor(() -> outline.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 20000));
        assertTrue(visibleTexts(outlineRoot).containsAll(List.of("环保，宣传", "环保", "宣传")));
        click(outline, "宣传");
        Dialog retitle = ShadowDialog.getLatestDialog();
        ((EditText) retitle.findViewById(R.id.input_cet)).setText("宣传活动");
        AppTestSupport.tap(retitle.findViewById(R.id.submit_tv));
        AppTestSupport.tap(outline.findViewById(R.id.tv_next));

        // the edited outline is saved, then a template is chosen for it
        assertTrue(waitFor(() -> shadowOf(outline).peekNextStartedActivity() != null));
        SelectTemplateActivity select = (SelectTemplateActivity) next(outline).get();
        assertTrue(waitFor(() -> visibleTexts(select.getWindow().getDecorView()).contains("template2")));
        click(select, "template2");
        AppTestSupport.tap(select.findViewById(R.id.submit_tv));
        PPTPreviewActivity preview = (PPTPreviewActivity) next(select).get();

        // the preview page makes the PPT from the outline and the template
        WebView web = preview.findViewById(R.id.webView1);
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "0", shadowOf(web).getLastLoadedUrl());
        PPTWebViewFragment.JsBridge page = (PPTWebViewFragment.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
        page.loadJosn("0");
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getPreviewJSON(")));
        JSONObject made = pagePosts(web, "getPreviewJSON", "1059").getJSONObject("data");
        assertEquals(2, made.getInt("templateId"));
        assertTrue(made.getJSONArray("slides").toString().contains("宣传活动"));
        page.endFlow(200, "ok");
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll2).getVisibility() == View.VISIBLE));

        // export: saved on the phone
        AppTestSupport.tap(preview.findViewById(R.id.export_tv));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("javascript:startDownload()", shadowOf(web).getLastLoadedUrl());
        page.startDownload(made.getString("fileUrl"));
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功")));
        File saved = new File(CommonConfig.getWorksPath(), "环保，宣传.pptx");
        assertTrue(saved.isFile());
    }

    @Test
    public void aTxtDocumentIsUploadedAndOutlined() throws Exception {
        File doc = new File(storage, "Documents/绿色出行.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "绿色出行倡议\n少开一天车，多走一段路。公交地铁更环保。\n垃圾分类投放。厨余垃圾单独收集。\n".getBytes(StandardCharsets.UTF_8));
        AppTestSupport.signIn("13800000322");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AIPPTActivity ppt = Robolectric.buildActivity(AIPPTActivity.class).setup().get();
        AppTestSupport.tap(ppt.findViewById(R.id.m_document_ll));
        Dialog upload = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(upload.findViewById(R.id.add_ll));

        // the phone's TXT and Word files, one of them picked
        TextWordActivity files = (TextWordActivity) next(ppt).get();
        ListView list = files.findViewById(R.id.m_txt_lv);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        AppTestSupport.tap(files.findViewById(R.id.m_next_tv));
        assertTrue(files.isFinishing());
        assertTrue(visibleTexts(upload.getWindow().getDecorView()).contains("绿色出行.txt"));
        AppTestSupport.tap(upload.findViewById(R.id.submit_tv));

        // uploaded, then outlined from the document's own lines
        assertTrue(waitFor(() -> shadowOf(ppt).peekNextStartedActivity() != null));
        PPTOutlineStreamActivity outline = (PPTOutlineStreamActivity) next(ppt).get();
        assertTrue(outline.getIntent().getStringExtra("key").startsWith(System.getProperty("xzzj.server")));
        assertTrue(waitFor(() -> outline.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 20000));
        assertTrue(visibleTexts(outline.getWindow().getDecorView()).containsAll(List.of("绿色出行倡议", "少开一天车，多走一段路", "垃圾分类投放")));
    }

    @Test
    public void makingAPptNeedsATopicSignInAndAFreeUseOrMembership() throws Exception {
        AIPPTActivity ppt = Robolectric.buildActivity(AIPPTActivity.class).setup().get();
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        assertEquals("请输入主题!", ShadowToast.getTextOfLatestToast());
        ((EditText) ppt.findViewById(R.id.m_input_et)).setText("运动，健康");
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(tip.getWindow().getDecorView()).contains("您尚未登录，请先登录!"));
        click(tip.getWindow().getDecorView(), "登录");
        assertEquals(PreLoginActivity.class.getName(), shadowOf(ppt).getNextStartedActivity().getComponent().getClassName());

        String user = AppTestSupport.signIn("13800000323");
        // the day's free uses went on other tools
        for (int i = 0; i < 3; i++) {
            Utils.toolUsedSuccessfully();
        }
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        assertEquals("次数已用完，请开通会员后使用", ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), shadowOf(ppt).getNextStartedActivity().getComponent().getClassName());

        // a member signing in goes on to the outline
        StubServer.setVip(user, true);
        AppTestSupport.signIn("13800000323");
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        Intent outline = shadowOf(ppt).getNextStartedActivity();
        assertEquals(PPTOutlineStreamActivity.class.getName(), outline.getComponent().getClassName());
        assertEquals("运动，健康", outline.getStringExtra("MainIdea"));
    }
}
