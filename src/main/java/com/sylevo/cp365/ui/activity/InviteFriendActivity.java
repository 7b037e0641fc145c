/*
 * Builds the invite-friend screen: a two-tab pager pairing an invite page with a reward page, plus
 * a bottom share menu that slides in and out over a shadow view. onCreate inflates the layout,
 * fills the pager, records whether WeChat is present, wires the share tiles and then creates the
 * WeChat API wrapper. Choosing a WeChat tile calls setButtonText, which shares shareBitmap
 * together with the name, link and text held by inviteFragment. loadShareBitmap fills that bitmap
 * in the background. The shareMenuShown flag stops initComponent and hideShareMenu from showing or
 * hiding the menu twice in a row.
 */
package com.sylevo.cp365.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.InviteFriendPagerAdapter;
import com.sylevo.cp365.ui.fragment.InviteFriendFragment;
import com.sylevo.cp365.ui.fragment.ReceiveRewardFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class InviteFriendActivity extends  BaseActivity{

    /**
     * Kept as a field because setButtonText reads its shareName, shareUrl and shareContent at
     * share time.
     */
    InviteFriendFragment inviteFragment;
    ReceiveRewardFragment rewardFragment;
    /**
     * Tab labels, matched by index to fragments: the invite page comes first and the reward page
     * second.
     */
    List<String> tabTitles;

    FragmentManager fragmentManager;
    List<Fragment> fragments;
    InviteFriendPagerAdapter pagerAdapter;

    /**
     * Set once in onCreate, before updateShareButtons reads it to pick which tiles to offer.
     */
    boolean weixinInstalled;

    WeixinUtil weixinUtil;
    Animation shareAnimation;
    /**
     * True from initComponent until hideShareMenu starts the slide-out; both methods check it, so
     * repeated calls do nothing.
     */
    boolean shareMenuShown;
    /**
     * Written on a background thread by loadShareBitmap and read by setButtonText; it stays null
     * until a load succeeds.
     */
    Bitmap shareBitmap;

    private IWXAPI wxApi;

    private static final String downloadTestPath = Environment.getExternalStorageDirectory() + "/download_test/";

    /**
     * The tile listeners only use weixinUtil when clicked, so building it after updateShareButtons
     * in onCreate still comes before any share.
     */
    private void initWeixinApi(){
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(this, wxApi);
    }

    private void initViewPager() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        inviteFragment = InviteFriendFragment.newInstance();
        rewardFragment = ReceiveRewardFragment.newInstance();
        fragments.add(inviteFragment);
        fragments.add(rewardFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("邀请好友");
        tabTitles.add("领取奖励");

        // The adapter gets both lists, so fragments and tabTitles must keep the same length and
        // order.
        pagerAdapter = new InviteFriendPagerAdapter(fragmentManager,fragments,tabTitles);

        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes its tabs from the adapter, so it must run after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @BindView(R.id.share_anim_shadow) View mShareShadow;
    @BindView(R.id.rel_share_to_weibo) RelativeLayout mShareToWeibo;
    @BindView(R.id.lin_share_to_weibo) LinearLayout mShareToWeiboLin;
    @BindView(R.id.wb_share_1_lin) LinearLayout mShare_1;
    @BindView(R.id.wb_share_2_lin) LinearLayout mShare_2;
    @BindView(R.id.wb_share_3_lin) LinearLayout mShare_3;

    @BindView(R.id.invitefriend_tabs) TabLayout mTabLayout;
    @BindView(R.id.invitefriend_vp) ViewPager mViewPager;

    /**
     * Each tile holds an icon at child 0 and a TextView at child 1; the casts below depend on that
     * layout order.
     */
    private void updateShareButtons() {
        // With WeChat installed and either package check true, all three tiles are offered and
        // each choice closes the menu. Otherwise the two WeChat tiles are hidden and only the
        // Weibo tile stays.
        if (weixinInstalled&&(isCaiboPackage()||isO2oPackage())){
            mShare_1.getChildAt(0).setBackgroundResource(R.drawable.weibo_share_to_weixin_img);
            ((TextView)mShare_1.getChildAt(1)).setText("微信朋友圈");
            mShare_2.getChildAt(0).setBackgroundResource(R.drawable.weixin_friend);
            ((TextView)mShare_2.getChildAt(1)).setText("微信好友");

            mShare_3.getChildAt(0).setBackgroundResource(R.drawable.weibo_share_to_sina_img);
            ((TextView)mShare_3.getChildAt(1)).setText("新浪微博");


            mShare_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "5" selects the timeline scene in setButtonText.
                    setButtonText("5");
                    hideShareMenu();
                }
            });

            mShare_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "6" selects the friend scene in setButtonText.
                    setButtonText("6");
                    hideShareMenu();
                }
            });

            mShare_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only shows a login prompt when logged out; no Weibo share is started
                    // here.
                    requireLoginToShare();
                    hideShareMenu();
                }
            });
        }
        else{

            mShare_1.getChildAt(0).setBackgroundResource(R.drawable.weibo_share_to_weixin_img);
            ((TextView)mShare_1.getChildAt(1)).setText("微信朋友圈");
            // Made unclickable and GONE, so the WeChat tiles cannot be reached when WeChat is
            // absent or the package check fails.
            mShare_1.setClickable(false);
            mShare_1.setVisibility(View.GONE);

            mShare_2.getChildAt(0).setBackgroundResource(R.drawable.weixin_friend);
            ((TextView)mShare_2.getChildAt(1)).setText("微信好友");
            mShare_2.setClickable(false);
            mShare_2.setVisibility(View.GONE);

            mShare_3.getChildAt(0).setBackgroundResource(R.drawable.weibo_share_to_sina_img);
            ((TextView)mShare_3.getChildAt(1)).setText("新浪微博");

            // Unlike the branch above, this listener leaves the menu open after the tap.
            mShare_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requireLoginToShare();
                }
            });
        }

    }




    /**
     * Any value other than "5" or "6" falls through the switch and shares nothing.
     */
    public void setButtonText(String shareType) {

        // "5" shares to the WeChat timeline (scene 1), "6" to a WeChat friend (scene 0)
        switch (shareType) {
            case "5":
                // shareBitmap is passed as is, which is null if no load has completed yet.
                weixinUtil.shareToTimeline(shareBitmap,inviteFragment.shareName,inviteFragment.shareUrl,inviteFragment.shareContent,1);
                break;
            case "6":
                weixinUtil.shareToTimeline(shareBitmap,inviteFragment.shareName,inviteFragment.shareUrl,inviteFragment.shareContent,0);
                break;

        }

    }

    /**
     * Shows the share menu: both overlay views become visible before the slide-in starts, and the
     * call does nothing while the menu is already up.
     */
    public void initComponent() {

        if (!shareMenuShown) {

            // Drops any animation still attached to the panel, such as a slide-out in progress,
            // before the new one starts.
            mShareToWeiboLin.clearAnimation();
            shareMenuShown = true;
            mShareToWeibo.setVisibility(View.VISIBLE);
            mShareShadow.setVisibility(View.VISIBLE);
            shareAnimation = AnimationUtils.loadAnimation(this, R.anim.share_bottom_in);
            // Keeps the panel at the animation's end position after it finishes instead of
            // snapping back.
            shareAnimation.setFillAfter(true);

            // The callbacks are empty because showing needs no end-of-animation work.
            shareAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mShareToWeiboLin.startAnimation(shareAnimation);
        }
    }

    /**
     * Fetches the image at url through Glide, sized to 120 by 120 with no transformation, and
     * stores it in shareBitmap.
     */
    public void loadShareBitmap(final String url) {

        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // get() blocks until the image is ready, which is why this runs in
                    // doInBackground and not on the main thread.
                    shareBitmap = Glide.with(InviteFriendActivity.this).load(url)
                            .asBitmap().dontTransform().into(120, 120).get();

                } catch (InterruptedException e) {
                    // On interruption or a failed load, the stack trace is printed and shareBitmap
                    // keeps its previous value.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap;
            }

            // Nothing is done with the result on the main thread, because callers read shareBitmap
            // directly.
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }
        };
        // AsyncTask.execute has to be called from the main thread.
        task.execute();
    }

    /**
     * Starts the slide-out only when the menu is shown. The flag is cleared at once, so a second
     * call during the animation does nothing.
     */
    public void hideShareMenu() {
        if (shareMenuShown) {

            mShareToWeiboLin.clearAnimation();
            shareMenuShown = false;
            shareAnimation = AnimationUtils.loadAnimation(this, R.anim.share_bottom_out);
            shareAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // The panel and shadow go GONE only after the slide-out ends, so the animation
                // stays visible; hiding them at the start would cut it off.
                @Override
                public void onAnimationEnd(Animation animation) {
                    mShareShadow.setVisibility(View.GONE);
                    mShareToWeibo.setVisibility(View.GONE);
                }
            });
            mShareToWeiboLin.startAnimation(shareAnimation);
        }
    }

    /**
     * Bound to the cancel button by the generated binding class.
     */
    @OnClick(R.id.bt_cancle) public void cancel(){
        hideShareMenu();
    }

    /**
     * Shows a toast when the user is not logged in and does nothing otherwise.
     */
    public void requireLoginToShare(){
            if (!isLoggedIn())
                showToast("请登录365后分享！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriend);
        setTitle("邀请好友赢彩金");
        // initViewPager and updateShareButtons use views from the inflated layout, so they follow
        // setContentView.
        initViewPager();

        // Checked before updateShareButtons, because that method branches on it.
        weixinInstalled = WeixinUtil.checkExists(this);

        updateShareButtons();

        initWeixinApi();
    }
}
