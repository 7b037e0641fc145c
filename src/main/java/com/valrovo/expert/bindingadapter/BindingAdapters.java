package com.valrovo.expert.bindingadapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.valrovo.expert.R;

/**
 * Setters the expert module's binding classes call for their image and title views.
 */
public class BindingAdapters {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.expert_banner_default).into(view);
    }

    /**
     * An expert's head, cut into a circle.
     */
    public static void loadHead(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.user_img_bg).transform(new CircleTransform(view.getContext()))
                .into(view);
    }

    /**
     * A missing title shows as empty text.
     */
    public static void setTitle(TextView view, String title) {
        view.setText(title == null ? "" : title);
    }
}
