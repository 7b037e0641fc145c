/*
 * Keeps a basketball score row in step with its game and its click listener. Each setter stores
 * its value, sets a dirty bit and asks for a rebind; executeBindings later takes and clears those
 * bits under the lock and writes only the views they cover. The texts come straight from the
 * game's getters, and the status also goes through setBasketState when both of its inputs exist.
 * The click listener is attached only on a full pass, and each tap reads the current listener and
 * game at the moment it happens.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.MatchBindingAdapters;
import com.sylevo.cp365.caibodata.ScoreliveBasketMatch;
import com.sylevo.cp365.listener.OnMatchClickListener;

/**
 * Binds one basketball game of the live score list (guest first, then host) and hands a tap on
 * the row to the listener with its game.
 */
public class ScoreLiveBasketItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView guestScoreTv;
    public final android.widget.TextView guestText;
    public final android.widget.TextView halfScoreText;
    public final android.widget.TextView hostScoreTv;
    public final android.widget.TextView hostText;
    public final android.widget.TextView leagueText;
    public final android.widget.LinearLayout scoreLayout;
    public final android.widget.TextView statusText;
    private ScoreliveBasketMatch mMatch;
    private OnMatchClickListener mListener;
    /**
     * Routes a root click into _internalCallbackOnClick with source id 1; it is built once in the
     * constructor and reused by every rebind.
     */
    private final android.view.View.OnClickListener mCallback1;
    // bit 1: match, bit 2: listener, bit 4: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 5 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.score_layout, 6);
        sViewsWithIds.put(R.id.guest_score_tv, 7);
        sViewsWithIds.put(R.id.host_score_tv, 8);
    }

    public ScoreLiveBasketItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root, 1 to 5 are the tagged text views and 6 to 8 are the views
        // listed by id, so the count is one more than the highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The binding tags only serve to find the views, so they are cleared; slots 6 to 8 were
        // found by id and keep their tags.
        this.rootLayout.setTag(null);
        this.leagueText = (android.widget.TextView) bindings[1];
        this.leagueText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        this.guestText = (android.widget.TextView) bindings[3];
        this.guestText.setTag(null);
        this.hostText = (android.widget.TextView) bindings[4];
        this.hostText.setTag(null);
        this.halfScoreText = (android.widget.TextView) bindings[5];
        this.halfScoreText.setTag(null);
        this.scoreLayout = (android.widget.LinearLayout) bindings[6];
        this.guestScoreTv = (android.widget.TextView) bindings[7];
        this.hostScoreTv = (android.widget.TextView) bindings[8];
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Bit 0x4 matches both tests in executeBindings, so the first pass writes every text and
        // attaches the click listener even before a game is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x4 already selects every step and other bits
            // would add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the flags, and true again after any
            // setter.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, so the caller knows this layout holds no such variable.
        switch (variableId) {
            case 13:
                setMatch((ScoreliveBasketMatch) variable);
                return true;
            case 10:
                setListener((OnMatchClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * A null game is accepted; the next pass then sets every text to null and skips the status
     * adapter.
     */
    public void setMatch(ScoreliveBasketMatch Match) {
        // The field is written before the bit, so the pass that sees the bit also sees the new
        // game.
        this.mMatch = Match;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Changes no views: with dirty 0x2, both 0x2 & 0x5 and 0x2 & 0x4 are 0, so executeBindings
     * writes nothing.
     */
    public void setListener(OnMatchClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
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
        // Takes and clears the flags in one locked step; a setter that runs during the pass sets
        // its bit again and asks for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String matchLiansainame = null;
        String matchStatus = null;
        String matchState = null;
        String matchGuestname = null;
        String matchHostname = null;
        String matchGuestscore = null;
        String matchHostscore = null;
        String matchBcbf = null;
        ScoreliveBasketMatch match = mMatch;
        // A new listener needs no pass of its own: a click reads it when it happens.
        if ((dirtyFlags & 0x5L) != 0) {
            // With no game every local stays null and the views are still written, which blanks
            // them.
            if (match != null) {
                matchLiansainame = match.getLiansainame();
                matchStatus = match.getStatus();
                matchState = match.getState();
                matchGuestname = match.getGuestname();
                matchHostname = match.getHostname();
                matchGuestscore = match.getGuestscore();
                matchHostscore = match.getHostscore();
                matchBcbf = match.getBcbf();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leagueText, matchLiansainame);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, matchStatus);
            // state is "0" before the game, "1" while it runs and "2" when it is over.
            if (matchState != null && matchStatus != null) {
                // Runs after the plain status text has been set, so whatever it changes on
                // statusText is applied on top of that text.
                MatchBindingAdapters.setBasketState(this.statusText, matchState, matchStatus);
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guestText, matchGuestname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hostText, matchHostname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guestScoreTv, matchGuestscore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hostScoreTv, matchHostscore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.halfScoreText, matchBcbf);
        }
        // Only a full invalidation reaches this step; setMatch alone gives 0x1 & 0x4 = 0 and
        // leaves the listener already attached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both fields are read at tap time, so a tap right after setMatch reports the new game
        // even if no pass has run yet.
        OnMatchClickListener listener = mListener;
        ScoreliveBasketMatch match = mMatch;
        // Without a listener the tap is dropped, and the game passed on may be null; sourceId is
        // not checked because mCallback1 is the only callback.
        if (listener != null) {
            listener.onMatchClick(match);
        }
    }

    public static ScoreLiveBasketItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view's tag must be this layout's marker string; any other view gets a
        // RuntimeException that shows the tag it had.
        if (!"layout/scorelivebasketballitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreLiveBasketItemBinding(bindingComponent, view);
    }
}
