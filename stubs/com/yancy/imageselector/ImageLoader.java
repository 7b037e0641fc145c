// Small replacement for ImageSelector's ImageLoader (library not served): the app's way of drawing
// one picture file into an ImageView of the picker grid. Handed to the picker screen in its intent.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Context context, String path, ImageView imageView);
}
