/*
 * Binds one info-tower expert row from an InfoTowerData.InfoTowerBean. Title, nickname, show time,
 * hit count, sale money and expert level go to text and icon views, and up to three expert photos
 * are shown or hidden by the size of the experts_url list. executeBindings first splits on whether
 * that list is null, raising one of two bit triples. It then computes the size comparisons only
 * for the bits that are set and turns the results into visibilities. Four views found by id are
 * exposed but never written here.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.InfoTowerData;

import java.util.List;

public class InfoTowerExpertItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These four views are found by R.id at slots 11 to 14; their tags are not cleared and nothing
     * in executeBindings writes them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.infotower_dot, 11);
        sViewsWithIds.put(R.id.pancontent, 12);
        sViewsWithIds.put(R.id.expertheader, 13);
        sViewsWithIds.put(R.id.morerecommend, 14);
    }
    // views
    public final android.widget.TextView saleMoney;
    public final android.widget.ImageView expertLevelIcon;
    public final android.widget.TextView title;
    public final android.widget.ImageView expertHeader;
    public final android.widget.TextView nickName;
    public final android.widget.ImageView infotowerDot;
    public final android.widget.TextView expertLevel;
    private final android.widget.RelativeLayout panContent;
    private final android.widget.TextView showTime;
    private final android.widget.TextView hitCount;
    public final android.widget.Button moreRecommend;
    public final android.widget.RelativeLayout panContentLayout;
    /**
     * Shown only when experts_url has at least one entry; expertPhoto2 needs two entries and
     * expertPhoto3 three.
     */
    public final android.widget.ImageView expertPhoto1;
    public final android.widget.ImageView expertPhoto3;
    public final android.widget.ImageView expertPhoto2;
    // variables
    private InfoTowerData.InfoTowerBean infoTowerBean;
    // dirty flags
    private long mDirtyFlags = -1L;

    public InfoTowerExpertItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots: 0 is the root RelativeLayout, 1 to 10 are the bound views, and 11 to 14 are
        // the views from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.saleMoney = (android.widget.TextView) bindings[6];
        this.saleMoney.setTag(null);
        this.expertLevelIcon = (android.widget.ImageView) bindings[2];
        this.expertLevelIcon.setTag(null);
        this.title = (android.widget.TextView) bindings[5];
        this.title.setTag(null);
        this.expertHeader = (android.widget.ImageView) bindings[13];
        this.nickName = (android.widget.TextView) bindings[3];
        this.nickName.setTag(null);
        this.infotowerDot = (android.widget.ImageView) bindings[11];
        this.expertLevel = (android.widget.TextView) bindings[4];
        this.expertLevel.setTag(null);
        this.panContent = (android.widget.RelativeLayout) bindings[0];
        this.panContent.setTag(null);
        this.showTime = (android.widget.TextView) bindings[1];
        this.showTime.setTag(null);
        this.hitCount = (android.widget.TextView) bindings[7];
        this.hitCount.setTag(null);
        this.moreRecommend = (android.widget.Button) bindings[14];
        this.panContentLayout = (android.widget.RelativeLayout) bindings[12];
        this.expertPhoto1 = (android.widget.ImageView) bindings[8];
        this.expertPhoto1.setTag(null);
        this.expertPhoto3 = (android.widget.ImageView) bindings[10];
        this.expertPhoto3.setTag(null);
        this.expertPhoto2 = (android.widget.ImageView) bindings[9];
        this.expertPhoto2.setTag(null);
        setRootTag(root);
        // The first pass runs even with no bean set, hiding all three photos.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies within the 0x3 mask, so a full invalidation recomputes the list checks
                // and every view.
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
            // Variable id 11 is the only one handled; other ids return false.
            if (11 == variableId) {
                setInfoTowerBean((InfoTowerData.InfoTowerBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setInfoTowerBean(InfoTowerData.InfoTowerBean InfoTowerBean) {
        // The bean is stored before 0x1 is raised, so the scheduled pass reads it.
        this.infoTowerBean = InfoTowerBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock; bits raised during this pass schedule another one.
            mDirtyFlags = 0;
        }
        boolean expertsUrlSizeGreaterThan1 = false;
        java.lang.String infoTowerBeanHit = null;
        java.lang.String infoTowerBeanExpert_level = null;
        List<String> infoTowerBeanExperts_url = null;
        java.lang.String infoTowerBeanNick_name = null;
        java.lang.String infoTowerBeanShow_time = null;
        boolean expertsUrlSizeGreaterThan2 = false;
        java.lang.String infoTowerBeanTitle = null;
        com.sylevo.cp365.caibodata.InfoTowerData.InfoTowerBean infoTowerBean = this.infoTowerBean;
        boolean expertsUrlSizeGreaterThan0 = false;
        java.lang.String infoTowerBeanSale_money = null;
        boolean infoTowerBeanExperts_urlJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves the list null and every string null.
                if (infoTowerBean != null) {
                    // read infoTowerBean.hit
                    infoTowerBeanHit = infoTowerBean.getHit();
                    // read infoTowerBean.expert_level
                    infoTowerBeanExpert_level = infoTowerBean.getExpert_level();
                    // read infoTowerBean.experts_url
                    infoTowerBeanExperts_url = infoTowerBean.getExperts_url();
                    // read infoTowerBean.nick_name
                    infoTowerBeanNick_name = infoTowerBean.getNick_name();
                    // read infoTowerBean.show_time
                    infoTowerBeanShow_time = infoTowerBean.getShow_time();
                    // read infoTowerBean.title
                    infoTowerBeanTitle = infoTowerBean.getTitle();
                    // read infoTowerBean.sale_money
                    infoTowerBeanSale_money = infoTowerBean.getSale_money();
                }


                // read infoTowerBean.experts_url != null
                infoTowerBeanExperts_urlJavaLangObjectNull = (infoTowerBeanExperts_url) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                // Each bit of a triple gates one comparison below: 0x8 for size > 0, 0x800 for
                // size > 1 and 0x80 for size > 2. The bits 0x4, 0x400 and 0x40 mark the null-list
                // case.
                if(infoTowerBeanExperts_urlJavaLangObjectNull) {
                        dirtyFlags = dirtyFlags | 0x8L | 0x80L | 0x800L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x4L | 0x40L | 0x400L;
                }
            }
        }
        // 0x888 matches if any gate bit is set. Because mDirtyFlags starts as all ones, the first
        // pass enters here even for a null list, which is why size falls back to 0.
        if ((dirtyFlags & 0x888L) != 0) {

                int infoTowerBeanExperts_urlSize;
                if (infoTowerBeanExperts_url != null) {
                    // read infoTowerBean.experts_url.size()
                    infoTowerBeanExperts_urlSize = infoTowerBeanExperts_url.size();
                }
                else {
                    // A null list counts as size 0, so every comparison below is false.
                    infoTowerBeanExperts_urlSize = 0;
                }
            if ((dirtyFlags & 0x800L) != 0) {
                    // read infoTowerBean.experts_url.size() > 1
                    expertsUrlSizeGreaterThan1 = infoTowerBeanExperts_urlSize > 1;
            }
            else {
                    // Without the 0x800 gate the comparison is skipped and counts as false.
                    expertsUrlSizeGreaterThan1 = false;
            }
            // The size > 2 test, for expertPhoto3, runs only under 0x80; unlike the > 1 case it
            // has no else branch and keeps its false default.
            if ((dirtyFlags & 0x80L) != 0) {
                    // read infoTowerBean.experts_url.size() > 2
                    expertsUrlSizeGreaterThan2 = infoTowerBeanExperts_urlSize > 2;
            }
            // The size > 0 test, for expertPhoto1, runs only under 0x8.
            if ((dirtyFlags & 0x8L) != 0) {
                    // read infoTowerBean.experts_url.size() > 0
                    expertsUrlSizeGreaterThan0 = infoTowerBeanExperts_urlSize > 0;
            }
        }
        int expertPhoto3Visibility;
        int expertPhoto2Visibility;
        int expertPhoto1Visibility;
        if ((dirtyFlags & 0x3L) != 0) {

                // read infoTowerBean.experts_url != null ? (infoTowerBean.experts_url.size()) > (n) : false
                if (!infoTowerBeanExperts_urlJavaLangObjectNull) {
                    expertsUrlSizeGreaterThan0 = false;
                }
                if (!infoTowerBeanExperts_urlJavaLangObjectNull) {
                    expertsUrlSizeGreaterThan2 = false;
                }
                if (!infoTowerBeanExperts_urlJavaLangObjectNull) {
                    expertsUrlSizeGreaterThan1 = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(expertsUrlSizeGreaterThan0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(expertsUrlSizeGreaterThan2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(expertsUrlSizeGreaterThan1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (...) ? View.VISIBLE : View.GONE
                expertPhoto3Visibility = expertsUrlSizeGreaterThan2 ? android.view.View.VISIBLE : android.view.View.GONE;
                expertPhoto2Visibility = expertsUrlSizeGreaterThan1 ? android.view.View.VISIBLE : android.view.View.GONE;
                expertPhoto1Visibility = expertsUrlSizeGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        else {
                // These zeros are never applied, because setVisibility runs only under the same
                // 0x3 mask.
                expertPhoto1Visibility = 0;
                expertPhoto3Visibility = 0;
                expertPhoto2Visibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Sale money goes through ExpertInfoBindingAdapters.setMoney rather than raw setText.
            com.sylevo.cp365.binding.ExpertInfoBindingAdapters.setMoney(this.saleMoney, infoTowerBeanSale_money);
            // The same expert_level string drives both the level icon and, two lines below, the
            // level name.
            com.sylevo.cp365.binding.ExpertInfoBindingAdapters.setLevelIcon(this.expertLevelIcon, infoTowerBeanExpert_level);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoTowerBeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, infoTowerBeanNick_name);
            com.sylevo.cp365.binding.ExpertInfoBindingAdapters.setLevelName(this.expertLevel, infoTowerBeanExpert_level);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showTime, infoTowerBeanShow_time);
            // Hit count and show time are written as plain text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hitCount, infoTowerBeanHit);
            // Only the photos' visibility is set in this method.
            this.expertPhoto1.setVisibility(expertPhoto1Visibility);
            this.expertPhoto3.setVisibility(expertPhoto3Visibility);
            this.expertPhoto2.setVisibility(expertPhoto2Visibility);
        }
    }

    public static InfoTowerExpertItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_infotower_expert_0" is accepted; anything else throws
        // RuntimeException.
        if (!"layout/item_infotower_expert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InfoTowerExpertItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): infoTowerBean
        flag 1 (0x2L): null
        flag 2 (0x4L), flag 6 (0x40L), flag 10 (0x400L): infoTowerBean.experts_url == null
        flag 3 (0x8L), flag 7 (0x80L), flag 11 (0x800L): infoTowerBean.experts_url != null
        flag 4 (0x10L) / flag 5 (0x20L): experts_url size > 1 is false / true
        flag 8 (0x100L) / flag 9 (0x200L): experts_url size > 2 is false / true
        flag 12 (0x1000L) / flag 13 (0x2000L): experts_url size > 0 is false / true
    flag mapping end*/
}
