/*
 * Tests the referral screens against invitations and commissions held by the stub server. The
 * first test links an invitee to an inviter and opens the earn screen from the grid on the mine
 * tab. From there it visits the rules dialog, the invited list, withdrawal and the bill list, all
 * with no commission earned. The second test copies the invitation link to the clipboard and saves
 * the poster. Each test starts from prepared storage, with the stored user read back.
 */
package com.landevia.xzzj.money;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.signIn;
import static com.landevia.xzzj.AppTestSupport.tap;
import static com.landevia.xzzj.AppTestSupport.tip;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;
import com.landevia.xzzj.activity.task.CashActivity;
import com.landevia.xzzj.activity.task.ConsumeActivity;
import com.landevia.xzzj.activity.task.EarnCashActivity;
import com.landevia.xzzj.activity.task.InvitedActivity;
import com.landevia.xzzj.db.UserManager;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** 推广赚钱: invitations, commission and withdrawal ("1053"-"1055"). */
@RunWith(RobolectricTestRunner.class)
public class EarnTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
        // Reads the signed-in user from the storage just prepared, so the session matches it.
        UserManager.load();
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void anInviterSeesTheInviteeAndCannotWithdrawWithoutCommission() throws Exception {
        String invitee = signIn("13800004802");
        // The inviter is signed in second, so the screens that follow are the inviter's;
        // setInviter then records the link on the server.
        String inviter = signIn("13800004801");
        StubServer.setInviter(invitee, inviter);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.m_mine_ll));
        GridView types = home.findViewById(R.id.m_type_gv);
        // performItemClick takes the child view, its position and its id; item 3 of the grid
        // starts the earn screen.
        types.performItemClick(types.getChildAt(3), 3, 3);
        EarnCashActivity earn = AppTestSupport.<EarnCashActivity>next(home).get();
        TextView cash = earn.findViewById(R.id.m_cash_tv);
        // The amounts load after setup, so the text is polled until it shows 0.00 to two decimals.
        assertTrue(waitFor(() -> cash.getText().toString().equals("可提现金额：0.00元")));
        // One invitation is counted, the invitee linked above.
        assertEquals("1", ((TextView) earn.findViewById(R.id.m_invite_num_tv)).getText().toString());
        assertEquals("0.00", ((TextView) earn.findViewById(R.id.m_income_num_tv)).getText().toString());
        // With nothing to withdraw, a tip explains why instead of a withdrawal starting.
        tap(earn.findViewById(R.id.m_cash_ll));
        assertEquals("暂无佣金可提现，快去分享赚佣金吧", tip("我知道了"));
        // the rules, with the second-level rate of the server's configuration
        tap(earn.findViewById(R.id.m_earn_tv));
        android.app.Dialog rules = ShadowDialog.getLatestDialog();
        // Only this phrase is checked, so the rest of the rules text can change without breaking
        // the test.
        assertTrue(((TextView) rules.findViewById(R.id.m_tip_tv)).getText().toString().contains("所有消费都有10%的佣金"));
        tap(rules.findViewById(R.id.m_sure_tv));
        assertFalse(rules.isShowing());

        // the invited users, first level
        tap(earn.findViewById(R.id.m_invite_num_ll));
        InvitedActivity invited = AppTestSupport.<InvitedActivity>next(earn).get();
        // The invitee is shown both by name, which ends in the last four digits of the invitee's
        // number, and by the id that signIn returned.
        assertTrue(waitFor(() -> texts(invited).contains("用户4802")));
        assertTrue(texts(invited).contains(invitee));

        // withdrawal: nothing earned, nothing to withdraw; the commission bills are empty
        tap(earn.findViewById(R.id.m_income_num_ll));
        // The earn screen's views still take taps while the invited list is open, and the next
        // started activity is read from earn again.
        CashActivity withdraw = AppTestSupport.<CashActivity>next(earn).get();
        assertEquals("0.00", ((TextView) withdraw.findViewById(R.id.m_cash_money_tv)).getText().toString());
        tap(withdraw.findViewById(R.id.m_cash_tv));
        // The withdrawal page has its own tip, ending in "!", with a "知道了" button.
        assertEquals("暂无佣金可提现，快去分享赚佣金吧!", tip("知道了"));
        tap(withdraw.findViewById(R.id.m_bill_tv));
        ConsumeActivity bills = AppTestSupport.<ConsumeActivity>next(withdraw).get();
        assertTrue(texts(bills).contains("账单明细"));
        RecyclerView list = bills.findViewById(R.id.m_consume_rv);
        // Once loaded, the empty-state view is hidden, while the list holds zero bills.
        assertTrue(waitFor(() -> bills.findViewById(R.id.m_empty_ll).getVisibility() == View.GONE));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theInviteLinkIsCopiedAndThePosterSaved() throws Exception {
        String userId = signIn("13800004803");
        // Only this test saves a picture, so only it grants the storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        EarnCashActivity earn = Robolectric.buildActivity(EarnCashActivity.class).setup().get();

        // Each share goes through the dialog opened by m_invite_tv; this time the link option is
        // chosen.
        tap(earn.findViewById(R.id.m_invite_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_link_ll));
        // tip returns the accepted message; the link tip is followed by a consent tip.
        assertTrue(tip("复制").startsWith("成功获取您的专属推广链接"));
        tip("同意");
        ClipboardManager clipboard = (ClipboardManager) earn.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link ends with scene= and the user id, which ties it to the signed-in user.
        assertTrue(link, link.endsWith("/invite?scene=" + userId));

        // the poster: the mini-program code for this user drawn in and saved to the album
        tap(earn.findViewById(R.id.m_invite_tv));
        // The share dialog is opened again, this time for the poster.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.m_poster_ll));
        assertEquals("保存图片成功,请到相册查看", tip("我知道了"));
        // After the poster is saved, the share layout is hidden again.
        assertEquals(View.GONE, earn.findViewById(R.id.m_share_ll).getVisibility());
    }
}
