/*
 * Shows the matches of one PK contest issue, lets the user pick win, draw and/or lose per match,
 * and submits those picks as one bet. onCreate requests the match list; the reply with id 1639
 * replaces matchList, and MatchAdapter draws one row per entry. Each tap flips a flag on the
 * PKMatchInfo, redraws the row, rebuilds the pass options from PassConfig for the current number
 * of picked matches, and recounts the bets. BetManager's totals come back through ResultHandler
 * into countText. The confirm button checks the picks, asks for confirmation, then builds
 * comma-joined result and odds strings and sends the bet, whose reply arrives as id 1640.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.PKMatchInfo;
import com.sylevo.data.calc.BetManager;
import com.sylevo.data.command.MatchListRequest;
import com.sylevo.data.config.PassConfig;
import com.sylevo.core.model.PassItem;
import com.zentarex.common.net.BaseRequest;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.data.response.BetResponse;
import com.sylevo.data.response.MatchListResponse;
import com.zentarex.common.DateUtil;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.MultiSelectDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.sylevo.caibo.CaiboApp;

public class PKGameMatch extends BaseActivity implements OnClickListener {
    /**
     * Shared BetManager instance; it gets this screen's ResultHandler in initViews, so its totals
     * land in setTotalText.
     */
    BetManager dataManager;
    ListView matchListView;
    MatchAdapter matchAdapter;
    /**
     * Replaced, not merged, by each match list reply; the adapter and every counting method read
     * this field, so they always see the latest list.
     */
    public ArrayList<PKMatchInfo> matchList;
    /**
     * Shows the bet count: setCountTexts writes its first argument here and setTotalText writes
     * BetManager's total. confirmBet and onClick parse it back, so it must hold a plain integer.
     */
    TextView countText;
    /**
     * Despite the name, setCountTexts writes the number of picked matches here, under the "场"
     * label set in initViews.
     */
    TextView moneyText;
    TextView moneyLabel;
    Button confirmButton;
    Button playButton;
    ImageButton clearButton;
    LinearLayout noDataLayout;
    LinearLayout wanfaWholeLayout;
    LinearLayout wanfaLayout;
    LinearLayout wanfaBottomLayout;
    GridView issueGrid;
    WanfaAdapter wanfaAdapter;
    Animation slideAnimation;
    String selectedWanfa; // 当前选择的玩法
    int betCount = 0; // 投注注数
    int count = 0;
    /**
     * Number of matches with at least one pick, as last stored by refreshSummary or
     * resetSelection.
     */
    int selectedCount = 0; // 当前选择的场次
    /**
     * Tracks whether the issue panel is open; expandWanfa and collapseWanfa check it first, so
     * repeated taps do not restart the animations.
     */
    boolean wanfaExpanded = false;
    /**
     * When false, rows are drawn greyed and their taps are ignored; initViews sets it from
     * initialEditable.
     */
    boolean editable;
    boolean initialEditable = true;
    MultiSelectDialog selectDialog;
    /**
     * Pass options built lazily by getPlayOptions; rebuildPlayOptions clears and refills this same
     * list object on every pick instead of replacing it.
     */
    ArrayList<PassItem> playOptions;
    /**
     * Opens the PK rules screen; showTitle puts it on the right title button.
     */
    public View.OnClickListener ruleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(activityContext, PKGameRule.class);
            PKGameMatch.this.startActivity(intent);
        }
    };
    /**
     * Today's date in yyyy-MM-dd form once onCreate runs; used as the issue sent with the bet, and
     * as the fallback issue when no issue keys arrive.
     */
    String issueDate = "";
    /**
     * Issue keys passed in through createIntent; when present they fill the issue panel and the
     * first one is loaded.
     */
    String[] issueKeys;
    /**
     * Issue key last tapped in the panel; onClick passes it to showConfirmDialog, and issueDate is
     * used when it is empty.
     */
    String selectedPlay;
    /**
     * Tapping the title opens or closes the issue panel.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!wanfaExpanded) {
                expandWanfa();
            } else {
                collapseWanfa();
            }
        }
    };
    private ResultHandler resultHandler = null;

    /**
     * Builds the odds field for the bet: one entry per match in list order, with the chosen odds
     * joined by "|", "*" for a match with no pick, and entries joined by commas. For example, win
     * and lose picked with odds 2.1 and 3.5, then an unpicked match, gives "2.1|3.5,*". The final
     * substring drops the trailing comma, so the list must hold at least one match.
     */
    private String buildOddsString() {
        StringBuffer buf = new StringBuffer();
        for (int index = 0; index < matchList.size(); index++) {
            PKMatchInfo match = matchList.get(index);
            if (match.winbtn) {
                buf.append(match.mEurWin);
            }
            if (match.drawbtn) {
                if (match.winbtn) {
                    buf.append("|");
                }
                buf.append(match.mEurDraw);
            }
            if (match.losebtn) {
                // Lose needs a separator if either earlier pick was written; draw only needs one
                // after a win.
                if (match.winbtn || match.drawbtn) {
                    buf.append("|");
                }
                buf.append(match.mEurLost);
            }
            if (!match.winbtn && !match.drawbtn && !match.losebtn) {
                buf.append("*");
            }
            buf.append(",");
        }
        return buf.substring(0, buf.length() - 1);
    }

    /**
     * Sends the bet with the confirmed pass names and the result and odds strings. The amount is
     * the count shown in countText times 2, so a count of 6 gives "12". It is kept in betMoney so
     * the success dialog can show it later.
     */
    private void confirmBet(String nuanhao) {
        betMoney = "" + Integer.parseInt(countText.getText().toString()) * 2;
        String strAmount = "1";
        String currentIssue = issueDate;
        // Fixed play sort, pass type, play number and a multiple of "1"; every bet from this
        // screen uses the same values.
        String buyPlaySort = "201";
        String passType = "22";
        String playNum = "02";
        submitBet(currentIssue, buyPlaySort, passType, playNum, joinNames(getSelectedPlayNames()), strAmount,
                betMoney, buildResultCodes(), buildOddsString(), nuanhao);
        // The progress indicator stays up until onRequestResult calls dismissDialogs.
        showProgress(activityContext, null);
    }

    /**
     * Joins pass names with commas after turning "串" into "x", so ["2串1", "3串1"] becomes
     * "2x1,3x1". The list must be non-empty for the trailing comma trim.
     */
    private String joinNames(ArrayList<String> names) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < names.size(); i++) {
            buf.append(names.get(i).replace("串", "x") + ",");
        }
        return buf.substring(0, buf.length() - 1);
    }

    /**
     * Builds the pass selection dialog over the getPlayOptions list. Button index 1 commits the
     * ticks as confirmed and refreshes the preview; index 3 is refused with a toast and false once
     * more than four options are ticked.
     */
    private void initSelectDialog() {
        selectDialog = new MultiSelectDialog(this, 1, new DialogCallback() {
            @Override
            public boolean onButtonClick(int index, Object... params) {
                if (index == 1) {
                    updateSelectionState(0);
                } else if (index == 3) {
                    if (countCheckedPlays() > 4) {
                        showToast("最多只能选择4个串法");
                        return false;
                    }
                }
                return true;
            }
        }, "过关方式选择", getPlayOptions());
    }

    /**
     * Wraps the bet fields into a request together with the logged-in user id and the session id.
     * onRequestResult treats id 1640 as its BetResponse.
     */
    private void submitBet(String currentIssue, String buyPlaySort, String passType, String playWay, String springchuiPlay, String buyBeishu, String zhuShu, String resultCode, String odds, String nuanhao) {
        requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createBetRequest(getLoginUserId(), CaiboApp.getSessionId(),
                currentIssue, buyPlaySort, passType, playWay, springchuiPlay, buyBeishu, zhuShu, resultCode, odds,
                nuanhao));
    }

    /**
     * Clears every pick and puts counts, buttons and labels back to their empty state. The pass
     * options are not cleared here, but the play button is disabled until the next tap rebuilds
     * them.
     */
    private void resetSelection() {
        int size = matchList.size();
        for (int index = 0; index < size; index++) {
            PKMatchInfo match = matchList.get(index);
            match.winbtn = false;
            match.losebtn = false;
            match.drawbtn = false;
        }
        setSelectedCount(0);
        confirmButton.setEnabled(false);
        matchAdapter.notifyDataSetChanged();
        setCountTexts(0, 0);
        setPlayButtonEnabled(false);
        playButton.setText("串法");
    }

    /**
     * Shows both panel layouts before starting the slide-down, so the animation is visible.
     * fillAfter keeps the panel in its dropped position after it ends. clearAnimation first stops
     * a slide-up that is still running.
     */
    private void expandWanfa() {
        if (wanfaExpanded) {
            return;
        }
        wanfaLayout.clearAnimation();
        wanfaAdapter.notifyDataSetChanged();
        wanfaExpanded = true;
        wanfaLayout.setVisibility(View.VISIBLE);
        wanfaWholeLayout.setVisibility(View.VISIBLE);
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.wanfa_down);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The title arrow turns at the same moment the panel starts to move.
            @Override
            public void onAnimationStart(Animation animation) {
                Animation arrowAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.shuzicai_xiala);
                layout.arrowView.startAnimation(arrowAnimation);
            }
        });
        wanfaLayout.startAnimation(slideAnimation);
    }

    /**
     * Creates one ResultHandler the first time it is asked for and returns it after that, so
     * BetManager keeps a single target. A total in arg1 is shown only while the activity is
     * active.
     */
    private ResultHandler getHandler() {
        if (this.resultHandler == null) {
            this.resultHandler = new ResultHandler() {
                @Override
                public void handleMessage(Message msg) {
                    if (PKGameMatch.this.active) {
                        int total = msg.arg1;
                        setTotalText(total);
                        Logger.debug("dan total ", " the calculated total " + total);
                    }
                }
            };
        }
        return resultHandler;
    }

    /**
     * The tapped view's id chooses which flag flips; a second tap on the same option clears it.
     * Order matters: the row is redrawn, then the pass options are rebuilt for the new match
     * count, then the matching "n串1" option is pre-ticked, and only then are the summary counts
     * recomputed.
     */
    private void onOptionClick(int optionId, MatchItemHolder holder, PKMatchInfo matchItem) {
        if (optionId == R.id.mpk_winloseitem_btnwin) {
            matchItem.winbtn = !matchItem.winbtn;
        } else if (optionId == R.id.mpk_winloseitem_btndraw) {
            matchItem.drawbtn = !matchItem.drawbtn;
        } else if (optionId == R.id.mpk_winloseitem_btnlose) {
            matchItem.losebtn = !matchItem.losebtn;
        }
        updateItemView(holder, matchItem);

        rebuildPlayOptions();
        updatePlayOptions();

        refreshSummary();
    }

    /**
     * A picked option gets the pressed background and white text. The home team text follows the
     * win pick, the guest team text follows the lose pick, and the draw image follows the draw
     * pick.
     */
    private void updateItemView(MatchItemHolder holder, PKMatchInfo matchItem) {
        holder.winButton.setBackgroundResource(matchItem.winbtn ? R.drawable.mpk_newhelper_dkpress : R.drawable.mpk_newhelper_dknormal);
        holder.drawButton.setBackgroundResource(matchItem.drawbtn ? R.drawable.mpk_newhelper_dkpress : R.drawable.mpk_newhelper_dknormal);
        holder.loseButton.setBackgroundResource(matchItem.losebtn ? R.drawable.mpk_newhelper_dkpress : R.drawable.mpk_newhelper_dknormal);
        holder.winOddsText.setTextColor(
                matchItem.winbtn ? getColorValue(R.color.white) : getColorValue(R.color.pkgame_black));
        holder.drawOddsText.setTextColor(
                matchItem.drawbtn ? getColorValue(R.color.white) : getColorValue(R.color.pkgame_black));
        holder.loseOddsText.setTextColor(
                matchItem.losebtn ? getColorValue(R.color.white) : getColorValue(R.color.pkgame_black));
        holder.homeTeamText.setTextColor(
                matchItem.winbtn ? getColorValue(R.color.white) : getColorValue(R.color.pkgame_black));
        holder.guestTeamText.setTextColor(
                matchItem.losebtn ? getColorValue(R.color.white) : getColorValue(R.color.pkgame_black));
        holder.timeText.setTextColor(getColorValue(R.color.pkgame_black));
        holder.drawImage.setImageDrawable(matchItem.drawbtn ? getResources().getDrawable(R.drawable.mpk_match_drawimg_press)
                : getResources().getDrawable(R.drawable.mpk_match_drawimg_normal));
    }

    /**
     * Pre-selects the pass that covers all picked matches: with 3 matches the target is "3串1",
     * which is ticked and confirmed if rebuildPlayOptions produced it. The bet preview is
     * recalculated only when fewer than 5 matches are picked and the target was found; with 5 or
     * more the option is still ticked but no preview runs.
     */
    private void updatePlayOptions() {
        setModified(false);
        int selectedCount = countSelectedMatches();
        int shouldEnable = selectedCount < 5 ? 1 : 0;
        // With one match or none the target is the generic "串法" label.
        String targetLabel = selectedCount > 1 ? selectedCount + "串1" : "串法";
        int labelIndex = 0;
        boolean found = false;
        while (labelIndex < getPlayOptions().size()) {
            PassItem option = getPlayOptions().get(labelIndex);
            if (option.getName().equals(targetLabel)) {
                option.setChecked(true);
                option.setConfirmed(true);
                found = true;
            }
            labelIndex++;
        }
        if (shouldEnable != 0 && found) {
            refreshBetPreview();
        }
    }

    /**
     * Counts the matches that have any of the three picks; several picks on one match still count
     * once.
     */
    public int countSelectedMatches() {
        int selected = 0;
        for (int index = 0; index < matchList.size(); index++) {
            PKMatchInfo match = matchList.get(index);
            if (match.winbtn || match.drawbtn || match.losebtn) {
                selected++;
            }
        }
        return selected;
    }

    /**
     * The layouts are hidden only in onAnimationEnd, so the slide-up can play first. Unlike
     * expandWanfa, no fillAfter is set here.
     */
    private void collapseWanfa() {
        if (!wanfaExpanded) {
            return;
        }
        wanfaLayout.clearAnimation();
        wanfaExpanded = false;
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.wanfa_up);
        slideAnimation.setAnimationListener(new AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                wanfaLayout.setVisibility(View.GONE);
                wanfaWholeLayout.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                Animation arrowAnim = AnimationUtils.loadAnimation(activityContext, R.anim.shuzicai_shangla);
                layout.arrowView.startAnimation(arrowAnim);
            }
        });
        wanfaLayout.startAnimation(slideAnimation);
    }

    /**
     * Caches the one check box of a panel cell, so a recycled view does not have to look it up
     * again.
     */
    class WanfaHolder {
        CheckBox checkBox;
    }

    /**
     * Fills the issue panel grid with one check box per issue key. On the first bound cell the
     * check box is ticked and becomes the selected issue. After that a cell is ticked only when
     * its key equals the selected one.
     */
    class WanfaAdapter extends BaseAdapter {
        LayoutInflater inflater;
        String[] wanfaNames = null;
        boolean selectFirst = true;

        public WanfaAdapter(Context context, String[] niu) {
            inflater = LayoutInflater.from(context);
            wanfaNames = niu;
        }

        @Override
        public int getCount() {
            return wanfaNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            WanfaHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.wanfa_item, null);
                holder = new WanfaHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.wanfa_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (WanfaHolder) convertView.getTag();
            }
            holder.checkBox.setText(wanfaNames[position]);
            // selectFirst is cleared by whichever cell is bound first, so that cell starts out
            // selected.
            if (selectFirst) {
                holder.checkBox.setChecked(true);
                selectFirst = false;
            } else {
                holder.checkBox.setChecked(wanfaNames[position].equals(getSelectedWanfa()));
            }
            if (holder.checkBox.isChecked()) {
                setSelectedWanfa(wanfaNames[position]);
            }
            holder.checkBox.setTextColor(
                    holder.checkBox.isChecked() ? Color.WHITE : PKGameMatch.this.getResources().getColor(R.color.syxu_kaijianghao));
            // A tap selects the issue, retitles the screen and requests its matches. It then
            // redraws the grid, closes the panel and clears the old picks, since they belong to
            // the previous list.
            holder.checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWanfa(wanfaNames[position]);
                    showTitle(wanfaNames[position]);
                    requestMatchList(wanfaNames[position]);
                    selectedPlay = wanfaNames[position];
                    wanfaAdapter.notifyDataSetChanged();
                    collapseWanfa();
                    resetSelection();
                }
            });
            return convertView;
        }
    }

    public void setSelectedWanfa(String string) {
        this.selectedWanfa = string;
    }

    public String getSelectedWanfa() {
        return selectedWanfa;
    }

    /**
     * Must run after setContentView, since every view here is looked up by id. matchList starts
     * empty so the adapter can draw before the first match list reply arrives.
     */
    public void initViews() {
        dataManager = BetManager.getInstance();
        dataManager.setHandler(getHandler());
        matchListView = (ListView) findViewById(R.id.mpk_matchlv);

        moneyText = (TextView) findViewById(R.id.jclottery_tv_money);
        moneyLabel = (TextView) findViewById(R.id.jclottery_tv_moneylable);
        moneyLabel.setText("场");

        countText = (TextView) findViewById(R.id.jclottery_tv_zhu);
        clearButton = (ImageButton) findViewById(R.id.jclottery_clear);
        confirmButton = (Button) findViewById(R.id.jclottery_selOK);
        playButton = (Button) findViewById(R.id.jclottery_chuanfa);
        noDataLayout = (LinearLayout) findViewById(R.id.jc_nodata);
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        matchList = new ArrayList<PKMatchInfo>();
        matchAdapter = new MatchAdapter();
        matchListView.setAdapter(matchAdapter);
        setEditable(initialEditable);
    }

    /**
     * Builds the result field in the same shape as buildOddsString, using 胜, 平 and 负 for win, draw
     * and lose. For example, win and draw on the first match, nothing on the second and lose on
     * the third gives "胜平,*,负".
     */
    public String buildResultCodes() {
        StringBuffer buf = new StringBuffer();
        int matchSize = matchList.size();
        for (int i = 0; i < matchSize; i++) {
            PKMatchInfo m = matchList.get(i);
            if (m.winbtn) {
                buf.append("胜");
            }
            if (m.drawbtn) {
                buf.append("平");
            }
            if (m.losebtn) {
                buf.append("负");
            }
            if (!m.winbtn && !m.drawbtn && !m.losebtn) {
                buf.append("*");
            }
            buf.append(",");
        }
        return buf.substring(0, buf.length() - 1);
    }

    /**
     * Recomputes the displayed counts. The bet count is the product of the pick counts of all
     * picked matches. For example, picks of 2, 1 and 3 give 1×2×1×3 = 6. It is shown as 0 unless
     * at least two matches are picked.
     */
    public void refreshSummary() {
        setModified(false);
        int bets = countSelectedMatches() == 0 ? 0 : 1;
        int selectedItems = 0;
        int listSize = matchList.size();
        for (int index = 0; index < listSize; index++) {
            PKMatchInfo info = matchList.get(index);
            selectedItems = info.winbtn || info.drawbtn || info.losebtn ? selectedItems + 1 : selectedItems;
        }
        setSelectedCount(selectedItems);
        for (int index = 0; index < listSize; index++) {
            PKMatchInfo info = matchList.get(index);
            int pick = info.winbtn ? 1 : 0;
            if (info.drawbtn) {
                pick++;
            }
            if (info.losebtn) {
                pick++;
            }
            // Unpicked matches leave the product unchanged instead of zeroing it.
            bets = pick != 0 ? bets * pick : bets;
        }
        setCountTexts(selectedItems < 2 ? 0 : bets, selectedItems);
        // Runs after rebuildPlayOptions, so with exactly one picked match the confirm button ends
        // up enabled. onClick then shows the two-match warning.
        if (getSelectedCount() <= 0) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    /**
     * Creates the option list on first use and hands back the same list object after that.
     */
    public ArrayList<PassItem> getPlayOptions() {
        if (playOptions == null) {
            playOptions = new ArrayList<PassItem>();
        }
        return playOptions;
    }

    boolean modified;

    /**
     * Whether the picks changed since the pass options were last worked out.
     */
    void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private void setConfirmEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
    }

    /**
     * Refills the pass options from PassConfig type 58. Each entry's first element is the minimum
     * number of picked matches and its second is the pass name, so with 3 matches picked every
     * entry whose minimum is 3 or less is offered. New options start unticked and unconfirmed.
     */
    private void rebuildPlayOptions() {
        int selectedCount = 0;
        getPlayOptions().clear();
        if (countSelectedMatches() <= 1) {
            setConfirmEnabled(false);
        } else {
            setConfirmEnabled(true);
        }
        for (int index = 0; index < matchList.size(); index++) {
            if (matchList.get(index).winbtn || matchList.get(index).drawbtn || matchList.get(index).losebtn) {
                selectedCount++;
            }
        }
        ArrayList configList = PassConfig.getPassTypes(58);
        for (int i = 0; i < configList.size(); i++) {
            String[] currentConfig = (String[]) configList.get(i);
            int limit = Integer.parseInt(currentConfig[0]);
            if (limit <= selectedCount) {
                getPlayOptions().add(new PassItem(currentConfig[1], false, false));
            }
        }
        // setPlayButtonEnabled also resets the label to "串法"; updatePlayOptions may relabel it
        // right after.
        setPlayButtonEnabled(getPlayOptions().size() > 0);
    }

    /**
     * Only confirmed options are sent with the bet; ticks that were never committed in the dialog
     * are left out.
     */
    private ArrayList<String> getSelectedPlayNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < getPlayOptions().size(); i++) {
            if (getPlayOptions().get(i).isConfirmed()) {
                names.add(getPlayOptions().get(i).getName());
            }
        }
        return names;
    }

    /**
     * Asks BetManager for the bet total. It passes one pick count per picked match, a parallel
     * array of false flags, and the names of options that are both ticked and confirmed. The play
     * button then shows the single chosen pass name, "多串..." for several, or "串法" for none.
     */
    public void refreshBetPreview() {
        List<Integer> counts = new ArrayList<Integer>();
        List<Boolean> flags = new ArrayList<Boolean>();
        for (int i = 0; i < matchList.size(); i++) {
            int ops = 0;
            if (matchList.get(i).winbtn) {
                ops = 1;
            }
            if (matchList.get(i).drawbtn) {
                ops++;
            }
            if (matchList.get(i).losebtn) {
                ops++;
            }
            if (ops != 0) {
                counts.add(Integer.valueOf(ops));
                flags.add(Boolean.valueOf(false));
            }
        }
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i);
        }
        Boolean[] boolArray = new Boolean[flags.size()];

        for (int i = 0; i < boolArray.length; i++) {
            boolArray[i] = flags.get(i);
        }
        ArrayList<String> selectedNames = new ArrayList<String>();
        int selectedCount = 0;
        for (int i = 0; i < getPlayOptions().size(); i++) {
            PassItem option = getPlayOptions().get(i);
            if (option.isChecked() && option.isConfirmed()) {
                selectedNames.add(option.getName());
                selectedCount++;
            }
        }
        dataManager.calculate(countArray, selectedNames, boolArray, true, 1);
        if (selectedCount == 1 && selectedNames.size() != 0) {
            playButton.setText(selectedNames.get(0));
        }
        if (selectedCount == 1 && selectedNames.size() == 0) {
            playButton.setText("串法");
        }
        if (selectedCount > 1) {
            playButton.setText("多串...");
        }
        if (selectedCount == 0) {
            playButton.setText("串法");
        }
    }

    // 获取勾选的串法个数
    public int countCheckedPlays() {
        // Counts ticked options whether or not they are confirmed, so ticks made in the open
        // dialog count toward its limit of four.
        int selected = 0;
        for (int i = 0; i < getPlayOptions().size(); i++) {
            if (getPlayOptions().get(i).isChecked()) {
                selected++;
            }
        }
        return selected;
    }

    /**
     * Binds the issue panel to issueKeys. onCreate calls it only when keys exist, so the panel
     * views stay unset otherwise. A tap on the panel or on its backdrop closes it.
     */
    public void initWanfaViews() {
        wanfaWholeLayout = (LinearLayout) findViewById(R.id.wanfa_whole_lin);
        wanfaLayout = (LinearLayout) findViewById(R.id.wanfa_lin);
        issueGrid = (GridView) findViewById(R.id.wanfa_qici_grid);
        wanfaBottomLayout = (LinearLayout) findViewById(R.id.wanfa_dilan);
        wanfaAdapter = new WanfaAdapter(activityContext, issueKeys);
        issueGrid.setAdapter(wanfaAdapter);

        wanfaLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                collapseWanfa();
            }
        });
        wanfaWholeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                collapseWanfa();
            }
        });
    }

    @Override
    public void showTitle(String gameCode) {
        setTitleText("PK赛" + gameCode + "期", expandClickListener);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 1, R.drawable.mpk_ruleimg, ruleClickListener);
    }

    /**
     * Draws one match row and routes its option taps back into the activity; rows come from
     * matchList in order.
     */
    private class MatchAdapter extends BaseAdapter {

        public View getView(final int position, View convertView, ViewGroup parent) {
            MatchItemHolder holder;
            if (convertView == null) {
                holder = new MatchItemHolder(null);
                convertView = inflater.inflate(R.layout.mpkmatch_listitem, null);
                holder.leagueText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_leaguename);
                holder.timeText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_jiezhitime);
                holder.timeText.setTextSize(8);
                holder.homeTeamText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_zhudui);
                holder.guestTeamText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_kedui);
                holder.winButton = (LinearLayout) convertView.findViewById(R.id.mpk_winloseitem_btnwin);
                holder.drawButton = (LinearLayout) convertView.findViewById(R.id.mpk_winloseitem_btndraw);
                holder.loseButton = (LinearLayout) convertView.findViewById(R.id.mpk_winloseitem_btnlose);
                holder.winOddsText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_winsp);
                holder.drawOddsText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_drawsp);
                holder.loseOddsText = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_losesp);
                holder.itemId = (TextView) convertView.findViewById(R.id.mpk_winloseitem_item_tvid);
                holder.drawImage = (ImageView) convertView.findViewById(R.id.mpk_newhelp_first_ping);
                convertView.setTag(holder);
            } else {
                holder = (MatchItemHolder) convertView.getTag();
            }
            final PKMatchInfo matchItem = matchList.get(position);
            // Zero-padded to three digits, so row 10 shows "010".
            holder.itemId.setText(String.format(Locale.US, "%03d", position + 1));
            holder.leagueText.setText(matchItem.mLeagueName);
            // mGameStartDate must contain a space followed by a time with a colon; the seconds are
            // dropped, so a time part "19:30:00" shows as "19:30截止".
            String[] timeParts = matchItem.mGameStartDate.split(" ");
            holder.timeText.setText(timeParts[1].substring(0, timeParts[1].lastIndexOf(":")) + "截止");
            holder.guestTeamText.setText(matchItem.mGuestName);
            holder.homeTeamText.setText(matchItem.mHostName);
            holder.winOddsText.setText("胜" + matchItem.mEurWin);
            holder.drawOddsText.setText("平" + matchItem.mEurDraw);
            holder.loseOddsText.setText("负" + matchItem.mEurLost);
            if (isEditable()) {
                updateItemView(holder, matchItem);
            } else {
                applyDisabledStyle(holder, matchItem);
            }
            final MatchItemHolder capturedHolder = holder;
            // The listener is reset on every bind, so a recycled row acts on the match now shown
            // in it. Taps are ignored while the screen is not editable.
            holder.setOptionClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditable()) {
                        onOptionClick(v.getId(), capturedHolder, matchItem);
                    }
                }
            });
            return convertView;
        }

        public int getCount() {
            return matchList.size();
        }

        public Object getItem(int position) {
            return matchList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Greys only the odds texts; the pick backgrounds are left as they were.
     */
    public void applyDisabledStyle(MatchItemHolder holder, PKMatchInfo matchItem) {
        if (!isEditable()) {
            holder.winOddsText.setTextColor(getColorValue(R.color.text_enable));
            holder.drawOddsText.setTextColor(getColorValue(R.color.text_enable));
            holder.loseOddsText.setTextColor(getColorValue(R.color.text_enable));
        }
    }

    /**
     * Every enable or disable also puts the label back to "串法".
     */
    private void setPlayButtonEnabled(boolean isEnabled) {
        playButton.setEnabled(isEnabled);
        playButton.setText("串法");
    }

    /**
     * Drops uncommitted ticks before showing the dialog, so it opens on the last confirmed choice.
     */
    public void showSelectDialog() {
        updateSelectionState(1);
        selectDialog.show();
    }

    /**
     * Mode 0 commits: each option's confirmed state becomes its ticked state, and the preview is
     * recalculated. Mode 1 reverts: any option that is ticked but not confirmed is unticked. Any
     * other value does nothing.
     */
    private void updateSelectionState(int partialSelect) {
        if (partialSelect == 0) {
            for (int index = 0; index < getPlayOptions().size(); index++) {
                PassItem option = getPlayOptions().get(index);
                if (option.isChecked()) {
                    option.setConfirmed(true);
                } else {
                    option.setConfirmed(false);
                }
            }
            refreshBetPreview();
        } else if (partialSelect == 1) {
            for (int index = 0; index < getPlayOptions().size(); index++) {
                PassItem option = getPlayOptions().get(index);
                if (!option.isConfirmed()) {
                    option.setChecked(false);
                }
            }
        }
    }

    /**
     * Skips the update while the views are still null, since the match request goes out in
     * onCreate before initViews finds them.
     */
    private void setCountTexts(int moneyCount, int matchCount) {
        if (countText == null || moneyText == null) {
            return;
        }
        countText.setText("" + moneyCount);
        moneyText.setText("" + matchCount);
    }

    private void setTotalText(int num) {
        if (countText == null || moneyText == null) {
            return;
        }
        countText.setText("" + num);
    }

    /**
     * For id 1639, sends the same match list request stored under that id again; other ids and
     * missing requests are ignored.
     */
    @Override
    public void onSpecialMessage(int handlerId, Message msg) {
        BaseRequest cmd = (BaseRequest) getRequestListener(handlerId);
        if (cmd == null) {
            return;
        }
        if (handlerId == 1639) {
            MatchListRequest command = (MatchListRequest) cmd;
            requestSender.send(getListenerHandler(), command);
        }
    }

    /**
     * The reply comes back in onRequestResult under id 1639 as a MatchListResponse.
     */
    private void requestMatchList(String issueNumber) {
        requestSender.send(getListenerHandler(),
                ZhuihaoRequestFactory.createMatchListRequest(getLoginUserId(), CaiboApp.getSessionId(), issueNumber));
    }

    /**
     * Only closes any open dialogs; nothing else is done with the reply.
     */
    @Override
    public void onRequestResult(int mid, Message msg, boolean isLoginMessage) {
        dismissDialogs();
    }

    /**
     * Bet amount set by confirmBet and read again when the success dialog opens the order details.
     */
    String betMoney;

    /**
     * Id 1639 replaces the whole match list, so the picks shown afterwards are the flags in the
     * new response, and toggles the empty-list layout. Id 1640 reads the bet reply: code "0000"
     * opens the success dialog, a duplicate-bet message gets its own toast, and anything else
     * shows the server's message.
     */
    @Override
    public void onRequestResult(int mid, Message msg) {
        dismissDialogs();
        if (mid == 1639) {
            MatchListResponse response = (MatchListResponse) msg.obj;
            matchList = response.matchList;
            if (matchList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            matchAdapter.notifyDataSetChanged();
        } else if (mid == 1640) {
            BetResponse response = (BetResponse) msg.obj;
            if (response.code.equals("0000")) {
                showBetSuccessDialog("投注成功", response.orderId, betMoney);
            } else if (response.message.equals("竞彩pk赛重复投注")) {
                showToast("亲，竞彩PK赛一期只能投注一次！");
            } else {
                showToast(response.message);
            }
        }
    }

    /**
     * Only button index 0 confirms; the passed value goes through to the bet request as its last
     * field.
     */
    protected void showConfirmDialog(final String nuanhao_info) {
        AlarmDialog dialog = new AlarmDialog(this, new DialogCallback() {
            public boolean onButtonClick(int index, Object... params) {

                if (index == 0) {
                    EventTracker.onEvent(activityContext, "event_jingcaiyouxi_touzhuqueding");
                    confirmBet(nuanhao_info);
                }
                return true;
            }
        });
        dialog.setTitle("提示");
        dialog.setMessage("确认投注?");
        dialog.show();
    }

    /**
     * Button index 0, labelled "方案详情", opens the bet details using the betMoney field, not the
     * parameter of the same name.
     */
    protected void showBetSuccessDialog(String info, final String orderId, String betMoney) {
        AlarmDialog dialog = new AlarmDialog(this, new DialogCallback() {
            @Override
            public boolean onButtonClick(int index, Object... params) {

                if (index == 0) {
                    EventTracker.onEvent(activityContext, "event_jingcaiyouxi_touzhuwancheng_detail");
                    Intent intent = PKBetDetailActivity.createIntent(PKGameMatch.this.activityContext, orderId,
                            PKGameMatch.this.betMoney);
                    startActivity(intent);
                }
                return true;
            }
        });
        dialog.setTitle("提示");
        dialog.setCancelText("关闭");
        dialog.setOkText("方案详情");
        dialog.setMessage(info);
        dialog.show();
    }

    /**
     * The title and the match request come before setContentView. With issue keys, the first key
     * is loaded and the issue panel is set up; without them, today's date in issueDate is loaded
     * and the title opens nothing. The views, the dialog and the confirm button state are set only
     * after the layout exists.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        issueKeys = getIntent().getStringArrayExtra("issuekey");
        issueDate = DateUtil.format(new Date(), "yyyy-MM-dd");
        if (issueKeys != null && issueKeys.length > 0) {
            showTitle(issueKeys[0]);
            layout.arrowView.setVisibility(true ? View.VISIBLE : View.GONE);
            requestMatchList(issueKeys[0]);
        } else {
            setTitleText("PK赛" + issueDate + "期", (View.OnClickListener) null);
            layout.arrowView.setVisibility(true ? View.VISIBLE : View.GONE);
            requestMatchList(issueDate);
        }
        setContentView(R.layout.mpkmatch);
        initViews();
        initSelectDialog();
        if (issueKeys != null && issueKeys.length > 0) {
            initWanfaViews();
        }
        setConfirmEnabled(false);
    }

    /**
     * Stores the keys under "issuekey", which is the name onCreate reads back.
     */
    public static Intent createIntent(Context context, String[] issueKeys) {
        Intent intent = new Intent(context, PKGameMatch.class);
        Bundle intentExtras = new Bundle();
        intentExtras.putStringArray("issuekey", issueKeys);
        intent.putExtras(intentExtras);
        return intent;
    }

    /**
     * Empties and drops the match list after the base class has finished its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (matchList != null) {
            matchList.clear();
            matchList = null;
        }
    }

    /**
     * Confirm runs three checks in turn: at least 2 picked matches, at most 243 bets as shown in
     * countText, and at least one ticked pass. The pass dialog opens instead when none is ticked.
     * Clear resets all picks. The play button check is a separate if, so it still runs after the
     * first two branches, but it only matches its own button.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            if (countSelectedMatches() < 2) {
                new AlarmDialog(this, 2, new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int index, Object... params) {
                        return true;
                    }

                }, "提示", "至少需要对2场比赛进行投注").show();
                return;
            }
            betCount = Integer.parseInt(countText.getText().toString());
            if (betCount > 243) {
                new AlarmDialog(this, 2, new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int index, Object... params) {
                        return true;
                    }

                }, "提示", "投注方案不能超过243注").show();
                return;
            }
            if (countCheckedPlays() < 1) {
                showSelectDialog();
            } else {
                EventTracker.onEvent(activityContext, "event_jingcaiyouxi_xunhaole");
                // The tapped issue key takes precedence; issueDate is used when no key was tapped.
                if (!StringUtils.isEmpty((Object) selectedPlay)) {
                    showConfirmDialog(selectedPlay);
                } else {
                    showConfirmDialog(issueDate);
                }
            }
        } else if (v.equals(clearButton)) {
            resetSelection();
        }
        if (v.equals(playButton)) {
            showSelectDialog();

        }
    }

}
