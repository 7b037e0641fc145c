/*
 * Binds one row of a prediction-plan list, accepting either LeastMatchDetailInfo.PlanListInfo or
 * SpecialistBetting items from the base adapter's data. getView first normalizes each item type
 * into local display strings (avatar, names, time, price, struck-out original price, hit record,
 * level, source). It then writes them into the row, so both item types share one rendering path.
 * The inferenceType chosen at construction fixes the time format and whether the asia icon shows.
 * Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.pridavio.expert.recommend.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.base.BaseListAdapter;
import com.pridavio.expert.recommend.app.helper.DateUtil;
import com.pridavio.expert.recommend.app.helper.LevelViewUtil;
import com.pridavio.expert.recommend.app.helper.TextDecorator;
import com.valrovo.expert.data.LeastMatchDetailInfo;
import com.pridavio.expert.recommend.app.model.SpecialistBetting;
import com.pridavio.expert.recommend.app.view.CircleTransform;

/**
 * Generic over the item type so one adapter serves both model classes; items of any other type
 * render with all-empty strings.
 */
public class LotteryAthleticsAdapter<T> extends BaseListAdapter<T> {

    /**
     * Defaults to "1" when the one-argument constructor is used; only "1" and "2" change
     * behaviour, in the time text and the asia icon.
     */
    private String inferenceType = "1";
    public LotteryAthleticsAdapter(Context context) {
        super(context);
    }

    public LotteryAthleticsAdapter(Context context, String inferenceType){
        super(context);
        this.inferenceType = inferenceType;
    }

