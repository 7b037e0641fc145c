/*
 * Lets the user pick which football leagues to show and hands the chosen league names back as the
 * activity result. The screen starts from a full league list, a subset list and a current
 * selection, all passed in through newIntent. onCreate splits the incoming names between the
 * subset (jxLeagues) and the remaining leagues (normalLeagues), then gives both lists and both
 * selection lists to LeagueFilterAdapter, which is wrapped in a HeaderFooterAdapter carrying a
 * summary header. The adapter reports each check-box change and select-all tap through four
 * listener fields; these edit the shared selection lists in place and refresh the summary via
 * initComponent. The confirm menu item merges the two selections, sets RESULT_OK and finishes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.LeagueBean;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NewScoreLiveFootballFilterActivity extends BaseActivity {

    public static String LEAGUE_LIST_KEY = "leaguelist";
    public static String JX_LEAGUE_LIST_KEY = "jxleaguelist";
    public static String MATCH_COUNT_KEY = "matchcount";
    public static String JX_MATCH_COUNT_KEY = "jxmatchcount";
    public static String SELECTED_LEAGUE_KEY = "selectedleague";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    LeagueFilterAdapter adapter;
    HeaderFooterAdapter headerAdapter;
    TextView pickMatchText;
    TextView allMatchText;

    /**
     * The full league list and its two parts. normalLeagues is every league of allLeagues not
     * contained in jxLeagues, and all three are replaced in onCreate.
     */
    List<LeagueBean> allLeagues = new ArrayList<>();
    List<LeagueBean> jxLeagues = new ArrayList<>();
    List<LeagueBean> normalLeagues = new ArrayList<>();

    /**
     * selectedNames holds the incoming selection and is reused in place as the merged result. The
     * adapter holds the very same objects as the two split lists, so after onCreate these lists
     * are only changed with clear, add and remove, never reassigned.
     */
    ArrayList<String> selectedNames = new ArrayList<>();
    ArrayList<String> selectedJxNames = new ArrayList<>();
    ArrayList<String> selectedNormalNames = new ArrayList<>();

    /**
     * matchCount is the total printed in the summary header; both values come from the intent
     * extras.
     */
    String matchCount;
    String jxMatchCount;

    /**
     * Packs the counts, both league lists and the current selection into one Bundle under the key
     * constants, which onCreate reads back under the same keys. The league lists travel as
     * Parcelable array lists.
     */
    public static Intent newIntent(Context context, String matchCount, String jxMatchCount, ArrayList<LeagueBean> allLeagues, ArrayList<LeagueBean> jxLeagues, ArrayList<String> selectedLeagues) {
        Intent intent = new Intent(context, NewScoreLiveFootballFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(MATCH_COUNT_KEY, matchCount);
        bundle.putString(JX_MATCH_COUNT_KEY, jxMatchCount);
        bundle.putParcelableArrayList(LEAGUE_LIST_KEY, allLeagues);
        bundle.putParcelableArrayList(JX_LEAGUE_LIST_KEY, jxLeagues);
        bundle.putStringArrayList(SELECTED_LEAGUE_KEY, selectedLeagues);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Keeps the incoming names that equal the name of some league in normalLeagues, in incoming
     * order. A name is added once per matching league, and a name matching no normal league is
     * dropped. It must run after onCreate has set normalLeagues.
     */
    private ArrayList<String> filterNormalNames(ArrayList<String> selectedLeagues) {
        ArrayList<String> result = new ArrayList<>();
        for (String selectedLeague : selectedLeagues) {
            for (LeagueBean normalLeague : normalLeagues) {
                if (selectedLeague.equals(normalLeague.getLeague_name())) {
                    result.add(selectedLeague);
                }
            }
        }
        return result;
    }

    /**
     * Returns the leagues of allLeagues that are not in jxLeagues, keeping their order; for
     * example, all [A, B, C, D] with jx [B, D] gives [A, C]. Membership goes through List.contains
     * and therefore through LeagueBean.equals.
     */
    private List<LeagueBean> excludeLeagues(List<LeagueBean> allLeagues, List<LeagueBean> jxLeagues) {
        List<LeagueBean> result = new ArrayList<>();
        for (LeagueBean league : allLeagues) {
            if (!jxLeagues.contains(league)) {
                result.add(league);
            }
        }
        return result;
    }


    /**
     * Uses the same matching as filterNormalNames but against jxLeagues. Between the two results,
     * any incoming name found in neither list is lost.
     */
    private ArrayList<String> filterJxNames(ArrayList<String> selectedLeagues) {
        ArrayList<String> result = new ArrayList<>();
        for (String selectedLeague : selectedLeagues) {
            for (LeagueBean jxLeague : jxLeagues) {
                if (selectedLeague.equals(jxLeague.getLeague_name())) {
                    result.add(selectedLeague);
                }
            }
        }
        return result;
    }

    /**
     * Whatever jx names came in are discarded and every jx league name is selected, so the screen
     * always opens with the whole jx group checked. initComponent runs after the fill so the
     * header count includes them, and notifyDataSetChanged asks for the check boxes and the jx
     * select-all icon to be rebound.
     */
    private void selectAllJx() {

        selectedJxNames.clear();
        initComponent();
        adapter.setSelectedJxNames(selectedJxNames);

        selectedJxNames.clear();
        for (LeagueBean league : jxLeagues) {
            selectedJxNames.add(league.getLeague_name());
        }

        initComponent();

        adapter.setSelectedJxNames(selectedJxNames);

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when every jx league name is in selectedJxNames. Extra names in the
     * selection do not matter, and an empty jxLeagues gives true. The && makes a single miss keep
     * the result false for the rest of the loop.
     */
    private boolean isAllJxSelected() {
        boolean isAll = true;

        for (LeagueBean league : jxLeagues) {
            isAll = selectedJxNames.contains(league.getLeague_name()) && isAll;
        }

        return isAll;
    }

    /**
     * Applies the same all-selected test to normalLeagues against selectedNormalNames; an empty
     * normalLeagues also gives true.
     */
    private boolean isAllNormalSelected() {
        boolean isAll = true;

        for (LeagueBean league : normalLeagues) {
            isAll = selectedNormalNames.contains(league.getLeague_name()) && isAll;
        }

        return isAll;
    }

    /**
     * Rebuilds selectedNames in place as the normal names followed by the jx names, so normal [A]
     * and jx [B, C] give [A, B, C]. It then sets that list as the RESULT_OK extra under
     * SELECTED_LEAGUE_KEY; the caller finishes right after.
     */
    private void returnSelection() {
        selectedNames.clear();
        selectedNames.addAll(selectedNormalNames);
        selectedNames.addAll(selectedJxNames);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECTED_LEAGUE_KEY, selectedNames);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Refreshes the two summary texts in the header. The number shown is the count of selected
     * league names across both groups, so 2 normal plus 3 jx shows 5, while the total always comes
     * from matchCount. With nothing selected, only the all-leagues total line stays visible. It
     * needs pickMatchText and allMatchText, which onCreate assigns only after inflating the
     * header.
     */
    public void initComponent() {

        if (selectedNormalNames.size() + selectedJxNames.size() > 0) {
            pickMatchText.setText(commonHelper.toStyledText("你已选" + commonHelper.colorText("#6e29bd", ViewUtils.spToPx(13), (selectedNormalNames.size() + selectedJxNames.size()) + "") + "场比赛，"));
            pickMatchText.setVisibility(View.VISIBLE);
            allMatchText.setVisibility(View.VISIBLE);
            allMatchText.setText(commonHelper.toStyledText("共" + commonHelper.colorText("#6e29bd", ViewUtils.spToPx(13), matchCount) + "场比赛"));
        } else {
            allMatchText.setText(commonHelper.toStyledText("所有联赛共" + commonHelper.colorText("#6e29bd", ViewUtils.spToPx(13), matchCount) + "场"));
            allMatchText.setVisibility(View.VISIBLE);
            pickMatchText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newscorelivefootballfilter);

        setTitle("");
        // getExtras() is used without a null check, so the activity expects the intent built by
        // newIntent.
        allLeagues = getIntent().getExtras().getParcelableArrayList(LEAGUE_LIST_KEY);
        jxLeagues = getIntent().getExtras().getParcelableArrayList(JX_LEAGUE_LIST_KEY);
        // normalLeagues has to exist before the filter calls below, because filterNormalNames
        // matches against it.
        normalLeagues = excludeLeagues(allLeagues, jxLeagues);
        matchCount = getIntent().getExtras().getString(MATCH_COUNT_KEY);
        jxMatchCount = getIntent().getExtras().getString(JX_MATCH_COUNT_KEY);
        selectedNames = getIntent().getExtras().getStringArrayList(SELECTED_LEAGUE_KEY);
        // Both splits read the same incoming list, which is kept and later rewritten by
        // returnSelection.
        selectedJxNames = filterJxNames(selectedNames);
        selectedNormalNames = filterNormalNames(selectedNames);

        // With four columns, each league check box takes one cell, and the span lookup below
        // stretches the header rows across all four.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the very list objects held here, so the listeners' in-place edits are
        // what it reads on the next bind. The listener fields are already set at this point
        // because field initializers run before onCreate.
        adapter = new LeagueFilterAdapter(this, jxLeagues, normalLeagues, allLeagues, selectedNormalNames, selectedJxNames, selectedNames, normalCheckListener, jxSelectAllListener, normalSelectAllListener, jxCheckListener);
        headerAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        // This summary header is added to headerAdapter, and its two text views are the ones
        // initComponent updates.
        View header = LayoutInflater.from(this).inflate(R.layout.header_scorelivefootball_filter, mRecyclerView, false);
        headerAdapter.addHeader(header);
        pickMatchText = (TextView) header.findViewById(R.id.tv_pick_match);
        allMatchText = (TextView) header.findViewById(R.id.tv_all_match);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // These positions count headerAdapter's rows. With the single added header first,
                // position 0 is the summary, 1 is the adapter's jx select-all row and
                // jxLeagues.size() + 2 is its normal select-all row. For example, 3 jx leagues
                // make rows 0, 1 and 5 full width and every other row a single cell.
                if (position == 0 || position == 1 || position == jxLeagues.size() + 2) {
                    return 4;
                }
                return 1;
            }
        });

        // This call comes last because it calls initComponent, which needs the header text views
        // found above.
        selectAllJx();
    }

    /**
     * Adds or removes one normal league name, and the contains checks keep the list free of
     * duplicates. This matters because onBindViewHolder attaches the listener before calling
     * setChecked. When a recycled box flips during a rebind, the callback repeats a state the list
     * already has and changes nothing.
     */
    LeagueFilterAdapter.LeagueCheckListener normalCheckListener = new LeagueFilterAdapter.LeagueCheckListener() {
        @Override
        public void onNormalLeagueChecked(boolean isChecked, String leagueName) {
            if (isChecked) {
                if (!selectedNormalNames.contains(leagueName)) {
                    selectedNormalNames.add(leagueName);
                }
            } else {
                if (selectedNormalNames.contains(leagueName)) {
                    selectedNormalNames.remove(leagueName);
                }
            }
            initComponent();
        }
    };

    /**
     * Does the same bookkeeping for jx leagues. When the list really changes, it also refreshes
     * headerAdapter row 1, the jx select-all row, so that row's icon follows whether any jx league
     * is selected.
     */
    LeagueFilterAdapter.JxLeagueCheckListener jxCheckListener = new LeagueFilterAdapter.JxLeagueCheckListener() {
        @Override
        public void onJxLeagueChecked(boolean isChecked, String leagueName) {
            if (isChecked) {
                if (!selectedJxNames.contains(leagueName)) {
                    selectedJxNames.add(leagueName);
                    headerAdapter.notifyItemChanged(1);
                }
            } else {
                if (selectedJxNames.contains(leagueName)) {
                    selectedJxNames.remove(leagueName);
                    headerAdapter.notifyItemChanged(1);
                }
            }
            initComponent();
        }
    };

    /**
     * Toggles the whole jx group. If every jx league is already selected the group is cleared;
     * otherwise every jx name is selected, so two of three checked becomes all three. Because the
     * list is refilled in place, setSelectedJxNames hands the adapter the object it already holds,
     * and notifyDataSetChanged redraws the boxes and the icon.
     */
    LeagueFilterAdapter.JxSelectAllListener jxSelectAllListener = new LeagueFilterAdapter.JxSelectAllListener() {
        @Override
        public void onJxSelectAll() {
            // 全选或取消全选
            if (isAllJxSelected()) {
                selectedJxNames.clear();
            } else {
                selectedJxNames.clear();
                for (LeagueBean league : jxLeagues) {
                    selectedJxNames.add(league.getLeague_name());
                }
            }

            initComponent();

            adapter.setSelectedJxNames(selectedJxNames);

            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Lays out one flat list. Position 0 is the jx select-all row, 1 to jxLeagues.size() are jx
     * leagues, jxLeagues.size() + 1 is the normal select-all row, and the rest are normal leagues.
     * It reads the selection lists it was given and reports every change through the listeners,
     * leaving all list edits to the activity.
     */
    static class LeagueFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        List<LeagueBean> jxLeagues;
        List<LeagueBean> normalLeagues;
        List<LeagueBean> allLeagues;
        ArrayList<String> selectedNormalNames;
        ArrayList<String> selectedJxNames;
        ArrayList<String> selectedNames;
        LeagueCheckListener normalListener;
        JxLeagueCheckListener jxListener;
        JxSelectAllListener jxSelectAllListener;
        SelectAllListener selectAllListener;

        /**
         * The parameters run normal check listener, jx select-all, normal select-all, then jx
         * check listener, which is the order onCreate passes them in.
         */
        public LeagueFilterAdapter(Context context, List<LeagueBean> jxLeagues, List<LeagueBean> normalLeagues, List<LeagueBean> allLeagues, ArrayList<String> selectedNormalNames, ArrayList<String> selectedJxNames, ArrayList<String> selectedNames, LeagueCheckListener normalListener, JxSelectAllListener jxSelectAllListener, SelectAllListener selectAllListener, JxLeagueCheckListener jxLeagueCheckListener) {
            this.context = context;
            this.jxLeagues = jxLeagues;
            this.normalLeagues = normalLeagues;
            this.allLeagues = allLeagues;
            this.selectedNormalNames = selectedNormalNames;
            this.selectedNames = selectedNames;
            this.normalListener = normalListener;
            this.jxSelectAllListener = jxSelectAllListener;
            this.selectAllListener = selectAllListener;
            this.selectedJxNames = selectedJxNames;
            this.jxListener = jxLeagueCheckListener;
        }

        /**
         * Shows the checked icon whenever at least one normal league is selected, not only when
         * all are. setBounds is needed because setCompoundDrawables draws each drawable at its own
         * bounds.
         */
        private void updateNormalSelectAllIcon(TextView allPickText) {
            if (selectedNormalNames.size() == 0) {
                Drawable allSelect = context.getResources().getDrawable(R.drawable.select_not_check);
                allSelect.setBounds(0, 0, allSelect.getMinimumWidth(), allSelect.getMinimumHeight());
                allPickText.setCompoundDrawables(allSelect, null, null, null);
            } else {
                Drawable allSelect = context.getResources().getDrawable(R.drawable.select_check);
                allSelect.setBounds(0, 0, allSelect.getMinimumWidth(), allSelect.getMinimumHeight());
                allPickText.setCompoundDrawables(allSelect, null, null, null);
            }
        }

        /**
         * Applies the same icon rule to the jx group, driven by the size of selectedJxNames.
         */
        private void updateJxSelectAllIcon(TextView allPickText) {
            if (selectedJxNames.size() == 0) {
                Drawable allSelect = context.getResources().getDrawable(R.drawable.select_not_check);
                allSelect.setBounds(0, 0, allSelect.getMinimumWidth(), allSelect.getMinimumHeight());
                allPickText.setCompoundDrawables(allSelect, null, null, null);
            } else {
                Drawable allSelect = context.getResources().getDrawable(R.drawable.select_check);
                allSelect.setBounds(0, 0, allSelect.getMinimumWidth(), allSelect.getMinimumHeight());
                allPickText.setCompoundDrawables(allSelect, null, null, null);
            }
        }

        /**
         * Only swaps the reference; a rebind is still needed before the rows show the change.
         */
        public void setSelectedNormalNames(ArrayList<String> selectedNormalNames) {
            this.selectedNormalNames = selectedNormalNames;
        }

        public void setSelectedJxNames(ArrayList<String> selectedJxNames) {
            this.selectedJxNames = selectedJxNames;
        }

        @Override
        public int getItemCount() {
            // Counts both groups plus the two select-all rows, so 3 jx and 5 normal leagues give
            // 10 items.
            return jxLeagues.size() + normalLeagues.size() + 2;
        }

        /**
         * Returns type 1 for position 0, type 2 for 1 up to jxLeagues.size(), type 3 for
         * jxLeagues.size() + 1 and type 4 for the rest. With 3 jx leagues, that is 0 as type 1, 1
         * to 3 as type 2, 4 as type 3, and 5 onward as type 4. With no jx leagues, position 0 is
         * caught by the first test, so the rows are the jx row, the normal select-all row, then
         * the normal leagues.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else if (position > 0 && position < jxLeagues.size() || position == jxLeagues.size()) {
                return 2;
            } else if (position == jxLeagues.size() + 1) {
                return 3;
            } else {
                return 4;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof LeagueHolder) {
                // Normal leagues start after the two select-all rows and the jx block, so with 3
                // jx leagues position 5 maps to normalLeagues index 0.
                final LeagueBean league = normalLeagues.get(position - 2 - jxLeagues.size());
                ((LeagueHolder) holder).checkBox.setText(league.getLeague_name());
                ((LeagueHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (normalListener != null) {
                            normalListener.onNormalLeagueChecked(isChecked, league.getLeague_name());
                        }
                    }
                });
                // The checked state is set after the new listener is attached, so any change it
                // causes is reported under this row's league.
                if (selectedNormalNames.contains(league.getLeague_name())) {
                    ((LeagueHolder) holder).checkBox.setChecked(true);
                } else {
                    ((LeagueHolder) holder).checkBox.setChecked(false);
                }

            } else if (holder instanceof JxLeagueHolder) {
                // Jx leagues follow the select-all row at 0, so position 1 maps to index 0.
                final LeagueBean league = jxLeagues.get(position - 1);
                ((JxLeagueHolder) holder).checkBox.setText(league.getLeague_name());
                ((JxLeagueHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (jxListener != null) {
                            jxListener.onJxLeagueChecked(isChecked, league.getLeague_name());
                        }
                    }
                });
                if (selectedJxNames.contains(league.getLeague_name())) {
                    ((JxLeagueHolder) holder).checkBox.setChecked(true);
                } else {
                    ((JxLeagueHolder) holder).checkBox.setChecked(false);
                }

            } else if (holder instanceof HeaderHolder) {
                // The jx select-all icon is rebuilt from selectedJxNames on every bind, and a tap
                // toggles the whole group through the activity's listener.
                updateJxSelectAllIcon(((HeaderHolder) holder).allPickText);
                ((HeaderHolder) holder).allPickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jxSelectAllListener.onJxSelectAll();
                    }
                });
            } else if (holder instanceof FooterHolder) {
                // The normal select-all row works the same way, using selectedNormalNames and the
                // normal select-all listener.
                updateNormalSelectAllIcon(((FooterHolder) holder).allPickText);
                ((FooterHolder) holder).allPickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAllListener.onSelectAll();
                    }
                });
            }
        }

        /**
         * Maps the four types from getItemViewType to layouts. Both league types share the
         * check-box item layout but get different holder classes, which is how onBindViewHolder
         * tells the groups apart.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case 1:
                    View header = LayoutInflater.from(context).inflate(R.layout.header_header_select, parent, false);
                    viewHolder = new HeaderHolder(header);
                    break;
                case 2:
                    View item = LayoutInflater.from(context).inflate(R.layout.item_scorelivefootball_filter, parent, false);
                    viewHolder = new JxLeagueHolder(item);
                    break;
                case 3:
                    View footer = LayoutInflater.from(context).inflate(R.layout.footer_header_select, parent, false);
                    viewHolder = new FooterHolder(footer);
                    break;
                case 4:
                    View leagueItem = LayoutInflater.from(context).inflate(R.layout.item_scorelivefootball_filter, parent, false);
                    viewHolder = new LeagueHolder(leagueItem);
                    break;
            }
            return viewHolder;
        }

        static class HeaderHolder extends RecyclerView.ViewHolder {
            TextView allPickText;
            TextView allMatchText;
            TextView pickMatchText;

            public HeaderHolder(View itemView) {
                super(itemView);
                allPickText = ((TextView) itemView.findViewById(R.id.tv_all_pick));
                allMatchText = ((TextView) itemView.findViewById(R.id.tv_all_match));
                pickMatchText = ((TextView) itemView.findViewById(R.id.tv_pick_match));
            }
        }

        static class FooterHolder extends RecyclerView.ViewHolder {
            TextView allPickText;

            public FooterHolder(View itemView) {
                super(itemView);
                allPickText = ((TextView) itemView.findViewById(R.id.tv_all_pick));

            }
        }

        static class LeagueHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;

            public LeagueHolder(View itemView) {
                super(itemView);
                checkBox = ((CheckBox) itemView.findViewById(R.id.checkbox));
            }
        }

        static class JxLeagueHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;

            public JxLeagueHolder(View itemView) {
                super(itemView);
                checkBox = ((CheckBox) itemView.findViewById(R.id.checkbox));
            }
        }

        /**
         * Callback interfaces that the activity implements. The check listeners pass the new
         * checked state and the league name. The select-all ones carry no data, because the
         * activity decides whether to select or clear.
         */
        public interface LeagueCheckListener {
            void onNormalLeagueChecked(boolean isChecked, String leagueName);
        }

        public interface JxLeagueCheckListener {
            void onJxLeagueChecked(boolean isChecked, String leagueName);
        }

        public interface JxSelectAllListener {
            void onJxSelectAll();
        }

        public interface SelectAllListener {
            void onSelectAll();
        }
    }

    /**
     * Works like jxSelectAllListener for the normal group: it clears when every normal league is
     * selected and otherwise selects all of them, then refreshes the summary and every row.
     */
    LeagueFilterAdapter.SelectAllListener normalSelectAllListener = new LeagueFilterAdapter.SelectAllListener() {
        @Override
        public void onSelectAll() {
            if (isAllNormalSelected()) {
                selectedNormalNames.clear();
            } else {
                selectedNormalNames.clear();
                for (LeagueBean league : normalLeagues) {
                    selectedNormalNames.add(league.getLeague_name());
                }
            }

            initComponent();

            adapter.setSelectedNormalNames(selectedNormalNames);

            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the confirm action from the scorelive_filter_confirm menu.
        getMenuInflater().inflate(R.menu.scorelive_filter_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Confirming with nothing selected shows a toast asking for a league and keeps the screen
        // open. Otherwise the result is set before finish() so the caller receives it, and the
        // case falls through so the base class also handles the item.
        switch (item.getItemId()) {
            case R.id.scorelive_menu_confirm:
                if (selectedNormalNames.size() + selectedJxNames.size() == 0) {
                    showToast("请选择联赛");
                    return true;
                }
                returnSelection();
                finish();
                // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
