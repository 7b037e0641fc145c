/*
 * Drives a ListView with pull-to-refresh and a footer that loads more on tap or on scroll, leaving
 * all data fetching to a PageLoader callback. A pull calls callback.onRefresh, and a load-more
 * calls callback.onLoadMore. The caller answers with onDataLoaded, which feeds the adapter chosen
 * by the type code and then runs finishLoad to clear the loading flag and attach or detach the
 * footer. The constructor does not attach the footer, so no load-more can start until
 * finishLoad(true) or showTimeLimitHint attaches it. refresh must be called separately to close
 * the pull-to-refresh header.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.v1.guess.R;

import com.sylevo.caibo.activity.BetListAdapter;
import com.sylevo.caibo.activity.CoinInfoAdapter;
import com.sylevo.caibo.activity.ContactsAdapter;
import com.sylevo.caibo.activity.LiveCenterIncomeAdapter;
import com.sylevo.caibo.activity.LiveHistoryAdapter;
import com.sylevo.caibo.activity.LivePlanAdapter;
import com.sylevo.caibo.activity.LiveProgramAdapter;
import com.sylevo.caibo.activity.LotteryResultAdapter;
import com.sylevo.caibo.activity.PageLoader;
import com.sylevo.caibo.activity.SecondaryContactsAdapter;
import com.sylevo.caibo.activity.TopGuessAdapter;
import com.sylevo.caibo.activity.TweetListAdapter;
import com.sylevo.caibo.activity.WanfaAdapter;
import com.sylevo.caibo.adapter.ZhuihaoDetailAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LoadMoreListController
{
    ListView listView;
    public View footerView;
    private ProgressBar progressBar;
    private TextView footerText;
    PtrFrameLayout refreshLayout;
    /**
     * Set by loadMore and cleared only by finishLoad, so a second load-more request is ignored
     * until the previous page has been reported back.
     */
    boolean loading;
    boolean autoLoad = true;
    /**
     * Selects which adapter class onDataLoaded casts to; it must match the adapter passed in, or
     * the cast throws ClassCastException.
     */
    byte type;
    BaseAdapter adapter;
    LayoutInflater inflater;
    PageLoader callback;
    /**
     * Written on every scroll callback and read when scrolling settles, so auto-loading fires only
     * once the list stops near its end.
     */
    private boolean scrolledToBottom;
    /**
     * Holds the last value passed to finishLoad; auto-loading stays off until a load reports that
     * more pages exist.
     */
    boolean hasMore;
    Context context;

    public LoadMoreListController(byte type, ListView listView,
            BaseAdapter adapter, PageLoader callback,
            PtrFrameLayout refreshLayout)
    {
        this.type = type;
        this.listView = listView;
        this.adapter = adapter;
        this.callback = callback;
        this.context = listView.getContext();
        inflater = LayoutInflater.from(context);
        this.refreshLayout = refreshLayout;
        initFooter();
        this.refreshLayout.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                LoadMoreListController.this.callback.onRefresh();
            }
        });
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Scroll state 0 is SCROLL_STATE_IDLE, so a fling that passes the bottom triggers
                // one request when it stops rather than one per frame.
                if (scrolledToBottom && scrollState == 0
                        && autoLoad && hasMore)
                    loadMore();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount)
            {
                // Treats the list as at the bottom when the last visible row is the last or
                // second-to-last one; e.g. 20 items with rows 12 to 18 visible gives 12 + 7 = 19
                // >= 19.
                scrolledToBottom = totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {
                if (LoadMoreListController.this.callback != null)
                    LoadMoreListController.this.callback.onItemClick(
                            LoadMoreListController.this, view, position);
            }
        });
    }

    /**
     * Inflates the footer without a parent and wires a tap on it to loadMore; attaching it to the
     * list is left to finishLoad and showTimeLimitHint.
     */
    private void initFooter()
    {
        this.footerView = LayoutInflater.from(this.context).inflate(
                R.layout.foot_loading, null);
        this.progressBar = ((ProgressBar) this.footerView
                .findViewById(R.id.foot_progress));
        this.footerText = ((TextView) this.footerView
                .findViewById(R.id.foot_text));
        this.footerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadMore();
            }
        });
    }

    public PtrFrameLayout getRefreshLayout()
    {
        return refreshLayout;
    }

    /**
     * An empty adapter hides the footer and its divider, so an empty list shows no extra row.
     * Otherwise the footer shows a spinner with the loading text, or the see-more text when not
     * loading.
     */
    public void updateFooter(boolean loading)
    {
        if (footerView == null)
            return;
        if (adapter != null && adapter.getCount() == 0)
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

    /**
     * Every branch ends in finishLoad, so even an unknown type clears the loading flag and updates
     * the footer, just without touching the adapter.
     */
    public void onDataLoaded(boolean hasMore, Object infos)
    {
        // the list type decides which adapter receives the loaded data
        switch (type)
        {

        case 1:
            ((ContactsAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 2:
            ((SecondaryContactsAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 4:
            ((TweetListAdapter) adapter)
                    .setTweets((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 5:
            ((TopGuessAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        // The only branch that expects a Vector rather than an ArrayList or List.
        case 6:
            ((MatchAdapter) adapter).setData((Vector) infos);
            adapter.notifyDataSetChanged();
            break;
        case 7:
            ((WanfaAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 8:
            ((BetListAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 9:
            ((LotteryResultAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 10:
            ((LiveProgramAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 11:
            ((LivePlanAdapter) adapter).setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 12:
            ((LiveHistoryAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 13:
            ((CoinInfoAdapter) adapter).setData((List) infos);
            adapter.notifyDataSetChanged();
            break;
        // Types 14, 16 and 22 ignore infos and only redraw, so their adapters must already hold
        // the new rows.
        case 14:
            adapter.notifyDataSetChanged();
            break;
        case 15:
            ((ZhuihaoDetailAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 16:
            adapter.notifyDataSetChanged();
            break;
        case 21:
            ((LiveCenterIncomeAdapter) adapter)
                    .setData((ArrayList) infos);
            adapter.notifyDataSetChanged();
            break;
        case 22:
            adapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        finishLoad(hasMore);
    }

    public ListView getListView()
    {
        return listView;
    }

    public void refreshFooter(boolean hasMore)
    {
        finishLoad(hasMore);
    }

    /**
     * Does nothing while a load is in flight or while the footer is detached, which is how
     * finishLoad(false) stops both tap and scroll loading. The flag and spinner are set before
     * onLoadMore is called, so a callback that answers synchronously still ends with finishLoad
     * clearing them.
     */
    public void loadMore()
    {
        if (loading || listView.getFooterViewsCount() <= 0)
            return;
        loading = true;
        updateFooter(true);
        if (this.callback != null)
            this.callback.onLoadMore();
    }

    /**
     * With hasMore true, the footer is re-attached if needed. It is shown in the spinner state
     * when autoLoad is on, because the next page will come from scrolling, and in the see-more
     * state when it is off, inviting a tap. With hasMore false the footer is removed, which also
     * makes later loadMore calls return early.
     */
    public void finishLoad(boolean hasMore)
    {
        this.hasMore = hasMore;
        loading = false;
        if (hasMore)
        {
            if (listView.getFooterViewsCount() == 0)
                listView.addFooterView(footerView);
            footerView.setVisibility(View.VISIBLE);
            updateFooter(autoLoad);
        }
        else if (!hasMore && listView.getFooterViewsCount() > 0)
            listView.removeFooterView(footerView);
    }

    /**
     * Only closes the pull-to-refresh header; the refreshed data still has to arrive through
     * onDataLoaded.
     */
    public void refresh()
    {
        if (refreshLayout != null)
            refreshLayout.refreshComplete();
    }

    /**
     * Read by the scroll listener and by finishLoad; turning it off leaves a tap on the footer as
     * the only way to load more.
     */
    public void setAutoLoad(boolean autoLoad)
    {
        this.autoLoad = autoLoad;
    }

    /**
     * Attaches and shows the footer with a fixed hint text and no spinner. The footer's tap
     * listener stays in place, so a tap still reaches loadMore.
     */
    public void showTimeLimitHint()
    {
        if (listView.getFooterViewsCount() == 0)
            listView.addFooterView(footerView);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        footerText.setText("只能查询近3个月的相关记录！");
    }

    public BaseAdapter getAdapter()
    {
        return adapter;
    }
}
