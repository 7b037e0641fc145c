package com.pridavio.expert.recommend.app.model;

import android.graphics.Bitmap;

/**
 * A picture picked for an application: its file and the bitmap shown.
 */
public class ImageItem {

    private String imagePath;
    private Bitmap bitmap;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
