/*
 * Hosts four forecast pages for one match in a ViewPager built in code. Each page is given the
 * play id from the intent and has this activity as its loader, scroll listener and action
 * callback. A page loads only when it becomes the shown page, and the first page loads after the
 * pager is laid out. All pages share one wait dialog through showLoading/hideLoading and set the
 * title through onAction.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ScrollView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.fragment.ForcastAnalyseFragment;
import com.sylevo.fragment.ForcastBaseFragment;
import com.sylevo.fragment.ForcastJianbaoFragment;
import com.sylevo.fragment.ForcastPeilvFragment;
import com.sylevo.fragment.ForcastRangeFragment;
import com.sylevo.fragment.LoadingIndicator;
import com.sylevo.fragment.ScrollListener;
import com.sylevo.lottery.model.SingleBet;
import com.sylevo.model.bean.ForcastBean;
import com.zentarex.common.callback.ActionListener;

/**
 * 赛事分析: the forecast pages of one match (analysis, brief, odds, standings), side by side in a
 * pager. The pages load by the match's play id and report their loading and their header
 * (match name, teams) back here.
 */
public class ForcastActivity extends BaseFragmentActivity implements LoadingIndicator, ScrollListener, ActionListener {
    /**
     * onCreate reads this extra, and the factory methods that take a play id put it under this
     * key.
     */
    private static final String KEY_PLAY_ID = "playid";

    public static Intent newIntent(Context context, String playId) {
        return new Intent(context, ForcastActivity.class).putExtra(KEY_PLAY_ID, playId);
    }

    public static Intent createIntent(Context context, String matchId) {
        return newIntent(context, matchId);
    }

    /**
     * isCurrent and playMode travel in the intent, but onCreate itself reads only the play id.
     */
    public static Intent createIntent(Context context, JCBean bean, boolean isCurrent, byte playMode) {
        return newIntent(context, bean.playId).putExtra("isCurrent", isCurrent).putExtra("playMode", playMode);
    }

    public static Intent createIntent(Context context, SingleBet bet, boolean isCurrent, byte playMode) {
        return newIntent(context, bet.playId).putExtra("isCurrent", isCurrent).putExtra("playMode", playMode);
    }

    /** From a lottery screen, which gets the page's result back (request 17, extra "resultdata"). */
    public static Intent newIntent(Context context, ForcastBean bean, boolean fromJifen, int from) {
        // This intent carries the bean under "bean" and puts nothing under KEY_PLAY_ID, the only
        // extra onCreate reads.
        return new Intent(context, ForcastActivity.class).putExtra("bean", bean).putExtra("fromJifen", fromJifen)
                .putExtra("from", from);
    }

    public static Intent newIntent(Context context, SingleBet bet, boolean fromJifen, int from) {
        return newIntent(context, bet.playId).putExtra("bet", bet).putExtra("fromJifen", fromJifen)
                .putExtra("from", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_forcast_title));
        setLeftButton(R.drawable.title_btn_back, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        String playId = getIntent().getStringExtra(KEY_PLAY_ID);
        // The array order matches the index each page is created with, so the adapter position and
        // the page's own index agree.
        final ForcastBaseFragment[] pages = {
                ForcastAnalyseFragment.newInstance(0, playId),
                ForcastJianbaoFragment.newInstance(1, playId),
                ForcastPeilvFragment.newInstance(2, playId),
                ForcastRangeFragment.newInstance(3, playId)};
        for (ForcastBaseFragment page : pages) {
            page.setLoader(this);
            page.setScrollListener(this);
            // All four pages report back to this one activity, so they share the loading dialog
            // and the title.
            page.pageCallback = this;
        }
        ViewPager pager = new ViewPager(this);
        // A ViewPager made in code needs an id, because FragmentPagerAdapter tags its fragments
        // with the container id. Without the id the pages cannot be attached.
        pager.setId(R.id.caibo_forcast_pager);
        setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // A page loads its data when it is shown, the first one once it is laid out.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This runs each time a page is selected, so a revisited page is asked to load
                // again.
                pages[position].loadData();
            }
        });
        // onPageSelected is not called for the starting page, so page 0 is loaded here. The call
        // is posted so it runs after the pager is attached and laid out.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pages[0].loadData();
            }
        });
    }

    @Override
    public void showLoading() {
        // All pages share this one dialog, so one page hiding it also hides it while another page
        // is still loading.
        showLogoWaitDialog();
    }

    @Override
    public void hideLoading() {
        hideLogoWaitDialog();
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY, int position) {
    }

    /**
     * A page's header: the match name comes first.
     */
    @Override
    public void onAction(int actionId, Object... params) {
        // Only the first parameter is used. With no parameters, or a null first one, the title
        // stays as it is, and a non-string value is shown through String.valueOf.
        if (params.length > 0 && params[0] != null) {
            setTitleText(String.valueOf(params[0]));
        }
    }
}
