/*
 * Connects SportsPersonCenterActivity's annotated fields and click handlers to the views under a
 * given source view, and undoes this on unbind. The constructor looks up each required view by id
 * and assigns the typed fields on the target. It also wraps each click handler in a debouncing
 * listener that forwards to the matching activity method. Views that carry a listener are kept in
 * this class's own fields. unbind clears the target's view fields, then removes each kept listener
 * and drops the view.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SportsPersonCenterActivity_ViewBinding<T extends SportsPersonCenterActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View viewSportsHeader;//选择头像
    private View viewLogout;
    private View viewHomeSteps;
    private View viewRecharge;
    private View viewPersonInfo;
    private View viewMyCollection;
    private View viewMyCards;
    private View viewTvCards;
    private View viewTvCollections;
    private View viewApplyMedia;

    public SportsPersonCenterActivity_ViewBinding(final T target, View source) {

        // The superclass binding runs before any of this class's fields are set.
        super(target, source);
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type, so a layout change shows up at bind time.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_personcenter, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_sports_balance, "field 'mTvBalance'", TextView.class);
        View view;
        // The avatar is both a field and a click target, so it is looked up once, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_sports_header, "field 'cimg_header' and method 'changeHeader'");
        target.cimg_header = Utils.castView(view, R.id.img_sports_header, "field 'cimg_header'", ImageView.class);
        viewSportsHeader = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has
        // been handled, so a double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeHeader(p0);
            }
        });
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_sports_nickname, "field 'mNickName'", TextView.class);
        target.mTvHomeStep = Utils.findRequiredViewAsType(source, R.id.tv_home_step, "field 'mTvHomeStep'", TextView.class);
        target.mTvHomeCal = Utils.findRequiredViewAsType(source, R.id.tv_home_cal, "field 'mTvHomeCal'", TextView.class);
        target.mTvHomeFat = Utils.findRequiredViewAsType(source, R.id.tv_home_fat, "field 'mTvHomeFat'", TextView.class);
        target.tvClientInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_center_info, "field 'tvClientInfo'", TextView.class);
        // Views bound only for clicks are not assigned to the target; the description names the
        // method for the lookup error.
        view = Utils.findRequiredView(source, R.id.tv_pc_logout, "method 'logOut'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logOut(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_home_steps, "method 'goToSteps'");
        viewHomeSteps = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSteps(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_to_recharge, "method 'goToRecharge'");
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToRecharge(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_info, "method 'goToPersonInfo'");
        viewPersonInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPersonInfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_collection, "method 'goCollection'");
        viewMyCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // goCollection takes no view argument, so the clicked view is not passed on.
                target.goCollection();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_cards, "method 'goCards'");
        viewMyCards = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCards();
            }
        });
        view = Utils.findRequiredView(source, R.id.personcenter_tv_cards, "method 'goCard'");
        viewTvCards = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.personcenter_tv_collections, "method 'goCollections'");
        viewTvCollections = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCollections();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_media, "method 'applyMedia'");
        viewApplyMedia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.applyMedia(p0);
            }
        });
    }
 @Override
 public void unbind(){
    // The target is read into a local before super.unbind() runs, and every clear below goes
    // through that local.
    T target= this.target;
    super.unbind();
    // Nulling the view fields releases the activity's references to the view tree.
    target.mPtrFrameLayout=null;
    target.mTvBalance=null;
    target.cimg_header=null;
    target.mNickName=null;
    target.mTvHomeStep=null;
    target.mTvHomeCal=null;
    target.mTvHomeFat=null;
    target.tvClientInfo=null;
    // Removing each listener stops later clicks from reaching the activity methods once the
    // binding is gone.
    viewSportsHeader.setOnClickListener(null);
    viewSportsHeader = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewHomeSteps.setOnClickListener(null);
    viewHomeSteps = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewPersonInfo.setOnClickListener(null);
    viewPersonInfo = null;
    viewMyCollection.setOnClickListener(null);
    viewMyCollection = null;
    viewMyCards.setOnClickListener(null);
    viewMyCards = null;
    viewTvCards.setOnClickListener(null);
    viewTvCards = null;
    viewTvCollections.setOnClickListener(null);
    viewTvCollections = null;
    viewApplyMedia.setOnClickListener(null);
    viewApplyMedia = null;
    }
}
