/*
 * Holds the views of one live-score football row and fills the league, team names, score, status
 * text and colour, and the follow icon from a ScoreLiveMatch. setMatch stores the match, sets bit
 * 1 of mDirtyFlags and asks for a rebind, while invalidateAll replaces the flags with bit 2.
 * executeBindings later takes and clears the flags under the lock and, if either bit is set, reads
 * every field of the match in one go and writes all bound views. mDirtyFlags is the state shared
 * between the setters and the binding pass, so each access to it is synchronized. The views in
 * slots 7 to 11 are only looked up here and are written by other code.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.MatchBindingAdapters;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;

/**
 * Binds one football match of the live score list: league, teams, score, status and whether it
 * is followed. The time, score colours and live icons are set by the fragment.
 */
public class ItemScorelivefootballBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 7 to 11, so mapBindings can place views that carry no binding
     * tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView attentionView;
    public final android.widget.TextView guestText;
    public final android.widget.TextView hostText;
    public final android.widget.TextView leagueText;
    public final android.widget.ImageView liveIcon;
    public final android.widget.LinearLayout liveLayout;
    public final android.widget.TextView matchTimeText;
    public final android.widget.TextView scoreText;
    public final android.widget.TextView statusText;
    public final android.widget.ImageView textLiveIcon;
    public final android.widget.ImageView videoLiveIcon;
    /**
     * The match last passed to setMatch; while it is null, every bound text is cleared and the
     * follow icon is unselected.
     */
    private ScoreLiveMatch mMatch;
    // bit 1: match, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 6 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.match_time_text, 7);
        sViewsWithIds.put(R.id.live_layout, 8);
        sViewsWithIds.put(R.id.live_icon, 9);
        sViewsWithIds.put(R.id.text_live_icon, 10);
        sViewsWithIds.put(R.id.video_live_icon, 11);
    }

    public ItemScorelivefootballBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 12 slots: 0 is the root, 1 to 6 are the tagged views and 7 to 11 come
        // from sViewsWithIds; the casts below depend on the layout having these view types.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
        this.attentionView = (android.widget.ImageView) bindings[6];
        this.attentionView.setTag(null);
        this.matchTimeText = (android.widget.TextView) bindings[7];
        this.liveLayout = (android.widget.LinearLayout) bindings[8];
        this.liveIcon = (android.widget.ImageView) bindings[9];
        this.textLiveIcon = (android.widget.ImageView) bindings[10];
        this.videoLiveIcon = (android.widget.ImageView) bindings[11];
        // The constructor ends with invalidateAll, so a first pass is scheduled and a new row
        // shows cleared fields even before any match is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending bits are replaced by bit 2 alone;
            // that bit still passes the 0x3 check, so the next pass rewrites every view.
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
            // This is the only variable id accepted; any other id returns false, which tells the
            // caller the variable was not handled.
            case 13:
                setMatch((ScoreLiveMatch) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The field is written before the dirty bit is set, so the pass that the bit triggers reads
     * the new match; notifyPropertyChanged(13) also tells listeners on this binding about the
     * change.
     */
    public void setMatch(ScoreLiveMatch Match) {
        this.mMatch = Match;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changing a match object in place never triggers
        // a rebind; setMatch must be called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setMatch arriving during the
            // pass sets a fresh bit and gets a pass of its own.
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
        // Example: right after the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so this block
        // runs; with mMatch still null every text gets null and the icon is unselected because
        // "1".equals(null) is false.
        if ((dirtyFlags & 0x3L) != 0) {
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
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, matchStatus);
            // When start is null the status colour is left as it was, so a reused row keeps the
            // colour of the match it showed before.
            if (matchStart != null) {
                MatchBindingAdapters.setStatusColor(this.statusText, matchStart);
            }
            // A followed match ("1") shows the selected look of the follow button.
            this.attentionView.setSelected("1".equals(matchIsAttention));
        }
    }

    public static ItemScorelivefootballBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag is this layout's marker string is accepted; any other tag, null
        // included, throws a RuntimeException that names the tag found.
        if (!"layout/item_scorelivefootball_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemScorelivefootballBinding(bindingComponent, view);
    }
}
