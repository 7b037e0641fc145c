/*
 * Holds float clamping and the page offset for a scroll position relative to a window centred on
 * the page.
 */
package com.sylevo.cp365.customview;

public class MathUtils {
    public static float clamp(float value, float min, float max) {
        // For example, clamp(5, 0, 3) gives 3. If min is greater than max, the result is always
        // max.
        return Math.min(max, Math.max(min, value));
    }

    public static int computePageOffset(int pageSize, int pageGap, float pageScroll, float scroll) {
        int pageOffset;
        // The half-widths use integer division. With pageSize 100 and pageGap 20 the limits are 40
        // and 60, so a scroll of 0 gives -ceil(40/20) = -2, a scroll of 100 gives ceil(40/20) = 2,
        // and anything between 40 and 60 gives 0. Both pageScroll and scroll must be past the same
        // limit.
        if (pageScroll < ((pageSize - pageGap) / 2) && scroll < ((pageSize - pageGap) / 2)) {
            pageOffset = -(int) Math.ceil(((pageSize - pageGap) / 2 - scroll) / pageGap);
        } else if (pageScroll > ((pageSize + pageGap) / 2) && scroll > ((pageSize + pageGap) / 2)) {
            pageOffset = (int) Math.ceil((scroll - (pageSize + pageGap) / 2) / pageGap);
        } else {
            pageOffset = 0;
        }
        return pageOffset;
    }
}
