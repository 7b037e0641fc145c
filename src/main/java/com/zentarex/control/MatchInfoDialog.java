package com.zentarex.control;

import android.content.Context;

/**
 * Notice about one match (e.g. a neutral venue) before its forecast opens: league, teams and the
 * message, with OK and Cancel.
 */
public class MatchInfoDialog extends AlarmDialog {

	public MatchInfoDialog(Context context, String hostName, String guestName, String title, String message,
			String leagueName, String venue, DialogCallback callback) {
		super(context, 1, callback, title, leagueName + "  " + hostName + " VS " + guestName + "\n" + message);
	}
}
