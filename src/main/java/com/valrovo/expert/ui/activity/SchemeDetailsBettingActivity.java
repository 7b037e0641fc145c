/*
 * Shows one expert betting scheme: the expert's header, one or two match rows with odds and
 * highlighted picks, and a button that leads to either a release screen or a betting screen.
 * onCreate runs initViews, which reads the intent extras, finds the views and binds the match
 * rows; it then runs initSpecialSuggestion, which starts the request through loadPlanByType and
 * requestPlanInfo. The response callback stores the plan, the status strings and the server time
 * in fields, then calls fillExpertInfo and fillPlanByType on the main thread. onClick later reads
 * those same fields, and an optional publish-quota request can turn the button back on afterwards.
 */
package com.valrovo.expert.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.valrovo.expert.R;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.valrovo.expert.data.PublishRemain;
import com.valrovo.expert.data.SchemeAthleticsDetailInfo;
import com.pridavio.expert.recommend.app.helper.DateUtil;
import com.valrovo.expert.helper.DensityUtils;
import com.valrovo.expert.network.ErrorToastConsumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * expertApi, getExpertsName2, isLoggedIn and showToast are used here without being declared, so
 * they come from BaseActivity or one of its ancestors.
 */
public class SchemeDetailsBettingActivity extends BaseActivity {
    private ScrollView scrollView;

    /**
     * The header views are looked up inside the included user-info layout by initViews and filled
     * by fillExpertInfo.
     */
    private ImageView expertIconView, expertVerifiedView, expertRankView;
    private LinearLayout notPassReasonLayout, bunchSecondLayout;
    /**
     * The first-match cells (play method, win, deuce, lost) stay null until bindIssueViews runs,
     * and the fill methods dereference them without checks. recommendContentText and
     * recommendTitleText are set earlier, in initViews.
     */
    private TextView expertNameText, notPassContentText, recommendContentText
            , playMethodText, winText, deuceText, lostText, recommendTitleText
            , playMethodTextSecond, winTextSecond,
            deuceTextSecond, lostTextSecond;
    /**
     * Only bindIssueViews assigns these first-row fields, and it runs only for lottery types 0, 6
     * and 7.
     */
    private TextView issueNumText, competitionNameText, competitionTimeText, teamOneText, teamTwoText;
    /**
     * The second-row fields are assigned only when lotteryType is 6, which is also the only case
     * in which fillSecondMatch writes to them.
     */
    private TextView issueNumTextSecond, competitionNameTextSecond, competitionTimeTextSecond, teamOneTextSecond, teamTwoTextSecond;

    private TextView specialTitleText, specialContentText;
    private Button betButton;

    /**
     * Remaining publish counts parsed by requestPublishRemain. They stay 0 until that response
     * arrives, pick which type may show the button, and are forwarded unchanged as extras in
     * onClick.
     */
    private int bettingNumAlready,bunchNumAlready,basketballNum;
    /**
     * The whole successful response, kept so onClick can pass it to the release screen. It is null
     * until requestPlanInfo succeeds.
     */
    private SchemeAthleticsDetailInfo schemeDetailInfo;

    private View userInfoView, athleticsView, recommendReasonView, specialSuggestionView;

    /**
     * Both fields are null until the first response with code "0000"; onClick checks planInfo for
     * null before using it for type 0.
     */
    private SchemeAthleticsDetailInfo.ExpertInfo expertInfo = null;
    private SchemeAthleticsDetailInfo.PlanInfo planInfo = null;

    /**
     * -1 only until initViews runs; from then on it holds the intent extra, or 0 if the extra is
     * missing.
     */
    private int lotteryType = -1;
    /**
     * systemTime is copied from the response and sent in the bet bundle. It stays empty if the bet
     * button is used before any response arrives.
     */
    private String schemeId = "", systemTime = "";
    /**
     * The defaults are replaced first by the optional intent extras, then by the order and close
     * status from the response. The pair "3" and "1" gates the not-pass reason, the quota request
     * and the release branch in onClick.
     */
    private String schemeType = "0";
    private String closeStatus = "0";

