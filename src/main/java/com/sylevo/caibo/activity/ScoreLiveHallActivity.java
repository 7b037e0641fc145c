/*
 * Shows live match scores in a tabbed screen, with a followed-matches tab and one tab per
 * competition, and keeps the shown list current by polling the server. A tab click sets
 * currentType and currentLotteryId. showTab then builds or reuses a MatchListView kept in
 * matchViews, and refreshData asks for page one. startSyncTimer schedules SyncTask, whose replies
 * reach requestHandler along with list and page replies. requestHandler picks the target list from
 * currentLotteryId at the moment a reply arrives, so that field must still name the tab the reply
 * belongs to. The title bar's right button toggles an edit mode, tracked per tab in buttonTexts,
 * in which item clicks add or cancel follows instead of opening match details.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.KaijiangIssueBean;
import com.sylevo.caibo.db.Match;
import com.sylevo.caibo.db.MatchByLotteryType;
import com.sylevo.caibo.db.SynMatch;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.protocol.bean.SynResult;
import com.zentarex.common.AppUtils;
import com.zentarex.common.DateUtil;
import com.zentarex.common.net.ResultCallback;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject2;
import com.zentarex.common.json.core.JsonRequest;
import com.zentarex.widget.MatchAdapter;
import com.zentarex.widget.MatchGroupAdapter;
import com.zentarex.widget.MatchListView;
import com.zentarex.widget.TitleBarHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import com.zentarex.common.ErrorMessages;

/**
 * 比分直播大厅
 */
