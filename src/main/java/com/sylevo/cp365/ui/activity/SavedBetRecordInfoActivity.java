/*
 * Shows one bet record in a tabbed pager and drives a bottom action bar from callbacks that the
 * details fragment sends back. onCreate copies the launch extras, written by the three static
 * intent builders, into fields. It then builds the details fragment and, only for the
 * "HAVEORDERID" source, adds an optional follow-progress tab and an order-status tab. The details
 * fragment reports through the BetRecordCallback methods, which set button states, labels, phone
 * and name. The bottom buttons forward taps back into that same fragment instance, so
 * betRecordInfoFragment is the hub both directions share. @Subscribe handlers switch tabs, re-run
 * initComponent and open the share popup.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CommentActivity;
import com.sylevo.cp365.model.BetRecordChangedEvent;
import com.sylevo.cp365.model.BooleanHolder;
import com.sylevo.cp365.model.ShareInfoEvent;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.ui.fragment.BetRecordInfoFragment;
import com.sylevo.cp365.ui.fragment.FollowBuyProgressFragment;
import com.sylevo.cp365.ui.fragment.OrderStatusFragment;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.callback.DialogCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SavedBetRecordInfoActivity extends BaseActivity implements BetRecordInfoFragment.BetRecordCallback {
    /**
     * Launch values copied in onCreate. Bundle.getString with a default returns "" when the key is
     * missing or null, so later equals calls on these fields get a non-null receiver.
     */
    String projectNumber;
    String longProjectNum;
    String lotteryId;
    String planBelong;
    /**
     * Set only by setTitleAndHint; doCall uses the phone only when it is non-empty.
     */
    public String callName;
    public String callPhone;
    /**
     * Starts as the launch extra and is replaced by setHintText. It is passed to the comment
     * screen and the station screen.
     */
    String username = "";
    String orderStatus = "";
    String fromActivity = "";
    /**
     * Order state code written only by setTipText and switched on by initComponent; while it is
     * still "" no case there matches.
     */
    String orderState = "";
    /**
     * Makes an enabled BooleanHolder event jump to the last tab only the first time.
     */
    boolean tabSwitched;
    /**
     * False unless the intent came from createFollowIntentWithChange, the only builder that writes
     * the "change" extra.
     */
    boolean changed;
    /**
     * Is "" for intents built by createIntent. Empty selects the 方案详情 tab title, and the value "0"
     * adds the follow-list tab.
     */
    String followType;
    /**
     * Created in onCreate and shown from the ShareInfoEvent handler, anchored on the toolbar.
     */
    public SharePopwindow sharePopwindow;

    @BindView(R.id.betrecordinfo_tab_divider)
    View betrecordinfo_tab_divider;
    @BindView(R.id.betrecordinfo_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.betrecordinfo_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.betrecordinfo_ratingbar)
    RatingBar bottom_rating;
    @BindView(R.id.betrecordinfo_ratingbar2)
    RatingBar bottom_rating2;
    @BindView(R.id.betrecordinfo_unenable_ratingbar)
    RatingBar unenable_rating;
    @BindView(R.id.betrecordinfo_ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.betrecordinfo_img_letter)
    TextView bottom_img_letter;
    @BindView(R.id.betrecordinfo_img_call)
    TextView call_ll;
    @BindView(R.id.betrecordinfo_tv_cancelorder)
    TextView tv_cancel;
    @BindView(R.id.betrecordinfo_tv_bottomcancelorder)
    TextView tv_cancelorder;
    @BindView(R.id.betrecordinfo_tv_cuidan)
    TextView tv_cuidan;
    @BindView(R.id.betrecordinfo_tv_chaodan)
    TextView chaodan_ll;
    @BindView(R.id.betrecordinfo_tv_orderagain)
    TextView tv_orderagain;
    @BindView(R.id.betrecordinfo_ll_ratingbar)
    LinearLayout ll_rating;
    @BindView(R.id.betrecordinfo_btn_continuebuy)
    Button btn_continuebuy;
    @BindView(R.id.betrecordinfo_ll_continuebuy)
    RelativeLayout rl_continuebuy;

    /**
     * Assigned only when the source is "HAVEORDERID" and followType is "0"; otherwise it stays
     * null.
     */
    FollowBuyProgressFragment followBuyProgressFragment;
    BetRecordAdapter pagerAdapter;
    /**
     * Always page 0 of the pager. After a state restore it is reassigned to the instance the
     * fragment manager restored.
     */
    BetRecordInfoFragment betRecordInfoFragment;
    /**
     * Always created, but added to the pager only for the "HAVEORDERID" source.
     */
    OrderStatusFragment orderStatusFragment;

    /**
     * Packs seven strings under the keys onCreate reads. It writes no FOLLOWTYPE or "change", so
     * the activity sees followType "" and changed false.
     */
    public static Intent createIntent(Context context, String projectNo, String longPro, String lotteryId, String schemId, String m_username, String m_status, String m_from) {
        Intent intent = new Intent(context, SavedBetRecordInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("projectnumber", projectNo);
        bundle.putString("fanganbelong", schemId);
        bundle.putString("m_username", m_username);
        bundle.putString("m_status", m_status);
        bundle.putString("m_fromwhichactivity", m_from);
        bundle.putString("LOTTERYID", lotteryId);
        bundle.putString("LONGPROJECTNUM", longPro);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Same keys as createIntent plus FOLLOWTYPE; "change" is still absent, so changed reads false.
     */
    public static Intent createFollowIntent(Context context, String projectNo, String longPro, String lotteryId, String schemId, String m_username, String m_status, String m_from, String followType) {
        Intent intent = new Intent(context, SavedBetRecordInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("projectnumber", projectNo);
        bundle.putString("fanganbelong", schemId);
        bundle.putString("m_username", m_username);
        bundle.putString("m_status", m_status);
        bundle.putString("m_fromwhichactivity", m_from);
        bundle.putString("LOTTERYID", lotteryId);
        bundle.putString("LONGPROJECTNUM", longPro);
        bundle.putString("FOLLOWTYPE", followType);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Writes every key onCreate reads, including the boolean "change" flag handed on to
     * BetRecordInfoFragment.newInstance.
     */
    public static Intent createFollowIntentWithChange(Context context, String projectNo, String longPro, String lotteryId, String schemId, String m_username, String m_status, String m_from, String followType, boolean change) {
        Intent intent = new Intent(context, SavedBetRecordInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("projectnumber", projectNo);
        bundle.putString("fanganbelong", schemId);
        bundle.putString("m_username", m_username);
        bundle.putString("m_status", m_status);
        bundle.putString("m_fromwhichactivity", m_from);
        bundle.putString("LOTTERYID", lotteryId);
        bundle.putString("LONGPROJECTNUM", longPro);
        bundle.putString("FOLLOWTYPE", followType);
        bundle.putBoolean("change", change);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betrecordinfo);

        // Keys must match the builders exactly; a misspelt key silently yields the "" or false
        // default.
        projectNumber = getIntent().getExtras().getString("projectnumber", "");
        planBelong = getIntent().getExtras().getString("fanganbelong", "");
        lotteryId = getIntent().getExtras().getString("LOTTERYID", "");
        longProjectNum = getIntent().getExtras().getString("LONGPROJECTNUM", "");
        fromActivity = getIntent().getExtras().getString("m_fromwhichactivity", "");
        orderStatus = getIntent().getExtras().getString("m_status", "");
        username = getIntent().getExtras().getString("m_username", "");
        followType = getIntent().getExtras().getString("FOLLOWTYPE", "");
        changed = getIntent().getExtras().getBoolean("change", false);

        // The fragment gets the same launch values, so it and the activity agree on project,
        // lottery and follow type.
        betRecordInfoFragment = BetRecordInfoFragment.newInstance(projectNumber, longProjectNum, lotteryId, planBelong, username, orderStatus, fromActivity, followType, changed);

        orderStatusFragment = OrderStatusFragment.newInstance(projectNumber, fromActivity, username);
        pagerAdapter = new BetRecordAdapter(getSupportFragmentManager());
        // Example: source "HAVEORDERID" with followType "0" gives three tabs: 跟单详情, 跟单列表, 订单状态.
        // With followType "" it gives two tabs, 方案详情 and 订单状态. Any other source gives a single
        // page with the tab strip hidden.
        if (fromActivity.equals("HAVEORDERID")) {
            String tabName = TextUtils.isEmpty(followType) ? "方案详情" : "跟单详情";
            pagerAdapter.addFragment(betRecordInfoFragment, tabName);
            // Safe against null only because followType defaults to ""; a non-empty value other
            // than "0" gets the 跟单详情 title but no list tab.
            if (followType.equals("0")) {
                followBuyProgressFragment = FollowBuyProgressFragment.newInstance(projectNumber);
                pagerAdapter.addFragment(followBuyProgressFragment, "跟单列表");
            }
            pagerAdapter.addFragment(orderStatusFragment, "订单状态");
        } else {
            pagerAdapter.addFragment(betRecordInfoFragment, "方案详情");
            mTabLayout.setVisibility(View.GONE);
        }
        mViewPager.setAdapter(pagerAdapter);
        if (savedInstanceState != null) {
            // The pager reuses the fragments restored by the fragment manager, so point the
            // details field at that instance.
            pagerAdapter.startUpdate(mViewPager);
            betRecordInfoFragment = (BetRecordInfoFragment) pagerAdapter.instantiateItem(mViewPager, 0);
            pagerAdapter.finishUpdate(mViewPager);
        }
        // Tab labels come from getPageTitle, so tab order is the order of the addFragment calls
        // above.
        mTabLayout.setupWithViewPager(mViewPager);

        // The callback's pos argument carries the clicked view's id. Ids not listed keep the share
        // code "0".
        sharePopwindow = new SharePopwindow(this, new ItemClickCallback() {
            @Override
            public void onclick(View view, int pos) {
                String share_to = "0";
                switch (pos) {
                    case R.id.share_tv_cmwb:
                        share_to = "0";
                        break;
                    case R.id.share_tv_sina:
                        share_to = "1";
                        break;
                    case R.id.share_tv_friendcircle:
                        share_to = "5";
                        break;
                    case R.id.share_tv_wechatfriend:
                        share_to = "6";
                        break;
                }
                // Reads the field at click time, so after a restore the share goes to the restored
                // fragment, not the one built at the top of onCreate.
                betRecordInfoFragment.shareScreenshot(share_to);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only for launch status "0" or "1", hiding the bottom cancel label and the continue-buy
     * container; other statuses leave both as they are. Because setCancelEnabled also toggles
     * rl_continuebuy, the call made last decides whether it shows.
     */
    private void hideCancelButtons() {
        if (orderStatus.equals("0") || orderStatus.equals("1")) {
            if (ll_bottom.getVisibility() == View.GONE) {
                tv_cancelorder.setVisibility(View.GONE);
                rl_continuebuy.setVisibility(View.GONE);
            } else {
                tv_cancelorder.setVisibility(View.GONE);
                rl_continuebuy.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both bars are set because setButtonState shows either one, depending on isShuzicai.
     */
    @Override
    public void setWinAmount(float i) {
        bottom_rating.setRating(i);
        bottom_rating2.setRating(i);
    }

    /**
     * Maps a state code from the fragment, or from initComponent, to the action views. Codes 0 to
     * 2 show two text buttons. Codes 3 to 5 and 7 show rating bars, 6 shows the order-again
     * button, -1 restores both buttons, and any other code, such as 99, takes the default branch.
     * hideCancelButtons runs after every case.
     */
    @Override
    public void setButtonState(int state) {
        ll_bottom.setVisibility(View.GONE);
        switch (state) {
            // Sets no text, so both buttons keep whatever labels the layout or an earlier state
            // left on them.
            case 0:
                tv_cuidan.setVisibility(View.VISIBLE);
                tv_cuidan.setBackgroundResource(R.drawable.betdetailorange_bg_selector);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setBackgroundResource(R.drawable.betdetail_cancel);
                ll_rating.setVisibility(View.GONE);
                chaodan_ll.setVisibility(View.GONE);
                tv_orderagain.setVisibility(View.GONE);
                break;
            case 1:
                tv_cuidan.setVisibility(View.VISIBLE);
                tv_cuidan.setBackgroundResource(R.drawable.betdetail_cancel);
                // The labels set here are what doCuidan and cancelOrder compare against, so the
                // text itself selects the tap action.
                tv_cancel.setText("取消预约");
                tv_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setBackgroundResource(R.drawable.betdetailblue_bg_selector);
                tv_cuidan.setText("催单");
                ll_rating.setVisibility(View.GONE);
                chaodan_ll.setVisibility(View.GONE);
                tv_orderagain.setVisibility(View.GONE);
                break;
            case 2:
                tv_cuidan.setVisibility(View.VISIBLE);
                tv_cuidan.setBackgroundResource(R.drawable.betdetailblack_bg_selector);
                // Changing both labels here makes later taps go to showEditDialog and
                // showTicketCheckDialog instead of remind and cancel.
                tv_cuidan.setText("出票错误");
                tv_cancel.setVisibility(View.VISIBLE);
                tv_cancel.setBackgroundResource(R.drawable.betdetailblue_bg_selector);
                tv_cancel.setText("出票正确");
                ll_rating.setVisibility(View.GONE);
                chaodan_ll.setVisibility(View.GONE);
                tv_orderagain.setVisibility(View.GONE);
                break;
            // Shows a read-only rating bar in place of the live ones, and makes a tap on the row
            // show a toast rather than open a screen.
            case 3:
                tv_cuidan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                ll_rating.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                lp.setMargins(ViewUtils.dpToPx(55), 0, 0, 0);
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) bottom_img_letter.getLayoutParams();
                lp2.setMargins(ViewUtils.dpToPx(31), 0, ViewUtils.dpToPx(34), 0);
                bottom_img_letter.setLayoutParams(lp2);
                // The params objects are mutated in place; setLayoutParams is what makes the new
                // margins take effect.
                ll_rating.setLayoutParams(lp);
                bottom_rating.setVisibility(View.GONE);
                bottom_rating2.setVisibility(View.GONE);
                unenable_rating.setVisibility(View.VISIBLE);
                ll_rating.setBackgroundColor(getResources().getColor(R.color.white));
                unenable_rating.setIsIndicator(true);
                findViewById(R.id.orderbottom_line1).setVisibility(View.GONE);
                findViewById(R.id.orderbottom_line2).setVisibility(View.GONE);
                chaodan_ll.setVisibility(View.GONE);
                ll_rating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SavedBetRecordInfoActivity.this.showToast("请派奖无误后再评价");
                    }
                });
                tv_orderagain.setVisibility(View.GONE);
                break;
            case 4:
                tv_cuidan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                ll_rating.setVisibility(View.VISIBLE);
                unenable_rating.setVisibility(View.GONE);
                bottom_rating.setVisibility(View.VISIBLE);
                // Both bars become user-adjustable here, unlike state 5, where they are made
                // indicators.
                bottom_rating.setIsIndicator(false);
                bottom_rating2.setIsIndicator(false);

                bottom_rating.setClickable(false);
                bottom_rating2.setClickable(false);
                findViewById(R.id.orderbottom_line1).setVisibility(View.GONE);
                bottom_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // Only user touches pass the fromUser check. The programmatic setRating in
                        // setWinAmount therefore never opens CommentActivity.
                        if (b) {
                            Intent intent = null;
                            // Passes the fragment's pendingText, set via setBottomText, along with
                            // the user name, project number and the chosen rating.
                            intent = CommentActivity.createIntent(SavedBetRecordInfoActivity.this, betRecordInfoFragment.pendingText, username, projectNumber, v);
                            startActivity(intent);
                        }
                    }
                });
                bottom_rating2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        if (b) {
                            Intent intent = null;
                            intent = CommentActivity.createIntent(SavedBetRecordInfoActivity.this, betRecordInfoFragment.pendingText, username, projectNumber, v);
                            startActivity(intent);
                        }
                    }
                });
                tv_orderagain.setVisibility(View.GONE);

                // When isShuzicai is true, the row shows the chaodan label and the second rating
                // bar with tighter margins: 25 and 30 dp around the letter view, 23 dp on both
                // sides of the rating row. Otherwise only the first bar shows, with a 55 dp left
                // margin. States 5 and 7 repeat this same layout.
                if (betRecordInfoFragment.isShuzicai()) {
                    chaodan_ll.setVisibility(View.VISIBLE);
                    bottom_rating2.setVisibility(View.VISIBLE);
                    bottom_rating.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) bottom_img_letter.getLayoutParams();
                    lp3.setMargins(ViewUtils.dpToPx(25), 0, ViewUtils.dpToPx(30), 0);
                    bottom_img_letter.setLayoutParams(lp3);
                    LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                    lp4.setMargins(ViewUtils.dpToPx(23), 0, ViewUtils.dpToPx(23), 0);
                    ll_rating.setLayoutParams(lp4);
                } else {
                    chaodan_ll.setVisibility(View.GONE);
                    bottom_rating2.setVisibility(View.GONE);
                    bottom_rating.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                    lp4.setMargins(ViewUtils.dpToPx(55), 0, 0, 0);
                    ll_rating.setLayoutParams(lp4);
                }


                chaodan_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        betRecordInfoFragment.reBet();
                    }
                });
                break;
            // Ratings shown read-only; tapping the rating row opens the station info screen for
            // the current user name.
            case 5:
                if (betRecordInfoFragment.isShuzicai()) {
                    chaodan_ll.setVisibility(View.VISIBLE);
                    bottom_rating2.setVisibility(View.VISIBLE);
                    bottom_rating.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) bottom_img_letter.getLayoutParams();
                    lp3.setMargins(ViewUtils.dpToPx(25), 0, ViewUtils.dpToPx(30), 0);
                    bottom_img_letter.setLayoutParams(lp3);
                    LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                    lp4.setMargins(ViewUtils.dpToPx(23), 0, ViewUtils.dpToPx(23), 0);
                    ll_rating.setLayoutParams(lp4);
                } else {
                    chaodan_ll.setVisibility(View.GONE);
                    bottom_rating2.setVisibility(View.GONE);
                    bottom_rating.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                    lp4.setMargins(ViewUtils.dpToPx(55), 0, 0, 0);
                    ll_rating.setLayoutParams(lp4);
                }

                tv_cuidan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                ll_rating.setVisibility(View.VISIBLE);
                unenable_rating.setVisibility(View.GONE);
                bottom_rating.setIsIndicator(true);
                bottom_rating2.setIsIndicator(true);
                findViewById(R.id.orderbottom_line1).setVisibility(View.GONE);
                ll_rating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StationInfoActivity.start(SavedBetRecordInfoActivity.this, username);
                    }
                });
                chaodan_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        betRecordInfoFragment.reBet();
                    }
                });
                tv_orderagain.setVisibility(View.GONE);
                break;
            case 6:
                // Shows order-again only when the fragment has record data and its spChanged flag
                // is false; otherwise the bottom bar is hidden.
                if (betRecordInfoFragment.spChanged || betRecordInfoFragment.betRecordData == null) {
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    tv_orderagain.setVisibility(View.VISIBLE);
                    tv_orderagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            betRecordInfoFragment.reBet();
                        }
                    });
                }
                break;
            // Sets no visibility for the rating row, so it keeps whatever an earlier state gave
            // it.
            case 7:
                if (betRecordInfoFragment.isShuzicai()) {
                    chaodan_ll.setVisibility(View.VISIBLE);
                    bottom_rating2.setVisibility(View.VISIBLE);
                    bottom_rating.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) bottom_img_letter.getLayoutParams();
                    lp3.setMargins(ViewUtils.dpToPx(25), 0, ViewUtils.dpToPx(30), 0);
                    bottom_img_letter.setLayoutParams(lp3);
                    LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                    lp4.setMargins(ViewUtils.dpToPx(23), 0, ViewUtils.dpToPx(23), 0);
                    ll_rating.setLayoutParams(lp4);
                } else {
                    chaodan_ll.setVisibility(View.GONE);
                    bottom_rating2.setVisibility(View.GONE);
                    bottom_rating.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) ll_rating.getLayoutParams();
                    lp4.setMargins(ViewUtils.dpToPx(55), 0, 0, 0);
                    ll_rating.setLayoutParams(lp4);
                }

                tv_cuidan.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                chaodan_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        betRecordInfoFragment.reBet();
                    }
                });
                break;
            // Both buttons are shown with the same background and the first divider line is
            // restored. Their labels are left as previously set.
            case -1:
                tv_cuidan.setVisibility(View.VISIBLE);
                tv_cuidan.setBackgroundResource(R.drawable.betdetail_cancel);
                tv_cancel.setVisibility(View.VISIBLE);
                findViewById(R.id.orderbottom_line1).setVisibility(View.VISIBLE);
                tv_cancel.setBackgroundResource(R.drawable.betdetail_cancel);
                ll_rating.setVisibility(View.GONE);
                chaodan_ll.setVisibility(View.GONE);
                break;
            default:
                ll_bottom.setVisibility(View.GONE);
                break;
        }
        hideCancelButtons();
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * Does nothing while no phone number has arrived through setTitleAndHint.
     */
    @OnClick(R.id.betrecordinfo_img_call)
    void doCall(View view) {
        if (!StringUtils.isEmpty((Object) callPhone)) {
            betRecordInfoFragment.showCallDialog(callPhone, callName, "拨打电话");
        }

    }

    /**
     * Dispatches on the label set by setButtonState. Only the exact text 催单 requests a reminder;
     * any other text, including a label left unset by state 0, opens the edit dialog.
     */
    @OnClick(R.id.betrecordinfo_tv_cuidan)
    void doCuidan(View view) {
        if (tv_cuidan.getText().toString().equals("催单")) {
            betRecordInfoFragment.requestRemind();
        } else {
            betRecordInfoFragment.showEditDialog();
        }
    }

    /**
     * Only the exact text 取消预约 goes to handleCancel; any other label opens the ticket-check
     * dialog.
     */
    @OnClick(R.id.betrecordinfo_tv_cancelorder)
    void cancelOrder(View view) {
        if (tv_cancel.getText().toString().equals("取消预约")) {
            betRecordInfoFragment.handleCancel();
        } else {
            betRecordInfoFragment.showTicketCheckDialog();
        }
    }

    @OnClick(R.id.betrecordinfo_tv_bottomcancelorder)
    void bottomCancelOrder(View view) {

        // Only button value 1 triggers requestCancel; every other result is ignored.
        showConfirmDialog("确定取消预约?", "提示", new DialogCallback() {
            @Override
            public void onResult(int button) {
                switch (button) {
                    case 1: {
                        betRecordInfoFragment.requestCancel();
                    }
                    break;
                }
            }
        });
    }

    @OnClick(R.id.betrecordinfo_img_letter)
    void goPrivateMsg(View view) {
        // The fragment checks the user name itself before any message screen opens.
        betRecordInfoFragment.checkUserName();
    }

    @OnClick(R.id.betrecordinfo_btn_continuebuy)
    void doContinusBuy(View view) {
        betRecordInfoFragment.reBet();
    }

    /**
     * Stores the contact phone and name that doCall later passes to the fragment's call dialog.
     */
    @Override
    public void setTitleAndHint(String callPhone, String callName) {
        this.callPhone = callPhone;
        this.callName = callName;
    }

    @Override
    public void setShareVisible(boolean flag) {
        // Forwards the flag straight back to the fragment, which owns the share action.
        betRecordInfoFragment.setUserAction(flag);
    }

    @Override
    public void setButtonText(String text) {
        btn_continuebuy.setText(text);
    }

    @Override
    public void setRefreshable(boolean flag) {
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void setBottomText(String text) {
        // Kept on the fragment as pendingText, which state 4's rating listeners pass to
        // CommentActivity.
        betRecordInfoFragment.pendingText = text;
    }

    @Override
    public void setHintText(String text) {
        // Updates the fragment's copy and this activity's copy, so the comment and station screens
        // use the new name.
        betRecordInfoFragment.userName = text;
        username = text;
    }

    /**
     * Order matters: orderState must be stored and the fragment background updated before
     * initComponent reads the code.
     */
    @Override
    public void setTipText(String text) {
        betRecordInfoFragment.winCode = text;
        orderState = text;
        betRecordInfoFragment.updateWinBackground();
        initComponent();
    }

    /**
     * Maps the order state code to button work. "1" only hides cancel buttons, and "2" or "3"
     * apply state -1 only while the bottom bar is hidden. "5", "6", "9", "10" and "17" apply state
     * 6, and "11" applies 99, which lands in setButtonState's default branch. For example, "9"
     * calls setButtonState(6); unlisted codes change nothing.
     */
    public void initComponent() {
        switch (orderState) {
            case "1":
                hideCancelButtons();
                break;
            case "2":
            case "3":
                if (ll_bottom.getVisibility() == View.GONE) {
                    setButtonState(-1);
                }
                break;
            case "5":
            case "6":
            case "9":
            case "10":
            case "17":
                setButtonState(6);
                break;
            case "11":
                setButtonState(99);
                break;
        }
    }

    @Subscribe
    public void onEvent(BooleanHolder booleanHolder) {
        // Enabled events move to the last tab only once per activity, tracked by tabSwitched.
        // Disabled events move there every time.
        if (booleanHolder.isEnabled()) {
            if (!tabSwitched) {
                tabSwitched = true;
                // The last tab is the order-status tab when there are several tabs, and the only
                // page when the strip is hidden.
                mViewPager.setCurrentItem(mTabLayout.getTabCount() - 1);
            }

        } else {
            mViewPager.setCurrentItem(mTabLayout.getTabCount() - 1);
        }

    }

    @Subscribe
    public void onEvent(BetRecordChangedEvent event) {
        // Re-applies the button layout for the current orderState. That state is still "" until
        // setTipText has run.
        initComponent();
    }

    @Subscribe
    public void onEvent(ShareInfoEvent shareInfoEvent) {
        sharePopwindow.show(getToolbar());
    }

    @Override
    public void setCancelEnabled(boolean state) {
        // rl_continuebuy can be hidden again later by hideCancelButtons for launch status "0" or
        // "1".
        rl_continuebuy.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps fragments and titles in parallel lists indexed by page position; addFragment appends
     * to both, so they stay the same length. getItem returns the pre-built instances.
     * FragmentPagerAdapter calls it only when no fragment is already attached for that page, which
     * is why a restore needs the lookup in onCreate.
     */
    static class BetRecordAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        public BetRecordAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
