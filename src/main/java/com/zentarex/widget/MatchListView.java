/*
 * Manages a match ListView and its pull-to-refresh frame, both looked up in a given root view. It
 * works in a flat mode backed by a MatchAdapter or a grouped mode backed by a MatchGroupAdapter
 * whose child adapters are keyed by a date string. Pulling to refresh calls the listener's
 * onLoadMore, while tapping the footer row requests a page through onPageRequested, with the page
 * number derived from a page size of 20. The caller answers with updatePage, which rewrites the
 * flat list from that page onward, and must reset the loading flag itself through
 * setLoading(false). insertMatches and insertGroupMatches splice match updates into the lists in
 * place.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.db.Match;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.valrovo.corelib.customview.PullToRefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Vector;

public class MatchListView
{
    private Context context;
    private MatchAdapter adapter;
    public View footerView;
    private View rootView;
    private ProgressBar progressBar;
    private TextView footerText;
    private PtrFrameLayout refreshLayout;
    private ListView listView;
    private MatchGroupAdapter groupAdapter;
    /**
     * Set by onLoadMore and cleared only through setLoading; updatePage leaves it untouched.
     */
    boolean loading;
    /**
     * Receives every outward event; each call site checks it for null, so events are dropped until
     * setListener is called.
     */
    MatchListListener listener;

    public interface MatchListListener
    {
        void onLoadMore();

        void onClick(View view, int position);

        void onItemClick2(MatchListView matchListView, View view,
                int position);

        void onPageRequested(int pageNum);
    }

    /**
     * The footer is attached before any adapter is set and hidden at once. It stays invisible
     * until setAdapter sees matches or setLoading runs with a non-empty adapter. The adapter
     * passed here is displayed but not stored, so getMatch and paging see nothing until setAdapter
     * or setGroupAdapter is called.
     */
    public MatchListView(Context context, View rootView,
            BaseAdapter baseAdapter)
    {
        this.context = context;
        this.rootView = rootView;
        initFooter();
        this.listView = ((ListView) rootView
                .findViewById(R.id.listview_lotteryType_matchList));
        this.refreshLayout = ((PtrFrameLayout) rootView
                .findViewById(R.id.ptr_scorelive));
        initHeader(refreshLayout);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        listView.setAdapter(baseAdapter);
        listView.setOnItemClickListener(this.itemClickListener);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    private void initFooter()
    {
        this.footerView = LayoutInflater.from(this.context).inflate(
                R.layout.foot_loading, null);
        this.progressBar = ((ProgressBar) this.footerView
                .findViewById(R.id.foot_progress));
        this.footerText = ((TextView) this.footerView
                .findViewById(R.id.foot_text));
    }

    private void onRefresh()
    {
        if (this.listener != null)
            this.listener.onLoadMore();
    }

    /**
     * Page numbers are 1-based and derived from the rows already loaded: 45 matches give 45 / 20 +
     * 1 = 3, and an unset adapter gives page 1. Returns early while loading or when the footer is
     * detached.
     */
    private void onLoadMore()
    {
        if ((this.loading) || (this.listView.getFooterViewsCount() <= 0))
            return;
        int count = 0;
        if (this.adapter != null)
            count = this.adapter.getCount();
        // 20 matches per page
        int pageNum = count / 20 + 1;
        Logger.log("MatchList", "pageNum:" + pageNum);
        setLoading(true);
        if (this.listener != null)
            this.listener.onPageRequested(pageNum);
    }

    private AdapterView.OnItemClickListener itemClickListener =

    new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int index, long timestamp)
        {
            // The footer is a list row, so a tap on it arrives here and becomes a page request
            // instead of an item click.
            if (view.equals(MatchListView.this.footerView))
            {
                onLoadMore();
                return;
            }
            if (MatchListView.this.listener != null)
                MatchListView.this.listener.onItemClick2(MatchListView.this,
                        view, index);
        }
    };

    public ListView getListView()
    {
        return this.listView;
    }

    /**
     * The flat adapter wins when both adapters are set; in grouped mode, a position whose item is
     * not a Match yields null.
     */
    public Match getMatch(int position)
    {
        Match match = null;
        Logger.log("MatchList", "position:" + position);
        if (this.adapter != null)
            match = (Match) this.adapter.getItem(position);
        else if ((this.groupAdapter != null)
                && (this.groupAdapter.getItem(position) instanceof Match))
            match = (Match) this.groupAdapter.getItem(position);
        return match;
    }

    public MatchAdapter getMatchAdapter(String date)
    {
        MatchAdapter matchAdapter;
        if (this.groupAdapter != null)
        {
            matchAdapter = (MatchAdapter) this.groupAdapter.getChildAdapter(date);
            if (matchAdapter != null)
                return matchAdapter;
        }

        return null;
    }

    /**
     * Shows the footer only when the new adapter already has rows; an empty adapter leaves the
     * footer's visibility as it was.
     */
    public void setAdapter(MatchAdapter adapter)
    {
        this.adapter = adapter;
        if (this.adapter.getCount() > 0)
            footerView.setVisibility(View.VISIBLE);

        if (this.listView != null)
            this.listView.setAdapter(adapter);
    }

    public void setListener(MatchListListener listener)
    {
        this.listener = listener;
    }

    /**
     * Does not clear the flat adapter field, so if one was set earlier, getMatch, onLoadMore and
     * updatePage keep using it.
     */
    public void setGroupAdapter(MatchGroupAdapter adapter)
    {
        this.groupAdapter = adapter;
        if (this.listView != null)
            this.listView.setAdapter(adapter);
    }

    /**
     * The header is registered both as the header view and as a UI handler, so it follows the
     * pull's progress. The 0.6 ratio sets the pull distance that triggers a refresh relative to
     * the header height.
     */
    public void initHeader(PtrFrameLayout refreshLayout)
    {
        PullToRefreshHeader header = new PullToRefreshHeader(context);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.6f);
    }

    /**
     * Ignored when no flat adapter is set.
     */
    public void updatePage(Vector<Match> data, int pageNum)
    {
        if (this.adapter == null)
            return;
        Vector<Match> items = adapter.getData();
        int currentCount = items.size();
        Logger.log("MatchList", "currentCount:" + currentCount);
        // drop everything from the start of the requested page onwards
        if (currentCount > (pageNum - 1) * 20)
            for (int i = currentCount - 1; i >= (pageNum - 1) * 20; i--)
            {
                // Removing from the end backwards keeps the lower indices valid; with 55 rows and
                // pageNum 3, indices 54 down to 40 go, leaving 40 rows before the new page is
                // appended.
                items.removeElementAt(i);
            }
        if (this.adapter != null)
        {
            // Null data leaves the list truncated and only redraws it.
            for (int i = 0; (data != null) && (i < data.size()); i++)
                adapter.getData().add(data.elementAt(i));
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Each match in a batch is inserted at the same index, so every batch lands in the reverse of
     * its input order. Not-started matches go to the top, and started matches go at position.
     * Ended matches go at position minus their count; e.g. position 10 with three ended matches
     * inserts at index 7. Each index applies to the list as the earlier insertions left it, and
     * Vector throws ArrayIndexOutOfBoundsException if an index falls below 0 or past the size.
     */
    public void insertMatches(Vector<Match> noStartMatchs,
            Vector<Match> endMatchs, Vector<Match> startedMatchs, int position)
    {
        if (adapter != null)
        {
            if (noStartMatchs != null)
                for (int i = 0; i < noStartMatchs.size(); i++)
                    adapter.getData().insertElementAt(
                            noStartMatchs.elementAt(i), 0);
            if (endMatchs != null)
            {
                int insertIndex = position - endMatchs.size();
                Logger.log("MatchList", "endMatchs insertIndex:" + insertIndex);
                for (int i = 0; i < endMatchs.size(); i++)
                    adapter.getData().insertElementAt(
                            endMatchs.elementAt(i), insertIndex);
            }
            if (startedMatchs != null)
            {
                Logger.log("MatchList", "noStartMatchs_changed insertIndex:"
                        + position);
                for (int i = 0; i < startedMatchs.size(); i++)
                    adapter.getData().insertElementAt(
                            startedMatchs.elementAt(i), position);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Targets the child adapter for the date key. Started matches are inserted one by one at index
     * 0, so they end up reversed. Ended match i goes to index position - 1 - i in the list as it
     * then stands; with position 5 and three matches, the indices are 4, 3 and 2. A group left
     * empty is removed, and the group adapter is notified even when no child adapter matched.
     */
    public void insertGroupMatches(Vector<Match> startedMatchs,
            Vector<Match> endedMatches, int position, String date)
    {
        if (groupAdapter != null)
        {
            MatchAdapter matchAdapter = (MatchAdapter) groupAdapter
                    .getChildAdapter(date);
            if (matchAdapter != null)
            {
                if (startedMatchs != null)
                    for (int i = 0; i < startedMatchs.size(); i++)
                        matchAdapter.getData().insertElementAt(
                                startedMatchs.elementAt(i), 0);
                if (endedMatches != null)
                {
                    int insertIndex = position - 1;
                    for (int i = 0; i < endedMatches.size(); i++)
                        matchAdapter.getData().insertElementAt(
                                endedMatches.elementAt(i), insertIndex - i);
                }
            }
            if ((matchAdapter != null) && (matchAdapter.getData().size() == 0))
                groupAdapter.removeGroup(date);

            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attaches or detaches the footer view itself, unlike setLoading, which only toggles its
     * visibility; attaching is what lets onLoadMore proceed again.
     */
    public void setFooterVisible(boolean visible)
    {
        Logger.log("MatchList", "FooterViewsCount:"
                + this.listView.getFooterViewsCount());
        if ((visible) && (this.listView.getFooterViewsCount() == 0))
        {
            if (this.listView != null)
                this.listView.addFooterView(this.footerView);
        }
        else if ((!visible) && (this.listView.getFooterViewsCount() > 0))
        {
            Logger.log("MatchList", "footerViewsCount:"
                    + this.listView.getFooterViewsCount());
            if (this.listView != null)
                this.listView.removeFooterView(this.footerView);
        }
    }

    public PtrFrameLayout getRefreshLayout()
    {
        return this.refreshLayout;
    }

    public Vector<Match> getMatches(String string)
    {
        Vector<Match> matches = null;
        MatchAdapter matchAdapter;
        if ((this.groupAdapter != null)
                && ((matchAdapter = (MatchAdapter) this.groupAdapter
                        .getChildAdapter(string)) != null))
            matches = matchAdapter.getData();
        return matches;
    }

    /**
     * Hides the footer and its divider when whichever adapter is set has no rows; otherwise it
     * shows the spinner with the loading text or the see-more text. The flag is stored before the
     * footer check, so it changes even when there is no footer.
     */
    public void setLoading(boolean loading)
    {
        this.loading = loading;
        if (footerView == null)
            return;
        if ((adapter != null && adapter.getCount() == 0)
                || (groupAdapter != null && groupAdapter.getCount() == 0))
        {
            footerView.setVisibility(View.GONE);
            listView.setFooterDividersEnabled(false);
            return;
        }
        footerView.setVisibility(View.VISIBLE);
        listView.setFooterDividersEnabled(true);
        if (loading)
        {
            progressBar.setVisibility(View.VISIBLE);
            footerText.setText(R.string.acquiring_data_in_progress);
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            footerText.setText(R.string.see_more);
        }
    }

    public MatchGroupAdapter getGroupAdapter()
    {
        return groupAdapter;
    }

    public MatchAdapter getAdapter()
    {
        return adapter;
    }

    public View getRootView()
    {
        return rootView;
    }

    public void addFooter()
    {
        if (listView.getFooterViewsCount() == 0)
            listView.addFooterView(footerView);
    }

    /**
     * Returns null in grouped mode, where lists are reached through getMatches(String).
     */
    public Vector<Match> getMatches()
    {
        Vector<Match> matches = null;
        if (adapter != null)
            return adapter.getData();
        return matches;
    }

}
