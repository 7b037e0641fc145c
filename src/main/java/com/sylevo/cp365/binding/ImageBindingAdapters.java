/*
 * Binding adapters that load images through ImageLoader with one shared default placeholder, plus
 * one adapter that sets an image's height from a type code. An empty url or a position outside the
 * list skips loading and leaves the view as it was.
 */
package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.v1.guess.R;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.util.ViewUtils;

import java.util.List;

public class ImageBindingAdapters {
    @BindingAdapter(value = {"loadImage"})
    public static void loadImage(ImageView iv, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(iv.getContext(), url, iv, R.drawable.bg_crazy_news_default,-1, new Transformation[0]);
        }
    }

    @BindingAdapter(value = {"loadUrl", "loadPosition"}, requireAll = true)
    public static void setImageFromList(ImageView iv, List<String> imgList, int pos) {
        // Only positions below the list size load, e.g. pos 2 with two urls does nothing.
        if (imgList.size() > pos) {
            ImageLoader.loadImage(iv.getContext(), imgList.get(pos), iv, R.drawable.bg_crazy_news_default,-1, new Transformation[0]);
        }
    }

    @BindingAdapter(value = {"loadHead"})
    public static void loadHead(ImageView iv, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadImage(iv.getContext(), url, iv, R.drawable.bg_crazy_news_default, -1);
        }
    }

    @BindingAdapter(value = {"imageType"})
    public static void setImageType(ImageView iv, String type) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // Type "5" gets 70dp and every other value, null included, gets 110dp. The params are
        // changed in place and then set back, so the new height takes effect.
        if ("5".equals(type)) {
            lp.height = ViewUtils.dpToPx(70);
        } else {
            lp.height = ViewUtils.dpToPx(110);
        }
        iv.setLayoutParams(lp);
    }
}
