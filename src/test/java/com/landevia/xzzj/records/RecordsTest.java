/*
 * Checks the locally stored writing history and favourites through their screens and the DAOs
 * behind them. saveResult builds the result screen with a text and taps save, which adds a history
 * record; other records are inserted directly through AppDatabase's DAOs. The list screens are
 * then driven by clicks on RecyclerView rows, confirm dialogs and long-press popups. records()
 * reads a DAO query's LiveData to confirm what remains stored after each delete, so every check
 * covers both the screen and storage.
 */
package com.landevia.xzzj.records;

import static com.landevia.xzzj.AppTestSupport.next;
import static com.landevia.xzzj.AppTestSupport.tip;
import static com.landevia.xzzj.AppTestSupport.visibleTexts;
import static com.landevia.xzzj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.HistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.creater.ShowHistoryVideoRecordsActivity;
import com.landevia.xzzj.activity.home.RewriteVideoCopyActivity;
import com.landevia.xzzj.activity.tools.FavoriteRecordsActivity;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.HistoryRecords;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing history and favourites: what the writing screens save, listed, opened, copied and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Saves a writing result from its result screen, as the writing tools end. */
    private static ResultShowActivity saveResult(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultShowActivity.class);
        // The text to save goes in the result extra.
        intent.putExtra("result", text);
        ResultShowActivity result = Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get();
        result.findViewById(R.id.m_save_tv).performClick();
        // Saving reports with a toast; waiting for it gives the save time to finish before the
        // caller opens a history screen.
        assertTrue(waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast())));
        return result;
    }

    @Test
    public void aSavedResultIsListedInHistoryOpenedAndDeleted() throws Exception {
        ResultShowActivity result = saveResult("春天来了，桃花开了，燕子回来了。");
        // The result screen's right-hand title button opens the writing history.
        result.findViewById(R.id.m_right_tv).performClick();
        HistoryRecordsActivity history = AppTestSupport.<HistoryRecordsActivity>next(result).get();
        assertTrue(waitFor(() -> texts(history).contains("春天来了，桃花开了，燕子回来了。")));
        RecyclerView list = history.findViewById(R.id.records_list);

        // The wait on the row's text above ensures the row is laid out, which
        // findViewHolderForAdapterPosition needs to return a holder.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShowHistoryVideoRecordsActivity detail = AppTestSupport.<ShowHistoryVideoRecordsActivity>next(history).get();
        assertEquals("春天来了，桃花开了，燕子回来了。", ((TextView) detail.findViewById(R.id.m_result_tv)).getText().toString());
        // A plain writing result has no original text, so the detail screen hides that section.
        assertEquals(View.GONE, detail.findViewById(R.id.original_ll).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_history_delete).performClick();
        // In this confirm dialog the negative button is the one that carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        assertTrue(waitFor(() -> !texts(history).contains("春天来了，桃花开了，燕子回来了。")));
        // Besides leaving the screen, the record must be gone from storage too.
        assertFalse(records(AppDatabase.getHistoryRecordsDao().queryAllRecords()).contains("春天来了，桃花开了，燕子回来了。"));
    }

    @Test
    public void videoCopyHistoryListsOnlyRewritesWithBothTexts() throws Exception {
        saveResult("一篇普通的写作结果");
        // what the video-copy rewrite saves when its stream ends: the original and the new copy
        HistoryRecords rewrite = new HistoryRecords();
        // The record joins the original and rewritten copy with @$#; the list shows it whole,
        // while the detail screen below splits it into the two parts.
        rewrite.record = "视频原文案@$#翻新后的文案";
        // insertOrReplace returns a future; get with a five-second limit waits for the insert
        // before the screen is built.
        AppDatabase.getHistoryRecordsDao().insertOrReplace(rewrite).get(5, TimeUnit.SECONDS);

        RewriteVideoCopyActivity videoCopy = Robolectric.buildActivity(RewriteVideoCopyActivity.class).setup().get();
        videoCopy.findViewById(R.id.m_right_iv).performClick();
        HistoryVideoRecordsActivity history = AppTestSupport.<HistoryVideoRecordsActivity>next(videoCopy).get();
        assertTrue(waitFor(() -> texts(history).contains("视频原文案@$#翻新后的文案")));
        // The plain result saved first is not a rewrite with both texts, so this list leaves it
        // out.
        assertFalse(texts(history).contains("一篇普通的写作结果"));

        RecyclerView list = history.findViewById(R.id.advanced_original_records_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShowHistoryVideoRecordsActivity detail = AppTestSupport.<ShowHistoryVideoRecordsActivity>next(history).get();
        assertEquals("视频原文案", ((TextView) detail.findViewById(R.id.original_tv)).getText().toString());
        assertEquals("翻新后的文案", ((TextView) detail.findViewById(R.id.m_result_tv)).getText().toString());

        // On this screen the row's delete control has the id item_history_select.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_history_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        assertTrue(waitFor(() -> !texts(history).contains("视频原文案@$#翻新后的文案")));
        List<String> left = records(AppDatabase.getHistoryRecordsDao().queryAllRecords());
        assertFalse(left.contains("视频原文案@$#翻新后的文案"));
        // Deleting the rewrite leaves the plain result stored.
        assertTrue(left.contains("一篇普通的写作结果"));
    }

    @Test
    public void favouritesAreCopiedDeletedAndCleared() throws Exception {
        for (int i = 1; i <= 3; i++) {
            FavoriteRecords record = new FavoriteRecords();
            record.record = "收藏的文章" + i;
            // Time stamps 1001 to 1003 fix the order; the list shows newest first, so row 0 is
            // 收藏的文章3 and row 1 is 收藏的文章2.
            record.timeStamp = 1000 + i;
            AppDatabase.getFavoriteRecordsDao().insertOrReplace(record).get(5, TimeUnit.SECONDS);
        }
        FavoriteRecordsActivity favourites = Robolectric.buildActivity(FavoriteRecordsActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(favourites).containsAll(List.of("收藏的文章3", "收藏的文章2", "收藏的文章1"))));
        RecyclerView list = favourites.findViewById(R.id.records_list);

        // newest first: the first row is the last saved; copying asks once for the clipboard
        popup(list, 0).findViewById(R.id.copy_tv).performClick();
        // The clipboard consent tip appears on the first copy and is accepted.
        tip("同意");
        ClipboardManager clipboard = (ClipboardManager) favourites.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("收藏的文章3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 1 in newest-first order is 收藏的文章2.
        popup(list, 1).findViewById(R.id.del_tv).performClick();
        assertTrue(waitFor(() -> !texts(favourites).contains("收藏的文章2")));
        assertTrue(texts(favourites).containsAll(List.of("收藏的文章3", "收藏的文章1")));
        // The DAO returns what is left as 1 then 3, the reverse of the screen's order.
        assertEquals(List.of("收藏的文章1", "收藏的文章3"), records(AppDatabase.getFavoriteRecordsDao().queryAllRecords()));

        // Clear-all from the first row's popup empties both the list and storage.
        popup(list, 0).findViewById(R.id.del_all_tv).performClick();
        assertTrue(waitFor(() -> texts(favourites).contains("暂无收藏记录")));
        assertFalse(texts(favourites).contains("收藏的文章1"));
        assertTrue(records(AppDatabase.getFavoriteRecordsDao().queryAllRecords()).isEmpty());
    }

    /** Long-presses a row and returns the popup that opens on it. */
    private static View popup(RecyclerView list, int position) {
        // The latest popup window of the application is taken to be the one the long press just
        // opened.
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** The texts of the records stored now. */
    private static List<String> records(LiveData<List<RecordSummary>> query) {
        AtomicReference<List<RecordSummary>> value = new AtomicReference<>();
        // observeForever needs no lifecycle owner; value stays null until the query delivers,
        // hence the wait.
        query.observeForever(value::set);
        assertTrue(waitFor(() -> value.get() != null));
        // Each summary is reduced to its record text, in the order the query gave them.
        return value.get().stream().map(r -> r.record).collect(Collectors.toList());
    }
}
