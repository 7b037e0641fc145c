/*
 * Binding adapters that each take one match object and fill a TextView from it. The team adapters
 * show the name with a colored home or away marker and load the team logo through Glide into the
 * top drawable. The other adapters show the league plus round text, a score or VS depending on
 * state, and a shortened event time. The two team adapters keep their pending Glide target in the
 * view's tag, so each new binding cancels the load started by the one before.
 */
package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.util.ViewUtils;

public class MatchDataBindingAdapters {
    @BindingAdapter(value = {"host"})
    public static void setHostTeam(final TextView view, SockerBallMatchData.MatchData item) {
        if (view == null || view.getContext() == null) return;
        CommonHelper helper = new CommonHelper();
        view.setText(helper.formatText(item.getHomeTeamName() + helper.colorText("#ef2b2b", ViewUtils.spToPx(12), "(主)")));

        // Clearing the target stored by the previous call stops a slow earlier logo load from
        // landing on a view that now shows another match. The new target is stored before its load
        // starts so the next call can cancel it too.
        Object previous = view.getTag();
        if (previous instanceof SimpleTarget) Glide.clear((SimpleTarget<?>) previous);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                view.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(view.getResources(), Bitmap.createScaledBitmap(bitmap, ViewUtils.dpToPx(40), ViewUtils.dpToPx(40), false)),
                        null, null);
            }
        };
        view.setTag(target);
        Glide.with(view.getContext()).load(item.getHomeTeamLogo()).asBitmap().into(target);
    }

    @BindingAdapter(value = {"guest"})
    public static void setGuestTeam(final TextView view, SockerBallMatchData.MatchData item) {
        if (view == null || view.getContext() == null) return;
        CommonHelper helper = new CommonHelper();
        view.setText(helper.formatText(item.getAwayTeamName() + helper.colorText("#ef2b2b", ViewUtils.spToPx(12), "(客)")));
        // Same tag-based cancel of the earlier load as in setHostTeam.
        Object previous = view.getTag();
        if (previous instanceof SimpleTarget) Glide.clear((SimpleTarget<?>) previous);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                view.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(view.getResources(), Bitmap.createScaledBitmap(bitmap, ViewUtils.dpToPx(40), ViewUtils.dpToPx(40), false)),
                        null, null);
            }
        };
        view.setTag(target);
        Glide.with(view.getContext()).load(item.getAwayTeamLogo()).asBitmap().into(target);
    }

    @BindingAdapter(value = {"league"})
    public static void setLeague(TextView view, SockerBallMatchData.MatchData item) {
        if (view == null) return;
        view.setText(item.getCompetitionName() + item.getRoundName());
    }

    @BindingAdapter(value = {"score"})
    public static void setScore(TextView view, SockerBallMatchData.MatchData item) {
        if (view == null) return;
        // State 0 shows VS and state 3 shows the two scores separated by a spaced dash, e.g. 2
        // -    1. Other states leave the text unchanged.
        if (item.getState() == 0) {
            view.setText("VS");
        } else if (item.getState() == 3) {
            view.setText(item.getHomeTeamScore() + "    -    " + item.getAwayTeamScore());
        }
    }


    @BindingAdapter(value = {"time"})
    public static void setTime(TextView view, SockerBallMatchData.MatchData item) {
        if (view == null) return;
        String time = item.getEventTime();
        // Expects a date and a time separated by one space. It shows the part after the date's
        // last '-' plus 日, then the time without its last ':' segment, e.g. "x-y-12 19:30:00"
        // gives 12日    19:30. Any other part count leaves the text unchanged.
        String[] timeItem = time.split(" ");
        if (timeItem.length == 2) {
            view.setText(timeItem[0].substring(timeItem[0].lastIndexOf("-") + 1, timeItem[0].length()) + "日" + "    " +
                    timeItem[1].substring(0, timeItem[1].lastIndexOf(":")));
        }
    }

}