    /**
     * Builds the display strings from whichever model type the item is, then binds them; every
     * visibility toggle below is set explicitly so a recycled row does not keep the previous row's
     * state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is created only when the list has no view to recycle; otherwise the
        // holder cached in the tag avoids repeated findViewById lookups.
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lottery_athletics_lv, parent, false);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.competitionSchemeText = (TextView) convertView.findViewById(R.id.competition_scheme_lv_tv);
            viewHolder.hostNameText = (TextView) convertView.findViewById(R.id.tv_team_one);
            viewHolder.guestNameText = (TextView) convertView.findViewById(R.id.tv_team_two);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_competition_time);
            viewHolder.leagueNameText = (TextView) convertView.findViewById(R.id.tv_competition_name);
            viewHolder.moneyRedText = (TextView) convertView.findViewById(R.id.tv_money_red);
            viewHolder.moneyGrayText = (TextView) convertView.findViewById(R.id.tv_money_gray);
            viewHolder.fiveHitText = (TextView) convertView.findViewById(R.id.tv_5z5);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_competition_state);
            viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_v);
            viewHolder.refundBettingIcon = (ImageView) convertView.findViewById(R.id.bought_iv_refund_betting);
            viewHolder.refundNumbersIcon = (ImageView) convertView.findViewById(R.id.bought_iv_refund_numbers);
            viewHolder.asiaIcon = (ImageView) convertView.findViewById(R.id.competition_scheme_iv_asia);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Defaults to empty strings so that text set from them is empty and, for the optional
        // fields below, the matching view is hidden.
        String headPortrait = "";
        String expertsNickName = "";
        String hostNameSimply = "";
        String guestNameSimply = "";
        String timeStr = "";
        String priceStr = "";
        String discountStr = "";
        String leagueNameSimply = "";
        String fiveHitStr = "";
        String stateStr = "";
        String star = "";
        String source = "";
        T t = getItem(position);
        if (t instanceof LeastMatchDetailInfo.PlanListInfo) {
            LeastMatchDetailInfo.PlanListInfo planListInfo = (LeastMatchDetailInfo.PlanListInfo) t;
            //免费退款显示
            if (0 == planListInfo.getFree_status()) {
                viewHolder.refundBettingIcon.setVisibility(View.GONE);
                viewHolder.refundNumbersIcon.setVisibility(View.GONE);
            } else if (1 == planListInfo.getFree_status()) {
                viewHolder.refundBettingIcon.setVisibility(View.VISIBLE);
                viewHolder.refundNumbersIcon.setVisibility(View.GONE);
            }
            headPortrait = planListInfo.getHeadPortrait();
            expertsNickName = planListInfo.getExpertsNickName();
            hostNameSimply = planListInfo.getHostNameSimply();
            guestNameSimply = planListInfo.getGuestNameSimply();
            if ("1".equals(inferenceType)){
                // Type "1" shows the id followed by the match time formatted as hours and minutes.
                timeStr = planListInfo.getCCId()+" "+ DateUtil.formatDate(planListInfo.getMatchTime(),"HH:mm");
            }else if ("2".equals(inferenceType)){
                timeStr=planListInfo.getCCId();
                // Type "2" inserts two spaces after the first two characters when the id is longer
                // than two, e.g. "ab123" becomes "ab  123"; shorter or empty ids are shown
                // unchanged.
                if(!TextUtils.isEmpty(timeStr)&&timeStr.length()>2) {
                    timeStr = timeStr.substring(0, 2) + "  " + timeStr.substring(2, timeStr.length());
                }
            }
            String price = planListInfo.getPrice();
            String discount = planListInfo.getDiscount();
            // Any empty or zero spelling of the price ("0", "0.0", "0.00") is shown as free;
            // otherwise the raw price text gets the yuan suffix.
            if (TextUtils.isEmpty(price) || "0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) {
                priceStr = "免费";
            } else {
                priceStr = price + "元";
            }
            // A discount of 0 or 1 means no discount, so no struck-out price is shown.
            if (TextUtils.isEmpty(discount) || "0.0".equals(discount) || "0".equals(discount) || "1".equals(discount) || "1.0".equals(discount)) {
                discountStr = "";
            } else {
                // With a real discount and a non-zero price, the discounted price becomes the main
                // text and the original moves to the struck-out text; e.g. price "10",
                // discountPrice "8" gives "8元" over "10元".
                if (!(TextUtils.isEmpty(price) || "0".equals(price))){
                    priceStr = planListInfo.getDiscountPrice() + "元";
                    discountStr = price + "元";
                }else {
                    discountStr = "";
                }
            }
            // Runs last so a discounted price of exactly "0.0" overrides both strings above and
            // the plan is shown as free.
            if ("0.0".equals(planListInfo.getDiscountPrice())){
                priceStr = "免费";
                discountStr = "";
            }
            leagueNameSimply = planListInfo.getLeagueNameSimply();
            // A hit count of "0" hides the recent-five-results text; otherwise the server-supplied
            // summary string is shown as is.
            if (planListInfo.getExpertsLeastFiveHitInfo().getHitNum().equals("0")){
                fiveHitStr = "";
            }else {
                fiveHitStr = planListInfo.getExpertsLeastFiveHitInfo().getFiveInfo();
            }
            star = planListInfo.getExpertsLevelValue();
            source = planListInfo.getSource();
        } else if (t instanceof SpecialistBetting) {
            SpecialistBetting specialistBetting = (SpecialistBetting) t;
            headPortrait = specialistBetting.getHEAD_PORTRAIT();
            expertsNickName = specialistBetting.getEXPERTS_NICK_NAME();
            hostNameSimply = specialistBetting.getHOME_NAME();
            guestNameSimply = specialistBetting.getAWAY_NAME();
            // Unlike the plan branch, the time text does not depend on inferenceType: it is always
            // the match id, two spaces, and the match time.
            timeStr = specialistBetting.getMATCHES_ID()+"  "+specialistBetting.getMATCH_TIME();
            int price = specialistBetting.getPRICE();
            double discount = specialistBetting.getDISCOUNT();
            if (TextUtils.isEmpty(price+"")||price==0){
                priceStr = "免费";
            }else {
                // Prices here are integers and are shown in coins at ten coins per unit, e.g.
                // price 5 shows "50金币".
                priceStr = price*10+"金币";
            }
            if (TextUtils.isEmpty(discount+"")||0.0==discount||1.0==discount){
                discountStr = "";
            }else {
                if (TextUtils.isEmpty(price+"")||price==0){
                    discountStr = "";
                }else {
                    // The discounted value is computed as discount × price × 10.0 in double
                    // arithmetic, so it always prints with a decimal part; e.g. discount 0.5,
                    // price 3 gives "15.0金币" with "30金币" struck out.
                    priceStr = discount*price*10.0+"金币";
                    discountStr = price*10+"金币";
                }
            }
            leagueNameSimply = specialistBetting.getLEAGUE_NAME();
            // The record is shown only when both the hit count and the total count are non-empty
            // and non-zero, formatted as total + "中" + hits.
            if (TextUtils.isEmpty(specialistBetting.getHIT_NUM())||"0".equals(specialistBetting.getHIT_NUM())){
                fiveHitStr = "";
            }else {
                if (TextUtils.isEmpty(specialistBetting.getALL_HIT_NUM())||"0".equals(specialistBetting.getALL_HIT_NUM())){
                    fiveHitStr = "";
                }else {
                    fiveHitStr = specialistBetting.getALL_HIT_NUM()+"中"+specialistBetting.getHIT_NUM();
                }
            }
            star = specialistBetting.getSTAR();
            source = specialistBetting.getSOURCE();
        }

        // Loads the avatar as a circle with a placeholder while loading; DiskCacheStrategy.ALL
        // caches both the source image and the transformed result.
        if (null!=context) {
            Glide.with(context).load(headPortrait)
                    .transform(new CircleTransform(context))
                    .centerCrop()
                    .placeholder(R.drawable.user_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.icon);
        }
        viewHolder.nicknameText.setText(expertsNickName);
        viewHolder.hostNameText.setText(hostNameSimply);
        viewHolder.guestNameText.setText(guestNameSimply);
        viewHolder.timeText.setText(timeStr);
        viewHolder.moneyRedText.setText(priceStr);
        // An empty level maps to 0; otherwise the text is parsed as a decimal integer before
        // styling the level label.
        int expertsLevelValue = TextUtils.isEmpty(star)?0:Integer.valueOf(star);
        LevelViewUtil.applyLevelStyle(viewHolder.competitionSchemeText,context,expertsLevelValue);
        // Each optional field below is shown only when its string is non-empty and hidden (GONE)
        // otherwise, so the layout collapses around missing values.
        if (!TextUtils.isEmpty(leagueNameSimply)) {
            TextDecorator.setVisibility(viewHolder.leagueNameText, View.VISIBLE);
            viewHolder.leagueNameText.setText(leagueNameSimply);
        } else {
            TextDecorator.setVisibility(viewHolder.leagueNameText, View.GONE);
        }
        if (!TextUtils.isEmpty(discountStr)) {
            TextDecorator.setVisibility(viewHolder.moneyGrayText, View.VISIBLE);
            viewHolder.moneyGrayText.setText(discountStr);
            // The gray price is the original price, so it is drawn struck through next to the red
            // current price.
            TextDecorator.strikeThrough(viewHolder.moneyGrayText);
        } else {
            TextDecorator.setVisibility(viewHolder.moneyGrayText, View.GONE);
        }
        if (!TextUtils.isEmpty(fiveHitStr)) {
            TextDecorator.setVisibility(viewHolder.fiveHitText, View.VISIBLE);
            viewHolder.fiveHitText.setText(fiveHitStr);
        } else {
            TextDecorator.setVisibility(viewHolder.fiveHitText, View.GONE);
        }
        if (!TextUtils.isEmpty(stateStr)) {
            TextDecorator.setVisibility(viewHolder.stateText, View.VISIBLE);
            viewHolder.stateText.setText(stateStr);
        } else {
            TextDecorator.setVisibility(viewHolder.stateText, View.GONE);
        }

        // Source "0" marks the expert with the vip icon; any other source hides it.
        if (source.equals("0")) {
            TextDecorator.setVisibility(viewHolder.vipIcon,View.VISIBLE);
        } else {
            TextDecorator.setVisibility(viewHolder.vipIcon,View.GONE);
        }
        // Only types "1" and "2" set the asia icon; any other type leaves it as the recycled row
        // had it.
        if ("1".equals(inferenceType)) {
            viewHolder.asiaIcon.setVisibility(View.GONE);
        }else if("2".equals(inferenceType)){
            viewHolder.asiaIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row so rebinding only sets content.
     */
    private class ViewHolder {
        ImageView icon;
        TextView nicknameText;
        TextView competitionSchemeText;
        TextView hostNameText;
        TextView guestNameText;
        TextView timeText;
        TextView leagueNameText;
        TextView moneyRedText;
        TextView moneyGrayText;
        TextView fiveHitText;
        TextView stateText;
        ImageView vipIcon;
        ImageView refundBettingIcon;
        ImageView refundNumbersIcon;
        ImageView asiaIcon;
    }
}
