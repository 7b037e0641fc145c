package com.sylevo.data.bean;

/**
 * What a held-down view shows in its pop-up: the text and its kind.
 */
public class PressItem {

    private final int type;
    private final String text;

    public PressItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
