/*
 * Binds a reward-detail screen layout. The constructor finds its views through mapBindings.
 * setRewardDetail, or setVariable with id 21, stores a RewardDetail and marks it dirty. The data
 * binding framework later calls executeBindings, which copies four string getters into four text
 * views. The dirtyFlags field is the state shared between the setters and executeBindings, and it
 * is only touched inside synchronized blocks. bind checks the root's tag before constructing, so
 * it must receive a root inflated from the matching layout.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.RewardDetail;

public class RewardDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the mapBindings array. The toolbar and title land in slots 6 and
     * 7, while slots 0–5 are filled from the layout's own binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 6);
        sViewsWithIds.put(R.id.treasuretitle, 7);
    }

    public final Toolbar toolbar;
    public final TextView treasureTitle;
    // views
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final TextView optType2InfoText;
    private final TextView remarkText;
    private final TextView createTimeText;
    public final TextView goalAmountText;
    // variables
    private RewardDetail rewardDetail;
    /**
     * Bit 1 marks a new rewardDetail and bit 2 a full invalidation. Starting at -1 makes every bit
     * dirty until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    public RewardDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 is the slot count: indices 0–5 come from tagged views and indices 6–7 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.firstLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag once the view is held in a field; the same step is repeated for
        // each tag-located view below.
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.optType2InfoText = (TextView) bindings[3];
        this.optType2InfoText.setTag(null);
        this.remarkText = (TextView) bindings[4];
        this.remarkText.setTag(null);
        this.createTimeText = (TextView) bindings[5];
        this.createTimeText.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        this.treasureTitle = (TextView) bindings[7];
        this.goalAmountText = (TextView) bindings[2];
        this.goalAmountText.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every text view even before any RewardDetail is
        // set, in which case the views receive null text.
        invalidateAll();
    }

    public static RewardDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker, so a view from another layout
        // can't be cast into the wrong fields.
        if (!"layout/activity_rewarddetails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RewardDetailsBinding(bindingComponent, view);
    }

    public void setRewardDetail(RewardDetail rewardDetail) {
        this.rewardDetail = rewardDetail;
        // OR-ing in bit 1 keeps any pending invalidation bit intact, and the lock stops
        // executeBindings from clearing the flags at the same moment.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Id 21 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 21:
                setRewardDetail((RewardDetail) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs after this point
        // schedules a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String optType2InfoRewardDetail = null;
        String rewardDetailRemark = null;
        String rewardDetailGoalAmount = null;
        String rewardDetailCreateTime = null;
        RewardDetail rewardDetail = this.rewardDetail;

        // Mask 3 covers both the setter bit and the invalidateAll bit. With a null rewardDetail
        // the four strings stay null and the text views are cleared.
        if ((dirtyFlags & 3) != 0) {


            if (rewardDetail != null) {
                // read rewardDetail.opt_type2_info
                optType2InfoRewardDetail = rewardDetail.getOpt_type2_info();
                // read rewardDetail.goal_amount
                rewardDetailGoalAmount = rewardDetail.getGoal_amount();
                // read rewardDetail.create_time
                rewardDetailCreateTime = rewardDetail.getCreate_time();
                // read rewardDetail.remark
                rewardDetailRemark = rewardDetail.getRemark();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.optType2InfoText, optType2InfoRewardDetail);
            TextViewBindingAdapter.setText(this.remarkText, rewardDetailRemark);
            TextViewBindingAdapter.setText(this.createTimeText, rewardDetailCreateTime);
            TextViewBindingAdapter.setText(this.goalAmountText, rewardDetailGoalAmount);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
