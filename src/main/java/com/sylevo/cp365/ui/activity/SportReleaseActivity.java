/*
 * Screen where an expert composes and publishes a recommendation plan of one of three kinds: a
 * single football match ("-201"), a two-match combination ("201") or a basketball match ("204").
 * onCreate reads the starting state from the intent and fills the fixed picker lists. It then
 * starts asynchronous loads of odds limits, prices, discounts and leagues, and their replies fill
 * the shared name lists on the main thread. Every selector opens the one shared pickerView through
 * ClickHandler, which records the open picker in selectedPicker; confirming runs applyPickedItem
 * and then a second switch that clears dependent choices and loads the next list. onSubmit
 * validates the form, builds a parameter map whose content builders also set predictResult and
 * hostRq, and posts it; on success the matching remaining count is decremented before the success
 * dialog is shown.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.SportReleaseBinding;
import com.valrovo.expert.data.DoBuyPlan;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.LimitOdds;
import com.valrovo.expert.data.ListDiscountInfo;
import com.valrovo.expert.data.ListGameInfo;
import com.valrovo.expert.data.ListLeagueTypeInfo;
import com.valrovo.expert.data.ListPriceInfo;
import com.valrovo.expert.data.SchemeAthleticsDetailInfo;
import com.pridavio.expert.recommend.app.helper.DateUtil;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are shared by the click handlers, the picker confirm logic and the network callbacks,
 * which all run on the main thread because each request is observed there.
 */
public class SportReleaseActivity extends BaseActivity {
    /**
     * Match chosen for the second leg of a "201" plan; read by the pair builders and cleared
     * whenever the date, the kind or the second league changes.
     */
    private ListGameInfo.GameInfo secondMatchInfo;
    /**
     * False when the first match does not offer the plain win/draw/lose play; plain mode 0 is then
     * refused by the play picker, refreshHandicapOdds and onSubmit.
     */
    private boolean winDrawLoseOk = true;
    /**
     * Same flag for the second leg, set by the second match picker and reset to true when the kind
     * changes.
     */
    private boolean secondWinDrawLoseOk = true;
    /**
     * For basketball, false when the match was taken through the handicap branch; result mode 0 is
     * then refused by the result picker, refreshSizeOdds and onSubmit.
     */
    private boolean sizeOk = true;
    /**
     * Football play: 0 is plain win/draw/lose and 1 is handicap; it is also the index into
     * playNames and selects "10" or "01" as playTypeCode when publishing.
     */
    private int playMode;
    /**
     * Basketball play: 0 is 大/小 and 1 is handicap win/lose; it indexes resultNames and selects
     * "29" or "27" when publishing.
     */
    private int resultMode;
    /**
     * Leagues of the current kind grouped by match date, filled by groupByDate; its keys are
     * exactly the entries of dateNames.
     */
    private Map<String, List<ListLeagueTypeInfo.LeagueTypeInfo>> dateMap = new HashMap<>();
    /**
     * hostRq and predictResult are written by buildRecommendContent or buildResultText and read by
     * the publish builders right after those calls.
     */
    private String hostRq = "";
    private String predictResult = "";
    /**
     * Current kind code: "-201" single football, "201" two-match combination, "204" basketball;
     * most branches in this class compare against these literals.
     */
    private String lotteryClassCode = "-201";
    /**
     * Remaining publish counts per kind from the intent; each successful publish decrements one,
     * and they are passed on when publishing again.
     */
    private int bettingNum;
    private int bunchNum;
    private int basketballNum;
    /**
     * Created in onCreate before any other method runs, so every helper can assume it is set.
     */
    SportReleaseBinding binding;

    /**
     * Ids stored in selectedPicker to tell which list the shared pickerView shows; they must stay
     * distinct and must not use -1, the value meaning no picker.
     */
    private final int lotteryPicker = 6;
    private final int pricePicker = 2;
    private final int discountPicker = 3;
    private final int datePicker = 4;
    private final int leaguePicker = 0;
    private final int matchPicker = 1;
    private final int playPicker = 5;
    private final int secondLeaguePicker = 7;
    private final int secondMatchPicker = 8;
    private final int resultPicker = 9;

    /**
     * Server data behind the picker names: entry i of each data list matches entry i of its names
     * list, because the picker's selected index is used on both.
     */
    private List<ListLeagueTypeInfo.LeagueTypeInfo> leagueTypes = null;
    private List<ListGameInfo.GameInfo> games = null;
    private List<ListGameInfo.GameInfo> secondGames = null;
    private List<ListPriceInfo.PriceInfo> prices = null;
    private List<ListDiscountInfo.DiscountInfo> discounts = null;
    /**
     * Display lists fed to the shared pickerView; lotteryNames, playNames and resultNames are
     * filled by initPickers, the others from server replies through fillPickerItems or selectDate.
     */
    private List<String> lotteryNames = new ArrayList<>();
    private List<String> dateNames = new ArrayList<>();
    private List<String> leagueNames = new ArrayList<>();
    private List<String> matchNames = new ArrayList<>();
    private List<String> secondMatchNames = new ArrayList<>();
    private List<String> playNames = new ArrayList<>();
    private List<String> priceNames = new ArrayList<>();
    private List<String> discountNames = new ArrayList<>();
    private List<String> resultNames = new ArrayList<>();


    /**
     * 当前弹出的pickerView
     */
    private int selectedPicker = -1;

    /**
     * 当前选中的价格
     */
    private String price = "";
    /**
     * 当前选中的折扣
     */
    private String discountCoeff = "";
    /**
     * 当前选中的日期
     */
    private String matchDate = "";
    /**
     * 是否免费，非免费0，免费1 ；默认0
     */
    private String freeStatus = "0";
    /**
     * 赛事信息
     */
    private String matchLabel = "";
    /**
     * 赛事信息
     */
    private ListGameInfo.GameInfo matchInfo = null;
    /**
     * Set when opened with a "schemeDetailInfo" extra; while it is non-null most pickers ignore
     * clicks, and initPickers rebuilds matchInfo from the plan.
     */
    private SchemeAthleticsDetailInfo schemeDetail;

    /**
     * Minimum odds from loadOddsLimit: multipleOdds for a single checked outcome, doubleOdds for
     * each of two; both stay 0 until the reply arrives.
     */
    private float multipleOdds;
    private float doubleOdds;
    /**
     * Success dialog built once by initDialog; laterButton, againButton and dialogContent are its
     * views, adjusted by showSuccessDialog before it shows.
     */
    private AlertDialog dialog;
    private Button laterButton;
    private Button againButton;
    private TextView dialogContent;

    /**
     * Only its source is read, by showSuccessDialog.
     */
    private ExpertAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (SportReleaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_sport_release);
        binding.setHandler(new ClickHandler());

