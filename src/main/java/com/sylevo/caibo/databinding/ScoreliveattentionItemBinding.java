/*
 * Keeps a live-score row in step with one match. setMatch stores the match, sets bit 0x1 and asks
 * for a rebind; executeBindings later takes and clears the flags under the lock and rewrites every
 * view from the match's getters. setScoreText builds the score from both scores and the start
 * value, setStatusColor colors the status, and the follow icon's selected state comes from the
 * follow flag. The row handles no clicks.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.MatchBindingAdapters;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;

/**
 * Binds one match of the live score list of a lottery: league, teams, score, status and whether
 * it is followed.
 */
public class ScoreliveattentionItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView attention;
    public final android.widget.TextView guestText;
    public final android.widget.TextView hostText;
    public final android.widget.TextView leagueText;
    public final android.widget.TextView scoreText;
    public final android.widget.TextView statusText;
    /**
     * The only variable; null is accepted and blanks the row on the next pass.
     */
    private ScoreLiveMatch mMatch;
    // bit 1: match, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 6 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    public ScoreliveattentionItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root and 1 to 6 are the tagged views; no view is found by id, so
        // sViewsWithIds stays empty.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The binding tags only serve to find the views, so they are cleared once the views are
        // found.
        this.rootLayout.setTag(null);
        this.leagueText = (android.widget.TextView) bindings[1];
        this.leagueText.setTag(null);
        this.hostText = (android.widget.TextView) bindings[2];
        this.hostText.setTag(null);
        this.scoreText = (android.widget.TextView) bindings[3];
        this.scoreText.setTag(null);
        this.guestText = (android.widget.TextView) bindings[4];
        this.guestText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        this.attention = (android.widget.ImageView) bindings[6];
        this.attention.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes every view even before a match is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone already passes the 0x3 test, so earlier bits need not be kept.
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
            // 13 is the match variable; any other id returns false so the caller knows it isn't
            // held here.
            case 13:
                setMatch((ScoreLiveMatch) variable);
                return true;
            default:
                return false;
        }
    }

    public void setMatch(ScoreLiveMatch Match) {
        // Written before the bit is set, so the pass that clears the bit reads this match.
        this.mMatch = Match;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
        // Snapshot and clear under the lock; a setMatch during the pass sets 0x1 again and asks
        // for another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String matchLeagueName = null;
        String matchHome = null;
        String matchAway = null;
        String matchScoreHost = null;
        String matchAwayHost = null;
        String matchStart = null;
        String matchStatus = null;
        String matchIsAttention = null;
        ScoreLiveMatch match = mMatch;
        // Any dirty bit rewrites the whole row, since there is only one variable to track.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a match the locals stay null: the texts become null, setScoreText gets three
            // nulls, the status color is skipped and the follow icon is unselected.
            if (match != null) {
                matchLeagueName = match.getLeagueName();
                matchHome = match.getHome();
                matchAway = match.getAway();
                matchScoreHost = match.getScoreHost();
                matchAwayHost = match.getAwayHost();
                matchStart = match.getStart();
                matchStatus = match.getStatus();
                matchIsAttention = match.getIsAttention();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leagueText, matchLeagueName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hostText, matchHome);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guestText, matchAway);
            // start is "0" before kick-off, "1" while playing and "2" when over.
            MatchBindingAdapters.setScoreText(this.scoreText, matchScoreHost, matchAwayHost, matchStart);
            // The plain status text goes first; setStatusColor then works on the same view, driven
            // by the start value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, matchStatus);
            if (matchStart != null) {
                MatchBindingAdapters.setStatusColor(this.statusText, matchStart);
            }
            // A followed match ("1") shows the selected look of the follow button.
            this.attention.setSelected("1".equals(matchIsAttention));
        }
    }

    public static ScoreliveattentionItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker can be bound; otherwise a RuntimeException
        // shows the tag that was found.
        if (!"layout/scoreliveattention_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreliveattentionItemBinding(bindingComponent, view);
    }
}
