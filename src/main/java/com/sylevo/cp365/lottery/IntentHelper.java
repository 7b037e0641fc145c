/*
 * Builds explicit Intents that open specific activities, packing each screen's inputs into a
 * Bundle under fixed string keys. The factories keep no state, and the caller starts the returned
 * Intent itself. getJingcaiFootballIntent forwards to the ccid variant. Both score-live factories
 * open the same activity, and the second adds one key.
 */
package com.sylevo.cp365.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.caibodata.VideoBean;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.jclottery.jcfootball.JingcaiFootballActivity;
import com.sylevo.cp365.ui.activity.CrazyHomeTabActivity;
import com.sylevo.cp365.ui.activity.ExpertGuideActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.MyTopicActivity;
import com.sylevo.cp365.ui.activity.PostCardActivity;
import com.sylevo.cp365.ui.activity.RewardDetailsActivity;
import com.sylevo.cp365.ui.activity.ScoreLiveMatchDetailsActivity;
import com.sylevo.cp365.ui.activity.SportsWinActivity;
import com.sylevo.cp365.ui.activity.VideoDetailsActivity;

import java.util.ArrayList;

public class IntentHelper {
    public static Intent getSportsWinIntent(Context context) {
        return new Intent(context,SportsWinActivity.class);
    }
    /**
     * The ledger entry goes in through putSerializable, so GoldFlow.IntegralListBean must be
     * Serializable for the bundle to be written.
     */
    public static Intent getRewardDetailsIntent(Context context, GoldFlow.IntegralListBean goldflow){
        Intent intent = new Intent(context, RewardDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goldflow", goldflow);
        intent.putExtras(bundle);
        return intent;
    }
    /**
     * The video bean is stored with putParcelable under key "bean", so VideoBean must implement
     * Parcelable.
     */
    public static Intent getVideoDetailsIntent(Context context, VideoBean videoBean){
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", videoBean);
        intent.putExtras(bundle);
        return intent;
    }
    public static Intent getPostCardIntent(Context context , String type){
        Intent intent=new Intent(context, PostCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The issure parameter is stored under key "issue", not under its parameter name; all five
     * values are strings and may be null, which putString accepts.
     */
    public static Intent getScoreLiveIntent(Context context, String matchid, String lotteryid, String issure, String start, String url) {
        Intent intent = new Intent(context, ScoreLiveMatchDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("matchid", matchid);
        bundle.putString("lotteryid", lotteryid);
        bundle.putString("issue", issure);
        bundle.putString("start", start);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Identical to getScoreLiveIntent apart from the extra "isqbt" key, so that key is present
     * only when the activity is opened through this method.
     */
    public static Intent getScoreLiveQbtIntent(Context context, String matchid, String lotteryid, String issure, String start, String url, String isqbt) {
        Intent intent = new Intent(context, ScoreLiveMatchDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("matchid", matchid);
        bundle.putString("lotteryid", lotteryid);
        bundle.putString("issue", issure);
        bundle.putString("start", start);
        bundle.putString("url", url);
        bundle.putString("isqbt", isqbt);
        intent.putExtras(bundle);
        return intent;
    }
    /**
     * Passes an empty ccid, so the "ccid" key is always present in the bundle but holds "" on this
     * path.
     */
    public static Intent getJingcaiFootballIntent(Context context, String systime, boolean isShowChaodanPage) {
        return getJingcaiFootballWithCcidIntent(context, systime, isShowChaodanPage, "");
    }

    public static Intent getJingcaiFootballWithCcidIntent(Context context, String systime, boolean isShowChaodanPage, String ccid) {
        Intent intent = new Intent(context, JingcaiFootballActivity.class);
        Bundle b = new Bundle();
        b.putString("systemtime", systime);
        b.putBoolean("ischaodan", isShowChaodanPage);
        b.putString("ccid", ccid);
        intent.putExtras(b);
        return intent;
    }

    /**
     * Forces "ischaodan" to true and adds the copied match list and play type but no "systemtime"
     * or "ccid" keys. JCBean must be Parcelable to pass through putParcelableArrayList.
     */
    public static Intent getJingcaiFootballCopyIntent(Context context, ArrayList<JCBean> copyBeans, byte playtype) {
        Intent i = new Intent(context, JingcaiFootballActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("ischaodan", true);

        b.putParcelableArrayList("COPYBEANS", copyBeans);
        b.putByte("playtype", playtype);
        i.putExtras(b);
        return i;
    }

    /**
     * The isfollow argument is stored under key "isExpert".
     */
    public static Intent getExpertGuideIntent(Context context, boolean isfollow) {
        Intent intent = new Intent(context, ExpertGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExpert", isfollow);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent getMyTopicIntent(Context context) {
        return new Intent(context, MyTopicActivity.class);
    }

    /**
     * Attaches an empty Bundle, so the Intent carries no login arguments.
     */
    public static Intent getLoginIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();

        intent.putExtras(bundle);
        return intent;
    }
    public static Intent getHomeTabIntent(Context context) {
        // The two string literals differ, so equals returns false and this always opens
        // HomeTabActivity.
        return new Intent(context, "com.v1.guess".equals("com.v1.crazy") ? CrazyHomeTabActivity.class : HomeTabActivity.class);
    }
}
