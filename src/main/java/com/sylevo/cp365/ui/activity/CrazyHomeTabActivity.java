/*
 * Hosts the app's main tabbed home screen, where a bottom TabLayout drives a ViewPager of
 * fragments and restyles the toolbar and status bar for each tab. onCreate builds the fragment
 * list, titles and icons as parallel arrays indexed by tab position, wires the tab listeners, and
 * then starts the startup work: a background service, either the logged-in status check or the
 * anonymous-id request, stored red-packet dialogs and a style fetch. Red-packet dialogs come from
 * the server response or from '&'-separated strings kept in preferences, and each stored string is
 * cleared once read. Back presses step back to the first tab and then use a two-press exit that
 * restarts the app through a posted event and a dummy activity. Event-bus handlers let other
 * screens reopen this one, jump to a page or show a message dialog.
 */
package com.sylevo.cp365.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.caibo.service.BackgroundTaskManager;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.caibodata.UnLoginData;
import com.sylevo.cp365.customview.BlurringView;
import com.sylevo.cp365.customview.ChuanfaDialog;
import com.sylevo.cp365.customview.ResultDialog;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.model.BooleanFlag;
import com.sylevo.cp365.model.ModeConfig;
import com.sylevo.cp365.model.NameHolder;
import com.sylevo.cp365.model.RestartHomeEvent;
import com.sylevo.cp365.ui.fragment.CrazySportsGuessFragment;
import com.sylevo.cp365.ui.fragment.HomeRecommendFragment;
import com.sylevo.cp365.ui.fragment.SportsExpertFragment;
import com.sylevo.cp365.ui.fragment.SportsPersonCenterFragment;
import com.sylevo.cp365.ui.fragment.SportsScheduleFragment;
import com.zentarex.common.core.helper.DeviceUtil;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.HongbaoDialog;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Also receives the selection callback from ChuanfaDialog, though its handler only checks the size
 * of the list.
 */
