/*
 * Data-binding adapters for expert list items. One loads an expert head image through Glide,
 * cropped to a circle and shown with a placeholder. One rewrites a full timestamp string in a
 * shorter form. One shows a single odds value with its outcome label, chosen by position. Each
 * adapter is static and keeps no state.
 */
package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.v1.guess.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpertBindingAdapters {
    @BindingAdapter(value = {"expertLoadHead"})
    public static void loadExpertHead(ImageView iv, String url) {
        // An empty or null url skips the load, so the view keeps whatever image it already has.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(iv.getContext())
                    .load(url)
                    .transform(new BitmapTransformation[]{new CircleTransform(iv.getContext())})
                    .crossFade()
                    .placeholder(R.drawable.icon_head_award)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
        }
    }

    @BindingAdapter(value = {"matchTime"})
    public static void setMatchTime(final TextView view, String matchtime) {
        try {
            // Parses with the full pattern and formats again without year and seconds. If parsing
            // fails, the error is only logged and the text stays unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(matchtime);
            SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm");
            String temp = displayFormat.format(date);
            view.setText(temp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @BindingAdapter(value = {"spfOdds", "rangOdds", "positionOdds"}, requireAll = true)
    public static void setOdds(TextView view, String spf_odds, String rang_odds, int position) {
        // spfOdds wins, and rangOdds is used only when spfOdds is empty. The chosen string is
        // split on single spaces and needs at least three parts. position indexes both the label
        // and the part, e.g. position 1 with "1.50 3.20 4.10" gives the second label plus 3.20.
        String[] title = new String[]{"胜", "平", "负"};
        if (!TextUtils.isEmpty(spf_odds)) {
            String[] sourece_item = spf_odds.split(" ");
            if (sourece_item.length > 2) {
                view.setText(title[position] + " " + sourece_item[position]);
            }
        } else if (!TextUtils.isEmpty(rang_odds)) {
            String[] sourece_item = rang_odds.split(" ");
            if (sourece_item.length > 2) {
                view.setText(title[position] + " " + sourece_item[position]);
            }
        }
    }
}
