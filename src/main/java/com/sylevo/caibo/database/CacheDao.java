/*
 * Persists app data in a local SQLite store: tweet rows in the caibo table, serialized objects in
 * caches and in saishi. Most reads, and tweet deletes, go through the CaiboProvider content URIs,
 * while cache inserts, updates and deletes and tweet batches write directly to the
 * CaiboDatabaseHelper database. Cache and saishi values are stored as Java-serialized blobs from
 * serialize and rebuilt by deserialize, so stored objects must be Serializable. saveCache and
 * saveSaishi act as upserts: they query by key first, then either insert or update that key's row.
 */
package com.sylevo.caibo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sylevo.caibo.db.Mail;
import com.sylevo.caibo.db.Tweet;
import com.zentarex.common.DateUtil;
import com.zentarex.common.util.json.JSONException;
import com.zentarex.common.util.json.JSONReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CacheDao {

	/**
	 * Created on the first getInstance call and returned unchanged after that; the class keeps no
	 * other state.
	 */
	static CacheDao instance;
	
	public static CacheDao getInstance(){
		if(instance == null){
			instance = new CacheDao();
		}
		return instance;
	}
	
	/**
	 * Projection for tweet queries; readMail depends on the timeline column being in it.
	 */
	private static final String[] tweetColumns = new String[] {
		 "_id", "tweetid",
		 "timeline"
	};
	
	/**
	 * An object that is not Serializable makes writeObject throw an IOException; the insert and
	 * save methods catch it, so nothing is written.
	 */
	public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);
        oo.flush();
        return bo.toByteArray();
    }

    public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
        ObjectInputStream oi = new ObjectInputStream(bi);
        return oi.readObject();
    }
    
    /**
     * Binds the five values in column order; belongto, tweetid and tag may be null, while timeline
     * must not be. INSERT OR ROLLBACK means a constraint conflict rolls back the caller's whole
     * open transaction, not just this row.
     */
    private boolean insertTweet(SQLiteDatabase db, String belongto, int type, 
	String tweetid, String tag, String timeline){
    	boolean rtn = false;
		if(db == null)
			return rtn;
		
		StringBuilder sql = new StringBuilder(0);
		sql.append(" INSERT OR ROLLBACK INTO ").append("caibo")
			.append("(").append("belongto").append(",")
			.append("tweetid").append(",")
			.append("type").append(",")
			.append("tag").append(",")
			.append("timeline").append(")")
			.append(" VALUES(").append("?,?,?,?,?").append(");");
		
		SQLiteStatement insertStatement = null;
		try{
			insertStatement = db.compileStatement(sql.toString());
			if(belongto != null)
				insertStatement.bindString(1, belongto);
			else
				insertStatement.bindNull(1);
			
			if(tweetid != null)
				insertStatement.bindString(2, tweetid);
			else
				insertStatement.bindNull(2);
			
			insertStatement.bindLong(3, type);
			
			if(tag != null)
				insertStatement.bindString(4, tag);
			else
				insertStatement.bindNull(4);
			
			insertStatement.bindString(5, timeline);
			
			// executeInsert returns -1 when no row was added, so only a real row id gives true.
			long id = insertStatement.executeInsert();
			if(id != -1)
				rtn = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			//Close the statement that hold the reference of Database.
			if(insertStatement != null)
				insertStatement.close();
		}
		
		return rtn;
    }
	
	public int deleteTweetsByTag(Context context, String belongto, int type, String tag){
		return deleteTweets(context, belongto, type, null, tag);
	}

	/**
	 * Filters always include belongto; each later clause is added only when its argument is set. A
	 * negative type drops the type filter. A null belongto becomes the text "null" through
	 * String.valueOf, so it matches only that literal.
	 */
	public int deleteTweets(Context context, String belongto, int type, String tweetid, String tag) {
		List<String> args = new ArrayList<String>();
		String where = "belongto = ?";
		args.add(String.valueOf(belongto));
		if(type >= 0)
			where = where + " AND " + "type" + " = " + type;
		if(tag != null){
			where = where + " AND " + "tag" + " = ?";
			args.add(tag);
		}
		if(tweetid != null){
			where = where + " AND " + "tweetid" + " = ?";
			args.add(tweetid);
		}
		return context.getContentResolver().delete(CaiboProvider.caiboUri, where, args.toArray(new String[args.size()]));
	}

	public Cursor queryTweets(Context context, String belongto, String tweetid,int type) {
		return queryTweetsByTag(context, belongto, type, tweetid, null);
	}

	/**
	 * Fills the given Mail, or a new one when null, from the JSON in the current row's timeline
	 * column. A parse failure is only printed, so the returned Mail may be partly filled.
	 */
	public Mail readMail(Cursor cursor, Mail mail, boolean hasFollowPick) {
		if (cursor.getPosition() < 0)
			return null;
		
		if (mail == null)
			mail = new Mail();
		
		String timeline = cursor.getString(cursor.getColumnIndex("timeline"));
		try {
			JSONReader reader = new JSONReader(timeline);
			Mail.parseMail(reader, mail, hasFollowPick);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mail;
	}

	/**
	 * Returns null when the key has no row. With several rows, each blob is deserialized and the
	 * last one that succeeds is returned. A row that fails is printed and skipped, and the earlier
	 * value is kept.
	 */
	public Object readCache(String cachekey, Context context) {
		Object obj = null;
		String where = "cachekey=?";
		Cursor caches = context.getContentResolver().query(CaiboProvider.cachesUri, null, where, new String[]{String.valueOf(cachekey)}, null);
		try {
			caches.moveToFirst();
			if (caches.getCount()<=0)
				return obj;
			do {
					byte[] by = caches.getBlob(caches.getColumnIndex("cachevalue"));
					try {
						obj = deserialize(by);
					} catch (Exception e) {
						e.printStackTrace();
					} 
			}while (caches.moveToNext());
		} finally {
			if (caches != null && ! caches.isClosed()) {
				caches.close();
			}
		}
		return obj;
	}

	public void deleteExpiredCaches(Context context) {
		SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
		 String iscache = "";
		 // Times are in milliseconds: 60 * 1000 * 60 = 3,600,000 (one hour) for rows flagged
		 // iscache=1, and 86,400,000 (one day) for iscache=0 rows in the next line.
		 iscache+=" and "+System.currentTimeMillis()+"-cachetime>="+ 60 * 1000 * 60+")";
         String nocache = "";
         nocache+=" and "+System.currentTimeMillis()+"-cachetime>="+ 60 * 1000 * 60 * 24+"))";
        StringBuilder sql = new StringBuilder();
        // Together the pieces give: delete from caches where cachetype=1 and ((iscache=1 and
        // NOW-cachetime>=3600000) or (iscache=0 and NOW-cachetime>=86400000)). Only cachetype 1
        // rows are removed, which is the type saveCache writes.
        sql.append("delete from caches where cachetype=1 and ((iscache=1"+iscache+" or (iscache=0"+nocache);

		db.execSQL(sql.toString());
	     
	}
	
	/**
	 * Only the key and serialized value are bound. cachetype, iscache and cachetime are placed in
	 * the SQL as raw text, so cachetime must be a numeric string such as saveCache's
	 * currentTimeMillis value.
	 */
	public void insertCache(String cachekey,Object cachevalue,int cachetype,int iscache,String cachetime,Context context) {
		SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
		StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO caches ("
                + "cachekey, "
                + "cachevalue, "
                + "cachetype, "
                + "iscache, "
                + "cachetime"
                + ") values ("
                + "?,"
                + "?,"
                + cachetype + ","
                + iscache + ","
                + cachetime
                + ")");
		try {
			db.execSQL(sql.toString(),new Object[]{String.valueOf(cachekey), serialize(cachevalue)});
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upsert by saishikey: inserts when no row matches, otherwise replaces the value and
	 * saishitime and resets inserttime to DateUtil.getNowTime(). Serialization and SQL errors are
	 * printed, not thrown.
	 */
	public void saveSaishi(String saishikey, Object obj, String saishitimme,Context context) {
		Cursor c = querySaishi(saishikey, context);
		try {
			if(c.getCount() == 0){
				insertSaishi(saishikey, obj, saishitimme, context);
			}else{
				SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
				String saishitime = "saishitime=?,";
				String intime = "inserttime=?";
				String where = " where saishikey=?";
				 String sql = "update saishi set saishivalue=?,"+saishitime+intime+where;
				db.execSQL(sql,new Object[]{serialize(obj), String.valueOf(saishitimme),
						String.valueOf(DateUtil.getNowTime()), String.valueOf(saishikey)});
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}
	}
	
	/**
	 * Upsert by cachekey, always as cachetype 1. cachetime is reset to the current milliseconds on
	 * both paths, so every save restarts the expiry window checked by deleteExpiredCaches.
	 */
	public void saveCache(String cachekey, Object cachevalue,boolean iscache,Context context) {
		Cursor c = queryCache(cachekey, context);
		int con = iscache?1:0;
		try {
			if(c.getCount() == 0){
				insertCache(cachekey, cachevalue, 1, con, System.currentTimeMillis()+"", context);
			}else{
				SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
				String cachetime = "cachetime="+System.currentTimeMillis()+",";
				String iscachestr = "iscache="+con;
				String where = " where cachekey=?";
				 String sql = "update caches set cachevalue=?,"+cachetime+iscachestr+where;
				db.execSQL(sql,new Object[]{serialize(cachevalue), String.valueOf(cachekey)});
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (c != null && ! c.isClosed()) {
				c.close();
			}
		}
	}

	/**
	 * Inserts all tweets in a single transaction. A null element or a failed insert ends the
	 * transaction without marking it successful, so every row from this call rolls back and false
	 * is returned. An empty array commits nothing and returns true.
	 */
	public boolean saveTweets(Context context, String belongto, int type, String tag, Tweet[] tweets) {
		boolean rtn = false;
		SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
  
		db.beginTransaction();
		
		for(int i=0; i<tweets.length; i++){
			Tweet item = tweets[i];
			if(item == null){
				db.endTransaction();
				return rtn;
			}
			
			String jsonstr = tweets[i].toJsonString();
			if(!insertTweet(db, belongto, type, item.mTweetID, tag, jsonstr)){
				db.endTransaction();
				return rtn;
			}
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}

	/**
	 * Results are sorted by _id ascending, which is insertion order, and the cursor is already
	 * moved to its first row; the caller must close it.
	 */
	public Cursor queryTweetsByTag(Context context, String belongto, int type, String tweetid, String tag) {
		List<String> args = new ArrayList<String>();
		String where = "belongto" + " = ?";
		args.add(String.valueOf(belongto));
		if(tweetid != null){
			where = where + " AND " + "tweetid" + " = ?";
			args.add(tweetid);
		}
		if(tag != null){
			where = where + " AND " + "tag" + " = ?";
			args.add(tag);
		}
		if(type >= 0)
			where = where + " AND " + "type" + " = " + type;
		
		Cursor cursor = context.getContentResolver().query(CaiboProvider.caiboUri, tweetColumns, where,
				args.toArray(new String[args.size()]), "_id ASC");
		cursor.moveToFirst();
		return cursor;
	}

	private Cursor querySaishi(String saishikey,Context context) {
		String where = "saishikey=?";
		Cursor caches = context.getContentResolver().query(CaiboProvider.saishiUri, null, where, new String[]{String.valueOf(saishikey)}, "_id ASC");
		caches.moveToFirst();
		return caches;
	}
	
	/**
	 * Deletes directly on the helper database rather than through the provider.
	 */
	public void deleteCache(String cachekey,Context context) {
		SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
		String where = " where cachekey=?";
		 String sql = "delete from caches"+where;
		db.execSQL(sql, new Object[]{String.valueOf(cachekey)});
	}
	
	
	private Cursor queryCache(String cachekey,Context context) {
		String where = "cachekey=?";
		Cursor caches = context.getContentResolver().query(CaiboProvider.cachesUri, null, where, new String[]{String.valueOf(cachekey)}, "_id ASC");
		caches.moveToFirst();
		return caches;
	}

	/**
	 * inserttime is taken from DateUtil.getNowTime() at insert time, separately from the caller's
	 * saishitime.
	 */
	public void insertSaishi(String saishikey,Object saishivalue,String saishitime,Context context) {
		SQLiteDatabase db = CaiboDatabaseHelper.getInstance(context).getWritableDatabase();
		StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO saishi ("
                + "saishikey, "
                + "saishivalue, "
                + "saishitime, "
                + "inserttime"
                + ") values ("
                + "?,"
                + "?,"
                + "?,"
                + "?"
                + ")");
		try {
			db.execSQL(sql.toString(),new Object[]{String.valueOf(saishikey), serialize(saishivalue),
					String.valueOf(saishitime), String.valueOf(DateUtil.getNowTime())});
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like readCache, the last row read wins and no row gives null.
	 */
	public Object readSaishi(String saishikey, Context context) {
		Object obj = null;
		String where = "saishikey=?";
		Cursor caches = context.getContentResolver().query(CaiboProvider.saishiUri, null, where, new String[]{String.valueOf(saishikey)}, null);
		try {
			caches.moveToFirst();
			if (caches.getCount()<=0)
				return obj;
			// 任一条记录读取失败即停止，返回已读到的结果
			do {
					byte[] by = caches.getBlob(caches.getColumnIndex("saishivalue"));
					obj = deserialize(by);
			}while (caches.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (caches != null && ! caches.isClosed()) {
				caches.close();
			}
		}
		return obj;
	}

	/**
	 * Returns an empty string when no row matches, otherwise the saishitime of the last row.
	 */
	public String readSaishiTime(String saishikey, Context context) {
		String saishitime = "";
		String where = "saishikey=?";
		Cursor caches = context.getContentResolver().query(CaiboProvider.saishiUri, null, where, new String[]{String.valueOf(saishikey)}, null);
		try {
			caches.moveToFirst();
			if (caches.getCount()<=0)
				return saishitime;
			do {
					saishitime = caches.getString(caches.getColumnIndex("saishitime"));
			}while (caches.moveToNext());
		} finally {
			if (caches != null && ! caches.isClosed()) {
				caches.close();
			}
		}
		return saishitime;
	}

}
