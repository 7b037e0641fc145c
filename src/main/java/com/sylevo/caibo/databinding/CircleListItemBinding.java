/*
 * Binds one post row: a CrazyInfoPostList.InfoBean given through setInfoBean or setVariable is
 * shown in six child views of a LinearLayout root. Setters and invalidateAll only raise bits in
 * mDirtyFlags and call requestRebind. executeBindings later takes and clears those bits under the
 * instance lock, reads the bean once, and writes the text, the HTML content, the picture and the
 * picture's visibility. bind accepts only a root whose tag names this layout.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevo.cp365.caibodata.CrazyInfoPostList;

public class CircleListItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView commentNumber;
    public final android.widget.TextView content;
    public final android.widget.TextView createTime;
    public final android.widget.TextView nickName;
    public final android.widget.ImageView picImage;
    public final android.widget.TextView title;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private CrazyInfoPostList.InfoBean infoBean;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CircleListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 7 slots line up with the casts below, with slot 0 the root LinearLayout; every view
        // here is located by tag because sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.nickName = (android.widget.TextView) bindings[4];
        this.nickName.setTag(null);
        this.commentNumber = (android.widget.TextView) bindings[6];
        this.commentNumber.setTag(null);
        this.content = (android.widget.TextView) bindings[2];
        this.content.setTag(null);
        this.createTime = (android.widget.TextView) bindings[5];
        this.createTime.setTag(null);
        this.picImage = (android.widget.ImageView) bindings[3];
        this.picImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if no bean is ever set: the texts
        // become null and the picture is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Only variable id 5 is accepted; any other id returns false and changes nothing. A
            // value of another class fails the cast with ClassCastException.
            if (5 == variableId) {
                setInfoBean((CrazyInfoPostList.InfoBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setInfoBean(CrazyInfoPostList.InfoBean InfoBean) {
        // The field is written before the dirty bit is raised, so the pass triggered by
        // requestRebind reads the new bean.
        this.infoBean = InfoBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always returns false and field changes never
        // cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter that runs during this
            // pass raises fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoBeanComment_number = null;
        java.lang.String infoBeanNick_name = null;
        java.lang.String infoBeanContent = null;
        boolean androidTextTextUtilsIsEmptyInfoBeanPicInfoBeanPicJavaLangObjectNull = false;
        java.lang.String infoBeanPic = null;
        java.lang.String infoBeanTitle = null;
        java.lang.String infoBeanCreate_time = null;
        int infoBeanPicAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        com.sylevo.cp365.caibodata.CrazyInfoPostList.InfoBean infoBean = this.infoBean;

        if ((dirtyFlags & 0x3L) != 0) {

                if (infoBean != null) {
                    // read infoBean.comment_number
                    infoBeanComment_number = infoBean.getComment_number();
                    // read infoBean.nick_name
                    infoBeanNick_name = infoBean.getNick_name();
                    // read infoBean.content
                    infoBeanContent = infoBean.getContent();
                    // read infoBean.pic
                    infoBeanPic = infoBean.getPic();
                    // read infoBean.title
                    infoBeanTitle = infoBean.getTitle();
                    // read infoBean.create_time
                    infoBeanCreate_time = infoBean.getCreate_time();
                }


                // read android.text.TextUtils.isEmpty(infoBean.pic)
                androidTextTextUtilsIsEmptyInfoBeanPicInfoBeanPicJavaLangObjectNull = android.text.TextUtils.isEmpty(infoBeanPic);
            if((dirtyFlags & 0x3L) != 0) {
                // TextUtils.isEmpty is true for null or a zero-length string: pic null or "" gives
                // View.GONE, and pic "a.jpg" gives View.VISIBLE.
                if(androidTextTextUtilsIsEmptyInfoBeanPicInfoBeanPicJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read android.text.TextUtils.isEmpty(infoBean.pic) ? View.GONE : View.VISIBLE
                infoBeanPicAndroidViewViewGONEAndroidViewViewVISIBLE = androidTextTextUtilsIsEmptyInfoBeanPicInfoBeanPicJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, infoBeanNick_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentNumber, infoBeanComment_number);
            // Content goes through HtmlBindingAdapter.setHtml, not setText like the other text
            // fields.
            com.sylevo.cp365.binding.HtmlBindingAdapter.setHtml(this.content, infoBeanContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTime, infoBeanCreate_time);
            // loadImage receives the same pic value that decides visibility, so it is called even
            // for a picture about to be hidden.
            com.sylevo.cp365.binding.ImageBindingAdapters.loadImage(this.picImage, infoBeanPic);
            this.picImage.setVisibility(infoBeanPicAndroidViewViewGONEAndroidViewViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoBeanTitle);
        }
    }

    public static CircleListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not "layout/item_circlelist_0", including an untagged one, throws
        // RuntimeException before a binding is built.
        if (!"layout/item_circlelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): infoBean
        flag 1 (0x2L): null
        flag 2 (0x4L): android.text.TextUtils.isEmpty(infoBean.pic) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): android.text.TextUtils.isEmpty(infoBean.pic) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
