package com.sylevo.cp365.suixinbo.model;

import android.graphics.Bitmap;

/**
 * A bitmap drawn by LiveHorseView at a fixed position: a coin of the given value.
 */
public class BitmapSprite {
    private final int type;
    private final int left;
    private final int top;
    private final Bitmap bitmap;

    public BitmapSprite(int type, int left, int top, Bitmap bitmap) {
        this.type = type;
        this.left = left;
        this.top = top;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