public class ScoreLiveHallActivity extends BaseActivity implements
        View.OnClickListener
{
    /**
     * Also the key into matchViews, currentIssues, issueLists, buttonTexts and pageNums. Tab
     * buttons carry different view ids (basketball button id 6, CSL button id 5), and onClick
     * translates them into these values.
     */
    public byte currentType = 1;  // 1我的关注  2 足彩   3 竞彩  4 北单  5 篮球  6 中超
    /**
     * Lottery code of the shown tab: null for the followed tab, otherwise "300", "201", "400",
     * "200" or "cs", as set by refreshData and onClick. requestHandler.getTypeForTask reads it to
     * decide which tab's list a reply updates, and startSyncTimer uses it to pick the sync kind.
     */
    private String currentLotteryId;

    /**
     * Shared by the follow, unfollow and issue-change requests. Every result handler dismisses it
     * if it is still showing and then drops the reference, so only the most recently shown dialog
     * is tracked.
     */
    private ProgressDialog loadingDialog;

    // Tab button
    private Vector<Button> tabButtons;

    /**
     * Filled only by a task 311 reply. While the current tab has no entry, a click on the issue
     * button asks the server for the list instead of opening the menu.
     */
    private Hashtable<Byte, List<String>> issueLists; // 彩期列表
    /**
     * Filled from the issue carried by task 310 and 324 replies and removed when the user picks
     * another issue. SyncTask sends nothing for a competition tab while its entry is missing, so
     * polling pauses until the next list reply restores it.
     */
    private Hashtable<Byte, String> currentIssues; // 当前彩期
    /**
     * Cached in onCreate and compared against buttonTexts when a reply builds adapters, to decide
     * whether the new adapter starts in normal or edit mode.
     */
    private String attenLabel;
    private String completeLabel;
    private String removeLabel;
    private String addAttentionLabel;
    private String loginLabel;

    /**
     * At most one timer runs at a time: startSyncTimer cancels the previous one before scheduling,
     * and onStop and onDestroy cancel it as well.
     */
    private Timer syncTimer;
    /**
     * Set by buildMatchJson as soon as any followed section exists, and cleared by SyncTask after
     * it sends. The followed-tab sync request is sent only while it is true.
     */
    private boolean syncPending = false;

    // 第一次刷新，用来检测无关注信息
    private boolean firstLoad = true;

    // 活动请求ID；
    short synRequestId = -1;
    /**
     * Request ids returned by RequestSender, with -1 meaning none outstanding. cancelRequests
     * cancels each id that is set and resets it.
     */
    short listRequestId = -1;
    short moreRequestId = -1;

    /**
     * onClick compares the new type against this value, so clicking the tab that is already shown
     * does not reload it or restart the timer.
     */
    byte lastTab;
    /**
     * Set by showTab. cancelRequests reads it to switch off the loading state of the list that
     * started a page request.
     */
    byte shownTab;

    /**
     * One list wrapper per tab, created on first show. The followed tab's wrapper is replaced each
     * time that tab is shown, while other tabs keep theirs.
     */
    public Hashtable<Byte, MatchListView> matchViews;
    /**
     * Last page number requested per tab. Page replies (tasks 325 and 337) read the entry for
     * currentType to place the rows they bring.
     */
    public Hashtable<Byte, Integer> pageNums;

    /**
     * Right-button text per tab. It doubles as edit-mode state: ListListener.onItemClick2 treats
     * the "complete" label as edit mode, and reply handlers compare it with the cached labels to
     * choose the adapter mode. The basketball tab (key 5) never gets an entry.
     */
    public Hashtable<Byte, String> buttonTexts;

    /**
     * Read from the "jumptolanqiu" intent extra. When true (and isO2oPackage holds), onCreate
     * opens the basketball tab instead of initialTab.
     */
    boolean jumpToLanqiu = false;

    /**
     * From the "tab" extra set by getScoreLiveHallIntent, defaulting to 1. It uses the currentType
     * numbering, so getTabButton converts it to a button.
     */
    byte initialTab;
    // 篮球同步间隔（秒）
    int syncInterval = 10;

    /**
     * initTabButtons replaces their layout ids with 1..6, and onClick's switch reads those ids to
     * tell the tabs apart.
     */
    private Button myAttentionButton, zucaiButton, jingcaiButton, beidanButton,
            lanqiuButton, cslButton;

    // TitleBar
    TitleBarHelper titleBarHelper;
    boolean fromCooperation;

    // 没有关注内容时显示
    private TextView noAttentionText;

    /**
     * One group adapter shared by every followed-tab list. The task 304 handler adds the section
     * names and per-section adapters, and the task 321 sync inserts rows into the same sections.
     */
    MatchGroupAdapter groupAdapter = new MatchGroupAdapter() {
        @Override
        protected View getHeaderView(String title, int position, View reuseView,
                         ViewGroup parent) {
            LinearLayout v = (LinearLayout) reuseView;
            // A recycled header is reused as is, so its first child must be the title TextView, as
            // in the header layout.
            if (v == null) {
                v = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.header, null);
            }
            ((TextView) v.getChildAt(0)).setText(title);
            return v;
        }
    };

    /**
     * 根据彩种类型id来排列
     */
    private String buildMatchJson() {

        // Builds the body of the followed-tab sync request. For each section in a fixed order it
        // keeps the matches whose start flag is "1", turns each kept section into a one-key object
        // {"id":[{"issue":..,"matchId":..},..]}, and splices those objects into one by trimming
        // braces. It returns an empty string when the followed tab has no list yet.
        MatchListView listView = matchViews.get((byte) 1);
        if (listView == null)
            return "";
        StringBuffer allJson = new StringBuffer();

        // Sets both the output key order and the section label each key is read from: "300" for
        // 足彩, "201" for 竞彩, "400" for 北单 and "cs" for 中超.
        String[] lotteryIds = new String[] { "300", "201", "400", "cs" };
        List<Vector<Match>> stateVectors = new ArrayList<Vector<Match>>();
        List<String> lotteryIdList = new ArrayList<String>();
        for (int i = 0, len = lotteryIds.length; i < len; i++) {
            String lotteryId = lotteryIds[i];
            Vector<Match> matchs = null;
            if (lotteryId.equals("300")) {
                matchs = listView.getMatches("足彩");
            } else if (lotteryId.equals("201")) {
                matchs = listView.getMatches("竞彩");
            } else if (lotteryId.equals("400")) {
                matchs = listView.getMatches("北单");
            } else if (lotteryId.equals("cs")) {
                matchs = listView.getMatches("中超");
            }
            if (matchs != null) {
                // Raised whenever the section exists, even if none of its matches has started, so
                // SyncTask may send with an empty JSON string.
                syncPending = true;
                Vector<Match> startMatchs = new Vector<Match>();
                for (int j = 0, matchCount = matchs.size(); j < matchCount; j++) {
                    Match match = matchs.elementAt(j);
                    if (match.start.equals("1")) {
                        startMatchs.add(match);
                    }}
                // Sections without a started match are left out of both lists together, so index i
                // in stateVectors and lotteryIdList always refers to the same section.
                if (startMatchs.size() > 0) {
                    stateVectors.add(startMatchs);
                    lotteryIdList.add(lotteryId);
                }
            }
        }

        JsonArray lotteryTypeArray;
        try {
            for (int i = 0, len = stateVectors.size(); i < len; i++) {
                Vector<Match> matchs = stateVectors.get(i);
                final String lotteryId = lotteryIdList.get(i);
                if (matchs != null) {
                    JsonObject2 stateObject = null;
                    lotteryTypeArray = new JsonArray();
                    for (int j = 0, matchCount = matchs.size(); j < matchCount; j++) {
                        Match match = matchs.elementAt(j);

                        stateObject = new JsonObject2();
                        stateObject.put("issue", (Object) match.issue);
                        stateObject.put("matchId", (Object) match.matchId);
                        lotteryTypeArray.put(stateObject);
                    }
                    if (lotteryTypeArray.length() > 0) {
                        String json = new JsonRequest()
                                .object()
                                .key(lotteryId)
                                .value(lotteryTypeArray)
                                .endObject()
                                .toString();
                        // The splice depends on the number of kept sections. One is used whole.
                        // With two, the first loses its trailing brace and gains a comma, and the
                        // second loses its leading brace. Example: {"300":[a]} and {"201":[b]}
                        // become {"300":[a],"201":[b]}.
                        if (stateVectors.size() == 1) {
                            allJson.append(json);
                        } else if (stateVectors.size() == 2) {
                            if (i == 0) {
                                allJson.append(json.substring(0,
                                        json.length() - 1));
                                allJson.append(",");
                            } else {
                                allJson.append(json.substring(1, json.length()));
                            }
                        } else if (stateVectors.size() >= 3) {
                            // With three or four pieces, the first loses its closing brace and the
                            // middle ones lose both braces.
                            if (i == 0) {
                                allJson.append(json.substring(0,
                                        json.length() - 1));
                                allJson.append(",");
                            } else if (i < len - 1) {
                                // A middle piece keeps only its inner "key":[...] text.
                                allJson.append(json.substring(1,
                                        json.length() - 1));
                                allJson.append(",");
                            } else {
                                allJson.append(json.substring(1, json.length()));
                            }
                        }

                    }
                }
            }
        } catch (JsonException e) {
            // On a JSON error the text appended so far is still returned, so the sync may send a
            // partial object.
            e.printStackTrace();
        }
        return allJson.toString();
    }

    /**
     * Every request that carries a user id goes through this method. With no logged-in account it
     * falls back to a fixed placeholder id string, so requests can still be built.
     */
    private String currentUserId() {
        Account a = CaiboApp.getInstance().getCurrentAccount();
        return (a != null) ? a.userId : "99999999999999999";
    }

    /**
     * Wires the six tab buttons. Tab button ids are overwritten with small integers, so the layout
     * ids are not used after this point. DateUtil is initialised here because date formatting is
     * needed once lists arrive.
     */
    private void initTabButtons() {
        myAttentionButton = (Button) findViewById(R.id.button_myattention);
        myAttentionButton.setOnClickListener(this);
        myAttentionButton.setTextColor(getResources().getColor(R.color.white));
        myAttentionButton.setId(1);
        zucaiButton = (Button) findViewById(R.id.button_zucai);
        zucaiButton.setOnClickListener(this);
        zucaiButton.setId(2);
        jingcaiButton = (Button) findViewById(R.id.button_jingcai);
        jingcaiButton.setOnClickListener(this);
        jingcaiButton.setId(3);
        beidanButton = (Button) findViewById(R.id.button_beidan);
        beidanButton.setOnClickListener(this);
        beidanButton.setId(4);
        lanqiuButton = (Button) findViewById(R.id.button_lanqiu);
        lanqiuButton.setOnClickListener(this);
        // The basketball button gets id 6 and the CSL button id 5. onClick maps id 6 to
        // currentType 5 and id 5 to currentType 6.
        lanqiuButton.setId(6);
        cslButton = (Button) findViewById(R.id.button_csl);
        cslButton.setOnClickListener(this);
        cslButton.setId(5);
        // This order fixes the index that highlightTab uses into its six-entry color arrays, so a
        // new tab must be added both here and to those arrays.
        tabButtons = new Vector<Button>();
        tabButtons.add(myAttentionButton);
        tabButtons.add(zucaiButton);
        tabButtons.add(jingcaiButton);
        tabButtons.add(beidanButton);
        tabButtons.add(cslButton);
        tabButtons.add(lanqiuButton);

        DateUtil.init(ScoreLiveHallActivity.this, 18);

    }

    /**
     * Cancels each outstanding request and resets its id to -1. onClick calls it before switching
     * tabs, because replies are routed by currentLotteryId, so a late reply for the old tab would
     * otherwise land on the new one.
     */
    private void cancelRequests() {
        if (synRequestId != -1) {
            RequestSender.getInstance().getConnection()
                    .cancelRequest(synRequestId);
            synRequestId = -1;
        }
        if (listRequestId != -1) {
            RequestSender.getInstance().getConnection().cancelRequest(listRequestId);
            listRequestId = -1;
        }
        if (moreRequestId != -1) {
            RequestSender.getInstance().getConnection().cancelRequest(moreRequestId);
            moreRequestId = -1;

            // Only a cancelled page request leaves the list stuck in loading state, so the footer
            // state is cleared only in this branch.
            MatchListView girdViewWrapper = matchViews.get(shownTab);
            if (girdViewWrapper != null) {

                girdViewWrapper.setLoading(false);
            }
        }
    }

    /**
     * Sums two vector sizes, with null counting as zero. Example: 2 new and 3 changed matches give
     * 5. The sync handlers pass the sum as the insert count.
     */
    private int countMatches(Vector<Match> m, Vector<Match> him) {
        int c = 0;
        if (m != null) {
            c += m.size();
        }
        if (him != null) {
            c += him.size();
        }
        return c;
    }

    /**
     * The byte extra "tab" is read in onCreate as initialTab and uses the currentType numbering: 1
     * followed, 2 足彩, 3 竞彩, 4 北单, 5 basketball, 6 中超.
     */
    public static Intent getScoreLiveHallIntent(Context context, byte tab) {
        Intent intent = new Intent(context,
                ScoreLiveHallActivity.class);
        Bundle b = new Bundle();
        b.putByte("tab", tab);
        intent.putExtras(b);
        return intent;
    }

    // Invoked on selection change
    private void highlightTab(Button selectedButton) {
        // Index i of both arrays pairs with tabButtons index i. All entries hold the same color,
        // so the selected button turns white and every other one shows text_blue.
        int[] tabTextNormalColors = new int[] { R.color.text_blue,
                R.color.text_blue, R.color.text_blue, R.color.text_blue,
                R.color.text_blue, R.color.text_blue };
        int[] tabTextSelectedColors = new int[] { R.color.white, R.color.white,
                R.color.white, R.color.white, R.color.white, R.color.white };
        if (tabButtons != null) {
            for (int i = 0; i < tabButtons.size(); i++) {
                Button button = tabButtons.elementAt(i);
                // Only the passed button counts as selected; when it is null, every button gets
                // the normal color.
                if (button.equals(selectedButton)) {
                    button.setTextColor(getResources().getColor(
                            tabTextSelectedColors[i]));
                } else {
                    button.setTextColor(getResources().getColor(
                            tabTextNormalColors[i]));
                }
            }
        }
    }

    // 取消关注
    private void cancelAttention(final MatchListView listView,
                                 String userId, final Match match,
                                 final MatchAdapter.MatchViewHolder holder) {
        // Runs when the unfollow request completes. Replies that arrive after the activity stops
        // being active are ignored, and the dialog is left as it is.
        ResultHandler handler = new ResultHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (!active)
                    return;
                int what = msg.what;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                // what 0 means success, so the row's checkbox and isAttention become "0". Any
                // other code restores "1", so the row shows the follow as still in place.
                if (what == 0) {
                    match.isAttention = "0";
                    holder.isChase.setChecked(false);

                    showToast("取消关注成功");
                    // The analytics event fires only for 足彩 matches unfollowed from the followed
                    // tab.
                    if (currentType == 1
                            && match.lotteryId
                            .equals("300")) {
                        trackEvent(AppUtils.buildActivityParams(
                                        (byte) 57, ""));
                    }
                } else {
                    match.isAttention = "1";
                    holder.isChase.setChecked(true);

                    showToast("取消关注失败");
                }
                // Both adapters are notified because the row may belong to a plain list or to a
                // section of the followed tab's grouped list.
                if (listView.getAdapter() != null)
                    listView.getAdapter().notifyDataSetChanged();
                if (listView.getGroupAdapter() != null)
                    listView.getGroupAdapter().notifyDataSetChanged();
            }
        };
        RequestSender.getInstance().sendTextQuadAlt(handler, userId,
                match.matchId, match.lotteryId, match.issue);

        // The dialog is cancelable, so the user can dismiss it early. The handler still updates
        // the row later and only dismisses the dialog if it is still showing.
        loadingDialog = ProgressDialog.show(ScoreLiveHallActivity.this, null,
                "正在取消关注.....");
        loadingDialog.setCancelable(true);
    }

    // 启动一个Timer对象，定期从服务器获取比赛信息。
    private void startSyncTimer(String lotteryId) {
        // Cancels any running timer first, so tab switches and interval changes never leave two
        // polling loops alive.
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
            Logger.debug("ScoreLiveHallActivity", "timer cancel");
        }
        syncTimer = new Timer();
        // Polling runs every 60 seconds except for basketball ("200"), which uses syncInterval: 10
        // at start, then whatever a task 327 reply reports. Example: an interval of 10 gives a
        // period of 10 * 1000 = 10000 ms.
        int delaySeconds = 60;// 默认60
        if (lotteryId != null && lotteryId.equals("200")) {

            delaySeconds = syncInterval;
        }
        // The initial delay of 0 makes the first sync run right away. The task runs on the Timer's
        // own thread, not the UI thread.
        syncTimer.schedule(new SyncTask(lotteryId), 0,
                (delaySeconds * 1000));

        // Shows the loading indicator, which requestHandler hides on the next reply of any kind.
        initLoading(true);
    }

    /**
     * Clears the highlight markers on every shown match, so that after a merge only the matches
     * changed by the latest sync are marked.
     */
    private void resetMatchColors(Vector<Match> matchs) {
        for (int i = 0; i < matchs.size(); i++) {
            Match m = matchs.elementAt(i);
            m.matchBgType = "0";
            m.matchTeamColor = "0";
        }
    }

    /**
     * Used only for the followed tab, whose rows are split across up to four section adapters.
     * Each adapter that exists gets editMode 1 when attentionState is true and 0 otherwise, and
     * one notify on the group adapter redraws them all.
     */
    private void setAllMatchFlags(boolean attentionState,
                                  MatchListView listWrapper) {
        int flag = 0;
        if (attentionState) {
            flag = 1;
        }
        // Sections with no matches have no adapter and are skipped.
        MatchGroupAdapter totalAdapter = listWrapper.getGroupAdapter();
        MatchAdapter zucaiAdap = listWrapper.getMatchAdapter("足彩");
        if (zucaiAdap != null) {
            zucaiAdap.editMode = flag;
        }

        MatchAdapter jingcaiAdap = listWrapper.getMatchAdapter("竞彩");
        if (jingcaiAdap != null) {
            jingcaiAdap.editMode = flag;
        }

        MatchAdapter beidanAdap = listWrapper.getMatchAdapter("北单");
        if (beidanAdap != null) {
            beidanAdap.editMode = flag;
        }
        MatchAdapter cslAdap = listWrapper.getMatchAdapter("中超");
        if (cslAdap != null) {
            cslAdap.editMode = flag;
        }
        if (totalAdapter != null) {
            totalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Translates a currentType value into its button. The case order follows the currentType
     * numbering, not the view ids, so case 5 is basketball and case 6 is CSL. Any other value
     * falls back to the 竞彩 button.
     */
    private Button getTabButton(byte tab) {
        Button b;
        switch (tab) {
            case 1:
                b = myAttentionButton;
                break;
            case 2:
                b = zucaiButton;
                break;
            case 3:
                b = jingcaiButton;
                break;
            case 4:
                b = beidanButton;
                break;
            case 5:
                b = lanqiuButton;
                break;
            case 6:
                b = cslButton;
                break;
            default:
                b = jingcaiButton;
                break;
        }
        return b;
    }

    /**
     * Periodic sync body. It keeps its own lotteryId but reads currentType and matchViews each
     * time it runs, and it stores the request id in synRequestId so a tab switch or an issue
     * change can cancel it.
     */
    class SyncTask extends TimerTask {
        private String lotteryId = null;

        public SyncTask(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        @Override
        public void run() {
            // A null lotteryId means the followed tab. The body covers every followed section, and
            // it is sent only when buildMatchJson found at least one section.
            if (lotteryId == null) {
                Logger.debug("ScoreLiveHallActivity",
                        "SynMatchTask lotteryId is null");
                String json = buildMatchJson();
                if (syncPending) {
                    synRequestId = RequestSender
                            .getInstance().sendEndTextPairToAll(
                                    currentUserId(), json, requestHandler);
                    syncPending = false;
                }
            } else {

                // A competition tab sends started ids and not-started ids. Nothing is sent until a
                // list reply has stored the tab's issue.
                String currentIssue = currentIssues.get(currentType);
                String matchIds = getMatchIdsByState("1");
                String notStartMatchs = getMatchIdsByState("0");
                Logger.debug("ScoreLiveHallActivity", "SynMatchTask lotteryId: "
                        + lotteryId);
                Logger.debug("ScoreLiveHallActivity", "matchIds: "
                        + matchIds);
                Logger.debug("ScoreLiveHallActivity",
                        "notStartMatchs: " + notStartMatchs);
                Logger.debug("ScoreLiveHallActivity",
                        "currentIssue: " + currentIssue);

                if ((currentIssue != null) && (lotteryId != null)) {

                    // Joined with a comma. Example: "7,9" and "8" give "7,9,8". When one side is
                    // empty the result starts or ends with a comma.
                    String playIds = matchIds + "," + notStartMatchs;
                    // Basketball sends the issue and all play ids in one list. The other
                    // competitions send the two id lists separately, together with the lottery
                    // code and user id.
                    if (lotteryId.equals("200")) {
                        synRequestId = RequestSender.getInstance().sendFirstTextPair(requestHandler, currentIssue, playIds);
                    } else {
                        synRequestId = RequestSender.getInstance().sendQuintAlt(currentUserId(), matchIds, notStartMatchs, lotteryId, currentIssue, requestHandler);
                    }
                }
            }
        }

    }

    /**
     * Merges the reply's not-started list into the shown matches him. For each reply entry with
     * status "2", a shown match with the same matchId takes its result fields and gets matchBgType
     * "1". It is then moved out of him into the returned list, which the task 322 handler passes
     * to insertMatches. Entries with any other status change nothing.
     */
    private Vector<Match> mergeNoStartMatches(Vector<Match> m, Vector<Match> him) {
        Vector<Match> notStartMatchList = new Vector<Match>();
        for (int i = 0; i < m.size(); i++) {
            Match noM = m.elementAt(i);
            for (int j = 0; j < him.size(); j++) {
                Match shownMatch = him.elementAt(j);
                if (shownMatch.matchId.equals(noM.matchId)
                        && noM.status.equals("2")) {
                    shownMatch.caiguo = noM.caiguo;
                    shownMatch.status = noM.status;
                    shownMatch.matchId = noM.matchId;
                    shownMatch.scoreHost = noM.scoreHost;
                    shownMatch.awayHost = noM.awayHost;
                    shownMatch.start = noM.start;
                    shownMatch.matchBgType = "1";
                    notStartMatchList.add(shownMatch);
                    him.removeElementAt(j);
                }
            }
        }
        return notStartMatchList;
    }

    // 直播 添加关注
    private void addAttention(final MatchListView listView,
                              String userId, final Match match,
                              final MatchAdapter.MatchViewHolder holder) {
        // Mirror of cancelAttention for following. Success sets isAttention "1" and checks the
        // box, and failure reverts both. Stale replies are ignored once the activity is no longer
        // active.
        ResultHandler handler = new ResultHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (!active)
                    return;
                int what = msg.what;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                if (what == 0) {
                    match.isAttention = "1";
                    holder.isChase.setChecked(true);

                    showToast("关注成功，请在我的关注里查看比赛状况");
                    // Each of 足彩, 竞彩 and 北单 has its own analytics event. A 中超 follow logs nothing.
                    if (match.lotteryId.equals("300")) {
                        trackEvent(AppUtils.buildActivityParams((byte) 64, ""));
                    } else if (match.lotteryId.equals("201")) {
                        trackEvent(AppUtils.buildActivityParams((byte) 65, ""));
                    } else if (match.lotteryId.equals("400")) {
                        trackEvent(AppUtils.buildActivityParams((byte) 66, ""));
                    }
                } else {
                    match.isAttention = "0";
                    holder.isChase.setChecked(false);
                    showToast("关注失败");
                }
                if (listView.getAdapter() != null)
                    listView.getAdapter().notifyDataSetChanged();
                if (listView.getGroupAdapter() != null)
                    listView.getGroupAdapter().notifyDataSetChanged();
            }
        };
        RequestSender.getInstance().sendTextQuad(handler, userId,
                match.matchId, match.lotteryId, match.issue);

        loadingDialog = ProgressDialog.show(ScoreLiveHallActivity.this, null,
                "正在添加关注.....");
        loadingDialog.setCancelable(true);

    }

    /**
     * Fallback from the followed tab to 竞彩, used by the task 304 handler when the first load finds
     * no followed matches. It mirrors a tab click: it cancels the running sync, highlights the
     * tab, sets the type and lottery code, shows the list and restarts polling.
     */
    protected void initComponent() {
        if (synRequestId != -1) {
            RequestSender.getInstance().getConnection()
                    .cancelRequest(synRequestId);
            synRequestId = -1;
        }
        highlightTab(jingcaiButton);
        currentType = 3;
        currentLotteryId = "201";
        // lastTab is updated here as well, so a later click on the 竞彩 button is seen as no change
        // and does not reload the list.
        lastTab = currentType;

        showTab((byte) 3);
        startSyncTimer(currentLotteryId);

        getRightButton().setText(buttonTexts.get(currentType));
    }

    /**
     * Collects the ids of the current tab's shown matches whose state equals state, joined with
     * commas. Example: states "1","0","1" with ids 7,8,9 and state "1" give "7,9". It returns ""
     * when the tab has no list, no matches or no match in that state.
     */
    private String getMatchIdsByState(String state) {
        MatchListView listWrapper = matchViews.get(currentType);
        String matchIds = "";
        if (listWrapper != null) {
            Logger.debug("ScoreLiveHallActivity",
                    "SynMatchTask matchList is not null");
            Vector<Match> matchs = listWrapper.getMatches();
            if (matchs != null) {
                StringBuffer taskIds = new StringBuffer();
                Logger.debug("ScoreLiveHallActivity", "SynMatchTask matchs size:"
                        + matchs.size());
                for (int i = 0; i < matchs.size(); i++) {
                    Match match = matchs.elementAt(i);
                    String todoType = "";
                    String todoId = "";
                    // Basketball rows keep their state and id in the lanqiu fields, so those
                    // replace start and matchId for currentType 5.
                    if (currentType != 5) {
                        todoType = match.start;
                        todoId = match.matchId;
                    } else {
                        todoType = match.lanqiu_state;
                        todoId = match.lanqiu_playId;
                    }
                    if (todoType.equals(state)) {
                        taskIds.append(todoId);
                        taskIds.append(",");
                    }
                }
                matchIds = taskIds.toString();
                // Drops the trailing comma left by the loop.
                if (matchIds.length() > 0)
                    matchIds = matchIds.substring(0, matchIds.length() - 1);
            }
        }

        return matchIds;
    }

    /**
     * Every reply match in m is marked with matchBgType "1" and collected, and any shown match in
     * him with the same matchId is removed. The task 321 handler ignores the returned list but
     * then inserts the same, already marked, objects. The task 322 handler passes the returned
     * list to insertMatches.
     */
    private Vector<Match> mergeNewMatches(Vector<Match> m, Vector<Match> him) {
        Vector<Match> matchList = new Vector<Match>();
        for (int i = 0; i < m.size(); i++) {
            Match newMatch = m.elementAt(i);
            newMatch.matchBgType = "1";
            matchList.add(newMatch);
            for (int j = 0; j < him.size(); j++) {
                Match shownMatch = him.elementAt(j);
                if (shownMatch.matchId.equals(newMatch.matchId)) {
                    him.removeElementAt(j);
                }
            }
        }
        return matchList;
    }

    /**
     * Puts a tab's list on screen. The followed tab is rebuilt from a fresh layout and refreshed
     * every time. Another tab that is already cached just shows its existing root view, with no
     * new request. A tab not yet cached gets a new layout, adapter and listener, and loads page
     * one.
     */
    private void showTab(final byte type) {
        shownTab = type;
        if (matchViews.containsKey(type)) {
            // Rebuilding the followed tab means the shared groupAdapter is attached to a new
            // wrapper, and its previous wrapper is removed from matchViews.
            if (type == 1) {
                View listLayout = LayoutInflater.from(this).inflate(
                        R.layout.scorelive_listcontent, null);
                RelativeLayout issueRelativeLayout = (RelativeLayout) listLayout
                        .findViewById(R.id.relativeLayout_issue);
                issueRelativeLayout.setVisibility(View.GONE);
                setContentView(listLayout);
                MatchListView listWrapper = new MatchListView(
                        this, listLayout, groupAdapter);
                listWrapper.setListener(new ListListener(type));
                if (matchViews.containsKey(type)) {
                    matchViews.remove(type);
                }
                matchViews.put(type, listWrapper);

                refreshData(type);
            } else {
                MatchListView listView = matchViews.get(type);
                setContentView(listView.getRootView());
            }
        } else {
            // Keyed by currentType, not type. Callers set currentType before calling, so the two
            // normally agree.
            pageNums.put(currentType, 1);
            View listLayout = LayoutInflater.from(this).inflate(
                    R.layout.scorelive_listcontent, null);
            RelativeLayout issueRelativeLayout = (RelativeLayout) listLayout
                    .findViewById(R.id.relativeLayout_issue);
            // 篮球专有title
            LinearLayout llTalbe = (LinearLayout) listLayout
                    .findViewById(R.id.scorelive_lanqiu_ll_title);

            // The followed tab has no issue selector, so its issue row is hidden and rows are
            // grouped by section.
            if (type == 1) {
                issueRelativeLayout.setVisibility(View.GONE);
                setContentView(listLayout);
                MatchListView listWrapper = new MatchListView(
                        this, listLayout, groupAdapter);

                listWrapper.setListener(new ListListener(type));

                matchViews.put(type, listWrapper);
                refreshData(type);
            } else {
                TextView lotteryName = (TextView) listLayout
                        .findViewById(R.id.textView_lotteryName);
                TextView issueButton = (TextView) listLayout
                        .findViewById(R.id.issuelist_button);
                registerForContextMenu(issueButton);
                // Opens the issue menu when the list is already known. Otherwise it requests the
                // list, and the task 311 reply stores it and opens the menu.
                issueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (issueLists.containsKey(currentType)) {
                            openContextMenu(v);
                        } else {
                            RequestSender.getInstance().sendNamedAlt(
                                    (ResultCallback) requestHandler, currentLotteryId);
                        }
                    }
                });
                if (type == 2) {
                    lotteryName.setText(R.string.livescore_zucai);
                } else if (type == 3) {
                    lotteryName.setText(R.string.livescore_jingcai);
                } else if (type == 4) {
                    lotteryName.setText(R.string.livescore_beidan);
                } else if (type == 5) {
                    // Basketball also shows its own column title row.
                    lotteryName.setText(R.string.livescore_basketball);
                    llTalbe.setVisibility(View.VISIBLE);
                } else if (type == 6) {
                    lotteryName.setText(R.string.livescore_csl);
                }
                setContentView(listLayout);
                // Mode 3 is the basketball row layout and 0 the football one. The adapter starts
                // empty until refreshData's reply replaces it.
                MatchAdapter adapter = new MatchAdapter(
                        this, new Vector<Match>(), type == 5 ? (byte) 3
                        : (byte) 0);
                MatchListView listWrapper = new MatchListView(
                        this, listLayout, adapter);
                listWrapper.setListener(new ListListener(type));
                matchViews.put(type, listWrapper);
                refreshData(type);
            }
        }
    }

    /**
     * Merges the reply's updated matches old into the shown matches him, matched by matchId. A
     * score change marks the row (bg "1") and records which side changed in matchTeamColor.
     * Entries with no score change that now have start "2" are moved out of him into the returned
     * list. Example: shown 0-0, reply 1-0 means host changed and away unchanged, so the color is
     * "1".
     */
    private Vector<Match> mergeOldMatches(Vector<Match> old, Vector<Match> him) {
        Vector<Match> newList = new Vector<Match>();
        for (int i = 0; i < old.size(); i++) {
            Match oldMatch = old.elementAt(i);
            for (int j = 0; j < him.size(); j++) {
                Match newMatch = him.elementAt(j);
                if (newMatch.matchId.equals(oldMatch.matchId)) {
                    newMatch.caiguo = oldMatch.caiguo;
                    newMatch.status = oldMatch.status;
                    if ((!oldMatch.scoreHost.equals(
                            newMatch.scoreHost))
                            || (!oldMatch.awayHost.equals(
                            newMatch.awayHost))) {

                        newMatch.matchBgType = "1";
                        // At least one score differs here, so this test passes only when exactly
                        // one side changed: host equal gives "2", away equal gives "1". When both
                        // differ the color is "3".
                        if (oldMatch.scoreHost.equals(newMatch.scoreHost)
                                || oldMatch.awayHost.equals(newMatch.awayHost)) {
                            if (oldMatch.scoreHost.equals(
                                    newMatch.scoreHost)) {
                                newMatch.matchTeamColor = "2";
                            } else {
                                newMatch.matchTeamColor = "1";
                            }
                        } else {
                            newMatch.matchTeamColor = "3";
                        }
                        // Notifies the title bar of each score change before the reply's scores
                        // are copied onto the shown match.
                        titleBarHelper.onScoreChanged(1);

                        newMatch.scoreHost = oldMatch.scoreHost;
                        newMatch.awayHost = oldMatch.awayHost;
                    } else {
                        newMatch.matchBgType = "0";
                        newMatch.matchTeamColor = "0";
                    }
                    newMatch.start = oldMatch.start;

                    // Only rows without a score change can be collected as finished, so a row
                    // whose score changed in this reply stays in the list with its highlight.
                    if (!newMatch.matchBgType.equals("1")) {
                        if (newMatch.start.equals("2")) {
                            him.removeElementAt(j);

                            newMatch.matchBgType = "1";
                            newList.add(newMatch);
                        } else {
                            newMatch.matchBgType = "0";
                        }
                    }
                }
            }
        }
        return newList;
    }

    /**
     * Opens the basketball tab directly. It is used from onCreate when jumpToLanqiu is set, and it
     * follows the same steps as initComponent.
     */
    protected void openLanqiuTab() {

        if (synRequestId != -1)
        {
            RequestSender.getInstance().getConnection()
                    .cancelRequest(synRequestId);
            synRequestId = -1;
        }

        highlightTab(lanqiuButton);
        currentType = 5;
        currentLotteryId = "200";
        lastTab = currentType;
        showTab((byte) 5);
        startSyncTimer(currentLotteryId);

        // 篮球仅展示标签
        getRightButton().setVisibility(View.GONE);
    }

    /**
     * The right button starts as the remove label when isO2oPackage holds and as the login label
     * otherwise. onClick opens the login screen whenever the button shows the login label.
     */
    public void setupTitleBar()
    {
        if (fromCooperation)
        {
            setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        }
        else
        {
            setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        }

        if (isO2oPackage())
        {
            setRightButton((byte) 0, R.string.score_live_remove, this);
        }
        else
        {
            setRightButton((byte) 0, R.string.loginandregister, this);
        }

        setTitle(R.string.livescore_scorelivehall);

    }

    /**
     * Requests page one (20 rows) for a tab and sets currentLotteryId to match it, which also
     * decides how requestHandler routes the reply. The followed tab sends a user-based request
     * with a null lottery code, basketball sends an issue-based one, and the rest send lottery
     * code, user and issue. The issue is whatever currentIssues holds and may be null.
     */
    public void refreshData(byte type)
    {
        MatchListView matchListView = matchViews.get(type);
        Logger.debug("ScoreLiveHallActivity", "doRefreshData mType");
        RequestSender requestSender = RequestSender.getInstance();
        String currentIssue = currentIssues.get(type);

        switch (type)
        {
            case 1:
                currentLotteryId = null;
                break;
            case 2:
                currentLotteryId = "300";
                break;
            case 3:
                currentLotteryId = "201";
                break;
            case 4:
                currentLotteryId = "400";
                break;
            case 5:
                currentLotteryId = "200";
                break;
            case 6:
                currentLotteryId = "cs";
                break;
            default:
                break;
        }

        // After the switch, null here means only type 1, since every other case assigns a code.
        if (currentLotteryId == null)
        {

            listRequestId = requestSender.sendCountTextPair(requestHandler,
                    currentUserId(), currentLotteryId);
        }
        else if (type == 5)
        {
            listRequestId = requestSender
                    .sendTextInts((ResultCallback) requestHandler, currentIssue,
                            1, 20);
        }
        else
        {
            listRequestId = requestSender.sendTextTripleIntsAlt(
                    requestHandler, currentLotteryId,
                    currentUserId(), currentIssue, 1, 20);
        }

    }

    /**
     * Requests a further page and records pageNum in pageNums, where the page reply looks it up.
     * The switch has no case for 5, so on the basketball tab currentLotteryId keeps "200". On the
     * followed tab it becomes null and no request is sent.
     */
    public void loadMore(byte type, int pageNum)
    {
        Logger.debug("ScoreLiveHallActivity", "doLoadMore mType");

        MatchListView listWrapper = matchViews.get(type);
        // The loading state is set before the request; the reply (task 325 or 337) clears it.
        listWrapper.setLoading(true);
        RequestSender requestSender = RequestSender.getInstance();
        String currentIssue = currentIssues.get(type);

        switch (type)
        {
            case 1:
                currentLotteryId = null;
                break;
            case 2:
                currentLotteryId = "300";
                break;
            case 3:
                currentLotteryId = "201";
                break;
            case 4:
                currentLotteryId = "400";
                break;
            case 6:
                currentLotteryId = "cs";
                break;
            default:
                break;
        }
        if (pageNums.containsKey(type))
        {
            pageNums.remove(type);
        }
        pageNums.put(type, pageNum);
        if (currentLotteryId != null)
        {

            // The basketball page id goes into listRequestId. Others go into moreRequestId, which
            // is the only id whose cancellation also clears the loading state.
            if (type == 5)
            {
                listRequestId = requestSender.sendTextIntsAlt(requestHandler,
                        currentIssue, pageNum, 20);

            }
            else
            {
                moreRequestId = requestSender.sendTextTripleInts(requestHandler,
                        currentLotteryId, currentUserId(), currentIssue,
                        pageNum, 20);
            }
        }
    }

    /**
     * Left empty: this screen handles its results in requestHandler and in the per-request
     * handlers of addAttention and cancelAttention.
     */
    @Override
    public void onRequestResult(int what, Message msg) {
    }

    @Override
    public void onRequestResult(int what, Message msg, boolean flag) {
    }

    @Override
    public void onSpecialMessage(int what, Message msg) {
    }

    /**
     * Edit-mode click. isAttention "0" follows the match unless it has finished (start "2"), and
     * "1" unfollows it. Any other value does nothing. The row's view holder comes from the view
     * tag, so the checkbox can be updated when the reply arrives.
     */
    public void onEditItemClick(MatchListView listView, View v,
                                int position)
    {
        Match match = listView.getMatch(position);
        if (match != null)
        {
            Logger.debug("ScoreLiveHallActivity onEditItemClick matchId", "" + match.matchId);

            MatchAdapter.MatchViewHolder holder = (MatchAdapter.MatchViewHolder) v.getTag();
            if (match.isAttention.equals("0"))
            {
                if (!match.start.equals("2"))
                {
                    addAttention(listView, currentUserId(), match,
                            holder);
                }
                else
                {
                    showToast("已结束的比赛无法关注！");
                }
            }
            else if (match.isAttention.equals("1"))
            {
                cancelAttention(listView, currentUserId(),
                        match, holder);
            }
        }
        else
        {
            showToast("该比赛异常");
        }
    }

    /**
     * Normal click: opens the match detail screen. Basketball passes the current issue, play id
     * and league name. Other tabs pass id, lottery, issue, start flag and live URL. If fetching
     * the match throws, it is treated like a missing match and a toast is shown.
     */
    public void onItemClick(MatchListView listView, View v, int position)
    {
        Match match = null;
        try
        {
            match = listView.getMatch(position);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (match != null)
        {
            if (currentType != 5)
            {
            Logger.debug("ScoreLiveHallActivity matchId", "" + match.matchId);

                startActivity(IntentHelper.getScoreLiveIntent(this,
                        match.matchId, match.lotteryId, match.issue,
                        match.start, match.liveUrl));

            }
            else
            {
                startActivity(BasketBallMatchDetailsActivity.createIntent(this,
                        currentIssues.get(currentType), match.lanqiu_playId, match.lanqiu_liansainame));
            }
        }
        else
        {
            showToast("该比赛异常");

        }
    }

    /**
     * Enters (true) or leaves (false) edit mode on the current tab. It sets the adapters'
     * editMode, then the right-button text, and stores that text in buttonTexts so item clicks and
     * later adapter creation see the same state. It does nothing when the tab has no list.
     */
    public void setAttentionState(boolean isGuanZhu)
    {
        if (matchViews.containsKey(currentType))
        {
            MatchListView listWrapper = matchViews.get(currentType);
            if (listWrapper != null)
            {
                if (currentType == 1)
                {
                    setAllMatchFlags(isGuanZhu, listWrapper);
                }
                else
                {
                    MatchAdapter adapt = listWrapper.getAdapter();
                    if (adapt != null)
                    {
                        if (isGuanZhu)
                        {
                            adapt.editMode = 1;
                        }
                        else
                        {
                            adapt.editMode = 0;
                        }
                        adapt.notifyDataSetChanged();
                    }
                }
            }
            // Leaving edit mode restores a per-tab label: remove for the followed tab,
            // add-to-attention for 足彩 and 中超, and the plain follow label otherwise.
            if (buttonTexts.containsKey(currentType))
            {
                buttonTexts.remove(currentType);
            }
            if (isGuanZhu)
            {
                getRightButton().setText(R.string.livescore_complete);
                buttonTexts.put(
                        currentType,
                        getResources().getString(
                                R.string.livescore_complete));
            }
            else
            {

                if (currentType == 1)
                {
                    getRightButton().setText(R.string.score_live_remove);

                    buttonTexts.put(
                            currentType,
                            getResources().getString(
                                    R.string.score_live_remove));
                }
                else if (currentType == 2)
                {
                    getRightButton().setText(R.string.score_live_add_to_attention);

                    buttonTexts.put(
                            currentType,
                            getResources()
                                    .getString(
                                            R.string.score_live_add_to_attention));
                }
                else if (currentType == 6)
                {
                    getRightButton().setText(R.string.score_live_add_to_attention);

                    buttonTexts.put(
                            currentType,
                            getResources()
                                    .getString(
                                            R.string.score_live_add_to_attention));
                }
                else
                {
                    getRightButton().setText(R.string.livescore_atten);

                    buttonTexts.put(currentType, getResources()
                            .getString(R.string.livescore_atten));
                }
            }
        }

    }

    /**
     * A successful return from the login screen, which onClick starts with request code 49,
     * switches every tab's stored label from login to the logged-in labels. The basketball tab
     * hides the button instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 49)
        {
            if (currentType != 5)
                getRightButton().setText(getString(R.string.livescore_atten));
            else
                getRightButton().setVisibility(View.GONE);
            buttonTexts.put((byte) 1, getResources().getString(
                    R.string.score_live_remove));
            buttonTexts.put((byte) 2, getResources().getString(
                    R.string.score_live_add_to_attention));
            buttonTexts.put((byte) 3, getResources().getString(
                    R.string.livescore_atten));
            buttonTexts.put((byte) 4, getResources().getString(
                    R.string.livescore_atten));
            buttonTexts.put((byte) 6, getResources().getString(
                    R.string.livescore_atten));
        }

    }

    /**
     * Handles both the tab buttons and the title bar's right button.
     */
    @Override
    public void onClick(View v)
    {
        if (v.equals(myAttentionButton) || v.equals(zucaiButton) || v.equals(jingcaiButton) || v.equals(beidanButton) || v.equals(lanqiuButton) || v.equals(cslButton))
        {
            // The cases are view ids from initTabButtons, so id 5 selects CSL (type 6) and id 6
            // selects basketball (type 5). The followed tab is only reachable when isO2oPackage
            // holds. Otherwise a login prompt appears and the current tab stays.
            switch (v.getId())
            {
                case 1:
                    if (isO2oPackage())
                    {
                        trackEvent(AppUtils.buildActivityParams((byte) 41, ""));

                        currentLotteryId = null;
                        currentType = 1;
                        highlightTab(myAttentionButton);
                    }
                    else
                    {
                        // 显示登录、注册界面
                        showNotLoginToast(this);
                        return;
                    }
                    break;
                case 2:
                    trackEvent(AppUtils.buildActivityParams((byte) 49, ""));

                    currentLotteryId = "300";
                    currentType = 2;
                    highlightTab(zucaiButton);
                    break;
                case 3:
                    trackEvent(AppUtils.buildActivityParams((byte) 50, ""));

                    currentLotteryId = "201";
                    currentType = 3;
                    highlightTab(jingcaiButton);
                    break;
                case 4:
                    trackEvent(AppUtils.buildActivityParams((byte) 48, ""));

                    currentLotteryId = "400";
                    currentType = 4;
                    highlightTab(beidanButton);
                    break;
                case 5:
                    currentLotteryId = "cs";
                    currentType = 6;
                    highlightTab(cslButton);
                    break;
                case 6:
                    EventTracker.onEvent(activityContext, "event_bifenzhibo_lanqiu");

                    currentLotteryId = "200";
                    currentType = 5;
                    highlightTab(lanqiuButton);
                    break;
                default:
                    break;
            }

            // The reload happens only on a real tab change. Order matters: requests are cancelled
            // before showTab sends new ones, and polling restarts with the new lottery code.
            if (lastTab != currentType)
            {
                lastTab = currentType;
                cancelRequests();
                showTab(currentType);
                startSyncTimer(currentLotteryId);
                if (buttonTexts.containsKey(currentType))
                {
                    getRightButton().setVisibility(View.VISIBLE);
                    getRightButton().setText(buttonTexts.get(currentType));
                }
                else
                {
                    // Basketball has no buttonTexts entry, so the button is hidden there when
                    // isO2oPackage holds.
                    if (isO2oPackage())
                        getRightButton().setVisibility(View.GONE);
                }
            }
        }
        else if (v.equals(getRightButton()))
        {
            // The button's current text selects the action: the login label opens login, the
            // follow, add or remove labels log an event and enter edit mode, and any other text
            // (the complete label) leaves edit mode.
            String loadingBtn = getRightButton().getText().toString();
            if (loadingBtn.equals(getString(R.string.loginandregister)))
            {
                Intent intent = new Intent(ScoreLiveHallActivity.this,
                        LoginActivity.class);
                startActivityForResult(intent, 49);
                return;
            }
            if (loadingBtn.equals(getText(R.string.livescore_atten)) || getRightButton().getText().equals(getText(R.string.score_live_add_to_attention)) || getRightButton().getText().equals(getText(R.string.score_live_remove)))
            {
                if (loadingBtn.equals(getText(R.string.livescore_atten)) || getRightButton().getText().equals(getText(R.string.score_live_add_to_attention)))
                {
                    if (currentType == 2)
                    {
                        trackEvent(AppUtils.buildActivityParams((byte) 54, ""));
                    }
                    else if (currentType == 3)
                    {
                        trackEvent(AppUtils.buildActivityParams((byte) 55, ""));
                    }
                    else if (currentType == 4)
                    {
                        trackEvent(AppUtils.buildActivityParams((byte) 56, ""));
                    }
                }
                else
                {
                    if (getRightButton().getText().equals(getText(R.string.score_live_remove)))
                    {
                        trackEvent(AppUtils.buildActivityParams((byte) 53, ""));
                    }
                }

                setAttentionState(true);
            }
            else
            {
                setAttentionState(false);
            }
        }
    }

    /**
     * One listener per tab list, each bound to its tab's type. onLoadMore reloads page one, and
     * onPageRequested loads a further page.
     */
    class ListListener implements MatchListView.MatchListListener {
        byte type;

        public ListListener(byte type) {
            this.type = type;
        }

        @Override
        public void onLoadMore() {
            Logger.debug("ScoreLiveHallActivity", "doRefresh");
            refreshData(type);
        }

        @Override
        public void onPageRequested(int pageNum) {
            Logger.debug("ScoreLiveHallActivity", "doLoadMore pageNum:" + pageNum);

            loadMore(type, pageNum);
        }

        @Override
        public void onClick(View v, int position) {
        }

        @Override
        public void onItemClick2(MatchListView listView, View v,
                            int position) {
            // Basketball is tested first because buttonTexts has no key 5, so reading its entry
            // would give null. On other tabs, the complete label means edit mode, so the click
            // toggles a follow instead of opening details.
            if (currentType != 5 && buttonTexts.get(currentType)
                    .equals(ScoreLiveHallActivity.this.getText(R.string.livescore_complete))) {
                ScoreLiveHallActivity.this.onEditItemClick(listView, v, position);
            } else {
                ScoreLiveHallActivity.this.onItemClick(listView, v, position);
            }
        }
    }

    /**
     * Switches the current tab to the issue chosen in the context menu. The stored issue is
     * removed, which pauses SyncTask until the list reply stores the new one. Any running sync
     * request is cancelled and the list is cleared before page one of the new issue is requested.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (currentIssues.containsKey(this.currentType)) {
            currentIssues.remove(this.currentType);
        }
        if (synRequestId != -1) {
            RequestSender.getInstance().getConnection()
                    .cancelRequest(synRequestId);
            synRequestId = -1;
        }
        String issue = (String) item.getTitle();
        MatchListView listWrapper = matchViews
                .get(this.currentType);
        // Passing null clears the rows, so old-issue matches are not shown while the new list
        // loads.
        listWrapper.updatePage(null, 1);
        TextView issueList = (TextView) listWrapper.getRootView()
                .findViewById(R.id.issuelist_button);
        if (issueList != null) {
            // These request ids are not recorded, so cancelRequests cannot cancel them on a tab
            // switch.
            if (this.currentType == 5) {
                RequestSender.getInstance().sendTextInts(
                        (ResultCallback) requestHandler, issue, 1, 20);
            } else {
                RequestSender.getInstance().sendTextTripleIntsAlt(
                        requestHandler, currentLotteryId,
                        currentUserId(), issue, 1, 20);
            }
            loadingDialog = ProgressDialog.show(
                    ScoreLiveHallActivity.this, null, "正在获取比赛列表.....");
            loadingDialog.setCancelable(true);
            // The button shows the chosen issue at once; the list reply later sets it again from
            // the issue the server returns.
            issueList.setText(issue);
        }
        return super.onContextItemSelected(item);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The title bar comes first because setupTitleBar and initTabButtons
        // read its views. The tab buttons and all maps must exist before showTab or openLanqiuTab
        // runs. Polling is not started here but in onResume, which runs afterwards and uses the
        // currentLotteryId that refreshData has just set.
        super.onCreate(savedInstanceState);

        keepScreenOn();

        Intent intent = getIntent();
        jumpToLanqiu = intent.getBooleanExtra("jumptolanqiu", false);
        fromCooperation = intent.getBooleanExtra("fromcooperation", false);
        initialTab = intent.getByteExtra("tab", (byte) 1);
        jumpToLanqiu = intent.getBooleanExtra("jumptolanqiu", false);

        LayoutInflater inflater = LayoutInflater.from(this);
        View titleBarView = inflater.inflate(R.layout.scorelive_titlecontent,
                null, false);
        addContentViews(titleBarView, null);

        titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.init();
        setupTitleBar();

        initTabButtons();
        matchViews = new Hashtable<Byte, MatchListView>();
        buttonTexts = new Hashtable<Byte, String>();

        // Initial labels depend on isO2oPackage: when it holds, tabs get their follow labels;
        // otherwise every tab shows the login label, and a click on it opens the login screen.
        if (isO2oPackage())
        {
            buttonTexts.put(
                    (byte) 1, // 我的关注
                    getResources().getString(R.string.score_live_remove));
            buttonTexts.put((byte) 2, // 足彩
                    getResources().getString(
                            R.string.score_live_add_to_attention));
            buttonTexts.put((byte) 3, // 竞彩
                    getResources().getString(R.string.livescore_atten));
            buttonTexts.put((byte) 4, // 北单
                    getResources().getString(R.string.livescore_atten));
            buttonTexts.put((byte) 6, // 中超
                    getResources().getString(R.string.livescore_atten));
        }
        else
        {
            buttonTexts.put((byte) 1, // 我的关注
                    getResources().getString(R.string.loginandregister));
            buttonTexts.put(
                    (byte) 2, // 足彩
                    getResources().getString(R.string.loginandregister));
            buttonTexts.put(
                    (byte) 3, // 竞彩
                    getResources().getString(R.string.loginandregister));
            buttonTexts.put(
                    (byte) 4, // 北单
                    getResources().getString(R.string.loginandregister));
            buttonTexts.put(
                    (byte) 6, // 中超
                    getResources().getString(R.string.loginandregister));
        }
        // Created after buttonTexts but before showTab, whose refreshData and click handlers read
        // them.
        issueLists = new Hashtable<Byte, List<String>>();
        pageNums = new Hashtable<Byte, Integer>();

        currentIssues = new Hashtable<Byte, String>();

        firstLoad = true;

        attenLabel = getResources().getString(R.string.livescore_atten);
        completeLabel = getResources().getString(R.string.livescore_complete);
        addAttentionLabel = getResources().getString(
                R.string.score_live_add_to_attention);
        removeLabel = getResources().getString(R.string.score_live_remove);
        loginLabel = getResources().getString(R.string.loginandregister);

        // Without isO2oPackage the jump to basketball is ignored and initialTab is shown.
        if (isO2oPackage())
        {
            if (jumpToLanqiu)
            {
                openLanqiuTab();
            }
            else
            {
                currentType = initialTab;
                highlightTab(getTabButton(initialTab));
                showTab(initialTab);
            }
        }
        else
        {
            currentType = initialTab;
            highlightTab(getTabButton(initialTab));
            showTab(initialTab);
        }

    }

    /**
     * Each item gets its list index as id and the issue string as title. onContextItemSelected
     * reads the title back as the issue to load.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        Logger.debug("ScoreLiveHallActivity", "onCreateContextMenu");
        List<String> issues = issueLists.get(currentType);
        if (issues != null) {
            menu.setHeaderTitle("期次设置");
            for (int i = 0; i < issues.size(); i++) {
                menu.add(0, i, 0, issues.get(i));
            }
        }
    }

    /**
     * Stops polling, then clears and drops the maps. requestHandler checks active and catches
     * exceptions, so a reply arriving after this does not crash the screen.
     */
    @Override
    protected void onDestroy()
    {
        Logger.debug("ScoreLiveHallActivity", "onDestroy");

        if (syncTimer != null)
        {
            syncTimer.cancel();
            syncTimer = null;
        }

        if (titleBarHelper != null)
        {
            titleBarHelper.release();
        }
        if (tabButtons != null)
        {
            tabButtons = null;
        }
        if (matchViews != null)
        {
            matchViews.clear();
            matchViews = null;
        }
        if (pageNums != null)
        {
            pageNums.clear();
            pageNums = null;
        }
        if (buttonTexts != null)
        {
            buttonTexts.clear();
            buttonTexts = null;
        }
        if (issueLists != null)
        {
            issueLists.clear();
            issueLists = null;
        }
        if (currentIssues != null)
        {
            currentIssues.clear();
            currentIssues = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Restarts polling for the shown tab each time the screen returns. onStop cancels it, and
     * onPause leaves it running.
     */
    @Override
    protected void onResume()
    {
        Logger.debug("ScoreLiveHallActivity", "onResume");

        startSyncTimer(currentLotteryId);
        super.onResume();
    }

    @Override
    protected void onStop() {
        Logger.debug("ScoreLiveHallActivity", "onStop");
        if (syncTimer != null) {
            syncTimer.cancel();
            syncTimer = null;
        }
        super.onStop();
    }

    /**
     * Central handler for list, page, issue and sync replies. msg.arg1 carries the task number and
     * msg.what the result code, where 0 means success.
     */
    public ResultHandler requestHandler = new ResultHandler() {
        // Maps a reply's task number to the tab currently named by currentLotteryId. Unlisted
        // tasks give -1, so matchListView is null for them.
        public byte getTypeForTask(int taskNum) {
            byte type = -1;
            switch (taskNum) {
                case 304:
                case 310:
                case 311:
                case 321:
                case 322:
                case 324:
                case 325:
                case 327:
                case 337:
                    if (currentLotteryId == null) {
                        type = 1;
                    } else if (currentLotteryId.equals("300")) {
                        type = 2;
                    } else if (currentLotteryId.equals("201")) {
                        type = 3;
                    } else if (currentLotteryId.equals("400")) {
                        type = 4;
                    } else if (currentLotteryId.equals("200")) {
                        type = 5;
                    } else if (currentLotteryId.equals("cs")) {
                        type = 6;
                    }
                    break;
                default:
                    break;
            }
            return type;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Logger.debug("ScoreLiveHallActivity", "handleMessage");

                if (!active) {
                    return;
                }
                int what = msg.what;
                int taskNum = msg.arg1;
                // Every reply, sync ones included, closes the progress dialog and the loading
                // indicator.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                hideLoadingLogo();

                byte t = getTypeForTask(taskNum);
                MatchListView matchListView = matchViews
                        .get(t);
                if (what == 0) {
                    switch (taskNum) {
                        case 304: {
                            View listLayout = matchListView.getRootView();
                            noAttentionText = (TextView) listLayout
                                    .findViewById(R.id.textView_noAttention_info);
                            Vector<Match> attentionMatchs = (Vector<Match>) msg.obj;
                            if (attentionMatchs != null) {
                                int count = attentionMatchs.size();
                                Logger.debug("ScoreLiveHallActivity",
                                        "myattention count:" + count);
                                // An empty followed list on the first load switches to 竞彩 through
                                // initComponent. Later empty loads add the sections and show the
                                // hint text and a toast instead.
                                if (count == 0) {
                                    noAttentionText.setVisibility(View.VISIBLE);
                                    if (firstLoad) {
                                        initComponent();
                                        firstLoad = false;
                                        break;
                                    }
                                    groupAdapter.addSection("足彩");
                                    groupAdapter.addSection("竞彩");
                                    groupAdapter.addSection("北单");
                                    groupAdapter.addSection("北单");
                                    groupAdapter.notifyDataSetChanged();
                                    noAttentionText.setVisibility(View.VISIBLE);
                                    noAttentionText.setText("您目前没有关注的比赛，请切换至”足彩、竞彩、北单“标签点击“编辑”添加比赛。");
                                    showToast("您目前没有关注的比赛，请切换至”足彩、竞彩、北单“标签点击“编辑”添加比赛。");
                                    break;
                                }
                                firstLoad = false;
                                noAttentionText.setVisibility(View.GONE);
                                Vector<Match> zucaiMatchs = new Vector<Match>();
                                Vector<Match> beidanMatchs = new Vector<Match>();
                                Vector<Match> jingcaiMatchs = new Vector<Match>();
                                Vector<Match> cslMatchs = new Vector<Match>();
                                for (int i = 0; i < attentionMatchs.size(); i++) {
                                    Match match = attentionMatchs.elementAt(i);
                                    // Lottery ids "300", "302" and "303" all go to 足彩, "201",
                                    // "400" and "cs" to their own sections, and any other id is
                                    // dropped.
                                    if (!match.lotteryId.equals("300") && !match.lotteryId.equals("302")
                                            && !match.lotteryId.equals("303")) {
                                        if (match.lotteryId.equals("201")) {
                                            jingcaiMatchs.add(match);
                                        } else if (match.lotteryId.equals("400")) {
                                            beidanMatchs.add(match);
                                        } else if (match.lotteryId.equals("cs")) {
                                            cslMatchs.add(match);
                                        }
                                    } else {
                                        zucaiMatchs.add(match);
                                    }
                                }
                                groupAdapter.addSection("足彩");
                                if (zucaiMatchs.size() > 0) {
                                    MatchAdapter adapter = null;
                                    // The adapter starts in normal mode when the followed tab
                                    // shows the follow, remove or login label. Any other label
                                    // (complete) means edit mode, which the four-argument
                                    // constructor with 1 selects.
                                    if (buttonTexts.get(t).equals(attenLabel)
                                            || buttonTexts.get(t).equals(removeLabel)
                                            || buttonTexts.get(t).equals(loginLabel)) {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, zucaiMatchs, (byte) 0);
                                    } else {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, zucaiMatchs, (byte) 0, 1);
                                    }
                                    if (adapter != null) {
                                        groupAdapter.setSectionAdapter("足彩", adapter);
                                    }
                                }
                                groupAdapter.addSection("竞彩");
                                if (jingcaiMatchs.size() > 0) {
                                    MatchAdapter adapter = null;
                                    if (buttonTexts.get(t).equals(attenLabel)
                                            || buttonTexts.get(t).equals(removeLabel)
                                            || buttonTexts.get(t).equals(loginLabel)) {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, jingcaiMatchs, (byte) 0);
                                    } else {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, jingcaiMatchs, (byte) 0, 1);
                                    }
                                    if (adapter != null) {
                                        groupAdapter.setSectionAdapter("竞彩", adapter);
                                    }
                                }
                                groupAdapter.addSection("北单");
                                if (beidanMatchs.size() > 0) {
                                    MatchAdapter adapter = null;
                                    if (buttonTexts.get(t).equals(attenLabel)
                                            || buttonTexts.get(t).equals(removeLabel)
                                            || buttonTexts.get(t).equals(loginLabel)) {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, beidanMatchs, (byte) 0);
                                    } else {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, beidanMatchs, (byte) 0, 1);
                                    }
                                    if (adapter != null) {
                                        groupAdapter.setSectionAdapter("北单", adapter);
                                    }
                                }
                                groupAdapter.addSection("中超");
                                if (cslMatchs.size() > 0) {
                                    MatchAdapter adapter = null;
                                    if (buttonTexts.get(t).equals(attenLabel)
                                            || buttonTexts.get(t).equals(removeLabel)
                                            || buttonTexts.get(t).equals(loginLabel)) {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, cslMatchs, (byte) 0);
                                    } else {
                                        adapter = new MatchAdapter(
                                                ScoreLiveHallActivity.this, cslMatchs, (byte) 0, 1);
                                    }
                                    if (adapter != null) {
                                        groupAdapter.setSectionAdapter("中超", adapter);
                                    }
                                }
                                matchListView.setGroupAdapter(groupAdapter);
                                matchListView.setFooterVisible(false);
                            }
                            break;
                        }
                        // Page-one list for a football tab. The reply's issue is stored for
                        // currentType and shown on the issue button, then the rows replace the
                        // list.
                        case 310: {
                            MatchByLotteryType lotteryMatch = (MatchByLotteryType) msg.obj;
                            String currentIssue = lotteryMatch.issue;
                            Logger.debug("ScoreLiveHallActivity",
                                    "GETMATCHLISTBYLOTTERYTYPE issue:"
                                            + currentIssue);
                            if (currentIssues.containsKey(currentType)) {
                                currentIssues.remove(currentType);
                            }
                            currentIssues.put(currentType,
                                    currentIssue);
                            TextView issuelist = (TextView) matchListView
                                    .getRootView().findViewById(R.id.issuelist_button);

                            issuelist.setText(currentIssue);

                            Vector<Match> m = lotteryMatch.match_vecs;
                            if (m != null) {
                                int count = m.size();
                                Logger.debug("ScoreLiveHallActivity",
                                        "matchlistByLottery count:" + count);
                                // A full page (20 rows) means more may follow, so the footer is
                                // shown. Example: 20 rows show it and 13 do not.
                                boolean isFullRequest = count >= 20;
                                MatchAdapter zuCaiAdapter = null;
                                // Unlike the followed tab, this check accepts the add-to-attention
                                // label instead of the remove label for normal mode.
                                if (buttonTexts.get(t).equals(attenLabel)
                                        || buttonTexts.get(t).equals(
                                        addAttentionLabel)
                                        || buttonTexts.get(t).equals(loginLabel)) {
                                    zuCaiAdapter = new MatchAdapter(
                                            ScoreLiveHallActivity.this, m,
                                            (byte) 0);
                                } else {
                                    zuCaiAdapter = new MatchAdapter(
                                            ScoreLiveHallActivity.this, m,
                                            (byte) 0, 1);
                                }

                                if (zuCaiAdapter != null) {
                                    matchListView.setAdapter(zuCaiAdapter);
                                    matchListView.setFooterVisible(isFullRequest);
                                }

                                if (count == 0) {
                                    showToast("暂无该彩期的比赛列表！");
                                }
                            }

                            break;

                        }
                        // Stores the tab's issue list and opens the menu, which
                        // onCreateContextMenu fills from that list.
                        case 311: {
                            List<String> issues = new ArrayList<String>();
                            ArrayList<KaijiangIssueBean> issueBeans = (ArrayList<KaijiangIssueBean>) msg.obj;
                            for (int i = 0; i < issueBeans.size(); i++) {
                                issues.add(issueBeans.get(i).getIssue());
                            }
                            if (issueLists.containsKey(currentType)) {
                                issueLists.remove(currentType);
                            }
                            issueLists.put(currentType, issues);
                            TextView issuelist = (TextView) matchListView
                                    .getRootView().findViewById(R.id.issuelist_button);
                            openContextMenu(issuelist);
                            break;
                        }
                        // Followed-tab sync. The reply's new and updated matches are split by
                        // lottery id the same way as on the first load. New matches are marked and
                        // their duplicates removed from the shown sections, updated matches are
                        // merged, and each section gets its inserts and count.
                        case 321: {
                            SynMatch synMatch = (SynMatch) msg.obj;
                            if (synMatch != null) {
                                Logger.debug("ScoreLiveHallActivity",
                                        "synMatch2 is not null");
                                Vector<Match> zucaiMatchs = matchListView.getMatches("足彩");
                                Vector<Match> jingcaiMatchs = matchListView.getMatches("竞彩");
                                Vector<Match> beidanMatchs = matchListView.getMatches("北单");
                                Vector<Match> cslMatchs = matchListView.getMatches("中超");
                                Vector<Match> newZucai = new Vector<Match>();
                                Vector<Match> newJingcai = new Vector<Match>();
                                Vector<Match> newBeidan = new Vector<Match>();
                                Vector<Match> newCsl = new Vector<Match>();
                                if (synMatch.newList != null) {
                                    Logger.debug("ScoreLiveHallActivity",
                                            "synMatch2 newList is not null");
                                    Vector<Match> newList = synMatch.newList;
                                    for (int i = 0; i < newList.size(); i++) {
                                        Match match = newList.elementAt(i);
                                        if (!match.lotteryId.equals("300") && !match.lotteryId.equals("302")
                                                && !match.lotteryId.equals("303")) {
                                            if (match.lotteryId.equals("201")) {
                                                newJingcai.add(match);
                                            } else if (match.lotteryId.equals("400")) {
                                                newBeidan.add(match);
                                            } else if (match.lotteryId.equals("cs")) {
                                                newCsl.add(match);
                                            }
                                        } else {
                                            newZucai.add(match);
                                        }
                                    }
                                    // Colors are reset only when the reply carries a new list, so
                                    // without one the previous sync's highlights remain.
                                    if (zucaiMatchs != null) {
                                        resetMatchColors(zucaiMatchs);
                                        mergeNewMatches(newZucai, zucaiMatchs);
                                    }
                                    if (jingcaiMatchs != null) {
                                        resetMatchColors(jingcaiMatchs);
                                        mergeNewMatches(newJingcai, jingcaiMatchs);
                                    }
                                    if (beidanMatchs != null) {
                                        resetMatchColors(beidanMatchs);
                                        mergeNewMatches(newBeidan, beidanMatchs);
                                    }
                                    if (cslMatchs != null) {
                                        resetMatchColors(cslMatchs);
                                        mergeNewMatches(newCsl, cslMatchs);
                                    }
                                }
                                // These stay null when the reply has no updated list or the
                                // section has no rows; insertGroupMatches then receives null for
                                // them.
                                Vector<Match> changedZucai = null;
                                Vector<Match> changedJingcai = null;
                                Vector<Match> changedBeidan = null;
                                Vector<Match> changedCsl = null;
                                Vector<Match> oldZucai = null;
                                Vector<Match> oldJingcai = null;
                                Vector<Match> oldBeidan = null;
                                Vector<Match> oldCsl = null;
                                if (synMatch.oldList != null) {
                                    Logger.debug("ScoreLiveHallActivity",
                                            "synMatch2 oldList is not null");
                                    Vector<Match> oldList = synMatch.oldList;
                                    Logger.debug("ScoreLiveHallActivity",
                                            "oldMatchs size:" + oldList.size());
                                    oldZucai = new Vector<Match>();
                                    oldJingcai = new Vector<Match>();
                                    oldBeidan = new Vector<Match>();
                                    oldCsl = new Vector<Match>();
                                    for (int i = 0; i < oldList.size(); i++) {
                                        Match match = oldList.elementAt(i);
                                        if (!match.lotteryId.equals("300") && !match.lotteryId.equals("302")
                                                && !match.lotteryId.equals("303")) {
                                            if (match.lotteryId.equals("201")) {
                                                oldJingcai.add(match);
                                            } else if (match.lotteryId.equals("400")) {
                                                oldBeidan.add(match);
                                            } else if (match.lotteryId.equals("cs")) {
                                                oldCsl.add(match);
                                            }
                                        } else {
                                            oldZucai.add(match);
                                        }
                                    }
                                    if (zucaiMatchs != null) {
                                        changedZucai = mergeOldMatches(oldZucai, zucaiMatchs);
                                    }
                                    if (jingcaiMatchs != null) {
                                        changedJingcai = mergeOldMatches(oldJingcai, jingcaiMatchs);
                                    }
                                    if (beidanMatchs != null) {
                                        changedBeidan = mergeOldMatches(oldBeidan, beidanMatchs);
                                    }
                                    if (cslMatchs != null) {
                                        changedCsl = mergeOldMatches(oldCsl, cslMatchs);
                                    }
                                }
                                int zucaiCount = countMatches(newZucai, oldZucai);
                                int jingcaiCount = countMatches(newJingcai, oldJingcai);
                                int beidanCount = countMatches(newBeidan, oldBeidan);
                                int cslCount = countMatches(newCsl, oldCsl);
                                matchListView.insertGroupMatches(newZucai, changedZucai, zucaiCount, "足彩");
                                matchListView.insertGroupMatches(newJingcai, changedJingcai, jingcaiCount, "竞彩");
                                matchListView.insertGroupMatches(newBeidan, changedBeidan, beidanCount, "北单");
                                matchListView.insertGroupMatches(newCsl, changedCsl, cslCount, "中超");
                            }
                            break;
                        }
                        // Competition-tab sync: colors are reset, new, updated and not-started
                        // lists are merged into the shown rows in that order, and the results are
                        // inserted together.
                        case 322: {
                            SynMatch synMatch = (SynMatch) msg.obj;
                            Vector<Match> ms = matchListView
                                    .getMatches();

                            if (synMatch != null && ms != null) {

                                resetMatchColors(ms);
                                Logger.debug("ScoreLiveHallActivity",
                                        "synMatch is not null");
                                Vector<Match> newList = null;
                                Vector<Match> oldList = null;
                                Vector<Match> newOldList = null;
                                Vector<Match> noStartList = null;
                                Vector<Match> noStartNewOldList = null;
                                if (synMatch.newList != null) {
                                    Logger.debug("ScoreLiveHallActivity",
                                            "synMatch newList is not null");
                                    newList = synMatch.newList;
                                    newOldList = mergeNewMatches(
                                            newList, ms);

                                }
                                if (synMatch.oldList != null) {
                                    Logger.debug("ScoreLiveHallActivity",
                                            "synMatch oldList is not null");
                                    oldList = synMatch.oldList;
                                    noStartNewOldList = mergeOldMatches(
                                            oldList, ms);

                                }
                                if (synMatch.noStartList != null) {
                                    Logger.debug("ScoreLiveHallActivity",
                                            "synMatch noStartList is not null");
                                    noStartList = synMatch.noStartList;
                                    noStartList = mergeNoStartMatches(
                                            noStartList, ms);

                                }
                                // The count is the number of new rows plus the size of the reply's
                                // updated list, not the size of the merged result.
                                int changeCount = countMatches(newOldList,
                                        oldList);
                                matchListView.insertMatches(newOldList,
                                        noStartNewOldList, noStartList,
                                        changeCount);

                            }
                            break;
                        }
                        // Page one for basketball. The issue is stored and shown as for football.
                        // An empty list shows the no-match icon and hides the list, but still
                        // installs the empty adapter so later syncs find a match vector.
                        case 324: {
                            MatchByLotteryType lotteryMatch = (MatchByLotteryType) msg.obj;
                            String currentIssue = lotteryMatch.issue;
                            Logger.debug("ScoreLiveHallActivity",
                                    "TSK_GET_LANQIULIVEMATCHLIST issue:"
                                            + currentIssue);
                            if (currentIssues.containsKey(currentType)) {
                                currentIssues.remove(currentType);
                            }
                            currentIssues.put(currentType,
                                    currentIssue);
                            View listLayout = matchListView
                                    .getRootView();
                            TextView issuelist = (TextView) listLayout
                                    .findViewById(R.id.issuelist_button);
                            issuelist.setText(currentIssue);
                            Vector<Match> m = lotteryMatch.match_vecs;
                            if (m != null) {
                                int count = m.size();
                                Logger.debug("ScoreLiveHallActivity",
                                        "matchlistByLottery count:" + count);
                                TextView noMatch = (TextView) listLayout
                                        .findViewById(R.id.scorelive_nomatch_icon);
                                MatchAdapter lanqiuAdapter = new MatchAdapter(
                                        ScoreLiveHallActivity.this, m,
                                        (byte) 3);
                                if (count == 0) {
                                    showToast("暂无该彩期的比赛列表！");
                                    noMatch.setVisibility(View.VISIBLE);
                                    matchListView.getListView().setVisibility(
                                            View.GONE);
                                    if (lanqiuAdapter != null) {
                                        matchListView.setAdapter(lanqiuAdapter);
                                    }
                                } else {
                                    noMatch.setVisibility(View.GONE);
                                    matchListView.getListView().setVisibility(
                                            View.VISIBLE);
                                    boolean isFullRequest = count >= 20;
                                    if (lanqiuAdapter != null) {
                                        matchListView.setAdapter(lanqiuAdapter);
                                        matchListView.setFooterVisible(isFullRequest);
                                    }
                                }
                            }
                            break;
                        }
                        // Further-page reply (325 for football, 337 for basketball). The rows are
                        // placed at the page recorded for currentType. An empty page hides the
                        // footer, so no more pages are requested.
                        case 325:
                        case 337: {

                            MatchByLotteryType list = (MatchByLotteryType) msg.obj;
                            Vector<Match> match_vecs = list.match_vecs;
                            if (match_vecs != null) {
                                int count = match_vecs.size();
                                Logger.debug("ScoreLiveHallActivity",
                                        "matchlistByLottery more count:" + count);

                                if (count == 0) {
                                    showToast("没有更多数据！");
                                    matchListView.setFooterVisible(false);
                                } else {
                                    matchListView.updatePage(match_vecs,
                                            pageNums.get(currentType).intValue());
                                }
                            }
                            break;
                        }

                        // Basketball sync. A changed interval restarts the timer, which fires
                        // again at once. Reply rows are matched to shown rows by play id.
                        case 327: {
                            if (msg.obj != null) {
                                SynResult result = (SynResult) msg.obj;

                                if (syncInterval != result.interval) {
                                    syncInterval = result.interval;
                                    startSyncTimer(currentLotteryId);
                                }

                                Vector<Match> ms = matchListView
                                        .getMatches();
                                for (int j = 0; j < result.matchList.size(); j++) {
                                    Match m = result.matchList.get(j);
                                    for (int i = 0; i < ms.size(); i++) {
                                        Match pm = ms.elementAt(i);
                                        if (pm.lanqiu_playId
                                                .equals(m.lanqiu_playId)) {
                                            // A game that moves from not started ("0") to in
                                            // progress ("1") reloads the whole list. The return
                                            // also skips the loading cleanup at the end of this
                                            // handler.
                                            if (pm.lanqiu_state
                                                    .equals("0")
                                                    && m.lanqiu_state
                                                    .equals("1")) {
                                                // 如果以前未开始，变成进行中
                                                refreshData((byte) 5);
                                                return;
                                            } else {
                                                pm.lanqiu_bcbf = m.lanqiu_bcbf;
                                                pm.lanqiu_state = m.lanqiu_state;
                                                pm.status = m.status;
                                                // Guest change gives color "2". A host change gives
                                                // "1", or "3" when the guest also changed. Example:
                                                // guest 50 to 52 and host 48 to 50 give "3".
                                                if (!pm.lanqiu_guestscore
                                                        .equals(m.lanqiu_guestscore)) {
                                                    pm.matchTeamColor = "2";
                                                    pm.lanqiu_guestscore = m.lanqiu_guestscore;
                                                }
                                                if (!pm.lanqiu_hostscore
                                                        .equals(m.lanqiu_hostscore)) {
                                                    if (pm.matchTeamColor
                                                            .equals("2")) {
                                                        pm.matchTeamColor = "3";
                                                    } else {
                                                        pm.matchTeamColor = "1";
                                                    }
                                                    pm.lanqiu_hostscore = m.lanqiu_hostscore;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (matchListView.getAdapter() != null) {
                                    MatchAdapter lanqiuMatchAdapter = matchListView
                                            .getAdapter();
                                    lanqiuMatchAdapter.notifyDataSetChanged();
                                    // The highlights stay for 2000 ms, after which refreshHandler
                                    // clears them.
                                    refreshHandler.sendEmptyMessageDelayed(1, 2000);

                                }

                            }

                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // A message resource of 0 means the code has no known text, and nothing is
                    // shown.
                    int errorRes = ErrorMessages.getMessageResId(msg.what);
                    if (errorRes != 0) {
                        Toast.makeText(ScoreLiveHallActivity.this, errorRes,
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Runs for success and failure alike. It ends the pull-to-refresh state after
                // page-one replies and the loading state after page replies.
                switch (taskNum) {
                    case 304:
                    case 310:
                    case 324: {
                        matchListView.getRefreshLayout().refreshComplete();
                        break;
                    }
                    case 325:
                    case 337: {
                        matchListView.setLoading(false);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Created on the UI thread, so its messages run there. Message 1, sent by the basketball sync,
     * clears every basketball row's highlight and redraws the list. Exceptions are caught, so a
     * message arriving after the list is gone does nothing.
     */
    Handler refreshHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                if (msg.what == 1)
                {
                    MatchListView listWrapper = matchViews
                            .get((byte) 5);
                    Vector<Match> ma = listWrapper.getMatches();
                    for (int i = 0; i < ma.size(); i++)
                    {
                        Match m = ma.get(i);
                        m.matchTeamColor = "0";
                    }
                    listWrapper.getAdapter().notifyDataSetChanged();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

}
