/*
 * Fills a match-details screen from one MatchDetailsData object: league name, kickoff time, team
 * names, score, two odds rows, three sp values and the home and away event lists.
 * setMatchDetailsData, or setVariable with id 15, stores the object, sets bit 0x1 and queues a
 * rebind. executeBindings then snapshots and clears the flags, reads each getter once, derives the
 * score text and the visibility of layoutEmptyOdds, and pushes every value into its view. The flag
 * word is shared between the setters and the pass, and each access to it is guarded by
 * synchronizing on the binding itself.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.MatchBindingAdapters;
import com.sylevo.cp365.caibodata.MatchDetailsData;

import java.util.List;

public class MatchDetailsFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are ids of views that no expression touches. They take slots 18 to 28, after the root
     * in slot 0 and the seventeen views found through their tags in slots 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.rl_matchstarttime, 18);
        sViewsWithIds.put(R.id.rl_asiaodd, 19);
        sViewsWithIds.put(R.id.tv_asiaoddlable, 20);
        sViewsWithIds.put(R.id.tv_europodd, 21);
        sViewsWithIds.put(R.id.tv_oddslable, 22);
        sViewsWithIds.put(R.id.scrollView_matchinfo, 23);
        sViewsWithIds.put(R.id.tv_jinqiu, 24);
        sViewsWithIds.put(R.id.tv_dianqiu, 25);
        sViewsWithIds.put(R.id.tv_wulong, 26);
        sViewsWithIds.put(R.id.tv_huangpai, 27);
        sViewsWithIds.put(R.id.tv_hongpai, 28);
    }
    
    // views
    public final LinearLayout layoutAwayMsg;
    public final LinearLayout layoutHomeMsg;
    private final FrameLayout rootLayout;
    public final RelativeLayout rlAsiaOdd;
    public final RelativeLayout rlMatchStartTime;
    public final RelativeLayout layoutEmptyOdds;
    public final ScrollView scrollMatchInfo;
    public final TextView tvAsiaHome;
    public final TextView tvAsiaRangqiu;
    public final TextView tvAsiaOddLabel;
    public final TextView tvAsiaAway;
    public final TextView tvAway;
    public final TextView tvDianqiu;
    public final TextView tvEurWin;
    public final TextView tvEurDraw;
    public final TextView tvEuropOdd;
    public final TextView tvEurLost;
    public final TextView tvHome;
    public final TextView tvHongpai;
    public final TextView tvHuangpai;
    public final TextView tvJinqiu;
    public final TextView tvLeagueName;
    public final TextView tvSpWin;
    public final TextView tvSpEqual;
    public final TextView tvOddsLabel;
    public final TextView tvSpLose;
    public final TextView tvScore;
    public final TextView tvMatchTime;
    public final TextView tvWulong;
    // variables
    private MatchDetailsData mMatchDetails;

    /**
     * Bit 0x1 means the data object changed and 0x2 means a full invalidate. Bits 0x4 to 0x80 are
     * set only on the local copy inside executeBindings, where they record which way each empty
     * check went. Starting at -1L leaves every bit set until the first pass.
     */
    private long dirtyFlags = -1L;

    public MatchDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 29 slots: index 0 is the root, 1 to 17 are views found through their tags, and 18 to 28
        // come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.layoutAwayMsg = (LinearLayout)bindings[17] ;
        // Views in slots 0 to 17 have their tags cleared once mapped, while the id-mapped views in
        // slots 18 to 28 keep theirs.
        this.layoutAwayMsg.setTag(null);
        this.layoutHomeMsg = (LinearLayout)bindings[16] ;
        this.layoutHomeMsg.setTag(null);
        this.rootLayout = (FrameLayout)bindings[0] ;
        this.rootLayout.setTag(null);
        this.rlAsiaOdd = (RelativeLayout)bindings[19] ;
        this.rlMatchStartTime = (RelativeLayout)bindings[18] ;
        this.layoutEmptyOdds = (RelativeLayout)bindings[9] ;
        this.layoutEmptyOdds.setTag(null);
        this.scrollMatchInfo = (ScrollView)bindings[23] ;
        this.tvAsiaHome = (TextView)bindings[3] ;
        this.tvAsiaHome.setTag(null);
        this.tvAsiaRangqiu = (TextView)bindings[4] ;
        this.tvAsiaRangqiu.setTag(null);
        this.tvAsiaOddLabel = (TextView)bindings[20] ;
        this.tvAsiaAway = (TextView)bindings[5] ;
        this.tvAsiaAway.setTag(null);
        this.tvAway = (TextView)bindings[15] ;
        this.tvAway.setTag(null);
        this.tvDianqiu = (TextView)bindings[25] ;
        this.tvEurWin = (TextView)bindings[6] ;
        this.tvEurWin.setTag(null);
        this.tvEurDraw = (TextView)bindings[7] ;
        this.tvEurDraw.setTag(null);
        this.tvEuropOdd = (TextView)bindings[21] ;
        this.tvEurLost = (TextView)bindings[8] ;
        this.tvEurLost.setTag(null);
        this.tvHome = (TextView)bindings[13] ;
        this.tvHome.setTag(null);
        this.tvHongpai = (TextView)bindings[28] ;
        this.tvHuangpai = (TextView)bindings[27] ;
        this.tvJinqiu = (TextView)bindings[24] ;
        this.tvLeagueName = (TextView)bindings[1] ;
        this.tvLeagueName.setTag(null);
        this.tvSpWin = (TextView)bindings[10] ;
        this.tvSpWin.setTag(null);
        this.tvSpEqual = (TextView)bindings[11] ;
        this.tvSpEqual.setTag(null);
        this.tvOddsLabel = (TextView)bindings[22] ;
        this.tvSpLose = (TextView)bindings[12] ;
        this.tvSpLose.setTag(null);
        this.tvScore = (TextView)bindings[14] ;
        this.tvScore.setTag(null);
        this.tvMatchTime = (TextView)bindings[2] ;
        this.tvMatchTime.setTag(null);
        this.tvWulong = (TextView)bindings[26] ;
        setRootTag(root);
        // Replaces -1L with 0x2 and queues the first pass. That pass runs even if
        // setMatchDetailsData is never called, in which case every text is set to null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        
            // 15 is the only id accepted. A value of another type under that id throws
            // ClassCastException in the cast, and any other id returns false without changing
            // state.
            case 15 :
                setMatchDetailsData((MatchDetailsData) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
        
    public void setMatchDetailsData(MatchDetailsData MatchDetails) {
        // The field is written before the flag is raised, so the pass that this flag triggers
        // reads the new object. A null object is accepted.
        this.mMatchDetails = MatchDetails;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear about id 15 before the rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
        
    

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs after this block
        // sets its bit again and queues another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one object, even if setMatchDetailsData
        // runs meanwhile.
        com.sylevo.cp365.caibodata.MatchDetailsData matchDetails = mMatchDetails;
        java.lang.String matchDetailsScoreHost = null;
        java.lang.String matchDetailsAwayHost = null;
        java.lang.String matchDetailsEurDraw = null;
        List<MatchDetailsData.MatchBean> matchDetailsHomeMsgList = null;
        java.lang.String matchDetailsMatchTime = null;
        java.lang.String matchDetailsAsianRangqiu = null;
        java.lang.String matchDetailsEurWin = null;
        boolean matchDetailsSpWinEmpty = false;
        java.lang.String matchDetailsAsianHome = null;
        java.lang.String matchDetailsEurLost = null;
        java.lang.String matchDetailsSpWin = null;
        java.lang.String matchDetailsAsianAway = null;
        boolean null_matchDetailsSpEqualEmpty = false;
        java.lang.String matchDetailsSpEqual = null;
        java.lang.String matchDetailsSpLose = null;
        java.lang.String matchDetailsHome = null;
        java.lang.String matchDetailsAway = null;
        java.lang.String matchDetailsLeagueName = null;
        List<MatchDetailsData.MatchBean> matchDetailsAwayMsgList = null;
        java.lang.String concatString = null;
        int layoutEmptyOddsAndroidVisibility = 0;
        java.lang.String tvScoreAndroidStringspaceValueMatchDetailsScoreHostMatchDetailsAwayHost = null;
        boolean matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmpty = false;
        boolean matchDetailsSpLoseEmpty = false;
        boolean matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmptyMatchDetailsSpLoseEmpty = false;

        // The mask 0x3 covers both the setter bit and the invalidate bit, so either one recomputes
        // everything. With neither bit set, the pass changes no view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object every local keeps its null or false default, and those
                // defaults are what reach the views below.
                if (matchDetails != null) {
                    // read matchDetails.scoreHost
                    matchDetailsScoreHost = matchDetails.getScoreHost();
                    // read matchDetails.awayHost
                    matchDetailsAwayHost = matchDetails.getAwayHost();
                    // read matchDetails.eurDraw
                    matchDetailsEurDraw = matchDetails.getEurDraw();
                    // read matchDetails.homeMsgList
                    matchDetailsHomeMsgList = matchDetails.getHomeMsgList();
                    // read matchDetails.matchTime
                    matchDetailsMatchTime = matchDetails.getMatchTime();
                    // read matchDetails.asianRangqiu
                    matchDetailsAsianRangqiu = matchDetails.getAsianRangqiu();
                    // read matchDetails.eurWin
                    matchDetailsEurWin = matchDetails.getEurWin();
                    // read matchDetails.asianHome
                    matchDetailsAsianHome = matchDetails.getAsianHome();
                    // read matchDetails.eurLost
                    matchDetailsEurLost = matchDetails.getEurLost();
                    // read matchDetails.spWin
                    matchDetailsSpWin = matchDetails.getSpWin();
                    // read matchDetails.asianAway
                    matchDetailsAsianAway = matchDetails.getAsianAway();
                    // read matchDetails.spEqual
                    matchDetailsSpEqual = matchDetails.getSpEqual();
                    // read matchDetails.spLose
                    matchDetailsSpLose = matchDetails.getSpLose();
                    // read matchDetails.home
                    matchDetailsHome = matchDetails.getHome();
                    // read matchDetails.away
                    matchDetailsAway = matchDetails.getAway();
                    // read matchDetails.leagueName
                    matchDetailsLeagueName = matchDetails.getLeagueName();
                    // read matchDetails.awayMsgList
                    matchDetailsAwayMsgList = matchDetails.getAwayMsgList();
                }

                // read (matchDetails.scoreHost) + ("-")
                concatString = (matchDetailsScoreHost) + ("-");
                // read android.text.TextUtils.isEmpty(matchDetails.spWin)
                matchDetailsSpWinEmpty = TextUtils.isEmpty(matchDetailsSpWin);
                // Records on the local flags whether spWin was empty: 0x80 if it was, 0x40 if not.
                // Only the local copy changes, so hasPendingBindings never sees these bits.
                if((dirtyFlags & 0x3L) != 0) {
                    if(matchDetailsSpWinEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read (concatString) + (matchDetails.awayHost)
                tvScoreAndroidStringspaceValueMatchDetailsScoreHostMatchDetailsAwayHost = (concatString) + (matchDetailsAwayHost);
        }
        // spEqual is checked only when spWin had text (bit 0x40). Otherwise its flag stays false,
        // which does not matter because the OR below is already true.
        if ((dirtyFlags & 0x40L) != 0) {
            // read android.text.TextUtils.isEmpty(matchDetails.spEqual)
            null_matchDetailsSpEqualEmpty = TextUtils.isEmpty(matchDetailsSpEqual);
        }
        // Combines the first two checks: bit 0x8 if either value is empty, 0x4 if both have text.
        if ((dirtyFlags & 0x3L) != 0) {
                // read android.text.TextUtils.isEmpty(matchDetails.spWin) || android.text.TextUtils.isEmpty(matchDetails.spEqual)
                matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmpty = matchDetailsSpWinEmpty ? true : null_matchDetailsSpEqualEmpty;
                if((dirtyFlags & 0x3L) != 0) {
                    if(matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // spLose is tested only when spWin and spEqual both had text (bit 0x4). Example: spWin
        // "1.85", spEqual "" and spLose "3.20". spWin sets 0x40, the empty spEqual sets 0x8,
        // spLose is skipped, and the chain ends at 0x20, which gives GONE.
        if ((dirtyFlags & 0x4L) != 0) {
            // read android.text.TextUtils.isEmpty(matchDetails.spLose)
            matchDetailsSpLoseEmpty = TextUtils.isEmpty(matchDetailsSpLose);
        }
        // TextUtils.isEmpty is true for both null and "". Bit 0x20 marks that at least one of the
        // three values is empty, and 0x10 marks that all three have text.
        if ((dirtyFlags & 0x3L) != 0) {
                // read android.text.TextUtils.isEmpty(matchDetails.spWin) || android.text.TextUtils.isEmpty(matchDetails.spEqual) || android.text.TextUtils.isEmpty(matchDetails.spLose)
                matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmptyMatchDetailsSpLoseEmpty = matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmpty ? true : matchDetailsSpLoseEmpty;
                if((dirtyFlags & 0x3L) != 0) {
                    if(matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmptyMatchDetailsSpLoseEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // the layout is hidden as soon as one of the three sp values is empty
                layoutEmptyOddsAndroidVisibility = matchDetailsSpWinEmptyOrMatchDetailsSpEqualEmptyMatchDetailsSpLoseEmpty ? View.GONE : View.VISIBLE;
        }



        // All view writes come after every value is derived, so one pass never mixes values from
        // two data objects.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each event list is handed to MatchBindingAdapters.addMatchEvents together with the
            // layout that holds it, away first and then home.
            MatchBindingAdapters.addMatchEvents(this.layoutAwayMsg, matchDetailsAwayMsgList);
            MatchBindingAdapters.addMatchEvents(this.layoutHomeMsg, matchDetailsHomeMsgList);
            this.layoutEmptyOdds.setVisibility(layoutEmptyOddsAndroidVisibility);
            TextViewBindingAdapter.setText(this.tvAsiaHome, matchDetailsAsianHome);
            TextViewBindingAdapter.setText(this.tvAsiaRangqiu, matchDetailsAsianRangqiu);
            TextViewBindingAdapter.setText(this.tvAsiaAway, matchDetailsAsianAway);
            TextViewBindingAdapter.setText(this.tvAway, matchDetailsAway);
            TextViewBindingAdapter.setText(this.tvEurWin, matchDetailsEurWin);
            TextViewBindingAdapter.setText(this.tvEurDraw, matchDetailsEurDraw);
            TextViewBindingAdapter.setText(this.tvEurLost, matchDetailsEurLost);
            TextViewBindingAdapter.setText(this.tvHome, matchDetailsHome);
            TextViewBindingAdapter.setText(this.tvLeagueName, matchDetailsLeagueName);
            TextViewBindingAdapter.setText(this.tvSpWin, matchDetailsSpWin);
            TextViewBindingAdapter.setText(this.tvSpEqual, matchDetailsSpEqual);
            TextViewBindingAdapter.setText(this.tvSpLose, matchDetailsSpLose);
            // The score text is scoreHost, a hyphen, then awayHost, so "2" and "1" give "2-1".
            // Java string concatenation turns a null part into "null", so a null object shows
            // "null-null".
            TextViewBindingAdapter.setText(this.tvScore, tvScoreAndroidStringspaceValueMatchDetailsScoreHostMatchDetailsAwayHost);
            TextViewBindingAdapter.setText(this.tvMatchTime, matchDetailsMatchTime);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops any pending 0x1 in favour of 0x2, which changes nothing because the pass
                // tests both bits together.
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static MatchDetailsFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the tag of the layout-hdpi variant is accepted. A root from any other variant, or
        // one without a tag, throws.
        if (!"layout-hdpi/fragment_matchdatails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchDetailsFragmentBinding(bindingComponent, view);
    }
    
}