    /**
     * The keys written here are the ones initViews reads back. schemeType and closeStatus are not
     * set here, so the defaults apply unless the caller adds them.
     */
    public static Intent createIntent(Context context, String schemeId, int lotteryType) {
        Intent intent = new Intent(context, SchemeDetailsBettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("scheme_id", schemeId);
        bundle.putInt("lottery_type", lotteryType);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Looks the target class up at runtime with Class.forName. If the class is not found, the
     * stack trace is printed and null is returned, so every caller must check for null.
     */
    private Intent createIntentByName(String name, String pkg) {
        Intent intent = null;
        try {
            intent = new Intent(SchemeDetailsBettingActivity.this, Class.forName(name));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Builds the extras for the bet screen from one content entry. A null entry returns an empty
     * Bundle, so the bet screen opens with no extras.
     */
    private Bundle buildBetBundle(SchemeAthleticsDetailInfo.ContentInfo contentListBean) {
        if (contentListBean == null) {
            return new Bundle();
        }

        String betContent = "", vsText;
        // The bet content is taken only when the recommendation splits into exactly two
        // space-separated tokens. For example, "A B" yields "B", while "A B C" or "A" yields an
        // empty string.
        String[] arr = contentListBean.getRecommendContent().split(" ");
        if (arr != null && arr.length == 2) {
            betContent = arr[1];
        } else {
            betContent = "";
        }
        vsText = contentListBean.getHomeName() + "" + contentListBean.getAwayName();
        // All spaces are removed from the match id, so "12 345" is sent as "12345".
        String matchId = contentListBean.getMatchesId().replace(" ", "");
        Bundle bundle = new Bundle();
        bundle.putString("BETCONTENT", betContent);
        bundle.putString("MATCHID", matchId);
        bundle.putString("LEAGEL", contentListBean.getLeagueName());
        bundle.putString("LETBALL", contentListBean.getRqs());
        bundle.putString("PLAYID", contentListBean.getPlayId());
        bundle.putString("PLAYWAY", contentListBean.getPlayTypeCode());
        bundle.putString("VERSUS", vsText);
        // This is the server time from the last response, not the device clock.
        bundle.putString("SYSTEMTIME", systemTime);
        return bundle;
    }

    /**
     * Only types 0, 6 and 7 bind the match views. loadPlanByType and fillPlanByType recognise the
     * same three types, so any other type leaves the page without match data and makes no request.
     */
    private void showPlanByType(int lotteryType) {
        switch (lotteryType) {
            case 0:
            case 6:
            case 7:
                bindIssueViews(athleticsView);
                break;
        }
    }

    /**
     * Types 0 and 6 share fillPlanMatch, which also fills the second row when lotteryType is 6.
     * Type 7 uses the simpler fillSingleMatch.
     */
    private void fillPlanByType(int lotteryType, SchemeAthleticsDetailInfo.PlanInfo planInfo) {
        switch (lotteryType) {
            case 0:
                fillPlanMatch(planInfo);
                break;
            case 6:
                fillPlanMatch(planInfo);
                break;
            case 7:
                fillSingleMatch(planInfo);
                break;
        }
    }

    /**
     * Finds the first-row cells inside the included athletics layout and makes that layout
     * visible. It also clears the recommendation title and adds 10dp top padding to the reason
     * block, so initViews must assign recommendTitleText and recommendReasonView before calling
     * it.
     */
    private void bindIssueViews(View athletics) {
        recommendTitleText.setText("");
        athletics.setVisibility(View.VISIBLE);
        this.issueNumText = (TextView) athletics.findViewById(R.id.tv_issue_num);
        this.competitionNameText = (TextView) athletics.findViewById(R.id.tv_competition_name);
        this.competitionTimeText = (TextView) athletics.findViewById(R.id.tv_competition_time);
        this.teamOneText = (TextView) athletics.findViewById(R.id.tv_competition_team_one);
        this.teamTwoText = (TextView) athletics.findViewById(R.id.tv_competition_team_two);
        this.playMethodText = (TextView) athletics.findViewById(R.id.tv_play_method);
        this.winText = (TextView) athletics.findViewById(R.id.tv_win);
        this.deuceText = (TextView) athletics.findViewById(R.id.tv_deuce);
        this.lostText = (TextView) athletics.findViewById(R.id.tv_lost);
        this.recommendReasonView.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 10.0F), 0, 0);
        // This reads the field rather than a parameter, so initViews must set lotteryType first.
        // For type 6 the second-row cells are found and their container is made visible.
        if (lotteryType == 6) {
            this.issueNumTextSecond = (TextView) athletics.findViewById(R.id.tv_issue_num_two);
            this.competitionNameTextSecond = (TextView) athletics.findViewById(R.id.tv_competition_name_two);
            this.competitionTimeTextSecond = (TextView) athletics.findViewById(R.id.tv_competition_time_two);
            this.teamOneTextSecond = (TextView) athletics.findViewById(R.id.tv_competition_team_one_two);
            this.teamTwoTextSecond = (TextView) athletics.findViewById(R.id.tv_competition_team_two_two);
            this.playMethodTextSecond = (TextView) athletics.findViewById(R.id.tv_play_method_two);
            this.winTextSecond = (TextView) athletics.findViewById(R.id.tv_win_two);
            this.deuceTextSecond = (TextView) athletics.findViewById(R.id.tv_deuce_two);
            this.lostTextSecond = (TextView) athletics.findViewById(R.id.tv_lost_two);

            bunchSecondLayout= (LinearLayout) athletics.findViewById(R.id.scheme_bunch_second_layout);
            bunchSecondLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the first row from the first content entry only; an empty content list throws here.
     * Unlike fillPlanMatch, the match id is shown as received, without splitting.
     */
    private void fillSingleMatch(SchemeAthleticsDetailInfo.PlanInfo planInfo) {
        SchemeAthleticsDetailInfo.ContentInfo contentInfo = planInfo.getContentInfo().get(0);
        // The not-pass reason is shown only when the order status is "3" and the close status is
        // "1" together.
        if ("3".equals(schemeType) && "1".equals(closeStatus)) {
            notPassReasonLayout.setVisibility(View.VISIBLE);
            notPassContentText.setText(planInfo.getDeny_reason());
        }
        String closeTime = planInfo.getCloseTime();
        String systemtime = planInfo.getSystemtime();
        // An unparseable time becomes 0. For example, a bad close time gives 0, which is at most
        // any parsed server time, so the button is hidden. A bad server time alone leaves the
        // button as it is.
        long closeTimeMillis = parseTimeMillis(closeTime);
        long systemTimeMillis = parseTimeMillis(systemtime);
        if (closeTimeMillis <= systemTimeMillis) {
            betButton.setVisibility(View.GONE);
        }

        issueNumText.setText(contentInfo.getMatchesId());
        competitionNameText.setText(contentInfo.getLeagueName());
        competitionTimeText.setText(DateUtil.formatDate(contentInfo.getMatchTime(), ""));
        // In this layout the away team goes in the first team slot and the home team in the
        // second, the reverse of fillPlanMatch.
        teamOneText.setText(contentInfo.getAwayName() + "");
        teamTwoText.setText(contentInfo.getHomeName() + "");
        recommendContentText.setText(planInfo.getRecommendExplain());

        String matchResult = "", matchResultLoser = "", resultRecom = "";
        // The pick is the third space-separated token, taken only when there are more than two
        // tokens. For example, "a b c" yields "c", and two or fewer tokens leave the pick empty.
        String[] recommendArr = contentInfo.getRecommendContent().split(" ");
        if (recommendArr.length > 2) {
            resultRecom = recommendArr[2];
        }
        // Only the first two odds are used, for the win and lost cells. For example, "1.85 1.95"
        // puts 1.85 in win and 1.95 in lost; a single token leaves both cells empty.
        String[] odds_arr = contentInfo.getOdds().split(" ");
        if (odds_arr.length > 1) {
            matchResult = odds_arr[0];
            matchResultLoser = odds_arr[1];
        }

        winText.setText(matchResult);
        lostText.setText(matchResultLoser);
        // In both branches the deuce cell shows the rqs value on a white background instead of a
        // draw odd. Each branch then gives at most one of the win or lost cells the yellow
        // highlight.
        if ("29".equals(contentInfo.getPlayTypeCode())) {
            playMethodText.setText("");
            deuceText.setText(contentInfo.getRqs());
            deuceText.setBackgroundResource(R.color.white);
            if ("".equals(resultRecom)) {
                winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                winText.setBackgroundResource(R.drawable.bg_spf_yellow);
            } else if ("".equals(resultRecom)) {
                lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                lostText.setBackgroundResource(R.drawable.bg_spf_yellow);
            }
        } else {
            playMethodText.setText("");
            deuceText.setText("" + contentInfo.getRqs());
            deuceText.setBackgroundResource(R.color.white);
            if ("".equals(resultRecom)) {
                winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                winText.setBackgroundResource(R.drawable.bg_spf_yellow);
            } else if ("".equals(resultRecom)) {
                lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                lostText.setBackgroundResource(R.drawable.bg_spf_yellow);
            }
        }
    }

    /**
     * Loads the avatar with Glide, cropped by CircleTransform, with a placeholder while loading
     * and both original and transformed images cached on disk. It then sets the name, the verified
     * mark and the rank icon. expertsLevelValue is accepted but never read.
     */
    private void fillExpertInfo(String headPortrait, String expertsNickName, String expertsLevelValue, String source, String new_star, String isStar) {
        Glide.with(getApplicationContext()).load(headPortrait)
                .transform(new BitmapTransformation[]{new CircleTransform(getApplicationContext())}).crossFade()
                .placeholder(R.drawable.user_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(expertIconView);

        expertNameText.setText(expertsNickName);
        // source is dereferenced directly, so a null source throws here, while the other strings
        // are compared null-safely.
        if (source.equals("0")) {
            expertVerifiedView.setVisibility(View.VISIBLE);
        }
        // When isStar is "1" the rank icon is hidden and new_star is ignored. Otherwise a
        // non-empty new_star shows the icon, except for type 7, where it stays hidden but its
        // image is still set.
        if("1".equals(isStar)){
            expertRankView.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(new_star)) {
            if (7 == lotteryType) {
                expertRankView.setVisibility(View.GONE);
            } else {
                expertRankView.setVisibility(View.VISIBLE);
            }
            // new_star must be numeric. The icon is low below 6, middle from 6 to 8 and high from
            // 9 up, so "7" selects the middle icon.
            int starNum = Integer.valueOf(new_star);
            if (starNum < 6) {
                expertRankView.setImageResource(R.drawable.icon_expert_rank_low_sd);
            } else if (starNum < 9) {
                expertRankView.setImageResource(R.drawable.icon_expert_rank_middle_sd);
            } else {
                expertRankView.setImageResource(R.drawable.icon_expert_rank_high_sd);
            }
        }
    }

    // Highlights the recommended option against the actual match result.
    private void applyResultColors(String matchResult, String[] results, TextView win, TextView deuce, TextView lost) {
        // Only the first matching branch runs at each of the two levels, so at most two cells
        // change per call. The cell picked at the outer level gets white text. The inner level
        // either gives that cell bg_spf_result_yellow on its own, or gives it bg_spf_yellow and
        // marks one other cell with bg_spf_result and 87% black text.
        if ("".equals(results[0])) {
            win.setTextColor(getResources().getColor(R.color.color_tv_white));
            if ("".equals(matchResult)) {
                win.setBackgroundResource(R.drawable.bg_spf_result_yellow);
            } else if ("".equals(matchResult)) {
                win.setBackgroundResource(R.drawable.bg_spf_yellow);
                deuce.setBackgroundResource(R.drawable.bg_spf_result);
                deuce.setTextColor(getResources().getColor(R.color.color_tv_black_87));
            } else if ("".equals(matchResult)) {
                win.setBackgroundResource(R.drawable.bg_spf_yellow);
                lost.setBackgroundResource(R.drawable.bg_spf_result);
                lost.setTextColor(getResources().getColor(R.color.color_tv_black_87));
            }
        } else if ("".equals(results[0])) {
            deuce.setTextColor(getResources().getColor(R.color.color_tv_white));
            if ("".equals(matchResult)) {
                deuce.setBackgroundResource(R.drawable.bg_spf_yellow);
                win.setBackgroundResource(R.drawable.bg_spf_result);
                win.setTextColor(getResources().getColor(R.color.color_tv_black_87));
            } else if ("".equals(matchResult)) {
                deuce.setBackgroundResource(R.drawable.bg_spf_result_yellow);
            } else if ("".equals(matchResult)) {
                deuce.setBackgroundResource(R.drawable.bg_spf_yellow);
                lost.setBackgroundResource(R.drawable.bg_spf_result);
                lost.setTextColor(getResources().getColor(R.color.color_tv_black_87));
            }
        } else if ("".equals(results[0])) {
            lost.setTextColor(getResources().getColor(R.color.color_tv_white));
            if ("".equals(matchResult)) {
                lost.setBackgroundResource(R.drawable.bg_spf_yellow);
                win.setBackgroundResource(R.drawable.bg_spf_result);
                win.setTextColor(getResources().getColor(R.color.color_tv_black_87));
            } else if ("".equals(matchResult)) {
                lost.setBackgroundResource(R.drawable.bg_spf_yellow);
                deuce.setBackgroundResource(R.drawable.bg_spf_result);
                deuce.setTextColor(getResources().getColor(R.color.color_tv_black_87));
            } else if ("".equals(matchResult)) {
                lost.setBackgroundResource(R.drawable.bg_spf_result_yellow);
            }
        }
    }

    /**
     * The account name is read before the switch, but it is only used by types 0, 6 and 7, which
     * all make the same request. Any other type sends no request.
     */
    private void loadPlanByType(int lotteryType) {
        String mAccountId = getExpertsName2();
        switch (lotteryType) {
            case 0:
                requestPlanInfo(schemeId, mAccountId);
                break;
            case 6:
                requestPlanInfo(schemeId, mAccountId);
                break;
            case 7:
                requestPlanInfo(schemeId, mAccountId);
                break;
        }
    }

    /**
     * Fills the first row for types 0 and 6 from the first content entry, which must exist. It
     * ends by delegating to fillSecondMatch for type 6, so the second row is always filled after
     * the first.
     */
    private void fillPlanMatch(SchemeAthleticsDetailInfo.PlanInfo planInfo) {
        String matchesId = planInfo.getContentInfo().get(0).getMatchesId();
        if ("3".equals(schemeType) && "1".equals(closeStatus)) {
            notPassReasonLayout.setVisibility(View.VISIBLE);
            notPassContentText.setText(planInfo.getDeny_reason());
        }
        String closeTime = planInfo.getCloseTime();
        String systemtime = planInfo.getSystemtime();
        long closeTimeMillis = parseTimeMillis(closeTime);
        long systemTimeMillis = parseTimeMillis(systemtime);
        if (closeTimeMillis <= systemTimeMillis) {
            betButton.setVisibility(View.GONE);
        }
        // Inserts a space after the first two characters, so "12345" is shown as "12 345". This
        // runs outside the try, so an id shorter than two characters throws a
        // StringIndexOutOfBoundsException out of the callback.
        issueNumText.setText(matchesId.substring(0, 2) + " " + matchesId.substring(2, matchesId.length()));
        competitionNameText.setText(planInfo.getContentInfo().get(0).getLeagueName());
        competitionTimeText.setText(DateUtil.formatDate(planInfo.getContentInfo().get(0).getMatchTime(), ""));
        teamOneText.setText(planInfo.getContentInfo().get(0).getHomeName());
        teamTwoText.setText(planInfo.getContentInfo().get(0).getAwayName());

        recommendContentText.setText(planInfo.getRecommendExplain());

        String playMethod = "", matchResult = "", matchResultDeuce = "", matchResultLoser = "";

        // Parsing and highlighting are wrapped together, so any exception is only printed. The
        // text assignments below still run with whatever values were gathered before the failure.
        try{

            // Play type "01" uses the rq odds and formats the play-method label with the cleaned
            // recommendation. Every other code uses the plain odds and a fixed label.
            if(planInfo.getContentInfo().get(0).getPlayTypeCode().equals("01")){
                String scorecontent=planInfo.getContentInfo().get(0).getRecommendContent();
                scorecontent=cleanRecommend(scorecontent);
                playMethod = String.format(getString(R.string.str_rbtn_recommend_playmethod_rqspf), scorecontent);
                // The odds fill win, deuce and lost in order by position. For example, "1.50 3.20
                // 5.00" fills all three cells, while "1.50 3.20" leaves lost empty so its layout
                // text is kept.
                String[] odds_arr = planInfo.getContentInfo().get(0).getRqOdds().split(" ");
                if (odds_arr.length > 0) {
                    matchResult = odds_arr[0];
                }
                if (odds_arr.length > 1) {
                    matchResultDeuce = odds_arr[1];
                }
                if (odds_arr.length > 2) {
                    matchResultLoser = odds_arr[2];
                }
            }else {
                playMethod = getString(R.string.str_rbtn_recommend_playmethod_one);
                String[] odds_arr = planInfo.getContentInfo().get(0).getOdds().split(" ");
                if (odds_arr.length > 0) {
                    matchResult = odds_arr[0];
                }
                if (odds_arr.length > 1) {
                    matchResultDeuce = odds_arr[1];
                }
                if (odds_arr.length > 2) {
                    matchResultLoser = odds_arr[2];
                }else{
                    matchResultLoser="";
                }
            }

            // An empty match result means only the recommended picks are highlighted. A non-empty
            // result switches to the comparison styling done by applyResultColors.
            String jczq_result=planInfo.getContentInfo().get(0).getMatchResult();

            String jczq_recommend=planInfo.getContentInfo().get(0).getRecommendContent();
            // Only recommendations with two or three space-separated tokens are used, and their
            // last token holds comma-separated picks. For example, "x y a,b" gives the picks
            // ["a","b"]; any other token count skips all highlighting.
            String[] recomarr=jczq_recommend.split(" ");
            if(recomarr.length==2 || recomarr.length==3){
                String content=recomarr[recomarr.length-1];

                String[] results=content.split(",");
                // With a single pick, either the result comparison runs or that pick's cell is
                // marked yellow with white text.
                if(1==results.length){
                    if(!TextUtils.isEmpty(jczq_result)) {
                        applyResultColors(jczq_result,results,winText,deuceText,lostText);
                    }else{
                        if("".equals(results[0])){
                            winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                            winText.setBackgroundResource(R.drawable.bg_spf_yellow);
                        }else if("".equals(results[0])){
                            deuceText.setTextColor(getResources().getColor(R.color.color_tv_white));
                            deuceText.setBackgroundResource(R.drawable.bg_spf_yellow);
                        }else if("".equals(results[0])){
                            lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                            lostText.setBackgroundResource(R.drawable.bg_spf_yellow);
                        }
                    }
                }else if(2==results.length){
                    // For two picks, applyResultColors first styles the cells from the first pick,
                    // and the block below then styles them from the second pick. Where both touch
                    // the same cell, the later call wins because it overwrites the background and
                    // text color.
                    if(!TextUtils.isEmpty(jczq_result)){
                        applyResultColors(jczq_result,results,winText,deuceText,lostText);
                        if("".equals(results[1])){
                            winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                            if("".equals(jczq_result)) {
                                winText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                            }else if("".equals(jczq_result)){
                                winText.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    deuceText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    deuceText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    deuceText.setBackgroundResource(R.drawable.bg_spf_result);
                                    deuceText.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                winText.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    lostText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    lostText.setBackgroundResource(R.drawable.bg_spf_result);
                                    lostText.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }
                        }else if("".equals(results[1])){
                            deuceText.setTextColor(getResources().getColor(R.color.color_tv_white));
                            if("".equals(jczq_result)){
                                deuceText.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    winText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    winText.setBackgroundResource(R.drawable.bg_spf_result);
                                    winText.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                deuceText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                            }else if("".equals(jczq_result)){
                                deuceText.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    lostText.setBackgroundResource(R.drawable.bg_spf_result);
                                    lostText.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }else{
                                    lostText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }
                            }
                        }else if("".equals(results[1])){
                            lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                            if("".equals(jczq_result)){
                                lostText.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    winText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    winText.setBackgroundResource(R.drawable.bg_spf_result);
                                    winText.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                lostText.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    deuceText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    deuceText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    deuceText.setBackgroundResource(R.drawable.bg_spf_result);
                                    deuceText.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                lostText.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                            }
                        }
                    }else{
                        // With no result yet, each pick's cell is marked yellow in turn. Three or
                        // more picks fall through both length checks and leave the cells unstyled.
                        for(String resultsSingle:results){
                            if("".equals(resultsSingle)){
                                winText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                winText.setBackgroundResource(R.drawable.bg_spf_yellow);
                            }else if("".equals(resultsSingle)){
                                deuceText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                deuceText.setBackgroundResource(R.drawable.bg_spf_yellow);
                            }else if("".equals(resultsSingle)){
                                lostText.setTextColor(getResources().getColor(R.color.color_tv_white));
                                lostText.setBackgroundResource(R.drawable.bg_spf_yellow);
                            }
                        }
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        // The play-method label is always set, even to an empty string. An empty odd leaves the
        // existing cell text in place instead of blanking it.
        playMethodText.setText(playMethod);
        if (!TextUtils.isEmpty(matchResult)) {
            winText.setText(matchResult);
        }
        if (!TextUtils.isEmpty(matchResultDeuce)) {
            deuceText.setText(matchResultDeuce);
        }
        if (!TextUtils.isEmpty(matchResultLoser)) {
            lostText.setText(matchResultLoser);
        }
        // Checks the field rather than a parameter. The second row is filled only after the first
        // row is complete.
        if (6 == lotteryType) {
            fillSecondMatch(planInfo);
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, so the
     * callback can touch views. Errors go to ErrorToastConsumer.
     */
    private void requestPlanInfo(String schemeId, String mAccountId) {
        expertApi.getSchemeAthleticsDetail("expertService,getPlanInfo", schemeId, mAccountId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchemeAthleticsDetailInfo>() {
                    @Override
                    public void accept(SchemeAthleticsDetailInfo detailInfo) {
                        // "0000" is treated as success and "9999" shows the server's description.
                        // Any other code is ignored, leaving the page empty.
                        if ("0000".equals(detailInfo.getResultCode())) {
                            SchemeDetailsBettingActivity.this.schemeDetailInfo = detailInfo;
                            // The response is stored in fields before anything is filled, because
                            // the fill methods, buildBetBundle and onClick read schemeType,
                            // closeStatus, systemTime and planInfo.
                            systemTime = detailInfo.getResult().getPlanInfo().getSystemtime();
                            expertInfo = detailInfo.getResult().getExpertInfo();
                            planInfo = detailInfo.getResult().getPlanInfo();
                            schemeType = planInfo.getOrderStatus();
                            closeStatus = planInfo.getCloseStatus();
                            // The quota request is sent only when the status pair is "3"/"1", the
                            // close time is still later than the server time, and a user is logged
                            // in. Its reply arrives after the fill below has run.
                            if (("3".equals(schemeType)) && ("1".equals(closeStatus))
                                    && (parseTimeMillis(planInfo.getCloseTime()) > parseTimeMillis(planInfo.getSystemtime()))) {
                                if(isLoggedIn()){
                                    String accountName = SchemeDetailsBettingActivity.this.getExpertsName2();
                                    requestPublishRemain(accountName);
                                }
                            }
                            // Any close status other than "1" hides the button. This happens
                            // before fillPlanByType, which may also hide it for a past close time.
                            if(!planInfo.getCloseStatus().equals("1")){
                                betButton.setVisibility(View.GONE);
                            }
                            fillExpertInfo(expertInfo.getHeadPortrait(),expertInfo.getExpertsNickName(),expertInfo.getExpertsLevelValue(),expertInfo.getSource(),expertInfo.getNew_star(),expertInfo.getIsStar());
                            // Filling runs last, after the status fields are set, so the not-pass
                            // reason check inside sees the response values rather than the intent
                            // extras.
                            fillPlanByType(lotteryType, planInfo);
                        } else if ("9999".equals(detailInfo.getResultCode())) {
                            showToast(detailInfo.getResultDesc());
                        }
                    }
                }, new ErrorToastConsumer(this.getApplicationContext()));
    }

    /**
     * Mirrors fillPlanMatch for the second match, using the "2"-suffixed getters of the same first
     * content entry and writing into the second-row cells. The not-pass and close-time checks are
     * not repeated here, since fillPlanMatch already ran them.
     */
    private void fillSecondMatch(SchemeAthleticsDetailInfo.PlanInfo planInfo) {
        String matchesId = planInfo.getContentInfo().get(0).getMatchesId2();
        // The same two-character split as the first row, and also outside the try, so matchesId2
        // needs at least two characters.
        this.issueNumTextSecond.setText(matchesId.substring(0, 2) + " " + matchesId.substring(2, matchesId.length()));
        this.competitionNameTextSecond.setText(planInfo.getContentInfo().get(0).getLeagueName2());
        this.competitionTimeTextSecond.setText(DateUtil.formatDate(planInfo.getContentInfo().get(0).getMatchTime2(), ""));
        this.teamOneTextSecond.setText(planInfo.getContentInfo().get(0).getHomeName2());
        this.teamTwoTextSecond.setText(planInfo.getContentInfo().get(0).getAwayName2());

        String playMethod = "", matchResult = "", matchResultDeuce = "", matchResultLoser = "";

        // An exception in parsing or highlighting is printed, and the second-row texts are still
        // assigned below.
        try{

            if(planInfo.getContentInfo().get(0).getPlayTypeCode2().equals("01")){
                String scorecontent=planInfo.getContentInfo().get(0).getRecommendContent2();
                scorecontent=cleanRecommend(scorecontent);
                playMethod = String.format(getString(R.string.str_rbtn_recommend_playmethod_rqspf), scorecontent);
                // The rq odds map to win, deuce and lost by position, the same way as in the first
                // row.
                String[] odds_arr = planInfo.getContentInfo().get(0).getRqOdds2().split(" ");
                if (odds_arr.length > 0) {
                    matchResult = odds_arr[0];
                }
                if (odds_arr.length > 1) {
                    matchResultDeuce = odds_arr[1];
                }
                if (odds_arr.length > 2) {
                    matchResultLoser = odds_arr[2];
                }
            }else {
                playMethod = getString(R.string.str_rbtn_recommend_playmethod_one);
                String[] odds_arr = planInfo.getContentInfo().get(0).getOdds2().split(" ");
                if (odds_arr.length > 0) {
                    matchResult = odds_arr[0];
                }
                if (odds_arr.length > 1) {
                    matchResultDeuce = odds_arr[1];
                }
                if (odds_arr.length > 2) {
                    matchResultLoser = odds_arr[2];
                }else{
                    matchResultLoser="";
                }
            }

            // An empty second result leads to pick-only highlighting, and a non-empty one to
            // comparison styling.
            String jczq_result=planInfo.getContentInfo().get(0).getMatchResult2();

            String jczq_recommend=planInfo.getContentInfo().get(0).getRecommendContent2();
            String[] recomarr=jczq_recommend.split(" ");
            // The second recommendation must also have two or three tokens, and its last token
            // holds the picks.
            if(recomarr.length==2 || recomarr.length==3){
                String content=recomarr[recomarr.length-1];

                String[] results=content.split(",");
                if(1==results.length){
                    if(!TextUtils.isEmpty(jczq_result)) {
                        applyResultColors(jczq_result,results,winTextSecond,deuceTextSecond,lostTextSecond);
                    }else{
                        if("".equals(results[0])){
                            winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                            winTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                        }else if("".equals(results[0])){
                            deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                            deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                        }else if("".equals(results[0])){
                            lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                            lostTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                        }
                    }
                }else if(2==results.length){
                    if(!TextUtils.isEmpty(jczq_result)){
                        // As in the first row, the second-pick block restyles cells after
                        // applyResultColors and overwrites any cell both of them touch.
                        applyResultColors(jczq_result,results,winTextSecond,deuceTextSecond,lostTextSecond);
                        if("".equals(results[1])){
                            winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                            if("".equals(jczq_result)) {
                                winTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                            }else if("".equals(jczq_result)){
                                winTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_result);
                                    deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                winTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    lostTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    lostTextSecond.setBackgroundResource(R.drawable.bg_spf_result);
                                    lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }
                        }else if("".equals(results[1])){
                            deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                            if("".equals(jczq_result)){
                                deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    winTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    winTextSecond.setBackgroundResource(R.drawable.bg_spf_result);
                                    winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                            }else if("".equals(jczq_result)){
                                deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    lostTextSecond.setBackgroundResource(R.drawable.bg_spf_result);
                                    lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }else{
                                    lostTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }
                            }
                        }else if("".equals(results[1])){
                            lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                            if("".equals(jczq_result)){
                                lostTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    winTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    winTextSecond.setBackgroundResource(R.drawable.bg_spf_result);
                                    winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                lostTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                                if("".equals(results[0])){
                                    deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                                    deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                }else{
                                    deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_result);
                                    deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                                }
                            }else if("".equals(jczq_result)){
                                lostTextSecond.setBackgroundResource(R.drawable.bg_spf_result_yellow);
                            }
                        }
                    }else{
                        // Without a result, each second-row pick is marked yellow. Three or more
                        // picks leave the cells unstyled.
                        for(String resultsSingle:results){
                            if("".equals(resultsSingle)){
                                winTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                winTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                            }else if("".equals(resultsSingle)){
                                deuceTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                deuceTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                            }else if("".equals(resultsSingle)){
                                lostTextSecond.setTextColor(getResources().getColor(R.color.color_tv_white));
                                lostTextSecond.setBackgroundResource(R.drawable.bg_spf_yellow);
                            }
                        }
                    }
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        // Empty odds keep the layout's existing text, while the play-method label is always
        // overwritten.
        this.playMethodTextSecond.setText(playMethod);
        if (!TextUtils.isEmpty(matchResult)) {
            winTextSecond.setText(matchResult);
        }
        if (!TextUtils.isEmpty(matchResultDeuce)) {
            deuceTextSecond.setText(matchResultDeuce);
        }
        if (!TextUtils.isEmpty(matchResultLoser)) {
            lostTextSecond.setText(matchResultLoser);
        }
    }

    // Shows the re-edit button when publishing quota remains for the current lottery type.
    private void requestPublishRemain(String mAccountId) {
            // Each count is replaced only when its value is non-empty, so a missing value keeps
            // the previous count, which starts at 0. A non-numeric value makes Integer.valueOf
            // throw inside the callback.
            expertApi.checkPublishResidue(mAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishRemain>(){
                    @Override
                    public void accept(PublishRemain publishRemain) {
                        if ("0000".equals(publishRemain.getResultCode())) {
                            if(!TextUtils.isEmpty(publishRemain.getResult().getJcSingle())){
                                bettingNumAlready = Integer.valueOf(publishRemain.getResult().getJcSingle());
                            }
                            if(!TextUtils.isEmpty(publishRemain.getResult().getJcCombine())){
                                bunchNumAlready = Integer.valueOf(publishRemain.getResult().getJcCombine());
                            }
                            if(!TextUtils.isEmpty(publishRemain.getResult().getBasketBall())){
                                basketballNum = Integer.valueOf(publishRemain.getResult().getBasketBall());
                            }
                            // Only the count that matches the current type is checked. A positive
                            // count relabels the button and makes it visible, which can override
                            // an earlier GONE because this reply arrives after the plan was
                            // filled. A zero count leaves the button unchanged.
                            if (lotteryType == 7) {
                                if(basketballNum > 0){
                                    betButton.setText("重新编辑此方案");
                                    betButton.setVisibility(View.VISIBLE);
                                }
                            } else if(lotteryType == 0){
                                if(bettingNumAlready > 0){
                                    betButton.setText("重新编辑此方案");
                                    betButton.setVisibility(View.VISIBLE);
                                }
                            }else if (lotteryType == 6) {
                                if(bunchNumAlready > 0){
                                    betButton.setText("重新编辑此方案");
                                    betButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }, new ErrorToastConsumer(this));
    }
    /**
     * If the lottery_type extra is missing, the type defaults to 0, which then behaves as a valid
     * type. The status extras are optional and are later replaced by the response.
     */
    protected void initViews() {
        lotteryType = getIntent().getIntExtra("lottery_type", 0);
        schemeId = getIntent().getStringExtra("scheme_id");
        if(getIntent().hasExtra("schemeType")){
            schemeType = getIntent().getStringExtra("schemeType");
        }
        if(getIntent().hasExtra("closeStatus")){
            closeStatus = getIntent().getStringExtra("closeStatus");
        }

        // recommendReasonView and recommendTitleText must be found before showPlanByType runs,
        // because bindIssueViews pads the first and clears the second.
        scrollView = (ScrollView) findViewById(R.id.sv);
        userInfoView = findViewById(R.id.include_userinfo);
        athleticsView = findViewById(R.id.include_athletics);
        notPassReasonLayout= (LinearLayout) findViewById(R.id.ll_not_pass_reason);
        recommendReasonView = findViewById(R.id.include_recommend_reason);
        recommendContentText = (TextView) recommendReasonView.findViewById(R.id.tv_content);
        recommendTitleText = (TextView) recommendReasonView.findViewById(R.id.tv_title);
        specialSuggestionView = findViewById(R.id.include_special_suggestion);
        specialTitleText = (TextView) specialSuggestionView.findViewById(R.id.tv_title);
        specialContentText = (TextView) specialSuggestionView.findViewById(R.id.tv_content);

        expertIconView = (ImageView) userInfoView.findViewById(R.id.iv_icon);
        expertVerifiedView = (ImageView) userInfoView.findViewById(R.id.iv_v);
        expertRankView = (ImageView) userInfoView.findViewById(R.id.scheme_expert_rank);
        expertNameText = (TextView) userInfoView.findViewById(R.id.tv_name);
        notPassContentText= (TextView) findViewById(R.id.tv_content_not_pass);

        betButton= (Button) findViewById(R.id.btn_bet_scheme);
        // Must stay last, since binding the match views depends on lotteryType and on the views
        // found above.
        showPlanByType(lotteryType);
    }
    /**
     * Parses local time in the pattern "yyyy-MM-dd HH:mm:ss" with a new formatter on each call.
     * Text that does not parse is printed and returns 0, so callers treat it as the earliest
     * possible moment.
     */
    public long parseTimeMillis(String time){
        long timeMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(time);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }
    /**
     * Sets the grey text colors and the special-suggestion title before loading starts.
     * loadPlanByType is the only place this activity starts the plan request.
     */
    protected void initSpecialSuggestion() {
            recommendContentText.setTextColor(getResources().getColor(R.color.color_tv_black_54));
            specialContentText.setTextColor(getResources().getColor(R.color.color_tv_black_54));
            specialTitleText.setText(R.string.str_act_scheme_details_special_suggestion);
            loadPlanByType(lotteryType);
    }

    /**
     * Null or empty input is returned as it is. Otherwise two regex replacements run, and the
     * result is inserted into the rq play-method label.
     */
    public String cleanRecommend(String recommend){
        if(!TextUtils.isEmpty(recommend)){
            recommend=recommend.replaceAll("","").replaceAll("","");
        }

        return recommend;
    }

    /**
     * Reacts only to the bet button. For every type, the status pair "3"/"1" opens the release
     * screen with the counts and the stored response, then finishes this screen. Otherwise the
     * type decides which screen opens. A class that cannot be found is only printed, and nothing
     * opens.
     */
    public void onClick(View v){
        if(v.getId()==R.id.btn_bet_scheme){
            switch(lotteryType){
                case 0:
                    if ("3".equals(schemeType)&& "1".equals(closeStatus)) {
                        try {
                            Intent betIntent = new Intent(this, Class.forName("com.sylevo.cp365.ui.activity.SportReleaseActivity"));
                            betIntent.putExtra("bettingNumAlready",bettingNumAlready);
                            betIntent.putExtra("bunchNumAlready",bunchNumAlready);
                            betIntent.putExtra("basketballNum",basketballNum);
                            // schemeDetailInfo is still null if the button is pressed before the
                            // plan response arrives.
                            betIntent.putExtra("schemeDetailInfo",schemeDetailInfo);

                            startActivity(betIntent);
                            // finish closes this screen so the release screen replaces it in the
                            // back stack. The non-release branches keep it open.
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Intent betIntent = createIntentByName("com.sylevo.caibo.activity.ExpertBetActivity", "");
                        if (betIntent != null) {
                            // The first content entry is passed only when the plan and its list
                            // are present. Otherwise buildBetBundle receives null and returns an
                            // empty Bundle.
                            SchemeAthleticsDetailInfo.ContentInfo contentListBean = (planInfo == null || planInfo.getContentInfo() == null || planInfo.getContentInfo().size() == 0) ? null : planInfo.getContentInfo().get(0);
                            betIntent.putExtras(buildBetBundle(contentListBean));
                            startActivity(betIntent);
                        }
                    }
                    break;
                case 6:
                    if ("3".equals(schemeType)&& "1".equals(closeStatus)) {
                        try {
                            Intent betIntent = new Intent(this, Class.forName("com.sylevo.cp365.ui.activity.SportReleaseActivity"));
                            betIntent.putExtra("bettingNumAlready",bettingNumAlready);
                            betIntent.putExtra("bunchNumAlready",bunchNumAlready);
                            betIntent.putExtra("basketballNum",basketballNum);
                            betIntent.putExtra("schemeDetailInfo",schemeDetailInfo);
                            startActivity(betIntent);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // For type 6 the bet screen opens without any match extras.
                        Intent betIntent = createIntentByName("com.sylevo.caibo.activity.ExpertBetActivity", "");
                        if (betIntent != null) {
                            startActivity(betIntent);
                        }
                    }
                    break;
                case 7:
                    if ("3".equals(schemeType)&& "1".equals(closeStatus)) {
                        try {
                            Intent betIntent = new Intent(this, Class.forName("com.sylevo.cp365.ui.activity.SportReleaseActivity"));
                            betIntent.putExtra("bettingNumAlready",bettingNumAlready);
                            betIntent.putExtra("bunchNumAlready",bunchNumAlready);
                            betIntent.putExtra("basketballNum",basketballNum);
                            betIntent.putExtra("schemeDetailInfo",schemeDetailInfo);
                            startActivity(betIntent);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else{

                        try {
                            // For type 7 the basketball screen opens with an empty time string and
                            // both boolean flags false, and none of this scheme's match data is
                            // passed.
                            Intent basketballIntent = new Intent(this, Class.forName("com.sylevo.caibo.activity.JingcaiBasketBallActivity"));
                            Bundle bundle=new Bundle();
                            bundle.putString("systemtimes", "");
                            bundle.putBoolean("ischaodan",false);
                            bundle.putBoolean("ishemai",false);
                            basketballIntent.putExtras(bundle);
                            startActivity(basketballIntent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * setContentView must come before initViews so that findViewById can see the layout. initViews
     * must come before initSpecialSuggestion, which uses the found views and lotteryType.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shendan_act_scheme_details);
        setTitle("");
        initViews();
        initSpecialSuggestion();
    }
}
