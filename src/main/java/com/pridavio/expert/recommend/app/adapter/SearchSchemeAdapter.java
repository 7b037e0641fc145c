/*
 * Binds search-result scheme records to list rows, and one layout serves two kinds of scheme.
 * getView first fills the parts common to both from the record at that position: the refund icon,
 * the flag icon, the name, the level, the hit record, the price pair, the verified mark and a
 * round avatar that Glide loads. It then branches on EXPERTS_CLASS_CODE. Rows with "001" are match
 * schemes, which show the home and away teams, the league and a time whose format depends on the
 * lottery code. All other rows are lottery schemes, which reuse the team and time views for the
 * lottery name, the issue and the deadline, and hide the vs icon and the league view.
 */
package com.pridavio.expert.recommend.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.helper.LevelViewUtil;
import com.pridavio.expert.recommend.app.helper.TextDecorator;
import com.pridavio.expert.recommend.app.helper.ViewFinder;
import com.valrovo.expert.data.SearchSpecialistScheme;
import com.pridavio.expert.recommend.app.view.CircleTransform;

import java.util.List;

/**
 * 搜索专家的方案列表的Adapter
 */
public class SearchSchemeAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so callers can swap or change it. A null list makes getCount
     * return 0.
     */
    public List<SearchSpecialistScheme> schemes; // 方案的内容
    private Context context;
    private LayoutInflater inflater;

    /**
     * Leaves every field null. getCount then reports 0 rows.
     */
    public SearchSchemeAdapter() {
    }

    public SearchSchemeAdapter(Context context, List<SearchSpecialistScheme> schemes) {
        this.context = context;
        this.schemes = schemes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return schemes != null && !schemes.isEmpty() ? schemes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return schemes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a record only while the order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled one is offered. false leaves attaching
            // to the parent.
            convertView = this.inflater.inflate(R.layout.item_search_betting, parent, false);
        }
        ImageView headIcon = (ImageView) ViewFinder.find(convertView, R.id.search_betting_lottery_head_icon); // 头像
        ImageView headV = (ImageView) ViewFinder.find(convertView, R.id.search_betting_lottery_head_v);
        TextView lotteryName = (TextView) ViewFinder.find(convertView, R.id.search_betting_lottery_name); // 专家昵称
        TextView lotteryLv = (TextView) ViewFinder.find(convertView, R.id.search_lv_tv); // 专家级别
        // Holds the home team for match schemes and the lottery name for lottery schemes. vsText
        // likewise holds the away team or the issue.
        TextView leagueName = (TextView) ViewFinder.find(convertView, R.id.search_betting_team_one); // 主队名称或彩种名称
        TextView vsText = (TextView) ViewFinder.find(convertView, R.id.search_betting_team_two);
        TextView vsIcon = (TextView) ViewFinder.find(convertView, R.id.search_betting_vs);
        TextView moneyRed = (TextView) ViewFinder.find(convertView, R.id.search_betting_lottery_money_red);
        TextView moneyGray = (TextView) ViewFinder.find(convertView, R.id.search_betting_lottery_money_gray);
        TextView competitionTime = (TextView) ViewFinder.find(convertView, R.id.search_betting_competition_time); // 比赛时间
        TextView competitionNum = (TextView) ViewFinder.find(convertView, R.id.search_betting_competition_name); // 联赛名称
        TextView zoriginText = (TextView) ViewFinder.find(convertView, R.id.search_betting_lottery_xzx);
        ImageView ivRefund = (ImageView) ViewFinder.find(convertView, R.id.iv_refund);
        ImageView ivFlagAsia = (ImageView) ViewFinder.find(convertView, R.id.search_iv_asia);
        SearchSpecialistScheme spsItem = schemes.get(position);
        // This one code drives both the flag icon and the match-time format below.
        String lotteryCode = spsItem.getLOTTEY_CLASS_CODE();

        //退款标识
        if (0 == spsItem.getFREE_STATUS()) {
            // FREE_STATUS 0 hides the refund icon and 1 shows it. Any other value keeps the
            // recycled row's state.
            ivRefund.setVisibility(View.GONE);
        } else if (1 == spsItem.getFREE_STATUS()) {
            ivRefund.setVisibility(View.VISIBLE);
        }

        //标识图片：-201隐藏，202显示
        if ("-201".equals(lotteryCode)) {
            // Only "202" shows the flag. "-201", null and every other code hide it, so a recycled
            // row is always reset.
            ivFlagAsia.setVisibility(View.GONE);
        } else if ("202".equals(lotteryCode)) {
            ivFlagAsia.setVisibility(View.VISIBLE);
        } else {
            ivFlagAsia.setVisibility(View.GONE);
        }

        //专家名称
        lotteryName.setText(spsItem.getEXPERTS_NICK_NAME());

        // A blank STAR means level 0. A non-numeric value throws NumberFormatException.
        int lv = (TextUtils.isEmpty(spsItem.getSTAR())) ? 0 : Integer.valueOf(spsItem.getSTAR());

        LevelViewUtil.applyLevelStyle(lotteryLv, context, lv);

        // Shown as ALL_HIT_NUM + "中" + HIT_NUM only when both counts are non-empty and not "0";
        // for example 12 and 9 give "12中9".
        if (!TextUtils.isEmpty(spsItem.getHIT_NUM()) && !"0".equals(spsItem.getHIT_NUM())) {
            if (!TextUtils.isEmpty(spsItem.getALL_HIT_NUM()) && !"0".equals(spsItem.getALL_HIT_NUM())) {
                zoriginText.setVisibility(View.VISIBLE);
                zoriginText.setText(spsItem.getALL_HIT_NUM() + "中" + spsItem.getHIT_NUM());
            } else {
                zoriginText.setVisibility(View.GONE);
            }
        } else {
            zoriginText.setVisibility(View.GONE);
        }

        // "免费" appears when the price, the discount or their product is zero. Otherwise the
        // product is cast to float before printing, so a product of 16 gives "16.0元".
        if (TextUtils.isEmpty(spsItem.getPRICE() + "") || spsItem.getPRICE() == 0 || 0 == spsItem.getDISCOUNT()) {
            moneyRed.setText("免费");
        } else {
            if (spsItem.getPRICE() * spsItem.getDISCOUNT() == 0) {
                moneyRed.setText("免费");
            } else {
                moneyRed.setText(((float) (spsItem.getPRICE() * spsItem.getDISCOUNT()) + "元"));
            }
        }

        // The struck-through original price shows only when the discount is not 1 and the price is
        // non-zero.
        if (TextUtils.isEmpty(spsItem.getDISCOUNT() + "") || 1 == spsItem.getDISCOUNT()) {
            moneyGray.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(spsItem.getPRICE() + "") || spsItem.getPRICE() == 0) {
                moneyGray.setVisibility(View.GONE);
            } else {
                moneyGray.setText(spsItem.getPRICE() + "元");
                moneyGray.setVisibility(View.VISIBLE);
                TextDecorator.addStrikeThrough(moneyGray);
            }
        }
        // Placed after both price blocks so that a free row never shows an original price beside
        // "免费".
        if (moneyRed.getText().toString().equals("免费")) {
            moneyGray.setVisibility(View.GONE);
        }
        //加V标
        if ("0".equals(spsItem.getSOURCE())) {
            // SOURCE "0" shows the verified mark. Any other value, including null, hides it.
            headV.setVisibility(View.VISIBLE);
        } else {
            headV.setVisibility(View.GONE);
        }
        //加载头像
        com.bumptech.glide.Glide.with(context)
                .load(spsItem.getHEAD_PORTRAIT())
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context)})
                .crossFade()
                .placeholder(R.drawable.user_img_bg)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(headIcon);
        // Match schemes. Any other class code, including null, takes the lottery branch.
        if ("001".equals(spsItem.getEXPERTS_CLASS_CODE())) { //对阵方案
            // Made visible again because a recycled lottery row may have hidden them.
            vsIcon.setVisibility(View.VISIBLE);
            competitionNum.setVisibility(View.VISIBLE);
            leagueName.setText(spsItem.getHOME_NAME());
            vsText.setText(spsItem.getAWAY_NAME());
            // Cleared first so that codes other than "-201" and "202", and short ids, leave the
            // time blank instead of a recycled row's text.
            competitionTime.setText("");
            if ("-201".equals(lotteryCode)) {
                // Joins the match id and the match time with two spaces.
                competitionTime.setText(spsItem.getMATCHES_ID() + "  " + spsItem.getMATCH_TIME());
            } else if ("202".equals(lotteryCode)) {
                String matchesIssue = spsItem.getMATCHES_ID();
                // An id of two characters or fewer leaves the time empty.
                if (!TextUtils.isEmpty(matchesIssue) && matchesIssue.length() > 2) {
                    // Splits the id after its first two characters; for example "AB123" gives "AB
                    // 123".
                    competitionTime.setText(matchesIssue.substring(0, 2) + "  " + matchesIssue.substring(2, matchesIssue.length()));
                }
            }
            // Only match rows show the league, and the lottery branch hides this view.
            competitionNum.setText(spsItem.getLEAGUE_NAME());
        } else { //彩票的
            // Hidden because this layout's vs icon and league view have no meaning for lottery
            // schemes.
            vsIcon.setVisibility(View.GONE);
            competitionNum.setVisibility(View.GONE);
            // Four class codes map to names. An unmapped code leaves the first text empty.
            String lotteryNameText = "";
            if ("001".equals(spsItem.getLOTTEY_CLASS_CODE())) {
                lotteryNameText = "双色球";
            } else if ("113".equals(spsItem.getLOTTEY_CLASS_CODE())) {
                lotteryNameText = "大乐透";
            } else if ("002".equals(spsItem.getLOTTEY_CLASS_CODE())) {
                lotteryNameText = "3D";
            } else if ("108".equals(spsItem.getLOTTEY_CLASS_CODE())) {
                lotteryNameText = "排列三";
            }
            leagueName.setText(lotteryNameText);
            // The issue is followed by "期". A null issue prints as "null期".
            vsText.setText(spsItem.getER_ISSUE() + "期");
            // The label stands alone when there is no end time.
            if (!TextUtils.isEmpty(spsItem.getEND_TIME())) {
                competitionTime.setText("截止时间  " + spsItem.getEND_TIME());
            } else {
                competitionTime.setText("截止时间");
            }
        }
        return convertView;
    }
}
