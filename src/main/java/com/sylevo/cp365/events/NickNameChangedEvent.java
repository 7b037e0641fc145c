package com.sylevo.cp365.events;

/**
 * The user has set a new nickname.
 */
public class NickNameChangedEvent {
    private final String nickName;

    public NickNameChangedEvent(String nickName) {
        this.nickName = nickName;
    }
}
