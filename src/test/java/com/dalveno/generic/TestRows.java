/*
 * Helpers for tests that write rows straight through the app's Room database and read LiveData as
 * a screen would. A test either runs the main looper until a value passes, or runs Room and
 * LiveData work inline so every value is seen in order.
 */
package com.dalveno.generic;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.function.Predicate;

/**
 * Rows for the app's tables, and LiveData read as a screen observes it.
 */
public class TestRows {
    /**
     * Inserts a row (column names and values by turns) in one Room transaction, so the LiveData
     * queries on the table run again.
     */
    public static void insert(String table, Object... columnsAndValues) {
        StringBuilder columns = new StringBuilder(), marks = new StringBuilder();
        // Arguments come as name and value pairs, and an odd trailing name has no value and is
        // dropped. For example, ("t", "a", 1, "b", 2) runs INSERT INTO t (a,b) VALUES (?,?) with 1
        // and 2.
        Object[] values = new Object[columnsAndValues.length / 2];
        for (int i = 0; i < values.length; i++) {
            columns.append(i == 0 ? "" : ",").append(columnsAndValues[2 * i]);
            marks.append(i == 0 ? "?" : ",?");
            values[i] = columnsAndValues[2 * i + 1];
        }
        AppDatabase database = DalveNoApplication.getInstance().getDatabase();
        // Table and column names go into the SQL text as given, while the values are bound to the
        // placeholders.
        database.runInTransaction(() -> database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values));
    }

    /** Observes the LiveData and runs the main looper until its value passes the test. */
    public static <T> T await(LiveData<T> live, Predicate<T> until) throws InterruptedException {
        // The empty observer keeps the LiveData active so it loads its value. It is never removed.
        live.observeForever(value -> { });
        // The predicate can see null before the first value arrives, so it has to accept null.
        TestServer.await(() -> until.test(live.getValue()));
        return live.getValue();
    }

    /**
     * Runs the steps with Room's queries and LiveData's posts done at once on this thread, so an
     * observer sees every value in the order it is set, none merged into a later one.
     */
    public static void atOnce(Runnable steps) {
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting the main thread keeps LiveData's main-thread checks from throwing when
                // setValue runs here.
                return true;
            }
        });
        try {
            steps.run();
        } finally {
            // Clearing the delegate restores the default executors even when the steps throw.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }
}
