/*
 * Renders a scoreboard list in which each LeagueData entry is either a group title or a team row
 * of stat fields. Title rows show only the group heading. On team rows, a team whose color string
 * parses to anything other than white gets a tinted rank badge with white text. The list is kept
 * by reference and is swapped through setLeagues.
 */
package com.sylevo.cp365.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.ScoreRankData;
import com.zentarex.common.util.StringUtils;

import java.util.List;

public class ScoreRankAdapter extends RecyclerView.Adapter {
    List<ScoreRankData.DatasEntity.LeagueData> leagues;


    public ScoreRankAdapter(List<ScoreRankData.DatasEntity.LeagueData> leagues){
        this.leagues =leagues;
    }
    /**
     * Wrapping through DrawableCompat lets the tint list apply on platform versions without native
     * drawable tinting. The returned wrapper, not the argument, carries the tint.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Accepts six hex digits with or without '#'; any other length, or a value StringUtils treats
     * as empty, gives white. For example, "#1E90FF" becomes "1E90FF", split into 1E, 90 and FF,
     * giving Color.rgb(30, 144, 255). Non-hex digits make Integer.valueOf throw
     * NumberFormatException.
     */
    public int parseColor(String color) {
        int colorInt = Color.WHITE;
        if (!StringUtils.isEmpty((Object) color)) {
            String colorStr = color.replace("#", "");
            if (colorStr.length() == 6) {
                String redStr = colorStr.substring(0, 2);
                String greenStr = colorStr.substring(2, 4);
                String blueStr = colorStr.substring(4, 6);
                //转成10进制
                int red = Integer.valueOf(redStr, 16);
                int green = Integer.valueOf(greenStr, 16);
                int blue = Integer.valueOf(blueStr, 16);
                colorInt = Color.rgb(red, green, blue);
            }
        }
        return colorInt;
    }

    public ScoreRankViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ScoreRankViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rv_scoreboard, parent, false));
    }

    public void bindHolder(ScoreRankViewHolder holder, int position) {
        final ScoreRankData.DatasEntity.LeagueData item = leagues.get(position);
        // Holders are reused between title and team rows, so both branches set the visibility of
        // all four sections.
        if (item.isTitle) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.title_divider.setVisibility(View.VISIBLE);
            holder.ll_itemcontent.setVisibility(View.GONE);
            holder.content_divider.setVisibility(View.GONE);
            holder.tv_title.setText(item.getGroup_name()+"组");
        } else {
            holder.tv_title.setVisibility(View.GONE);
            holder.title_divider.setVisibility(View.GONE);
            holder.ll_itemcontent.setVisibility(View.VISIBLE);
            holder.content_divider.setVisibility(View.VISIBLE);
            holder.tv_num.setText(item.getNum());
            holder.tv_sai.setText(item.getSai());
            holder.tv_win.setText(item.getWin());
            holder.tv_same.setText(item.getSame());
            holder.tv_lost.setText(item.getLost());
            holder.tv_score.setText(item.getScore());
            holder.tv_teamname.setText(item.getTeam_name());
            // An explicit white such as "FFFFFF" cannot be told apart from a missing color and
            // gets the plain style.
            if (parseColor(item.getColor()) != Color.WHITE) {
                holder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.white));
                holder.tv_num.setBackgroundResource(R.drawable.ic_remark_rank);
                // mutate() gives this row its own badge drawable, so tinting it does not change
                // the badge on other rows that share the resource.
                holder.tv_num.setBackground(tintDrawable(holder.tv_num.getBackground().mutate(), ColorStateList.valueOf(parseColor(item.getColor()))));
            } else {
                // Text color and background are both reset, so a reused holder does not keep the
                // previous row's badge.
                holder.tv_num.setTextColor(holder.itemView.getResources().getColor(R.color.black_87));
                holder.tv_num.setBackgroundColor(holder.itemView.getResources().getColor(R.color.trans));
            }
        }
    }
    /**
     * Only swaps the list reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setLeagues(List<ScoreRankData.DatasEntity.LeagueData> leagues){
        this.leagues = leagues;
    }

    static class ScoreRankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forcast_jifengbangdialogitem_tv_num)//序号
                TextView tv_num;
        @BindView(R.id.forcast_jifengbangdialogitem_tv_teamname)//球队
                TextView tv_teamname;
        @BindView(R.id.forcast_jifengbangdialogitem_tv_sai)
                TextView tv_sai;
        @BindView(R.id.forcast_jifengbangdialogitem_tv_win)
                TextView tv_win;
        @BindView(R.id.forcast_jifengbangdialogitem_tv_same)
                TextView tv_same;
        @BindView(R.id.forcast_jifengbangdialogitem_tv_lost)
                TextView tv_lost;
        @BindView(R.id.forcast_jifengbangdialogitem_tv_score)
                TextView tv_score;
        @BindView(R.id.scoreboard_item_content)//内容
                LinearLayout ll_itemcontent;
        @BindView(R.id.scoreboard_title)//标题
                TextView tv_title;
        @BindView(R.id.scoreboard_content_divider)//内容分割线
                View content_divider;
        @BindView(R.id.scoreboard_title_divider)//标题分割线
                View title_divider;

        public ScoreRankViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCount() {
        return leagues.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ScoreRankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
