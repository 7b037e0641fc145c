/*
 * Runs the step-rewards screen. It starts StepIntentService, shows distance-based figures computed
 * from today's locally stored step record, and fills the rest of the page from a server call in
 * initComponent. initComponent is the central refresh: a card purchase, a deposit attempt and a
 * confirmed verification each call it again, so the prop icons, bag button, five-day progress and
 * step pager are redrawn from fresh data. Server replies are judged by a code string, with "0000"
 * meaning success. Requests run on the IO scheduler and deliver on the main thread, so the UI work
 * inside each consumer happens there.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.databinding.SportswinBinding;
import com.sylevo.cp365.callbacks.VerifyCallback;
import com.sylevo.cp365.caibodata.OtherStepInfo;
import com.sylevo.cp365.caibodata.ReceiveFragment;
import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.caibodata.StepCardPayData;
import com.sylevo.cp365.customview.IdentifyDialog;
import com.sylevo.cp365.customview.LotteryPopup;
import com.sylevo.cp365.customview.PrizeDialog;
import com.zentarex.control.SuccessDialog;
import com.sylevo.cp365.customview.VerifyCodeDialog;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.provider.StepDao;
import com.sylevo.cp365.service.StepIntentService;
import com.sylevo.cp365.ui.fragment.SportsWinCurrentStepFragment;
import com.sylevo.cp365.ui.fragment.SportsWinStepHistoryFragment;
import com.sylevo.cp365.ui.fragment.SportswinRankFragment;

import com.valrovo.corelib.util.callback.DialogCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportsWinActivity extends BaseActivity {

    /**
     * Asks the server to move the reward into the bag, identifying the device by its device id
     * joined to the IMSI. Code "0000" shows a success dialog. Code "0009" shows a prize dialog
     * whose confirm button repeats the request with flag "Y". Any other code toasts the server
     * message. Whatever the outcome, initComponent then reloads the page. The deposit button calls
     * this with "", so a "0009" reply leads to a second request carrying "Y".
     */
    private void showGoldAmount(final String flag) {
        // compose(bindToLifecycle()) ties the reply to the activity's lifecycle, so the dialogs
        // below are not raised for an activity that has gone away.
        dataService.receiveFragment(CaiboApp.getInstance().getCurrentAccount().userId, CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getDeviceId2() + CaiboApp.getInstance().getImsi(),flag)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<ReceiveFragment>() {
            @Override
            public void accept(ReceiveFragment fragment) {
                if (fragment != null && "0000".equals(fragment.getCode())) {
                    successDialog = new SuccessDialog(SportsWinActivity.this);
                    successDialog.show();
                }else if("0009".equals(fragment.getCode())){

                    prizeDialog = new PrizeDialog(SportsWinActivity.this, new VerifyCallback() {
                        @Override
                        public void onConfirmed() {

                            // The repeat request is sent before the dialog is dismissed. Its reply
                            // drives its own dialog or toast and another refresh.
                            showGoldAmount("Y");
                            prizeDialog.dismiss();
                        }
                    });
                    prizeDialog.show();

                } else {

                    showToast(fragment.getMessage());

                }
                // Runs for every reply code, so the balance and bag state always show what the
                // server now holds.
                initComponent();
            }
        }, new ErrorConsumer(this));

    }

    /**
     * Two-page pager for the step area. Pages are stored with history first and the current day
     * second, whatever order the constructor arguments take. So position 0 is history, and
     * initComponent selects position 1 to open on the current day.
     */
    private static class StepPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments = new ArrayList();

        public StepPagerAdapter(FragmentManager fm, Fragment stepFragment, Fragment historyStepFragment) {
            super(fm);
            fragments.add(historyStepFragment);
            fragments.add(stepFragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Titles are looked up by the same position as the fragments, so the two lists must stay in
     * step: today's step ranking at 0 and the prize ranking at 1.
     */
    private static class RankListPagerAdapter extends FragmentPagerAdapter {
        String[] titles = new String[]{"今日步数排行", "彩金排行榜"};

        List<SportswinRankFragment> fragments = new ArrayList();

        public RankListPagerAdapter(FragmentManager fm, SportswinRankFragment today, SportswinRankFragment total) {
            super(fm);
            fragments.add(today);
            fragments.add(total);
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
     * Click handler for one multiplier card, "2", "3" or "4". It is an inner class because the
     * purchase uses the activity's dataService, its confirm dialog and currentStepFragment. The
     * confirm message embeds the gold price passed in.
     */
    public class StepCardClickListener implements View.OnClickListener {
        String cardNumber;
        String message;

        public StepCardClickListener(String cardNumber, String gold) {
            this.cardNumber = cardNumber;
            this.message = "您需支付" + gold + "金币购买此道具!";
        }

        @Override
        public void onClick(View v) {
            // The dialog title shows the multiplier. Nothing is sent unless the dialog reports
            // which == 1.
            showConfirmDialog(message, "今日步数x" + cardNumber, new DialogCallback() {
                @Override
                public void onResult(int which) {
                    if (which == 1) {
                        dataService.payStepCard(getCurrentUserId(), getUserName(), cardNumber)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<StepCardPayData>() {
                                    @Override
                                    public void accept(StepCardPayData stepCardPay) {
                                        if (stepCardPay != null) {
                                            showToast(stepCardPay.getMessage());
                                            // On "0000" the page reloads and the current-step
                                            // fragment gets the new multiplier at once. The reload
                                            // is asynchronous, so setProps acts on the fragment
                                            // shown now, and initComponent later replaces that
                                            // fragment with one built from the server's card
                                            // number.
                                            if(stepCardPay.getCode().equals("0000")){
                                                initComponent();
                                                currentStepFragment.setProps(cardNumber);
                                            }
                                        }
                                    }
                                }, new ErrorConsumer(SportsWinActivity.this));


                    }
                }
            });


        }
    }

    /**
     * Help page opened by the popup's play-rules entry in onCreate.
     */
    public static String helpUrl = "http://www.sportswin.example/jibuqi/andno.shtml";

    SportswinBinding binding;

    LotteryPopup actionPopup;
    /**
     * Card listeners are attached only in the same callback that assigns this field, so it is set
     * by the time a card can be clicked.
     */
    SportsWinCurrentStepFragment currentStepFragment;
    SportsWinStepHistoryFragment stepHistoryFragment;

    IdentifyDialog authDialog;
    VerifyCodeDialog confirmDialog;
    SuccessDialog successDialog;
    PrizeDialog prizeDialog;

    /**
     * Fills the parts of the page that don't depend on the server: the pager indicator images, the
     * figures derived from today's stored steps, the embedded rank tabs and two navigation
     * buttons.
     */
    private void setupViews() {
        // Today's date as yyyyMMdd is passed with the user id to StepDao to find the day's record.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        String now = f.format(new Date());
        binding.indicator
                .setNormalImage(AgreementHelper.getImage(this, R.drawable.sportswin_indicator_normal))
                .setSelectedImage(AgreementHelper.getImage(this, R.drawable.sportswin_indicator_selected));

        Step step = StepDao.getInstance(this).getStep(getCurrentUserId(), now);
        if (step != null) {
            DecimalFormat df = new DecimalFormat("0.00");
            //步数 × 170cm × 0.45 换算为公里数
            String kilocalorie = df.format(step.getNumber() * 170 * 0.45 / 100000);
            // The rounded text is parsed back, so the later figures start from the two-decimal
            // value, not the raw product.
            double calorie = Double.parseDouble(kilocalorie);
            String price = df.format(calorie * 50);
            String olympicPrice = df.format(calorie * 60 * 1.036);
            String europeanPrice = df.format(Double.valueOf(Double.parseDouble(price) / 9).intValue());
            binding.tvCalories.setText(olympicPrice);
            binding.tvGram.setText(europeanPrice);
            binding.tvKilos.setText(kilocalorie);
        } else {
            binding.tvCalories.setText("0");
            binding.tvGram.setText("0");
            binding.tvKilos.setText("0");
        }

        binding.sportswinExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getJingcaiFootballIntent(SportsWinActivity.this, "",false));
            }
        });

        // The step ranking (first argument false) goes first and the prize ranking (true) second,
        // matching the adapter's title order.
        SportswinRankFragment stepRank = SportswinRankFragment.newInstance(false, false);
        SportswinRankFragment total = SportswinRankFragment.newInstance(true, false);
        RankListPagerAdapter adapter = new RankListPagerAdapter(getSupportFragmentManager(), stepRank, total);
        binding.sportswinRankViewpager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.sportswinRankViewpager);

        binding.sportswinInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), SportswinInfoActivity.class));
            }
        });

    }

    /**
     * Loads the user's reward state and redraws every server-driven part of the page. Nothing
     * changes unless the reply is non-null with code "0000". It is called from onCreate and again
     * after a successful purchase, after each deposit reply and after a confirmed verification.
     * Each successful call builds fresh step fragments and a new pager adapter.
     */
    public void initComponent() {
        dataService.getOtherStepInfo(getCurrentUserId(), getUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new Consumer<OtherStepInfo>() {
                    @Override
                    public void accept(OtherStepInfo info) {
                        if (info != null && info.getCode().equals("0000")) {

                            binding.sportswinConvertion.setText(info.getData().getConversions());
                            binding.sportswinBalance.setText("可用彩金:" + info.getData().getAmount_Total());

                            // All three card icons and listeners are reset first, so a card state
                            // from an earlier refresh does not linger.
                            binding.sportswinDoubleprops.setImageResource(R.drawable.sportswin_doubleprops_normal);
                            binding.sportswinTripleprops.setImageResource(R.drawable.sportswin_tripleprops_normal);
                            binding.sportswinFourprops.setImageResource(R.drawable.sportswin_fourprops_normal);
                            binding.sportswinDoubleprops.setOnClickListener(null);
                            binding.sportswinTripleprops.setOnClickListener(null);
                            binding.sportswinFourprops.setOnClickListener(null);


                            String cardnum = info.getData().getNumCard();//判断翻倍卡使用情况上线为4
                            // A switch on a null String throws NullPointerException, so null
                            // becomes "" and falls into the default branch.
                            if (cardnum == null) {
                                cardnum = "";
                            }
                            // Cases "2", "3" and "4" highlight the card in use and leave all three
                            // cards without listeners. Any other value, including "", makes all
                            // three purchasable at the prices the server sent.
                            switch (cardnum) {
                                case "2":
                                    binding.sportswinDoubleprops.setImageResource(R.drawable.sportswin_doubleprops_enable);
                                    break;
                                case "3":
                                    binding.sportswinTripleprops.setImageResource(R.drawable.sportswin_tripleprops_enable);
                                    break;
                                case "4":
                                    binding.sportswinFourprops.setImageResource(R.drawable.sportswin_fourprops_enable);
                                    break;
                                default:
                                    binding.sportswinDoubleprops.setOnClickListener(new StepCardClickListener("2", info.getData().getNumCardValueTwo()));
                                    binding.sportswinTripleprops.setOnClickListener(new StepCardClickListener("3", info.getData().getNumCardValueThree()));
                                    binding.sportswinFourprops.setOnClickListener(new StepCardClickListener("4", info.getData().getNumCardValueFour()));
                                    break;
                            }
                            //0:存入 1:明日再来 2:昨日未达标
                            String isget = info.getData().getIsGet();
                            // Values other than "0", "1" and "2" leave the button as the layout or
                            // an earlier refresh set it.
                            if(!TextUtils.isEmpty(isget)) {
                                switch (isget) {
                                    case "0":
                                        binding.sportswinBlessingbag.setText("存入福袋");

                                        binding.sportswinBlessingbag.setBackgroundResource(R.drawable.sportswin_savetoblessingbag_enable);

                                        binding.sportswinBlessingbag.setEnabled(true);
                                        binding.sportswinBlessingbag.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // An empty flag marks the first attempt. A "0009"
                                                // reply leads to the retry with "Y" inside
                                                // showGoldAmount.
                                                showGoldAmount("");

                                            }
                                        });
                                        break;
                                    case "1":
                                    case "2":
                                        binding.sportswinBlessingbag.setBackgroundResource(R.drawable.sportswin_savetoblessingbag_normal);
                                        binding.sportswinBlessingbag.setEnabled(false);
                                        binding.sportswinBlessingbag.setText(isget.equals("1") ? "明日再来" : "昨日未达标");
                                        break;
                                }
                            }


                            // A lacksize of zero overrides whatever the isget branch set and turns
                            // the button into the claim action. The day progress below is redrawn
                            // only when lacksize is present.
                            if (!TextUtils.isEmpty(info.getData().getLacksize())) {
                                if (Integer.parseInt(info.getData().getLacksize()) == 0) {
                                    binding.sportswinBlessingbag.setEnabled(true);
                                    binding.sportswinBlessingbag.setText("领取福袋");
                                    binding.sportswinBlessingbag.setBackgroundResource(R.drawable.sportswin_savetoblessingbag_enable);
                                    binding.sportswinBlessingbag.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Claiming needs both a bound mobile number and
                                            // completed authentication. Only then is a
                                            // verification code requested, and its confirmation
                                            // reloads the page. Otherwise the identity dialog
                                            // leads to startAuthentication.
                                            if (CaiboApp.getInstance().getCurrentAccount().isBindMobile() && CaiboApp.getInstance().getCurrentAccount().isAuthentication()) {
                                                confirmDialog = new VerifyCodeDialog(SportsWinActivity.this, new VerifyCallback() {
                                                    @Override
                                                    public void onConfirmed() {
                                                        initComponent();
                                                    }
                                                });
                                                confirmDialog.show();


                                            } else {
                                                authDialog = new IdentifyDialog(SportsWinActivity.this, new VerifyCallback() {
                                                    @Override
                                                    public void onConfirmed() {
                                                        startAuthentication((byte) 3, false);
                                                    }
                                                });
                                                authDialog.show();
                                            }

                                        }
                                    });
                                }


                                // All five days are cleared before marking, so a list shorter than
                                // last time does not leave stale days.
                                resetDayProgress();

                                // Entry i marks day i + 1. For example, three entries fill days
                                // one to three with their amounts and leave days four and five
                                // reset. Entries past the fifth match no case and are ignored. Day
                                // five has no dash image to fill.
                                for (int i = 0; i < info.getData().getRanklist().size(); i++) {
                                    OtherStepInfo.DataEntity.RanklistEntity rank = info.getData().getRanklist().get(i);
                                    switch (i + 1) {
                                        case 1:
                                            binding.sportswinDayone.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_daycomplete, 0, 0);
                                            binding.sportswinDashDayone.setImageResource(R.drawable.sportswin_progress_full);
                                            binding.sportswinDayone.setText(rank.getAmount() + "彩金");
                                            break;
                                        case 2:
                                            binding.sportswinDaytwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_daycomplete, 0, 0);
                                            binding.sportswinDashDaytwo.setImageResource(R.drawable.sportswin_progress_full);
                                            binding.sportswinDaytwo.setText(rank.getAmount() + "彩金");
                                            break;
                                        case 3:
                                            binding.sportswinDaythree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_daycomplete, 0, 0);
                                            binding.sportswinDashDaythree.setImageResource(R.drawable.sportswin_progress_full);
                                            binding.sportswinDaythree.setText(rank.getAmount() + "彩金");
                                            break;
                                        case 4:
                                            binding.sportswinDayfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_daycomplete, 0, 0);
                                            binding.sportswinDashDayfour.setImageResource(R.drawable.sportswin_progress_full);
                                            binding.sportswinDayfour.setText(rank.getAmount() + "彩金");
                                            break;
                                        case 5:
                                            binding.sportswinDayfive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_dayfive_complete, 0, 0);
                                            binding.sportswinDayfive.setText(rank.getAmount() + "彩金");
                                            break;
                                    }
                                }
                            }

                            // The current page receives the estimated amount and the card number.
                            // The history page receives the history rank list.
                            currentStepFragment = SportsWinCurrentStepFragment.newInstance(info.getData().getEstAmount(), info.getData().getNumCard());
                            stepHistoryFragment = SportsWinStepHistoryFragment.newInstance(info.getData().getHistoryRanklist());

                            StepPagerAdapter pagerAdapter = new StepPagerAdapter(getSupportFragmentManager(), currentStepFragment, stepHistoryFragment);
                            binding.sportswinStepviewpager.setAdapter(pagerAdapter);
                            binding.indicator.setPager(binding.sportswinStepviewpager);
                            // getCount() − 1 is 1, the current-step page, which leaves history one
                            // swipe back.
                            binding.sportswinStepviewpager.setCurrentItem(pagerAdapter.getCount() - 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Returns the five-day strip to its unearned look: default icons, empty labels and empty
     * dashes on the four connectors. Day five has no connector.
     */
    public void resetDayProgress() {

        binding.sportswinDayone.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_dayone, 0, 0);
        binding.sportswinDaytwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_daytwo, 0, 0);
        binding.sportswinDaythree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_daythree, 0, 0);
        binding.sportswinDayfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_dayfour, 0, 0);
        binding.sportswinDayfive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sportswin_dayfive_normal, 0, 0);

        binding.sportswinDayone.setText("");
        binding.sportswinDaytwo.setText("");
        binding.sportswinDaythree.setText("");
        binding.sportswinDayfour.setText("");
        binding.sportswinDayfive.setText("");

        binding.sportswinDashDayone.setImageResource(R.drawable.sportswin_progress_empty);
        binding.sportswinDashDaytwo.setImageResource(R.drawable.sportswin_progress_empty);
        binding.sportswinDashDaythree.setImageResource(R.drawable.sportswin_progress_empty);
        binding.sportswinDashDayfour.setImageResource(R.drawable.sportswin_progress_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sportswin);
        startService(new Intent(this, StepIntentService.class));
        setTitle("步步为赢");
        // This call only subscribes. Its reply arrives later on the main thread, after setupViews
        // has run.
        initComponent();
        setupViews();
        actionPopup = new LotteryPopup(this, new LotteryPopup.PopupListener() {
            @Override
            public void onRecordClick(View v) {
                Intent intent;
                // The record entry sends logged-out users to login instead of the bet records.
                if (!isLoggedIn()) {
                    intent = new Intent(SportsWinActivity.this, LoginActivity.class);

                } else {
                    intent = BetRecordActivity.newChangeIntent(SportsWinActivity.this, "全部预约", "1");
                }
                startActivity(intent);
            }

            @Override
            public void onPlaywayClick(View v) {
                Intent intent = CustomWebActivity.createWebIntent(SportsWinActivity.this, helpUrl, "常见问题");
                startActivity(intent);

            }
        });


        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Hides the title once the content has scrolled further than the toolbar is tall.
                // For example, with a 150 px toolbar, scrollY 151 hides it and 150 shows it.
                int scrollY = binding.scrollView.getScrollY();
                int scrollX = binding.scrollView.getScrollX();
                binding.treasuretitle.setVisibility(scrollY > getToolbar().getHeight() ? View.GONE : View.VISIBLE);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_footballgame, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_footballgame:
                // Logged-out users go to login and the event is consumed. Otherwise the popup
                // toggles below the toolbar.
                if (!isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return true;
                }
                if (actionPopup.isShowing()) {
                    actionPopup.dismiss();

                } else {
                    actionPopup.showAsDropDown(getToolbar());
                }

        }
        // Reached for every item, including after the popup toggles, so the parent's result is
        // returned then.
        return super.onOptionsItemSelected(item);
    }



}
