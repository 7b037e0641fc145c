/*
 * Binds the views of the activity_picturelist layout and fills three text views from a
 * PictureList. setPictureList and setListener each store their value, mark a dirty bit and
 * schedule executeBindings. That pass writes the page text, the content and the title. On a full
 * rebind it also attaches the single click callback to infoTextOne. A click comes back through
 * _internalCallbackOnClick to the CommentClickHandler held at that moment.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.TextBindingAdapter;
import com.sylevo.cp365.caibodata.PictureList;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.ui.activity.PictureListActivity;

public class ActivityPicturelistBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot 13. commentText holds the same TextView object, and likeImage, collectImage and
     * shareView likewise share their objects with clickLikeImage, collectionImage and shareImage.
     */
    public final TextView commentNum;
    public final TextView commentText;
    public final ImageView likeImage;
    public final ImageView collectImage;
    public final ImageView shareView;
    public final ImageView clickLikeImage;
    public final ImageView collectionImage;
    public final ImageView shareImage;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Slot 3. It is set only through TextBindingAdapter.setPageText in executeBindings.
     */
    private final TextView pageCountText;
    public final ScrollView contentScroll;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView likeCountText;
    public final TextView infoTextOne;
    public final TextView infoTextTwo;
    public final TextView infoTextThree;
    public final ViewPager pictureViewPager;
    /**
     * Source id 1, the only one. It is attached to infoTextOne, slot 4, on a full rebind.
     */
    @NonNull
    private final View.OnClickListener clickListener;
    /**
     * Read when a click arrives; while it is null, a click does nothing.
     */
    private PictureListActivity.CommentClickHandler listener;
    /**
     * Source of the three texts. When it is null, each of them gets null.
     */
    private PictureList pictureList;
    /**
     * Guarded by this object's lock, except for the constructor's -1L write, which invalidateAll
     * replaces with 4.
     */
    private long dirtyFlags;

    static {
        // Slots 5 to 13 come from ids, and slots 1 to 4 are the views whose tag the constructor
        // clears. The array size 14 is one past the highest slot.
        sViewsWithIds.put(R.id.vp_picturelist, 5);
        sViewsWithIds.put(R.id.sv_piclist_content, 6);
        sViewsWithIds.put(R.id.img_piclist_collection, 7);
        sViewsWithIds.put(R.id.img_piclist_share, 8);
        sViewsWithIds.put(R.id.img_click_like, 9);
        sViewsWithIds.put(R.id.tv_dianzan_count, 10);
        sViewsWithIds.put(R.id.toolbar_actionbar, 11);
        sViewsWithIds.put(R.id.treasuretitle, 12);
        sViewsWithIds.put(R.id.crazy_info_details_commentNum, 13);
    }

    public ActivityPicturelistBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commentNum = (TextView) bindings[13];
        this.clickLikeImage = (ImageView) bindings[9];
        this.collectionImage = (ImageView) bindings[7];
        this.shareImage = (ImageView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageCountText = (TextView) bindings[3];
        // Slots 1 to 4 must exist in the layout, since setTag is called on each of them.
        this.pageCountText.setTag(null);
        this.contentScroll = (ScrollView) bindings[6];
        this.toolbar = (Toolbar) bindings[11];
        this.titleText = (TextView) bindings[12];
        this.likeCountText = (TextView) bindings[10];
        this.infoTextOne = (TextView) bindings[4];
        this.infoTextOne.setTag(null);
        this.infoTextTwo = (TextView) bindings[1];
        this.infoTextTwo.setTag(null);
        this.infoTextThree = (TextView) bindings[2];
        this.infoTextThree.setTag(null);
        this.pictureViewPager = (ViewPager) bindings[5];
        // PictureListActivity reaches the comment, like, collect and share views under these names.
        this.commentText = this.commentNum;
        this.likeImage = this.clickLikeImage;
        this.collectImage = this.collectionImage;
        this.shareView = this.shareImage;
        this.setRootTag(root);
        // Created here but attached only in executeBindings, so no click is reported before the
        // first pass.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Throws a RuntimeException naming the tag found unless the tag is
     * layout/activity_picturelist_0; a null tag throws too.
     */
    @NonNull
    public static ActivityPicturelistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_picturelist_0".equals(view
                .getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view
                    .getTag());

        } else {
            return new ActivityPicturelistBinding(bindingComponent, view);
        }
    }

    /**
     * There is one callback, so the source id is not checked. The handler is copied to a local
     * before the null check, so a concurrent setListener(null) cannot cause a
     * NullPointerException.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        PictureListActivity.CommentClickHandler listener1 = this.listener;
        boolean listenerJavaLangObjectNull1 = listener1 != null;
        if (listenerJavaLangObjectNull1) {
            listener1.onCommentClick();
        }
    }

    /**
     * Marks bit 2 and notifies id 17, the id setVariable maps to this setter. The texts change on
     * the next pass.
     */
    public void setPictureList(@Nullable PictureList PictureList) {
        this.pictureList = PictureList;
        synchronized (this) {
            this.dirtyFlags |= 2;

        }

        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Marks bit 1 and notifies id 20. No branch of executeBindings tests bit 1, so the new
     * listener takes effect at the next click, when the callback reads the field.
     */
    public void setListener(@Nullable PictureListActivity.CommentClickHandler Listener) {
        this.listener = Listener;
        synchronized (this) {
            this.dirtyFlags |= 1;

        }

        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Id 20 goes to setListener and id 17 goes to setPictureList, each cast to its type. Any other
     * id returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 20: {
                this.setListener((PictureListActivity.CommentClickHandler) variable);
            }
            break;
            case 17: {
                this.setPictureList((PictureList) variable);
            }
            break;
            default: {
                variableSet = false;
            }
            break;
        }
        return variableSet;
    }

    /**
     * PictureList is not observed, so changes made inside it show only after setPictureList or
     * invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // Dirty bits: 1 = listener, 2 = picture list, 4 = full rebind.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String pictureListCurrentPage = null;
        String pictureListGetTitle = null;
        String pictureListBeansGetCount = null;
        String pictureListGetContent = null;
        PictureList pictureList1 = null;
        SportsHomeInfo.Beans pictureListBeans = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PictureListActivity.CommentClickHandler listener = this.listener;
        PictureList pictureList = this.pictureList;
        // Mask 6 covers bit 2 and the full-rebind bit 4. For example, setPictureList alone gives
        // 2: 2 & 6 = 2, so the texts are refreshed, while 2 & 4 = 0 leaves the click listener as
        // it is. setListener alone gives 1, which fails both tests.
        if ((dirtyFlags & 6) != 0) {


            pictureList1 = pictureList;
        }
        if ((dirtyFlags & 6) != 0) {


            // A null pictureList leaves the title, content, page and count null, and the three
            // views receive null.
            if (pictureList1 != null) {

                pictureListCurrentPage = pictureList1.getCurrentPage();
                pictureListGetTitle = pictureList1.getTitle();
                pictureListBeans = pictureList1.getBeans();

                pictureListGetContent = pictureList1.getContent();
            }

            // Beans are read only from a non-null list. Null beans leave the count null while the
            // other strings are still set.
            if (pictureListBeans != null) {

                pictureListBeansGetCount = pictureListBeans.getCount();
            }
        }
        if ((dirtyFlags & 6) != 0) {

            // The page text is built from the current page and the beans count. infoTextTwo shows
            // the content and infoTextThree shows the title.
            TextBindingAdapter.setPageText(this.pageCountText, pictureListCurrentPage, pictureListBeansGetCount);
            TextViewBindingAdapter.setText(this.infoTextTwo, pictureListGetContent);
            TextViewBindingAdapter.setText(this.infoTextThree, pictureListGetTitle);
        }
        // Only invalidateAll sets bit 4, so the listener is attached on the first pass and after
        // each full rebind.
        if ((dirtyFlags & 4) != 0) {


            this.infoTextOne.setOnClickListener(this.clickListener);
        }

    }

    /**
     * Replaces the flags with 4 instead of adding it. Because mask 6 also covers bit 4, this one
     * bit refreshes the texts as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
