/*
 * Binds a list of matches into data-bound rows and opens a match's scheme screen when a row is
 * tapped. The lottery type string given at construction decides how the two team names are
 * labelled and is also passed on in the intent. Inflation and holder creation are left to the base
 * adapter, which only receives the item layout id.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.ExpertLeagueItemBinding;
import com.sylevo.cp365.ui.activity.SportCompetitionSchemeActivity;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.valrovo.expert.data.LeastMatchListInfo;

import java.util.ArrayList;

public class ExpertLeagueAdapter extends BaseRecyclerAdapter<ExpertLeagueItemBinding> {

    private ArrayList<LeastMatchListInfo.LeastMatchInfo> matches = new ArrayList<>();
    private Context context;
    private String lotteryType;

    public ExpertLeagueAdapter(Context context, ArrayList<LeastMatchListInfo.LeastMatchInfo> matches, String lotteryType) {
        super(R.layout.item_expert_league);
        this.context = context;
        this.matches = matches;
        this.lotteryType = lotteryType;
    }

    @Override
    protected void onBindItem(BindingViewHolder<ExpertLeagueItemBinding> holder, int position) {
        final LeastMatchListInfo.LeastMatchInfo match = matches.get(position);
        holder.binding.setLeastMatchInfo(match);
        // For type "4" the guest team fills the home slot and the host fills the away slot, each
        // followed by a guest or host marker.
        if ("4".equals(lotteryType)) {
            holder.binding.homeName.setText(match.getGuestNameSimply() + "(客)");
            holder.binding.awayName.setText(match.getHostNameSimply() + "(主)");
        } else {
            // For other types, when getSpfSp is null or empty the host name gets getRq appended,
            // so host "A" with getRq "-1" shows "A-1"; otherwise only the host name is shown.
            holder.binding.homeName.setText(TextUtils.isEmpty(match.getSpfSp()) ? match.getHostNameSimply() + match.getRq() : match.getHostNameSimply());
            holder.binding.awayName.setText(match.getGuestNameSimply());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match captured when the row is bound supplies the play id and cc id, so a
                // tap opens the screen for the entry that row shows.
                context.startActivity(SportCompetitionSchemeActivity.createIntent(context, match.getPlayId(), match.getCcId(), lotteryType));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindItem is never called when
        // matches is null.
        return matches == null || matches.isEmpty() ? 0 : matches.size();
    }

}
