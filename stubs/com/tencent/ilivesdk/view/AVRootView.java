// Stand-in for the Tencent iLive SDK's AVRootView (SDK not served): the area the live video would be
// drawn in. It stays black; the placement settings of the small video slots change nothing.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {

    private static final int MAX_VIEWS = 10;

    private final AVVideoView[] videoViews = new AVVideoView[MAX_VIEWS];

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        clearUserView();
    }

    public void setAutoOrientation(boolean autoOrientation) {
    }

    public void setGravity(int gravity) {
    }

    public void setSubMarginX(int subMarginX) {
    }

    public void setSubMarginY(int subMarginY) {
    }

    public void setSubPadding(int subPadding) {
    }

    public void setSubWidth(int subWidth) {
    }

    public void setSubHeight(int subHeight) {
    }

    public AVVideoView getViewByIndex(int index) {
        return videoViews[index];
    }

    /** Frees every video slot. */
    public void clearUserView() {
        for (int i = 0; i < MAX_VIEWS; i++) {
            videoViews[i] = new AVVideoView();
        }
    }
}
