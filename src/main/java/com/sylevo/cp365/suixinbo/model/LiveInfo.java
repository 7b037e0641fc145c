package com.sylevo.cp365.suixinbo.model;

/**
 * The room a quit was made from, as LiveRoomPresenter reports it to its view.
 */
public class LiveInfo {
    private final int roomId;

    public LiveInfo(int roomId) {
        this.roomId = roomId;
    }
}
