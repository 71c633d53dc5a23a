/*
 * Runs the history and favourite record DAOs against Room on Robolectric's SQLite, with a plain
 * Application so the app's own start-up class is not used. Writes return futures the tests block
 * on for up to five seconds each; reads return LiveData that await turns into a value. Together
 * the tests cover insert, the split into marked and unmarked records, newest-first limits, delete
 * by id and delete all.
 */
package com.landevia.xzzj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

import com.landevia.xzzj.db.projection.RecordSummary;
import com.landevia.xzzj.network.bean.FavoriteRecords;
import com.landevia.xzzj.network.bean.HistoryRecords;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The record DAOs on Room's real SQLite, as the writing screens save and list results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordsDaoTest {

    /**
     * Observes forever, then up to 200 times sleeps 10 ms and idles the main looper so values Room
     * posts there get delivered, about two seconds at most. It returns null if nothing arrived; an
     * empty list is non-null and ends the wait too.
     */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        for (int i = 0; i < 200 && value.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    @Test
    public void savedHistoryIsListedAndMarkedRecordsAreSeparated() throws Exception {
        AppDatabase.initialize(RuntimeEnvironment.getApplication());
        HistoryRecords plain = new HistoryRecords();
        plain.record = "一篇文章";
        HistoryRecords marked = new HistoryRecords();
        // The @$# sequence is what makes this record the only one returned by queryMarkedRecords
        // in this test.
        marked.record = "标记@$#的文章";
        long plainId = AppDatabase.getHistoryRecordsDao().insertOrReplace(plain).get(5, TimeUnit.SECONDS);
        AppDatabase.getHistoryRecordsDao().insertOrReplace(marked).get(5, TimeUnit.SECONDS);

        List<RecordSummary> all = await(AppDatabase.getHistoryRecordsDao().queryAllRecords());
        assertEquals(2, all.size());
        // 10 is the query's row limit; each result here has a single row, well below it.
        List<RecordSummary> markedOnly = await(AppDatabase.getHistoryRecordsDao().queryMarkedRecords(10));
        assertEquals(1, markedOnly.size());
        assertEquals("标记@$#的文章", markedOnly.get(0).record);
        List<RecordSummary> unmarked = await(AppDatabase.getHistoryRecordsDao().queryUnmarkedRecords(10));
        assertEquals(1, unmarked.size());
        assertEquals(plainId, unmarked.get(0).recordID);

        // deleteById reports the number of rows removed, 1 for the id just inserted.
        assertEquals(1, (int) AppDatabase.getHistoryRecordsDao().deleteById(plainId).get(5, TimeUnit.SECONDS));
        assertEquals(1, await(AppDatabase.getHistoryRecordsDao().queryAllRecords()).size());
    }

    @Test
    public void favouritesPageNewestFirstAndClear() throws Exception {
        AppDatabase.initialize(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            FavoriteRecords record = new FavoriteRecords();
            record.record = "收藏" + i;
            // Timestamps 1000, 1001 and 1002 make record 2 the newest, so a limit of 2 returns 收藏2
            // first, then 收藏1.
            record.timeStamp = 1000 + i;
            AppDatabase.getFavoriteRecordsDao().insertOrReplace(record).get(5, TimeUnit.SECONDS);
        }
        List<RecordSummary> latest = await(AppDatabase.getFavoriteRecordsDao().queryLatestRecords(2));
        assertEquals(2, latest.size());
        assertEquals("收藏2", latest.get(0).record);
        assertTrue(latest.get(0).timeStamp > latest.get(1).timeStamp);
        // All three inserted rows are reported deleted.
        assertEquals(3, (int) AppDatabase.getFavoriteRecordsDao().deleteAll().get(5, TimeUnit.SECONDS));
        assertTrue(await(AppDatabase.getFavoriteRecordsDao().queryAllRecords()).isEmpty());
    }
}
