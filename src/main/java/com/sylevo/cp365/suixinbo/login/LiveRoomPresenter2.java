/*
 * Holds a live room view; it adds no behaviour beyond storing it.
 */
package com.sylevo.cp365.suixinbo.login;

import com.sylevo.cp365.suixinbo.login.view.LiveRoomView;

public class LiveRoomPresenter2 extends LiveBase {

    private LiveRoomView mView;

    public LiveRoomPresenter2(LiveRoomView view) {
        mView = view;
    }



}
