/*
 * Decides whether time-limited promotions apply by combining a fixed user-ID check with a
 * per-promo deadline.
 */
package com.sylevo.cp365.lottery;

import java.util.Calendar;

public class PromoGate {
    public static boolean isFirstPromoValid() {
        return isSpecialUser("27001801004") && !isPastDeadline(2, 23, 15);
    }

    /**
     * Calendar months are zero-based, so month 2 is March. The cutoff uses the default time zone
     * and counts as passed only strictly after it. Calendar.set keeps the current millisecond
     * field.
     */
    public static boolean isPastDeadline(int month, int day, int hour) {
        Calendar deadline = Calendar.getInstance();
        deadline.set(2017, month, day, hour, 0, 0);
        return (Calendar.getInstance().getTimeInMillis() > deadline.getTimeInMillis());
    }

    /**
     * Matches one fixed ID exactly; null gives false.
     */
    public static boolean isSpecialUser(String userId) {
        return "27001801003".equals(userId);
    }

    public static boolean isSecondPromoValid() {
        return (isSpecialUser("27001801005") || isSpecialUser("27001801006")) && !isPastDeadline(2, 31, 15);
    }

    public static boolean isThirdPromoValid() {
        return (isSpecialUser("27001801012")|| isSpecialUser("27001801014")) && !isPastDeadline(2, 24, 18);
    }

    public static boolean isAnyPromoValid() {
        return isFirstPromoValid() || isSecondPromoValid() || isThirdPromoValid();
    }
}
