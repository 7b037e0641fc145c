/*
 * Binds one match row from a LeastMatchListInfo.LeastMatchInfo into seven text views.
 * executeBindings picks one of two forms of the teams line depending on whether spfSp is empty. It
 * caps the shown plan count when the count parses above 99. It passes both odds strings to three
 * odds views that differ only by index. setLeastMatchInfo and invalidateAll just raise dirty bits
 * and request a rebind, and the branch bits 0x4 to 0x20 are added only to the local copy of the
 * flags within one pass.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevo.caibo.R;
import com.valrovo.expert.data.LeastMatchListInfo;

public class ExpertMatchItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView guestName;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView leagueName;
    private final android.widget.TextView matchTime;
    private final android.widget.TextView oddsDraw;
    private final android.widget.TextView oddsLose;
    private final android.widget.TextView oddsWin;
    private final android.widget.TextView planCount;
    // variables
    private LeastMatchListInfo.LeastMatchInfo leastMatchInfo;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ExpertMatchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots, with the root at 0; every view is found by tag since sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.guestName = (android.widget.TextView) bindings[2];
        this.guestName.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leagueName = (android.widget.TextView) bindings[1];
        this.leagueName.setTag(null);
        this.matchTime = (android.widget.TextView) bindings[4];
        this.matchTime.setTag(null);
        this.oddsDraw = (android.widget.TextView) bindings[6];
        this.oddsDraw.setTag(null);
        this.oddsLose = (android.widget.TextView) bindings[7];
        this.oddsLose.setTag(null);
        this.oddsWin = (android.widget.TextView) bindings[5];
        this.oddsWin.setTag(null);
        this.planCount = (android.widget.TextView) bindings[3];
        this.planCount.setTag(null);
        setRootTag(root);
        // The first pass runs for a fresh view even if no match is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still matches the 0x3 mask, so the next pass rebuilds every
                // text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Variable id 5 is the only one handled; other ids return false.
            if (5 == variableId) {
                setLeastMatchInfo((LeastMatchListInfo.LeastMatchInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setLeastMatchInfo(LeastMatchListInfo.LeastMatchInfo LeastMatchInfo) {
        // Storing the bean before raising 0x1 makes the scheduled pass read this value.
        this.leastMatchInfo = LeastMatchInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps updates made during the pass
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leastMatchInfoMatchTime = null;
        boolean textUtilsIsEmptyLeastMatchInfoSpfSp = false;
        java.lang.String leastMatchInfoGuestNameSimply = null;
        java.lang.String leastMatchInfoLeagueNameSimply = null;
        java.lang.String leastMatchInfoSpfSp = null;
        java.lang.String leastMatchInfoPlanCount = null;
        java.lang.String leastMatchInfoRangQiuSp = null;
        com.valrovo.expert.data.LeastMatchListInfo.LeastMatchInfo leastMatchInfo = this.leastMatchInfo;
        boolean planCountGreaterThan99 = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean every read value stays null: spfSp counts as empty and
                // planCount as 0.
                if (leastMatchInfo != null) {
                    // read leastMatchInfo.matchTime
                    leastMatchInfoMatchTime = leastMatchInfo.getMatchTime();
                    // read leastMatchInfo.guestNameSimply
                    leastMatchInfoGuestNameSimply = leastMatchInfo.getGuestNameSimply();
                    // read leastMatchInfo.leagueNameSimply
                    leastMatchInfoLeagueNameSimply = leastMatchInfo.getLeagueNameSimply();
                    // read leastMatchInfo.spfSp
                    leastMatchInfoSpfSp = leastMatchInfo.getSpfSp();
                    // read leastMatchInfo.planCount
                    leastMatchInfoPlanCount = leastMatchInfo.getPlanCount();
                    // read leastMatchInfo.rangQiuSp
                    leastMatchInfoRangQiuSp = leastMatchInfo.getRangQiuSp();
                }


                // read android.text.TextUtils.isEmpty(leastMatchInfo.spfSp)
                textUtilsIsEmptyLeastMatchInfoSpfSp = android.text.TextUtils.isEmpty(leastMatchInfoSpfSp);
                // read Integer.valueOf(leastMatchInfo.planCount)
                java.lang.Integer planCountObject = null;
                // The catch block is empty, so a bad plan count never aborts the pass;
                // planCountObject simply stays null.
                try { planCountObject = java.lang.Integer.valueOf(leastMatchInfoPlanCount); } catch (java.lang.NumberFormatException e) { }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x20 marks an empty spfSp and enables the blocks that build the host name with
                // rq in brackets; 0x10 marks the plain host-name form.
                if(textUtilsIsEmptyLeastMatchInfoSpfSp) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read DynamicUtil.safeUnbox(Integer.valueOf(leastMatchInfo.planCount)) > 99
                planCountGreaterThan99 = safeUnbox(planCountObject) > 99;
            if((dirtyFlags & 0x3L) != 0) {
                if(planCountGreaterThan99) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // planCount is read as a decimal int string. Integer.valueOf throws NumberFormatException on
        // null or non-numeric text, which is then treated as 0.
        java.lang.String leastMatchInfoHostNameSimplyBracketLeft = null;
        java.lang.String leastMatchInfoHostNameSimply = null;
        // 0x30 matches whenever either spfSp bit was set, so on every pass that rebinds, the host
        // name is read for both forms of the teams line.
        if ((dirtyFlags & 0x30L) != 0) {

                if (leastMatchInfo != null) {
                    // read leastMatchInfo.hostNameSimply
                    leastMatchInfoHostNameSimply = leastMatchInfo.getHostNameSimply();
                }
            // Only the empty-spfSp form needs the opening bracket string.
            if ((dirtyFlags & 0x20L) != 0) {

                    // read (leastMatchInfo.hostNameSimply) + (guestName.getResources().getString(R.string.str_bracket_left))
                    leastMatchInfoHostNameSimplyBracketLeft = (leastMatchInfoHostNameSimply) + (guestName.getResources().getString(R.string.str_bracket_left));
            }
        }
        java.lang.String planCountRecommentText = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // read planCount > 99 ? planCount.getResources().getString(R.string.str_more99) : leastMatchInfo.planCount
                java.lang.String planCountOrMore99 = planCountGreaterThan99 ? planCount.getResources().getString(R.string.str_more99) : leastMatchInfoPlanCount;
                // read (planCount.getResources().getString(R.string.str_recomment)) + (planCountOrMore99)
                planCountRecommentText = (planCount.getResources().getString(R.string.str_recomment)) + (planCountOrMore99);
        }
        java.lang.String leastMatchInfoHostNameSimplyWithRq = null;
        // The rq form is needed only when spfSp is empty; otherwise the ternary below picks the
        // plain host name.
        if ((dirtyFlags & 0x20L) != 0) {

                // read (hostNameSimply + bracket_left) + (leastMatchInfo.rq) + (guestName.getResources().getString(R.string.str_bracket_right))
                java.lang.String hostNameSimplyBracketLeftRq = (leastMatchInfoHostNameSimplyBracketLeft) + (leastMatchInfo != null ? leastMatchInfo.getRq() : null);
                leastMatchInfoHostNameSimplyWithRq = (hostNameSimplyBracketLeftRq) + (guestName.getResources().getString(R.string.str_bracket_right));
        }
        java.lang.String matchTeamsText = null;
        if ((dirtyFlags & 0x3L) != 0) {

                // read (isEmpty(spfSp) ? hostNameSimply(rq) : hostNameSimply) + (guestName.getResources().getString(R.string.str_vs)) + (leastMatchInfo.guestNameSimply)
                java.lang.String hostNameVs = (!textUtilsIsEmptyLeastMatchInfoSpfSp ? leastMatchInfoHostNameSimply : leastMatchInfoHostNameSimplyWithRq) + (guestName.getResources().getString(R.string.str_vs));
                matchTeamsText = (hostNameVs) + (leastMatchInfoGuestNameSimply);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // League name is plain text; match time is formatted by
            // ExpertBindingAdapters.setMatchTime.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leagueName, leastMatchInfoLeagueNameSimply);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.guestName, matchTeamsText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.planCount, planCountRecommentText);
            com.sylevo.cp365.binding.ExpertBindingAdapters.setMatchTime(this.matchTime, leastMatchInfoMatchTime);
            // The three odds views get the same spfSp and rangQiuSp strings and differ only in the
            // index 0, 1 or 2 passed last.
            com.sylevo.cp365.binding.ExpertBindingAdapters.setOdds(this.oddsWin, leastMatchInfoSpfSp, leastMatchInfoRangQiuSp, 0);
            com.sylevo.cp365.binding.ExpertBindingAdapters.setOdds(this.oddsDraw, leastMatchInfoSpfSp, leastMatchInfoRangQiuSp, 1);
            com.sylevo.cp365.binding.ExpertBindingAdapters.setOdds(this.oddsLose, leastMatchInfoSpfSp, leastMatchInfoRangQiuSp, 2);
        }
    }

    public static ExpertMatchItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_expert_match_0" is accepted; anything else throws
        // RuntimeException.
        if (!"layout/item_expert_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpertMatchItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): leastMatchInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): DynamicUtil.safeUnbox(Integer.valueOf(leastMatchInfo.planCount)) > 99 is false
        flag 3 (0x8L): DynamicUtil.safeUnbox(Integer.valueOf(leastMatchInfo.planCount)) > 99 is true
        flag 4 (0x10L): android.text.TextUtils.isEmpty(leastMatchInfo.spfSp) is false
        flag 5 (0x20L): android.text.TextUtils.isEmpty(leastMatchInfo.spfSp) is true
    flag mapping end*/
}
