/*
 * Robolectric tests follow the AIPPT tool from topic or document through outline, template choice,
 * preview, saving and sharing, and they check the gates in front of it. The WebView runs no
 * script, so page fetches the bridge the fragment registered, and pagePosts reads the javascript:
 * call the app loaded and posts its argument to the test server. A test answers the app's bridge
 * requests in order, for example loadJosn, then the posted preview JSON, then endFlow or
 * loadSuccess. Membership set with StubServer.setVip must reach ChargeManager before members-only
 * steps, so the tests wait on isVip.
 */
package com.landevia.xzzj.office;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.hwangjr.rxbus.RxBus;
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
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.fragment.PPTWebViewFragment;
import com.landevia.xzzj.network.bean.Mp3Info;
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
import java.util.zip.ZipFile;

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

/**
 * Job 19: a PPT from a topic or a document (AIPPT). The preview is a web page the app's WebView
 * loads; a WebView runs no JavaScript here, so the tests take the page's part themselves: they
 * call the app's JavaScript bridge (trans_obj) as the page does and post the request the app hands
 * the page to the server, as the page's script posts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AiPptTest {

    /**
     * Root of the storage AppTestSupport.storage prepares for each test; the TXT test places its
     * document and sound paths under it.
     */
    private File storage;

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        storage = AppTestSupport.storage();
        // a fresh start reads the signed-in user from the (fresh) storage
        UserManager.refreshUser();
    }

    /** The page's bridge to the app (trans_obj). */
    static PPTWebViewFragment.JsBridge page(WebView web) {
        // The cast holds only if the fragment registered a PPTWebViewFragment.JsBridge under
        // "trans_obj".
        return (PPTWebViewFragment.JsBridge) shadowOf(web).getJavascriptInterface("trans_obj");
    }

    /**
     * The page's script: takes the encrypted request the app passed to its function and posts it
     * to the AIPPT service code; returns the server's answer.
     */
    static JSONObject pagePosts(WebView web, String function, String code) throws Exception {
        // Waits until the app has loaded a javascript: URL that calls this function with one
        // single-quoted argument.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:" + function + "('")));
        String call = shadowOf(web).getLastLoadedUrl();
        // Drops the "javascript:fn('" prefix and the closing "')":
        // "javascript:getPreviewJSON('abc')" yields "abc". This relies on the argument holding no
        // quote of its own.
        String request = call.substring(("javascript:" + function + "('").length(), call.length() - 2);
        // The server base comes from the xzzj.server system property, and the service code goes
        // after "/aippt/api/c=".
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("xzzj.server") + "/aippt/api/c=" + code).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The body is closed before the response is read; an error status makes getInputStream
        // throw, which fails the test.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aTopicBecomesAnEditedOutlineThenAPptThatIsSaved() throws Exception {
        // signIn returns the user id that StubServer.setVip needs.
        String user = AppTestSupport.signIn("13800000321");
        // saving the file is for members
        StubServer.setVip(user, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Export is members-only, so the test waits until ChargeManager has taken up the
        // membership.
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
        // Tapping a chapter's title opens the retitle dialog.
        clickText(outlineRoot, "宣传");
        Dialog retitle = ShadowDialog.getLatestDialog();
        ((EditText) retitle.findViewById(R.id.input_cet)).setText("宣传活动");
        AppTestSupport.tap(retitle.findViewById(R.id.submit_tv));
        AppTestSupport.tap(outline.findViewById(R.id.tv_next));

        // the edited outline is saved ("1060"), then a template is chosen for it
        assertTrue(waitFor(() -> shadowOf(outline).peekNextStartedActivity() != null));
        SelectTemplateActivity select = (SelectTemplateActivity) next(outline).get();
        // The template list loads asynchronously, so "template2" is waited for before it is
        // clicked.
        assertTrue(waitFor(() -> visibleTexts(select.getWindow().getDecorView()).contains("template2")));
        clickText(select.getWindow().getDecorView(), "template2");
        AppTestSupport.tap(select.findViewById(R.id.submit_tv));
        PPTPreviewActivity preview = (PPTPreviewActivity) next(select).get();

        // the preview page makes the PPT from the outline and the template ("1059")
        WebView web = preview.findViewById(R.id.webView1);
        // The preview loads the configured URL with "0" appended.
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "0", shadowOf(web).getLastLoadedUrl());
        // Plays the page asking for its data; the app answers by loading javascript:getPreviewJSON
        // with the encrypted request.
        page(web).loadJosn("0");
        JSONObject made = pagePosts(web, "getPreviewJSON", "1059").getJSONObject("data");
        // templateId 2 matches the "template2" chosen on the template screen.
        assertEquals(2, made.getInt("templateId"));
        // endFlow reports the making as done, and only then does the save bar bottom_ll2 show.
        page(web).endFlow(200, "ok");
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll2).getVisibility() == View.VISIBLE));

        // saved on the phone: a slide a chapter, the retitled one as edited
        AppTestSupport.tap(preview.findViewById(R.id.export_tv));
        // Item 0 is the save route; the app then asks the page to start the download, and the test
        // answers with the file URL the service returned.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("javascript:startDownload()", shadowOf(web).getLastLoadedUrl());
        page(web).startDownload(made.getString("fileUrl"));
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功")));
        StringBuilder slides = new StringBuilder();
        // A .pptx is a zip named after the topic under the works path; the XML of every slide
        // entry is joined so text can be searched.
        try (ZipFile pptx = new ZipFile(new File(CommonConfig.getWorksPath(), "环保，宣传.pptx"))) {
            pptx.stream().filter(entry -> entry.getName().startsWith("ppt/slides/slide")).forEach(entry -> {
                try {
                    slides.append(new String(pptx.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    // The forEach lambda cannot throw the checked IOException, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            });
        }
        assertTrue(slides.toString().contains("宣传活动"));
        assertTrue(slides.toString().contains("环保"));

        // shared to WeChat from the share sheet: the file handed to WeChat's share screen
        AppTestSupport.tap(preview.findViewById(R.id.m_right_tv));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_wx_ll));
        // Item 1 is the share route, which needs the download answered again before the share
        // intent starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        page(web).startDownload(made.getString("fileUrl"));
        assertTrue(waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null));
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        // Uri.encode percent-encodes the Chinese name and the comma, which is the form the stream
        // URI's path ends with.
        assertTrue(String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith(Uri.encode("环保，宣传.pptx")));
    }

    @Test
    public void aTxtDocumentIsUploadedAndOutlined() throws Exception {
        // The document sits under storage/Documents, so the file list finds exactly one entry.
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
        // The list fills asynchronously; a count of 1 shows only this TXT was found.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        shadowOf(list).performItemClick(0);
        AppTestSupport.tap(files.findViewById(R.id.m_next_tv));
        // m_next_tv closes the list and hands the picked file back to the upload dialog.
        assertTrue(files.isFinishing());
        assertTrue(visibleTexts(upload.getWindow().getDecorView()).contains("绿色出行.txt"));
        // a sound picked for a video meanwhile leaves the document that the dialog shows
        Mp3Info sound = new Mp3Info();
        sound.setUrl(new File(storage, "Music/song.mp3").getPath());
        PlayerData video = new PlayerData("update_audio");
        video.setMp3Info(sound);
        video.setLabel("video");
        RxBus.get().post("refresh", video);
        // Runs the main looper's queue so every subscriber handles the event before submit is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(upload.findViewById(R.id.submit_tv));

        // uploaded, then outlined from the document's own lines
        assertTrue(waitFor(() -> shadowOf(ppt).peekNextStartedActivity() != null));
        PPTOutlineStreamActivity outline = (PPTOutlineStreamActivity) next(ppt).get();
        // The "key" extra starts with the server base, so it points at the uploaded document on
        // the server.
        assertTrue(outline.getIntent().getStringExtra("key").startsWith(System.getProperty("xzzj.server")));
        assertTrue(waitFor(() -> outline.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 20000));
        // The chapters come from the document's heading and its sentences, without their final
        // full stops.
        assertTrue(visibleTexts(outline.getWindow().getDecorView()).containsAll(List.of("绿色出行倡议", "少开一天车，多走一段路", "垃圾分类投放")));
    }

    @Test
    public void aTemplateAloneIsPreviewedAndUsingItAsksForATopic() throws Exception {
        // Nobody is signed in here: the template preview is reachable without an account.
        AIPPTActivity ppt = Robolectric.buildActivity(AIPPTActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(ppt.getWindow().getDecorView()).contains("template2")));
        clickText(ppt.getWindow().getDecorView(), "template2");
        PPTPreviewActivity preview = (PPTPreviewActivity) next(ppt).get();
        WebView web = preview.findViewById(R.id.webView1);
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "0", shadowOf(web).getLastLoadedUrl());

        page(web).loadJosn("0");
        assertEquals(2, pagePosts(web, "getPreviewJSON", "1059").getJSONObject("data").getInt("templateId"));
        // loadSuccess, unlike endFlow, brings up bottom_ll with the use-template button.
        page(web).loadSuccess(200, "ok");
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE));
        AppTestSupport.tap(preview.findViewById(R.id.submit_tv));
        // With no topic yet, using the template closes the preview with this toast.
        assertEquals("请输入PPT主题，生成大纲后选择模板", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void makingAPptNeedsATopicSignInAndAFreeUseOrMembership() throws Exception {
        AIPPTActivity ppt = Robolectric.buildActivity(AIPPTActivity.class).setup().get();
        // The checks run in order: topic first, then sign-in, then free uses or membership.
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        assertEquals("请输入主题!", ShadowToast.getTextOfLatestToast());
        ((EditText) ppt.findViewById(R.id.m_input_et)).setText("运动，健康");
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        // The sign-in tip's button leads to PreLoginActivity, as the next assertion shows.
        assertEquals("您尚未登录，请先登录!", AppTestSupport.tip("登录"));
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
        // Signing in again picks up the membership just set on the server.
        AppTestSupport.signIn("13800000323");
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        AppTestSupport.tap(ppt.findViewById(R.id.m_make_iv));
        Intent outline = shadowOf(ppt).getNextStartedActivity();
        assertEquals(PPTOutlineStreamActivity.class.getName(), outline.getComponent().getClassName());
        // The topic travels to the outline screen in the "MainIdea" extra.
        assertEquals("运动，健康", outline.getStringExtra("MainIdea"));
    }
}
