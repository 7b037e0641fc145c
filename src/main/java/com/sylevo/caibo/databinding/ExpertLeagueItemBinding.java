/*
 * Binds one league row from a LeastMatchListInfo.LeastMatchInfo: the short league name, the match
 * time and a plan count followed by a string resource go into three text views under a
 * RelativeLayout root. setLeastMatchInfo and invalidateAll only raise bits in mDirtyFlags and
 * request a rebind. executeBindings takes the bits under the lock and writes the views. Three more
 * views, found by id, are exposed to callers but never written here.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevo.caibo.R;
import com.valrovo.expert.data.LeastMatchListInfo;

public class ExpertLeagueItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by R.id and placed at slots 4 to 6 of the bindings array; the
     * constructor leaves their tags alone, unlike the tagged views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.league_info, 4);
        sViewsWithIds.put(R.id.homeName, 5);
        sViewsWithIds.put(R.id.awayName, 6);
    }
    // views
    public final android.widget.TextView awayName;
    public final android.widget.TextView homeName;
    public final android.widget.LinearLayout leagueInfo;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView leagueName;
    private final android.widget.TextView matchTime;
    private final android.widget.TextView planCount;
    // variables
    private LeastMatchListInfo.LeastMatchInfo leastMatchInfo;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ExpertLeagueItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 3 are the bound text views, and slots 4 to 6 are the
        // views from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.awayName = (android.widget.TextView) bindings[6];
        this.homeName = (android.widget.TextView) bindings[5];
        this.leagueInfo = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leagueName = (android.widget.TextView) bindings[1];
        this.leagueName.setTag(null);
        this.matchTime = (android.widget.TextView) bindings[2];
        this.matchTime.setTag(null);
        this.planCount = (android.widget.TextView) bindings[3];
        this.planCount.setTag(null);
        setRootTag(root);
        // The first bind is scheduled here, so the three text views are filled even before a match
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the invalidate-all bit, which lies inside the 0x3
                // mask, so every bound view is refreshed on the next pass.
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
            // Only id 5 sets a value; other ids return false and leave the binding unchanged.
            if (5 == variableId) {
                setLeastMatchInfo((LeastMatchListInfo.LeastMatchInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setLeastMatchInfo(LeastMatchListInfo.LeastMatchInfo LeastMatchInfo) {
        this.leastMatchInfo = LeastMatchInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that variable 5 changed before requestRebind schedules
        // the view update.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: bits raised by a concurrent setter after this
            // point trigger a new pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String leastMatchInfoMatchTime = null;
        java.lang.String leastMatchInfoLeagueNameSimply = null;
        java.lang.String leastMatchInfoPlanCount = null;
        java.lang.String leastMatchInfoPlanCountJavaLangObjectNullPlanCountAndroidContentResResourcesGetStringStrRecomment = null;
        com.valrovo.expert.data.LeastMatchListInfo.LeastMatchInfo leastMatchInfo = this.leastMatchInfo;
        android.content.res.Resources androidContentResResourcesGetStringStrRecomment = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (leastMatchInfo != null) {
                    // read leastMatchInfo.matchTime
                    leastMatchInfoMatchTime = leastMatchInfo.getMatchTime();
                    // read leastMatchInfo.leagueNameSimply
                    leastMatchInfoLeagueNameSimply = leastMatchInfo.getLeagueNameSimply();
                    // read leastMatchInfo.planCount
                    leastMatchInfoPlanCount = leastMatchInfo.getPlanCount();
                }


                // read planCount.getResources()
                androidContentResResourcesGetStringStrRecomment = planCount.getResources();


                // read (leastMatchInfo.planCount) + (planCount.getResources().getString(R.string.str_recomment))
                leastMatchInfoPlanCountJavaLangObjectNullPlanCountAndroidContentResResourcesGetStringStrRecomment = (leastMatchInfoPlanCount) + (androidContentResResourcesGetStringStrRecomment.getString(R.string.str_recomment));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.leagueName, leastMatchInfoLeagueNameSimply);
            // Match time is formatted by ExpertBindingAdapters.setMatchTime rather than set as raw
            // text.
            com.sylevo.cp365.binding.ExpertBindingAdapters.setMatchTime(this.matchTime, leastMatchInfoMatchTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.planCount, leastMatchInfoPlanCountJavaLangObjectNullPlanCountAndroidContentResResourcesGetStringStrRecomment);
        }
    }

    public static ExpertLeagueItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_expert_league_0" is accepted; anything else throws
        // RuntimeException.
        if (!"layout/item_expert_league_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpertLeagueItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): leastMatchInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
