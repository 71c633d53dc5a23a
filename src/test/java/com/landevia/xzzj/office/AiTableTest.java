/*
 * Robolectric tests follow the AI table tool: making a table, renaming it, remaking it with a
 * change, exporting it to an .xlsx and leaving the screen, plus the checks done before a table is
 * made. rows counts the Markwon TableRowSpan objects in the result view, and the tests wait on
 * that count because results arrive asynchronously. The count includes the header row. A request
 * of three items gives 4, and adding one change gives 5. The second test lowers the server's
 * aiCreateNum to 1 and restores 3 in finally, because the server setup is shared across the class.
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
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.home.AITableActivity;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.mine.PreLoginActivity;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.CommonConfig;

import io.noties.markwon.ext.tables.TableRowSpan;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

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

/** Job 21: the AI table (AI表格): make, rename, remake with a change, export, leave. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AiTableTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        UserManager.refreshUser();
    }

    /** The rows of the table shown (drawn by Markwon's table spans). */
    private static int rows(AITableActivity table) {
        // A plain, non-Spanned result, as before any table is shown, counts as 0 rows.
        CharSequence text = ((TextView) table.findViewById(R.id.m_result_tv)).getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), TableRowSpan.class).length : 0;
    }

    @Test
    public void aTableIsMadeRenamedRemadeAndExported() throws Exception {
        String user = AppTestSupport.signIn("13800000341");
        // exporting the file is for members
        StubServer.setVip(user, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Export is members-only, so the test waits until ChargeManager has taken up the
        // membership.
        assertTrue(waitFor(() -> ChargeManager.getInstance().isVip()));
        clickText(home.getWindow().getDecorView(), "AI表格");
        AITableActivity table = (AITableActivity) next(home).get();

        ((EditText) table.findViewById(R.id.m_input_et)).setText("姓名、部门、电话");
        AppTestSupport.tap(table.findViewById(R.id.m_create_tv));
        // The bottom bar with rename, remake and export shows once a result exists.
        assertTrue(waitFor(() -> table.findViewById(R.id.m_bottom_ll).getVisibility() == View.VISIBLE));
        // the header and a row for each item asked for
        assertTrue(waitFor(() -> rows(table) == 4));

        AppTestSupport.tap(table.findViewById(R.id.m_rewrite_name));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.m_input_et)).setText("员工通讯录");
        AppTestSupport.tap(rename.findViewById(R.id.m_sure_tv));
        // Renaming changes only the title view; the table itself stays as it is.
        assertEquals("员工通讯录", ((TextView) table.findViewById(R.id.m_table_name)).getText().toString());

        // an empty request or change is refused and keeps the table made for the remake and export
        ((EditText) table.findViewById(R.id.m_input_et)).setText("");
        AppTestSupport.tap(table.findViewById(R.id.m_create_tv));
        assertEquals("请输入需求内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) table.findViewById(R.id.m_modify_et)).setText("加上邮箱");
        AppTestSupport.tap(table.findViewById(R.id.m_reCreate_tv));
        // The change adds one row span, 4 to 5, and the title is kept through the remake.
        assertTrue(waitFor(() -> rows(table) == 5));
        assertEquals("员工通讯录", ((TextView) table.findViewById(R.id.m_table_name)).getText().toString());
        ((EditText) table.findViewById(R.id.m_modify_et)).setText("");
        AppTestSupport.tap(table.findViewById(R.id.m_reCreate_tv));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        AppTestSupport.tap(table.findViewById(R.id.m_export_table));
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功")));
        // The file name is a run of digits, then the table's title, then .xlsx; exactly one file
        // must match.
        File[] saved = new File(CommonConfig.getWorksPath()).listFiles((dir, name) -> name.matches("\\d+员工通讯录\\.xlsx"));
        assertEquals(1, saved.length);
        String sheet;
        try (ZipFile xlsx = new ZipFile(saved[0])) {
            // The first worksheet's XML holds the cells, and every expected cell text is searched
            // for in it.
            sheet = new String(xlsx.getInputStream(xlsx.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String cell : new String[]{"姓名", "部门", "电话", "加上邮箱"}) {
            assertTrue(cell, sheet.contains(cell));
        }

        AppTestSupport.tap(table.findViewById(R.id.m_back_iv));
        // The back button asks for confirmation first, and the sure button closes the screen.
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(leave.getWindow().getDecorView()).contains("表格尚未导出，确定要离开吗？"));
        AppTestSupport.tap(leave.findViewById(R.id.m_sure_tv));
        assertTrue(table.isFinishing());
    }

    @Test
    public void makingATableNeedsARequestSignInAndAFreeUseOrMembership() throws Exception {
        // Nobody is signed in yet, so the empty-request toast comes before any sign-in check.
        AITableActivity table = Robolectric.buildActivity(AITableActivity.class).setup().get();
        AppTestSupport.tap(table.findViewById(R.id.m_create_tv));
        assertEquals("请输入需求内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) table.findViewById(R.id.m_input_et)).setText("日期、金额");
        AppTestSupport.tap(table.findViewById(R.id.m_create_tv));
        assertEquals("您尚未登录，请先登录!", AppTestSupport.tip("登录"));
        assertEquals(PreLoginActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn("13800000342");
        // one free use a day
        StubServer.setConfig("aiCreateNum", 1);
        try {
            AppTestSupport.tap(table.findViewById(R.id.m_create_tv));
            // Two items and the header give 3 rows.
            assertTrue(waitFor(() -> rows(table) == 3));
            ((EditText) table.findViewById(R.id.m_modify_et)).setText("加上备注");
            AppTestSupport.tap(table.findViewById(R.id.m_reCreate_tv));
            assertTrue(waitFor(() -> shadowOf(table).peekNextStartedActivity() != null));
            // The remake is sent to ChargeActivity instead, and the table keeps its 3 rows.
            assertEquals(ChargeActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
            assertEquals(3, rows(table));
        } finally {
            // Restores 3 even when an assertion fails, so later tests see the usual limit.
            StubServer.setConfig("aiCreateNum", 3);
        }
    }
}
