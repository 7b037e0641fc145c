package com.sylevo.cp365.suixinbo.login.view;

import com.sylevo.cp365.suixinbo.model.LiveInfo;

/**
 * The room screen, told by LiveRoomPresenter how entering and leaving the room went and what the
 * host does.
 */
public interface LiveRoomView {

    /**
     * @param role 1 host, 0 audience
     */
    void onEnterRoomComplete(int role, boolean isSucess);

    void onQuitRoomComplete(int role, boolean isSucess, LiveInfo info);

    void onRoomPaused();

    void onRoomResumed();

    void onVideoReady();

    void onRoomError(String errMsg);

    void onRoomClosed();

    void onHostLeave();

    void onHostBack(String position, String jsonStr);
}
