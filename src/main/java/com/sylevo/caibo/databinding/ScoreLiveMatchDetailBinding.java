/*
 * Binds a football match header layout to a MatchDetailsData: league name, match time, full-time
 * and half-time score, both team names and a live status view. setMatchDetailsData, or setVariable
 * with id 15, stores the object and sets a dirty bit. executeBindings snapshots the flags, reads
 * every getter once and decides score visibility from TextUtils.isEmpty checks. It then pushes the
 * results through TextViewBindingAdapter and the project's MatchBindingAdapters and
 * ExpertInfoBindingAdapters. The tab layout, view pager, forecast image and live-url image are
 * only exposed as fields for the caller to wire up.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.ExpertInfoBindingAdapters;
import com.sylevo.cp365.binding.MatchBindingAdapters;
import com.sylevo.cp365.caibodata.MatchDetailsData;
import com.sylevo.cp365.customview.ScoreLiveStatus;

public class ScoreLiveMatchDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8–12 are located by view id. Slots 0–7 are the tagged views that executeBindings
     * writes to.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_matchleagueandtime, 8);
        sViewsWithIds.put(R.id.showliveurl, 9);
        sViewsWithIds.put(R.id.forcast, 10);
        sViewsWithIds.put(R.id.tablayout, 11);
        sViewsWithIds.put(R.id.viewPager, 12);
    }

    public final ImageView forecastImage;
    public final RelativeLayout matchLeagueLayout;
    public final TextView awayNameText;
    public final TextView homeNameText;
    public final ImageView liveUrlImage;
    public final ScoreLiveStatus liveStatusView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    // views
    private final LinearLayout headerLayout;
    private final TextView leagueNameText;
    private final TextView matchTimeText;
    private final TextView scoreText;
    private final TextView halfScoreText;
    // variables
    private MatchDetailsData matchDetailsData;
    /**
     * Bits 1 (data set) and 2 (invalidateAll) are the only bits ever stored in this field. Bits 4
     * through 0x200 are set only on the local copy inside executeBindings, to steer which
     * emptiness checks run.
     */
    private long dirtyFlags = -1L;

    public ScoreLiveMatchDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses 13 slots, the highest index 12 plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.forecastImage = (ImageView) bindings[10];
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.leagueNameText = (TextView) bindings[1];
        this.leagueNameText.setTag(null);
        this.matchTimeText = (TextView) bindings[2];
        this.matchTimeText.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        this.halfScoreText = (TextView) bindings[5];
        this.halfScoreText.setTag(null);
        this.matchLeagueLayout = (RelativeLayout) bindings[8];
        this.awayNameText = (TextView) bindings[6];
        this.awayNameText.setTag(null);
        this.homeNameText = (TextView) bindings[7];
        this.homeNameText.setTag(null);
        this.liveUrlImage = (ImageView) bindings[9];
        // The live status view sits in slot 3 and receives the match status string.
        this.liveStatusView = (ScoreLiveStatus) bindings[3];
        this.liveStatusView.setTag(null);
        this.tabLayout = (TabLayout) bindings[11];
        this.viewPager = (ViewPager) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    public static ScoreLiveMatchDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_scorelivematchdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreLiveMatchDetailBinding(bindingComponent, view);
    }

    public void setMatchDetailsData(MatchDetailsData matchDetailsData) {
        this.matchDetailsData = matchDetailsData;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Id 15 is the id that setVariable routes to this setter.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                setMatchDetailsData((MatchDetailsData) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a setter arriving mid-pass re-dirties the
        // binding and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String matchDetailsDataScoreHost = null;
        int stringUtilsScoreHostEmptyViewVISIBLEViewGONE = 0;
        String matchDetailsDataHostHalfScore = null;
        int stringUtilsHalfScoreStringHostHalfScoreEmpty1StringUtilsAwayHalfScoreEmptyViewVISIBLEViewGONE = 0;
        String matchDetailsDataAwayHost = null;
        boolean stringUtilsHalfScoreStringHostHalfScoreEmpty1 = false;
        String matchDetailsDataStatus = null;
        String matchDetailsDataAwayImg = null;
        String matchDetailsDataMatchTime = null;
        String stringUtilsHalfScoreStringHostHalfScoreEmpty = null;
        String matchDetailsDataAwayHalfScore = null;
        String matchDetailsDataLeagueName = null;
        boolean stringUtilsScoreHostEmpty = false;
        String matchDetailsDataHome = null;
        String matchDetailsDataHostImg = null;
        String matchDetailsDataAway = null;
        boolean stringUtilsHostHalfScoreEmpty = false;
        boolean stringUtilsAwayHostEmpty = false;
        boolean stringUtilsAwayHalfScoreEmpty = false;
        String stringUtilsRHostHalfScoreR = null;
        // Copying the field once keeps the whole pass on one object, even if the setter replaces
        // it meanwhile.
        MatchDetailsData matchDetailsData = this.matchDetailsData;

        if ((dirtyFlags & 3) != 0) {


            // With null data every string stays null. TextUtils.isEmpty treats null as empty, so
            // the score line ends up hidden.
            if (matchDetailsData != null) {
                // read matchDetailsData.scoreHost
                matchDetailsDataScoreHost = matchDetailsData.getScoreHost();
                // read matchDetailsData.hostHalfScore
                matchDetailsDataHostHalfScore = matchDetailsData.getHostHalfScore();
                // read matchDetailsData.awayHost
                matchDetailsDataAwayHost = matchDetailsData.getAwayHost();
                // read matchDetailsData.status
                matchDetailsDataStatus = matchDetailsData.getStatus();
                // read matchDetailsData.awayImg
                matchDetailsDataAwayImg = matchDetailsData.getAwayImg();
                // read matchDetailsData.matchTime
                matchDetailsDataMatchTime = matchDetailsData.getMatchTime();
                // read matchDetailsData.awayHalfScore
                matchDetailsDataAwayHalfScore = matchDetailsData.getAwayHalfScore();
                // read matchDetailsData.leagueName
                matchDetailsDataLeagueName = matchDetailsData.getLeagueName();
                // read matchDetailsData.home
                matchDetailsDataHome = matchDetailsData.getHome();
                // read matchDetailsData.hostImg
                matchDetailsDataHostImg = matchDetailsData.getHostImg();
                // read matchDetailsData.away
                matchDetailsDataAway = matchDetailsData.getAway();
            }


            // read TextUtils.isEmpty(matchDetailsData.scoreHost)
            stringUtilsScoreHostEmpty = TextUtils.isEmpty(matchDetailsDataScoreHost);
            // read (matchDetailsData.scoreHost) + (":")
            stringUtilsRHostHalfScoreR = (matchDetailsDataScoreHost) + (":");
            // read TextUtils.isEmpty(matchDetailsData.hostHalfScore)
            stringUtilsHostHalfScoreEmpty = TextUtils.isEmpty(matchDetailsDataHostHalfScore);
            // read ("(") + (matchDetailsData.hostHalfScore)
            stringUtilsHalfScoreStringHostHalfScoreEmpty = ("(") + (matchDetailsDataHostHalfScore);
            // Bit 4 (home half score present) allows the away half-score check further down. Bit 8
            // means that check is skipped, as in a short-circuiting OR.
            if ((dirtyFlags & 3) != 0) {
                if (stringUtilsHostHalfScoreEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // In the same way, bit 0x100 (home score present) enables the away-score emptiness
            // check. Bit 0x200 skips it, because an empty home score already decides the result.
            if ((dirtyFlags & 3) != 0) {
                if (stringUtilsScoreHostEmpty) {
                    dirtyFlags |= 0x200;
                } else {
                    dirtyFlags |= 0x100;
                }
            }
        } else {
            // Runs only when neither bit 1 nor bit 2 is set. These values are already null from
            // their declarations, and the final block also needs mask 3, so no view is touched.
            matchDetailsDataAwayImg = null;
            matchDetailsDataMatchTime = null;
            matchDetailsDataAwayHalfScore = null;
            matchDetailsDataLeagueName = null;
            matchDetailsDataHome = null;
            matchDetailsDataHostImg = null;
            matchDetailsDataAway = null;
        }

        // Evaluated only when the home score is non-empty. Otherwise stringUtilsAwayHostEmpty
        // stays false here and is forced to true below.
        if ((dirtyFlags & 0x100) != 0) {

            // read TextUtils.isEmpty(matchDetailsData.awayHost)
            stringUtilsAwayHostEmpty = TextUtils.isEmpty(matchDetailsDataAwayHost);
        }

        // Evaluated only when the home half score is non-empty. Otherwise the combined half-score
        // flag is set to true directly.
        if ((dirtyFlags & 4) != 0) {

            // read TextUtils.isEmpty(matchDetailsData.awayHalfScore)
            stringUtilsAwayHalfScoreEmpty = TextUtils.isEmpty(matchDetailsDataAwayHalfScore);
        }

        // Combines the checks as "either side empty". Example: scoreHost "2" and awayHost "" give
        // a false home check, set bit 0x100 and give a true away check, so the score text becomes
        // GONE. Scores "2" and "1" leave it VISIBLE.
        if ((dirtyFlags & 3) != 0) {
            if (stringUtilsHostHalfScoreEmpty) {
                stringUtilsHalfScoreStringHostHalfScoreEmpty1 = true;
            } else {
                stringUtilsHalfScoreStringHostHalfScoreEmpty1 = stringUtilsAwayHalfScoreEmpty;
            }
            // An empty home score alone is enough to hide the score; the away flag is reused to
            // hold the combined result.
            if (stringUtilsScoreHostEmpty) {
                stringUtilsAwayHostEmpty = true;
            }
            if ((dirtyFlags & 3) != 0) {
                if (stringUtilsHalfScoreStringHostHalfScoreEmpty1) {
                    dirtyFlags |= 0x80;
                } else {
                    dirtyFlags |= 0x40;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (stringUtilsAwayHostEmpty) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }

            // read TextUtils.isEmpty(matchDetailsData.scoreHost) || TextUtils.isEmpty(matchDetailsData.awayHost) ? View.GONE : View.VISIBLE
            stringUtilsScoreHostEmptyViewVISIBLEViewGONE = stringUtilsAwayHostEmpty ? View.GONE : View.VISIBLE;

            // the half-time score is always hidden
            stringUtilsHalfScoreStringHostHalfScoreEmpty1StringUtilsAwayHalfScoreEmptyViewVISIBLEViewGONE = View.GONE;
        }

        // Writes every view in one block, guarded by the same mask 3 as the reads, so one pass
        // updates the whole header together.
        if ((dirtyFlags & 3) != 0) {

            TextViewBindingAdapter.setText(this.leagueNameText, matchDetailsDataLeagueName);
            MatchBindingAdapters.setMatchMinute(this.matchTimeText, matchDetailsDataMatchTime);
            // Concatenation turns scores "2" and "1" into "2:1". A null side prints as "null",
            // which is why visibility is set right after from the emptiness checks.
            TextViewBindingAdapter.setText(this.scoreText, stringUtilsRHostHalfScoreR + matchDetailsDataAwayHost);
            this.scoreText.setVisibility(stringUtilsScoreHostEmptyViewVISIBLEViewGONE);
            // Builds text such as "(1:0)" from the two half scores; the text is still rebuilt on
            // each pass even though the next line sets the view's visibility.
            TextViewBindingAdapter.setText(this.halfScoreText, stringUtilsHalfScoreStringHostHalfScoreEmpty + ":" + matchDetailsDataAwayHalfScore + ")");
            this.halfScoreText.setVisibility(stringUtilsHalfScoreStringHostHalfScoreEmpty1StringUtilsAwayHalfScoreEmptyViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.awayNameText, matchDetailsDataAway);
            // The away image string goes to MatchBindingAdapters.setFlag on the away name view;
            // the home name gets hostImg the same way two lines below.
            MatchBindingAdapters.setFlag(this.awayNameText, matchDetailsDataAwayImg);
            TextViewBindingAdapter.setText(this.homeNameText, matchDetailsDataHome);
            MatchBindingAdapters.setFlag(this.homeNameText, matchDetailsDataHostImg);
            // The raw status string is passed on unchanged; ExpertInfoBindingAdapters decides how
            // it is shown.
            ExpertInfoBindingAdapters.setLiveStatus(this.liveStatusView, matchDetailsDataStatus);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the mask-3 checks, so a full rebind reads the current data, or
            // clears the views if none is set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
