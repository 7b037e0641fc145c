/*
 * Persists logged-in accounts as rows of the accounts table, keyed by user id, through a
 * CpDatabaseHelper. saveAccount writes a whole Account by deleting and re-inserting its row.
 * getAccount maps a row back field by field. updateAccount changes chosen columns, and
 * deleteAccount drops the row. The column names written in saveAccount and read in getAccount must
 * match each other and the table. read and nonNull handle absent columns and null ids.
 */
package com.sylevo.cp365.lottery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.provider.CpDatabaseHelper;

/**
 * The store of logged-in accounts: one row per user in the accounts table of cp365.db. Which
 * account is current is kept apart, in the "current_account" preference.
 */
public class PreferenceManager {
    private static final String TABLE = "accounts";

    private final CpDatabaseHelper dbHelper;

    public PreferenceManager(Context context) {
        // The helper gets the application context, so it does not keep a screen's context alive.
        this.dbHelper = new CpDatabaseHelper(context.getApplicationContext());
    }

    /**
     * Replaces any row of the same user id. Null names are stored as "" (the columns are NOT NULL).
     */
    public void saveAccount(Account account) {
        ContentValues values = new ContentValues();
        values.put("user_id", nonNull(account.userId));
        values.put("nick_name", nonNull(account.nickName));
        values.put("user_name", nonNull(account.userName));
        // Only the user id, nick name and user name go through nonNull; the other fields are put
        // as they are, so a null one is stored as SQL NULL.
        values.put("authentication", account.authentication);
        values.put("unionStatus", account.unionStatus);
        values.put("true_name", account.trueName);
        values.put("mobile", account.mobile);
        values.put("isbindmobile", account.isBindMobile);
        values.put("id_number", account.identitynumber);
        values.put("register_source", account.register_source);
        values.put("image", account.image);
        values.put("big_image", account.big_img);
        values.put("mid_image", account.mid_image);
        values.put("sma_image", account.small_image);
        values.put("usertype", account.usertype);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Delete and insert share one transaction. An exception thrown by either call skips
        // setTransactionSuccessful, so endTransaction rolls back both.
        db.beginTransaction();
        try {
            // A null id is matched as "", the same value it is stored under, so saving twice with
            // a null id leaves one row.
            db.delete(TABLE, "user_id = ?", new String[]{nonNull(account.userId)});
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Null when the id is empty or no row holds it.
     */
    public Account getAccount(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // Passing null as the column list selects every column, so read can find each field by
        // name.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, "user_id = ?", new String[]{userId},
                null, null, null);
        try {
            // When no row matches, this returns null. If several rows share the id, only the first
            // is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Account account = new Account();
            account.userId = read(cursor, "user_id");
            account.nickName = read(cursor, "nick_name");
            account.userName = read(cursor, "user_name");
            account.authentication = read(cursor, "authentication");
            account.unionStatus = read(cursor, "unionStatus");
            account.trueName = read(cursor, "true_name");
            account.mobile = read(cursor, "mobile");
            account.isBindMobile = read(cursor, "isbindmobile");
            account.identitynumber = read(cursor, "id_number");
            account.register_source = read(cursor, "register_source");
            account.image = read(cursor, "image");
            account.big_img = read(cursor, "big_image");
            account.mid_image = read(cursor, "mid_image");
            account.small_image = read(cursor, "sma_image");
            account.usertype = read(cursor, "usertype");
            return account;
        } finally {
            cursor.close();
        }
    }

    /**
     * The keys of values are column names of the accounts table.
     */
    public void updateAccount(String userId, ContentValues values) {
        // An empty id, or null or empty values, returns before the database is opened.
        if (TextUtils.isEmpty(userId) || values == null || values.size() == 0) {
            return;
        }
        dbHelper.getWritableDatabase().update(TABLE, values, "user_id = ?", new String[]{userId});
    }

    public void deleteAccount(String userId) {
        // A null id deletes the row that saveAccount stored under "" for a null id.
        dbHelper.getWritableDatabase().delete(TABLE, "user_id = ?", new String[]{nonNull(userId)});
    }

    private static String read(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for a column the table lacks, and that field reads as null
        // instead of reaching getString.
        return index < 0 ? null : cursor.getString(index);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
