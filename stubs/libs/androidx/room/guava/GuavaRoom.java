// Stand-in for androidx.room:room-guava (GuavaRoom), which no registry serves at the Room version
// used here. Only the member the app's DAOs call: it runs the callable on the database's executor
// and hands back a Guava ListenableFuture of its result.
package androidx.room.guava;

import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class GuavaRoom {

    private GuavaRoom() {
    }

    /**
     * Runs callable on the transaction executor when inTransaction is true, else on the query
     * executor; the future completes with its result or its exception.
     */
    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase roomDatabase,
                                                                boolean inTransaction,
                                                                Callable<T> callable) {
        Executor executor = inTransaction
                ? roomDatabase.getTransactionExecutor() : roomDatabase.getQueryExecutor();
        ListenableFutureTask<T> task = ListenableFutureTask.create(callable);
        executor.execute(task);
        return task;
    }
}
