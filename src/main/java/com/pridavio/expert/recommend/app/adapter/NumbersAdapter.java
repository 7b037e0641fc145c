/*
 * Binds a list of lottery-expert scheme records to list rows. The constructor stores the context,
 * the list and an inflater, and getView reuses or inflates a row, finds its child views and fills
 * them from the record at that position. Each row shows the expert's name, a level style, the
 * lottery name, the issue, the deadline, a hit record, a price pair, a verified mark and a round
 * avatar that Glide loads with a placeholder and full disk caching. Most views are set on every
 * branch so that a recycled row does not keep the previous record's text or visibility.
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
import com.pridavio.expert.recommend.app.model.SpecialistNumbers;
import com.pridavio.expert.recommend.app.view.CircleTransform;

import java.util.List;

/**
 * 彩票专家方案列表的Adapter
 */
public class NumbersAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so callers can swap or change it. getCount and getView read it
     * at call time, and a null list counts as zero rows.
     */
    public List<SpecialistNumbers> numbers; // 彩票专家方案信息
    private Context context;
    private LayoutInflater inflater;

    /**
     * Leaves the context, list and inflater null. getCount then reports 0 rows.
     */
    public NumbersAdapter() {
    }

    public NumbersAdapter(Context context, List<SpecialistNumbers> numbers) {
        this.context = context;
        this.numbers = numbers;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return numbers != null && !numbers.isEmpty() ? numbers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row from this layout. A new row is inflated only
        // when none is offered, and false leaves attaching to the parent.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragment_specialist_numbers_item, parent, false);
        }
        ImageView headIcon = (ImageView) ViewFinder.find(convertView, R.id.numbers_lottery_head_icon); //头像
        ImageView headV = (ImageView) ViewFinder.find(convertView, R.id.numbers_lottery_head_v);
        TextView lotteryName = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_name); //专家名称
        TextView lotteryLv = (TextView) ViewFinder.find(convertView, R.id.number_lv_tv); //级别
        TextView lotteryType = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_type);
        TextView lotteryRunDate = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_run_date);
        TextView lotteryEndTime = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_end_time);
        TextView moneyRed = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_money_red);
        TextView moneyGray = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_money_gray);
        TextView zoriginText = (TextView) ViewFinder.find(convertView, R.id.numbers_lottery_xzx);
        ImageView ivRefund = (ImageView) ViewFinder.find(convertView, R.id.numbers_iv_refund);
        SpecialistNumbers spsBettingItem = numbers.get(position);
        lotteryName.setText(spsBettingItem.getEXPERTS_NICK_NAME());
        // FREE_STATUS 0 hides the refund icon and 1 shows it. Any other value leaves the icon as
        // the recycled row last had it.
        if (0 == spsBettingItem.getFREE_STATUS()) {
            ivRefund.setVisibility(View.GONE);
        } else if (1 == spsBettingItem.getFREE_STATUS()) {
            ivRefund.setVisibility(View.VISIBLE);
        }
        // A blank STAR means level 0. Otherwise it is parsed as an int, and a non-numeric value
        // throws NumberFormatException.
        int lv = (TextUtils.isEmpty(spsBettingItem.getSTAR())) ? 0 : Integer.valueOf(spsBettingItem.getSTAR());
        LevelViewUtil.applyLevelStyle(lotteryLv, context, lv);
        // Four class codes map to display names. Any other code, or null, leaves the type text
        // empty.
        String lotteryTypeText = "";
        if ("001".equals(spsBettingItem.getLOTTEY_CLASS_CODE())) {
            lotteryTypeText = "双色球";
        } else if ("113".equals(spsBettingItem.getLOTTEY_CLASS_CODE())) {
            lotteryTypeText = "大乐透";
        } else if ("002".equals(spsBettingItem.getLOTTEY_CLASS_CODE())) {
            lotteryTypeText = "3D";
        } else if ("108".equals(spsBettingItem.getLOTTEY_CLASS_CODE())) {
            lotteryTypeText = "排列三";
        }
        lotteryType.setText(lotteryTypeText);
        lotteryRunDate.setText(spsBettingItem.getER_ISSUE() + "期");
        if (!TextUtils.isEmpty(spsBettingItem.getEND_TIME())) {
            lotteryEndTime.setText("截止时间  " + spsBettingItem.getEND_TIME());
        } else {
            lotteryEndTime.setText("截止时间");
        }
        // The hit record shows only when both counts are non-empty and not "0", as ALL_HIT_NUM +
        // "中" + HIT_NUM; for example 10 and 7 give "10中7". Otherwise it is hidden.
        if (!TextUtils.isEmpty(spsBettingItem.getHIT_NUM()) && !"0".equals(spsBettingItem.getHIT_NUM())) {
            if (!TextUtils.isEmpty(spsBettingItem.getALL_HIT_NUM()) && !"0".equals(spsBettingItem.getALL_HIT_NUM())) {
                zoriginText.setVisibility(View.VISIBLE);
                zoriginText.setText(spsBettingItem.getALL_HIT_NUM() + "中" + spsBettingItem.getHIT_NUM());
            } else {
                zoriginText.setVisibility(View.GONE);
            }
        } else {
            zoriginText.setVisibility(View.GONE);
        }
        // The red text is price times discount followed by "元". It falls back to "免费" when the
        // price, the discount or their product is zero.
        if (TextUtils.isEmpty(spsBettingItem.getPRICE() + "") || spsBettingItem.getPRICE() == 0 || spsBettingItem.getDISCOUNT() == 0) {
            moneyRed.setText("免费");
        } else {
            if (spsBettingItem.getPRICE() * spsBettingItem.getDISCOUNT() == 0) {
                moneyRed.setText("免费");
            } else {
                moneyRed.setText(((spsBettingItem.getPRICE() * spsBettingItem.getDISCOUNT()) + "元"));
            }
        }
        // The gray text is the undiscounted price, struck through. It shows only when the discount
        // is not 1 and the price is non-zero; for example price 20 with discount 0.5 shows their
        // product in red and "20元" crossed out in gray.
        if (TextUtils.isEmpty(spsBettingItem.getDISCOUNT() + "") || 1 == spsBettingItem.getDISCOUNT()) {
            moneyGray.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(spsBettingItem.getPRICE() + "") || spsBettingItem.getPRICE() == 0) {
                moneyGray.setVisibility(View.GONE);
            } else {
                moneyGray.setText(spsBettingItem.getPRICE() + "元");
                moneyGray.setVisibility(View.VISIBLE);
                TextDecorator.addStrikeThrough(moneyGray);
            }
        }
        // This runs after both price blocks so that a free row never shows a crossed-out original
        // price, whatever the gray block decided.
        if (moneyRed.getText().toString().equals("免费")) {
            moneyGray.setVisibility(View.GONE);
        }
        // SOURCE "0" shows the verified mark over the avatar. Any other value, including null,
        // hides it.
        if ("0".equals(spsBettingItem.getSOURCE())) {
            headV.setVisibility(View.VISIBLE);
        } else {
            headV.setVisibility(View.GONE);
        }
        // 加载图片
        com.bumptech.glide.Glide.with(context)
                .load(spsBettingItem.getHEAD_PORTRAIT())
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context)})
                .crossFade()
                .placeholder(R.drawable.user_img_bg)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(headIcon);
        return convertView;
    }
}
