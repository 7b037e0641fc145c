package com.sylevo.cp365.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylevo.cp365.caibodata.Step;

/**
 * The day's step count per user in the "step" table of CpDatabaseHelper: one row per userId
 * ("unlogin" before login) and day (yyyyMMdd). The screens read a row as getStep, query or
 * queryStep and write it as saveStep or insert, then update.
 */
public class StepDao {
    private static StepDao instance;

    private final CpDatabaseHelper helper;

    private StepDao(Context context) {
        helper = new CpDatabaseHelper(context.getApplicationContext());
    }

    public static synchronized StepDao getInstance(Context context) {
        if (instance == null) {
            instance = new StepDao(context);
        }
        return instance;
    }

    /** The row of userId on date, or null. */
    public Step getStep(String userId, String date) {
        Cursor cursor = helper.getReadableDatabase().query("step", new String[]{"number", "date", "userId"},
                "userId = ? AND date = ?", new String[]{userId, date}, null, null, "_id DESC");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Step step = new Step();
            step.setNumber(Integer.parseInt(cursor.getString(0)));
            step.setDate(cursor.getString(1));
            step.setUserId(cursor.getString(2));
            return step;
        } finally {
            cursor.close();
        }
    }

    public Step query(String userId, String date) {
        return getStep(userId, date);
    }

    public Step queryStep(String userId, String date) {
        return getStep(userId, date);
    }

    public void saveStep(Step step) {
        helper.getWritableDatabase().insert("step", null, values(step));
    }

    public void insert(Step step) {
        saveStep(step);
    }

    /** Writes the count into the row of the step's user and day. */
    public void update(Step step) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update("step", values(step), "userId = ? AND date = ?", new String[]{step.getUserId(), step.getDate()});
    }

    private static ContentValues values(Step step) {
        ContentValues values = new ContentValues();
        values.put("number", String.valueOf(step.getNumber()));
        values.put("date", step.getDate());
        values.put("userId", step.getUserId());
        return values;
    }
}
