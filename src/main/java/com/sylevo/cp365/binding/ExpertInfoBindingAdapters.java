/*
 * Binding adapters that turn string fields into display. A numeric level chooses an icon and a
 * level name using the same bands. A comment count chooses between a fixed prompt and a colored
 * count line. The live status and the amount are passed through to their views.
 */
package com.sylevo.cp365.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.customview.ScoreLiveStatus;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.util.ViewUtils;

public class ExpertInfoBindingAdapters {
    @BindingAdapter(value = {"bindlevel"})
    public static void setLevelIcon(ImageView view, String source) {
        if (!TextUtils.isEmpty(source)) {
            // Levels 5 or lower get the low icon, 6 to 8 the middle icon, and 9 or above the high
            // icon. setLevelName uses the same bands.
            int level = Integer.valueOf(source);
            if (level <= 5) {
                view.setImageResource(R.drawable.icon_expert_rank_low);
            } else if (level <= 8) {
                view.setImageResource(R.drawable.icon_expert_rank_middle);
            } else {
                view.setImageResource(R.drawable.icon_expert_rank_high);
            }
        }
    }

    @BindingAdapter(value = {"bindcommentnunber"})
    public static void setCommentCount(TextView view, String source) {
        // A count of exactly "0" shows the fixed prompt. Any other value is colored and sized
        // through CommonHelper and placed between two fixed phrases.
        if (source.equals("0")) {
            view.setText("抢占爆料制高点");
        } else {
            CommonHelper helper = new CommonHelper();
            view.setText(helper.formatText("查看全部"
                    + helper.colorText("#e1462d", ViewUtils.spToPx(10), source)
                    + "人爆料"));
        }
    }

    @BindingAdapter(value = {"bindstatus"})
    public static void setLiveStatus(ScoreLiveStatus view, String source) {

        view.setStatus(source);
    }

    @BindingAdapter(value = {"bindlevelname"})
    public static void setLevelName(TextView view, String source) {
        if (!TextUtils.isEmpty(source)) {
            // Levels up to 5, and 6 to 8, put the raw number inside their text. Above 8, a fixed
            // title is shown without the number.
            int level = Integer.valueOf(source);
            if (level <= 5) {
                view.setText("业余" + source + "段");
            } else if (level <= 8) {
                view.setText("专业" + source + "段");
            } else {
                view.setText("大神");
            }
        }
    }

    @BindingAdapter(value = {"bindmoney"})
    public static void setMoney(TextView view, String source) {
        // Double.valueOf normalises the amount, so "5" is shown as 5.0.
        view.setText("购买推荐 " + Double.valueOf(source) + "元");
    }

}
