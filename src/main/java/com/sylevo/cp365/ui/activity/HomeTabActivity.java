/*
 * Hosts the app's main tabbed screen: a ViewPager of four or five fragments driven by a bottom
 * TabLayout, plus a toolbar whose title, search, add and score-tab controls change with the
 * selected page. Whether any promotion is valid (PromoGate) decides if the expert page is
 * included, and that shifts the index of every later page, so each handler that checks a page
 * treats the news page as 3 or 2 and the schedule page as 2 or 1. onCreate builds the pages, wires
 * the listeners and starts the account, background-service and HongbaoDialog checks, and onResume
 * reloads the gold balance and the popup ad. Network calls run through RxJava off the main thread
 * and update views on it, while EventBus events switch pages, refresh gold or toggle the post
 * button.
 */
package com.sylevo.cp365.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.Glide;
import com.pridavio.expert.recommend.app.activity.ApplyForSpecialist;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.MyBetRecordInfoActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.caibo.service.BackgroundTaskManager;
import com.sylevo.cp365.model.BetSuccessEvent;
import com.sylevo.cp365.model.BooleanFlag;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.model.ModeConfig;
import com.sylevo.cp365.model.NameHolder;
import com.sylevo.cp365.event.ReopenHomeEvent;
import com.sylevo.cp365.caibodata.ActiveWindowData;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.caibodata.UnLoginData;
import com.sylevo.cp365.customview.BlurringView;
import com.sylevo.cp365.customview.ChuanfaDialog;
import com.sylevo.cp365.customview.ResultDialog;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.lottery.PromoGate;
import com.sylevo.cp365.ui.fragment.CrazyGuessFragment;
import com.sylevo.cp365.ui.fragment.CrazyInfoNormalFragment;
import com.sylevo.cp365.ui.fragment.HomeTabFragment;
import com.sylevo.cp365.ui.fragment.NewsFlashFragment;
import com.sylevo.cp365.ui.fragment.NewsFootballFragment;
import com.sylevo.cp365.ui.fragment.NewsFootballListFragment;
import com.sylevo.cp365.ui.fragment.NewsLikeFragment;
import com.sylevo.cp365.ui.fragment.SportsExpertFragment;
import com.sylevo.cp365.ui.fragment.SportsPersonCenterFragment;
import com.sylevo.cp365.ui.fragment.SportsScheduleFragment;
import com.sylevo.cp365.ui.fragment.VideoChannelFragment;
import com.zentarex.common.AppUtils;
import com.zentarex.common.base.util.DeviceInfo;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtil;
import com.zentarex.control.HongbaoDialog;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.PublishRemain;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Also receives the selection from ChuanfaDialog through onChuanfaSelected and writes it into the
 * guess page's fragment.
 */
public class HomeTabActivity extends BaseActivity implements ChuanfaDialog.OnChuanfaSelectListener {
    /**
     * Read again from ExpertAccountStore on every tap of the UGC post button, so it holds the
     * latest stored audit state.
     */
    private ExpertAccount expertAccount;
    /**
     * Remaining publish counts from the last quota response. All three start at 0, and a field
     * that comes back empty in a later response keeps its earlier value here.
     */
    private int jcSingleRemain, jcCombineRemain, basketballRemain;
    /**
     * True while the post menu (blurred backdrop plus two text buttons) is open. onBackPressed,
     * the floating button and the backdrop all read it, so a tap or a back press closes the menu
     * before doing anything else.
     */
    private boolean postMenuOpen = false;

    @BindView(R.id.guess_home_goldNum)
    TextView goldNumTv;
    @BindView(R.id.crazysports_label)
    TextView crazySportLabelTv;

