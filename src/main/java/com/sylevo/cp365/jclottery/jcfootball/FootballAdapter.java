/*
 * Renders a mixed list in which String entries are day headers and JCBean entries are matches.
 * setRows replaces the list together with playType. getItemViewType and the bind methods both read
 * playType, so a row's layout and the pick list it edits come from the same value.
 * onBindViewHolder fills the head shared through BaseHolder, then hands off to bindWinLose,
 * bindTwoChooseOne or bindScore. Every pick cell calls toggle, which edits the bean's own list,
 * redraws all rows and notifies the listener. The score row's "more" cell only calls
 * onMoreClicked.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.JCBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 竞彩足球 match list: a header for each match day, then its matches. The row form follows the
 * play type: 胜平负 (1) and 让球胜平负 (15) offer win, draw and lose; 二选一 (17) offers two sides;
 * every other play type offers five common scores (比分 only) and a "more" cell that opens the full
 * choice dialog. A tap toggles the pick in the match and hands the match to the listener.
 */
public class FootballAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; any unknown
     * type falls back to a header.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_WINLOSE = 1;
    static final int TYPE_TWOCHOOSEONE = 2;
    static final int TYPE_SCORE = 3;
    /**
     * Cell i of a score row shows QUICK_SCORES entry i, so a ScoreHolder must not have more than
     * five score cells or get(i) throws.
     */
    static final List<String> QUICK_SCORES = Arrays.asList("1:0", "0:0", "0:1", "2:1", "1:1");

    /**
     * Header titles (String) and matches (JCBean), in display order.
     */
    final List<Object> rows = new ArrayList<>();
    /**
     * Set only by the constructor and by setRows, and read on every view-type lookup and bind.
     */
    byte playType;
    final SelectionListener listener;

    public interface SelectionListener {
        /** A pick of the match changed. */
        void onMatchChanged(JCBean bean);

        /** The match's full choice dialog is asked for. */
        void onMoreClicked(JCBean bean);
    }

    public FootballAdapter(byte playType, SelectionListener listener) {
        this.playType = playType;
        this.listener = listener;
    }

    /**
     * The new rows are copied into the list. playType is updated before notifyDataSetChanged, so
     * the rebind already uses the new row form.
     */
    public void setRows(List<Object> newRows, byte playType) {
        this.playType = playType;
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a JCBean is treated as a header and drawn with String.valueOf.
        if (!(rows.get(position) instanceof JCBean)) {
            return TYPE_HEADER;
        }
        switch (playType) {
            case 1:
            case 15:
                return TYPE_WINLOSE;
            case 17:
                return TYPE_TWOCHOOSEONE;
            default:
                return TYPE_SCORE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_WINLOSE:
                return new WinLoseHolder(inflater.inflate(R.layout.item_jcfootball_winlose, parent, false));
            case TYPE_TWOCHOOSEONE:
                return new TwoChooseOneHolder(inflater.inflate(R.layout.item_jcfootball_twochooseone, parent, false));
            case TYPE_SCORE:
                return new ScoreHolder(inflater.inflate(R.layout.item_jcfootball_score, parent, false));
            default:
                return new HeaderHolder(inflater.inflate(R.layout.item_jcfootball_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).titleText.setText(String.valueOf(row));
            return;
        }
        // Every row that is not a header is a JCBean, so these casts hold for the three match
        // holders.
        JCBean bean = (JCBean) row;
        BaseHolder baseHolder = (BaseHolder) holder;
        baseHolder.tv_matchinfo.setText(bean.matchLeague + bean.getShowMatchDate() + " " + bean.getShowDeadLines());
        // Same handicap rule as the football guess screen: the point is shown in brackets only in
        // play 15.
        String point = playType == 15 && !TextUtils.isEmpty(bean.concedePoint) ? "(" + bean.concedePoint + ")" : "";
        baseHolder.tv_host.setText(bean.hostTeam + point);
        baseHolder.tv_guest.setText(bean.guestTeam);
        if (holder instanceof WinLoseHolder) {
            bindWinLose((WinLoseHolder) holder, bean);
        } else if (holder instanceof TwoChooseOneHolder) {
            bindTwoChooseOne((TwoChooseOneHolder) holder, bean);
        } else {
            bindScore((ScoreHolder) holder, bean);
        }
    }

    /**
     * Only the part before the first comma is used. "1.50 3.20 5.00,2.10 3.10 3.30" gives three
     * odds, and null or empty odds give an empty array.
     */
    static String[] oddsOf(JCBean bean) {
        String odds = playType1Odds(bean);
        return TextUtils.isEmpty(odds) ? new String[0] : odds.split(" ");
    }

    private static String playType1Odds(JCBean bean) {
        return bean.odds == null ? "" : bean.odds.split(",")[0].trim();
    }

    void bindWinLose(WinLoseHolder holder, final JCBean bean) {
        // Final, so the click listeners capture the same list the row was drawn from.
        final List<String> picks = playType == 1 ? bean.selectedList : bean.letSelectedList;
        String[] odds = oddsOf(bean);
        TextView[] tips = {holder.tv_wintip, holder.tv_drawtip, holder.tv_losetip};
        TextView[] sps = {holder.tv_winsp, holder.tv_drawsp, holder.tv_losesp};
        String[] results = {"胜", "平", "负"};
        holder.danguanTag.setVisibility(bean.isDanguan ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 3; i++) {
            final String result = results[i];
            tips[i].setText(result);
            // Fewer than three odds show "-", but the cells stay clickable.
            sps[i].setText(odds.length > 2 ? odds[i] : "-");
            // The cell is the odds text's parent, and both the selected state and the click
            // handler are set on it.
            View cell = (View) sps[i].getParent();
            cell.setSelected(picks.contains(result));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(picks, result, bean);
                }
            });
        }
        // The win markers are always hidden in this list.
        holder.img_win_winlogo.setVisibility(View.GONE);
        holder.img_draw_winlogo.setVisibility(View.GONE);
        holder.img_lose_winlogo.setVisibility(View.GONE);
    }

    void bindTwoChooseOne(TwoChooseOneHolder holder, final JCBean bean) {
        String[] odds = oddsOf(bean);
        // 二选一 picks are kept in selectedList as the strings 主胜 and 客胜.
        final String[] sides = {"主胜", "客胜"};
        TextView[] labels = {holder.tv_left, holder.tv_right};
        TextView[] sps = {holder.tv_leftsp, holder.tv_rightsp};
        for (int i = 0; i < 2; i++) {
            final String side = sides[i];
            labels[i].setText(side);
            // At least two odds are needed, otherwise both sides show "-".
            sps[i].setText(odds.length > 1 ? odds[i] : "-");
            View cell = (View) sps[i].getParent();
            cell.setSelected(bean.selectedList.contains(side));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(bean.selectedList, side, bean);
                }
            });
        }
        holder.img_left_winlogo.setVisibility(View.GONE);
        holder.img_right_winlogo.setVisibility(View.GONE);
    }

    void bindScore(ScoreHolder holder, final JCBean bean) {
        // The quick score cells are shown only for play type 2. Other score-style plays hide them
        // and leave only the choice cell labelled 选择投注.
        boolean quick = playType == 2;
        String[] odds = oddsOf(bean);
        holder.danguanTag.setVisibility(bean.isDanguan ? View.VISIBLE : View.GONE);
        for (int i = 0; i < holder.scorelist.size(); i++) {
            final String score = QUICK_SCORES.get(i);
            TextView scoreText = holder.scorelist.get(i);
            View cell = (View) scoreText.getParent();
            cell.setVisibility(quick ? View.VISIBLE : View.GONE);
            scoreText.setText(score);
            // The odds index is the score's position in scoreNumList. If "0:0" sits at index 3,
            // its cell shows odds[3]. A score that is missing or lies beyond the odds shows "-".
            int index = bean.scoreNumList.indexOf(score);
            holder.scoresplist.get(i).setText(index >= 0 && index < odds.length ? odds[index] : "-");
            cell.setSelected(bean.scoreSelectedList.contains(score));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(bean.scoreSelectedList, score, bean);
                }
            });
            holder.winlogos.get(i).setVisibility(View.GONE);
        }
        // The count covers all five pick lists of the bean. Two scores and one half-full pick show
        // "已选3项"; with no picks the tip stays empty.
        int picked = bean.scoreSelectedList.size() + bean.allScoreSelectedList.size() + bean.halfAllSelectedList.size()
                + bean.selectedList.size() + bean.letSelectedList.size();
        holder.tv_more.setText(quick ? "更多" : "选择投注");
        holder.tv_moretip.setText(picked > 0 ? "已选" + picked + "项" : "");
        holder.img_more_winlogo.setVisibility(View.GONE);
        ((View) holder.tv_more.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the "more" cell changes no pick here; the listener decides what opens.
                if (listener != null) {
                    listener.onMoreClicked(bean);
                }
            }
        });
    }

    void toggle(List<String> picks, String value, JCBean bean) {
        // A value that is already present is removed, otherwise it is added, so a second tap
        // undoes the first.
        if (picks.contains(value)) {
            picks.remove(value);
        } else {
            picks.add(value);
        }
        // Every row is redrawn. The listener is called after the list has changed, so it sees the
        // new pick.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onMatchChanged(bean);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by findViewById in the constructor; the header holder does not use ButterKnife.
         */
        TextView titleText;

        HeaderHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.jcfootball_header_title);
        }
    }

    static class BaseHolder extends RecyclerView.ViewHolder {
        TextView tv_matchinfo;
        TextView tv_host;
        TextView tv_guest;

        BaseHolder(View itemView) {
            super(itemView);
            // The head fields (tv_matchinfo, tv_host, tv_guest) are filled through ButterKnife
            // from the item view.
            ButterKnife.bind(this, itemView);
        }
    }

    static class WinLoseHolder extends BaseHolder {
        TextView tv_winsp;
        TextView tv_drawsp;
        TextView tv_losesp;
        TextView tv_wintip;
        TextView tv_drawtip;
        TextView tv_losetip;
        View danguanTag;
        ImageView img_win_winlogo;
        ImageView img_draw_winlogo;
        ImageView img_lose_winlogo;

        WinLoseHolder(View itemView) {
            super(itemView);
        }
    }

    static class TwoChooseOneHolder extends BaseHolder {
        TextView tv_left;
        TextView tv_right;
        TextView tv_leftsp;
        TextView tv_rightsp;
        ImageView img_left_winlogo;
        ImageView img_right_winlogo;

        TwoChooseOneHolder(View itemView) {
            super(itemView);
        }
    }

    static class ScoreHolder extends BaseHolder {
        TextView tv_more;
        TextView tv_moretip;
        ImageView img_more_winlogo;
        View danguanTag;
        List<TextView> scorelist;
        List<TextView> scoresplist;
        List<ImageView> winlogos;

        ScoreHolder(View itemView) {
            super(itemView);
        }
    }
}
