// Small replacement for MarqueeView's DisplayUtil (library not served): pixel to sp conversion.
package com.sunfusheng.marqueeview;

import android.content.Context;

public class DisplayUtil {

    public static int px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }
}
