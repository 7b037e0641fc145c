package com.sylevo.caibo.db;

/**
 * One row of a pop-up menu: an icon and its text.
 */
public class ImgAndText {

    public int imgResId;
    public String text;

    public ImgAndText(int imgResId, String text) {
        this.imgResId = imgResId;
        this.text = text;
    }
}
