/*
 * Lets the user choose which football leagues to show and returns the chosen league names to the
 * launching screen. onCreate reads the full league list, a featured subset, both match totals and
 * any earlier selection from the intent extras. It then wires a four-column checkbox grid plus
 * select-all, clear and featured-only shortcuts. The activity and its adapter share one
 * selectedLeagues list: every shortcut or checkbox change edits that list and then calls
 * initComponent to recount the matches. The confirm menu item returns the list as the result, but
 * only when it is not empty.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.sylevo.caibo.databinding.ItemScoreLiveFootballFilterBinding;
import com.sylevo.caibo.databinding.ScoreLiveFootballFilterBinding;
import com.sylevo.cp365.caibodata.LeagueBean;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScoreLiveFootballFilterActivity extends BaseActivity{

    /**
     * These keys name the extras read in onCreate; selectedLeagueKey is also the key of the
     * returned selection.
     */
    public static String leagueListKey = "leaguelist";

    public static String jxLeagueListKey = "jxleaguelist";

    public static String matchCountKey = "matchcount";

    public static String jxMatchCountKey = "jxmatchcount";

    public static String selectedLeagueKey = "selectedleague";

    ScoreLiveFootballFilterBinding binding;

    List<LeagueBean> leagues = new ArrayList<>();

    List<LeagueBean> jxLeagues = new ArrayList<>();

    /**
     * Kept as the caller's text and inserted into the summary as is, never parsed.
     */
    String matchCount;

    String jxMatchCount;

    ArrayList<String> selectedLeagues = new ArrayList<>();

    LeagueFilterAdapter adapter;

    /**
     * Puts the current selection under selectedLeagueKey as the RESULT_OK data; the caller reads
     * it after finish.
     */
    private void setSelectedResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(selectedLeagueKey,selectedLeagues);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
    }

    /**
     * Rewrites the match-count summary from the current selection; all edits to selectedLeagues
     * call it afterwards.
     */
    public void initComponent(){
        if (selectedLeagues.size()>0){
            int count = 0;
            // The count sums getLeague_count over the selected leagues found in leagues. For
            // example, leagues A with "3" and B with "5" both selected give 8. A count that is not
            // a number makes Integer.valueOf throw.
            for (LeagueBean bean : leagues)
                if (selectedLeagues.contains(bean.getLeague_name()))
                    count += Integer.valueOf(bean.getLeague_count());
            binding.matchCountText.setText(
                    commonHelper.toHtml(
                            "您已选"+ commonHelper.colorText("#ee5d51",ViewUtils.spToPx(13),""+count)+
                                    "场比赛"));
        }else{
            // With nothing selected, the summary shows the caller's overall matchCount instead of
            // a sum.
            binding.matchCountText.setText(commonHelper.toHtml("所有联赛,共"+ commonHelper.colorText("#ee5d51",ViewUtils.spToPx(13),matchCount)+"场比赛"));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,com.v1.guess.R.layout.activity_scorelivefootballfilter);
        setTitle("筛选");
        // Every key must be present in the extras: getExtras must be non-null, and a missing list
        // comes back null and fails at its first use.
        leagues = getIntent().getExtras().getParcelableArrayList(leagueListKey);
        jxLeagues = getIntent().getExtras().getParcelableArrayList(jxLeagueListKey);
        matchCount = getIntent().getExtras().getString(matchCountKey);
        jxMatchCount = getIntent().getExtras().getString(jxMatchCountKey);
        selectedLeagues = getIntent().getExtras().getStringArrayList(selectedLeagueKey);
        // The adapter gets the very list assigned just above, so the shortcuts' later clear and
        // add calls change what it shows after notifyDataSetChanged.
        adapter = new LeagueFilterAdapter(leagues, selectedLeagues, new LeagueFilterAdapter.OnLeagueCheckedListener() {
            @Override
            public void onLeagueChecked(boolean checked, String leagueName) {
                // The contains checks keep the list free of duplicates and make repeated events
                // for the same state harmless.
                if (checked){
                    if (!selectedLeagues.contains(leagueName))
                        selectedLeagues.add(leagueName);
                }else{
                    if (selectedLeagues.contains(leagueName))
                        selectedLeagues.remove(leagueName);
                }
                initComponent();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Four leagues per row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        binding.filterAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLeagues.clear();
                // The select-all shortcut rebuilds the list from every league name in leagues,
                // then refreshes both the summary and the grid.
                for (LeagueBean bean : leagues)
                    selectedLeagues.add(bean.getLeague_name());
                initComponent();
                adapter.notifyDataSetChanged();
            }
        });
        binding.filterEmptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLeagues.clear();
                initComponent();
                adapter.notifyDataSetChanged();
            }
        });
        binding.filterJxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no featured leagues, the shortcut only shows a toast and leaves the
                // selection unchanged.
                if (jxLeagues.size() == 0) {
                    showToast("暂无精选联赛比赛");
                }else{
                    selectedLeagues.clear();
                    for (LeagueBean bean : jxLeagues)
                        selectedLeagues.add(bean.getLeague_name());
                    initComponent();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Without an earlier selection, the screen opens with the featured leagues that
        // leagues.contains reports as present in the full list. The clear call here has no effect,
        // since the list is already empty.
        if (selectedLeagues.size()==0){
            selectedLeagues.clear();
            for (LeagueBean bean : jxLeagues){
                if (leagues.contains(bean)){
                    selectedLeagues.add(bean.getLeague_name());
                }
            }
            adapter.notifyDataSetChanged();
        }
        initComponent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.v1.guess.R.menu.scorelive_filter_confirm,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()){
            // An empty selection shows a toast and consumes the item, so the screen stays open and
            // no result is set.
            case com.v1.guess.R.id.scorelive_menu_confirm: if (selectedLeagues.size()==0){
                showToast("请选择联赛");
                handled = true;
                break;
            }
                setSelectedResult();
                finish();
                // falls through to the default handling
            default: handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Renders one checkbox per league, checked when its name is in the shared selectedLeagues
     * list, and reports toggles through the listener.
     */
    static class LeagueFilterAdapter extends BaseRecyclerAdapter<ItemScoreLiveFootballFilterBinding> {

        List<String> selectedLeagues;

        OnLeagueCheckedListener listener;

        public LeagueFilterAdapter(List<LeagueBean> leagues,List<String> selectedLeagues,OnLeagueCheckedListener listener) {
            super(com.v1.guess.R.layout.item_scorelivefootball_filter);
            this.leagues = leagues;
            this.selectedLeagues = selectedLeagues;
            this.listener = listener;
        }

        List<LeagueBean> leagues;

        @Override
        public int getItemCount() {
            return leagues.size();
        }

        public interface OnLeagueCheckedListener{
            void onLeagueChecked(boolean checked,String leagueName);
        }

        @Override
        protected void onBindItem(BindingViewHolder<ItemScoreLiveFootballFilterBinding> holder, int position) {
            final LeagueBean league = leagues.get(position);
            holder.binding.leagueCheckBox.setText(league.getLeague_name());
            // The listener is replaced before setChecked runs, so a recycled row reports for its
            // new league. The checked state it reports already matches the list, so the activity
            // only recounts.
            holder.binding.leagueCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (listener != null)
                        listener.onLeagueChecked(isChecked,league.getLeague_name());
                }
            });
            // The checked state is set on every bind, so a recycled row never keeps its previous
            // league's state.
            if (selectedLeagues.contains(league.getLeague_name())){
                holder.binding.leagueCheckBox.setChecked(true);
            }else{
                holder.binding.leagueCheckBox.setChecked(false);
            }
        }
    }
}
