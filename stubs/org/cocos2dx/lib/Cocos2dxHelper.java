// Stand-in for cocos2d-x's Cocos2dxHelper (engine not available): knows the game activity that is
// running, as the engine does once its activity has started; null while none is.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
