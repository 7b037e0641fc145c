/*
 * Adds a footer row to a RecyclerView that shows a spinner while the next page loads and a text
 * line for other states, and asks a LoadMoreListener for more data when scrolling stops at the end
 * of the list. The constructor inflates the footer, puts it in a HeaderFooterAdapter and installs
 * a scroll listener: onScrolled records the last visible position, and onScrollStateChanged uses
 * it to decide whether to load. The loading flag blocks repeat requests, and only the caller
 * clears it, through showRetryState or a method that takes a loading argument.
 */
package com.valrovo.corelib.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrovo.corelib.R;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;

public class LoadMoreController {
    /**
     * True from the moment doLoadMore is requested until a caller passes false back; while true,
     * reaching the end starts no new request.
     */
    private boolean loading = false;
    View footerView;
    TextView loadMoreText;
    ProgressBar progressBar;
    RelativeLayout rootLayout;
    LoadMoreListener listener;
    /**
     * Written in onScrolled and read in onScrollStateChanged, so it holds the position from the
     * last movement before the list went idle.
     */
    private int lastVisiblePosition;
    RecyclerView recyclerView;

    public LoadMoreController(final LoadMoreListener listener, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.listener = listener;
        this.recyclerView = recyclerView;

        // A vertical LinearLayoutManager is set only when none exists; onScrolled casts to
        // LinearLayoutManager, so any other kind set beforehand makes it throw.
        if (recyclerView.getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        footerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.progress_loadmore, recyclerView, false);
        loadMoreText = ButterKnife.findById(footerView, R.id.loadmore_tv_loadmore);
        progressBar = ButterKnife.findById(footerView, R.id.loadmore_progress);
        rootLayout = ButterKnife.findById(footerView, R.id.rl_bg);

        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads again only while the text equals the retry string set by showRetryState;
                // unlike the scroll path, it neither sets loading nor shows the spinner.
                if(loadMoreText.getText().toString().equals(loadMoreText.getContext().getResources().getString(R.string.loadmore_retry))){
                    listener.doLoadMore();
                }
            }
        });



        // An adapter that already is a HeaderFooterAdapter is reused with its existing headers;
        // any other adapter is wrapped, and the RecyclerView gets the wrapper.
        final HeaderFooterAdapter newAdapter = (adapter instanceof HeaderFooterAdapter) ? (HeaderFooterAdapter) adapter : new HeaderFooterAdapter(adapter);
        newAdapter.addFooter(footerView);
        recyclerView.setAdapter(newAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Requires more laid-out rows than headers plus footers, an idle list, the last
                // row reached and no load running. Example: 10 items plus the footer give
                // totalItemCount 11, so stopping at lastVisiblePosition 10 loads and stopping at 9
                // does not.
                if (visibleItemCount > newAdapter.getHeaderCount() + newAdapter.getFooterCount() &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition >= totalItemCount - 1 &&
                        !loading) {
                    loading = true;
                    loadMoreText.setVisibility(View.INVISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    listener.doLoadMore();
                }
            }
        });

    }

    /**
     * Clears loading so scrolling can trigger again, and sets the text that the footer's click
     * listener checks before retrying.
     */
    public void showRetryState() {
        loading = false;

        progressBar.setVisibility(View.INVISIBLE);
        loadMoreText.setText(loadMoreText.getResources().getString(R.string.loadmore_retry));
        loadMoreText.setVisibility(View.VISIBLE);

    }

    public void setFooterBackground(@ColorRes int redId) {
        footerView.setBackgroundResource(redId);
    }

    /**
     * The loading argument decides whether scroll-triggered loading stays blocked while this text
     * is shown.
     */
    public void showExcellentAnchor(Context context, boolean loading, int refreshFlags) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setText("优秀主播");
        rootLayout.setBackgroundResource(R.color.white);
        this.loading = loading;
    }


    public void hideFooter(boolean loading) {
        footerView.setVisibility(View.GONE);
        this.loading = loading;
    }

    public void showFooterWithBackground(boolean loading, @ColorRes int redId) {
        footerView.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        this.loading = loading;
        footerView.setBackgroundResource(redId);
    }

    public void showGameRecordLink(boolean loading, final Context context, final AlertDialog dialog, final String type) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setText("更多记录请点击跳转");
        rootLayout.setBackgroundResource(R.color.white);
        loadMoreText.setTextColor(context.getResources().getColor(R.color.color_666666));
        // Replaces the constructor's click listener, so after this call tapping the footer no
        // longer retries.
        loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, Class.forName("com.sylevo.cp365.ui.activity.GameRecordActivity"));
                    Bundle bundle = new Bundle();
                    // "0002" puts index 0 and "0003" index 1 into the extras; any other type sends
                    // an empty bundle. If the class is not found, only the stack trace is printed
                    // and the dialog stays open.
                    if (type.equals("0002")) {
                        bundle.putInt("index", 0);
                    } else if (type.equals("0003")) {
                        bundle.putInt("index", 1);
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    dialog.dismiss();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        this.loading = loading;
    }


    public void showQueryLimitHint(boolean loading) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setText("仅支持近三个月内数据查询");
        this.loading = loading;
    }

    public void showNoMoreHint(boolean loading) {
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loadMoreText.setVisibility(View.VISIBLE);
        loadMoreText.setText("没有更多啦");
        this.loading = loading;
    }

    public void setFooterVisible(boolean visible){
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface LoadMoreListener {

        void doLoadMore();//请求下一页的数据

        void doRefresh();
    }


}
