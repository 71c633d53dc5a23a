/*
 * Runs the list of generated PPT works end to end under Robolectric with a fixed screen size.
 * makePpt goes through the outline screen and the preview screen to create a work on the stub
 * server, with the test acting as the preview page through AiPptTest's page and pagePosts helpers.
 * myWorks opens the list from the AI PPT screen's right-hand button. The test opens a work, tries
 * to save it without membership, then renames and deletes it, each time reopening the list to see
 * what the server kept.
 */
package com.landevia.xzzj.office;

import static com.landevia.xzzj.AppTestSupport.clickText;
import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static com.landevia.xzzj.office.AiPptTest.page;
import static com.landevia.xzzj.office.AiPptTest.pagePosts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.home.AIPPTActivity;
import com.landevia.xzzj.activity.home.PPTOutlineStreamActivity;
import com.landevia.xzzj.activity.home.PPTPreviewActivity;
import com.landevia.xzzj.activity.home.PPTWorksActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;

import java.io.File;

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

/**
 * Job 20: my PPT works (我的作品): open, save, rename, delete. The preview page's part is taken
 * by the test as in AiPptTest (a WebView runs no JavaScript here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class PptWorksTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.refreshUser();
    }

    /** A PPT made from a topic as in job 19: its outline, then the preview page with a template. */
    private static void makePpt(String topic) throws Exception {
        // The topic travels in the MainIdea extra of the outline screen's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPTOutlineStreamActivity.class).putExtra("MainIdea", topic);
        PPTOutlineStreamActivity outline = Robolectric.buildActivity(PPTOutlineStreamActivity.class, intent).setup().get();
        // Outline generation can be slow, so this wait is given an explicit limit of 20000.
        assertTrue(waitFor(() -> outline.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 20000));
        AppTestSupport.tap(outline.findViewById(R.id.tv_next));
        // the template screen's choice
        Intent chosen = shadowOf(outline).getNextStartedActivity()
                .setClass(outline, PPTPreviewActivity.class).putExtra("TemplateId", 4);
        PPTPreviewActivity preview = Robolectric.buildActivity(PPTPreviewActivity.class, chosen).setup().get();
        WebView web = preview.findViewById(R.id.webView1);
        // loadJosn("0") acts as the page having loaded; pagePosts then confirms the app posted
        // getPreviewJSON and got code 200, so a work exists before the list is opened.
        page(web).loadJosn("0");
        assertEquals(200, pagePosts(web, "getPreviewJSON", "1059").getInt("code"));
    }

    private static PPTWorksActivity myWorks() throws Exception {
        AIPPTActivity ppt = Robolectric.buildActivity(AIPPTActivity.class).setup().get();
        // The AI PPT screen's right-hand title button opens the works list.
        AppTestSupport.tap(ppt.findViewById(R.id.m_right_tv));
        return (PPTWorksActivity) next(ppt).get();
    }

    @Test
    public void aWorkIsListedOpenedRenamedAndDeleted() throws Exception {
        AppTestSupport.signIn("13800000331");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        makePpt("春游，计划");
        PPTWorksActivity works = myWorks();
        View root = works.getWindow().getDecorView();
        // The topic, full-width comma included, comes back unchanged as the work's name.
        assertTrue(waitFor(() -> visibleTexts(root).contains("春游，计划")));

        // open: the preview page shows the work ("1061")
        clickText(root, "春游，计划");
        PPTPreviewActivity preview = (PPTPreviewActivity) next(works).get();
        WebView web = preview.findViewById(R.id.webView1);
        // Opening a work loads the preview URL with a suffix, here 2, the same value then passed
        // to loadJosn.
        assertEquals(ConfigManager.getInstance().getPptPreviewUrl() + "2", shadowOf(web).getLastLoadedUrl());
        page(web).loadJosn("2");
        // The page asks for the work by that id; the returned data holds the name and the fileUrl
        // used in the save step.
        JSONObject work = pagePosts(web, "previewWorkID", "1061").getJSONObject("data");
        assertEquals("春游，计划", work.getString("pptName"));
        page(web).loadSuccess(200, "ok");
        // Once the page reports success, the lower button bar appears.
        assertTrue(waitFor(() -> preview.findViewById(R.id.bottom_ll2).getVisibility() == View.VISIBLE));

        // saving the file is for members: the page hands over the file, the app asks to join
        AppTestSupport.tap(preview.findViewById(R.id.export_tv));
        // The export dialog's first item is chosen, and the page then hands the app the file URL
        // as a download.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page(web).startDownload(work.getString("fileUrl"));
        assertTrue(waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null));
        // For a user without membership the app starts the charge screen and writes no .pptx into
        // the works folder.
        assertEquals(ChargeActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(CommonConfig.getWorksPath(), "春游，计划.pptx").exists());

        // rename ("1048"), kept by the server
        RecyclerView list = works.findViewById(R.id.recycler_view);
        // The first row is the only work; its more button opens an action dialog.
        AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.more_iv));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rename_tv));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input_cet)).setText("春游安排");
        AppTestSupport.tap(rename.findViewById(R.id.submit_tv));
        assertTrue(waitFor(() -> visibleTexts(root).contains("春游安排")));
        // A fresh works screen loads its list again, showing the new name was stored and not only
        // displayed.
        View reopened = myWorks().getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(reopened).contains("春游安排")));

        // delete ("1048"), gone from the server's list too
        AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.more_iv));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv));
        assertTrue(waitFor(() -> !visibleTexts(root).contains("春游安排")));
        View again = myWorks().getWindow().getDecorView();
        // With no works left, a fresh list shows its empty text.
        assertTrue(waitFor(() -> visibleTexts(again).contains("暂无作品，快去生成PPT吧")));
    }
}
