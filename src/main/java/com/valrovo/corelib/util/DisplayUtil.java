package com.valrovo.corelib.util;

/**
 * Screen sizes and dp conversion under the name the match screen uses ({@link ViewUtils}).
 */
public class DisplayUtil extends ViewUtils {

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }
}
