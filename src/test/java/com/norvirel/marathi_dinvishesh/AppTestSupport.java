package com.norvirel.marathi_dinvishesh;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared steps of the tests: running the main looper and reading the bundled DB by column name. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** The first column of each row of the query, with its values as parameters, read from the bundled database. */
    static List<String> column(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/databases/paripath.db", null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }
}
