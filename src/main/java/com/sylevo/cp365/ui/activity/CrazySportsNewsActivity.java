/*
 * Hosts the news home screen. onCreate places a HomeTabFragment in the fragment container; toolbar
 * clicks open channel editing or login, and search. The plus button scrolls the list of whichever
 * tab is showing back to the top. A floating post button opens and closes a two-item post menu
 * over a blurred backdrop; postMenuOpen is shared by the click handlers, showPostMenu,
 * hidePostMenu and the fade-out listeners. The recommendation item checks login and expert status
 * and, for one status combination, asks ExpertHttpManager how many posts remain before opening the
 * release screen with those counts.
 */
package com.sylevo.cp365.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridavio.expert.recommend.app.activity.ApplyForSpecialist;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.customview.BlurringView;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.ui.fragment.CrazyInfoNormalFragment;
import com.sylevo.cp365.ui.fragment.HomeTabFragment;
import com.sylevo.cp365.ui.fragment.NewsFlashFragment;
import com.sylevo.cp365.ui.fragment.NewsFootballFragment;
import com.sylevo.cp365.ui.fragment.NewsFootballListFragment;
import com.sylevo.cp365.ui.fragment.NewsLikeFragment;
import com.sylevo.cp365.ui.fragment.VideoChannelFragment;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.PublishRemain;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class CrazySportsNewsActivity extends BaseActivity {
    private HomeTabFragment homeTabFragment;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.hometab_tv_title)
    TextView hometabTvTitle;
    @BindView(R.id.home_img_plus)
    ImageView homeImgPlus;
    @BindView(R.id.home_img_search)
    ImageView homeImgSearch;
    @BindView(R.id.fab_post_card)
    ImageView fabPostCard;
    @BindView(R.id.tv_post_circle)
    TextView tvPostCircle;
    @BindView(R.id.tv_post_ugc)
    TextView tvPostUgc;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.rl_root_view)
    RelativeLayout rootView;
    /**
     * Read fresh from ExpertAccountStore on each tap of the recommendation item and used only by
     * that handler's status checks.
     */
    private ExpertAccount expertAccount;
    /**
     * Remaining publish counts from the last successful quota response; they are reset on each
     * success and passed to SportReleaseActivity.
     */
    private int singleCount, combineCount, basketballCount;

    /**
     * True while the post menu is shown; the fade-out listeners in hidePostMenu read it when the
     * animation ends to decide whether to hide the items.
     */
    private boolean postMenuOpen = false;

    /**
     * The analytics event is sent and the channel editor opened only for logged-in users; others
     * are sent to the login screen.
     */
    @OnClick(R.id.hometab_img_homechannel)
    void goEditChannel() {
        if (isLoggedIn()) {
            bindAnalyticsAlias("event_home_channelrank");
            startActivity(new Intent(this, CrazyChannelEditActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.home_img_search)
    void goSearch() {
        bindAnalyticsAlias("event_home_search");
        startActivity(new Intent(this, CrazySearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_sports_news);
        setTitle("");
        hometabTvTitle.setText("资讯");
        homeTabFragment = HomeTabFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        tran.replace(R.id.fragment, homeTabFragment);
        tran.commit();
        // commit() only schedules the transaction, so this call reaches the fragment before the
        // transaction has run.
        homeTabFragment.setUserVisibleHint(true);
        initComponent();
    }

    /**
     * Handles FabVisibilityEvent from EventBus: state "0" hides the floating post button, "1"
     * shows it, and any other state leaves it unchanged.
     */
    @Subscribe
    public void onEvent(FabVisibilityEvent event) {
        if (event.getState().equals("0")) {
            fabPostCard.setVisibility(View.GONE);
        } else if (event.getState().equals("1")) {
            fabPostCard.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.home_img_plus)
    public void onClick() {
        // Walks the view tree from the hosting fragment to its ViewPager and uses instantiateItem
        // with the current index to get that page's fragment. Each fragment type keeps its list
        // under a different view id.
        ViewPager mViewPager = (ViewPager) homeTabFragment.getView().findViewById(R.id.viewpager);
        HomeTabFragment.HomeTabAdapter adapter = (HomeTabFragment.HomeTabAdapter) mViewPager.getAdapter();
        Fragment fragment = (Fragment) adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        if (fragment instanceof NewsFlashFragment) {
            RecyclerView recyclerView = (RecyclerView) ((NewsFlashFragment) fragment).getView().findViewById(R.id.flash_recyclerView);
            scrollToTop(recyclerView);
        } else if (fragment instanceof NewsLikeFragment) {
            RecyclerView recyclerView = (RecyclerView) ((NewsLikeFragment) fragment).getView().findViewById(R.id.like_recyclerView);
            scrollToTop(recyclerView);
        } else if (fragment instanceof NewsFootballFragment) {
            // The football tab nests its own ViewPager, so the lookup repeats one level down to
            // reach the list of its current sub-page.
            ViewPager mBonusViewPager = (ViewPager) ((NewsFootballFragment) fragment).getView().findViewById(R.id.football_viewPager);
            NewsFootballFragment.FootballPageAdapter newsFootballAdapter = (NewsFootballFragment.FootballPageAdapter) mBonusViewPager.getAdapter();
            NewsFootballListFragment newsFootballListFragment = (NewsFootballListFragment) newsFootballAdapter.instantiateItem(mBonusViewPager, mBonusViewPager.getCurrentItem());
            RecyclerView recyclerView = (RecyclerView) newsFootballListFragment.getView().findViewById(R.id.recyclerView);
            scrollToTop(recyclerView);
        } else if (fragment instanceof VideoChannelFragment) {
            RecyclerView recyclerView = (RecyclerView) ((VideoChannelFragment) fragment).getView().findViewById(R.id.recyclerView);
            scrollToTop(recyclerView);
        } else {
            // Any tab not matched above is cast to CrazyInfoNormalFragment; a fragment of another
            // type throws ClassCastException here.
            RecyclerView recyclerView = (RecyclerView) ((CrazyInfoNormalFragment) fragment).getView().findViewById(R.id.include_recyclerview);
            scrollToTop(recyclerView);
        }
    }

    /**
     * Branches on the first and last visible positions reported by the LinearLayoutManager created
     * here. It scrolls to position 0 when the first position is non-negative or neither position
     * is found; otherwise it scrolls by a child's top offset.
     */
    private void scrollToTop(RecyclerView recyclerView) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        if (firstItemPosition >= 0) {
            recyclerView.scrollToPosition(0);
        } else {
            if (lastItemPosition >= 0) {
                recyclerView.scrollBy(0, recyclerView.getChildAt(0 - firstItemPosition).getTop());
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }


    /**
     * 查询剩余发布次数，有剩余时进入发布页
     */
    private void setButtonText(String name) {
        // The request runs on an IO thread and its result is handled on the main thread. The
        // progress shown here is dismissed at the start of the success callback.
        showProgress(getString(R.string.str_please_wait));
        ExpertHttpManager
                .getInstance()
                .checkPublishResidue(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishRemain>() {
                    @Override
                    public void accept(PublishRemain result) {
                        dismissProgress();
                        // Only result code "0000" counts as success; any other code shows the
                        // server's description as a toast.
                        if ("0000".equals(result.getResultCode())) {
                            singleCount = 0;
                            combineCount = 0;
                            basketballCount = 0;
                            if (!TextUtils.isEmpty(result.getResult().getJcSingle())) {
                                // Counts are reset first and only assigned when the field is
                                // non-empty, so an empty field counts as zero. A non-numeric value
                                // throws NumberFormatException inside accept.
                                singleCount = Integer.valueOf(result.getResult().getJcSingle());
                            }
                            if (!TextUtils.isEmpty(result.getResult().getJcCombine())) {
                                combineCount = Integer.valueOf(result.getResult().getJcCombine());
                            }
                            if (!TextUtils.isEmpty(result.getResult().getBasketBall())) {
                                basketballCount = Integer.valueOf(result.getResult().getBasketBall());
                            }
                            // Example: jcSingle "2", jcCombine empty and basketBall "1" give 2, 0
                            // and 1. The sum 3 is positive, so the release screen opens with those
                            // three counts. If all three are zero, a limit toast is shown instead.
                            if (singleCount + combineCount + basketballCount > 0) {
                                startActivity(SportReleaseActivity.newIntent(CrazySportsNewsActivity.this, singleCount, combineCount, basketballCount));
                            } else {
                                showToast("到达最高限制发布次数");
                            }
                        } else {
                            showToast(result.getResultDesc());
                        }
                    }
                }, new ErrorConsumer(this));

    }

    private void initComponent() {
        // The floating button and the blurred backdrop, wired below, both toggle the menu, so
        // tapping outside the items closes it.
        fabPostCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAnalyticsAlias("event_home_writblog");
                if (postMenuOpen) {
                    hidePostMenu();
                } else {
                    showPostMenu();
                }
            }
        });
        tvPostCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAnalyticsAlias("event_home_write_blog");
                if (isLoggedIn()) {
                    // Logged-in users open the post-card screen with type "2"; others are sent to
                    // login.
                    startActivity(IntentHelper.getPostCardIntent(CrazySportsNewsActivity.this, "2"));
                } else {
                    startActivity(IntentHelper.getLoginIntent(CrazySportsNewsActivity.this));
                }
            }
        });
        tvPostUgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAnalyticsAlias("event_home_write_recommend");
                // The account is fetched before the login check but only read inside the logged-in
                // branch.
                expertAccount = ExpertAccountStore
                        .getInstance(getApplicationContext())
                        .getAccount();
                if (isLoggedIn()) {
                    // smgAuditStatus "2" with expertsCodeArray "001" goes straight to the quota
                    // query with the user name. Any other account must first be authenticated and
                    // have a bound mobile number, or a dialog asks for the missing info.
                    if ("2".equals(expertAccount.smgAuditStatus) && "001".equals(expertAccount.expertsCodeArray)) {
                        setButtonText(getUserName());
                    } else {
                        if (!CaiboApp.getInstance().getCurrentAccount().isAuthentication() || !CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
                            showCompleteInfoDialog();
                        } else {
                            // With those in place, the apply screen opens unless smgAuditStatus is
                            // "1" or "4" or digAuditStatus is "2"; in those cases a toast says an
                            // audit was already requested.
                            if (!("1".equals(expertAccount.smgAuditStatus)
                                    || "4".equals(expertAccount.smgAuditStatus)
                                    || "2".equals(expertAccount.digAuditStatus))) {
                                startActivity(ApplyForSpecialist.createIntent(CrazySportsNewsActivity.this,
                                        getUserName()));
                            } else {
                                showToast("已经发起过审核，不能重复操作");
                            }
                        }
                    }
                } else {
                    startActivity(IntentHelper.getLoginIntent(CrazySportsNewsActivity.this));
                }
            }
        });
        blurringView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postMenuOpen) {
                    hidePostMenu();
                } else {
                    showPostMenu();
                }
            }
        });
    }

    /**
     * The blurring view is shown with rootView as its source, then both items fade from alpha 0 to
     * 1 over 500 ms.
     */
    private void showPostMenu() {
        fabPostCard.setImageResource(R.drawable.icon_post_ugc_clicked);

        blurringView.setVisibility(View.VISIBLE);
        blurringView.setBlurredView(rootView);

        ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(tvPostCircle, "alpha", 0, 1);
        circleAnimator.setDuration(500);
        circleAnimator.start();

        ObjectAnimator ugcAnimator = ObjectAnimator.ofFloat(tvPostUgc, "alpha", 0, 1);
        ugcAnimator.setDuration(500);
        ugcAnimator.start();

        tvPostCircle.setVisibility(View.VISIBLE);
        tvPostUgc.setVisibility(View.VISIBLE);

        postMenuOpen = true;
    }

    private void hidePostMenu() {
        fabPostCard.setImageResource(R.drawable.icon_post_ugc_normal);

        // The blur is removed and hidden at once, while the items fade out over 200 ms and are set
        // to GONE only when that fade ends.
        blurringView.setBlurredView(null);
        blurringView.setVisibility(View.GONE);

        ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(tvPostCircle, "alpha", 1, 0);
        circleAnimator.setDuration(200);
        circleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the item only if the menu is still closed when the fade ends; if
                // showPostMenu ran during the 200 ms fade, the item stays visible.
                if (!postMenuOpen) {
                    tvPostCircle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        circleAnimator.start();

        ObjectAnimator ugcAnimator = ObjectAnimator.ofFloat(tvPostUgc, "alpha", 1, 0);
        ugcAnimator.setDuration(200);
        ugcAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!postMenuOpen) {
                    tvPostUgc.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        ugcAnimator.start();

        // Set after the animators start; their end callbacks run on later frames, so they see this
        // value unless showPostMenu changes it first.
        postMenuOpen = false;
    }
}
