/*
 * Stores search-history names in one SQLite table whose autoincrement id gives the order. One
 * helper is shared, built on the application context. saveSearchGlu deletes any row with the same
 * name and inserts a new one, so the latest save has the highest id, and queryAllSearchGlu,
 * sorting by id descending, lists it first. deleteAllSearchGlu empties the table.
 */
package com.caltezo.utils.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local search history (the chosen city names), newest first, each name once.
 */
public class SQLiteDBUtil extends SQLiteOpenHelper {
    private static final String DB_NAME = "caltezo.db";
    private static final String TABLE = "search_glu";
    /**
     * The one helper per process, created by getInstance.
     */
    private static SQLiteDBUtil instance;

    private SQLiteDBUtil(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized SQLiteDBUtil getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived singleton from holding on to an
            // activity.
            instance = new SQLiteDBUtil(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused, so a later insert always sorts above earlier rows.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves the name as the newest entry, dropping an older copy of it.
     */
    public void saveSearchGlu(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Example: saving "A", "B", then "A" leaves B with id 2 and A with id 3, so the query
        // returns A, B.
        db.delete(TABLE, "name = ?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insert(TABLE, null, values);
    }

    public List<String> queryAllSearchGlu() {
        List<String> list = new ArrayList<>();
        // Selects only the name column, newest first; try-with-resources closes the cursor even if
        // reading throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    public void deleteAllSearchGlu() {
        // A null where clause removes every row; with AUTOINCREMENT, new ids keep counting on from
        // the old ones.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
