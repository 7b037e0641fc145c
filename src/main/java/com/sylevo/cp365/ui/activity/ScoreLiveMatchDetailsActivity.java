/*
 * Shows a match's detail screen. It reads the match identifiers from the launching Intent's
 * extras, builds a tabbed pager of fragments, and adds two buttons: one opens a forecast screen,
 * the other a bottom sheet of live-stream links. initComponent fetches the live links once into
 * liveUrls, and the link button reads that list later; while it is empty the button shows a toast
 * instead of the sheet. The attention toggle in the menu waits for match details, which arrive
 * through the event-bus method matchDetails. Until then details is null and onCreateOptionsMenu
 * inflates nothing. Each successful add or cancel flips isAttention and rebuilds the menu.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.ForcastActivity;
import com.sylevo.caibo.databinding.ScoreLiveMatchDetailBinding;
import com.sylevo.cp365.model.MatchDetailsHolder;
import com.sylevo.cp365.caibodata.AttentionData;
import com.sylevo.cp365.caibodata.CrazyInfoLiveList;
import com.sylevo.cp365.caibodata.MatchDetailsData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.fragment.MatchDetailsFragment;
import com.sylevo.cp365.ui.fragment.MatchDetailsInfoFragment;
import com.sylevo.cp365.ui.fragment.MatchDetailsLiveFragment;
import com.sylevo.cp365.ui.fragment.MatchDetailsRecommendFragment;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ScoreLiveMatchDetailsActivity extends BaseActivity {

    /**
     * Created by DataBindingUtil.setContentView in onCreate. It holds the pager, the tab layout
     * and the two image buttons, and later receives the match details for display.
     */
    ScoreLiveMatchDetailBinding binding;

    MatchDetailsFragment detailsFragment;
    MatchDetailsLiveFragment liveFragment;
    MatchDetailsRecommendFragment recommendFragment;
    MatchDetailsInfoFragment infoFragment;

    String matchId;
    String lotteryId;
    String issue;

    String start;
    String url;
    /**
     * Null until matchDetails runs. While it is null the options menu stays empty.
     */
    MatchDetailsData details;
    String isQbt;
    /**
     * Filled by initComponent. LiveLinkAdapter stores this same list object rather than a copy, so
     * the sheet lists whatever the list holds when the sheet is opened.
     */
    private ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> liveUrls = new ArrayList<>();

    /**
     * Selects which attention menu resource is inflated. It is set from the match details, then
     * flipped after each successful add or cancel request.
     */
    boolean isAttention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        matchId = bundle.getString("matchid");
        lotteryId = bundle.getString("lotteryid");
        issue = bundle.getString("issue");
        start = bundle.getString("start");
        url = bundle.getString("url");
        // Defaults to "0" when the extra is absent, which drops the info tab and its title.
        isQbt = bundle.getString("isqbt", "0");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_scorelivematchdetail);

        detailsFragment = MatchDetailsFragment.newInstance(matchId, lotteryId, issue, start);
        liveFragment = MatchDetailsLiveFragment.newInstance(url, matchId);
        recommendFragment = MatchDetailsRecommendFragment.newInstance(matchId);
        infoFragment = MatchDetailsInfoFragment.newInstance(matchId);
        // Order matters: the adapter looks up a page's title in titles at the same index. With "1"
        // the pages are info, details, recommend, matching the three titles. With "0" they are
        // details, recommend, matching the two titles.
        List<Fragment> fragments = new ArrayList<>();
        // the info tab is only shown when "isqbt" is "1"
        if (isQbt.equals("1")) {
            fragments.add(infoFragment);
        }

        fragments.add(detailsFragment);
        fragments.add(recommendFragment);
        // A limit of 4 is more than the two or three pages ever added, so every page stays
        // attached while the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(4);
        String[] titles = {"情报塔", "数据", "推荐"};
        if (isQbt.equals("0")) {
            titles = new String[]{"数据", "推荐"};
        }
        binding.viewPager.setAdapter(new MatchDetailsAdatper(getSupportFragmentManager(), fragments, titles));

        // The tabs take their labels from MatchDetailsAdatper.getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.forecastImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForcastActivity.createIntent(v.getContext(), matchId));
            }
        });

        binding.liveUrlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is empty until the live-list request succeeds, and stays empty if no
                // entry reports a live stream.
                if (liveUrls.size() == 0) {
                    showToast("暂无直播信息");
                    return;
                }
                BottomSheetDialog dialog = new BottomSheetDialog(ScoreLiveMatchDetailsActivity.this);
                LiveLinkAdapter adapter = new LiveLinkAdapter(liveUrls);
                // Tapping a link opens a web page with that link's url and name, then closes the
                // sheet.
                adapter.setListener((url1, name) -> {
                    Intent intent = CustomWebActivity.createWebIntent(ScoreLiveMatchDetailsActivity.this, url1, name);
                    startActivity(intent);
                    dialog.dismiss();
                });
                View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.crazy_bottomsheet_match_live, null);
                ButterKnife.findById(contentView, R.id.crazy_bottomsheet_live_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                RecyclerView recyclerView = ButterKnife.findById(contentView, R.id.crazy_bottomsheet_live_recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // Adds a divider of the given color between the link rows.
                ColorItemDecoration decoration = new ColorItemDecoration(ScoreLiveMatchDetailsActivity.this, 0);
                decoration.setDividerColor(R.color.black_10);
                recyclerView.addItemDecoration(decoration);
                recyclerView.setAdapter(adapter);

                dialog.setContentView(contentView);
                dialog.show();
            }
        });

        initComponent();
    }

    private void initComponent() {
        // Runs the request on the io scheduler and delivers the result on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        CrazyApi.getLiveList(matchId).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyInfoLiveList>() {
            @Override
            public void accept(CrazyInfoLiveList bean) {

                if (bean != null) {
                    // Only code "0000" rebuilds the list: it is cleared, then refilled with the
                    // live_url entries of each data entry whose has_live is "1". For example,
                    // entries flagged "1" and "0" contribute only the first entry's links.
                    if ("0000".equals(bean.getCode())) {
                        liveUrls.clear();
                        for (CrazyInfoLiveList.DataBean liveBean : bean.getData()) {
                            if (liveBean.getHas_live().equals("1")) {
                                liveUrls.addAll(liveBean.getLive_url());
                            }
                        }
                    } else {
                        // Any other code shows the server's message and leaves liveUrls as it was.
                        showToast(bean.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable throwable) {

            }
        }, new Action() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This item is inflated when isAttention is true, so choosing it cancels the
            // attention.
            case R.id.scorelive_attention_enable:
                showProgress("正在取消关注");
                CrazyApi.cancelAttention(getCurrentUserId(), matchId, lotteryId, issue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionData>() {
                    @Override
                    public void accept(AttentionData data) {
                        dismissProgress();
                        // Only the result "succ" flips the flag and rebuilds the menu. Any other
                        // result just closes the progress dialog.
                        if (data != null && data.result.equals("succ")) {
                            isAttention = false;
                            invalidateOptionsMenu();
                            showToast("取消关注成功");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs the base error handling first, then closes the progress dialog that
                        // showProgress opened.
                        super.accept(throwable);
                        dismissProgress();
                    }
                });
                break;
            // Shown when isAttention is false, so choosing it adds the attention.
            case R.id.scorelive_attention_unenable:
                showProgress("正在添加关注");
                CrazyApi.addAttention(getCurrentUserId(), matchId, lotteryId, issue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AttentionData>() {
                    @Override
                    public void accept(AttentionData data) {
                        dismissProgress();
                        if (data != null && data.result.equals("succ")) {
                            isAttention = true;
                            invalidateOptionsMenu();
                            showToast("添加关注成功");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        dismissProgress();
                    }
                });
                break;


        }

        // Returns true for every item, including ids neither case matches.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu needs both loaded details and a logged-in user. Otherwise it stays empty.
        if (details != null && isLoggedIn()) {
            if (isAttention) {
                getMenuInflater().inflate(R.menu.scorelive_attention_enable, menu);
            } else {
                getMenuInflater().inflate(R.menu.scorelive_attention_unenable, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Receives the details holder through EventBus. It stores and binds the details, sets
     * isAttention from the "1" flag, then invalidates the menu so onCreateOptionsMenu runs again
     * with details set.
     */
    @Subscribe
    public void matchDetails(MatchDetailsHolder matchDetailsHolder) {
        details = matchDetailsHolder.getMatchDetails();
        binding.setMatchDetailsData(matchDetailsHolder.getMatchDetails());

        isAttention = details.getIsAttention().equals("1");

        invalidateOptionsMenu();
    }

    /**
     * Serves a fixed fragment list. The count comes from the list, and each page's title is read
     * from titles at the same index, so titles must have at least as many entries as fragments.
     */
    static class MatchDetailsAdatper extends FragmentPagerAdapter {
        List<Fragment> fragments;
        String[] titles;

        public MatchDetailsAdatper(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Lists live-stream links in the bottom sheet and reports taps through OnLinkClickListener.
     */
    static class LiveLinkAdapter extends RecyclerView.Adapter<LiveLinkAdapter.LiveLinkViewHolder> {
        private ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> liveUrls = new ArrayList<>();
        OnLinkClickListener listener;

        public LiveLinkAdapter(ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> urlBeans) {
            liveUrls = urlBeans;
        }

        @Override
        public LiveLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_live_bottomsheet, parent, false);
            return new LiveLinkViewHolder(view);
        }

        /**
         * The click listener uses the position captured at bind time to read the tapped link's url
         * and name.
         */
        @Override
        public void onBindViewHolder(LiveLinkViewHolder holder, int position) {
            holder.titleView.setText(liveUrls.get(position).getName());
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CrazyInfoLiveList.DataBean.LiveUrlBean liveUrlBean = liveUrls.get(position);
                        listener.onLinkClick(liveUrlBean.getUrl(), liveUrlBean.getName());
                    }
                }
            });
        }

        /**
         * Until a listener is set, taps on rows are ignored.
         */
        public void setListener(OnLinkClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give zero rows.
            if (liveUrls == null || liveUrls.isEmpty()) {
                return 0;
            } else {
                return liveUrls.size();
            }
        }

        static class LiveLinkViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            public LiveLinkViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_bottemsheet_match_live);
            }
        }

        public interface OnLinkClickListener {
            void onLinkClick(String url, String name);
        }
    }

}
