/*
 * Exposes the app's SQLite tables through content URIs under one authority, mapping each URI path
 * to a table name. Every insert, update and delete runs in its own transaction on the shared
 * CaiboDatabaseHelper database. Queries use a query builder on the readable database, and the
 * caller owns the returned cursor.
 */
package com.sylevo.caibo.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class CaiboProvider extends ContentProvider {

	/**
	 * Stays null if opening the database failed in onCreate, so every later operation would then
	 * fail on it.
	 */
	CaiboDatabaseHelper dbHelper = null;
	
	public final static Uri caiboUri = Uri.parse("content://com.v1.guess.sqlite.provider/caibo");

	public final static Uri accountsUri = Uri.parse("content://com.v1.guess.sqlite.provider/accounts");

	public final static Uri friendsUri = Uri.parse("content://com.v1.guess.sqlite.provider/friends");

    public final static Uri pkbattleUri = Uri.parse("content://com.v1.guess.sqlite.provider/pkbattle");

	public final static Uri cachesUri = Uri.parse("content://com.v1.guess.sqlite.provider/caches");
	
	public final static Uri saishiUri = Uri.parse("content://com.v1.guess.sqlite.provider/saishi");
	
	/**
	 * -1 is the no-match code, so an unknown path falls through getTableName's switch.
	 */
	private final static UriMatcher uriMatcher = new UriMatcher(-1);

	static{
		uriMatcher.addURI("com.v1.guess.sqlite.provider", "caibo", 1);
		uriMatcher.addURI("com.v1.guess.sqlite.provider", "accounts", 2);
		uriMatcher.addURI("com.v1.guess.sqlite.provider", "friends", 3);
		uriMatcher.addURI("com.v1.guess.sqlite.provider", "pkbattle", 5);
		uriMatcher.addURI("com.v1.guess.sqlite.provider", "caches", 6);
		uriMatcher.addURI("com.v1.guess.sqlite.provider", "saishi", 7);
	}

	/**
	 * 根据uri获得对应的表名
	 */
	private String getTableName(Uri uri){
		String tableName = null;
		// Codes must match those registered in the static block; code 4 is not used. An unmatched
		// URI gives a null table name.
		switch(uriMatcher.match(uri)){
			case 1 : {
				tableName = "caibo";
				break;
			}
			case 2 : {
				tableName = "accounts";
				break;
			}
			case 3 : {
				tableName = "friends";
				break;
			}
		    case 5 : {
		        tableName = "pkbattle";
		        break;
		    }
			case 6 : {
				tableName = "caches";
				break;
			}
			
			case 7 : {
				tableName = "saishi";
				break;
			}
			
		}
		return tableName;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int effectedRows = 0;
		try {
			// endTransaction in finally without setTransactionSuccessful rolls back the delete if
			// it throws.
			db.beginTransaction();	
			effectedRows = db.delete(getTableName(uri), selection, selectionArgs);
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return effectedRows;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId;
		try {
			db.beginTransaction();	
			rowId = db.insert(getTableName(uri), null, values);
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		// When the insert fails, db.insert returns -1, so the returned URI ends in -1 instead of a
		// row id.
		return ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public boolean onCreate() {
		try{
			dbHelper = CaiboDatabaseHelper.getInstance(getContext());
			// Opens the database at once so that a failure to open shows up here. onCreate still
			// returns true.
			dbHelper.getWritableDatabase();
		}catch(SQLiteException e){
			e.printStackTrace();
			dbHelper.close();
			dbHelper = null;
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(getTableName(uri));
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int effectedRows = 0;
		try {
			db.beginTransaction();	
			effectedRows = db.update(getTableName(uri), values, selection, selectionArgs);
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		return effectedRows;
	}

}
