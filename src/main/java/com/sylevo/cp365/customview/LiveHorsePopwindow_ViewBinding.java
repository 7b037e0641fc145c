/*
 * Connects a LiveHorsePopwindow to the views under a source view. The constructor looks up every
 * view by id in one pass, stores each in the popup's fields, and attaches debounced click
 * listeners that call the popup's handler methods. Each lookup is required, so a missing id or a
 * wrong view class stops construction with an exception that names the field or method. The eleven
 * clickable views are also kept in private fields here, because five of them have no field on the
 * popup and unbind needs all of them to detach the listeners. unbind may run only once after
 * construction: it nulls the popup's fields, removes the listeners and marks the binding cleared.
 */
package com.sylevo.cp365.customview;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.cp365.suixinbo.customviews.LiveHorseRacingView;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;
import com.v1.guess.R;

/**
 * Binds the views of LiveHorsePopwindow (popupwindow_livehorse) and its click handlers: the coins,
 * the five horse lanes, the bet record switch and the balance. Unbind clears them again.
 */
public class LiveHorsePopwindow_ViewBinding<T extends LiveHorsePopwindow> implements Unbinder {
  /**
   * The popup being bound. It is set in the constructor and nulled at the very end of unbind, so
   * null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Raw coin view kept only so unbind can remove its click listener. The popup's img_coin6 field
   * points at the same view and is cleared separately.
   */
  private View coin6View;

  private View coin66View;

  private View coin666View;

  private View coin6666View;

  /**
   * The five horse lanes are bound to click methods only and get no field on the popup, so these
   * references are the only way unbind can reach them to detach their listeners.
   */
  private View rlHorseoneView;

  private View rlHorsetwoView;

  private View rlHorsethreeView;

  private View rlHorsefourView;

  private View rlHorsefiveView;

  /**
   * Same instance as the popup's tv_betrecord field, held here so its listener can be removed on
   * unbind.
   */
  private View tvBetrecordView;

  /**
   * Same instance as the popup's tv_money field, held here so its listener can be removed on
   * unbind.
   */
  private View livehorseMoneyView;

