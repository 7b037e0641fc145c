/*
 * Tests of CacheDao's cache, tweet and saishi storage, run through a content provider registered
 * in setUp before every test. Each test writes with the dao and reads back through the same
 * singleton, checking replacement on a repeated key, expiry by age and kind, and all-or-nothing
 * tweet batches.
 */
package com.sylevo.caibo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.sylevo.caibo.db.Mail;
import com.sylevo.caibo.db.Tweet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cache rules of CacheDao over CaiboProvider and the schema of CaiboDatabaseHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheDaoTest {

    Context context;
    CacheDao dao;

    @Before
    public void setUp() {
        // The provider is registered under the authority the dao uses, so its queries reach a real
        // CaiboProvider.
        Robolectric.setupContentProvider(CaiboProvider.class, "com.v1.guess.sqlite.provider");
        context = RuntimeEnvironment.getApplication();
        dao = CacheDao.getInstance();
    }

    /**
     * Gives each tweet distinct content, so a read-back row can be matched to its id.
     */
    private static Tweet tweet(String id) {
        Tweet tweet = new Tweet();
        tweet.mTweetID = id;
        tweet.mContent = "content " + id;
        return tweet;
    }

    @Test
    public void savedCacheReadsBackAndASecondSaveReplacesIt() {
        dao.saveCache("news_1", "first", true, context);
        // Saving the same key twice must replace the row, not add a second one.
        dao.saveCache("news_1", "second", true, context);

        assertEquals("second", dao.readCache("news_1", context));
        dao.deleteCache("news_1", context);
        assertNull(dao.readCache("news_1", context));
    }

    @Test
    public void expiredCachesGoAfterAnHourOrADay() {
        long now = System.currentTimeMillis();
        long hour = 3600000L;
        dao.insertCache("short_old", "a", 1, 1, String.valueOf(now - 2 * hour), context);
        dao.insertCache("short_new", "b", 1, 1, String.valueOf(now - hour / 2), context);
        dao.insertCache("long_old", "c", 1, 0, String.valueOf(now - 25 * hour), context);
        dao.insertCache("long_new", "d", 1, 0, String.valueOf(now - 2 * hour), context);
        // The arguments after the value are a kind, a flag and the save time in milliseconds. Per
        // the asserts, kind-1 rows flagged 1 go after one hour (2 h old gone, 30 min kept), rows
        // flagged 0 go after a day (25 h gone, 2 h kept), and a kind-2 row stays even at 48 h.
        dao.insertCache("other_type", "e", 2, 1, String.valueOf(now - 48 * hour), context);

        dao.deleteExpiredCaches(context);

        assertNull(dao.readCache("short_old", context));
        assertEquals("b", dao.readCache("short_new", context));
        assertNull(dao.readCache("long_old", context));
        assertEquals("d", dao.readCache("long_new", context));
        assertEquals("e", dao.readCache("other_type", context));
    }

    @Test
    public void tweetsSaveAllOrNothingAndReadBackAsMails() {
        // A null in the array fails the whole save, and the query finds no rows, so nothing was
        // written.
        assertFalse(dao.saveTweets(context, "u1", 2, "tag", new Tweet[]{tweet("1"), null}));
        Cursor none = dao.queryTweets(context, "u1", null, 2);
        assertEquals(0, none.getCount());
        none.close();

        assertTrue(dao.saveTweets(context, "u1", 2, "tag", new Tweet[]{tweet("1"), tweet("2")}));
        Cursor cursor = dao.queryTweets(context, "u1", "2", 2);
        // The tweet row with id "2" is read back as a Mail, keeping its content.
        Mail mail = dao.readMail(cursor, null, false);
        cursor.close();
        assertEquals("content 2", mail.mContent);

        // The return value counts the rows deleted: both tweets saved under "tag".
        assertEquals(2, dao.deleteTweetsByTag(context, "u1", -1, "tag"));
    }

    @Test
    public void saishiKeepsOneRowPerKeyWithItsTime() {
        dao.saveSaishi("match_9", "odds v1", "100", context);
        // A second save under the same key replaces both the text and its time.
        dao.saveSaishi("match_9", "odds v2", "200", context);

        assertEquals("odds v2", dao.readSaishi("match_9", context));
        assertEquals("200", dao.readSaishiTime("match_9", context));
    }
}
