/*
 * Binds an expert list row to a SportExpertBean.ResultBean.DataBean: the head image, expert
 * nickname, league name, a home-versus-away match line and one recommendation line. setBean, or
 * setVariable with id 5, stores the bean, sets dirty bit 1 and requests a rebind; invalidateAll
 * sets bit 2 instead. executeBindings then takes and clears the flags under the object's lock,
 * builds every string from the bean and resource strings, and writes the results to the five bound
 * views. The other public fields are only looked up here, so their content is set by callers.
 */
package com.sylevo.caibo.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.ExpertBindingAdapters;
import com.valrovo.expert.data.SportExpertBean;

public class SportExpertItemLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View basketballLine;
    public final TextView basketballPlaytype;
    public final ImageView expertItemCrown;
    public final ImageView expertItemFree;
    public final TextView expertItemGold;
    public final TextView expertItemGrade;
    public final ImageView expertItemHead;
    public final TextView expertItemHit;
    public final LinearLayout expertItemInfo;
    public final TextView expertItemLeagueOne;
    public final LinearLayout expertItemMatchOne;
    public final LinearLayout expertItemMatchTwo;
    public final TextView expertItemRate;
    public final ImageView expertItemRank;
    private final LinearLayout expertItemRoot;
    public final TextView expertItemTimeOne;
    public final TextView expertItemTimeTwo;
    public final TextView expertItemVsOne;
    public final TextView expertName;
    public final TextView leagueName;
    private SportExpertBean.ResultBean.DataBean mBean;
    private long mDirtyFlags;
    public final TextView matchName;
    public final TextView recommendComment;
    public final TextView matchText;
    public final TextView recommendText;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 belong to the views that executeBindings writes to. mapBindings finds those
        // by their tags, so only the remaining id views are listed here, in slots 6 to 21.
        sViewsWithIds.put(R.id.expert_item_rank, 6);
        sViewsWithIds.put(R.id.expert_item_info, 7);
        sViewsWithIds.put(R.id.expert_item_crown, 8);
        sViewsWithIds.put(R.id.expert_item_hit, 9);
        sViewsWithIds.put(R.id.expert_item_free, 10);
        sViewsWithIds.put(R.id.expert_item_rate, 11);
        sViewsWithIds.put(R.id.expert_item_grade, 12);
        sViewsWithIds.put(R.id.expert_item_vs_one, 13);
        sViewsWithIds.put(R.id.expert_item_match_one, 14);
        sViewsWithIds.put(R.id.expert_item_league_one, 15);
        sViewsWithIds.put(R.id.expert_item_time_one, 16);
        sViewsWithIds.put(R.id.basketball_line, 17);
        sViewsWithIds.put(R.id.basketball_playtype, 18);
        sViewsWithIds.put(R.id.expert_item_match_two, 19);
        sViewsWithIds.put(R.id.expert_item_time_two, 20);
        sViewsWithIds.put(R.id.expert_item_gold, 21);
    }

    public SportExpertItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds);
        this.basketballLine = (View) bindings[17];
        this.basketballPlaytype = (TextView) bindings[18];
        this.expertItemCrown = (ImageView) bindings[8];
        this.expertItemFree = (ImageView) bindings[10];
        this.expertItemGold = (TextView) bindings[21];
        this.expertItemGrade = (TextView) bindings[12];
        this.expertItemHead = (ImageView) bindings[1];
        // Each view that executeBindings writes has its lookup tag cleared once it is mapped, the
        // same as the root.
        this.expertItemHead.setTag(null);
        this.expertItemHit = (TextView) bindings[9];
        this.expertItemInfo = (LinearLayout) bindings[7];
        this.expertItemLeagueOne = (TextView) bindings[15];
        this.expertItemMatchOne = (LinearLayout) bindings[14];
        this.expertItemMatchTwo = (LinearLayout) bindings[19];
        this.expertItemRate = (TextView) bindings[11];
        this.expertItemRank = (ImageView) bindings[6];
        this.expertItemTimeOne = (TextView) bindings[16];
        this.expertItemTimeTwo = (TextView) bindings[20];
        this.expertItemVsOne = (TextView) bindings[13];
        this.expertItemRoot = (LinearLayout) bindings[0];
        this.expertItemRoot.setTag(null);
        this.matchName = (TextView) bindings[3];
        this.matchName.setTag(null);
        this.expertName = (TextView) bindings[2];
        this.expertName.setTag(null);
        this.leagueName = (TextView) bindings[4];
        this.leagueName.setTag(null);
        this.recommendComment = (TextView) bindings[5];
        this.recommendComment.setTag(null);
        // ExpertListAdapter shows or hides the match and recommendation lines under these names.
        this.matchText = this.matchName;
        this.recommendText = this.recommendComment;
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    /**
     * The bean is stored before the dirty bit is set. notifyPropertyChanged(5) tells listeners
     * registered for that id, and requestRebind schedules executeBindings.
     */
    public void setBean(SportExpertBean.ResultBean.DataBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 5 is accepted. Its value is cast to the bean type, so an object of another class
        // throws ClassCastException, while null is stored as a null bean.
        switch (variableId) {
            case 5:
                setBean((SportExpertBean.ResultBean.DataBean) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String valueRecommendedCommont = null;
        String valueRecommendTitle = null;
        String valueLeagueName = null;
        String valueExpertsHead = null;
        String valueMatchName = null;
        SportExpertBean.ResultBean.DataBean bean = this.mBean;
        String host = null;
        String guest = null;
        String valueVs = null;
        boolean isRecommend = false;
        // bits 1 and 2 mark a new bean or a full rebind; bit 8 shows the comment, bit 4 the title
        if ((j & 3) != 0) {
            // With a null bean every field stays null. guest and host then concatenate as the text
            // null around the vs string, and the empty comment sends the row down the title
            // branch.
            if (bean != null) {
                // host is filled from the away name and guest from the home name. The match line
                // prints guest first, so it reads home, then the vs string, then away.
                host = bean.getAWAY_NAME2();
                valueRecommendedCommont = bean.getRECOMMEND_COMMENT();
                valueLeagueName = bean.getLEAGUE_NAME2();
                valueExpertsHead = bean.getHEAD_PORTRAIT();
                valueMatchName = bean.getEXPERTS_NICK_NAME();
                guest = bean.getHOME_NAME2();
            }
            // TextUtils.isEmpty counts both null and an empty string as empty, so a blank comment
            // falls back to the title.
            isRecommend = !TextUtils.isEmpty(valueRecommendedCommont);
            valueVs = (guest + this.matchName.getResources().getString(R.string.str_vs)) + host;
            if ((j & 3) != 0) {
                if (isRecommend) {
                    // Example: a comment "Strong home side" sets bit 8, and the row shows
                    // str_recommend_comment followed by that text. A comment "" sets bit 4, and
                    // the row shows str_recommend_title followed by the bean's recommend title.
                    j |= 8;
                } else {
                    j |= 4;
                }
            }
        }
        if ((j & 4) != 0) {
            if (bean != null) {
                valueRecommendTitle = bean.getRECOMMEND_TITLE();
            }
            // The title is read only when bit 4 was set above, that is, when there is no comment;
            // a null title is appended as the text null.
            valueRecommendTitle = this.recommendComment.getResources().getString(R.string.str_recommend_title) + valueRecommendTitle;
        }
        String valueRecommendComment = null;
        if ((8 & j) != 0) {
            valueRecommendComment = this.recommendComment.getResources().getString(R.string.str_recommend_comment) + valueRecommendedCommont;
        }
        String valueRecommend = null;
        if ((j & 3) != 0) {
            if (isRecommend) {
                valueRecommend = valueRecommendComment;
            } else {
                valueRecommend = valueRecommendTitle;
            }
        }
        if ((j & 3) != 0) {
            // All five views are written together whenever bit 1 or bit 2 was set. The head image
            // goes through ExpertBindingAdapters.loadExpertHead with the bean's head portrait
            // value.
            ExpertBindingAdapters.loadExpertHead(this.expertItemHead, valueExpertsHead);
            // expertName receives the nickname, held in valueMatchName, while matchName receives
            // the vs line.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertName, valueMatchName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leagueName, valueLeagueName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.matchName, valueVs);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recommendComment, valueRecommend);
        }
    }

    public static SportExpertItemLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/sport_expert_item_layout_0".equals(view.getTag())) {
            return new SportExpertItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit, which executeBindings tests together with bit 1
            // through the mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
