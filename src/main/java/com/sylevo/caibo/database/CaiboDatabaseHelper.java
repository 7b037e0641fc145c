/*
 * Opens caibo.db at version 1 through SQLiteOpenHelper. getInstance is synchronized and builds the
 * helper once with the application context, so every caller shares one helper and none holds an
 * Activity. onCreate makes the three tables the first time the file is created.
 */
package com.sylevo.caibo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database behind CaiboProvider and CacheDao: cached tweets and mails (caibo),
 * serialized page caches (caches) and match data (saishi). One helper serves the whole process.
 */
public class CaiboDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "caibo.db";
	private static final int DATABASE_VERSION = 1;

	private static CaiboDatabaseHelper instance;

	public static synchronized CaiboDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CaiboDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	private CaiboDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// timeline is NOT NULL, so an insert into caibo without it fails; every other column
		// accepts null.
		db.execSQL("CREATE TABLE caibo (_id INTEGER PRIMARY KEY AUTOINCREMENT, belongto TEXT, tweetid TEXT, "
				+ "type INTEGER, tag TEXT, timeline TEXT NOT NULL)");
		// cachevalue is a BLOB holding serialized bytes, and cachetime is an INTEGER while the
		// saishi table keeps its times as TEXT.
		db.execSQL("CREATE TABLE caches (_id INTEGER PRIMARY KEY AUTOINCREMENT, cachekey TEXT, cachevalue BLOB, "
				+ "cachetype INTEGER, iscache INTEGER, cachetime INTEGER)");
		db.execSQL("CREATE TABLE saishi (_id INTEGER PRIMARY KEY AUTOINCREMENT, saishikey TEXT, saishivalue BLOB, "
				+ "saishitime TEXT, inserttime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