  /**
   * target is final so the anonymous listeners below can call it. They capture this parameter, not
   * the field, so they keep reaching the popup until unbind removes them. source is the root that
   * every id is searched under.
   */
  public LiveHorsePopwindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is not found under source or the
    // view is not of the given class. The quoted text only serves to name the field or method in
    // that message.
    target.tv_playway = Utils.findRequiredViewAsType(source, R.id.livehorse_tv_playway, "field 'tv_playway'", TextView.class);
    target.mRacingView = Utils.findRequiredViewAsType(source, R.id.livehorse_racingview, "field 'mRacingView'", LiveHorseRacingView.class);
    target.ll_playWay = Utils.findRequiredViewAsType(source, R.id.livehorse_ll_playway, "field 'll_playWay'", LinearLayout.class);
    target.ll_lotterylist = Utils.findRequiredViewAsType(source, R.id.livehorse_ll_lotteryhistory, "field 'll_lotterylist'", LinearLayout.class);
    target.lotteryHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.livehorse_lotteryhistory, "field 'lotteryHistoryRecycler'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.livehorse_popup_container, "field 'container'", RelativeLayout.class);
    target.tv_playwayinfo = Utils.findRequiredViewAsType(source, R.id.playwayinfo, "field 'tv_playwayinfo'", TextView.class);
    target.tv_issue = Utils.findRequiredViewAsType(source, R.id.issue, "field 'tv_issue'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.livehorse_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // mHorseFirstrow is typed as a PercentRelativeLayout, so the layout must use that class for
    // this id or the type check fails.
    target.mHorseFirstrow = Utils.findRequiredViewAsType(source, R.id.horse_firstrow, "field 'mHorseFirstrow'", PercentRelativeLayout.class);
    target.mHorseSecondrow = Utils.findRequiredViewAsType(source, R.id.horse_secondrow, "field 'mHorseSecondrow'", LinearLayout.class);
    target.mLivehorseBottombar = Utils.findRequiredViewAsType(source, R.id.livehorse_bottombar, "field 'mLivehorseBottombar'", RelativeLayout.class);
    // rl_winresult, rl_result, img_readygo and rl_countdown are bound in the same pass as
    // everything else, so the layout must contain them even while they are hidden.
    target.rl_winresult = Utils.findRequiredViewAsType(source, R.id.rl_winresult, "field 'rl_winresult'", RelativeLayout.class);
    target.rl_result = Utils.findRequiredViewAsType(source, R.id.livehorse_rl_result, "field 'rl_result'", RelativeLayout.class);
    target.img_readygo = Utils.findRequiredViewAsType(source, R.id.livehorse_readygo, "field 'img_readygo'", ImageView.class);
    target.rl_countdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rl_countdown'", RelativeLayout.class);
    target.recycler_betrecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_betrecord, "field 'recycler_betrecord'", RecyclerView.class);
    target.ll_betrecord = Utils.findRequiredViewAsType(source, R.id.ll_betreocrd, "field 'll_betrecord'", LinearLayout.class);
    // A view that is both a field and a click source is found once as a plain View and then cast
    // for the field. The same instance is therefore stored on the popup, remembered here and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_betrecord, "field 'tv_betrecord' and method 'showBetRecord'");
    target.tv_betrecord = Utils.castView(view, R.id.tv_betrecord, "field 'tv_betrecord'", TextView.class);
    tvBetrecordView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still waiting for its re-enable post on the main thread. A fast double tap therefore reaches
    // showBetRecord once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed straight through, so the handler receives the tv_betrecord
        // view itself.
        target.showBetRecord(clicked);
      }
    });
    target.tv_winrsult = Utils.findRequiredViewAsType(source, R.id.tv_winhorseresult, "field 'tv_winrsult'", TextView.class);
    target.img_winresultwin = Utils.findRequiredViewAsType(source, R.id.img_winresult_win, "field 'img_winresultwin'", ImageView.class);
    target.img_resultcountdown = Utils.findRequiredViewAsType(source, R.id.img_result_countdown, "field 'img_resultcountdown'", ImageView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    // Each of the four coins takes the same steps (find, cast, remember, listen) and calls its own
    // handler. Adding a coin means a field here, a listener and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.coin_6, "field 'img_coin6' and method 'coin6Click'");
    target.img_coin6 = Utils.castView(view, R.id.coin_6, "field 'img_coin6'", ImageView.class);
    coin6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.coin6Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_66, "field 'img_coin66' and method 'coin66Click'");
    target.img_coin66 = Utils.castView(view, R.id.coin_66, "field 'img_coin66'", ImageView.class);
    coin66View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.coin66Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_666, "field 'img_coin666' and method 'coin666Click'");
    target.img_coin666 = Utils.castView(view, R.id.coin_666, "field 'img_coin666'", ImageView.class);
    coin666View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.coin666Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_6666, "field 'img_coin6666' and method 'coin6666Click'");
    target.img_coin6666 = Utils.castView(view, R.id.coin_6666, "field 'img_coin6666'", ImageView.class);
    coin6666View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.coin6666Click(clicked);
      }
    });
    // The per-horse views come in groups of five, bound in lane order one to five: bet count,
    // odds, horse image, winner image, LiveHorseView and my bet.
    target.tv_betcount_horseone = Utils.findRequiredViewAsType(source, R.id.tv_betcount_horseone, "field 'tv_betcount_horseone'", TextView.class);
    target.tv_betcount_horsetwo = Utils.findRequiredViewAsType(source, R.id.tv_betcount_horsetwo, "field 'tv_betcount_horsetwo'", TextView.class);
    target.tv_betcount_horsethree = Utils.findRequiredViewAsType(source, R.id.tv_betcount_horsethree, "field 'tv_betcount_horsethree'", TextView.class);
    target.tv_betcount_horsefour = Utils.findRequiredViewAsType(source, R.id.tv_betcount_horsefour, "field 'tv_betcount_horsefour'", TextView.class);
    target.tv_betcount_horsefive = Utils.findRequiredViewAsType(source, R.id.tv_betcount_horsefive, "field 'tv_betcount_horsefive'", TextView.class);
    target.tv_odds_horseone = Utils.findRequiredViewAsType(source, R.id.tv_odds_horseone, "field 'tv_odds_horseone'", TextView.class);
    target.tv_odds_horsetwo = Utils.findRequiredViewAsType(source, R.id.tv_odds_horsetwo, "field 'tv_odds_horsetwo'", TextView.class);
    target.tv_odds_horsethree = Utils.findRequiredViewAsType(source, R.id.tv_odds_horsethree, "field 'tv_odds_horsethree'", TextView.class);
    target.tv_odds_horsefour = Utils.findRequiredViewAsType(source, R.id.tv_odds_horsefour, "field 'tv_odds_horsefour'", TextView.class);
    target.tv_odds_horsefive = Utils.findRequiredViewAsType(source, R.id.tv_odds_horsefive, "field 'tv_odds_horsefive'", TextView.class);
    target.img_horseone = Utils.findRequiredViewAsType(source, R.id.horseone, "field 'img_horseone'", ImageView.class);
    target.img_horsetwo = Utils.findRequiredViewAsType(source, R.id.horsetwo, "field 'img_horsetwo'", ImageView.class);
    target.img_horsethree = Utils.findRequiredViewAsType(source, R.id.horsethree, "field 'img_horsethree'", ImageView.class);
    target.img_horsefour = Utils.findRequiredViewAsType(source, R.id.horsefour, "field 'img_horsefour'", ImageView.class);
    target.img_horsefive = Utils.findRequiredViewAsType(source, R.id.horsefive, "field 'img_horsefive'", ImageView.class);
    target.img_winnerone = Utils.findRequiredViewAsType(source, R.id.horseone_winner, "field 'img_winnerone'", ImageView.class);
    target.img_winnertwo = Utils.findRequiredViewAsType(source, R.id.horsetwo_winner, "field 'img_winnertwo'", ImageView.class);
    target.img_winnerthree = Utils.findRequiredViewAsType(source, R.id.horsethree_winner, "field 'img_winnerthree'", ImageView.class);
    target.img_winnerfour = Utils.findRequiredViewAsType(source, R.id.horsefour_winner, "field 'img_winnerfour'", ImageView.class);
    target.img_winnerfive = Utils.findRequiredViewAsType(source, R.id.horsefive_winner, "field 'img_winnerfive'", ImageView.class);
    // These ids must carry LiveHorseView in the layout; any other class fails the type check at
    // bind time.
    target.livehorseviewone = Utils.findRequiredViewAsType(source, R.id.livehorseview_one, "field 'livehorseviewone'", LiveHorseView.class);
    target.livehorseviewtwo = Utils.findRequiredViewAsType(source, R.id.livehorseview_two, "field 'livehorseviewtwo'", LiveHorseView.class);
    target.livehorseviewthree = Utils.findRequiredViewAsType(source, R.id.livehorseview_three, "field 'livehorseviewthree'", LiveHorseView.class);
    target.livehorseviewfour = Utils.findRequiredViewAsType(source, R.id.livehorseview_four, "field 'livehorseviewfour'", LiveHorseView.class);
    target.livehorseviewfive = Utils.findRequiredViewAsType(source, R.id.livehorseview_five, "field 'livehorseviewfive'", LiveHorseView.class);
    target.tv_mybetone = Utils.findRequiredViewAsType(source, R.id.tv_mybet_one, "field 'tv_mybetone'", TextView.class);
    target.tv_mybettwo = Utils.findRequiredViewAsType(source, R.id.tv_mybet_two, "field 'tv_mybettwo'", TextView.class);
    target.tv_mybetthree = Utils.findRequiredViewAsType(source, R.id.tv_mybet_three, "field 'tv_mybetthree'", TextView.class);
    target.tv_mybetfour = Utils.findRequiredViewAsType(source, R.id.tv_mybet_four, "field 'tv_mybetfour'", TextView.class);
    target.tv_mybetfive = Utils.findRequiredViewAsType(source, R.id.tv_mybet_five, "field 'tv_mybetfive'", TextView.class);
    // The balance view is both a field and a click source, so it follows the same path as the
    // bet-record view.
    view = Utils.findRequiredView(source, R.id.livehorse_money, "field 'tv_money' and method 'onMoneyClick'");
    target.tv_money = Utils.castView(view, R.id.livehorse_money, "field 'tv_money'", TextView.class);
    livehorseMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoneyClick(clicked);
      }
    });
    // Lane containers are looked up only to attach listeners. The description names just the
    // method because no popup field receives them.
    view = Utils.findRequiredView(source, R.id.rl_horseone, "method 'horseOneClick'");
    rlHorseoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.horseOneClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_horsetwo, "method 'horseTwoClick'");
    rlHorsetwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.horseTwoClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_horsethree, "method 'horseThreeClick'");
    rlHorsethreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.horseThreeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_horsefour, "method 'horseFourClick'");
    rlHorsefourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.horseFourClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_horsefive, "method 'horseFiveClick'");
    rlHorsefiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.horseFiveClick(clicked);
      }
    });
    // listOf gathers the five result views in the order written, so index 0 is lane one and index
    // 4 is lane five. Each element reuses the list's name in its failure message.
    target.resulthorses = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_one, "field 'resulthorses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_two, "field 'resulthorses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_three, "field 'resulthorses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_four, "field 'resulthorses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_five, "field 'resulthorses'", TextView.class));
    // resultodds, resultmoneys and resultbonuses follow the same one-to-five order, so one index
    // selects the same lane across all four lists.
    target.resultodds = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_oddone, "field 'resultodds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_oddtwo, "field 'resultodds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_oddthree, "field 'resultodds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_oddfour, "field 'resultodds'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_oddfive, "field 'resultodds'", TextView.class));
    target.resultmoneys = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_moneyone, "field 'resultmoneys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_moneytwo, "field 'resultmoneys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_moneythree, "field 'resultmoneys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_moneyfour, "field 'resultmoneys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_moneyfive, "field 'resultmoneys'", TextView.class));
    target.resultbonuses = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_bonusone, "field 'resultbonuses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_bonustwo, "field 'resultbonuses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_bonusthree, "field 'resultbonuses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_bonusfour, "field 'resultbonuses'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.livehorse_result_tv_bonusfive, "field 'resultbonuses'", TextView.class));
  }

  /**
   * After this runs, every bound field on the popup reads null and no bound view calls back into
   * it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, including the four result lists, so the
    // popup keeps no view references. A field added to the constructor needs a matching line here.
    target.tv_playway = null;
    target.mRacingView = null;
    target.ll_playWay = null;
    target.ll_lotterylist = null;
    target.lotteryHistoryRecycler = null;
    target.container = null;
    target.tv_playwayinfo = null;
    target.tv_issue = null;
    target.rl_bottom = null;
    target.mHorseFirstrow = null;
    target.mHorseSecondrow = null;
    target.mLivehorseBottombar = null;
    target.rl_winresult = null;
    target.rl_result = null;
    target.img_readygo = null;
    target.rl_countdown = null;
    target.recycler_betrecord = null;
    target.ll_betrecord = null;
    target.tv_betrecord = null;
    target.tv_winrsult = null;
    target.img_winresultwin = null;
    target.img_resultcountdown = null;
    target.tv_countdown = null;
    target.img_coin6 = null;
    target.img_coin66 = null;
    target.img_coin666 = null;
    target.img_coin6666 = null;
    target.tv_betcount_horseone = null;
    target.tv_betcount_horsetwo = null;
    target.tv_betcount_horsethree = null;
    target.tv_betcount_horsefour = null;
    target.tv_betcount_horsefive = null;
    target.tv_odds_horseone = null;
    target.tv_odds_horsetwo = null;
    target.tv_odds_horsethree = null;
    target.tv_odds_horsefour = null;
    target.tv_odds_horsefive = null;
    target.img_horseone = null;
    target.img_horsetwo = null;
    target.img_horsethree = null;
    target.img_horsefour = null;
    target.img_horsefive = null;
    target.img_winnerone = null;
    target.img_winnertwo = null;
    target.img_winnerthree = null;
    target.img_winnerfour = null;
    target.img_winnerfive = null;
    target.livehorseviewone = null;
    target.livehorseviewtwo = null;
    target.livehorseviewthree = null;
    target.livehorseviewfour = null;
    target.livehorseviewfive = null;
    target.tv_mybetone = null;
    target.tv_mybettwo = null;
    target.tv_mybetthree = null;
    target.tv_mybetfour = null;
    target.tv_mybetfive = null;
    target.tv_money = null;
    target.resulthorses = null;
    target.resultodds = null;
    target.resultmoneys = null;
    target.resultbonuses = null;

    // Listeners are detached because each one holds the popup through its captured target. Without
    // this, a late click could reach a popup whose fields are now null.
    coin6View.setOnClickListener(null);
    coin6View = null;
    coin66View.setOnClickListener(null);
    coin66View = null;
    coin666View.setOnClickListener(null);
    coin666View = null;
    coin6666View.setOnClickListener(null);
    coin6666View = null;
    // The lane views are released only here, since the popup never had fields for them.
    rlHorseoneView.setOnClickListener(null);
    rlHorseoneView = null;
    rlHorsetwoView.setOnClickListener(null);
    rlHorsetwoView = null;
    rlHorsethreeView.setOnClickListener(null);
    rlHorsethreeView = null;
    rlHorsefourView.setOnClickListener(null);
    rlHorsefourView = null;
    rlHorsefiveView.setOnClickListener(null);
    rlHorsefiveView = null;
    tvBetrecordView.setOnClickListener(null);
    tvBetrecordView = null;
    livehorseMoneyView.setOnClickListener(null);
    livehorseMoneyView = null;

    // Cleared last, so the guard at the top catches any later call.
    this.target = null;
  }
}
