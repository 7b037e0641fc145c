/*
 * Fills one row of the recommendation list from a SearchSpecialistScheme: league name with match
 * ID, start date and time, expert avatar and nick name, the two teams, a hit-count text, and three
 * visibility switches. setScheme and setListener, or setVariable with IDs 7 and 6, store the
 * value, set a dirty bit and request a rebind. executeBindings derives every text and visibility
 * in one pass from the scheme's getters and writes them to the views. Along the way it records
 * each boolean branch as an extra bit in its local copy of the flags, and later steps test those
 * bits to decide whether a further string comparison is needed. Clicks on the root reach the
 * listener together with the current scheme.
 */
package com.valrovo.expert.binding;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovo.expert.R;
import com.valrovo.expert.listener.SchemeClickListener;
import com.valrovo.expert.bindingadapter.BindingAdapters;
import com.valrovo.expert.data.SearchSpecialistScheme;

public class RecommendlistItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits 0x1 (listener), 0x2 (scheme) and 0x4 (invalidateAll) live here. Bits from 0x8 up to
     * 0x4000 are set only on the local copy inside executeBindings. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootView;
    public final TextView leagueName;
    public final TextView matchTime;
    public final ImageView expertHead;
    public final ImageView hitIcon;
    public final TextView expertName;
    public final TextView hitNum;
    public final TextView matchTeams;
    public final ImageView tagIcon;
    private SearchSpecialistScheme mScheme;
    private SchemeClickListener mListener;
    private final View.OnClickListener mCallback;

    public RecommendlistItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 covers the root in slot 0 and eight tagged children. The field order here differs
        // from the slot order, so each cast must follow the slot number, not the position in this
        // list.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.leagueName = (TextView) bindings[7];
        this.leagueName.setTag(null);
        this.matchTime = (TextView) bindings[6];
        this.matchTime.setTag(null);
        this.expertHead = (ImageView) bindings[1];
        this.expertHead.setTag(null);
        this.hitIcon = (ImageView) bindings[2];
        this.hitIcon.setTag(null);
        this.expertName = (TextView) bindings[3];
        this.expertName.setTag(null);
        this.hitNum = (TextView) bindings[8];
        this.hitNum.setTag(null);
        this.matchTeams = (TextView) bindings[4];
        this.matchTeams.setTag(null);
        this.tagIcon = (ImageView) bindings[5];
        this.tagIcon.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so that the first binding pass can attach it to the root.
        // Clicks arrive in _internalCallbackOnClick with ID 1.
        this.mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static RecommendlistItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recommendlist_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendlistItemBinding(bindingComponent, view);
    }

    /**
     * Reads the listener and scheme when the click happens, not when the callback was attached.
     * With no listener set, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int viewId, View viewArg) {
        // mListener
        SchemeClickListener mListener = this.mListener;
        // scheme
        SearchSpecialistScheme scheme = this.mScheme;
        // mListener != null
        boolean mListenerJavaLangObjectNull = false;

        mListenerJavaLangObjectNull = (mListener) != (null);
        if (mListenerJavaLangObjectNull) {
            mListener.onClick(scheme);
        }
    }

    public void setListener(SchemeClickListener Listener) {

        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x1 is outside every mask that executeBindings tests for views, so no text is
            // redrawn. The new listener is used from the next click on.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setScheme(SearchSpecialistScheme Scheme) {

        this.mScheme = Scheme;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass recomputes every text and
            // visibility from the new scheme.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The IDs match the ones notified by the setters. Unknown IDs return false so the caller
        // can tell the variable is not in this layout.
        if (6 == variableId) {
            setListener((SchemeClickListener) variable);
        } else if (7 == variableId) {
            setScheme((SearchSpecialistScheme) variable);
        } else {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String matchTimeText = null;
        java.lang.String hitNumValue = null;
        SchemeClickListener mListener = this.mListener;
        SearchSpecialistScheme scheme = this.mScheme;
        java.lang.String expertNickName;
        boolean hasAllHitNum;
        java.lang.String allHitNum;
        java.lang.String teamsText;
        java.lang.String headPortrait;
        int tagIconVisibility;
        java.lang.String hitText;
        java.lang.String leagueText;
        int hitIconVisibility;

        // A new scheme (0x2) or a full invalidation (0x4) means every derived value must be
        // rebuilt. Otherwise the else branch fills in defaults, which are never written, since the
        // view updates below use the same mask.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String matchDate;
            java.lang.String matchesId;
            java.lang.String leagueNameValue;
            java.lang.String homeName;
            java.lang.String awayName;
            java.lang.String source;
            java.lang.String matchTimeValue;
            java.lang.String lotteryClassCode;
            if (scheme != null) {
                hitNumValue = scheme.getHIT_NUM();
                source = scheme.getSOURCE();
                matchesId = scheme.getMATCHES_ID();
                allHitNum = scheme.getALL_HIT_NUM();
                headPortrait = scheme.getHEAD_PORTRAIT();
                leagueNameValue = scheme.getLEAGUE_NAME();
                homeName = scheme.getHOME_NAME();
                matchDate = scheme.getMATCH_DATE();
                lotteryClassCode = scheme.getLOTTEY_CLASS_CODE();
                matchTimeValue = scheme.getMATCH_TIME();
                awayName = scheme.getAWAY_NAME();
                expertNickName = scheme.getEXPERTS_NICK_NAME();
            } else {
                expertNickName = null;
                matchTimeValue = null;
                lotteryClassCode = null;
                matchDate = null;
                headPortrait = null;
                allHitNum = null;
                awayName = null;
                homeName = null;
                matchesId = null;
                source = null;
                leagueNameValue = null;
            }
            // hitIcon is shown only when SOURCE equals the str_zero resource string. A null SOURCE
            // skips the comparison and hides the icon.
            boolean sourceIsZero;
            if (source != null) {
                sourceIsZero = source.equals(this.hitIcon.getResources().getString(R.string.str_zero));
            } else {
                sourceIsZero = false;
            }
            // Records the branch taken: 0x1000 when SOURCE equals str_zero, 0x800 otherwise.
            if ((dirtyFlags & 0x6L) != 0) {
                if (sourceIsZero) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            boolean allHitNumEmpty = TextUtils.isEmpty(allHitNum);
            // hitText is assembled as ALL_HIT_NUM, then the str_zhong resource string, then
            // HIT_NUM, so "12" and "5" give "12", str_zhong, "5" in that order.
            java.lang.String allHitNumZhong = allHitNum + this.hitNum.getResources().getString(R.string.str_zhong);
            java.lang.String leagueNameSpaced = leagueNameValue + "  ";
            java.lang.String homeNameVs = homeName + this.matchTeams.getResources().getString(R.string.str_vs);
            // matchTimeText ends up as str_startgame, two spaces, MATCH_DATE, two spaces,
            // MATCH_TIME.
            java.lang.String startDate = this.matchTime.getResources().getString(R.string.str_startgame) + "  " + matchDate;
            // TextUtils.equals copes with null, so a missing class code compares unequal and
            // leaves tagIcon GONE.
            boolean lotteryCodeEqualsCode = TextUtils.equals("202", lotteryClassCode);
            if ((dirtyFlags & 0x6L) != 0) {
                if (lotteryCodeEqualsCode) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            hitIconVisibility = sourceIsZero ? View.VISIBLE : View.GONE;
            hasAllHitNum = !allHitNumEmpty;
            hitText = allHitNumZhong + hitNumValue;
            leagueText = leagueNameSpaced + matchesId;
            teamsText = homeNameVs + awayName;
            java.lang.String startDateSpaced = startDate + "  ";
            tagIconVisibility = lotteryCodeEqualsCode ? View.VISIBLE : View.GONE;
            // Bit 0x4000 means ALL_HIT_NUM is non-empty. It gates the str_zero comparison below,
            // so an empty or null value is never compared.
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasAllHitNum) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            matchTimeText = startDateSpaced + matchTimeValue;
        } else {
            allHitNum = null;
            hasAllHitNum = false;
            headPortrait = null;
            teamsText = null;
            hitText = null;
            tagIconVisibility = 0;
            leagueText = null;
            hitIconVisibility = 0;
            expertNickName = null;
        }

        // the hit count is shown only when both the all-hit and the hit number are set and not zero
        boolean allHitNumNotZero;
        // The hit-count checks form a chain in which each runs only if the previous passed. 0x4000
        // enables the ALL_HIT_NUM zero test; its result sets 0x40, which enables the HIT_NUM
        // emptiness test; that result sets 0x100, which enables the HIT_NUM zero test.
        if ((dirtyFlags & 0x4000L) != 0) {
            allHitNumNotZero = !TextUtils.equals(this.hitNum.getResources().getString(R.string.str_zero), allHitNum);
        } else {
            allHitNumNotZero = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Forces false for an empty ALL_HIT_NUM, so the branch bit chosen next reflects the
            // whole chain so far.
            if (!hasAllHitNum) {
                allHitNumNotZero = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (allHitNumNotZero) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            allHitNumNotZero = false;
        }
        boolean hasHitNum;
        if ((dirtyFlags & 0x40L) != 0) {
            // TextUtils.isEmpty treats null and "" alike, so a missing HIT_NUM ends the chain
            // here.
            hasHitNum = !TextUtils.isEmpty(hitNumValue);
        } else {
            hasHitNum = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Carries the earlier failure forward: if ALL_HIT_NUM was empty or equal to str_zero,
            // HIT_NUM is treated as absent.
            if (!allHitNumNotZero) {
                hasHitNum = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasHitNum) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            hasHitNum = false;
        }
        boolean hitNumNotZero;
        if ((dirtyFlags & 0x100L) != 0) {
            hitNumNotZero = !TextUtils.equals(this.hitNum.getResources().getString(R.string.str_zero), hitNumValue);
        } else {
            hitNumNotZero = false;
        }
        int hitNumVisibility;
        if ((dirtyFlags & 0x6L) != 0) {
            // Worked case: with ALL_HIT_NUM "8" and HIT_NUM "3", neither equal to str_zero, bits
            // 0x4000, 0x40 and 0x100 are set in turn and hitNum becomes VISIBLE. With HIT_NUM
            // empty, 0x100 is never set and hitNum is GONE.
            if (!hasHitNum) {
                hitNumNotZero = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hitNumNotZero) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            hitNumVisibility = hitNumNotZero ? View.VISIBLE : View.GONE;
        } else {
            hitNumVisibility = 0;
        }

        // Only a full invalidation attaches the click listener, because the callback looks up the
        // listener and scheme itself.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootView.setOnClickListener(mCallback);
        }
        // All views are written in one block under the same 0x6 mask as the computation, so the
        // zeros and nulls from the else branches above are never applied.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leagueName, leagueText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.matchTime, matchTimeText);
            BindingAdapters.loadHead(this.expertHead, headPortrait);
            this.hitIcon.setVisibility(hitIconVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertName, expertNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hitNum, hitText);
            this.hitNum.setVisibility(hitNumVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.matchTeams, teamsText);
            this.tagIcon.setVisibility(tagIconVisibility);
        }
    }
    /**
     * Sets only bit 0x4, which on the next pass both attaches the click listener and, through the
     * 0x6 mask, recomputes every row value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
