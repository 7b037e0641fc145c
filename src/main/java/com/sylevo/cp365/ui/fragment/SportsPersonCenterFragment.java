/*
 * Drives a personal-center screen: it inflates a data-bound layout, hands it a PersonCenterActions
 * listener for row clicks, and rebuilds the header and rows on each resume. For a logged-in user,
 * onResume starts three network loads (expert info, mine info, gold balance). Their results fill
 * hasCash, goldAmount, isExpert and showExpertCard, switch the expert and card views, and re-bind
 * the shared personCenter model. A logged-out user gets the logged-out layout instead. Avatar
 * changes run as a chain of activity results: camera or gallery, then a clip screen, then upload
 * and head-image update. EventBus subscriber methods refresh the avatar, nickname and anchor rows
 * and show the new-user gift dialogs.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.analytics.tracker.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.clipimg.util.ClipImageUtil;
import com.clipimg.util.ClipPathUtil;
import com.pridavio.expert.recommend.app.activity.ApplyForSpecialist;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ClipHeadImgActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.FindPassWordLogin;
import com.sylevo.caibo.activity.MoreItemsActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.FragmentSportsPersonCenterBinding;
import com.sylevo.cp365.model.AnchorStateEvent;
import com.sylevo.cp365.model.MessageBox;
import com.sylevo.cp365.model.ValueHolder;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.Mine;
import com.sylevo.cp365.caibodata.PersonCenter;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.CashFlowActivity;
import com.sylevo.cp365.ui.activity.CashIncomeActivity;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.sylevo.cp365.ui.activity.LiveBillActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.MyPostActivity;
import com.sylevo.cp365.ui.activity.MyWealthActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.ExpertBaseInfoData;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportsPersonCenterFragment extends LazyLoadFragment {

  View viewOne;
  View viewTwo;
  AlertDialog photoDialog;
  private AlertDialog giftDialog;
  private String isSetPwd;
  private Button takePhotoButton;
  private Button galleryButton;
  private Button cancelButton;
  FragmentSportsPersonCenterBinding binding;
  /**
   * Marks what to do once identity verification succeeds: goToMingxi sets 2, and onAuthSuccess
   * opens the cash-flow screen for 2 and does nothing for any other value, including the initial
   * -1.
   */
  byte pendingAction = -1;

  /**
   * Filled by loadMineInfo and null until then; "1" shows the my-cards row, and the value is
   * passed on as the "type" extra to the income and cash-flow screens and to the wealth screen.
   */
  String hasCash;
  /**
   * Set by loadGoldMoney with the 金币 suffix appended; for example a balance of 120 gives "120金币",
   * which is also handed to MyWealthActivity.
   */
  private String goldAmount;

  /**
   * Set by loadExpertInfo and passed to the expert guide intent in onAccountClick.
   */
  boolean isExpert;
  /**
   * Cleared by cancelExpert or when the dig audit status is "2", and restored to true by
   * showLoggedOutView; showNonExpertView reads it to decide whether the expert card row shows.
   */
  boolean showExpertCard = true;
  /**
   * Cached account read from ExpertAccountStore in onViewCreated and applyExpert; loadExpertInfo
   * saves to the store but does not update this field.
   */
  ExpertAccount expertAccount;

  private void gotoLogin() {
    startActivity(new Intent(getActivity(), LoginActivity.class));
  }

  private void startSaveLoginService() {
    Intent intent = new Intent(getActivity(), LoginSaveIntentService.class);
    getActivity().startService(intent);
  }

  /**
   * The dialog cannot be dismissed by back or outside touch; only its two buttons close it, and
   * the positive one opens FindPassWordLogin with a "设置密码" title.
   */
  private void showSetPasswordDialog() {
    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
    mBuilder.setMessage("请先设置您的登录密码")
            .setCancelable(false)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(getActivity(), FindPassWordLogin.class);
                intent.putExtra("title", "设置密码");
                startActivity(intent);
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            });
    mBuilder.create().show();
  }

  /**
   * Maps the level to a rank label: 9 gives "大神", 6 to 8 give "专业", and anything else gives "业余"
   * plus the level plus "段". For example, 7 passes the >5 && <9 test and gives "专业", while 3 gives
   * "业余3段", as do 0 or 10 in the same pattern.
   */
  private void showExpertStatus(String expertTitleText, int expertLevel) {
    binding.accountNameText.setVisibility(View.GONE);
    binding.loginLayout.setVisibility(View.VISIBLE);
    binding.imgCrown.setVisibility(View.GONE);
    binding.sportsNicknameText.setText(getNickName());
    binding.expertTitleLayout.setVisibility(View.VISIBLE);
    binding.expertTitleText.setText(expertTitleText);
    binding.expertRankText.setText(
            expertLevel == 9 ? "大神" : (expertLevel > 5 && expertLevel < 9) ? "专业"
                    : "业余" + expertLevel + "段");
    binding.expertEnterLayout.setVisibility(View.GONE);
  }

  /**
   * Arguments are an empty Bundle; nothing in this fragment reads them.
   */
  public static SportsPersonCenterFragment newInstance() {
    Bundle bundle = new Bundle();
    SportsPersonCenterFragment fragment = new SportsPersonCenterFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Fetches on the io scheduler and handles the result on the main thread. A web screen with the
   * returned url and title opens only when the code is "0000"; any other code does nothing, and
   * errors go to ErrorConsumer.
   */
  private void openCommonGame(String type) {

    mDataManager.getCommonGame(getUserId(), getUserName(), type).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonGame>() {
      @Override public void accept(CommonGame data) {
        if (data != null) {
          if ("0000".equals(data.getCode())) {
            Intent intent = new Intent(CustomWebActivity.createWebIntent(getActivity(), data.getUrl(), data.getTitle()));
            startActivity(intent);
          }
        }
      }
    }, new ErrorConsumer(getActivity()));
  }

  /**
   * Shows the first step of a two-step gift flow. Tapping the layout dismisses this dialog and
   * opens showGoldGiftDialog with the same amount. giftDialog always points at the dialog
   * currently showing, so each click listener dismisses the right one.
   */
  private void showNewUserGiftDialog(final String goldNum) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_newusergift, null);
    builder.setView(view);
    builder.setCancelable(false);
    view.findViewById(R.id.user_gift_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        giftDialog.dismiss();
        showGoldGiftDialog(goldNum);
      }
    });
    // builder.show() both creates and shows the dialog; the field must be assigned here, before
    // any click, because the listener above dismisses through it.
    giftDialog = builder.show();
  }

  /**
   * The anchor rows show only when the user is logged in and the "isliveanchor" preference equals
   * "1"; a missing preference or any other value hides them.
   */
  private void updateLiveAnchorVisibility() {
    String isLiveAnchor = PreferenceUtil.getValue(getActivity(), "isliveanchor");
    if (isLogin() && isLiveAnchor != null && isLiveAnchor.equals("1")) {
      binding.settingsText.setVisibility(View.VISIBLE);
      binding.liveLine.setVisibility(View.VISIBLE);
    } else {
      binding.settingsText.setVisibility(View.GONE);
      binding.liveLine.setVisibility(View.GONE);
    }
  }

  /**
   * Second gift step, shown with a plus sign before the amount; for example, goldNum "50" displays
   * "+50". Unlike the first dialog, this builder keeps the default cancelable setting.
   */
  private void showGoldGiftDialog(String goldNum) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_newusergift2, null);
    TextView tv_goldNum = (TextView) view.findViewById(R.id.tv_goldNum);
    StringBuffer buffer = new StringBuffer();
    buffer.append("+");
    buffer.append(goldNum);
    tv_goldNum.setText(buffer.toString());
    builder.setView(view);
    view.findViewById(R.id.btn_gotousing).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        giftDialog.dismiss();
      }
    });
    giftDialog = builder.show();
  }

  /**
   * Requires the current account to be both authenticated and bound to a mobile; otherwise it logs
   * an event and asks the user to complete their info. If the store has no expert account, nothing
   * happens. A pending audit (smg status "1" or "4", or dig status "2") shows a toast that an
   * audit was already submitted; any other status opens the application screen.
   */
  private void applyExpert() {
    if (CaiboApp.getInstance().getCurrentAccount().isAuthentication()
        && CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
      expertAccount = ExpertAccountStore.getInstance(getActivity().getApplicationContext()).getAccount();
      if (expertAccount != null) {
        EventTracker.onEvent(getActivity(), "event_wode_renzhengzhuanjia");
        if ("1".equals(expertAccount.smgAuditStatus)
            || "4".equals(expertAccount.smgAuditStatus)
            || "2".equals(expertAccount.digAuditStatus)) {
          showToast("已经发起过审核，不能重复操作");
        } else {
          startActivity(ApplyForSpecialist.createIntent(getActivity(), getUserName()));
        }
      }
    } else {
      EventTracker.onEvent(getActivity(), "event_wode_zhuanjiatuijian");
      showPerfectInfoDialog();
    }
  }

  /**
   * Copies the response into a new ExpertAccount and saves it to ExpertAccountStore, so a later
   * applyExpert reads these audit statuses. The compose(bindToLifecycle()) step drops results once
   * the bound lifecycle ends. A non-"0000" result code resets the user to non-expert.
   */
  private void loadExpertInfo() {
    ExpertHttpManager.getInstance().getExpertBaseInfo("expertService,getExpertBaseInfo", getUserName())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new Consumer<ExpertBaseInfoData>() {
          @Override
          public void accept(
              ExpertBaseInfoData data) {
            if (data.getResultCode().equals("0000")) {
              // This local shadows the expertAccount field, which stays as last read from the
              // store.
              ExpertAccount expertAccount = new ExpertAccount();
              expertAccount.digAuditStatus = data.getResult().getDigAuditStatus();
              expertAccount.expertsName = data.getResult().getExpertsName();
              expertAccount.expertsNickName = data.getResult().getExpertsNickName();
              expertAccount.expertsStatus = data.getResult().getExpertsStatus();
              expertAccount.expertsCodeArray = data.getResult().getExpertsCodeArray();
              expertAccount.headPortrait = data.getResult().getHeadPortrait();
              expertAccount.jcPrice = data.getResult().getJcPrice();
              expertAccount.lottertCodeArray = data.getResult().getLottertCodeArray();
              expertAccount.mobile = data.getResult().getMobile();
              expertAccount.numberPrice = data.getResult().getNumberPrice();
              expertAccount.smgAuditStatus = data.getResult().getSmgAuditStatus();
              expertAccount.source = data.getResult().getSource();
              expertAccount.isStar = data.getResult().getIsStar();
              expertAccount.jcLevel = data.getResult().getJcLevel();
              expertAccount.jcCombineLevel = data.getResult().getJcCombineLevel();
              ExpertAccountStore.getInstance(getActivity().getApplicationContext())
                  .saveAccount(expertAccount);
              // An expert needs smg status "2" together with code array "001". A non-star expert
              // ("0") gets the title view, and every other isStar value gets the crown view.
              if ("2".equals(data.getResult().getSmgAuditStatus())
                  && "001".equals(data.getResult().getExpertsCodeArray())) {
                isExpert = true;
                if ("0".equals(data.getResult().getIsStar())) {
                  showExpertStatus(data.getResult().getExpertsNickName(),
                      Integer.parseInt(
                          TextUtils.isEmpty(data.getResult().getJcLevel()) ? "0"
                              : data.getResult().getJcLevel()));
                } else {
                  showExpertView();
                }
              } else {
                isExpert = false;
                // A dig audit status of "2" hides the expert card for the rest of this logged-in
                // session, since only showLoggedOutView sets showExpertCard back to true.
                if ("2".equals(data.getResult().getDigAuditStatus())) {
                  showExpertCard = false;
                }
                showNonExpertView();
              }
            } else {
              isExpert = false;
              showNonExpertView();
            }
          }
        }, new ErrorToastConsumer(getActivity()));
  }

  private void showNonExpertView() {
    binding.accountNameText.setVisibility(View.GONE);
    binding.loginLayout.setVisibility(View.VISIBLE);
    binding.imgCrown.setVisibility(View.GONE);
    binding.sportsNicknameText.setText(getNickName());
    // INVISIBLE rather than GONE keeps the title row's space in the layout, so the rows below do
    // not shift.
    binding.expertTitleLayout.setVisibility(View.INVISIBLE);
    binding.expertEnterLayout.setVisibility(showExpertCard ? View.VISIBLE : View.GONE);
  }

  private void showExpertView() {
    binding.accountNameText.setVisibility(View.GONE);
    binding.loginLayout.setVisibility(View.VISIBLE);
    binding.imgCrown.setVisibility(View.VISIBLE);
    binding.sportsNicknameText.setText(getNickName());
    binding.expertTitleLayout.setVisibility(View.GONE);
    binding.expertEnterLayout.setVisibility(View.GONE);
  }

  /**
   * Resetting showExpertCard here lets the card reappear after the next login, even if it was
   * dismissed or hidden by audit status before.
   */
  private void showLoggedOutView() {
    showExpertCard = true;
    binding.loginLayout.setVisibility(View.GONE);
    binding.accountNameText.setVisibility(View.VISIBLE);
    binding.expertEnterLayout.setVisibility(View.GONE);
    binding.myCardsLayout.setVisibility(View.GONE);
    binding.expertSpaceView.setVisibility(View.GONE);
  }

  /**
   * On a "0000" result, shows the read count as "已阅读N次" and stores has_cash. The my-cards row
   * shows only for "1"; null, empty or any other value hides it.
   */
  private void loadMineInfo() {
    mDataManager.getMineInfo(getUserName()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Consumer<Mine>() {
      @Override public void accept(Mine data) {
        if (data != null && "0000".equals(data.getCode())) {
          binding.readNumText.setText("已阅读"+data.getData().getRead_number()+"次");
          hasCash=data.getData().getHas_cash();
          binding.myCardsLayout.setVisibility(TextUtils.isEmpty(hasCash)||!hasCash.equals("1")?View.GONE:View.VISIBLE);
        }
      }
    }, new ErrorConsumer(getActivity()));
  }

  /**
   * Writes into personCenter, which must already exist from onActivityCreated, then re-binds it so
   * the layout shows the new account text.
   */
  private void loadGoldMoney() {
    mDataManager.getGoldenMoney(getUserName()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new Consumer<GoldenMoney>() {
              @Override public void accept(GoldenMoney data) {
                if (data != null && "0000".equals(data.getCode())) {
                  goldAmount = data.getData().getGold_amount() + "金币";
                  personCenter.setAccount(goldAmount);
                  binding.setPersonCenter(personCenter);
                }
              }
            }, new ErrorConsumer(getActivity()));
  }

  /**
   * Left empty; this screen's loading happens in onResume instead.
   */
  @Override protected void lazyLoad() {

  }

  /**
   * The base handling runs first; afterwards only pendingAction 2 leads anywhere, opening
   * CashFlowActivity with hasCash as "type".
   */
  @Override protected void onAuthSuccess(GetAuthenticationData data) {
    super.onAuthSuccess(data);
    switch (pendingAction) {
      case 2:
        Intent intent = new Intent(getActivity(), CashFlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", hasCash);
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * Hides the expert card and shows the spacer in its place. Because showExpertCard also goes
   * false, later showNonExpertView calls keep the card hidden until logout.
   */
  @OnClick(R.id.expert_enter_iv) void cancelExpert() {
    EventTracker.onEvent(getActivity(), "event_wode_renzhengzhuanjiaguanbi");
    showExpertCard = false;
    binding.expertEnterLayout.setVisibility(View.GONE);
    binding.expertSpaceView.setVisibility(View.VISIBLE);
  }

  /**
   * The click events of the layout's rows, as the layout's binding delivers them.
   */
  public interface PersonCenterActionListener {
    void onHeaderClick();
    void onIncomeClick();
    void onBubuClick();
    void onRechargeClick();
    void onGiftClaimClick();
    void onAccountClick();
    void onBetRecordClick();
    void onLiveBillClick();
    void onPostClick();
    void onLoginClick();
    void onWealthClick();
    void onCommonGameClick();
    void onHelpClick();

    // The names FragmentSportsPersonCenterBinding calls, per row. Avatar, login prompt, anchor row
    // (live bill), has_cash row (income), 步步为赢 and 领奖资料 follow what this fragment does with
    // those views; the other rows are paired by their names.
    default void onSettingsIconClick() { onHeaderClick(); }
    default void onAccountNameClick() { onLoginClick(); }
    default void onSportsClick() { onBubuClick(); }
    default void onVipClick() { onCommonGameClick(); }
    default void onMyCardsClick() { onIncomeClick(); }
    default void onMyCollectionClick() { onPostClick(); }
    default void onMingxiClick() { onBetRecordClick(); }
    default void onSettingsTextClick() { onLiveBillClick(); }
    default void onLogoutClick() { onHelpClick(); }
    default void onMyGoldClick() { onWealthClick(); }
    default void onGoldClick() { onRechargeClick(); }
    default void onRewardClick() { onGiftClaimClick(); }
  }

  /**
   * Inner class, so each handler reads the fragment's login state, hasCash, goldAmount and
   * isExpert at click time. Most handlers send a logged-out user to LoginActivity; onHeaderClick
   * does nothing when logged out, and onLoginClick opens login unconditionally.
   */
  public class PersonCenterActions implements PersonCenterActionListener {

    /**
     * The event is recorded only after the photo dialog is shown, and only for a logged-in user.
     */
    public void onHeaderClick() {
      if (isLogin()) {
        showPhotoDialog();
        EventTracker.onEvent(getActivity(), "event_mine_header");
      }
    }

    public void onIncomeClick() {
      if (isLogin()) {
        Intent intent = new Intent(new Intent(getActivity(), CashIncomeActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("type", hasCash);
        intent.putExtras(bundle);
        startActivity(intent);
      } else {
        gotoLogin();
      }
    }

    public void onBubuClick() {
      EventTracker.onEvent(getActivity(), "event_wode_bubuweiying");
      if (isLogin()) {
        startActivity(IntentHelper.getSportsWinIntent(getActivity()));
      } else {
        gotoLogin();
      }
    }

    public void onRechargeClick() {
      EventTracker.onEvent(getActivity(), "event_mine_recharge");
      if (isLogin()) {
        startActivity(new Intent(getActivity(), RechargeActivity.class));
      } else {
        gotoLogin();
      }
    }

    /**
     * A stored "issetpwd" of "0" forces password setup first. Otherwise it verifies identity under
     * request code 3 without confirmation; an empty or missing preference takes this second path.
     */
    public void onGiftClaimClick() {
      EventTracker.onEvent(getActivity(), "event_wode_lingjiangziliao");
      if (isLogin()) {
        isSetPwd =
                PreferenceUtil.getString(getActivity(), "issetpwd", "");
        if (!TextUtils.isEmpty(isSetPwd) && isSetPwd.equals("0")) {
          showSetPasswordDialog();
        } else {
          mRequestCode = 3;
          verifyIdentity(mRequestCode, false);
        }
      } else {
        gotoLogin();
      }
    }

    /**
     * Passes isExpert as set by the most recent loadExpertInfo; before that load finishes it is
     * still false.
     */
    public void onAccountClick() {
      if (isLogin()) {
        startActivity(IntentHelper.getExpertGuideIntent(getActivity(), isExpert));
      } else {
        gotoLogin();
      }
    }

    public void onBetRecordClick() {
      EventTracker.onEvent(getActivity(), "event_wode_wodejingcai");
      if (isLogin()) {
        Intent intent = new Intent(getActivity(), GameRecordActivity.class);
        Bundle bundle = new Bundle();
        // Index 0 is passed as the initial page for GameRecordActivity.
        bundle.putInt("index", 0);
        intent.putExtras(bundle);
        startActivity(intent);
      } else {
        gotoLogin();
      }
    }

    public void onLiveBillClick() {
      EventTracker.onEvent(getActivity(), "event_wode_zhibozhangdan");
      if (isLogin()) {
        Intent intent = new Intent(getActivity(), LiveBillActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        intent.putExtras(bundle);
        startActivity(intent);
      } else {
        gotoLogin();
      }
    }

    public void onPostClick() {
      EventTracker.onEvent(getActivity(), "event_wode_wodefabu");
      if (isLogin()) {
        startActivity(MyPostActivity.createIntent(getActivity(), getUserName()));
      } else {
        startActivity(new Intent(getActivity(), LoginActivity.class));
      }
    }

    public void onLoginClick() {
      //点击登录按钮跳转登录页面
      Intent intent =new Intent(getActivity(), LoginActivity.class);
      startActivity(intent);
    }

    public void onWealthClick() {
      if (isLogin()) {
        startActivity(
            MyWealthActivity.createIntent(getActivity(), getUserName(), hasCash, goldAmount));
      } else {
        startActivity(new Intent(getActivity(), LoginActivity.class));
      }
    }

    public void onCommonGameClick() {
      if (isLogin()) {
        openCommonGame("2");
      } else {
        startActivity(new Intent(getActivity(), LoginActivity.class));
      }
    }

    /**
     * Opens a service web page via CustomWebActivity.createServiceIntent for logged-in users only.
     */
    public void onHelpClick() {
      if (isLogin()) {
        startActivity(CustomWebActivity.createServiceIntent(getActivity()));
      } else {
        startActivity(new Intent(getActivity(), LoginActivity.class));
      }
    }
  }

  /**
   * Every other method reaches views through binding, so it must run before they do; the inflated
   * root is not attached to the container here.
   */
  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sports_personcenter, container, false);
    return binding.getRoot();
  }

  /**
   * Also called directly from onResume with a fresh event. When logged out, an empty image url
   * makes the loader fall back to the default header drawable.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void resetPersonCenter(AnchorStateEvent event) {
    ImageLoader.loadImage(getActivity(), isLogin() ? CaiboApp.getInstance().getCurrentAccount().mid_image : ""
            , binding.imgSettings, R.drawable.sports_default_header_new,
        R.drawable.sports_default_header_new);
    // The value set through setNickname is a "1"/"0" flag, not a name. Logged-out users get "1",
    // and logged-in users get "1" only when authenticated and mobile-bound; for example, an
    // authenticated account without a bound mobile gets "0".
    personCenter.setNickname(
            isLogin() ? CaiboApp.getInstance().getCurrentAccount().isAuthentication()
                    && CaiboApp.getInstance().getCurrentAccount().isBindMobile() ? "1" : "0"
                    : "1");
    binding.setPersonCenter(personCenter);
    updateLiveAnchorVisibility();
  }


  /**
   * The message text is used as the gold amount shown in the gift dialogs.
   */
  @Subscribe
  public void onEvent(final MessageBox event) {
    showNewUserGiftDialog(event.message);
  }

  /**
   * Reloads the avatar with -1 for both placeholder and error images, then shows the new name from
   * the holder.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ValueHolder updateName) {
    ImageLoader.loadImage(getActivity(), CaiboApp.getInstance().getCurrentAccount().mid_image,
        binding.imgSettings, -1, -1);
    binding.sportsNicknameText.setText(updateName.getValue());
  }
  /**
   * Refreshes the cached issetpwd flag and the displayed nickname.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AnchorStateEvent anchorStateEvent) {
    Log.e("SportsPersonCenterFragm", "--onEvent-getNickName()--" + getNickName());
    isSetPwd =
            PreferenceUtil.getString(getActivity(), "issetpwd", "");
    binding.sportsNicknameText.setText(getNickName());
  }

  /**
   * Null until onActivityCreated creates it; onResume, the loaders, resetPersonCenter and the 105
   * result all mutate it and then re-bind it.
   */
  PersonCenter personCenter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for onCreateOptionsMenu to be called, so the settings item appears.
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.sports_personcenter, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * isSetPwd is refreshed only for a logged-in user. For a logged-out user the previously cached
   * value, or null, is sent as "isForgetPD". The super result is returned even after the settings
   * item is handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_setting:
        EventTracker.onEvent(getActivity(), "event_mine_setting");
        if (isLogin()) {
          isSetPwd =
                  PreferenceUtil.getString(getActivity(), "issetpwd", "");
        }
        Intent intent = new Intent(getActivity(), MoreItemsActivity.class);
        intent.putExtra("isForgetPD", isSetPwd);
        startActivity(intent);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The posted runnable runs after the toolbar is laid out, because its height reads as 0 before
   * that. The header becomes 189dp minus the toolbar height, and the avatar's top margin becomes
   * 60dp minus it. For example, at density 3 with a 168px toolbar, the header is 567-168=399px and
   * the margin is 180-168=12px. The casts assume a BaseActivity host, a LinearLayout parent for
   * headerView and a RelativeLayout parent for imgSettings.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.setListener(new PersonCenterActions());
    expertAccount = ExpertAccountStore.getInstance(getActivity().getApplicationContext()).getAccount();
    ((BaseActivity) getActivity()).getToolbar().post(new Runnable() {
      @Override
      public void run() {
        headerHeight = ((BaseActivity) getActivity()).getToolbar().getHeight();
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) binding.headerView
            .getLayoutParams();
        headerParams.height = ViewUtils.dpToPx(189)-headerHeight;
        binding.headerView.setLayoutParams(headerParams);


        RelativeLayout.LayoutParams settingParams = (RelativeLayout.LayoutParams) binding.imgSettings
            .getLayoutParams();
        settingParams.setMargins(0,ViewUtils.dpToPx(60)-headerHeight, 0, 0);
        binding.imgSettings.setLayoutParams(settingParams);
      }
    });
    updateLiveAnchorVisibility();
  }

  /**
   * Toolbar height in pixels; it stays 0 until the runnable posted in onViewCreated has run.
   */
  int headerHeight = 0;

  @Override public void onResume() {
    super.onResume();
    if (isLogin()) {
      Log.e("SportsPersonCenterFragm", "+++mid_image+++" + CaiboApp.getInstance().getCurrentAccount().mid_image);
    }
    // These views follow the login state on every resume, so logging out elsewhere is reflected
    // when the user returns.
    binding.readNumText.setVisibility(isLogin()?View.VISIBLE:View.GONE);
    binding.sportsNicknameText.setText(isLogin() ? getNickName() : "");
    if (isLogin()) {
      loadExpertInfo();
      loadMineInfo();
      loadGoldMoney();
    } else {
      // An account text of a single space replaces any gold amount left from a previous session.
      showLoggedOutView();
      personCenter.setAccount(" ");
    }
    // Runs last so the avatar, the nickname flag and the anchor rows are rebuilt after the loads
    // above have started.
    resetPersonCenter(new AnchorStateEvent());
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (isLogin()) {
      ImageLoader.loadImage(getActivity(), CaiboApp.getInstance().getCurrentAccount().mid_image,
          binding.imgSettings, -1, -1);
    }
    // Created here with eight empty strings; this runs before onResume, which relies on
    // personCenter being non-null.
    personCenter = new PersonCenter("", "", "", "", "", "", "","");
  }

  /**
   * Both confirm targets route to the same applyExpert checks.
   */
  @OnClick(R.id.go_to_confirm) void goToConfirm() {
    applyExpert();
  }

  @OnClick(R.id.confirm_layout) void goToConfirms() {
    applyExpert();
  }

  /**
   * Unlike onGiftClaimClick, this passes mRequestCode as it already stands, asks for confirmation,
   * and records pendingAction 2 so onAuthSuccess opens the cash-flow screen.
   */
  @OnClick(R.id.my_cards_layout) void goToMingxi() {
    EventTracker.onEvent(getActivity(), "event_wode_zhanghumingxi");
    if (isLogin()) {
      isSetPwd =
              PreferenceUtil.getString(getActivity(), "issetpwd", "");
      if (!TextUtils.isEmpty(isSetPwd) && isSetPwd.equals("0")) {
        showSetPasswordDialog();
      } else {
        pendingAction = 2;
        verifyIdentity(mRequestCode, true);
      }
    } else {
      gotoLogin();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results are handled. Request codes 100 and 101 come from the photo dialog,
    // and 103 is the clip screen started from either of them.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 100:
          // The camera intent from ClipImageUtil writes to this path, so a missing file means no
          // photo was taken and no clip screen opens.
          String cameraPath = ClipImageUtil.getPhotoPath();
          File temp = new File(cameraPath);
          if (temp.exists()) {
            Intent intent = new Intent(getActivity(), ClipHeadImgActivity.class);
            intent.putExtra("PATH", cameraPath);
            startActivityForResult(intent, 103);
          }
          break;
        case 101:
          if (data != null) {
            Uri uri = data.getData();
            ContentResolver cr = getActivity().getContentResolver();
            // Reads the file path of the picked image from the DATA column. If there are several
            // rows, the loop keeps the last one's path; with no rows, url stays null and no clip
            // screen opens.
            Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
                null);
            String url = null;
            if (cursor.moveToFirst()) {
              do {
                url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
              } while (cursor.moveToNext());
            }
            cursor.close();
            if (!StringUtils.isEmpty((Object) url)) {
              Intent intent = new Intent(getActivity(), ClipHeadImgActivity.class);
              intent.putExtra("PATH", url);
              startActivityForResult(intent, 103);
            }
          }
          break;
        case 103:
          // The clip screen writes its output to ClipPathUtil.getClipPath(). The avatar is shown
          // locally with a circle crop before the upload begins.
          String picPaths = ClipPathUtil.getClipPath();
          File picFile = new File(picPaths);
          if (picFile.exists()) {
            Glide.with(this).load(picFile).bitmapTransform(new Transformation[] { new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity()) })
                .into(binding.imgSettings);
            CaiboApp.getInstance()
                .getDataManager()
                .uploadPicture(picPaths)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadPicData>() {
                  @Override public void accept(UploadPicData data) {
                    // Runs in two steps: the upload returns a url, which is then saved as the
                    // current user's head image. Only a "succ" result shows the toast and starts
                    // LoginSaveIntentService.
                    CaiboApp.getInstance()
                        .getDataManager()
                        .updateHeadImage(data.getUrl(), CaiboApp.getInstance().getCurrentAccount().userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<UpdateUserData>() {
                          @Override public void accept(UpdateUserData data) {
                            if (data != null && data.result.equals("succ")) {
                              Toast.makeText(getActivity(), R.string.save_succ, Toast.LENGTH_SHORT)
                                  .show();
                              startSaveLoginService();
                            }
                          }
                        }, new ErrorConsumer(getActivity()));
                  }
                }, new ErrorConsumer(getActivity()) {
                  // Upload failures go to ErrorConsumer's own handling, since this override only
                  // calls super.
                  @Override public void accept(Throwable e) {
                    super.accept(e);
                  }
                });
          }
          break;
        case 105:
          if (isLogin()) {
            // Copies the current account's mid_image into personCenter and re-binds it so the
            // header shows that image.
            String pictureurl = CaiboApp.getInstance().getCurrentAccount().mid_image;
            personCenter.setHeadUrl(pictureurl);
            binding.setPersonCenter(personCenter);
          }
          break;
      }
    }
  }

  public void showPhotoDialog() {
    // The dialog is shown first and its window content replaced afterwards, so the findViewById
    // calls below work only after setContentView.
    photoDialog = new AlertDialog.Builder(getActivity()).show();
    photoDialog.getWindow().setContentView(R.layout.photodialog_layout);
    final WindowManager.LayoutParams params = photoDialog.getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    photoDialog.getWindow().setAttributes(params);
    photoDialog.setCanceledOnTouchOutside(false);
    viewOne = photoDialog.findViewById(R.id.view_one);
    viewTwo = photoDialog.findViewById(R.id.view_two);
    takePhotoButton = (Button) photoDialog.findViewById(R.id.takephoto);
    galleryButton = (Button) photoDialog.findViewById(R.id.gallery);
    cancelButton = (Button) photoDialog.findViewById(R.id.photodialog_cancle_btn);
    // Both picker buttons start activities for result with 101 or 100, which onActivityResult
    // picks up, and dismiss the dialog right after starting them.
    galleryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // 指定开启系统相册
        startActivityForResult(intent, 101);
        photoDialog.dismiss();
      }
    });

    takePhotoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        final Intent intent = ClipImageUtil.getTakePhotoIntent();
        startActivityForResult(intent, 100);
        photoDialog.dismiss();
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        photoDialog.dismiss();
      }
    });
    viewOne.setVisibility(View.GONE);
    viewTwo.setVisibility(View.GONE);
  }

  /**
   * Its positive button acts only for a logged-in user. Identity is verified only when "issetpwd"
   * is exactly "1"; an empty, missing or any other value shows the set-password dialog. The other
   * paths here show that dialog only on "0".
   */
  @Override public void showPerfectInfoDialog() {
    android.support.v7.app.AlertDialog.Builder builder =
        new android.support.v7.app.AlertDialog.Builder(getActivity());
    builder.setTitle("提示");
    builder.setMessage("为了更好的保护您的账户信息，请先完善您的个人信息");
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // mRequestCode is set to 51 before the login check, so it changes even when nothing is
        // requested.
        mRequestCode = 51;
        if (isLogin()) {
          isSetPwd =
                  PreferenceUtil.getString(getActivity(), "issetpwd", "");
          if (!TextUtils.isEmpty(isSetPwd) && isSetPwd.equals("1")) {
            verifyIdentity(mRequestCode, false);
          } else {
            showSetPasswordDialog();
          }
        }
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });
    builder.show();
  }
}
