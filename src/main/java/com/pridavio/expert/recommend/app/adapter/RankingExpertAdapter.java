/*
 * Shows a ranked list of experts, one row per entry in the list passed at construction, with the
 * row's place in the list as its rank. getView sets rank number, rank badge, name, avatar, level
 * and vip mark, then fills the statistic columns according to the rankType fixed at construction.
 * Because that switch relabels, recolours and hides shared views, the holder keeps the label text
 * and colours captured at inflation so the default branch can restore them on recycled rows.
 */
package com.pridavio.expert.recommend.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.helper.LevelViewUtil;
import com.pridavio.expert.recommend.app.model.RankingExpertBean;
import com.pridavio.expert.recommend.app.view.CircleTransform;

import java.util.List;

public class RankingExpertAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Chosen once in the constructor and never changed, so every row of one adapter takes the same
     * branch of the statistics switch in getView.
     */
    private int rankType;

    /**
     * The list is held by reference; changes to it show only after the owner notifies the adapter.
     */
    private List<RankingExpertBean.ExpertInfo> experts;

    public RankingExpertAdapter(Context context, int rankType, List<RankingExpertBean.ExpertInfo> experts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rankType = rankType;
        this.experts = experts;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getItem and getView are never asked for a
        // position.
        return experts != null && !experts.isEmpty() ? experts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an expert if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so layout_* attributes on the item layout's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_ranking, null);
            viewHolder = new RankingViewHolder();
            viewHolder.userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.recommendText = (TextView) convertView.findViewById(R.id.tv_recommend);
            viewHolder.hitRateStrText = (TextView) convertView.findViewById(R.id.tv_hit_rate_str);
            viewHolder.hitRateText = (TextView) convertView.findViewById(R.id.tv_hit_rate);
            viewHolder.singleHitRateStrText = (TextView) convertView.findViewById(R.id.tv_single_hit_rate_str);
            viewHolder.singleHitRateText = (TextView) convertView.findViewById(R.id.tv_single_hit_rate);
            viewHolder.singleRecommendStrText = (TextView) convertView.findViewById(R.id.tv_single_recommend_str);
            viewHolder.singleRecommendText = (TextView) convertView.findViewById(R.id.tv_single_recommend);
            // Captured right after inflation, before any branch below changes them, so the default
            // branch can put back the layout's original label and colours on a recycled row.
            viewHolder.defaultSingleRecommendStr = viewHolder.singleRecommendStrText.getText();
            viewHolder.defaultSingleRecommendColors = viewHolder.singleRecommendText.getTextColors();
            viewHolder.rankNumberText = (TextView) convertView.findViewById(R.id.tv_rank_number);
            viewHolder.rankNumberLittleText = (TextView) convertView.findViewById(R.id.tv_rank_number_little);
            viewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            viewHolder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_rank);
            viewHolder.headIcon = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            viewHolder.starText = (TextView) convertView.findViewById(R.id.ranking_lv_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RankingViewHolder) convertView.getTag();
        }

        RankingExpertBean.ExpertInfo expertInfo = experts.get(position);

        // Rank is one-based: position 0 is rank 1, position 9 is rank 10.
        int rank = position + 1;
        // Ranks 1 to 9 use the small-number text view and ranks from 10 up use the other one, with
        // the unused one hidden so only one number is visible.
        if (rank < 10) {
            viewHolder.rankNumberLittleText.setText(String.valueOf(rank));
            viewHolder.rankNumberText.setVisibility(View.GONE);
            viewHolder.rankNumberLittleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rankNumberText.setText(String.valueOf(rank));
            viewHolder.rankNumberText.setVisibility(View.VISIBLE);
            viewHolder.rankNumberLittleText.setVisibility(View.GONE);
        }
        // Only the top three ranks get distinct badges; every other rank gets the normal badge,
        // which also overwrites a top-three badge left on a recycled row.
        switch (rank) {
            case 1:
                viewHolder.rankIcon.setImageResource(R.drawable.icon_rank_1);
                break;
            case 2:
                viewHolder.rankIcon.setImageResource(R.drawable.icon_rank_2);
                break;
            case 3:
                viewHolder.rankIcon.setImageResource(R.drawable.icon_rank_3);
                break;
            default:
                viewHolder.rankIcon.setImageResource(R.drawable.icon_rank_normal);
                break;
        }


        viewHolder.userNameText.setText(expertInfo.getExpertsNickName());
        viewHolder.recommendText.setText(expertInfo.getTotalRecommend());

        int star = expertInfo.getStar();
        LevelViewUtil.applyLevelStyle(viewHolder.starText,context,star);

        Glide.with(context).load(expertInfo.getHeadPortait())
                .transform(new CircleTransform(context))
                .centerCrop()
                .placeholder(R.drawable.user_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.headIcon);

        // Source "0" shows the vip icon; every other value, including null, hides it.
        if ("0".equals(expertInfo.getSource())) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }

        // rankType 1 shows only the heat figure, 2 shows reward rate and consecutive hits, and any
        // other value shows hit-rate statistics depending on the expert's lottery class code.
        switch (rankType) {
            case 1:
                viewHolder.hitRateStrText.setVisibility(View.GONE);
                viewHolder.hitRateText.setVisibility(View.GONE);
                viewHolder.singleHitRateStrText.setVisibility(View.GONE);
                viewHolder.singleHitRateText.setVisibility(View.GONE);
                viewHolder.singleRecommendStrText.setText(context.getResources().getString(R.string.str_popularity_degree));
                viewHolder.singleRecommendText.setTextColor(context.getResources().getColor(R.color.color_tv_blue));
                viewHolder.singleRecommendText.setText(expertInfo.getHeat());
                break;
            case 2:
                // INVISIBLE rather than GONE keeps the space of the hit-rate column so the
                // remaining columns stay in place.
                viewHolder.hitRateStrText.setVisibility(View.INVISIBLE);
                viewHolder.hitRateText.setVisibility(View.INVISIBLE);
                viewHolder.singleRecommendStrText.setText(context.getResources().getString(R.string.str_ranking_tab_return_rate));
                viewHolder.singleRecommendText.setTextColor(context.getResources().getColor(R.color.color_tv_blue));
                viewHolder.singleHitRateStrText.setText(context.getResources().getString(R.string.str_ranking_shots));
                viewHolder.singleRecommendText.setText(expertInfo.getRewardRate() + "%");
                viewHolder.singleHitRateText.setText(expertInfo.getContinuousHit() + "场");
                // Only codes "-201" and "202" set this colour; for other codes the text keeps the
                // colour it had before.
                if ("-201".equals(expertInfo.getLotteyClassCode())) {
                    viewHolder.singleHitRateText.setTextColor(context.getResources().getColor(R.color.color_tv_black_87));
                } else if ("202".equals(expertInfo.getLotteyClassCode())) {
                    viewHolder.singleHitRateText.setTextColor(context.getResources().getColor(R.color.color_tv_blue));
                }
                break;
            default:
                // Restores the layout's default label and colour and re-shows all hit-rate views,
                // since a recycled row may have been hidden or relabelled by the "202" case.
                if ("-201".equals(expertInfo.getLotteyClassCode())) {
                    viewHolder.singleRecommendStrText.setText(viewHolder.defaultSingleRecommendStr);
                    viewHolder.singleRecommendText.setTextColor(viewHolder.defaultSingleRecommendColors);
                    viewHolder.hitRateStrText.setVisibility(View.VISIBLE);
                    viewHolder.hitRateText.setVisibility(View.VISIBLE);
                    viewHolder.singleHitRateStrText.setVisibility(View.VISIBLE);
                    viewHolder.singleHitRateText.setVisibility(View.VISIBLE);
                    viewHolder.hitRateText.setText(expertInfo.getTotalHitRate() + "%");
                    viewHolder.singleRecommendText.setText(expertInfo.getRadioRecommend());

                    viewHolder.singleHitRateText.setText(expertInfo.getRadioRecommendHitRate() + "%");
                } else if ("202".equals(expertInfo.getLotteyClassCode())) {
                    viewHolder.singleRecommendStrText.setText(context.getResources().getString(R.string.str_tab_hit_rate));
                    viewHolder.singleRecommendText.setTextColor(context.getResources().getColor(R.color.color_tv_blue));
                    viewHolder.singleRecommendText.setText(expertInfo.getTotalHitRate() + "%");
                    viewHolder.hitRateStrText.setVisibility(View.GONE);
                    viewHolder.hitRateText.setVisibility(View.GONE);
                    viewHolder.singleHitRateStrText.setVisibility(View.GONE);
                    viewHolder.singleHitRateText.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's views plus the default label and colours read from the freshly inflated
     * layout, used to undo per-row changes.
     */
    class RankingViewHolder {
        TextView userNameText, recommendText, hitRateStrText, hitRateText, singleHitRateStrText, singleHitRateText,
                singleRecommendStrText, singleRecommendText, rankNumberText;
        ImageView vipIcon, rankIcon, headIcon;
        TextView starText,rankNumberLittleText;
        CharSequence defaultSingleRecommendStr;
        ColorStateList defaultSingleRecommendColors;
    }
}