        account = ExpertAccountStore.getInstance(getApplicationContext()).getAccount();
        // initFromIntent must run before initPickers, which branches on the matchInfo,
        // schemeDetail and lotteryClassCode it sets.
        initFromIntent();
        initPickers();
        // These requests run in parallel and their replies may arrive in any order; loadPrices
        // uses the kind already chosen from the intent.
        loadOddsLimit();
        loadPrices(lotteryClassCode);
        loadDiscounts();
    }

    public void setSelectedPicker(int selectedPicker) {
        this.selectedPicker = selectedPicker;
    }

    public int getSelectedPicker() {
        return selectedPicker;
    }

    /**
     * Passes only the remaining counts, so initFromIntent falls back to "-201" and may switch the
     * kind according to the counts.
     */
    public static Intent newIntent(Context context, int bettingNum, int bunchNum, int basketballNum) {
        Intent intent = new Intent(context, SportReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bettingNumAlready", bettingNum);
        bundle.putInt("bunchNumAlready", bunchNum);
        bundle.putInt("basketballNum", basketballNum);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Also presets a match: initFromIntent reads "leastMatchInfo" to show it and to load its
     * league's games; an empty code still falls back to "-201".
     */
    public static Intent newIntentWithMatch(Context context, int bettingNum, int bunchNum, int basketballNum, String lotteryClassCode, ListGameInfo.GameInfo matchInfo) {
        Intent intent = new Intent(context, SportReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("bettingNumAlready", bettingNum);
        bundle.putInt("bunchNumAlready", bunchNum);
        bundle.putInt("basketballNum", basketballNum);
        bundle.putParcelable("leastMatchInfo", matchInfo);
        bundle.putString("lotteryClassCode", lotteryClassCode);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Bound to the layout in onCreate. Each open handler loads one names list into the shared
     * pickerView, records its id with setSelectedPicker and shows pickerLayout; onOpenExpertHint
     * then reads that id to apply the selected index.
     */
    public class ClickHandler {

        public void onLotteryClick() {
            if (schemeDetail == null) {
                // Kinds with no remaining count are removed from lotteryNames for good, so later
                // clicks see the shorter list.
                if (bettingNum <= 0) {
                    lotteryNames.remove("竞足");
                }
                if (bunchNum <= 0) {
                    lotteryNames.remove("2串1");
                }
                if (basketballNum <= 0) {
                    lotteryNames.remove("篮彩");
                }
                // Example: counts 0, 2, 0 leave only "2串1", so one kind remains and the picker
                // stays closed.
                if (bettingNum + bunchNum + basketballNum > 0 && lotteryNames.size() > 1) {
                    binding.pickerView.setData(lotteryNames);
                    setSelectedPicker(lotteryPicker);
                    binding.pickerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        public void onDateClick() {
            // dateNames is filled by groupByDate; until the league reply arrives it is empty and
            // the click does nothing.
            if (schemeDetail == null && dateNames.size() != 0) {
                setSelectedPicker(datePicker);
                binding.pickerView.setData(dateNames);
                binding.pickerLayout.setVisibility(View.VISIBLE);
            }
        }

        public void onLeagueClick() {
            if (schemeDetail == null) {
                // A league can only be chosen once a date is shown; leagueNames then holds that
                // date's leagues, built by selectDate.
                if (TextUtils.isEmpty(binding.timeOneTv.getText().toString())) {
                    showToast("请选择日期");
                } else if (leagueTypes != null && leagueTypes.size() != 0) {
                    setSelectedPicker(leaguePicker);
                    binding.pickerView.setData(leagueNames);
                    binding.pickerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        public void onMatchClick() {
            if (schemeDetail == null) {
                // selectDate resets selectedPicker to -1, so right after a date is set the match
                // list stays closed unless a preset match filled matchLabel; confirming any later
                // picker, normally the league, lifts this.
                if (selectedPicker == -1 && TextUtils.isEmpty(matchLabel)) {
                    showToast("您还没有选择赛事");
                } else if (matchNames.size() != 0) {
                    binding.pickerView.setData(matchNames);
                    setSelectedPicker(matchPicker);
                    binding.pickerLayout.setVisibility(View.VISIBLE);
                }
            }
        }


        public void onPlayClick() {
            if (schemeDetail == null) {
                // Opens without checking the match; applyPickedItem refuses index 0 when the
                // chosen match lacks the plain play.
                binding.pickerView.setData(playNames);
                setSelectedPicker(playPicker);
                binding.pickerLayout.setVisibility(View.VISIBLE);
            }
        }

        public void onResultClick() {
            if (schemeDetail == null) {
                binding.pickerView.setData(resultNames);
                setSelectedPicker(resultPicker);
                binding.pickerLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 第二个联赛
         */
        public void onSecondLeagueClick() {
            if (schemeDetail == null) {
                // Requires the date and the first match, so both legs use the same matchDate.
                if (TextUtils.isEmpty(binding.timeOneTv.getText().toString())) {
                    showToast("请选择日期");
                } else if (TextUtils.isEmpty(binding.matchOneTv.getText())) {
                    showToast("请先选择第一场比赛");
                } else if (leagueTypes.size() != 0) {
                    setSelectedPicker(secondLeaguePicker);
                    binding.pickerView.setData(leagueNames);
                    binding.pickerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * 第二个赛事
         */
        public void onSecondMatchClick() {
            if (schemeDetail == null) {
                // The list comes from secondMatchNames, which loadGames fills only for a league
                // chosen through the second league picker.
                if (TextUtils.isEmpty(binding.matchOneTv.getText())) {
                    showToast("请先选择第一场比赛");
                } else if (selectedPicker == -1 && TextUtils.isEmpty(matchLabel)) {
                    showToast("您还没有选择赛事");
                } else if (secondMatchNames.size() != 0) {
                    binding.pickerView.setData(secondMatchNames);
                    setSelectedPicker(secondMatchPicker);
                    binding.pickerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        public void onPriceClick() {
            // Price and discount stay editable even for a plan opened from schemeDetail.
            binding.pickerView.setData(priceNames);
            setSelectedPicker(pricePicker);
            binding.pickerLayout.setVisibility(View.VISIBLE);
        }

        public void onDiscountClick() {
            // A free price locks the discount. The pricePicker case in onOpenExpertHint has
            // already set it to the first entry.
            if (binding.priceTv.getText().toString().equals("免费")) {
                showToast("您选择的价格为免费，折扣只能为无折扣");
            } else {
                binding.pickerView.setData(discountNames);
                setSelectedPicker(discountPicker);
                binding.pickerLayout.setVisibility(View.VISIBLE);
            }
        }

        /** Closes the picker without applying it (the layout binds this name). */
        public void onBasketableOpen() {
            binding.pickerLayout.setVisibility(View.GONE);
        }


        /**
         * Confirms the picker (the layout binds this name). applyPickedItem must run first. It
         * writes the picked value into the views and into fields such as matchInfo, playMode and
         * matchDate, and the switch below reads those fields.
         */
        public void onOpenExpertHint() {
            binding.pickerLayout.setVisibility(View.GONE);
            applyPickedItem();

            // The applied value is already in the fields here; each case resets what depends on
            // it.
            switch (getSelectedPicker()) {
                case leaguePicker:
                    matchInfo = null;
                    binding.matchOneTv.setText("");
                    // Picking a league drops the first match and loads that league's games into
                    // games and matchNames; the second league's go to secondGames and
                    // secondMatchNames.
                    loadGames(matchDate, leagueTypes.get(binding.pickerView.getSelected()).getID(), false);
                    break;
                case matchPicker:
                    // For basketball the 大/小 play wins when both flags are 1; if neither is 1,
                    // resultMode and sizeOk keep their previous values.
                    if ("204".equals(lotteryClassCode)) {
                        if (1 == matchInfo.getDaxiao_fen()) {
                            resultMode = 0;
                            sizeOk = true;
                            binding.playBasketballTv.setText(resultNames.get(0));
                            showOdds(resultMode, matchInfo.getDaxiao_sp(), matchInfo.getDaxiao_comityball());
                        } else if (1 == matchInfo.getRangfen_sf()) {
                            resultMode = 1;
                            sizeOk = false;
                            binding.playBasketballTv.setText(resultNames.get(1));
                            showOdds(resultMode, matchInfo.getRangfen_sp(), matchInfo.getRangfen_comityball());
                        }
                    } else {
                        // Exactly 1 marks the plain play as available; any other value forces
                        // handicap mode 1 and blocks mode 0 until another match is picked.
                        if (matchInfo.getSheng_PING_FU() == 1) {
                            playMode = 0;
                            winDrawLoseOk = true;
                        } else {
                            winDrawLoseOk = false;
                            playMode = 1;
                            updateRqLabel(matchInfo.getRq());
                        }

                        if (playMode == 0) {
                            binding.playOneTv.setText(playNames.get(0));
                            showHostOdds(matchInfo.getSpf_SP());
                        } else if (playMode == 1 && playNames.size() > 1) {
                            binding.playOneTv.setText(playNames.get(1));
                            showHostOdds(matchInfo.getRang_QIU_SP());
                        }
                    }

                    break;
                case secondLeaguePicker:
                    secondMatchInfo = null;
                    binding.matchTwoTv.setText("");
                    loadGames(matchDate, leagueTypes.get(binding.pickerView.getSelected()).getID(), true);
                    break;
                case secondMatchPicker:
                    // The second leg's own availability is stored even in handicap mode, because
                    // switching back to plain play checks it.
                    if (secondMatchInfo.getSheng_PING_FU() == 1) {
                        secondWinDrawLoseOk = true;
                    } else {
                        secondWinDrawLoseOk = false;
                    }

                    // The second leg follows the first leg's playMode; in plain mode an
                    // unsupported second match keeps the old guest odds labels and only warns.
                    if (playMode == 0) {
                        if (secondMatchInfo.getSheng_PING_FU() == 1) {
                            showGuestOdds(secondMatchInfo.getSpf_SP());
                        } else {
                            showToast("当前比赛不支持此玩法");
                        }
                    } else if (playMode == 1) {
                        showGuestOdds(secondMatchInfo.getRang_QIU_SP());
                    }
                    break;
                case pricePicker:
                    // A free price forces the first discount entry, so discounts must already be
                    // loaded.
                    if (binding.priceTv.getText().toString().equals("免费")) {
                        binding.discountTv.setText(discounts.get(0).getDiscountName());
                        discountCoeff = discounts.get(0).getDiscountCoeff();
                    }
                    break;
                case datePicker:
                    // A new date drops both legs and restores the bare 胜/平/负 labels; selectDate
                    // then rebuilds leagueNames for matchDate, which applyPickedItem has just set.
                    matchInfo = null;
                    secondMatchInfo = null;
                    binding.leagueOneTv.setText("");
                    binding.matchOneTv.setText("");
                    binding.leagueTwoTv.setText("");
                    binding.matchTwoTv.setText("");
                    binding.oddsWinOne.setText("胜");
                    binding.oddsWinTwo.setText("胜");
                    binding.oddsDeuceOne.setText("平");
                    binding.oddsDeuceTwo.setText("平");
                    binding.oddsLoseOne.setText("负");
                    binding.oddsLoseTwo.setText("负");
                    selectDate(matchDate);
                    break;
                case lotteryPicker:
                    // Changing the kind drops every choice tied to the old kind; the names lists
                    // and dateMap are cleared because the reloads below append to them.
                    matchInfo = null;
                    secondMatchInfo = null;
                    secondWinDrawLoseOk = true;
                    prices = null;
                    games = null;
                    leagueTypes = null;
                    binding.timeOneTv.setText("");
                    binding.leagueOneTv.setText("");
                    binding.matchOneTv.setText("");
                    leagueNames.clear();
                    matchNames.clear();
                    secondMatchNames.clear();
                    priceNames.clear();
                    dateNames.clear();
                    dateMap.clear();

                    // The kind is read back from the label that applyPickedItem just set; each
                    // branch sets the code and shows only the views of that kind.
                    if ("竞足".equals(binding.kindTv.getText())) {
                        lotteryClassCode = "-201";
                        binding.matchOneTitleLayout.setVisibility(View.GONE);
                        binding.matchTwoInfoLayout.setVisibility(View.GONE);
                        binding.expertHint.setVisibility(View.GONE);
                        binding.refundLayout.setVisibility(View.VISIBLE);
                        binding.basketballResultLayout.setVisibility(View.GONE);
                        binding.kindTwoLayout.setVisibility(View.GONE);
                        ((View) binding.playOneTv.getParent()).setVisibility(View.VISIBLE);
                        binding.resultOneLayout.setVisibility(View.VISIBLE);
                    } else if ("2串1".equals(binding.kindTv.getText())) {
                        lotteryClassCode = "201";
                        freeStatus = "0";
                        binding.matchOneTitleLayout.setVisibility(View.VISIBLE);
                        binding.matchTwoInfoLayout.setVisibility(View.VISIBLE);
                        binding.expertHint.setVisibility(View.VISIBLE);
                        binding.refundLayout.setVisibility(View.GONE);
                        binding.basketballResultLayout.setVisibility(View.GONE);
                        binding.kindTwoLayout.setVisibility(View.GONE);
                        ((View) binding.playOneTv.getParent()).setVisibility(View.VISIBLE);
                        binding.resultOneLayout.setVisibility(View.VISIBLE);
                    } else if ("篮彩".equals(binding.kindTv.getText())) {
                        lotteryClassCode = "204";
                        freeStatus = "0";
                        binding.matchOneTitleLayout.setVisibility(View.GONE);
                        binding.matchTwoInfoLayout.setVisibility(View.GONE);
                        binding.expertHint.setVisibility(View.GONE);
                        binding.refundLayout.setVisibility(View.GONE);
                        binding.basketballResultLayout.setVisibility(View.VISIBLE);
                        binding.kindTwoLayout.setVisibility(View.VISIBLE);
                        ((View) binding.playOneTv.getParent()).setVisibility(View.GONE);
                        binding.resultOneLayout.setVisibility(View.GONE);
                    }

                    // Prices and leagues depend on the kind and are reloaded; discounts do not and
                    // are kept.
                    loadPrices(lotteryClassCode);
                    loadLeagueTypes();
                    break;
                case playPicker:
                    // Redraws both legs' odds for the play that applyPickedItem accepted or kept.
                    refreshHandicapOdds();
                    break;
                case resultPicker:
                    refreshSizeOdds();
                    break;
            }

            // Runs after every confirm, whatever the picker, so the button look follows the new
            // state.
            refreshSubmitState();
        }


        public void onSubmit() {
            // Checks run in order and stop at the first failure with a toast; refreshSubmitState
            // only changes the button background, so these checks decide whether anything is sent.
            if ("-201".equals(lotteryClassCode) || "201".equals(lotteryClassCode)) {
                if ("-201".equals(lotteryClassCode)) {
                    if (TextUtils.isEmpty(binding.timeOneTv.getText()) ||
                            TextUtils.isEmpty(binding.leagueOneTv.getText()) ||
                            TextUtils.isEmpty(binding.matchOneTv.getText()) ||
                            TextUtils.isEmpty(binding.discountTv.getText()) ||
                            TextUtils.isEmpty(binding.priceTv.getText()) ||
                            noneChecked(binding.oddsWinOne, binding.oddsDeuceOne, binding.oddsLoseOne)) {
                        showToast("有必选项未选");
                        return;
                    }
                } else if ("201".equals(lotteryClassCode)) {
                    if (TextUtils.isEmpty(binding.timeOneTv.getText()) ||
                            TextUtils.isEmpty(binding.leagueOneTv.getText()) ||
                            TextUtils.isEmpty(binding.matchOneTv.getText()) ||
                            TextUtils.isEmpty(binding.discountTv.getText()) ||
                            TextUtils.isEmpty(binding.priceTv.getText()) ||
                            noneChecked(binding.oddsWinOne, binding.oddsDeuceOne, binding.oddsLoseOne) ||
                            TextUtils.isEmpty(binding.leagueTwoTv.getText()) ||
                            TextUtils.isEmpty(binding.matchTwoTv.getText()) ||
                            noneChecked(binding.oddsWinTwo, binding.oddsDeuceTwo, binding.oddsLoseTwo)) {
                        showToast("有必选项未选");
                        return;
                    }
                }
                // Plain play needs both legs to support it; for "-201" the second flag stays true
                // unless a second match pick changed it.
                if (playMode == 0) {
                    if (!winDrawLoseOk || !secondWinDrawLoseOk) {
                        showToast("当前比赛不支持此玩法");
                        return;
                    }
                }
                // Example: with doubleOdds 1.8, 胜 at 1.60 and 平 at 3.10 checked gives 1.60 < 1.8,
                // so the plan is refused; only the first leg is measured, as the "201" message
                // says.
                if (oddsBelowLimit()) {
                    if ("201".equals(lotteryClassCode)) {
                        showToast("第一场比赛单选≥" + multipleOdds + "，双选≥" + doubleOdds);
                    } else {
                        showToast("单选≥" + multipleOdds + "，双选≥" + doubleOdds);
                    }
                    return;
                }
            } else if ("204".equals(lotteryClassCode)) {
                if (TextUtils.isEmpty(binding.timeOneTv.getText()) ||
                        TextUtils.isEmpty(binding.leagueOneTv.getText()) ||
                        TextUtils.isEmpty(binding.matchOneTv.getText()) ||
                        TextUtils.isEmpty(binding.discountTv.getText()) ||
                        TextUtils.isEmpty(binding.priceTv.getText()) ||
                        neitherChecked(binding.basketballResultLeft, binding.basketballResultRight)) {
                    showToast("有必选项未选");
                    return;
                }
                // Basketball 大/小 needs sizeOk; the handicap mode has no such check.
                if (resultMode == 0) {
                    if (!sizeOk) {
                        showToast("当前比赛不支持此玩法");
                        return;
                    }
                }
            }

            // The title must hold 1 to 20 characters; a title of 21 characters gets the length
            // message.
            if (TextUtils.isEmpty(binding.titleEdit.getText().toString())) {
                showToast("方案标题不能为空");
                return;
            } else if (binding.titleEdit.getText().length() > 20 || binding.titleEdit.getText().length() <= 0) {
                showToast("方案标题为20字以内");
                return;
            }

            // The reason must hold 100 to 1200 characters; a reason of 99 characters is refused.
            if (TextUtils.isEmpty(binding.reasonEdit.getText().toString())) {
                showToast("推荐理由不能为空");
                return;
            } else if (binding.reasonEdit.getText().length() > 1200 || binding.reasonEdit.getText().length() < 100) {
                showToast("推荐理由100~1200字以内");
                return;
            }

            if ("201".equals(lotteryClassCode)) {
                // Two legs with the same play id cannot form a combination, and then nothing is
                // sent.
                if (matchInfo.getPlay_ID().equals(secondMatchInfo.getPlay_ID())) {
                    showToast("不支持同一场比赛2串1");
                } else {
                    publishPair();
                }
            } else if ("-201".equals(lotteryClassCode)) {
                publishSingle();
            } else if ("204".equals(lotteryClassCode)) {
                publishBasket();
            }
        }

    }

    /**
     * Copies the pickerView's selected index into the label and field of the open picker; names
     * and data lists are read at the same index, so they must be in step.
     */
    private void applyPickedItem() {
        switch (selectedPicker) {
            case lotteryPicker:
                binding.kindTv.setText(lotteryNames.get(binding.pickerView.getSelected()));
                break;
            case datePicker:
                binding.timeOneTv.setText(dateNames.get(binding.pickerView.getSelected()));
                matchDate = dateNames.get(binding.pickerView.getSelected());
                break;
            case leaguePicker:
                binding.leagueOneTv.setText(leagueNames.get(binding.pickerView.getSelected()));
                break;
            case matchPicker:
                matchInfo = games.get(binding.pickerView.getSelected());
                // Runs before onOpenExpertHint sets the play label, so the handicap entry already
                // shows this match's handicap.
                updateRqLabel(matchInfo.getRq());
                binding.matchOneTv.setText(matchNames.get(binding.pickerView.getSelected()));
                break;
            case playPicker:
                // A refused plain play breaks out before playMode changes, so the label and the
                // mode keep their old values.
                if (binding.pickerView.getSelected() == 0) {
                    if (!winDrawLoseOk || !secondWinDrawLoseOk) {
                        showToast("当前比赛不支持此玩法");
                        break;
                    }
                }
                playMode = binding.pickerView.getSelected();
                binding.playOneTv.setText(playNames.get(binding.pickerView.getSelected()));
                break;
            case resultPicker:
                if (binding.pickerView.getSelected() == 0) {
                    if (!sizeOk) {
                        showToast("当前比赛不支持此玩法");
                        break;
                    }
                }
                resultMode = binding.pickerView.getSelected();
                binding.playBasketballTv.setText(resultNames.get(binding.pickerView.getSelected()));
                break;
            case secondLeaguePicker:
                binding.leagueTwoTv.setText(leagueNames.get(binding.pickerView.getSelected()));
                break;
            case secondMatchPicker:
                secondMatchInfo = secondGames.get(binding.pickerView.getSelected());
                updateRqLabel(secondMatchInfo.getRq());
                binding.matchTwoTv.setText(secondMatchNames.get(binding.pickerView.getSelected()));
                break;
            case pricePicker:
                String priceName = priceNames.get(binding.pickerView.getSelected());
                // Both branches show the price name unchanged; price keeps the value sent with the
                // plan.
                binding.priceTv.setText((priceName.equals("免费")) ? priceName : String.format("%s", priceName));
                price = prices.get(binding.pickerView.getSelected()).getPrice();
                break;
            case discountPicker:
                binding.discountTv.setText(discountNames.get(binding.pickerView.getSelected()));
                discountCoeff = discounts.get(binding.pickerView.getSelected()).getDiscountCoeff();
                break;
        }
    }

    /**
     * Maps the kind to the code the league and match requests expect: "-201" and "201" give "1",
     * "204" gives "4", any other value an empty string.
     */
    private String lotteryCode() {
        return ("-201".equals(lotteryClassCode) || "201".equals(lotteryClassCode)) ? "1" :
                "204".equals(lotteryClassCode) ? "4" : "";
    }

    /**
     * Called once from onCreate; discountNames is appended to and never cleared.
     */
    private void loadDiscounts() {
        ExpertHttpManager.getInstance().getPlanDiscounts().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ListDiscountInfo>() {
            @Override
            public void accept(ListDiscountInfo listDiscountInfo) {
                if (listDiscountInfo != null &&
                        ("0000".equals(listDiscountInfo.getResultCode()))) {
                    discounts = listDiscountInfo.getResult();
                    fillPickerItems(discounts);

                    // The default is the last entry whose coefficient is "1", else entry 0.
                    // Example: coefficients "1", "0.8", "0.5" select entry 0.
                    int index = 0;
                    for (int i = 0; i < discounts.size(); i++) {
                        if ("1".equals(discounts.get(i).getDiscountCoeff())) {
                            index = i;
                        }
                    }
                    binding.discountTv.setText(discounts.get(index).getDiscountName());
                    discountCoeff = discounts.get(index).getDiscountCoeff();
                }
            }
        }, new ErrorToastConsumer(this));
    }

    private void loadPrices(String code) {
        ExpertHttpManager.getInstance().getPlanPrices(getUserName(), code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ListPriceInfo>() {
            @Override
            public void accept(ListPriceInfo listPriceInfo) {
                if (listPriceInfo != null &&
                        ("0000".equals(listPriceInfo.getResultCode()))) {
                    prices = listPriceInfo.getResult();
                    fillPickerItems(prices);

                    // Picks the highest whole-number price as default. Example: prices "0", "18",
                    // "38" give amount 38 and index 2; if none parses or all are 0, entry 0's name
                    // is shown and price becomes "0".
                    int index = 0;
                    int amount = 0;
                    for (int i = 0; i < prices.size(); i++) {
                        String temp = prices.get(i).getPrice();
                        if (TextUtils.isDigitsOnly(temp) && Integer.parseInt(temp) > amount) {
                            amount = Integer.parseInt(temp);
                            index = i;
                        }
                    }
                    price = String.valueOf(amount);
                    binding.priceTv.setText(String.format("%s", prices.get(index).getPriceName()));
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * matchNames is replaced before filling, so it follows only the latest reply. An empty reply
     * leaves an empty picker and shows a toast. For the second league the reply goes to
     * secondGames and secondMatchNames, and the first league's lists are kept.
     */
    private void loadGames(String date, String leagueId, final boolean second) {
        ExpertHttpManager.getInstance().getMatchList(getUserName(), date,
                leagueId, lotteryCode()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ListGameInfo>() {
            @Override
            public void accept(ListGameInfo listGameInfo) {
                if (listGameInfo != null && (
                        "0000".equals(listGameInfo.getResultCode()))) {
                    // fillPickerItems appends to the matchNames field, so the first leg's lists
                    // are saved, fresh lists are filled, and for the second leg those fresh lists
                    // are moved to secondGames and secondMatchNames before the saved ones are
                    // restored.
                    List<ListGameInfo.GameInfo> firstGames = games;
                    List<String> firstNames = matchNames;
                    games = listGameInfo.getResult();
                    matchNames = new ArrayList<>();
                    if (games.size() == 0) {
                        showToast("此赛事现没有比赛，请选择其它赛事");
                    }
                    fillPickerItems(games);
                    if (second) {
                        secondGames = games;
                        secondMatchNames = matchNames;
                        games = firstGames;
                        matchNames = firstNames;
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * Dispatches on each element's type and appends its display name to the matching names list;
     * it never clears, so callers clear or replace the list first. For "204" a match reads
     * "<Cc_ID>  <guest> VS <host>", otherwise the host comes first.
     */
    private <T> void fillPickerItems(List<T> results) {
        for (T result : results) {
            if (result instanceof ListLeagueTypeInfo.LeagueTypeInfo) {
                ListLeagueTypeInfo.LeagueTypeInfo item = (ListLeagueTypeInfo.LeagueTypeInfo) result;
                leagueNames.add(item.getNAME());
            } else if (result instanceof ListGameInfo.GameInfo) {
                ListGameInfo.GameInfo item = (ListGameInfo.GameInfo) result;
                if ("204".equals(lotteryClassCode)) {
                    matchNames.add(item.getCc_ID() + "  " + item.getGuest_NAME_SIMPLY() + " VS " + item.getHost_NAME_SIMPLY());
                } else {
                    matchNames.add(item.getCc_ID() + "  " + item.getHost_NAME_SIMPLY() + " VS " + item.getGuest_NAME_SIMPLY());
                }
            } else if (result instanceof ListPriceInfo.PriceInfo) {
                ListPriceInfo.PriceInfo item = (ListPriceInfo.PriceInfo) result;
                priceNames.add(item.getPriceName());
            } else if (result instanceof ListDiscountInfo.DiscountInfo) {
                ListDiscountInfo.DiscountInfo item = (ListDiscountInfo.DiscountInfo) result;
                discountNames.add(item.getDiscountName());
            }
        }
    }

    /**
     * Fetches the leagues of the current kind across dates; a success reply without leagues only
     * shows a toast and leaves dateNames empty.
     */
    private void loadLeagueTypes() {
        ExpertHttpManager.getInstance().getLeagueTypes(getUserName(), lotteryCode())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ListLeagueTypeInfo>() {
            @Override
            public void accept(ListLeagueTypeInfo info) {
                if (info == null || !("0000".equals(info.getResultCode()))) {
                    return;
                }

                List<ListLeagueTypeInfo.LeagueTypeInfo> results = info.getResult();
                if (results != null && results.size() > 0) {
                    groupByDate(results);
                } else {
                    showToast("最近没有比赛，敬请期待");
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * Groups leagues by MATCHDATE in reply order. Example: dates D1, D1, D2 give dateNames [D1,
     * D2], with two leagues for D1 and one for D2 in dateMap.
     */
    private void groupByDate(List<ListLeagueTypeInfo.LeagueTypeInfo> results) {
        List<ListLeagueTypeInfo.LeagueTypeInfo> items;
        for (int i = 0; i < results.size(); i++) {
            ListLeagueTypeInfo.LeagueTypeInfo item = results.get(i);
            if (dateMap.containsKey(item.getMATCHDATE())) {
                items = dateMap.get(item.getMATCHDATE());
                items.add(item);
                dateMap.put(item.getMATCHDATE(), items);
            } else {
                dateNames.add(item.getMATCHDATE());
                items = new ArrayList<>();
                items.add(item);
                dateMap.put(item.getMATCHDATE(), items);
            }
        }

        // The shown date is kept when it has leagues, else the first date is selected
        // automatically, so leagueNames is ready without a date pick.
        if (dateNames.size() > 0) {
            String shownDate = binding.timeOneTv.getText().toString();
            selectDate(dateMap.containsKey(shownDate) ? shownDate : dateNames.get(0));
        }
    }

    /**
     * Removes every plain space character, e.g. "A B C" becomes "ABC"; other whitespace is kept.
     */
    private String stripSpaces(String s) {
        int len = s.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c != ' ') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Three starts: with neither a preset match nor a plan it loads leagues; with a preset match
     * it derives play mode and odds from that match; with a plan it rebuilds matchInfo, and for
     * "201" secondMatchInfo, from the plan content.
     */
    private void initPickers() {
        // These names are compared by text in onLotteryClick and onOpenExpertHint, so they must
        // stay identical to those literals.
        lotteryNames.add("竞足");
        lotteryNames.add("2串1");
        lotteryNames.add("篮彩");

        // playNames must hold exactly two entries: updateRqLabel replaces index 1 and playMode
        // indexes into it.
        playNames.add("胜平负");
        playNames.add("让球胜平负");
        binding.playOneTv.setText(playNames.get(0));

        // resultNames is indexed by resultMode, so its order must match 0 for 大小分 and 1 for 让分胜负.
        resultNames.add("大小分");
        resultNames.add("让分胜负");
        binding.playBasketballTv.setText(resultNames.get(0));

        if (matchInfo == null && schemeDetail == null) {
            loadLeagueTypes();
        } else if (matchInfo != null) {
            // Same basketball choice as the matchPicker case in onOpenExpertHint.
            if ("204".equals(lotteryClassCode)) {
                if (1 == matchInfo.getDaxiao_fen()) {
                    resultMode = 0;
                    sizeOk = true;
                    binding.playBasketballTv.setText(resultNames.get(0));
                    showOdds(resultMode, matchInfo.getDaxiao_sp(), matchInfo.getDaxiao_comityball());
                } else if (1 == matchInfo.getRangfen_sf()) {
                    resultMode = 1;
                    sizeOk = false;
                    binding.playBasketballTv.setText(resultNames.get(1));
                    showOdds(resultMode, matchInfo.getRangfen_sp(), matchInfo.getRangfen_comityball());
                }
            } else {
                updateRqLabel(matchInfo.getRq());

                // Here any nonzero getSheng_PING_FU() selects mode 0, while onOpenExpertHint
                // requires exactly 1.
                if (matchInfo.getSheng_PING_FU() != 0) {
                    binding.playOneTv.setText(playNames.get(0));
                    playMode = 0;
                } else {
                    winDrawLoseOk = false;
                    binding.playOneTv.setText(playNames.get(1));
                    playMode = 1;
                }

                if (playMode == 0) {
                    showHostOdds(matchInfo.getSpf_SP());
                } else if (playMode == 1) {
                    showHostOdds(matchInfo.getRang_QIU_SP());
                }
            }
        } else if (schemeDetail != null) {
            // Fresh objects filled from the first content entry only; an empty content list leaves
            // them blank and nothing is shown.
            matchInfo = new ListGameInfo.GameInfo();
            secondMatchInfo = new ListGameInfo.GameInfo();

            List<SchemeAthleticsDetailInfo.ContentInfo> infos = schemeDetail.getResult().getPlanInfo().getContentInfo();
            if (infos.size() > 0) {
                SchemeAthleticsDetailInfo.ContentInfo tempContent = infos.get(0);

                matchInfo.setCc_ID(tempContent.getMatchesId());
                matchInfo.setGuest_NAME_SIMPLY(tempContent.getAwayName());
                matchInfo.setHost_NAME_SIMPLY(tempContent.getHomeName());
                matchInfo.setMatch_STATUS("0");
                matchInfo.setMatch_TIME(tempContent.getMatchTime());
                matchInfo.setPlay_ID(tempContent.getPlayId());
                matchInfo.setRq(tempContent.getRqs());
                matchInfo.setSpf_SP(tempContent.getOdds());
                matchInfo.setRang_QIU_SP(tempContent.getRqOdds());
                matchInfo.setMatch_ID(tempContent.getMatch_id());
                matchInfo.setRang_QIU(1);
                // Play type codes map back to the flags they were published from: "10" plain play,
                // "29" 大/小, "27" handicap win/lose.
                if ("10".equals(tempContent.getPlayTypeCode())) {
                    matchInfo.setSheng_PING_FU(1);
                } else {
                    matchInfo.setSheng_PING_FU(0);
                }
                if ("29".equals(tempContent.getPlayTypeCode())) {
                    matchInfo.setDaxiao_fen(1);
                    matchInfo.setDaxiao_sp(tempContent.getOdds());
                    matchInfo.setDaxiao_comityball(tempContent.getRqs());
                } else if ("27".equals(tempContent.getPlayTypeCode())) {
                    matchInfo.setRangfen_sf(1);
                    matchInfo.setRangfen_sp(tempContent.getOdds());
                    matchInfo.setRangfen_comityball(tempContent.getRqs());
                }
                matchInfo.setLeague_NAME_SIMPLY(tempContent.getLeagueName());
                matchInfo.setMatch_DATE(tempContent.getMatchTime());

                binding.timeOneTv.setText(DateUtil.formatDateTime(matchInfo.getMatch_DATE(), "yyyy-MM-dd"));
                binding.leagueOneTv.setText(matchInfo.getLeague_NAME_SIMPLY());
                // Basketball shows the guest first, as the match picker does.
                if ("204".equals(lotteryClassCode)) {
                    binding.kindTv.setText("篮彩");
                    freeStatus = "0";
                    ((View) binding.playOneTv.getParent()).setVisibility(View.GONE);
                    binding.kindTwoLayout.setVisibility(View.VISIBLE);
                    binding.basketballResultLayout.setVisibility(View.VISIBLE);
                    binding.resultOneLayout.setVisibility(View.GONE);
                    binding.refundLayout.setVisibility(View.GONE);
                    binding.matchOneTv.setText(matchInfo.getCc_ID() + "  " + matchInfo.getGuest_NAME_SIMPLY() + "VS" + matchInfo.getHost_NAME_SIMPLY());

                    if (1 == matchInfo.getDaxiao_fen()) {
                        resultMode = 0;
                        sizeOk = true;
                        binding.playBasketballTv.setText(resultNames.get(0));
                        showOdds(resultMode, matchInfo.getDaxiao_sp(), matchInfo.getDaxiao_comityball());
                    } else if (1 == matchInfo.getRangfen_sf()) {
                        resultMode = 1;
                        sizeOk = false;
                        binding.playBasketballTv.setText(resultNames.get(1));
                        showOdds(resultMode, matchInfo.getRangfen_sp(), matchInfo.getRangfen_comityball());
                    }
                } else {
                    binding.matchOneTv.setText(matchInfo.getCc_ID() + "  " + matchInfo.getHost_NAME_SIMPLY() + "VS" + matchInfo.getGuest_NAME_SIMPLY());

                    updateRqLabel(matchInfo.getRq());

                    if (matchInfo.getSheng_PING_FU() != 0) {
                        binding.playOneTv.setText(playNames.get(0));
                        playMode = 0;
                    } else {
                        winDrawLoseOk = false;
                        binding.playOneTv.setText(playNames.get(1));
                        playMode = 1;
                    }

                    if (playMode == 0) {
                        showHostOdds(matchInfo.getSpf_SP());
                    } else if (playMode == 1) {
                        showHostOdds(matchInfo.getRang_QIU_SP());
                    }

                    if ("-201".equals(lotteryClassCode)) {
                        binding.matchOneTitleLayout.setVisibility(View.GONE);
                        binding.matchTwoInfoLayout.setVisibility(View.GONE);
                        binding.expertHint.setVisibility(View.GONE);
                        binding.refundLayout.setVisibility(View.VISIBLE);
                        binding.kindTv.setText("竞足");
                        // checkListener is already attached by initFromIntent, so when setChecked
                        // changes the box it also sets the same freeStatus through the listener.
                        if (schemeDetail.getResult().getPlanInfo().getFree_status() == 0) {
                            binding.refundCheck.setChecked(false);
                            freeStatus = "0";
                        } else {
                            binding.refundCheck.setChecked(true);
                            freeStatus = "1";
                        }
                    } else if ("201".equals(lotteryClassCode)) {
                        // The second leg comes from the fields ending in 2 of the same content
                        // entry.
                        secondMatchInfo.setCc_ID(tempContent.getMatchesId2());
                        secondMatchInfo.setGuest_NAME_SIMPLY(tempContent.getAwayName2());
                        secondMatchInfo.setHost_NAME_SIMPLY(tempContent.getHomeName2());
                        secondMatchInfo.setMatch_STATUS("0");
                        secondMatchInfo.setMatch_TIME(tempContent.getMatchTime2());
                        secondMatchInfo.setPlay_ID(tempContent.getPlayId2());
                        secondMatchInfo.setRq(tempContent.getRqs2());
                        secondMatchInfo.setSpf_SP(tempContent.getOdds2());
                        secondMatchInfo.setRang_QIU_SP(tempContent.getRqOdds2());
                        secondMatchInfo.setMatch_ID(tempContent.getMatch_id2());
                        secondMatchInfo.setRang_QIU(1);
                        if ("10".equals(tempContent.getPlayTypeCode2())) {
                            secondMatchInfo.setSheng_PING_FU(1);
                        } else {
                            secondMatchInfo.setSheng_PING_FU(0);
                        }
                        secondMatchInfo.setLeague_NAME_SIMPLY(tempContent.getLeagueName2());
                        secondMatchInfo.setMatch_DATE(tempContent.getMatchTime2());

                        binding.matchOneTitleLayout.setVisibility(View.VISIBLE);
                        binding.matchTwoInfoLayout.setVisibility(View.VISIBLE);
                        binding.expertHint.setVisibility(View.VISIBLE);
                        binding.refundLayout.setVisibility(View.GONE);
                        freeStatus = "0";
                        binding.kindTv.setText("2串1");
                        binding.leagueTwoTv.setText(secondMatchInfo.getLeague_NAME_SIMPLY());
                        binding.matchTwoTv.setText(secondMatchInfo.getCc_ID() + "  " + secondMatchInfo.getHost_NAME_SIMPLY() + "VS" + secondMatchInfo.getGuest_NAME_SIMPLY());
                        if (playMode == 0) {
                            showGuestOdds(secondMatchInfo.getSpf_SP());
                        } else if (playMode == 1) {
                            showGuestOdds(secondMatchInfo.getRang_QIU_SP());
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes date current and rebuilds leagueNames from dateMap; it also resets selectedPicker to
     * -1, which onMatchClick reads. A date missing from dateMap closes the screen after a toast.
     */
    private void selectDate(String date) {
        selectedPicker = -1;
        matchDate = date;
        if (dateMap.containsKey(date)) {
            leagueTypes = dateMap.get(date);
            leagueNames.clear();
            for (int i = 0; i < leagueTypes.size(); i++) {
                leagueNames.add(leagueTypes.get(i).getNAME());
            }
        } else {
            showToast("抱歉，该比赛暂时无法发布");
            finish();
        }
    }

    /**
     * Replaces the second play name, e.g. "-1" gives "让球胜平负(-1)"; an empty value leaves the
     * current label as it is.
     */
    private void updateRqLabel(String rqValue) {
        if (!TextUtils.isEmpty(rqValue)) {
            String playRq = "让球胜平负(" + rqValue + ")";
            playNames.remove(1);
            playNames.add(playRq);
        }
    }

    /**
     * Redraws both legs' odds for playMode; with no first match it does nothing, and plain mode is
     * refused when either leg lacks it.
     */
    private void refreshHandicapOdds() {
        if (matchInfo != null) {
            switch (playMode) {
                case 0:
                    if (winDrawLoseOk && secondWinDrawLoseOk) {
                        showHostOdds(matchInfo.getSpf_SP());
                        if (secondMatchInfo != null) {
                            showGuestOdds(secondMatchInfo.getSpf_SP());
                        }
                    } else {
                        showToast("当前比赛不支持此玩法");
                    }
                    break;
                case 1:
                    showHostOdds(matchInfo.getRang_QIU_SP());
                    if (secondMatchInfo != null) {
                        showGuestOdds(secondMatchInfo.getRang_QIU_SP());
                    }
                    break;
            }
        }
    }

    /**
     * Without a match the labels fall back to the bare names of the mode; with one, mode 0 needs
     * sizeOk.
     */
    private void refreshSizeOdds() {
        if (matchInfo == null) {
            binding.matchLabel.setText("VS");
            if (resultMode == 0) {
                binding.basketballResultLeft.setText("大");
                binding.basketballResultRight.setText("小");
            } else if (1 == resultMode) {
                binding.basketballResultLeft.setText("客胜");
                binding.basketballResultRight.setText("主胜");
            }
        } else {
            switch (resultMode) {
                case 0:
                    if (sizeOk) {
                        showOdds(resultMode, matchInfo.getDaxiao_sp(), matchInfo.getDaxiao_comityball());
                    } else {
                        showToast("当前比赛不支持此玩法");
                    }
                    break;
                case 1:
                    showOdds(resultMode, matchInfo.getRangfen_sp(), matchInfo.getRangfen_comityball());
                    break;
            }
        }
    }

    private void showHostOdds(String odds) {
        // Splits space-separated odds, e.g. "1.50 3.20 5.00" gives 胜(1.50), 平(3.20), 负(5.00);
        // fewer than three parts leave the labels unchanged.
        String[] temp = odds.split(" ");
        if (temp.length > 2) {
            binding.oddsWinOne.setText(String.format("胜(%s)", temp[0]));
            binding.oddsDeuceOne.setText(String.format("平(%s)", temp[1]));
            binding.oddsLoseOne.setText(String.format("负(%s)", temp[2]));
        }
    }

    private void showGuestOdds(String odds) {
        // Same layout for the second leg's checkboxes.
        String[] temp = odds.split(" ");
        if (temp.length > 2) {
            binding.oddsWinTwo.setText(String.format("胜(%s)", temp[0]));
            binding.oddsDeuceTwo.setText(String.format("平(%s)", temp[1]));
            binding.oddsLoseTwo.setText(String.format("负(%s)", temp[2]));
        }
    }

    private void showOdds(int mode, String odds, String comityBall) {
        // Mode 0 shows comityBall as the middle label with 大/小 odds; mode 1 prefixes 主 and shows
        // guest odds first. Example mode 1 with "1.70 2.05" and "-3.5": 主-3.5, 客(1.70), 主(2.05).
        String[] temp = odds.split(" ");
        if (mode == 0) {
            binding.matchLabel.setText(comityBall);
            if (temp.length > 1) {
                binding.basketballResultLeft.setText(String.format("大(%s)", temp[0]));
                binding.basketballResultRight.setText(String.format("小(%s)", temp[1]));
            }
        } else if (1 == mode) {
            binding.matchLabel.setText("主" + comityBall);
            if (temp.length > 1) {
                binding.basketballResultLeft.setText(String.format("客(%s)", temp[0]));
                binding.basketballResultRight.setText(String.format("主(%s)", temp[1]));
            }
        }
    }

    /**
     * 刷新提交按钮状态
     */
    private void refreshSubmitState() {
        // Only checks that fields are present, not the title or reason lengths, so the enabled
        // look does not mean onSubmit will accept.
        if ("-201".equals(lotteryClassCode)) {
            if (TextUtils.isEmpty(binding.timeOneTv.getText()) ||
                    TextUtils.isEmpty(binding.leagueOneTv.getText()) ||
                    TextUtils.isEmpty(binding.matchOneTv.getText()) ||
                    TextUtils.isEmpty(binding.discountTv.getText()) ||
                    TextUtils.isEmpty(binding.priceTv.getText()) ||
                    noneChecked(binding.oddsWinOne, binding.oddsDeuceOne, binding.oddsLoseOne) ||
                    TextUtils.isEmpty(binding.titleEdit.getText().toString()) ||
                    TextUtils.isEmpty(binding.reasonEdit.getText().toString())) {
                binding.submitButton.setBackgroundResource(R.drawable.bg_expert_long_btn_un);
            } else {
                binding.submitButton.setBackgroundResource(R.drawable.bg_expert_long_btn_on);
            }
        } else if ("201".equals(lotteryClassCode)) {
            if (TextUtils.isEmpty(binding.timeOneTv.getText()) ||
                    TextUtils.isEmpty(binding.leagueOneTv.getText()) ||
                    TextUtils.isEmpty(binding.matchOneTv.getText()) ||
                    TextUtils.isEmpty(binding.discountTv.getText()) ||
                    TextUtils.isEmpty(binding.priceTv.getText()) ||
                    noneChecked(binding.oddsWinOne, binding.oddsDeuceOne, binding.oddsLoseOne) ||
                    TextUtils.isEmpty(binding.titleEdit.getText().toString()) ||
                    TextUtils.isEmpty(binding.reasonEdit.getText().toString()) ||
                    TextUtils.isEmpty(binding.leagueTwoTv.getText()) ||
                    TextUtils.isEmpty(binding.matchTwoTv.getText()) ||
                    noneChecked(binding.oddsWinTwo, binding.oddsDeuceTwo, binding.oddsLoseTwo)) {
                binding.submitButton.setBackgroundResource(R.drawable.bg_expert_long_btn_un);
            } else {
                binding.submitButton.setBackgroundResource(R.drawable.bg_expert_long_btn_on);
            }
        } else if ("204".equalsIgnoreCase(lotteryClassCode)) {
            if (TextUtils.isEmpty(binding.timeOneTv.getText()) ||
                    TextUtils.isEmpty(binding.leagueOneTv.getText()) ||
                    TextUtils.isEmpty(binding.matchOneTv.getText()) ||
                    TextUtils.isEmpty(binding.discountTv.getText()) ||
                    TextUtils.isEmpty(binding.priceTv.getText()) ||
                    neitherChecked(binding.basketballResultLeft, binding.basketballResultRight) ||
                    TextUtils.isEmpty(binding.titleEdit.getText().toString()) ||
                    TextUtils.isEmpty(binding.reasonEdit.getText().toString())) {
                binding.submitButton.setBackgroundResource(R.drawable.bg_expert_long_btn_un);
            } else {
                binding.submitButton.setBackgroundResource(R.drawable.bg_expert_long_btn_on);
            }
        }
    }

    private boolean bothChecked(CheckBox firstOdd, CheckBox secondOdd) {
        return firstOdd.isChecked() && secondOdd.isChecked();
    }

    private boolean noneChecked(CheckBox firstOdd, CheckBox secondOdd, CheckBox thirdOdd) {
        return !firstOdd.isChecked() && !secondOdd.isChecked() && !thirdOdd.isChecked();
    }

    private boolean neitherChecked(CheckBox firstOdd, CheckBox secondOdd) {
        return !firstOdd.isChecked() && !secondOdd.isChecked();
    }

    /**
     * temp must hold win, draw and lose odds as numbers. Two checked boxes are measured against
     * doubleOdds and one against multipleOdds; three count as below and none as not below.
     * Example: multipleOdds 1.5 with only 负 at 1.40 checked returns true.
     */
    private boolean oddsBelowLimit(String[] temp) {
        float win = Float.valueOf(temp[0]);
        float deuce = Float.valueOf(temp[1]);
        float lose = Float.valueOf(temp[2]);
        if (binding.oddsWinOne.isChecked() && binding.oddsDeuceOne.isChecked() && binding.oddsLoseOne.isChecked()) {
            return true;
        } else if (binding.oddsWinOne.isChecked() && binding.oddsDeuceOne.isChecked()) {
            return win < doubleOdds || deuce < doubleOdds;
        } else if (binding.oddsWinOne.isChecked() && binding.oddsLoseOne.isChecked()) {
            return win < doubleOdds || lose < doubleOdds;
        } else if (binding.oddsDeuceOne.isChecked() && binding.oddsLoseOne.isChecked()) {
            return deuce < doubleOdds || lose < doubleOdds;
        } else if (binding.oddsWinOne.isChecked()) {
            return win < multipleOdds;
        } else if (binding.oddsDeuceOne.isChecked()) {
            return deuce < multipleOdds;
        } else if (binding.oddsLoseOne.isChecked()) {
            return lose < multipleOdds;
        } else {
            return false;
        }
    }

    private boolean oddsBelowLimit() {
        // Starts from true, so with no match, no checked box, or empty odds for the current play
        // the plan counts as below the limit and is refused.
        boolean result = true;
        if (matchInfo != null) {
            if (binding.oddsWinOne.isChecked() || binding.oddsDeuceOne.isChecked() || binding.oddsLoseOne.isChecked()) {
                if (playMode == 0) {
                    if (!TextUtils.isEmpty(matchInfo.getSpf_SP())) {
                        result = oddsBelowLimit(matchInfo.getSpf_SP().split(" "));
                    }
                } else if (playMode == 1) {
                    if (!TextUtils.isEmpty(matchInfo.getRang_QIU_SP())) {
                        result = oddsBelowLimit(matchInfo.getRang_QIU_SP().split(" "));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 新建一场方案
     */
    private Map<String, Object> buildSinglePublishParams() {
        // Keys and fixed values form the single-match publish request; odds and rqOdds are both
        // sent whatever playMode is.
        Map<String, Object> map = new HashMap<>();
        map.put("dadtaSource", "1");
        map.put("leagueName", binding.leagueOneTv.getText().toString());
        // playMode 0 sends "10", any other value "01"; initPickers maps "10" back to the plain
        // play.
        map.put("playTypeCode", (playMode == 0) ? "10" : "01");
        map.put("matchTime", matchInfo.getMatch_TIME());
        map.put("discount", discountCoeff);
        map.put("expertsName", getUserName());
        map.put("recommendTitle", binding.titleEdit.getText().toString());
        map.put("price", price);
        // buildRecommendContent writes hostRq and predictResult, so it must run before the next
        // two lines read them.
        map.put("recommendContent", buildRecommendContent());
        map.put("hostRq", hostRq);
        map.put("predictResult", predictResult);
        map.put("matchId", matchInfo.getMatch_ID());
        map.put("free_status", freeStatus);
        map.put("recommendExplain", binding.reasonEdit.getText().toString());
        map.put("lotteryClassCode", "-201");
        map.put("playId", matchInfo.getPlay_ID());
        map.put("matchStatus", matchInfo.getMatch_STATUS());
        map.put("ccId", matchInfo.getCc_ID());
        map.put("awayName", matchInfo.getGuest_NAME_SIMPLY());
        map.put("expertsClassCode", "001");
        map.put("homeName", matchInfo.getHost_NAME_SIMPLY());
        map.put("odds", matchInfo.getSpf_SP());
        map.put("rqOdds", matchInfo.getRang_QIU_SP());
        map.put("asian_sp", "");
        map.put("clientType", "1");
        map.put("publishVersion", ExpertHelper.getAppVersion(this));
        map.put("sdStatus", "0");

        return map;
    }

    private void publishSingle() {
        // A progress dialog stays up until the reply; on result code "0000" bettingNum is
        // decremented so the success dialog and the publish-again intent see the remaining count.
        // A null reply only hides the progress.
        showProgress(getResources().getString(R.string.str_please_wait));
        ExpertHttpManager.getInstance().publishPlan(buildSinglePublishParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DoBuyPlan>() {
            @Override
            public void accept(DoBuyPlan doBuyPlan) {
                dismissProgress();
                if (doBuyPlan != null) {
                    if ("0000".equals(doBuyPlan.getResultCode())) {
                        bettingNum--;
                        showSuccessDialog();
                    } else {
                        showToast(doBuyPlan.getResultDesc());
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * 两串一方案
     */
    private Map<String, Object> buildPairPublishParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("dadtaSource", "1");
        map.put("discount", discountCoeff);
        map.put("price", price);
        map.put("expertsName", getUserName());
        map.put("recommendTitle", binding.titleEdit.getText().toString());
        map.put("recommendExplain", binding.reasonEdit.getText().toString());
        map.put("lotteryClassCode", "201");
        map.put("expertsClassCode", "001");
        map.put("free_status", freeStatus);
        map.put("asian_sp", "");
        map.put("clientType", "1");
        map.put("publishVersion", ExpertHelper.getAppVersion(this));
        map.put("sdStatus", "0");
        map.put("passType", "2x1");
        // Must precede the hostRq and predictResult lines below, which it writes; for "201" both
        // come out joined by "|".
        map.put("recommendContent", buildRecommendContent());
        map.put("hostRq", hostRq);
        // Every per-match value is first leg, then "|", then second leg, e.g. matchId "m1|m2".
        map.put("leagueName", binding.leagueOneTv.getText().toString() + "|" + binding.leagueTwoTv.getText().toString());
        map.put("predictResult", predictResult);
        map.put("matchId", matchInfo.getMatch_ID() + "|" + secondMatchInfo.getMatch_ID());
        map.put("playId", matchInfo.getPlay_ID() + "|" + secondMatchInfo.getPlay_ID());
        map.put("matchStatus", matchInfo.getMatch_STATUS() + "|" + secondMatchInfo.getMatch_STATUS());
        map.put("ccId", matchInfo.getCc_ID() + "|" + secondMatchInfo.getCc_ID());
        map.put("awayName", matchInfo.getGuest_NAME_SIMPLY() + "|" + secondMatchInfo.getGuest_NAME_SIMPLY());
        map.put("homeName", matchInfo.getHost_NAME_SIMPLY() + "|" + secondMatchInfo.getHost_NAME_SIMPLY());
        map.put("odds", matchInfo.getSpf_SP() + "|" + secondMatchInfo.getSpf_SP());
        map.put("matchTime", matchInfo.getMatch_TIME() + "|" + secondMatchInfo.getMatch_TIME());
        map.put("rqOdds", matchInfo.getRang_QIU_SP() + "|" + secondMatchInfo.getRang_QIU_SP());
        // Both legs share playMode, so this is "10|10" or "01|01".
        map.put("playTypeCode", ((playMode == 0) ? "10" : "01") + "|" + ((playMode == 0) ? "10" : "01"));

        return map;
    }

    private void publishPair() {
        showProgress(getResources().getString(R.string.str_please_wait));
        // Same flow as publishSingle, decrementing bunchNum on success.
        ExpertHttpManager.getInstance().publishCombinePlan(buildPairPublishParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DoBuyPlan>() {
            @Override
            public void accept(DoBuyPlan doBuyPlan) {
                dismissProgress();
                if (doBuyPlan != null) {
                    if ("0000".equals(doBuyPlan.getResultCode())) {
                        bunchNum--;
                        showSuccessDialog();
                    } else {
                        showToast(doBuyPlan.getResultDesc());
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * 生成推荐内容，同时更新 predictResult 和 hostRq
     */
    private String buildRecommendContent() {
        // Joins the checked outcomes in the order 胜, 平, 负 with commas, e.g. "胜,负". Plain mode
        // gives "<host without spaces> 胜,负" and hostRq "0"; handicap -1 gives "<host> (-1) 胜,负"
        // and hostRq "-1", an empty handicap counting as 0.
        String firstResult = "";
        if (binding.oddsWinOne.isChecked()) {
            firstResult = "胜";
        }
        if (binding.oddsDeuceOne.isChecked()) {
            if (TextUtils.isEmpty(firstResult)) {
                firstResult = "平";
            } else {
                firstResult = firstResult + ",平";
            }
        }
        if (binding.oddsLoseOne.isChecked()) {
            if (TextUtils.isEmpty(firstResult)) {
                firstResult = "负";
            } else {
                firstResult = firstResult + ",负";
            }
        }
        predictResult = firstResult;

        String result;
        if (playMode == 0) {
            result = String.format("%1$s %2$s", stripSpaces(matchInfo.getHost_NAME_SIMPLY()), firstResult);
            hostRq = "0";
        } else {
            result = String.format("%1$s (%2$s) %3$s", stripSpaces(matchInfo.getHost_NAME_SIMPLY()),
                    TextUtils.isEmpty(matchInfo.getRq()) ? "0" : matchInfo.getRq(), firstResult);
            hostRq = TextUtils.isEmpty(matchInfo.getRq()) ? "0" : matchInfo.getRq();
        }

        String secondResult = "";
        // For "201" the second leg is appended after "|" to the content, predictResult and hostRq,
        // e.g. predictResult "胜,负|平".
        if ("201".equals(lotteryClassCode)) {
            if (binding.oddsWinTwo.isChecked()) {
                secondResult = "胜";
            }
            if (binding.oddsDeuceTwo.isChecked()) {
                if (TextUtils.isEmpty(secondResult)) {
                    secondResult = "平";
                } else {
                    secondResult = secondResult + ",平";
                }
            }
            if (binding.oddsLoseTwo.isChecked()) {
                if (TextUtils.isEmpty(secondResult)) {
                    secondResult = "负";
                } else {
                    secondResult = secondResult + ",负";
                }
            }
            predictResult = predictResult + "|" + secondResult;
            if (playMode == 0) {
                result = result + "|" + String.format("%1$s %2$s", stripSpaces(secondMatchInfo.getHost_NAME_SIMPLY()), secondResult);
                hostRq = "0|0";
            } else {
                result = result + "|" + String.format("%1$s (%2$s) %3$s", stripSpaces(secondMatchInfo.getHost_NAME_SIMPLY()),
                        TextUtils.isEmpty(secondMatchInfo.getRq()) ? "0" : secondMatchInfo.getRq(), secondResult);
                hostRq = hostRq + "|" + (TextUtils.isEmpty(secondMatchInfo.getRq()) ? "0" : secondMatchInfo.getRq());
            }
        }
        return result;
    }

    /**
     * Reads only the left box, since submit requires one box and checkListener forbids both. Mode
     * 0 gives 大 or 小, mode 1 负 or 胜; e.g. host H with 215.5 and left checked gives "H (215.5) 大".
     */
    private String buildResultText() {
        String result = "";
        if (resultMode == 0) {
            if (binding.basketballResultLeft.isChecked()) {
                predictResult = "大";
            } else {
                predictResult = "小";
            }
            result = matchInfo.getHost_NAME_SIMPLY() + " (" + matchInfo.getDaxiao_comityball() + ") " + predictResult;

        } else if (resultMode == 1) {
            if (binding.basketballResultLeft.isChecked()) {
                predictResult = "负";
            } else {
                predictResult = "胜";
            }
            result = matchInfo.getHost_NAME_SIMPLY() + " (" + matchInfo.getRangfen_comityball() + ") " + predictResult;

        }
        return result;
    }


    /**
     * 篮球
     */
    private Map<String, Object> buildBasketPublishParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("leagueName", binding.leagueOneTv.getText().toString());
        // "29" is 大/小 and "27" handicap win/lose; hostRq and odds follow the same mode.
        map.put("playTypeCode", (resultMode == 0) ? "29" : "27");
        map.put("matchTime", matchInfo.getMatch_TIME());
        map.put("discount", discountCoeff);
        map.put("expertsName", getUserName());
        map.put("recommendTitle", binding.titleEdit.getText().toString());
        map.put("price", price);
        map.put("hostRq", (resultMode == 0) ? matchInfo.getDaxiao_comityball() : matchInfo.getRangfen_comityball());
        // buildResultText sets predictResult, so it must run before the next line reads it.
        map.put("recommendContent", buildResultText());
        map.put("predictResult", predictResult);
        map.put("matchId", matchInfo.getMatch_ID());
        map.put("free_status", freeStatus);
        map.put("recommendExplain", binding.reasonEdit.getText().toString());
        map.put("lotteryClassCode", "204");
        map.put("playId", matchInfo.getPlay_ID());
        map.put("matchStatus", matchInfo.getMatch_STATUS());
        map.put("ccId", matchInfo.getCc_ID());
        map.put("awayName", matchInfo.getGuest_NAME_SIMPLY());
        map.put("expertsClassCode", "001");
        map.put("homeName", matchInfo.getHost_NAME_SIMPLY());
        map.put("odds", (resultMode == 0) ? matchInfo.getDaxiao_sp() : matchInfo.getRangfen_sp());
        map.put("clientType", "1");
        map.put("publishVersion", ExpertHelper.getAppVersion(this));

        return map;
    }

    private void publishBasket() {
        showProgress(getResources().getString(R.string.str_please_wait));
        // Same flow as publishSingle, decrementing basketballNum on success.
        ExpertHttpManager.getInstance().publishBasketballPlan(buildBasketPublishParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DoBuyPlan>() {
            @Override
            public void accept(DoBuyPlan doBuyPlan) {
                dismissProgress();
                if (doBuyPlan != null) {
                    if ("0000".equals(doBuyPlan.getResultCode())) {
                        basketballNum--;
                        showSuccessDialog();
                    } else {
                        showToast(doBuyPlan.getResultDesc());
                    }
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * Warns when the text seen in beforeTextChanged is longer than maxLength and refreshes the
     * submit look after every change; minLength only changes the message, and -1 means none was
     * given. Nothing is cut, so onSubmit still enforces the limits.
     */
    private class LengthWatcher implements TextWatcher {
        private CharSequence lastText;
        private int maxLength = 20;
        private int minLength = -1;

        public LengthWatcher(int max) {
            this.maxLength = max;
        }

        public LengthWatcher(int max, int min) {
            this.maxLength = max;
            this.minLength = min;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (minLength == -1) {
                if (lastText.length() > maxLength) {
                    showToast("最多支持输入 " + maxLength + " 个字");
                }
            } else {
                if (lastText.length() > maxLength) {
                    showToast("请输入 " + minLength + " ~ " + maxLength + "个字");
                }
            }
            refreshSubmitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Reads counts and kind, applies a preset match or a plan, chooses the default kind, then
     * wires the listeners and the dialog before initPickers changes any checkbox.
     */
    private void initFromIntent() {
        bettingNum = getIntent().getIntExtra("bettingNumAlready", 0);
        bunchNum = getIntent().getIntExtra("bunchNumAlready", 0);
        basketballNum = getIntent().getIntExtra("basketballNum", 0);
        // A missing or empty code falls back to "-201".
        lotteryClassCode = getIntent().getStringExtra("lotteryClassCode");
        if (TextUtils.isEmpty(lotteryClassCode)) {
            lotteryClassCode = "-201";
        }

        if (getIntent().hasExtra("leastMatchInfo")) {
            // Leagues load here because initPickers skips the load when matchInfo is set; the
            // reply arrives after onCreate, so groupByDate sees the date shown below and keeps it
            // if it has leagues.
            loadLeagueTypes();

            matchInfo = getIntent().getExtras().getParcelable("leastMatchInfo");
            // Fills games and matchNames for the preset match's league so the match can still be
            // changed.
            loadGames(matchInfo.getMatch_DATE(), matchInfo.getLeague_ID(), false);

            binding.timeOneTv.setText(matchInfo.getMatch_DATE());
            binding.leagueOneTv.setText(matchInfo.getLeague_NAME_SIMPLY());

            if ("204".equals(lotteryClassCode)) {
                matchLabel = matchInfo.getCc_ID() + "  " + matchInfo.getGuest_NAME_SIMPLY() + "  VS  " + matchInfo.getHost_NAME_SIMPLY();
            } else {
                matchLabel = matchInfo.getCc_ID() + "  " + matchInfo.getHost_NAME_SIMPLY() + "  VS  " + matchInfo.getGuest_NAME_SIMPLY();
            }
            // matchLabel is non-empty only on this path; onMatchClick uses it to open the match
            // picker before any picker has been confirmed.
            binding.matchOneTv.setText(matchLabel);

        }
        if (getIntent().hasExtra("schemeDetailInfo")) {
            schemeDetail = (SchemeAthleticsDetailInfo) getIntent().getSerializableExtra("schemeDetailInfo");
            // The plan's own kind replaces the extra; the grey text marks the fields whose pickers
            // ignore clicks.
            lotteryClassCode = schemeDetail.getResult().getPlanInfo().getLotteryClassCode();
            binding.kindTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.timeOneTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.playOneTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.leagueOneTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.matchOneTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.leagueTwoTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.matchTwoTv.setTextColor(getResources().getColor(R.color.black_54));
            binding.titleEdit.setTextColor(getResources().getColor(R.color.black_54));
            binding.reasonEdit.setTextColor(getResources().getColor(R.color.black_54));
            binding.playBasketballTv.setTextColor(getResources().getColor(R.color.black_54));
        }
        //未从方案详情进入时，按剩余可发布数量确定默认彩种
        if (schemeDetail == null) {
            // Example: counts 0, 3, 1 with code "-201" select "2串1"; counts 0, 0, 1 select "篮彩"; a
            // positive bettingNum keeps the code given by the intent.
            if ("204".equals(lotteryClassCode)) {
                binding.kindTv.setText("篮彩");
                lotteryClassCode = "204";
                freeStatus = "0";
                ((View) binding.playOneTv.getParent()).setVisibility(View.GONE);
                binding.kindTwoLayout.setVisibility(View.VISIBLE);
                binding.basketballResultLayout.setVisibility(View.VISIBLE);
                binding.resultOneLayout.setVisibility(View.GONE);
                binding.refundLayout.setVisibility(View.GONE);
            } else if (bettingNum <= 0) {
                if (bunchNum > 0) {
                    binding.kindTv.setText("2串1");
                    lotteryClassCode = "201";
                    freeStatus = "0";
                    binding.matchOneTitleLayout.setVisibility(View.VISIBLE);
                    binding.matchTwoInfoLayout.setVisibility(View.VISIBLE);
                    binding.expertHint.setVisibility(View.VISIBLE);
                    binding.refundLayout.setVisibility(View.GONE);
                } else {
                    binding.kindTv.setText("篮彩");
                    lotteryClassCode = "204";
                    freeStatus = "0";
                    ((View) binding.playOneTv.getParent()).setVisibility(View.GONE);
                    binding.kindTwoLayout.setVisibility(View.VISIBLE);
                    binding.basketballResultLayout.setVisibility(View.VISIBLE);
                    binding.resultOneLayout.setVisibility(View.GONE);
                    binding.refundLayout.setVisibility(View.GONE);
                }
            }
        }


        // All checkboxes share checkListener, which enforces the pick limits and refreshes the
        // submit look.
        binding.basketballResultLeft.setOnCheckedChangeListener(checkListener);
        binding.basketballResultRight.setOnCheckedChangeListener(checkListener);
        binding.oddsWinOne.setOnCheckedChangeListener(checkListener);
        binding.oddsWinTwo.setOnCheckedChangeListener(checkListener);
        binding.oddsDeuceOne.setOnCheckedChangeListener(checkListener);
        binding.oddsDeuceTwo.setOnCheckedChangeListener(checkListener);
        binding.oddsLoseOne.setOnCheckedChangeListener(checkListener);
        binding.oddsLoseTwo.setOnCheckedChangeListener(checkListener);
        binding.refundCheck.setOnCheckedChangeListener(checkListener);

        // Limits 20 for the title and 100 to 1200 for the reason, the same as in onSubmit.
        binding.titleEdit.addTextChangedListener(new LengthWatcher(20));
        binding.reasonEdit.addTextChangedListener(new LengthWatcher(1200, 100));

        initDialog();
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // Built once and not cancelable, so only its buttons or the back key handled below close
        // it, and each of them also closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dia_release_scheme_success_later, null);
        laterButton = (Button) dialogView.findViewById(R.id.btn_dia_later_speak);
        againButton = (Button) dialogView.findViewById(R.id.btn_dia_again_one);
        dialogContent = (TextView) dialogView.findViewById(R.id.tv_dia_content);

        builder.setView(dialogView).setCancelable(false);
        dialog = builder.create();

        //稍后发表
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        //继续发表
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Restarts the screen with the counts the publish callback has already
                // decremented; no match is preset.
                startActivity(SportReleaseActivity.newIntent(SportReleaseActivity.this, bettingNum, bunchNum, basketballNum));
                finish();
            }
        });
        //系统返回键
        againButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // The back key is caught on againButton; returning false lets the event continue
                // to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * 发布成功对话框显示
     */
    private void showSuccessDialog() {
        // For source "0" only the text changes and both buttons stay; otherwise, when no count is
        // left, publishing again is hidden and the later button reads 好的.
        if (dialog != null) {
            if ("0".equals(account.source)) {
                dialogContent.setText("恭喜您方案提交成功");
            } else if (bettingNum + bunchNum + basketballNum <= 0) {
                againButton.setVisibility(View.GONE);
                laterButton.setText("好的");
            }
            dialog.show();
        }
    }

    private void loadOddsLimit() {
        ExpertHttpManager.getInstance().getOddsInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LimitOdds>() {
            @Override
            public void accept(LimitOdds odds) {
                if (odds != null && ("0000".equals(odds.getResultCode()))) {
                    // Empty values become 0, which lets any one or two picks pass oddsBelowLimit.
                    multipleOdds = (TextUtils.isEmpty(odds.getResult().getMultipleChoiceOdds()) ?
                            0 : Float.valueOf(odds.getResult().getMultipleChoiceOdds()));
                    doubleOdds = (TextUtils.isEmpty(odds.getResult().getDoubleSelectionOdds()) ?
                            0 : Float.valueOf(odds.getResult().getDoubleSelectionOdds()));
                }
            }
        }, new ErrorToastConsumer(this));
    }

    /**
     * Allows at most two of the three outcomes per leg: checking the third unchecks it at once,
     * e.g. with 胜 and 平 checked, tapping 负 leaves 负 unchecked. The two basketball boxes exclude
     * each other the same way, so the other box must be cleared first.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.odds_win_one) {
                if (bothChecked(binding.oddsDeuceOne, binding.oddsLoseOne)) {
                    binding.oddsWinOne.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.odds_deuce_one) {
                if (bothChecked(binding.oddsWinOne, binding.oddsLoseOne)) {
                    binding.oddsDeuceOne.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.odds_lose_one) {
                if (bothChecked(binding.oddsDeuceOne, binding.oddsWinOne)) {
                    binding.oddsLoseOne.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.odds_win_two) {
                if (bothChecked(binding.oddsDeuceTwo, binding.oddsLoseTwo)) {
                    binding.oddsWinTwo.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.odds_deuce_two) {
                if (bothChecked(binding.oddsWinTwo, binding.oddsLoseTwo)) {
                    binding.oddsDeuceTwo.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.odds_lose_two) {
                if (bothChecked(binding.oddsDeuceTwo, binding.oddsWinTwo)) {
                    binding.oddsLoseTwo.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.refund_check) {
                // The refund box decides freeStatus for "-201"; switching to the other kinds sets
                // it to "0".
                freeStatus = (binding.refundCheck.isChecked() ? "1" : "0");
            } else if (buttonView.getId() == R.id.basketball_result_left) {
                if (binding.basketballResultRight.isChecked()) {
                    binding.basketballResultLeft.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.basketball_result_right) {
                if (binding.basketballResultLeft.isChecked()) {
                    binding.basketballResultRight.setChecked(false);
                }
            }
            refreshSubmitState();
        }
    };
}
