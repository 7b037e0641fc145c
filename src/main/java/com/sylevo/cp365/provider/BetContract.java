package com.sylevo.cp365.provider;

import android.net.Uri;

/**
 * Where the sports-lottery picks live: the "matches" table of CpDatabaseHelper, served by
 * BetProvider. The football screens name the table's uri BetEntry, the guess games BetUriHolder.
 */
public class BetContract {
    public static final String AUTHORITY = "com.v1.guess.bet";

    public static class BetEntry {
        public static final String TABLE = "matches";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    public static class BetUriHolder {
        public static final Uri CONTENT_URI = BetEntry.CONTENT_URI;
    }
}