    @BindView(R.id.fab_post_card)
    ImageView fabPostCard;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.tv_post_circle)
    TextView tvPostCircle;
    @BindView(R.id.tv_post_ugc)
    TextView tvPostUgc;
    @BindView(R.id.rl_root_view)
    RelativeLayout rootView;

    @BindView(R.id.hometab_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.hometab_tv_title)
    TextView tv_title;
    @BindView(R.id.scorelivetab)
    TabLayout scoreLiveTab;
    @BindView(R.id.scorelivetab_indicator)
    ImageView indicator;
    @BindView(R.id.scorelive_layout)
    FrameLayout scoreliveLayout;
    /**
     * Horizontal positions, in pixels, of the score-tab indicator under the first and second score
     * tabs. Both are computed once in onCreate from screenWidth.
     */
    int indicatorXFirst;
    int indicatorXSecond;
    @BindView(R.id.iv_guide1)
    ImageView ivGuide1;
    @BindView(R.id.iv_guide2)
    ImageView ivGuide2;
    @BindView(R.id.hometab_viewpager)
    ViewPager mViewPager;
    /**
     * Pages in pager order. HomePagerAdapter keeps this same list, so its size is the page count.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.home_img_search)
    ImageView img_search;
    @BindView(R.id.home_img_plus)
    ImageView img_plus;
    @BindView(R.id.hometab_img_title)
    ImageView img_title;
    int screenWidth;
    /**
     * One title per page for the five-page layout. When a promotion is valid, onCreate swaps in a
     * four-entry array so there is still one title per page.
     */
    String[] tabTitles = {"竞猜", "推荐", "直播", "快讯", "我的"};
    /**
     * Stays "0" unless the "key_hometab_isfirst" preference holds a non-empty value, and "0" means
     * the guide overlay is shown.
     */
    private String firstRunFlag = "0";


    /**
     * The preference is written on the first guide tap, not when the overlay appears, so a user
     * who leaves before tapping sees the guide again on the next launch. Tapping the first image
     * swaps it for the second, and tapping the second only hides it without storing anything.
     */
    private void initGuideOverlay() {
        String firstRun = PreferenceUtil.getString(this, "key_hometab_isfirst");
        if (!TextUtils.isEmpty(firstRun)) {
            firstRunFlag = firstRun;
        }
        if (firstRunFlag.equals("0")) {
            ivGuide1.setVisibility(View.VISIBLE);
            ivGuide1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PreferenceUtil.putString(HomeTabActivity.this, "key_hometab_isfirst", "1");
                    ivGuide1.setVisibility(View.GONE);
                    ivGuide2.setVisibility(View.VISIBLE);
                }
            });
            ivGuide2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ivGuide2.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The blur is detached and hidden at once. Each text button fades out over 200 ms and becomes
     * GONE only in onAnimationEnd, so it stays visible while it fades.
     */
    private void hidePostMenu() {
        fabPostCard.setImageResource(R.drawable.icon_post_ugc_normal);
        blurringView.setBlurredView(null);
        blurringView.setVisibility(View.GONE);
        ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(tvPostCircle, "alpha", 1.0f, 0.0f);
        circleAnimator.setDuration(200);
        circleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvPostCircle.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        circleAnimator.start();
        ObjectAnimator ugcAnimator = ObjectAnimator.ofFloat(tvPostUgc, "alpha", 1.0f, 0.0f);
        ugcAnimator.setDuration(200);
        ugcAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvPostUgc.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        ugcAnimator.start();

        postMenuOpen = false;
    }

    /**
     * Attaches the blur to rootView and fades both text buttons in from alpha 0 over 500 ms. The
     * views are set VISIBLE once the fades have started.
     */
    private void showPostMenu() {
        fabPostCard.setImageResource(R.drawable.icon_post_ugc_clicked);
        blurringView.setVisibility(View.VISIBLE);
        blurringView.setBlurredView(rootView);
        ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(tvPostCircle, "alpha", 0.0f, 1f);
        circleAnimator.setDuration(500);
        circleAnimator.start();
        ObjectAnimator ugcAnimator = ObjectAnimator.ofFloat(tvPostUgc, "alpha", 0.0f, 1f);
        ugcAnimator.setDuration(500);
        ugcAnimator.start();
        tvPostCircle.setVisibility(View.VISIBLE);
        tvPostUgc.setVisibility(View.VISIBLE);

        postMenuOpen = true;
    }

    /**
     * Requests a details style entry. Only when the code is "0000" and the data list is not empty
     * is its first element kept in the "key_details_css" preference. The error handler overrides
     * accept with an empty body, so a failed request leaves the stored value unchanged.
     */
    private void loadDetailsCss() {
        CrazyApi.getDetailsCss()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        if (crazyState != null && "0000".equals(crazyState
                                .getCode())) {
                            if (crazyState.getData().size() > 0) {
                                PreferenceUtil.putString(HomeTabActivity.this, "key_details_css", crazyState.getData()
                                        .get(0));
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(
                            Throwable throwable) {

                    }
                });

    }


    /**
     * A user_status of "0" logs the account out and opens the login screen with a locked-account
     * toast. Any other value counts as normal: it saves the login data, three flags to preferences
     * and the access token through savePassword. A result of "0" then shows resultMsg in a
     * ResultDialog, and a non-null hongbaoMsg builds and shows a HongbaoDialog. Errors go to an
     * empty consumer and are ignored.
     */
    private void checkUserStatus() { // 启动的时候检查一下用户的状态
        String username = CaiboApp.getInstance().getCurrentAccount().userName;
        CrazyApi.getUserStatus(username)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSaveData>() {
                    @Override
                    public void accept(LoginSaveData data) {
                        // The isEmpty check comes first, so a null or empty status never reaches
                        // equals and falls to the normal branch.
                        if (!TextUtils.isEmpty(data.user_status) && data.user_status.equals("0")) {
                            CaiboApp.getInstance().logout();
                            Intent nextmain = new Intent(HomeTabActivity.this, LoginActivity.class);
                            startActivity(nextmain);
                            showToast("您的账号已被锁定，请联系客服");
                        } else { //正常状态
                            CaiboApp.getInstance().saveLoginData(data);
                            PreferenceUtil.putString(HomeTabActivity.this, "iso2oversion", data.isO2OVersion);
                            PreferenceUtil.putString(HomeTabActivity.this, "addictSwitch", data.addictSwitch);
                            PreferenceUtil.putString(HomeTabActivity.this, "issetpwd", data.isForgetPD);
                            CaiboApp.getInstance().savePassword(data.accesstoken);
                            if ("0".equals(data.result)) {
                                new ResultDialog(HomeTabActivity.this, data.resultMsg)
                                        .show();
                            }

                            if (data.hongbaoMsg != null) {
                                // Arguments in order are: award text, button text, whether the
                                // button text is non-empty, whether showtype is "1", and then the
                                // function's return type, topic id and lottery id.
                                // showPendingHongbao builds the same dialog from six stored fields
                                // in matching positions.
                                final HongbaoDialog hongbaoDialog = new HongbaoDialog(HomeTabActivity.this, data.hongbaoMsg.getAwardInfo(), data.hongbaoMsg.getButtonInfo(),
                                        !StringUtil.isEmpty((Object) data.hongbaoMsg.getButtonInfo()), data.hongbaoMsg.getShowtype().equals("1"), data.hongbaoMsg.getFunction().getReturnType(),
                                        data.hongbaoMsg.getFunction().getTopicID(), data.hongbaoMsg.getFunction().getLotteryID());
                                // Showtype "2" pins the dialog to the top centre, and every other
                                // value centres it.
                                if (data.hongbaoMsg.getShowtype().equals("2")) {
                                    hongbaoDialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                } else {
                                    hongbaoDialog.getWindow().setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                                }
                                hongbaoDialog.show();
                                // Posts message 3 to the dialog's own handler one second after the
                                // dialog is shown; what that message does is up to HongbaoDialog.
                                hongbaoDialog.handler.sendEmptyMessageDelayed(3, 1000);
                                // Only a return type of "2" makes the award view and action button
                                // clickable here. Both send a logged-out user to LoginActivity and
                                // otherwise start authentication with authType 0x33, and both
                                // dismiss the dialog either way.
                                if (data.hongbaoMsg.getFunction().getReturnType().equals("2")) {
                                    hongbaoDialog.awardView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!isLoggedIn()) {
                                                Intent nextLogin = new Intent(HomeTabActivity.this, LoginActivity.class);
                                                startActivity(nextLogin);
                                                hongbaoDialog.dismiss();
                                            } else {
                                                authType = 0x33;
                                                startAuthentication(authType, false);
                                                hongbaoDialog.dismiss();
                                            }

                                        }
                                    });
                                    hongbaoDialog.actionButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!isLoggedIn()) {
                                                Intent nextLogin = new Intent(HomeTabActivity.this, LoginActivity.class);
                                                startActivity(nextLogin);
                                                hongbaoDialog.dismiss();
                                            } else {
                                                authType = 0x33;
                                                startAuthentication(authType, false);
                                                hongbaoDialog.dismiss();
                                            }
                                        }

                                    });

                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(
                            Throwable throwable) {

                    }
                });


    }

    /**
     * Shows the account's gold amount when the response code is "0000"; any other response leaves
     * the label as it was. It is called from onResume while logged in and after each
     * BetSuccessEvent.
     */
    private void refreshGoldAmount() {
        CrazyApi.getGoldenMoney(getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney goldenMoney) {
                        if (goldenMoney != null && "0000".equals(goldenMoney
                                .getCode())) {
                            goldNumTv.setText(goldenMoney.getData()
                                    .getGold_amount());
                        }
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Posts a BooleanFlag for EventBus subscribers, then opens DummyActivity and finishes this
     * activity. Both exit paths of onBackPressed end here.
     */
    private void restartApp() {
        EventBus.getDefault().post(new BooleanFlag());
        startActivity(new Intent(this, DummyActivity.class));
        finish();
    }

    /**
     * Acts only on the news page (2 with a promotion, 3 without). It closes the like page's popup
     * or resets the football tabs. Other news pages are left alone.
     */
    private void refreshCurrentNews() {
        int newsIndex = PromoGate.isAnyPromoValid() ? 2 : 3;
        if (mViewPager.getCurrentItem() == newsIndex) {
            // instantiateItem on a FragmentPagerAdapter returns the fragment the FragmentManager
            // already holds for that position. These lookups therefore reach the live news page
            // and its visible inner sub-page rather than new instances.
            HomeTabFragment currentFragment = (HomeTabFragment) ((HomePagerAdapter) mViewPager
                    .getAdapter()).instantiateItem(mViewPager, newsIndex);
            // The inner pager is found in the news fragment's view. That view exists because the
            // offscreen limit set in onCreate keeps every page created.
            ViewPager newsPager = (ViewPager) currentFragment.getView()
                    .findViewById(R.id.viewpager);
            HomeTabFragment.HomeTabAdapter adapter = (HomeTabFragment.HomeTabAdapter) newsPager.getAdapter();
            Fragment fragment = (Fragment) adapter.instantiateItem(newsPager, newsPager.getCurrentItem());
            if (fragment instanceof NewsLikeFragment) {
                ((NewsLikeFragment) fragment).dismissPopup();
            } else if (fragment instanceof NewsFootballFragment) {
                ((NewsFootballFragment) fragment).resetTabs();
            }
        }
    }

    /**
     * Nothing is shown until Glide delivers the bitmap. A failed image load therefore shows no
     * dialog and leaves "key_last_unloadtime" unchanged, so loadActiveWindow can offer the same ad
     * on the next resume.
     */
    private void showAdDialog(final int type, String url, final String linkurl, final String unloadtime) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.inapp_dialog, null);
        final ImageView closeButton = (ImageView) dialogView.findViewById(R.id.closedialog);
        final AlertDialog dialog = new AlertDialog.Builder(HomeTabActivity.this).create();
        final ImageView imageView = (ImageView) dialogView.findViewById(R.id.img);
        Glide.with(this).load(url).asBitmap().into(new ViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(
                    Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
                // The time is stored before the isFinishing check. An ad whose image arrives while
                // the activity is closing therefore still counts as seen, and later
                // loadActiveWindow calls skip it.
                PreferenceUtil.putString(HomeTabActivity.this, "key_last_unloadtime", unloadtime);

                if (HomeTabActivity.this.isFinishing()) {
                    return;
                }
                // show comes before setContentView because AlertDialog installs its own layout
                // when it is first shown and would replace a view set earlier. Touches outside do
                // not cancel the dialog, which leaves the image and the close button as the ways
                // out.
                dialog.show();
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(false);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (type == 1) {
                            if (linkurl != null && linkurl.contains("=")) {
                            }
                        } else if (type == 2) {
                            // For type 2 the id is everything after the first "=", trimmed: a link
                            // of "detail?id=12345 " gives "12345", which opens
                            // MyBetRecordInfoActivity with 0 as its second argument. A link
                            // without "=" only closes the dialog.
                            if (linkurl != null && linkurl.contains("=")) {
                                int index = linkurl.indexOf("=");
                                String id = linkurl.substring(index + 1, linkurl.length()).trim();
                                Intent intent = MyBetRecordInfoActivity.newIntent(HomeTabActivity.this, id, 0);
                                startActivity(intent);
                            }
                        } else {
                            // Type 0 opens linkurl in CustomWebActivity, titled with the app name,
                            // when the link is longer than one character.
                            if (type == 0) {
                                if (linkurl != null && linkurl.length() > 1) {
                                    startActivity(CustomWebActivity.createWebIntent(HomeTabActivity.this, linkurl, getString(AgreementHelper.getAppNameRes())));
                                }
                            }
                        }
                        // Every tap on the image closes the dialog, whether or not a page was
                        // opened.
                        dialog.dismiss();
                    }
                });

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Called from the title tap handler to bring the list of the visible news sub-page back to its
     * start.
     */
    private void scrollListToTop(RecyclerView  recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        int mFirstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int mLastPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (mFirstPosition >= 0) {
            recyclerView.scrollToPosition(0);
        } else if (mLastPosition >= 0) {
            int top = recyclerView.getChildAt(0 - mFirstPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Shows a progress indicator, fetches the user's remaining publish counts and opens
     * SportReleaseActivity when any remain. Example: on a first call with jcSingle "2", jcCombine
     * "" and basketBall "0", the sum is 2 + 0 + 0 = 2, so the release page opens with those three
     * values. When all three are 0, the limit toast appears instead. A code other than "0000"
     * shows resultDesc.
     */
    private void setButtonText(String userName) {
        showProgress(getString(R.string.str_please_wait));
        ExpertHttpManager.getInstance()
                .checkPublishResidue(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishRemain>() {
                    @Override
                    public void accept(PublishRemain publishRemain) {
                        dismissProgress();
                        if (
                                "0000".equals(publishRemain
                                        .getResultCode())) {
                            // Integer.valueOf parses each non-empty string. When the string is
                            // empty, the matching field keeps its old value.
                            if (!TextUtils.isEmpty(publishRemain
                                    .getResult()
                                    .getJcSingle()))
                                jcSingleRemain = Integer.valueOf(publishRemain
                                        .getResult()
                                        .getJcSingle());
                            if
                                    (!TextUtils
                                            .isEmpty(publishRemain
                                                    .getResult()
                                                    .getJcCombine
                                                            ()))
                                jcCombineRemain = Integer.valueOf(publishRemain
                                        .getResult()
                                        .getJcCombine());
                            if
                                    (!TextUtils
                                            .isEmpty(publishRemain
                                                    .getResult()
                                                    .getBasketBall
                                                            ()))
                                basketballRemain = Integer
                                        .valueOf(publishRemain
                                                .getResult()
                                                .getBasketBall());

                            if ((jcSingleRemain + jcCombineRemain +
                                    basketballRemain) >
                                    0) {
                                startActivity(SportReleaseActivity
                                        .newIntent(HomeTabActivity.this,
                                                jcSingleRemain,
                                                jcCombineRemain,
                                                basketballRemain));

                            } else {
                                showToast("到达最高限制发布次数");
                            }


                        } else {
                            showToast(publishRemain
                                    .getResultDesc());
                        }
                    }
                }, new ErrorConsumer(this));

    }


    /**
     * Broadcasts the launcher INSTALL_SHORTCUT action with the app name, the icon and this
     * package's launch intent. Here it is called from the exit dialog's confirm button.
     */
    public void createShortcut() {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 获取当前应用名称
        String title = getResources().getString(AgreementHelper.getAppNameRes());

        // 快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

        // 快捷方式的图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                this, AgreementHelper.getAppIconRes());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

        // 快捷方式的动作
        Intent launchIntent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

        sendBroadcast(shortcut);
    }

    /**
     * Acts only when page 3 is current. It finds the news page's visible sub-page and scrolls that
     * sub-page's list to the top.
     */
    @OnClick(R.id.hometab_img_title)
    public void onClick() {
        if (mViewPager.getCurrentItem() == 3) {// 快讯
            HomeTabFragment currentFragment = (HomeTabFragment) ((HomePagerAdapter) mViewPager
                    .getAdapter()).instantiateItem(mViewPager, 3);
            ViewPager newsPager = (ViewPager) currentFragment.getView()
                    .findViewById(R.id.viewpager);
            HomeTabFragment.HomeTabAdapter adapter = (HomeTabFragment.HomeTabAdapter) newsPager.getAdapter();
            Fragment fragment = (Fragment) adapter.instantiateItem(newsPager, newsPager.getCurrentItem());
            if (fragment instanceof NewsFlashFragment) {
                RecyclerView recyclerView = (RecyclerView) ((NewsFlashFragment) fragment).getView()
                        .findViewById(R.id.flash_recyclerView);
                scrollListToTop(recyclerView);
            } else if (fragment instanceof NewsLikeFragment) {
                RecyclerView recyclerView = (RecyclerView) ((NewsLikeFragment) fragment).getView()
                        .findViewById(R.id.like_recyclerView);
                scrollListToTop(recyclerView);
            } else if (fragment instanceof NewsFootballFragment) {
                // A football sub-page holds its own pager, so the list is taken from that pager's
                // current NewsFootballListFragment.
                ViewPager football_viewPager = (ViewPager) ((NewsFootballFragment) fragment).getView()
                        .findViewById(R.id.football_viewPager);
                NewsFootballFragment.FootballPageAdapter footballAdapter = (NewsFootballFragment.FootballPageAdapter) football_viewPager.getAdapter();
                NewsFootballListFragment footballFragment = (NewsFootballListFragment) footballAdapter.instantiateItem(football_viewPager,
                        football_viewPager.getCurrentItem());
                RecyclerView recyclerView = (RecyclerView) footballFragment.getView().findViewById(R.id.recyclerView);
                scrollListToTop(recyclerView);
            } else if (fragment instanceof VideoChannelFragment) {
                RecyclerView recyclerView = (RecyclerView) ((VideoChannelFragment) fragment).getView()
                        .findViewById(R.id.recyclerView);
                scrollListToTop(recyclerView);
            } else {
                // Any sub-page that is not one of the four types checked above is cast to
                // CrazyInfoNormalFragment. A new sub-page type therefore needs its own branch, or
                // this cast throws ClassCastException.
                RecyclerView recyclerView = (RecyclerView) ((CrazyInfoNormalFragment) fragment).getView()
                        .findViewById(R.id.include_recyclerview);
                scrollListToTop(recyclerView);
            }
        }
    }

    /**
     * More than five selections only shows a toast and leaves the guess page's selection
     * untouched. Otherwise the guess fragment's selected list is cleared and refilled in place,
     * keeping the same list object, and then its button and count are recomputed from the new
     * selection.
     */
    @Override
    public void onChuanfaSelected(ArrayList<String> chuanfaList) {
        if (chuanfaList.size() > 5) {
            showToast("最多只能选择5个串法");
        } else {
            guessFragment.getChuanfaSelected()
                    .clear();
            guessFragment.getChuanfaSelected()
                    .addAll(chuanfaList);
            guessFragment.updateChuanfaButton(guessFragment.getChuanfaTypes()
                    .size() > 0, chuanfaList);
            guessFragment.computeChuanfaCount(guessFragment.getSelectedBeans());
        }
    }

    /**
     * Back presses are handled in order. An open post menu only closes. Otherwise the news page is
     * tidied, and any page but the first jumps to page 0. On page 0, a press more than 2000 ms
     * after the last recorded one shows a toast and records the time, while a press within 2000 ms
     * exits. Example: with lastBackPressTime at 0 the first press always shows the toast; a second
     * press 1500 ms later exits, but one 2500 ms later shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (postMenuOpen) {
            hidePostMenu();
            return;
        }

        //if the previous page is not the first page, then redirect to the first page.
        refreshCurrentNews();

        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, false);
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(getString(R.string.pressonemoreforexit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // When "isfirstquit" is true, the exit dialog first asks about a desktop shortcut.
            // Both of its buttons set the flag to false, so later exits go straight to restartApp.
            Boolean isfirstquit = Boolean.valueOf(PreferenceUtil.getBoolean(this, "isfirstquit"));
            if (isfirstquit) {
                showExitDialog();
            } else {
                restartApp();
            }
        }

    }

    /**
     * Time of the last back press that showed the exit toast, 0 until the first one.
     */
    private long lastBackPressTime = 0;


    /**
     * The same index names different pages with and without a promotion, so each layout has its
     * own switch. An index outside a switch's cases leaves the title unchanged, and every handled
     * case hides img_title.
     */
    public void setTitleForTab(int tab_index) {
        if (PromoGate.isAnyPromoValid()) {
            switch (tab_index) {
                case 0:
                    tv_title.setText("");
                    img_title.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_title.setText("比分");
                    img_title.setVisibility(View.GONE);
                    break;

                case 2:
                    tv_title.setText("疯狂竞猜");
                    img_title.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_title.setText("");
                    img_title.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (tab_index) {
                case 0:
                    tv_title.setText("");
                    img_title.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_title.setText("喂饼预测");
                    img_title.setVisibility(View.GONE);
                    break;

                case 2:
                    tv_title.setText("比分");
                    img_title.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_title.setText("疯狂竞猜");
                    img_title.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_title.setText("");
                    img_title.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @OnClick(R.id.home_img_plus)
    void goEditChannel() {
        if (isLoggedIn()) {
            startActivity(new Intent(this, CrazyChannelEditActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @OnClick(R.id.guess_home_goldNum)
    void goRecharge() {
        if (isLoggedIn()) {
            startActivity(new Intent(this, RechargeActivity.class));
        } else {
            startActivity(IntentHelper.getLoginIntent(this));
        }
    }

    @OnClick(R.id.home_img_search)
    void goSearch() {
        startActivity(new Intent(this, CrazySearchActivity.class));
    }

    /**
     * Created in onCreate. After a state restore, guessFragment and scheduleFragment are pointed
     * at the fragments the FragmentManager restored.
     */
    SportsExpertFragment expertFragment;
    HomeTabFragment homeFragment;
    CrazyGuessFragment guessFragment;
    SportsPersonCenterFragment personFragment;
    SportsScheduleFragment scheduleFragment;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only used to place the score-tab indicator.
        screenWidth = ViewUtils.getScreenWidth();
        setContentView(R.layout.activity_hometab);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        initGuideOverlay();

        // scheduleFragment is given scoreLiveTab so it can work with the toolbar's score tabs. The
        // call is repeated on the restored instance after a state restore.
        expertFragment = SportsExpertFragment.newInstance();
        homeFragment = HomeTabFragment.newInstance();
        guessFragment = CrazyGuessFragment.newInstance();
        personFragment = SportsPersonCenterFragment.newInstance();
        scheduleFragment = SportsScheduleFragment.newInstance();
        scheduleFragment.setTabLayout(scoreLiveTab);

        // Without a promotion the page order is [guess, expert, schedule, home, person], so news
        // is index 3 and schedule is 2. With a promotion the expert page is left out, giving
        // [guess, schedule, home, person] with news at 2 and schedule at 1. Every handler that
        // tests these indexes depends on this order.
        fragments.add(guessFragment);
        if (!PromoGate.isAnyPromoValid()) {
            fragments.add(expertFragment);
        }
        fragments.add(scheduleFragment);
        fragments.add(homeFragment);
        fragments.add(personFragment);

        // icons and tabTitles must each have one entry per page, in page order, because the tab
        // loop and getPageTitle index them by position. The promotion branch below replaces both
        // with four-entry arrays.
        int[] icons = {
                R.drawable.hometab_guessing,
                R.drawable.hometab_expert,
                R.drawable.hometab_match,
                R.drawable.hometab_home,
                R.drawable.hometab_mine};
        if (PromoGate.isAnyPromoValid()) {
            icons = new int[]{
                    R.drawable.hometab_guessing,
                    R.drawable.hometab_match,
                    R.drawable.hometab_home,
                    R.drawable.hometab_mine};
            // The special-user check only changes the first title; the pages stay the same.
            if (PromoGate.isSpecialUser("27001801014")) {
                tabTitles = new String[]{"娱乐", "直播", "快讯", "我的"};
            } else {
                tabTitles = new String[]{"竞猜", "直播", "快讯", "我的"};
            }
        }

        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        if (savedInstanceState != null) {
            // The pager reuses the fragments restored by the fragment manager, so point the
            // fields at those instances.
            HomePagerAdapter adapter = (HomePagerAdapter) mViewPager.getAdapter();
            // startUpdate and finishUpdate bracket the instantiateItem calls so that the adapter's
            // pending fragment transaction is committed. indexOf works because fragments still
            // holds the scheduleFragment created above, giving 2 or 1.
            adapter.startUpdate(mViewPager);
            guessFragment = (CrazyGuessFragment) adapter.instantiateItem(mViewPager, 0);
            scheduleFragment = (SportsScheduleFragment) adapter.instantiateItem(mViewPager, fragments.indexOf(scheduleFragment));
            adapter.finishUpdate(mViewPager);
            scheduleFragment.setTabLayout(scoreLiveTab);
        }
        // A limit equal to the page count keeps every page's fragment alive, which the view
        // lookups in refreshCurrentNews and onClick rely on.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTablayout.setupWithViewPager(mViewPager);

        // Sets each tab's icon from icons by position, plus a 3 dp bottom margin through
        // ViewUtils.
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            tab.setIcon(icons[i]);
            int margin = ViewUtils.dpToPx(3);
            ViewUtils.setTabBottomMargin(margin, tab);
        }


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The post button exists only on the news page. Leaving that page hides it.
                if (i == (PromoGate.isAnyPromoValid() ? 2 : 3)) {
                    fabPostCard.setVisibility(View.VISIBLE);
                } else {
                    fabPostCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages without a scroll animation. The title, the toolbar controls
                // and the analytics alias then follow the new position.
                mViewPager.setCurrentItem(tab.getPosition(), false);
                setTitleForTab(tab.getPosition());
                boolean hasPromotion = PromoGate.isAnyPromoValid();
                // Example without a promotion: position 3 shows search and add, position 2 shows
                // the score tabs and hides the text title, and position 0 shows the label and the
                // gold count. Position 1 hides all of these and keeps the text title.
                img_plus.setVisibility((tab.getPosition() == (hasPromotion ? 2 : 3) ? View.VISIBLE : View.GONE));
                img_search.setVisibility((tab.getPosition() == (hasPromotion ? 2 : 3) ? View.VISIBLE : View.GONE));
                scoreLiveTab.setVisibility((tab.getPosition() == (hasPromotion ? 1 : 2) ? View.VISIBLE : View.GONE));
                scoreliveLayout.setVisibility((tab.getPosition() == (hasPromotion ? 1 : 2) ? View.VISIBLE : View.GONE));
                tv_title.setVisibility(scoreLiveTab.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                crazySportLabelTv.setVisibility((tab.getPosition() == 0 ? View.VISIBLE : View.GONE));
                goldNumTv.setVisibility((tab.getPosition() == 0 ? View.VISIBLE : View.GONE));

                // Analytics aliases use fixed positions 0 to 4 in both layouts.
                switch (tab.getPosition()) {
                    case 0:
                        bindAnalyticsAlias("event_bottom_guess");
                        break;
                    case 1:
                        bindAnalyticsAlias("event_bottom_recommend");
                        break;
                    case 2:
                        bindAnalyticsAlias("event_bottom_socre");
                        break;
                    case 3:
                        bindAnalyticsAlias("event_bottom_news");
                        break;
                    case 4:
                        bindAnalyticsAlias("event_bottom_mine");
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the news tab while it is already showing returns the news page to
                // its first inner tab.
                int newsIndex = PromoGate.isAnyPromoValid() ? 2 : 3;
                if (tab.getPosition() == newsIndex && mViewPager.getCurrentItem() == newsIndex) {// 已在快讯界面时再次点击快讯
                    HomeTabFragment currentFragment = (HomeTabFragment) ((HomePagerAdapter) mViewPager
                            .getAdapter()).instantiateItem(mViewPager, tab.getPosition());
                    currentFragment.selectFirstTab();
                }
            }
        });


        // Example: if screenWidth is 1080 and dpToPx returns 36 for 12 and 51 for 17, the
        // indicator sits at 270 - 36 = 234 under the first score tab and at 810 - 51 = 759 under
        // the second.
        indicatorXFirst = screenWidth / 4 - ViewUtils.dpToPx(12);
        indicator.setX(indicatorXFirst);
        indicatorXSecond = screenWidth * 3 / 4 - ViewUtils.dpToPx(17);

        // Position 0 uses the first spot and every other position uses the second, so the score
        // tab bar is treated as having two tabs.
        scoreLiveTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    indicator.setX(indicatorXFirst);
                } else {
                    indicator.setX(indicatorXSecond);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // 初始区分用户类型
        if (getLoginType() == null) {
            // A null login type is stored as "0", so later reads find a value.
            PreferenceUtil.putString(this, "logintype", "0");
        }


        // 启动后台服务
        startService(new Intent(this, BackgroundService.class));

        //检测用户账户状态
        if (isLoggedIn()) {
            // Logged-in users get their account status checked, and other users request an id for
            // the logged-out session.
            checkUserStatus();
        } else {
            requestUnLoginId();
        }


        // init background task
        if (!isSpecialAccount()) {
            // BackgroundTaskManager is not started for special accounts, though onDestroy stops it
            // in every case.
            BackgroundTaskManager.getInstance().start(true, this);
        }
        // 显示未领取的红包
        showPendingHongbao();


        // 检查是否有新的红包消息
        if (!StringUtil
                .isEmpty((Object) PreferenceUtil.getString(this, "hongbaochecknewmsg"))) {
            // A pending message is six "&"-separated fields in the same positions
            // showPendingHongbao reads. String.split drops trailing empty strings, so "a&1&&2&5&"
            // gives five fields and no dialog. An empty inner field is kept and replaced by the
            // text "null". The preference is cleared after the check whether or not a dialog
            // appeared.
            String[] hongbaomsg = PreferenceUtil
                    .getString(this, "hongbaochecknewmsg").split("&");
            for (int i = 0; i < hongbaomsg.length; i++) {
                if (StringUtil.isEmpty((Object) hongbaomsg[i])) {
                    hongbaomsg[i] = "null";
                }
            }
            if (hongbaomsg.length == 6) {
                HongbaoDialog hongbaoDialog = new HongbaoDialog(this,
                        hongbaomsg[0], hongbaomsg[2],
                        !StringUtil.isEmpty((Object) hongbaomsg[2]),
                        hongbaomsg[1].equals("1"), hongbaomsg[3],
                        hongbaomsg[4], hongbaomsg[5]);
                // This dialog keeps its default placement and gets no click handlers, unlike the
                // dialogs built in showPendingHongbao and checkUserStatus.
                hongbaoDialog.show();
                hongbaoDialog.handler.sendEmptyMessageDelayed(3, 1000);
            }
            PreferenceUtil.putString(this, "hongbaochecknewmsg", "");
        }

        // Sets the first page's title directly so the toolbar matches the starting page.
        setTitleForTab(0);
        loadDetailsCss();


        // The floating button and the blurred backdrop both toggle the menu through postMenuOpen.
        // The backdrop is visible only while the menu is open, so a tap on it normally closes the
        // menu.
        fabPostCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postMenuOpen) {
                    hidePostMenu();
                } else {
                    showPostMenu();
                }
            }
        });

        tvPostCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoggedIn()) {
                    startActivity(IntentHelper.getPostCardIntent(HomeTabActivity.this, "2"));
                } else {
                    startActivity(IntentHelper.getLoginIntent(HomeTabActivity.this));
                }
            }
        });

        tvPostUgc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An smgAuditStatus of "2" together with expertsCodeArray "001" goes to the quota
                // check in setButtonText. Other logged-in users must be authenticated and have a
                // bound mobile. Among them, those with smgAuditStatus "1" or "4", or
                // digAuditStatus "2", are stopped with a toast, and the rest get
                // ApplyForSpecialist. Users without authentication or a bound mobile get the
                // complete-info dialog.
                expertAccount = ExpertAccountStore.getInstance(getApplicationContext())
                        .getAccount();
                if (isLoggedIn()) {
                    if (("2").equals(expertAccount.smgAuditStatus) && ("001").equals(expertAccount
                            .expertsCodeArray)) {
                        setButtonText(getUserName());
                    } else {
                        if (CaiboApp.getInstance().getCurrentAccount().isAuthentication() && CaiboApp
                                .getInstance()
                                .getCurrentAccount()
                                .isBindMobile()) {
                            if ("1".equals(
                                    expertAccount.smgAuditStatus) ||
                                    "4".equals(
                                            expertAccount.smgAuditStatus) ||
                                    "2".equals(
                                            expertAccount.digAuditStatus))
                                showToast("已经发起过审核，不能重复操作");
                            else
                                startActivity(ApplyForSpecialist
                                        .createIntent(HomeTabActivity.this,
                                                getUserName()));
                        } else {
                            showCompleteInfoDialog();
                        }
                    }
                } else {
                    startActivity(IntentHelper.getLoginIntent(HomeTabActivity.this));
                }
            }
        });

        blurringView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postMenuOpen) {
                    hidePostMenu();
                } else {
                    showPostMenu();
                }
            }
        });

    }


    /**
     * Stops the background tasks, releases the shared state manager and clears Glide's memory
     * cache and the API client cache, all before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        BackgroundTaskManager.getInstance().stop();
        ActivityStateManager.getInstance().release();
        Glide.get(this).clearMemory();
        ApiClient.getInstance(getApplicationContext()).clearCache();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ReopenHomeEvent event) {
        Intent intent = new Intent(this, HomeTabActivity.class);
        startActivity(intent);
    }

    /**
     * Returns the device id, or the current time in milliseconds as text when the id is null, so
     * the fallback value differs on every call.
     */
    public String initComponent() {
        String device_id;
        device_id = DeviceInfo.getDeviceId();
        if (device_id == null) {
            device_id = System.currentTimeMillis() + "";
        } // device_id 为 null 时使用系统时间
        return device_id;
    }

    /**
     * Only code "1" stores the returned id in CaiboApp. Other codes leave it unset, and errors go
     * to ErrorConsumer.
     */
    public void requestUnLoginId() { // 从后台请求未登录id
        CrazyApi.getUnLoginId(initComponent())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UnLoginData>() {
                    @Override
                    public void accept(UnLoginData unLoginData) {
                        if (unLoginData.code.equals("1")) {
                            CaiboApp.getInstance().setUnloginId(unLoginData.unloginid);
                        }
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Runs only while "checkhongbao" is false. The pending string and the flag are reset after the
     * check in every case, so a stored message is offered once. Fields follow the same six-field
     * layout and split rules as the new-message check in onCreate. Field 1 "2" pins the dialog to
     * the top, and field 3 "2" adds login or authentication handlers to the award view and the
     * action button.
     */
    public void showPendingHongbao() {
        if (!PreferenceUtil.getBoolean(this, "checkhongbao")) {
            String[] hongbaomsg = PreferenceUtil
                    .getString(this, "initmachongbao").split("&");
            Logger.log("HONGBAOMSG", "hongbaomsg.length = "
                    + hongbaomsg.length);
            for (int i = 0; i < hongbaomsg.length; i++) {
                if (StringUtil.isEmpty((Object) hongbaomsg[i])) {
                    hongbaomsg[i] = "null";
                }
            }
            if (hongbaomsg.length == 6) {

                final HongbaoDialog hongbaoDialog = new HongbaoDialog(
                        this, hongbaomsg[0], hongbaomsg[2],
                        !StringUtil.isEmpty((Object) hongbaomsg[2]),
                        hongbaomsg[1].equals("1"), hongbaomsg[3],
                        hongbaomsg[4], hongbaomsg[5]);
                if (hongbaomsg[1].equals("2")) {
                    hongbaoDialog.getWindow().setGravity(
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    hongbaoDialog.getWindow().setGravity(
                            Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                }
                hongbaoDialog.show();
                hongbaoDialog.handler.sendEmptyMessageDelayed(3,
                        1000);
                if (hongbaomsg[3].equals("2")) {
                    hongbaoDialog.awardView
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!isLoggedIn()) {
                                        Intent nextLogin = new Intent(
                                                HomeTabActivity.this,
                                                LoginActivity.class);
                                        startActivity(nextLogin);
                                        hongbaoDialog.dismiss();
                                    } else {
                                        authType = 0x33;
                                        startAuthentication(
                                                authType, false);
                                        hongbaoDialog.dismiss();
                                    }

                                }
                            });
                    hongbaoDialog.actionButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!isLoggedIn()) {
                                        Intent nextLogin = new Intent(
                                                HomeTabActivity.this,
                                                LoginActivity.class);
                                        startActivity(nextLogin);
                                        hongbaoDialog.dismiss();
                                    } else {
                                        authType = 0x33;
                                        startAuthentication(
                                                authType, false);
                                        hongbaoDialog.dismiss();
                                    }
                                }
                            });
                }
            }
        }
        PreferenceUtil.putString(this, "initmachongbao", "");
        PreferenceUtil.putBoolean(this, "checkhongbao", true);
    }

    /**
     * Both buttons clear "isfirstquit" and call restartApp; only the confirm button first
     * broadcasts the shortcut request.
     */
    public void showExitDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.createshortcut)
                .setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                createShortcut();
                                PreferenceUtil.putBoolean(
                                        HomeTabActivity.this,
                                        "isfirstquit", false);
                                restartApp();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                PreferenceUtil.putBoolean(
                                        HomeTabActivity.this,
                                        "isfirstquit", false);
                                restartApp();
                            }
                        }).show();
    }

    /**
     * Asks for this channel's popup ad on every resume. With code 1, the ad is shown when there is
     * no stored "key_last_unloadtime" or the stored value differs from the returned upload time,
     * and showAdDialog stores the new time once the image loads. Example: stored "A" with server
     * "A" skips, while server "B" shows the ad and stores "B". Link type 2 is shown only to
     * logged-in users, and errors are ignored.
     */
    public void loadActiveWindow() {
        CrazyApi.getActiveWindow(AppUtils.getChannel(this))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<ActiveWindowData>() {
                    @Override
                    public void accept(ActiveWindowData data) {
                        String last_unloadtime = PreferenceUtil.getString(
                                HomeTabActivity.this, "key_last_unloadtime");
                        if (data.getCode() == 1) {
                            int linkType = data.getLinkType();
                            String imageUrl = data.getImageUrl();
                            String linkUrl = data.getLinkUrl();
                            String unloadTime = data.getUploadTime();
                            if ((last_unloadtime == null)
                                    || (!last_unloadtime.equals(unloadTime))) {
                                if (linkType == 2) {
                                    if (isLoggedIn()) {
                                        showAdDialog(linkType, imageUrl,
                                                linkUrl, unloadTime);
                                    }
                                } else {
                                    showAdDialog(linkType, imageUrl, linkUrl,
                                            unloadTime);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @Subscribe
    public void onEvent(BetSuccessEvent event) {
        refreshGoldAmount();
    }

    @Subscribe
    public void onEvent(FabVisibilityEvent event) {
        // Only changes the button while the news page is showing. Flags other than "0" and "1"
        // are ignored.
        if (mViewPager.getCurrentItem() == (PromoGate.isAnyPromoValid() ? 2 : 3)) {
            if (event.getFlag().equals("0")) {
                fabPostCard.setVisibility(View.GONE);
            } else if (event.getFlag().equals("1")) {
                fabPostCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches to the page given by mode when mode is below the page count, so mode 4 is ignored
     * when there are four pages. ViewPager clamps a negative mode to page 0.
     */
    @Subscribe
    public void onEvent(ModeConfig modeConfig) {
        if (mViewPager.getAdapter().getCount() > modeConfig.getMode()) {
            mViewPager.setCurrentItem(modeConfig.getMode(), false);
        }
    }

    /**
     * Shows the event's name text in a ResultDialog.
     */
    @Subscribe
    public void onEventMainThread(NameHolder name) {
        String message = name.getName();
        new ResultDialog(this, message).show();
    }

    /**
     * Keeps the caller's list and title array, so getCount follows the list size and titles needs
     * at least as many entries. FragmentPagerAdapter calls getItem only when the FragmentManager
     * holds no fragment for a position, which is why restored pages come from the manager and not
     * from this list.
     */
    static class HomePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        String[] titles;

        public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * The ad check runs on every resume, and logged-out users see a gold count of "0" without a
     * request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadActiveWindow();
        if (isLoggedIn()) {
            refreshGoldAmount();
        } else {
            goldNumTv.setText("0");
        }


    }


    /**
     * onStart and onStop report this screen's visibility to ActivityStateManager, which onDestroy
     * releases.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ActivityStateManager.getInstance().onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStateManager.getInstance().onActivityStop();
    }
}
