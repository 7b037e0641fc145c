/*
 * Fills a football betting row from one MatchData. setMatchData stores it, sets bit 0x1 and asks
 * for a rebind; executeBindings then takes and clears the flags under the lock and passes the
 * whole MatchData to one MatchDataBindingAdapters method per text view, so how league, time, teams
 * and score are shown is decided inside those adapters. With no MatchData the views are not
 * touched and keep what they showed before.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.MatchDataBindingAdapters;
import com.sylevo.cp365.caibodata.SockerBallMatchData;

/**
 * Binds one football match of the live betting list: league and round, time, the two teams with
 * their logos, and the score.
 */
public class SockerBallListItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView guestText;
    public final android.widget.TextView hostText;
    public final android.widget.TextView leagueText;
    public final android.widget.TextView scoreText;
    public final android.widget.TextView timeText;
    /**
     * The only variable, held under id 14 in setVariable.
     */
    private SockerBallMatchData.MatchData mMatchData;
    // bit 1: matchData, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 5 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    public SockerBallListItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root and the five tagged text views; no view is found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leagueText = (android.widget.TextView) bindings[1];
        this.leagueText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        this.hostText = (android.widget.TextView) bindings[3];
        this.hostText.setTag(null);
        this.scoreText = (android.widget.TextView) bindings[4];
        this.scoreText.setTag(null);
        this.guestText = (android.widget.TextView) bindings[5];
        this.guestText.setTag(null);
        setRootTag(root);
        // Bit 0x2 passes the 0x3 test, so the first pass that has a MatchData fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 14:
                setMatchData((SockerBallMatchData.MatchData) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMatchData(SockerBallMatchData.MatchData MatchData) {
        // The field is written first and the bit after it, so the next pass reads this value.
        this.mMatchData = MatchData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
        long dirtyFlags;
        // The flags are cleared even when matchData is null, so a row that had no data stays
        // unfilled until setMatchData or invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SockerBallMatchData.MatchData matchData = mMatchData;
        // The match adapters read the match without a null check, so nothing is written before one is set.
        if ((dirtyFlags & 0x3L) != 0 && matchData != null) {
            // Each adapter gets the whole MatchData and writes its own view, so no adapter depends
            // on another's output.
            MatchDataBindingAdapters.setLeague(this.leagueText, matchData);
            MatchDataBindingAdapters.setTime(this.timeText, matchData);
            MatchDataBindingAdapters.setHostTeam(this.hostText, matchData);
            MatchDataBindingAdapters.setScore(this.scoreText, matchData);
            MatchDataBindingAdapters.setGuestTeam(this.guestText, matchData);
        }
    }

    public static SockerBallListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker can be bound; otherwise a RuntimeException
        // shows the tag that was found.
        if (!"layout/item_sockerballlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SockerBallListItemBinding(bindingComponent, view);
    }
}
