// Small replacement for the cursor animator helper (not served): slides a tab cursor sideways to a
// given offset.
package com.animation.view;

import android.view.View;

public class CursorAnimator {

    private static final long DURATION = 200;

    /** Moves the view to x pixels right of its laid-out place. */
    public static void setOffsetX(View view, int x) {
        view.animate().translationX(x).setDuration(DURATION).start();
    }
}
