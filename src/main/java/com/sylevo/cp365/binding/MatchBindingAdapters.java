/*
 * Binding adapters for match and score screens. Most of them map small status codes held as
 * strings onto text colors, score text or icons. Others build views. A position code becomes a
 * tappable icon that shows a toast. A list of match events is inflated into rows of a
 * LinearLayout. A non-empty live url turns an icon into a button that opens CustomWebActivity. A
 * flag url is loaded through Glide into a TextView's top drawable. getEventDrawable is the only
 * helper, and it serves addMatchEvents.
 */
package com.sylevo.cp365.binding;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.analytics.tracker.EventTracker;
import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.MatchDetailsData;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.util.ViewUtils;

import java.util.List;

public class MatchBindingAdapters {

    /**
     * Maps the type codes "0" to "4" to five drawables and gives each bounds equal to its minimum
     * size, which setCompoundDrawables needs. Any other code returns null, so the time text gets
     * no icon.
     */
    private static Drawable getEventDrawable(Resources resources, MatchDetailsData.MatchBean bean) {
        Drawable drawable = null;
        if (bean.getType().equals("0")) {
            drawable = resources.getDrawable(R.drawable.jinqiu);
        } else if (bean.getType().equals("1")) {
            drawable = resources.getDrawable(R.drawable.dianqiu);
        } else if (bean.getType().equals("2")) {
            drawable = resources.getDrawable(R.drawable.wulong);
        } else if (bean.getType().equals("3")) {
            drawable = resources.getDrawable(R.drawable.huangpai);
        } else if (bean.getType().equals("4")) {
            drawable = resources.getDrawable(R.drawable.hongpai);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }
        return drawable;
    }