public class CrazyHomeTabActivity extends BaseActivity implements ChuanfaDialog.OnChuanfaSelectListener
{
    @BindView(R.id.hometab_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.hometab_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;
    @BindView(R.id.hometab_img_title)
    ImageView img_title;
    @BindView(R.id.hometab_tv_title)
    TextView tv_title;
    @BindView(R.id.home_img_search)
    ImageView img_search;
    @BindView(R.id.home_img_plus)
    ImageView img_plus;

    @BindView(R.id.scorelivetab)
    TabLayout scoreLiveTab;
    @BindView(R.id.rl_root_view)
    RelativeLayout rootView;
    @BindView(R.id.scorelive_layout)
    FrameLayout scoreliveLayout;
    @BindView(R.id.scorelivetab_indicator)
    ImageView indicator;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;

    @BindView(R.id.tv_post_circle)
    TextView tvPostCircle;
    @BindView(R.id.tv_post_ugc)
    TextView tvPostUgc;

    /**
     * Horizontal pixel positions for the score-live indicator image under the first and second
     * score tabs, computed once in onCreate from screenWidth.
     */
    int indicatorXFirst;
    int indicatorXSecond;
    int screenWidth;

    /**
     * The five page fragments are created once in onCreate, and their order in fragmentList
     * decides which tab each one sits under.
     */
    SportsExpertFragment expertFragment;
    HomeRecommendFragment recommendFragment;
    SportsPersonCenterFragment personCenterFragment;
    CrazySportsGuessFragment guessFragment;
    SportsScheduleFragment scheduleFragment;
    private boolean shouldRefresh = false;
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Must stay index-aligned with fragmentList and the icon array in onCreate; onCreate swaps it
     * for a three-entry array in the reduced layout.
     */
    String[] tabTitles = new String[]{"首页", "竞猜", "预测", "赛事", "我的"};

    /**
     * Fetches a style value and caches the first data entry under "key_details_css". Nothing is
     * stored unless the code is "0000" and the list has at least one element, and failures are
     * dropped silently.
     */
    private void loadDetailsCss() {
        CrazyApi.getDetailsCss()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        if (crazyState != null && "0000".equals(crazyState.getCode())) {
                            if (crazyState.getData().size() > 0) {
                                PreferenceUtil.put(CrazyHomeTabActivity.this, "key_details_css", crazyState.getData().get(0));
                            }

                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        // errors are ignored here
                    }
                });
    }


    /**
     * Refreshes the logged-in user's server-side state using the current account's userName. Work
     * runs on a new thread and results come back on the main thread, because the handler touches
     * dialogs and starts activities.
     */
    private void loadLoginStatus() {
        String phone = CaiboApp.getInstance().getCurrentAccount().userName;
        CrazyApi.getUserStatus(phone)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSaveData>() {
                    @Override
                    public void accept(LoginSaveData saveData) {
                        // A user_status of "0" ends the session: the account is logged out and the
                        // login screen opened. Any other value, including empty, falls through to
                        // saving the returned data.
                        if (!TextUtils.isEmpty(saveData.user_status) && saveData.user_status.equals("0")) {
                            CaiboApp.getInstance().logout();
                            Intent intent = new Intent(CrazyHomeTabActivity.this, LoginActivity.class);
                            startActivity(intent);
                            showToast("您的账号已被锁定，请联系客服");
                        } else {
                            CaiboApp.getInstance().saveLoginData(saveData);
                            PreferenceUtil.put(CrazyHomeTabActivity.this, "iso2oversion", saveData.isO2OVersion);
                            PreferenceUtil.put(CrazyHomeTabActivity.this, "addictSwitch", saveData.addictSwitch);
                            PreferenceUtil.put(CrazyHomeTabActivity.this, "issetpwd", saveData.isForgetPD);
                            // The access token from the response is what gets stored through
                            // savePassword, replacing any earlier value.
                            CaiboApp.getInstance().savePassword(saveData.accesstoken);
                            // A result of "0" carries a message for the user, shown in a
                            // ResultDialog alongside any red-packet dialog below.
                            if ("0".equals(saveData.result)) {
                                ResultDialog resultDialog = new ResultDialog(CrazyHomeTabActivity.this, saveData.resultMsg);
                                resultDialog.show();
                            }

                            if (saveData.hongbaoMsg != null) {
                                // Arguments follow the same order as the stored-string variant in
                                // showPendingHongbao: award info, button info, whether button info
                                // is non-empty, whether show type is "1", and then return type,
                                // topic ID and lottery ID.
                                final HongbaoDialog df = new HongbaoDialog(
                                        CrazyHomeTabActivity.this,
                                        saveData.hongbaoMsg.getAwardInfo(),
                                        saveData.hongbaoMsg.getButtonInfo(),
                                        !StringUtils.isEmpty((Object) saveData.hongbaoMsg.getButtonInfo()),
                                        saveData.hongbaoMsg.getShowtype().equals("1"),
                                        saveData.hongbaoMsg.getFunction().getReturnType(),
                                        saveData.hongbaoMsg.getFunction().getTopicID(),
                                        saveData.hongbaoMsg.getFunction().getLotteryID()
                                );
                                // Show type "2" pins the dialog to the top centre, and every other
                                // value centres it.
                                if (saveData.hongbaoMsg.getShowtype().equals("2")) {
                                    df.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                } else {
                                    df.getWindow().setGravity(Gravity.CENTER);
                                }
                                df.show();
                                // The dialog's handler gets message 3 one second after the dialog
                                // is shown.
                                df.handler.sendEmptyMessageDelayed(3, 1000);

                                // Only return type "2" replaces the button and view click actions.
                                // For other types the dialog keeps whatever click behaviour it
                                // sets up itself.
                                if (saveData.hongbaoMsg.getFunction().getReturnType().equals("2")) {
                                    df.actionButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!isLoggedIn()) {
                                                Intent intent = new Intent(CrazyHomeTabActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                df.dismiss();
                                            } else {
                                                // authType is a field inherited from the base class
                                                // and is set before startAuthentication so later
                                                // handling sees the same value.
                                                authType = 51;
                                                startAuthentication(authType, false);
                                                df.dismiss();
                                            }
                                        }
                                    });
                                    df.actionView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!isLoggedIn()) {
                                                Intent intent = new Intent(CrazyHomeTabActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                df.dismiss();
                                            } else {
                                                authType = 51;
                                                startAuthentication(authType, false);
                                                df.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // errors are ignored here
                    }
                });
    }

    /**
     * Posts a BooleanFlag on the default EventBus before launching DummyActivity and finishing, so
     * subscribers hear about the restart while this activity is still alive.
     */
    private void restartApp() {
        EventBus.getDefault().post(new BooleanFlag());
        startActivity(new Intent(this, DummyActivity.class));
        finish();
    }


    /**
     * Broadcasts the launcher's legacy install-shortcut intent, carrying the app name and icon
     * resources from AgreementHelper and this package's own launch intent as the target.
     */
    public void createShortcut() {
        Intent shortCutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        String name = getString(AgreementHelper.getAppNameRes());
        shortCutintent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, AgreementHelper.getAppIconRes()));
        shortCutintent.putExtra("android.intent.extra.shortcut.NAME", name);
        shortCutintent.putExtra("android.intent.extra.shortcut.INTENT", getPackageManager().getLaunchIntentForPackage(getPackageName()));
        sendBroadcast(shortCutintent);
    }

    /**
     * Selecting a tab by index goes through the tab listener set in onCreate, which moves the
     * pager and restyles the bars; an index outside the tab count makes getTabAt return null.
     */
    public void selectTab(int i) {
        mTablayout.getTabAt(i).select();
    }

    @Override
    public void onChuanfaSelected(ArrayList<String> list) {
        // Only enforces the limit of five choices by toasting; the list itself is not stored here.
        if (list.size() > 5) {
            showToast("最多只能选择5个串法");
        }
    }

    /**
     * Applies the toolbar title, title image, toolbar colour and status-bar colour for the given
     * page position. The mapping depends on initComponent because positions shift between the
     * three-tab and five-tab layouts, and positions with no case are left as they are.
     */
    public void updateTabStyle(int pos) {
        if (initComponent()) {
            switch (pos) {
                case 0:
                    tv_title.setText("");
                    img_title.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(0xffffffff);
                    // setStatusBarColor exists only from API 21, and the window must draw system
                    // bar backgrounds for the colour to take effect.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(0xff000000);
                    }
                    break;
                case 1:
                    tv_title.setText("比分");
                    img_title.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.color_crazy);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.color_crazy));
                    }
                    break;
                case 2:
                    tv_title.setText("");
                    img_title.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.color_crazy);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.color_crazy));
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (pos) {
                case 0:
                    tv_title.setText("");
                    img_title.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(0xffffffff);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(0xff000000);
                    }
                    break;
                case 1:
                    tv_title.setText("疯狂竞猜");
                    img_title.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.color_crazy);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.color_crazy));
                    }
                    break;
                case 2:
                    tv_title.setText("喂饼预测");
                    img_title.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.color_crazy);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.color_crazy));
                    }
                    break;
                case 3:
                    tv_title.setText("比分");
                    img_title.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.color_crazy);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.color_crazy));
                    }
                    break;
                case 4:
                    tv_title.setText("");
                    img_title.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(R.color.color_crazy);
                    if (Build.VERSION.SDK_INT >= 21) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.color_crazy));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compares two fixed literals that differ, so it returns false and onCreate builds the
     * five-tab layout; every layout check in this class routes through this method.
     */
    public boolean initComponent() {
        return "27001801003".equals("27001800999");
    }

    /**
     * Falls back to the current time in milliseconds when no device ID is available, so the
     * fallback value differs from call to call.
     */
    public String getUniqueId() {
        String uniqueId = DeviceUtil.getDeviceId();
        if (uniqueId == null) {
            uniqueId = "" + System.currentTimeMillis();
        }
        return uniqueId;
    }

    /**
     * For users who are not logged in, requests an anonymous ID keyed by getUniqueId and stores it
     * on the application only when the response code is "1".
     */
    public void loadUnLoginInfo() {
        CrazyApi.getUnLoginId(getUniqueId())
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
     * Shows a red-packet dialog saved earlier as a '&'-separated string under "initmachongbao", at
     * most once while "checkhongbao" is unset. For example, "award&2&btn&2&t1&l1" splits into six
     * fields, so it shows at the top with the login/authentication click actions.
     */
    public void showPendingHongbao() {
        if (!PreferenceUtil.getBoolean(this, "checkhongbao")) {
            String initSMSMsg = PreferenceUtil.getString(this, "initmachongbao");
            // String.split drops trailing empty fields, so a string ending in "&&" yields fewer
            // than six parts and no dialog; an empty stored string yields a single empty element.
            String[] hongbaomsg = initSMSMsg.split("&");
            Logger.log("HONGBAOMSG", "hongbaomsg.length = " + hongbaomsg.length);

            // Empty middle fields are replaced by the text "null" so that the equals calls below
            // never see an empty value in place of a code.
            for (int t = 0; t < hongbaomsg.length; ++t) {
                if (StringUtils.isEmpty((Object) hongbaomsg[t])) {
                    hongbaomsg[t] = "null";
                }
            }

            // Exactly six fields are required; any other count skips the dialog but still reaches
            // the clearing step below.
            if (hongbaomsg.length == 6) {
                final HongbaoDialog df = new HongbaoDialog(CrazyHomeTabActivity.this,
                        hongbaomsg[0],
                        hongbaomsg[2],
                        !StringUtils.isEmpty((Object) hongbaomsg[2]),
                        hongbaomsg[1].equals("1"),
                        hongbaomsg[3],
                        hongbaomsg[4],
                        hongbaomsg[5]);
                if (hongbaomsg[1].equals("2")) {
                    df.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    df.getWindow().setGravity(Gravity.CENTER);
                }

                df.show();
                df.handler.sendEmptyMessageDelayed(3, 1000);

                if (hongbaomsg[3].equals("2")) {
                    df.actionButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            if (!isLoggedIn()) {
                                Intent intent = new Intent(CrazyHomeTabActivity.this, LoginActivity.class);
                                startActivity(intent);
                                df.dismiss();
                            } else {
                                authType = 51;
                                startAuthentication(authType, false);
                                df.dismiss();
                            }
                        }
                    });
                    df.actionView.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            if (!isLoggedIn()) {
                                Intent intent = new Intent(CrazyHomeTabActivity.this, LoginActivity.class);
                                startActivity(intent);
                                df.dismiss();
                            } else {
                                authType = 51;
                                startAuthentication(authType, false);
                                df.dismiss();
                            }
                        }

                    });
                }
            }
        }

        // Runs whether or not a dialog was shown, so a stored message is consumed once and later
        // calls skip the parsing entirely.
        PreferenceUtil.put(this, "initmachongbao", "");
        PreferenceUtil.put(this, "checkhongbao", true);
    }

    /**
     * Shown only on the first confirmed exit. Both buttons clear "isfirstquit" so the prompt does
     * not return, and only the positive button also installs the shortcut before restarting.
     */
    public void showExitConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.createshortcut)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createShortcut();
                        PreferenceUtil.put(CrazyHomeTabActivity.this, "isfirstquit", false);
                        restartApp();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceUtil.put(CrazyHomeTabActivity.this, "isfirstquit", false);
                        restartApp();
                    }
                })
                .show();

    }

    /**
     * The channel editor requires a login; guests are sent to the login screen instead and no
     * analytics alias is recorded.
     */
    @OnClick(R.id.home_img_plus)
    void goEditChannel() {
        if (isLoggedIn()) {
            bindAnalyticsAlias("event_home_channelrank");
            Intent intent = new Intent(CrazyHomeTabActivity.this, CrazyChannelEditActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(CrazyHomeTabActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.home_img_search)
    void goSearch() {
        bindAnalyticsAlias("event_home_search");
        Intent intent = new Intent(CrazyHomeTabActivity.this, CrazySearchActivity.class);
        startActivity(intent);
    }


    /**
     * Time of the last back press that showed the exit hint. Starting at zero means the first
     * press on the first page always shows the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Back on any page other than the first jumps to it without animation. On the first page, two
     * presses within 2000 ms exit: a press at 10000 then 11500 exits, while 10000 then 12500 just
     * shows the hint again.
     */
    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, false);
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(getString(R.string.pressonemoreforexit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // The first confirmed exit opens the shortcut prompt, and later exits restart
                // directly.
                if ((Boolean.valueOf(PreferenceUtil.getBoolean(this, "isfirstquit")))) {
                    showExitConfirmDialog();
                } else {
                    restartApp();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ViewUtils.getScreenWidth();
        setContentView(R.layout.activity_crazyhometab);
        // A translucent window format is set right after the content view, before the toolbar and
        // pager are configured.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);


        expertFragment = SportsExpertFragment.newInstance();
        recommendFragment = HomeRecommendFragment.newInstance();
        guessFragment = CrazySportsGuessFragment.newInstance();
        personCenterFragment = SportsPersonCenterFragment.newInstance();
        scheduleFragment = SportsScheduleFragment.newInstance();

        // The schedule fragment gets the score-live TabLayout from this activity's layout before
        // it is added to the pager.
        scheduleFragment.setTabLayout(scoreLiveTab);

        fragmentList.add(recommendFragment);

        // Guess and expert pages are inserted only in the five-tab layout, which keeps schedule
        // and personal centre at positions 3 and 4 there and at 1 and 2 otherwise.
        if (!initComponent()) {
            fragmentList.add(guessFragment);
            fragmentList.add(expertFragment);
        }

        fragmentList.add(scheduleFragment);
        fragmentList.add(personCenterFragment);
        // Icons are matched to tabs by index in the loop below, so this array must be at least as
        // long as the tab count.
        int[] tabIcons = new int[]
                {
                        R.drawable.sport_hometab_home,
                        R.drawable.sport_hometab_guessing,
                        R.drawable.sport_hometab_expert,
                        R.drawable.sport_hometab_match,
                        R.drawable.sport_hometab_mine
                };
        if (initComponent()) {
            tabIcons = new int[]
                    {
                            R.drawable.sport_hometab_home,
                            R.drawable.sport_hometab_match,
                            R.drawable.sport_hometab_mine
                    };
            tabTitles = new String[]{"首页", "赛事", "我的"};
        }
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles));
        // Keeping as many offscreen pages as there are fragments keeps every page's view alive
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mTablayout.setupWithViewPager(mViewPager);


        // Runs after setupWithViewPager so that the tabs already exist; getTabAt would return null
        // before that.
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            mTablayout.getTabAt(i).setIcon(tabIcons[i]);
            ViewUtils.setTabBottomMargin(ViewUtils.dpToPx(3), mTablayout.getTabAt(i));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener moves the pager itself without smooth scrolling, so tab taps jump straight
        // to the page and then restyle the bars.
        mTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), false);
                updateTabStyle(tab.getPosition());

                img_plus.setVisibility(tab.getPosition() == 0 ? View.GONE : View.GONE);
                img_search.setVisibility(tab.getPosition() == 0 ? View.GONE : View.GONE);

                // The score-live sub-tabs and their container show only on the schedule page,
                // which is position 3 in the five-tab layout and 1 in the three-tab layout. The
                // toolbar title is hidden whenever they are visible.
                scoreLiveTab.setVisibility(tab.getPosition() == (initComponent() ? 1 : 3) ? View.VISIBLE : View.GONE);
                scoreliveLayout.setVisibility(tab.getPosition() == (initComponent() ? 1 : 3) ? View.VISIBLE : View.GONE);
                tv_title.setVisibility(scoreLiveTab.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                // Analytics aliases follow the five-tab positions, so in the three-tab layout the
                // schedule and personal pages would report the guess and recommend aliases.
                switch (tab.getPosition()) {
                    case 0:
                        bindAnalyticsAlias("event_bottom_news");
                        break;
                    case 1:
                        bindAnalyticsAlias("event_bottom_guess");
                        break;
                    case 2:
                        bindAnalyticsAlias("event_bottom_recommend");
                        break;
                    case 3:
                        bindAnalyticsAlias("event_bottom_socre");
                        break;
                    case 4:
                        bindAnalyticsAlias("event_bottom_mine");
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // On a 1080-pixel-wide screen where dpToPx(12) gives 36 and dpToPx(17) gives 51, the first
        // position is 270 - 36 = 234 and the second is 810 - 51 = 759.
        indicatorXFirst = (screenWidth / 4) - (ViewUtils.dpToPx(12));
        indicator.setX(indicatorXFirst);
        indicatorXSecond = (screenWidth * 3 / 4) - (ViewUtils.dpToPx(17));
        // Any score tab other than index 0 moves the indicator to the second position.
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

        // A missing login type is stored as "0" so that later reads of "logintype" find a value.
        if (getLoginType() == null) {
            PreferenceUtil.put(this, "logintype", "0");
        }

        //start background service
        startService(new Intent(this, BackgroundService.class));


        // Logged-in users get a status refresh and everyone else gets an anonymous ID; the two
        // requests never run together.
        if (isLoggedIn()) {
            loadLoginStatus();
        } else {
            loadUnLoginInfo();
        }


        if (!isSpecialAccount()) {
            BackgroundTaskManager.getInstance().start(true, this);
        }

        // The stored red packet is handled first, then the "hongbaochecknewmsg" string, which is
        // parsed the same way but shown with default gravity and without the custom click actions.
        showPendingHongbao();
        if (!StringUtils.isEmpty((Object) PreferenceUtil.getString(this, "hongbaochecknewmsg"))) {
            String checkNewMsg = PreferenceUtil.getString(this, "hongbaochecknewmsg");
            String[] checkNewMsgFields = checkNewMsg.split("&");

            for (int t = 0; t < checkNewMsgFields.length; ++t) {
                if (StringUtils.isEmpty((Object) checkNewMsgFields[t])) {
                    checkNewMsgFields[t] = "null";
                }
            }

            if (checkNewMsgFields.length == 6) {
                HongbaoDialog df = new HongbaoDialog(CrazyHomeTabActivity.this,
                        checkNewMsgFields[0],
                        checkNewMsgFields[2],
                        !StringUtils.isEmpty((Object) checkNewMsgFields[2]),
                        checkNewMsgFields[1].equals("1"),
                        checkNewMsgFields[3],
                        checkNewMsgFields[4],
                        checkNewMsgFields[5]);

                df.show();
                df.handler.sendEmptyMessageDelayed(3, 1000);
            }

            // Cleared only when the stored value was non-empty, and whether or not it had the six
            // fields needed to show.
            PreferenceUtil.put(this, "hongbaochecknewmsg", "");
        }

        // Applied by hand because tab 0 is selected before the tab listener is attached, so that
        // listener never fires for the initial page.
        updateTabStyle(0);

        loadDetailsCss();


    }

    /**
     * Returns pages and titles by position from the list and array passed in, which are stored as
     * references rather than copied; a title array shorter than the fragment list would fail in
     * getPageTitle.
     */
    private static class HomePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        String[] titles;

        public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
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
            return titles[position];
        }
    }

    /**
     * Stops background tasks and frees the state manager, the Glide memory cache and the API
     * client cache before the base class tears down.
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
    public void onEvent(RestartHomeEvent event) {
        Intent intent = new Intent(CrazyHomeTabActivity.this, CrazyHomeTabActivity.class);
        startActivity(intent);
    }

    /**
     * Jumps to the page whose index is the event's mode, but only when the adapter has more pages
     * than that; for example, mode 4 works with five pages and is ignored with three.
     */
    @Subscribe
    public void onEvent(ModeConfig event) {
        if (mViewPager.getAdapter().getCount() > event.getMode()) {
            mViewPager.setCurrentItem(event.getMode(), false);
        }
    }

    /**
     * Shows the holder's name text in a ResultDialog.
     */
    @Subscribe
    public void onEventMainThread(NameHolder nameHolder) {
        String message = nameHolder.getName();
        ResultDialog resultDialog = new ResultDialog(this, message);
        resultDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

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
