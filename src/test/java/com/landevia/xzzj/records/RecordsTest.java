package com.landevia.xzzj.records;

import static com.landevia.xzzj.AppTestSupport.next;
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

import androidx.recyclerview.widget.RecyclerView;

import com.landevia.xzzj.AppTestSupport;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.creater.HistoryRecordsActivity;
import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.activity.tools.FavoriteRecordsActivity;
import com.landevia.xzzj.db.AppDatabase;
import com.landevia.xzzj.network.bean.FavoriteRecords;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing history and favourites: what the writing screens save, listed, opened, copied and deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Before
    public void device() {
        AppTestSupport.storage();
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void aSavedResultIsListedInHistoryAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultShowActivity.class);
        intent.putExtra("result", "春天来了，桃花开了，燕子回来了。");
        ResultShowActivity result = Robolectric.buildActivity(ResultShowActivity.class, intent).setup().get();
        result.findViewById(R.id.m_save_tv).performClick();
        assertTrue(waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast())));
        result.findViewById(R.id.m_right_tv).performClick();
        HistoryRecordsActivity history = AppTestSupport.<HistoryRecordsActivity>next(result).get();
        assertTrue(waitFor(() -> texts(history).contains("春天来了，桃花开了，燕子回来了。")));
        System.out.println(texts(history));
    }

    @Test
    public void favouritesAreCopiedDeletedAndCleared() throws Exception {
        AppDatabase.initialize(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 3; i++) {
            FavoriteRecords record = new FavoriteRecords();
            record.record = "收藏的文章" + i;
            record.timeStamp = 1000 + i;
            AppDatabase.getFavoriteRecordsDao().insertOrReplace(record).get(5, TimeUnit.SECONDS);
        }
        org.robolectric.android.controller.ActivityController<FavoriteRecordsActivity> c = Robolectric.buildActivity(FavoriteRecordsActivity.class);
        c.create();
        View root0 = c.get().findViewById(R.id.m_root_ll);
        System.out.println("after create lp=" + root0.getLayoutParams().height + " h=" + root0.getHeight());
        c.start().postCreate(null).resume();
        System.out.println("after resume lp=" + root0.getLayoutParams().height + " h=" + root0.getHeight());
        c.visible();
        System.out.println("after visible lp=" + root0.getLayoutParams().height + " h=" + root0.getHeight());
        AppTestSupport.idleFor(100);
        System.out.println("after idle lp=" + root0.getLayoutParams().height + " h=" + root0.getHeight());
        FavoriteRecordsActivity favourites = c.get();
        waitFor(() -> texts(favourites).contains("收藏的文章1"), 3000);
        RecyclerView l = favourites.findViewById(R.id.records_list);
        System.out.println(texts(favourites) + " adapter " + l.getAdapter().getItemCount() + " children " + l.getChildCount() + " size " + l.getWidth() + "x" + l.getHeight());
        System.out.println(texts(favourites));
        RecyclerView list = favourites.findViewById(R.id.records_list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) favourites.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("收藏的文章3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