    @BindingAdapter(value = {"pos"})
    public static void setPosition(final ImageView imageView, String number) {
        // The icon is made visible first so that one hidden by an earlier invalid code shows again
        // when a valid code arrives.
        imageView.setVisibility(View.VISIBLE);
        String message = "";
        // An empty number leaves position at -1, which falls to the default case and hides the
        // icon.
        int position = -1;
        if (!TextUtils.isEmpty(number)) {
            position = Integer.valueOf(number);
        }
        switch (position) {
            case 0: {
                imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.mo));
                message = imageView.getResources().getString(R.string.shouzhi_mo);
                break;
            }
            case 1: {
                imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.ci));
                message = imageView.getResources().getString(R.string.shouzhi_ci);
                break;
            }
            case 2: {
                imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.shou));
                message = imageView.getResources().getString(R.string.shouzhi_shou);
                break;
            }
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
        // message is reassigned above, so it is copied into a final local that the anonymous
        // listener can capture.
        final String finalMessage = message;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(imageView.getContext(), finalMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @BindingAdapter(value = {"bindmatchbeans"})
    public static void addMatchEvents(LinearLayout linearLayout, List<MatchDetailsData.MatchBean> sourceList) {
        // A null list leaves the existing rows in place. Any non-null list, even an empty one,
        // first removes all children so that binding again does not duplicate rows.
        if (sourceList != null) {
            linearLayout.removeAllViews();
            for (MatchDetailsData.MatchBean bean : sourceList) {
                // Inflating with attachToRoot false lets the row be added below with explicit
                // wrap-content params.
                View item = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.matchinfo_player, linearLayout, false);
                TextView time = (TextView) item.findViewById(R.id.textView_matchInfo_time);
                // Minutes get a trailing apostrophe, e.g. 45 shows as 45'.
                String source = bean.getMins() + "'";
                Drawable drawable = getEventDrawable(linearLayout.getResources(), bean);
                time.setText(source);
                time.setCompoundDrawables(drawable, null, null, null);
                time.setPadding(20, 20, 20, 20);

                TextView name = (TextView) item.findViewById(R.id.textView_matchInfo_player);
                name.setText(bean.getName());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                name.setPadding(0, 20, 20, 20);
                linearLayout.addView(item, params);
            }
        }
    }

    @BindingAdapter(value = {"guestcolor"})
    public static void setGuestColor(TextView view, String source) {
        // Codes "0" and "1" give black and "2" and "3" give red. Any other code leaves the current
        // color.
        if (source.equals("0")) {
            view.setTextColor(view.getResources().getColor(R.color.black));
        } else if (source.equals("1")) {
            view.setTextColor(view.getResources().getColor(R.color.black));
        } else if (source.equals("2")) {
            view.setTextColor(view.getResources().getColor(R.color.red));
        } else if (source.equals("3")) {
            view.setTextColor(view.getResources().getColor(R.color.red));
        }
    }

    @BindingAdapter(value = {"basketstate", "basketstatus"}, requireAll = true)
    public static void setBasketState(TextView view, String state, String status) {
        // State "0" uses one fixed color. State "1" is red unless status contains one of the two
        // fixed phrases. State "2" uses the finished color. Other states leave the color
        // unchanged.
        if (state.equals("0")) {
            view.setTextColor(view.getResources().getColor(R.color.huanghui));
        } else if (state.equals("1")) {
            if (status.contains("中场") || status.contains("结束")) {
                view.setTextColor(view.getResources().getColor(R.color.huanghui));
            } else {
                view.setTextColor(view.getResources().getColor(R.color.red));
            }
        } else if (state.equals("2")) {
            view.setTextColor(view.getResources().getColor(R.color.betinfoscorelive_finish_color));
        }
    }

    @BindingAdapter(value = {"bindcaiguo", "startstatus", "lotterynumber"}, requireAll = true)
    public static void setResultText(TextView view, String source, String status, String lotterynumber) {
        // The text is built as HTML so that the suffix can be gray. A lotterynumber of three or
        // more characters is replaced by a fixed marker, and a shorter one is shown in
        // parentheses, e.g. "31" gives (31).
        StringBuffer sb = new StringBuffer();
        sb.append("彩果:").append(source);
        if (!TextUtils.isEmpty(lotterynumber)) {
            if (lotterynumber.length() >= 3) {
                sb.append("<font color='gray'>(全)</font>");
            } else {
                sb.append("<font color='gray'>(" + lotterynumber + ")</font>");
            }
        }
        // Status "0" gives gray, "2" gives red and anything else gives blue. setScoreText uses the
        // same mapping.
        view.setTextColor(
                status.equals("0") ? view.getResources().getColor(R.color.gray) :
                        status.equals("2") ? view.getResources().getColor(R.color.red) :
                                view.getResources().getColor(R.color.blue));
        view.setText(Html.fromHtml(sb.toString()));

    }

    @BindingAdapter(value = {"basketstate", "basketstatus", "baskethostScore", "basketguestScore"}, requireAll = true)
    public static void setBasketScore(TextView view, String state, String status, String hostScore, String guestScore) {
        // State "0" shows VS on a transparent background. States "1" and "2" show the guest score
        // first on the score background, e.g. host 98 and guest 102 give 102:98. Unknown states
        // change nothing.
        if (state.equals("0")) {
            view.setText("VS");
            view.setTextColor(view.getResources().getColor(R.color.huanghui));
            view.setBackgroundResource(R.color.trans);
        } else if (state.equals("1")) {
            view.setText(guestScore + ":" + hostScore);
            view.setBackgroundResource(R.drawable.livescore_lanqiu_scorebg);
            if (status.contains("中场") || status.contains("结束")) {
                view.setTextColor(view.getResources().getColor(R.color.betinfoscorelive_middle_color));
            } else {
                view.setTextColor(view.getResources().getColor(R.color.red));
            }
        } else if (state.equals("2")) {
            view.setText(guestScore + ":" + hostScore);
            view.setTextColor(view.getResources().getColor(R.color.betinfoscorelive_finish_color));
            view.setBackgroundResource(R.drawable.livescore_lanqiu_scorebg);
        }
    }

    @BindingAdapter(value = {"liveurl"})
    public static void setLiveUrl(final ImageView imageView, final String url) {
        // A non-empty url shows the icon, and a tap then logs an analytics event and opens the url
        // in CustomWebActivity. Otherwise the icon is hidden.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackEvent(v.getContext(), "event_scorelive_anim", "比分直播");
                    Intent intent = CustomWebActivity.createWebIntent(v.getContext(), url, "比赛直播");
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter(value = {"statuscolor"})
    public static void setStatusColor(TextView view, String status) {
        // Only "0" and "2" are black; every other status, unknown ones included, is red.
        if (status.equals("0")) {
            view.setTextColor(view.getResources().getColor(R.color.black));
        } else if (status.equals("2")) {
            view.setTextColor(view.getResources().getColor(R.color.black));
        } else {
            view.setTextColor(view.getResources().getColor(R.color.red));
        }
    }

    @BindingAdapter(value = {"scorehost", "scoreguest", "startstatus"}, requireAll = true)
    public static void setScoreText(TextView view, String hostScore, String guestScore, String status) {
        // If host, guest or status is missing, or status is neither "1" nor "2", a placeholder
        // character is shown. Otherwise the text is host:guest, e.g. 2:1.
        if (TextUtils.isEmpty(hostScore) || TextUtils.isEmpty(guestScore) || TextUtils.isEmpty(status)) {
            view.setText("一");
        } else {
            StringBuilder sb = new StringBuilder();
            if (status.equals("2") || status.equals("1")) {
                view.setText(sb.append(hostScore).append(":").append(guestScore).toString());
            } else {
                view.setText("一");
            }
        }

        // The color is set only when status is present, so an empty status keeps the earlier
        // color.
        if (!TextUtils.isEmpty(status)) {
            view.setTextColor(
                    status.equals("0") ? view.getResources().getColor(R.color.gray) :
                            status.equals("2") ? view.getResources().getColor(R.color.red) :
                                    view.getResources().getColor(R.color.blue));
        }

    }

    @BindingAdapter(value = {"matchtime"})
    public static void setMatchMinute(TextView textView, String source) {
        if (!TextUtils.isEmpty(source)) {
            // Shows the text between the first '-' and the last ':', e.g. "a-b:c:d" gives "b:c".
            // With no ':' after the '-' the text is left unchanged. With no '-' at all, index is
            // -1 and the text starts at the beginning.
            int index = source.indexOf("-");
            int dotPostion = source.lastIndexOf(":");
            if (dotPostion > index) {
                textView.setText(source.substring(index + 1, dotPostion));
            }
        }
    }

    @BindingAdapter(value = {"hostcolor", "hostname", "rangqiu"}, requireAll = true)
    public static void setHostLabel(TextView view, String source, String name, String rangqiu) {
        // Names are cut to four characters before a rangqiu other than empty or "0" is added in
        // parentheses, e.g. "ABCDEF" with "-1" shows ABCD(-1).
        if (name.length() > 4) {
            name = name.substring(0, 4);
        }
        if (!TextUtils.isEmpty(rangqiu) && !TextUtils.equals(rangqiu, "0")) {
            view.setText(name + "(" + rangqiu + ")");
        } else {
            view.setText(name);
        }
        // Codes "1" and "3" give red and "0" and "2" give black. Other codes leave the color
        // unchanged.
        if (source.equals("0")) {
            view.setTextColor(view.getResources().getColor(R.color.black));
        } else if (source.equals("1")) {
            view.setTextColor(view.getResources().getColor(R.color.red));
        } else if (source.equals("2")) {
            view.setTextColor(view.getResources().getColor(R.color.black));
        } else if (source.equals("3")) {
            view.setTextColor(view.getResources().getColor(R.color.red));
        }
    }


    @BindingAdapter(value = {"bindflag"})
    public static void setFlag(final TextView textView, String source) {
        // An empty source falls back to a fixed default image url, so a load is always attempted.
        if (TextUtils.isEmpty(source)) {
            source = "http://www.sports-app.example/default/image/qiudui.png";
        }
        if (textView == null || textView.getContext() == null) return;
        Glide.with(textView.getContext())
                .load(source)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                                new BitmapDrawable(textView.getResources(), Bitmap.createScaledBitmap(bitmap, ViewUtils.dpToPx(45), ViewUtils.dpToPx(45), false)),
                                null, null);
                    }
                });
    }

    @BindingAdapter("showrecommendcount")
    public static void setRecommendCount(TextView view, String source) {
        // source is colored and sized through CommonHelper and placed between two fixed phrases.
        CommonHelper helper = new CommonHelper();
        view.setText(helper.formatText("共有" + helper.colorText("#f83030", ViewUtils.spToPx(11), source) + "位推荐师发布推荐"));
    }
}
