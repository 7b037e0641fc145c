/*
 * Runs a two-page vertical slider: a guide page with an animated slide-up button, then a list of
 * matches where each match can take any mix of win, draw and lose picks. Every tap flips a flag on
 * a PKMatchInfo in matchData.items, which most methods share. The tap then rebuilds the pass
 * options, may auto-check one option and submit the slip to BetManager, and refreshes the footer
 * counts. Submitting also writes the two-match and three-match combination panels. onCreate must
 * run initUi before initViews, because initViews needs the footer buttons and matchData that
 * initUi creates. The OK button checks the picks, then opens the pass dialog or starts the bet
 * info screen.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vertical.util.LocalDataUtil;
import com.vertical.util.VerticalSlidingView;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.PKMatchInfo;
import com.sylevo.data.calc.BetManager;
import com.sylevo.data.config.PassConfig;
import com.sylevo.core.data.MatchData;
import com.sylevo.core.model.PassItem;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject2;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.ChoiceDialog;
import com.zentarex.control.DialogCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PKGameNewHelperActivity extends BaseActivity implements OnClickListener {
    Context context;
    ListView matchList;
    /**
     * Allocated empty in initViews. The adapter and the betting logic read matchData.items instead
     * of this list.
     */
    public ArrayList<PKMatchInfo> matches;
    /**
     * Read from the launching intent and only passed on to the bet info screen in onClick.
     */
    String issueKey;
    MatchAdapter matchAdapter;
    Button okButton;
    Button chuanfaButton;
    ImageButton clearButton;
    TextView moneyText;
    TextView zhuText;
    TextView moneyLabel;
    /**
     * Created lazily by getSelections. rebuildPassOptions clears and refills this same instance,
     * so the list object handed to the choice dialog at construction stays the same one.
     */
    ArrayList<PassItem> selections;
    BetManager betManager;
    ChoiceDialog selectDialog;
    MatchData matchData;
    TextView title21;
    TextView zhushu21;
    TextView detail21Text;
    TextView title31;
    TextView zhushu31;
    TextView detail31Text;
    View firstPage;
    View secondPage;
    TextView tipContent;
    PageScrollHandler pageScrollHandler;
    /**
     * Stays 0 until the posted runnable in initViews runs after layout. Before that,
     * scrollToListPage scrolls to offset 0.
     */
    int firstPageHeight;
    public PopupWindow helpPopup;
    LinearLayout slideButton;
    int popupWidth;
    int popupHeight;
    /**
     * Allocated in showHelpPopup, so showHelpPopup must run before any getLocationOnScreen call
     * that fills it.
     */
    int[] popupLocation;
    /**
     * Set from initialSelectable (true) in initViews. When false, rows get the disabled style and
     * taps are ignored.
     */
    boolean selectable;
    private VerticalSlidingView slidingView;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        issueKey = getIntent().getStringExtra("issuekey");
        setContentView(R.layout.mpk_verticalslip_help);
        slidingView = (VerticalSlidingView) findViewById(R.id.mpkhelp_sliding_view);
        pageScrollHandler = new PageScrollHandler();
        pageScrollHandler.activity = this;
        slidingView.setOnPageScrollListener(pageScrollHandler);
        this.initUi();
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating slide-button animation started by handler message 0.
        slideButton.clearAnimation();
        if (matchData.items != null) {
            matchData.items.clear();
            matchData.items = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstFocus starts true, so onPageOpened runs on the first focus gain only.
        if (firstFocus) {
            onPageOpened();
            firstFocus = false;
        }
    }

    /**
     * Joins the ids with commas and cuts the final comma, e.g. ["2","3"] gives "2,3," and then
     * "2,3". It expects at least one id; with an empty list the substring end would be -1.
     */
    private String joinIds(ArrayList<String> ids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ids.size(); ++i) {
            sb.append(ids.get(i).replace("", "") + ",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Message 0 is sent 1 s after initViews and reveals the slide button with its up-down
     * animation. Messages 1 and 2 dismiss the tip popup. onClick posts 1 with a 3 s delay, and
     * applyPassColors posts 2 with a 2 s delay.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    slideButton.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.translate_updown);
                    slideButton.startAnimation(animation);

                    break;
                case 1:
                    if (helpPopup != null && helpPopup.isShowing()) {
                        helpPopup.dismiss();
                    }
                    break;
                case 2:
                    if (helpPopup != null && helpPopup.isShowing()) {
                        helpPopup.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Flips the flag for whichever of the three row buttons was tapped, keyed by view id. It
     * stores the row's three-digit label on the match and restyles the row. rebuildPassOptions
     * must come before refreshSelections, because the rebuild replaces every pass item with an
     * unchecked one, and refreshSelections then checks the one matching the new pick count.
     */
    private void toggleOutcome(int btnId, MatchItemHolder holder, PKMatchInfo matchInfo) {
        if (btnId == R.id.mpk_winloseitem_btnwin) {
            matchInfo.winbtn = !matchInfo.winbtn;
        } else if (btnId == R.id.mpk_winloseitem_btndraw) {

            matchInfo.drawbtn = !matchInfo.drawbtn;
        } else if (btnId == R.id.mpk_winloseitem_btnlose) {
            matchInfo.losebtn = !matchInfo.losebtn;
        }
        String changciId = holder.itemIdView.getText().toString();
        matchInfo.setChangciId(changciId);
        applyOutcomeStyle(holder, matchInfo);

        rebuildPassOptions();
        refreshSelections();

        refreshUi();
    }

    private void initViews() {
        // 找到引导页视图
        inflater = LayoutInflater.from(context);
        firstPage = inflater.inflate(R.layout.mpk_verticalslip_helpeone, null);
        pageViews[0] = firstPage;
        // The same runnable style is used by scrollToListPage, which relies on this height being
        // set.
        pageViews[0].post(new Runnable() {
            public void run() {
                // 当视图在屏幕上显示出来的时候就会执行这里
                // 代表布局已经完成了
                // 获取高
                firstPageHeight = pageViews[0].getHeight();
            }
        });
        slideButton = (LinearLayout) firstPage.findViewById(R.id.slidupbtn);
        // Starts the slide button's reveal after one second through handler case 0.
        handler.sendEmptyMessageDelayed(0, 1000);
        slideButton.setOnClickListener(this);
        // 找到投注页视图
        secondPage = inflater.inflate(R.layout.mpk_verticalslip_helpertwo, null);
        pageViews[1] = secondPage;
        matchList = (ListView) secondPage.findViewById(R.id.mpk_matchlv);
        matches = new ArrayList<PKMatchInfo>();
        matchAdapter = new MatchAdapter();
        matchList.setAdapter(matchAdapter);
        // initialSelectable is true, so rows start tappable.
        setSelectable(initialSelectable);

        title21 = (TextView) secondPage.findViewById(R.id.mpk_newhelp_21_title);
        zhushu21 = (TextView) secondPage.findViewById(R.id.mpk_newhelp_21_zhushu);
        detail21Text = (TextView) secondPage.findViewById(R.id.mpk_newhelp_21_zhushu_detail);
        title31 = (TextView) secondPage.findViewById(R.id.mpk_newhelp_31_title);
        zhushu31 = (TextView) secondPage.findViewById(R.id.mpk_newhelp_31_zhushu);
        detail31Text = (TextView) secondPage.findViewById(R.id.mpk_newhelp_31_zhushu_detail);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        slidingView.addView(pageViews[0], lp);
        slidingView.addView(pageViews[1], lp);
        // The dialog is built over getSelections, which is still empty here. It fills later
        // through rebuildPassOptions.
        initSelectDialog();
        loadMatchData();
        // Disables OK and greys its text until a pick is made.
        setOkEnabled(false);
    }

    /**
     * onClick reads this against 512 and shows a notice dialog instead of continuing when it is
     * larger.
     */
    int maxStakes = 0;

    private void onPageOpened() {
    }

    /**
     * The 100 ms delay lets the slider settle before it jumps to the list page. That page begins
     * at an offset equal to the first page's measured height.
     */
    private void scrollToListPage() {
        slidingView.postDelayed(new Runnable() {
            public void run() {
                slidingView.scrollTo(0, firstPageHeight);
            }
        }, 100);
    }

    /**
     * Looks for a pass item whose name equals the number of picked matches. With 3 picks the key
     * is "3"; with 0 or 1 pick the key is empty. A matching item is marked checked and selected.
     * The slip is submitted only when fewer than five matches are picked and such an item was
     * found; otherwise nothing is submitted.
     */
    private void refreshSelections() {
        initLoading(false);
        int matchCount = countPickedMatches();
        boolean singlePick = matchCount < 5;
        String key = matchCount > 1 ? matchCount + "" : "";
        boolean matched = false;
        for (int i = 0; i < getSelections().size(); ++i) {
            PassItem item = getSelections().get(i);
            if (item.getName().equals(key)) {
                item.setChecked(true);
                item.setSelected(true);
                matched = true;
            }
        }
        if (singlePick && matched) {
            submitBetSlip();
        }

    }

    private void initSelectDialog() {
        // Button type 1 pushes the current choice into a submission through updateSelections(0).
        // Button type 3 returns false with a toast when more than three pass items are selected.
        // Every other case returns true.
        this.selectDialog = new ChoiceDialog(this, 1, new DialogCallback() {
            @Override
            public boolean onButtonClick(int buttonType, Object... params) {
                if (buttonType == 1) {
                    updateSelections(0);
                } else if (buttonType == 3) {
                    if (countSelected() > 3) {
                        showToast("最多只能选择3个串法");
                        return false;
                    }
                }
                return true;
            }
        }, "过关方式选择", getSelections());

    }

    /**
     * Resets every match's three flags, the pending count, the footer counts, the pass button and
     * both combination panels, and turns all panel texts black. The pass item list itself is left
     * as it is.
     */
    private void clearBets() {

        int length = matchData.items.size();
        for (int i = 0; i < length; i++) {

            PKMatchInfo matchInfo = matchData.items.get(i);
            matchInfo.winbtn = false;
            matchInfo.losebtn = false;
            matchInfo.drawbtn = false;
        }
        setPendingCount(0);
        okButton.setEnabled(false);
        matchAdapter.notifyDataSetChanged();
        showCounts(0, 0);
        setChuanfaEnabled(false);

        chuanfaButton.setText("");
        detail21Text.setText("");
        detail31Text.setText("");
        zhushu21.setText("");
        zhushu31.setText("");

        title31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
        zhushu31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
        detail31Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
        title21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
        zhushu21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
        detail21Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));

    }

    /**
     * Creates one ResultHandler lazily. initUi registers it with BetManager, so totals computed
     * there reach the footer only through this handler. The total arrives in arg1 and is shown
     * only while active is set.
     */
    private ResultHandler getTotalHandler() {
        if (totalHandler == null) {
            totalHandler = new ResultHandler() {
                @Override
                public void handleMessage(Message message) {
                    if (active) {
                        int total = message.arg1;

                        showBetCount(total);
                        Logger.debug("dan total ", " the calculated total " + total);
                    }
                }
            };

        }
        return totalHandler;
    }

    private ResultHandler totalHandler = null;

    /**
     * Empties the pass list, then enables OK only when at least two matches are picked. Each row
     * of PassConfig.getOptions(58) holds a minimum pick count at [0] and an option name at [1]. A
     * row is kept when its minimum is at most the current pick count; for example, with 2 picks a
     * row requiring 3 is skipped. Every new item starts unchecked and unselected. The pass button
     * is enabled only if at least one option survives.
     */
    private void rebuildPassOptions() {
        getSelections().clear();
        if (countPickedMatches() <= 1) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
        int pickCount = 0;
        for (int i = 0; i < matchData.items.size(); ++i) {
            PKMatchInfo matchInfo = matchData.items.get(i);
            if (matchInfo.winbtn || matchInfo.drawbtn || matchInfo.losebtn) {
                ++pickCount;
            }
        }

        ArrayList<String[]> passOptions = PassConfig.getOptions(58);
        for (int i = 0; i < passOptions.size(); ++i) {
            String[] passEntries = passOptions.get(i);
            int requirePick = Integer.parseInt(passEntries[0]);
            if (requirePick > pickCount) {
                continue;
            }
            getSelections().add(new PassItem(passEntries[1], false, false));
        }
        setChuanfaEnabled(getSelections().size() > 0 ? true : false);
    }

    /**
     * Collects the names of checked items in list order. Note that checked is tracked separately
     * from selected, which countSelected reads.
     */
    private ArrayList<String> getCheckedIds() {
        final ArrayList<String> selectItems = new ArrayList<String>();
        for (int i = 0; i < getSelections().size(); ++i) {
            if (getSelections().get(i).isChecked()) {
                selectItems.add(getSelections().get(i).getName());
            }
        }
        return selectItems;
    }

    /**
     * refreshUi passes the picked-match count as the second value. It returns silently when the
     * footer views are not found.
     */
    private void showCounts(int bets, int amount) {
        if (zhuText == null || moneyText == null) {
            return;
        }
        zhuText.setText("" + bets);
        moneyText.setText("" + amount);
    }

    /**
     * Each chosen outcome gets the pressed background and white odds text. The home name turns
     * white with a win pick and the away name with a lose pick. The kick-off time always stays
     * black.
     */
    private void applyOutcomeStyle(MatchItemHolder holder, PKMatchInfo matchInfo) {
        holder.winButton.setBackgroundResource(matchInfo.winbtn ? R.drawable.mpk_newhelper_dkpress
            : R.drawable.mpk_newhelper_dknormal);
        holder.drawButton.setBackgroundResource(matchInfo.drawbtn ? R.drawable.mpk_newhelper_dkpress
            : R.drawable.mpk_newhelper_dknormal);
        holder.loseButton.setBackgroundResource(matchInfo.losebtn ? R.drawable.mpk_newhelper_dkpress
            : R.drawable.mpk_newhelper_dknormal);

        holder.winOddsView.setTextColor(matchInfo.winbtn ? this.getColorValue(R.color.white) : this
            .getColorValue(R.color.pkgame_black));
        holder.drawOddsView.setTextColor(matchInfo.drawbtn ? this.getColorValue(R.color.white) : this
            .getColorValue(R.color.pkgame_black));
        holder.loseOddsView.setTextColor(matchInfo.losebtn ? this.getColorValue(R.color.white) : this
            .getColorValue(R.color.pkgame_black));
        holder.homeView.setTextColor(matchInfo.winbtn ? this.getColorValue(R.color.white) : this
            .getColorValue(R.color.pkgame_black));
        holder.awayView.setTextColor(matchInfo.losebtn ? this.getColorValue(R.color.white) : this
            .getColorValue(R.color.pkgame_black));
        holder.timeView.setTextColor(this.getColorValue(R.color.pkgame_black));
        holder.drawIcon
            .setImageDrawable(matchInfo.drawbtn ? getResources().getDrawable(R.drawable.mpk_match_drawimg_press)
                : getResources().getDrawable(R.drawable.mpk_match_drawimg_normal));

    }

    /**
     * Reads matchData.items directly, so any change to that list needs notifyDataSetChanged.
     */
    private class MatchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return matchData.items.size();
        }

        @Override
        public Object getItem(int position) {
            return matchData.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final PKMatchInfo matchInfo = matchData.items.get(position);
            MatchItemHolder holder;
            if (convertView == null) {
                holder = new MatchItemHolder();
                convertView = inflater.inflate(R.layout.mpkmatch_listitem, null);

                holder.leagueView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_leaguename);
                holder.timeView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_jiezhitime);
                holder.timeView.setTextSize(8.0f);
                holder.homeView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_zhudui);
                holder.awayView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_kedui);
                holder.winButton = (LinearLayout) convertView.findViewById(R.id.mpk_winloseitem_btnwin);
                holder.drawButton = (LinearLayout) convertView.findViewById(R.id.mpk_winloseitem_btndraw);
                holder.loseButton = (LinearLayout) convertView.findViewById(R.id.mpk_winloseitem_btnlose);

                holder.winOddsView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_winsp);
                holder.drawOddsView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_drawsp);
                holder.loseOddsView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_tv_losesp);
                holder.itemIdView = (TextView) convertView.findViewById(R.id.mpk_winloseitem_item_tvid);
                holder.drawIcon = (ImageView) convertView.findViewById(R.id.mpk_newhelp_first_ping);

                convertView.setTag(holder);
            } else {
                holder = (MatchItemHolder) convertView.getTag();
            }

            // The label is the 1-based position padded to three digits, e.g. position 0 shows
            // "001". toggleOutcome reads this text back into the match.
            holder.itemIdView.setText(String.format(Locale.US, "%03d", position + 1));
            holder.leagueView.setText(matchInfo.mLeagueName);

            // mGameStartDate must contain a space followed by a time containing ':'. The last ':'
            // part is dropped, e.g. "x 19:30:00" shows "19:30".
            String dateTimeParts[] = matchInfo.mGameStartDate.split(" ");
            int index = dateTimeParts[1].lastIndexOf(":");
            String time = dateTimeParts[1].substring(0, index);
            holder.timeView.setText(time + "");

            holder.awayView.setText(matchInfo.mGuestName);
            holder.homeView.setText(matchInfo.mHostName);
            holder.winOddsView.setText(matchInfo.mEurWin + "");
            holder.drawOddsView.setText(matchInfo.mEurDraw + "");
            holder.loseOddsView.setText(matchInfo.mEurLost + "");

            // Uses the pick styling while rows are tappable, and only greys the odds otherwise.
            if (isSelectable()) {
                applyOutcomeStyle(holder, matchInfo);
            } else {
                applyDisabledStyle(holder, matchInfo);
            }
            final MatchItemHolder clickHolder = holder;

            holder.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks selectable again at tap time, so changing it later takes effect
                    // without rebinding the row.
                    if (isSelectable()) {
                        toggleOutcome(view.getId(), clickHolder, matchInfo);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Type 0 is called from the dialog's confirm button: it reasserts each item's selected state
     * and then submits. Type 1 runs before the dialog opens and touches only unchecked items. Any
     * other value does nothing.
     */
    private void updateSelections(int updateType) {
        if (updateType == 0) {
            for (int i = 0; i < getSelections().size(); ++i) {
                PassItem item = getSelections().get(i);
                if (item.isSelected()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            submitBetSlip();
        } else if (updateType == 1) {
            for (int i = 0; i < getSelections().size(); ++i) {
                PassItem item = getSelections().get(i);
                if (!item.isChecked()) {
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * Only this method recolors the OK text: dark grey when disabled, blue when enabled.
     * refreshUi, rebuildPassOptions and clearBets change the enabled state without touching the
     * color.
     */
    private void setOkEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        if (!enabled) {
            okButton.setTextColor(Color.rgb(64, 64, 64));
        } else {
            okButton.setTextColor(Color.rgb(11, 107, 172));
        }
    }

    /**
     * Updates the bet count only and leaves the amount shown by showCounts unchanged.
     */
    private void showBetCount(int total) {
        if (zhuText == null || moneyText == null) {
            return;
        }
        zhuText.setText("" + total);
    }

    /**
     * Blanks the pass button label whenever its enabled state is set.
     */
    private void setChuanfaEnabled(boolean enabled) {
        chuanfaButton.setEnabled(enabled);
        chuanfaButton.setText("");
    }

    /**
     * The bet count starts at 1 if any match is picked and is multiplied by the number of outcomes
     * on each picked match. For example, win+draw on one match and lose on another gives 1*2*1 = 2
     * bets with an amount of 2. With fewer than two picks the panels are cleared and the count
     * forced to 0. OK stays enabled for a single pick, because pendingCount is then 1.
     */
    public void refreshUi() {
        initLoading(false);
        int zhuCount = countPickedMatches() == 0 ? 0 : 1;
        final int matchSize = matchData.items.size();
        int pickCount = 0;
        for (int i = 0; i < matchSize; ++i) {
            PKMatchInfo matchInfo = matchData.items.get(i);
            if (matchInfo.winbtn || matchInfo.drawbtn || matchInfo.losebtn) {
                ++pickCount;
            }
        }
        setPendingCount(pickCount);
        for (int i = 0; i < matchSize; ++i) {
            PKMatchInfo matchInfo = matchData.items.get(i);
            int outcomeCount = 0;
            if (matchInfo.winbtn) {
                // Setting 1 here and incrementing for the other two gives the number of chosen
                // outcomes on this match.
                outcomeCount = 1;
            }
            if (matchInfo.drawbtn) {
                ++outcomeCount;
            }
            if (matchInfo.losebtn) {
                ++outcomeCount;
            }
            if (outcomeCount != 0) {
                zhuCount *= outcomeCount;
            }
        }
        if (pickCount < 2) {

            detail21Text.setText("");
            detail31Text.setText("");
            zhushu21.setText("");
            zhushu31.setText("");

            title31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            zhushu31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            detail31Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            title21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            zhushu21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            detail21Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));

            zhuCount = 0;
        }
        showCounts(zhuCount, pickCount);
        if (getPendingCount() <= 0) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }

    }

    public ArrayList<PassItem> getSelections() {
        if (selections == null) {
            selections = new ArrayList<PassItem>();
        }
        return selections;
    }

    /**
     * Builds one three-slot array per list position. A chosen outcome's slot holds "00" plus the
     * 1-based index, and an unchosen slot is empty; e.g. win and lose on the first match give
     * ["001","","001"]. Only three slot arrays exist, so this relies on the match list holding at
     * most three items. Per-match outcome counts and a parallel all-false flag array go to
     * placeBet, together with the names of items both selected and checked.
     */
    public void submitBetSlip() {

        new ArrayList<String[]>();
        List<Integer> matchCounts = new ArrayList<Integer>();
        List<Boolean> betTypes = new ArrayList<Boolean>();

        String firstMatch[] = new String[3];
        String secondMatch[] = new String[3];
        String thirdMatch[] = new String[3];

        ArrayList<String[]> matches = new ArrayList<String[]>();
        matches.add(firstMatch);
        matches.add(secondMatch);
        matches.add(thirdMatch);
        int matchCount = 0;
        for (int i = 0; i < matchData.items.size(); i++) {
            PKMatchInfo matchInfo = matchData.items.get(i);

            int count = 0;
            if (matchInfo.winbtn) {
                (matches.get(i))[0] = "00" + (i + 1) + "";
                ++count;
            } else {
                (matches.get(i))[0] = "";
            }
            if (matchInfo.drawbtn) {
                (matches.get(i))[1] = "00" + (i + 1) + "";
                ++count;
            } else {
                (matches.get(i))[1] = "";
            }
            if (matchInfo.losebtn) {
                (matches.get(i))[2] = "00" + (i + 1) + "";
                ++count;
            } else {
                (matches.get(i))[2] = "";
            }

            // Only picked matches add an entry, so counts and betTypeArray have one element per
            // picked match, in list order.
            if (count != 0) {
                matchCounts.add(count);
                betTypes.add(false);
            }
            if (matchInfo.winbtn || matchInfo.drawbtn || matchInfo.losebtn) {
                matchCount++;
            }
        }

        int[] counts = new int[matchCounts.size()];
        for (int i = 0; i < counts.length; ++i) {
            counts[i] = matchCounts.get(i);
        }
        Boolean[] betTypeArray = new Boolean[betTypes.size()];
        for (int i = 0; i < betTypeArray.length; ++i) {
            betTypeArray[i] = betTypes.get(i);
        }
        ArrayList<String> passTypes = new ArrayList<String>();
        int selectedCount = 0;
        for (int i = 0; i < getSelections().size(); i++) {
            final PassItem passItem = getSelections().get(i);
            if (passItem.isSelected() && passItem.isChecked()) {
                passTypes.add(passItem.getName());
                ++selectedCount;
            }

        }
        // BetManager holds totalHandler from initUi, which is how the computed total reaches
        // showBetCount.
        betManager.placeBet(counts, passTypes, betTypeArray, true, 1);
        // The pass button shows the option name only when exactly one option is both selected and
        // checked; every other case blanks it.
        if (selectedCount == 1 && passTypes.size() != 0) {
            chuanfaButton.setText(passTypes.get(0));
        }
        if (selectedCount == 1 && passTypes.size() == 0) {
            chuanfaButton.setText("");
        }

        if (selectedCount > 1) {
            chuanfaButton.setText("");
        }
        if (selectedCount == 0) {
            chuanfaButton.setText("");
        }

        // The combination text is built from the slot arrays, and the panel colors follow the
        // number of chosen pass options.
        buildCombinations(matches, matchCount);
        applyPassColors(selectedCount, matchCount);

    }

    /**
     * Counts selected items, which can differ from the checked ones getCheckedIds returns.
     */
    public int countSelected() {
        int selectedCount = 0;
        for (int i = 0; i < getSelections().size(); ++i) {
            PassItem passItem = getSelections().get(i);
            if (passItem.isSelected()) {
                ++selectedCount;
            }
        }
        return selectedCount;
    }

    public int countPickedMatches() {
        int count = 0;
        for (int i = 0; i < matchData.items.size(); i++) {
            PKMatchInfo matchInfo = matchData.items.get(i);
            if (matchInfo.winbtn || matchInfo.drawbtn || matchInfo.losebtn) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Runs updateSelections(1) before showing the dialog, which shares the selections list.
     */
    public void showSelectDialog() {

        updateSelections(1);
        selectDialog.show();
    }

    /**
     * Builds newline-separated id strings for the two-match panel and, with three picked matches,
     * the three-match panel, and returns the two-match text. With three matches, every slot triple
     * yields pairs (1,2), (1,3) and (2,3). A pair is kept if it is longer than four characters,
     * which requires both ids, and not already present. For example, win on match 1, draw on match
     * 2 and lose on match 3 give "001002", "001003" and "002003", so the count shown is 3.
     */
    public String buildCombinations(ArrayList<String[]> optionGroups, int matchCount) {

        StringBuffer pairCombos = new StringBuffer();

        StringBuffer tripleCombos = new StringBuffer();
        if (matchCount == 3) {
            for (int m = 0; m < 3; m++) {
                for (int n = 0; n < 3; n++) {
                    for (int r = 0; r < 3; r++) {

                        String pairResult = optionGroups.get(0)[m]
                            + (optionGroups.get(1)[n].length() > 1 && optionGroups.get(0)[m].length() > 1 ? "" : "")
                            + optionGroups.get(1)[n];
                        String tripleResult = pairResult
                            + (optionGroups.get(1)[n].length() > 1 && optionGroups.get(2)[r].length() > 1
                                || optionGroups.get(0)[m].length() > 1 && optionGroups.get(2)[r].length() > 1 ? "" : "")
                            + optionGroups.get(2)[r];

                        if (tripleResult.length() >= 9 && tripleResult.length() > 9
                            && !tripleCombos.toString().contains(tripleResult)) {

                            tripleCombos.append(tripleResult);
                            tripleCombos.append("\n");
                        }

                        String firstThirdPair = optionGroups.get(0)[m]
                            + (optionGroups.get(2)[r].length() > 1 && optionGroups.get(0)[m].length() > 1 ? "" : "")
                            + optionGroups.get(2)[r];
                        String secondThirdPair = optionGroups.get(1)[n]
                            + (optionGroups.get(1)[n].length() > 1 && optionGroups.get(2)[r].length() > 1 ? "" : "")
                            + optionGroups.get(2)[r];

                        // contains checks the whole buffer, so a repeated pair is listed once.
                        if (!pairResult.equals("") && pairResult.length() > 4 && !pairCombos.toString().contains(pairResult)) {
                            pairCombos.append(pairResult);
                            pairCombos.append("\n");
                        }
                        if (!firstThirdPair.equals("") && firstThirdPair.length() > 4 && !pairCombos.toString().contains(firstThirdPair)) {
                            pairCombos.append(firstThirdPair);
                            pairCombos.append("\n");
                        }
                        if (!secondThirdPair.equals("") && secondThirdPair.length() > 4 && !pairCombos.toString().contains(secondThirdPair)) {
                            pairCombos.append(secondThirdPair);
                            pairCombos.append("\n");
                        }

                    }
                }
            }

            for (int m = 0; m < 3; m++) {
                for (int n = 0; n < 3; n++) {
                    for (int r = 0; r < 3; r++) {

                        String tripleResult = optionGroups.get(0)[m]
                            + (optionGroups.get(1)[n].length() > 1 && optionGroups.get(0)[m].length() > 1 ? "" : "")
                            + optionGroups.get(1)[n]
                            + (optionGroups.get(1)[n].length() > 1 && optionGroups.get(2)[r].length() > 1
                                || optionGroups.get(0)[m].length() > 1 && optionGroups.get(2)[r].length() > 1 ? "" : "")
                            + optionGroups.get(2)[r];

                        if (tripleResult.length() >= 9 && tripleResult.length() > 9
                            && !tripleCombos.toString().contains(tripleResult)) {
                            tripleCombos.append(tripleResult);
                            tripleCombos.append("\n");
                        }
                    }
                }
            }

            // Cutting the last character removes the trailing newline. The count is taken by
            // splitting on newlines.
            detail21Text.setText(pairCombos.substring(0, pairCombos.length() - 1));
            detail31Text.setText(tripleCombos.substring(0, tripleCombos.length() - 1));
            zhushu21.setText(pairCombos.toString().split("\n").length + "");
            zhushu31.setText(tripleCombos.toString().split("\n").length + "");

        } else if (matchCount == 2) {
            // With two picked matches, an empty match has slot lengths summing to 0. The third,
            // then second, then first match is tested, and the other two are paired without any
            // duplicate check. For example, win+draw on match 1 and lose on match 2 give "001002"
            // twice, because ids identify the match and not the outcome, so the count is 2.
            int controlFlag = optionGroups.get(2)[0].length() + optionGroups.get(2)[1].length() + optionGroups.get(2)[2].length();
            if (controlFlag < 1) {
                for (int m = 0; m < 3; m++) {
                    for (int n = 0; n < 3; n++) {
                        String pairResult = optionGroups.get(0)[m]
                            + (optionGroups.get(1)[n].length() > 1 && optionGroups.get(0)[m].length() > 1 ? "" : "")
                            + optionGroups.get(1)[n];
                        if (pairResult.length() > 4) {
                            pairCombos.append(pairResult);
                            pairCombos.append("\n");
                        }
                    }
                }
            } else {
                controlFlag = optionGroups.get(1)[0].length() + optionGroups.get(1)[1].length() + optionGroups.get(1)[2].length();
                if (controlFlag < 1) {
                    for (int m = 0; m < 3; m++) {
                        for (int n = 0; n < 3; n++) {
                            String pairResult = optionGroups.get(0)[m]
                                + (optionGroups.get(2)[n].length() > 1 && optionGroups.get(0)[m].length() > 1 ? "" : "")
                                + optionGroups.get(2)[n];
                            if (pairResult.length() > 4) {
                                pairCombos.append(pairResult);
                                pairCombos.append("\n");
                            }
                        }
                    }
                } else {
                    controlFlag = optionGroups.get(0)[0].length() + optionGroups.get(0)[1].length() + optionGroups.get(0)[2].length();
                    if (controlFlag < 1) {
                        for (int m = 0; m < 3; m++) {
                            for (int n = 0; n < 3; n++) {
                                String pairResult = optionGroups.get(1)[m]
                                    + (optionGroups.get(2)[n].length() > 1 && optionGroups.get(1)[m].length() > 1 ? "" : "")
                                    + optionGroups.get(2)[n];
                                if (pairResult.length() > 4) {
                                    pairCombos.append(pairResult);
                                    pairCombos.append("\n");
                                }
                            }
                        }
                    }
                }
            }
            detail21Text.setText(pairCombos.substring(0, pairCombos.length() - 1));
            detail31Text.setText("");
            zhushu31.setText("");
            zhushu21.setText(pairCombos.toString().split("\n").length + "");
        } else {
            // With fewer than two or more than three picks, both panels are blanked.
            detail21Text.setText("");
            detail31Text.setText("");
            zhushu21.setText("");
            zhushu31.setText("");
        }
        return pairCombos.toString();
    }

    /**
     * Creates matchData and registers the bet total handler before initViews fills the list. It
     * also finds the footer views that other methods use without null checks, except showCounts
     * and showBetCount.
     */
    public void initUi() {
        setTitleText("");
        matchData = new MatchData();

        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 1, R.drawable.mpk_ruleimg, rulesClickListener);

        this.betManager = BetManager.getInstance();
        this.betManager.setResultHandler(getTotalHandler());
        moneyText = (TextView) findViewById(R.id.jclottery_tv_money);
        moneyLabel = (TextView) findViewById(R.id.jclottery_tv_moneylable);
        moneyLabel.setText("");
        zhuText = (TextView) findViewById(R.id.jclottery_tv_zhu);
        clearButton = (ImageButton) findViewById(R.id.jclottery_clear);
        okButton = (Button) findViewById(R.id.jclottery_selOK);
        chuanfaButton = (Button) findViewById(R.id.jclottery_chuanfa);
        tipContent = (TextView) findViewById(R.id.mpk_newhelp_tipcontent);
        okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        chuanfaButton.setOnClickListener(this);

    }

    /**
     * Opens the rules screen from the title bar's right button.
     */
    public OnClickListener rulesClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, PKGameRule.class);
            startActivity(intent);
        }
    };

    private int[] pageLayouts = {R.layout.mpk_verticalslip_helpeone, R.layout.mpk_verticalslip_helpertwo};

    /**
     * Index 0 holds the guide page and index 1 the match list page; initViews fills both before
     * adding them to the slider.
     */
    private View[] pageViews = new View[2];

    private boolean firstFocus = true;

    /**
     * Page 0 triggers onPageOpened. Page 1 snaps the slider to the list offset through
     * scrollToListPage.
     */
    class PageScrollHandler implements VerticalSlidingView.OnPageScrollListener {
        PKGameNewHelperActivity activity;

        @Override
        public void onPageChanged(int page) {
            switch (page) {
                case 0:
                    activity.onPageOpened();
                    break;
                case 1:
                    activity.scrollToListPage();
            }
        }
    }

    /**
     * passColor receives the number of chosen pass options from submitBetSlip. With three matches,
     * more than one option makes both panels blue. With exactly one option and a blank pass label,
     * the three-match panel turns blue and the two-match panel black. In that case the tip popup
     * is also shown once: tipShown turns false, or an open popup is dismissed instead. With two
     * matches only the pair panel is blue; otherwise everything turns black.
     */
    public void applyPassColors(int passColor, int matchCount) {
        if (matchCount == 3) {
            if (passColor > 1) {
                title31.setTextColor(context.getResources().getColor(R.color.blue_elven));
                zhushu31.setTextColor(context.getResources().getColor(R.color.blue_elven));
                detail31Text.setTextColor(context.getResources().getColor(R.color.blue_elven));
                title21.setTextColor(context.getResources().getColor(R.color.blue_elven));
                zhushu21.setTextColor(context.getResources().getColor(R.color.blue_elven));
                detail21Text.setTextColor(context.getResources().getColor(R.color.blue_elven));
            } else if (passColor == 1 && chuanfaButton.getText().equals("")) {
                if (tipShown) {
                    if (helpPopup != null && helpPopup.isShowing()) {
                        helpPopup.dismiss();
                    } else {
                        tipShown = false;
                        showHelpPopup("这里可以切换串法哦!");
                        // The popup is centered over the pass button and sits 15 px above it,
                        // using the size measured in showHelpPopup. Handler message 2 dismisses it
                        // after two seconds.
                        chuanfaButton.getLocationOnScreen(popupLocation);
                        helpPopup.showAtLocation(chuanfaButton, Gravity.NO_GRAVITY, popupLocation[0] + chuanfaButton.getWidth() / 2
                            - popupWidth / 2, popupLocation[1] - popupHeight - 15);
                        handler.sendEmptyMessageDelayed(2, 2000);
                    }
                }
                title31.setTextColor(context.getResources().getColor(R.color.blue_elven));
                zhushu31.setTextColor(context.getResources().getColor(R.color.blue_elven));
                detail31Text.setTextColor(context.getResources().getColor(R.color.blue_elven));
                title21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
                zhushu21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
                detail21Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            } else if (passColor == 1 && chuanfaButton.getText().equals("")) {
                title31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
                zhushu31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
                detail31Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
                title21.setTextColor(context.getResources().getColor(R.color.blue_elven));
                zhushu21.setTextColor(context.getResources().getColor(R.color.blue_elven));
                detail21Text.setTextColor(context.getResources().getColor(R.color.blue_elven));
            }
        } else if (matchCount == 2) {
            title31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            zhushu31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            detail31Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            title21.setTextColor(context.getResources().getColor(R.color.blue_elven));
            zhushu21.setTextColor(context.getResources().getColor(R.color.blue_elven));
            detail21Text.setTextColor(context.getResources().getColor(R.color.blue_elven));
        } else {
            title31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            zhushu31.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            detail31Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            title21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            zhushu21.setTextColor(context.getResources().getColor(R.color.pkgame_black));
            detail21Text.setTextColor(context.getResources().getColor(R.color.pkgame_black));
        }
    }

    @Override
    public void onRequestResult(int taskId, Message message) {
    }

    @Override
    public void onRequestResult(int taskId, Message message, boolean isSuccess) {
    }

    /**
     * Greys only the three odds texts and leaves backgrounds and team names as they were.
     */
    public void applyDisabledStyle(MatchItemHolder holder, PKMatchInfo matchInfo) {
        if (!isSelectable()) {
            holder.winOddsView.setTextColor(getColorValue(R.color.text_enable));
            holder.drawOddsView.setTextColor(getColorValue(R.color.text_enable));
            holder.loseOddsView.setTextColor(getColorValue(R.color.text_enable));
        }
    }

    /**
     * Builds a new focusable popup on every call and replaces helpPopup. Measuring with
     * unspecified specs gives the size the callers need to center it before showing. Touching its
     * content dismisses it and nulls helpPopup, so later checks treat it as gone. The popup's text
     * view replaces the tipContent field. Callers must show it themselves.
     */
    public void showHelpPopup(String tip) {
        final View helpView = getLayoutInflater().inflate(com.sylevo.caibo.R.layout.mpk_help_popup, null, false);
        helpPopup = new PopupWindow(helpView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        helpPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        helpPopup.setOutsideTouchable(false);// 设置:点击外部区域时，弹窗消失无效
        helpView.measure(0, 0);
        popupWidth = helpView.getMeasuredWidth();
        popupHeight = helpView.getMeasuredHeight();
        popupLocation = new int[2];
        helpView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (helpPopup != null && helpPopup.isShowing()) {
                    helpPopup.dismiss();
                    helpPopup = null;
                }
                return false;
            }
        });
        tipContent = (TextView) helpView.findViewById(R.id.mpk_newhelp_tipcontent);
        tipContent.setText(tip);
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Becomes false after the single-option tip appears, so applyPassColors shows that tip at most
     * once per activity.
     */
    private boolean tipShown = true;

    int counter = 0;
    boolean initialSelectable = true;
    /**
     * Holds the picked-match count from the last refreshUi; clearBets resets it to 0.
     */
    int pendingCount = 0;

    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * Expects a JSON object whose "data" array holds one match object per element. Each element is
     * parsed and appended to matchData.items. On a JSON error the stack trace is printed, items
     * parsed before the failure stay in the list, and the adapter is not notified.
     */
    public void loadMatchData() {
        String response = LocalDataUtil.read(context, "");

        try {
            JsonObject2 obj = new JsonObject2(response);
            JsonArray arr = obj.getJsonArray("data");
            PKMatchInfo[] array = new PKMatchInfo[arr.length()];
            for (int i = 0; i < arr.length(); ++i) {
                array[i] = PKMatchInfo.parsePKMatchInfo((JsonObject2) arr.get(i));
                matchData.items.add(array[i]);
            }
            matchAdapter.notifyDataSetChanged();
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other counters, this one tolerates a null matchData or item list and then returns
     * an empty list.
     */
    public ArrayList<PKMatchInfo> getPickedMatches() {

        final ArrayList<PKMatchInfo> pickedMatches = new ArrayList<PKMatchInfo>();

        if (matchData != null && matchData.items != null) {
            for (int i = 0; i < matchData.items.size(); ++i) {
                PKMatchInfo matchInfo = matchData.items.get(i);
                if (matchInfo.winbtn || matchInfo.drawbtn || matchInfo.losebtn) {
                    pickedMatches.add(matchInfo);
                }
            }
        }

        return pickedMatches;
    }

    /**
     * Parses the footer bet count, which showCounts or showBetCount always writes as a plain
     * integer.
     */
    public int getZhuCount() {
        return Integer.parseInt(zhuText.getText().toString());
    }

    @Override
    public void onSpecialMessage(int taskId, Message message) {
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * OK with fewer than two picks toggles a tip popup and stops. It is placed from the pass
     * button's screen position and the OK button's width, and message 1 dismisses it after three
     * seconds. Otherwise a stake total over 512 shows a notice dialog. With no selected pass
     * option the dialog opens; else the bet info screen starts. It receives the picked matches,
     * issue key, bet count, comma-joined checked option names and pick count.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(okButton)) {
            int pickedCount = countPickedMatches();
            if (pickedCount < 2) {
                chuanfaButton.getWidth();

                if (helpPopup != null && helpPopup.isShowing()) {
                    helpPopup.dismiss();
                } else {
                    showHelpPopup("过关玩法至少选择两场哦！");
                    chuanfaButton.getLocationOnScreen(popupLocation);
                    helpPopup
                        .showAtLocation(v, Gravity.NO_GRAVITY, popupLocation[0] + v.getWidth() / 2 - popupWidth / 2, popupLocation[1]
                            - popupHeight - 15);
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
                return;
            }
            if (maxStakes > 512) {
                AlarmDialog alarm = new AlarmDialog(this, 2, new DialogCallback() {
                    public boolean onButtonClick(int buttonType, Object... params) {
                        return true;
                    }
                }, "", this.getString(R.string.pkbet_betmore_noti));
                alarm.show();

                return;
            }

            if (countSelected() < 1) {
                showSelectDialog();
            } else {
                startActivity(com.sylevo.caibo.activity.PKGameHelperBetInfoActivity.newIntent(context, getPickedMatches(), issueKey,
                    getZhuCount(), joinIds(getCheckedIds()), countPickedMatches()));
            }
        } else if (v.equals(clearButton)) {
            clearBets();
        }
        // Checked separately from the OK/clear chain; at most one of these views can equal v.
        if (v.equals(chuanfaButton)) {
            showSelectDialog();
        }
        if (v.equals(slideButton)) {
            scrollToListPage();
        }

    }

}
