package com.sylevo.cp365.model;

/**
 * Asks the host screen to hide ("0") or show ("1") its post button, sent by the news lists while
 * they scroll. The host tab reads the flag as getFlag, the news screen as getState.
 */
public class FabVisibilityEvent {
    private final String flag;
    private final String message;

    public FabVisibilityEvent(String flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public String getFlag() {
        return flag;
    }

    public String getState() {
        return flag;
    }
}
