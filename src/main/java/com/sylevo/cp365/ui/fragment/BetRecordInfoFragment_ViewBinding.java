/*
 * Binds the bet record detail fragment's views from an inflated layout. The constructor looks up
 * each required view by id and stores it on a fragment field. It also attaches debounced click
 * listeners to three question-mark icons, and each listener forwards to a handler method on the
 * fragment. The three clickable views are kept in this binding so unbind can detach their
 * listeners. unbind clears every fragment field after the base binding's unbind has run, so the
 * fragment must not touch these views afterwards.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class BetRecordInfoFragment_ViewBinding<T extends BetRecordInfoFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Held so unbind can remove this icon's listener; the same icon is also exposed to the
     * fragment as a field.
     */
    private View commissionQuestionMarkView;
    /**
     * Bound only for its click handler, so the fragment has no field for this icon and this
     * reference is the only handle on it.
     */
    private View winAmountQuestionMarkView;
    private View commissionAmountQuestionMarkView;

    /**
     * Each findRequiredView lookup throws if the id is absent from source. A layout that drops any
     * of these ids therefore fails here, when the view is bound, rather than later with a null
     * field.
     */
    public BetRecordInfoFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.ll_followbet = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_followbet, "field 'll_followbet'", LinearLayout.class);
        target.tv_followbet_lotterynameandplayway = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_lotterynameandplayway, "field 'tv_followbet_lotterynameandplayway'", TextView.class);
        target.tv_followbet_nickname = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_nickname, "field 'tv_followbet_nickname'", TextView.class);
        target.tv_followbet_privacy = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_privacy, "field 'tv_followbet_privacy'", TextView.class);
        target.tv_followbet_commission = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_commission, "field 'tv_followbet_commission'", TextView.class);
        // The view is looked up once untyped and then cast, because the same instance serves both
        // as a typed fragment field and as the click target stored below.
        View view = Utils.findRequiredView(source, R.id.betrecordinfo_followbet_img_commission_questionmark, "field 'img_followbet_commission_questionmark' and method 'doCommissionQuestionMarkClicked'");
        target.img_followbet_commission_questionmark = Utils.castView(view, R.id.betrecordinfo_followbet_img_commission_questionmark, "field 'img_followbet_commission_questionmark'", ImageView.class);
        commissionQuestionMarkView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doCommissionQuestionMarkClicked(v);
            }
        });
        target.tv_followbet_multiple = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_multiple, "field 'tv_followbet_multiple'", TextView.class);
        target.tv_followbet_betwayandchuanfa = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_betwayandchuanfa, "field 'tv_followbet_betwayandchuanfa'", TextView.class);
        target.tv_followbet_selfbuymoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_selfbuymoney, "field 'tv_followbet_selfbuymoney'", TextView.class);
        target.tv_followbet_winmoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_winmoney, "field 'tv_followbet_winmoney'", TextView.class);
        target.ll_followbet_winmoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_ll_winmoney, "field 'll_followbet_winmoney'", LinearLayout.class);
        target.ll_followmoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_ll_followmoney, "field 'll_followmoney'", LinearLayout.class);
        target.ll_followcount = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_ll_followcount, "field 'll_followcount'", LinearLayout.class);
        target.ll_selffollowamount = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_ll_selffollowamount, "field 'll_selffollowamount'", LinearLayout.class);
        target.tv_selffollowamount = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_selffollowamount, "field 'tv_selffollowamount'", TextView.class);
        target.ll_selfbuymoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_ll_selfbuymoney, "field 'll_selfbuymoney'", LinearLayout.class);
        target.tv_followbet_followcount = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_followcount, "field 'tv_followbet_followcount'", TextView.class);
        target.tv_followbet_followmoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_followmoney, "field 'tv_followbet_followmoney'", TextView.class);
        target.tv_followbet_commissionmoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_tv_commissionmoney, "field 'tv_followbet_commissionmoney'", TextView.class);
        target.ll_followbet_commissionmoney = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_followbet_ll_commissionmoney, "field 'll_followbet_commissionmoney'", LinearLayout.class);
        // Bound without a type cast, so any widget class with this id is accepted.
        target.headerDivider = Utils.findRequiredView(source, R.id.betrecordinfo_betrecordinfo_header_divider, "field 'headerDivider'");
        target.ll_bonusopttitle = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_bonusopt_title, "field 'll_bonusopttitle'", LinearLayout.class);
        target.ll_bonusoptlist = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_bonusoptlist, "field 'll_bonusoptlist'", LinearLayout.class);
        target.tv_contactmaster = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_tv_contactmaster, "field 'tv_contactmaster'", TextView.class);
        target.ll_basic = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_basic, "field 'll_basic'", LinearLayout.class);
        target.tv_stips = Utils.findRequiredViewAsType(source, R.id.tv_betrecordinfo_stips, "field 'tv_stips'", TextView.class);
        // This icon is only a click target; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.betrecordinfo_followbet_img_winamount_questionmark, "method 'doWinAmountQuestionMarkClicked'");
        winAmountQuestionMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doWinAmountQuestionMarkClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.betrecordinfo_followbet_img_commissionamount_questionmark, "method 'doCommissionAmountQuestionMarkClicked'");
        commissionAmountQuestionMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doCommissionAmountQuestionMarkClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the clearing below does not
        // depend on this.target after the base class has run.
        T target = this.target;
        super.unbind();

        // Nulling these fields drops the fragment's references to the view hierarchy, so fragment
        // code that runs after unbind sees null here.
        target.ll_followbet = null;
        target.tv_followbet_lotterynameandplayway = null;
        target.tv_followbet_nickname = null;
        target.tv_followbet_privacy = null;
        target.tv_followbet_commission = null;
        target.img_followbet_commission_questionmark = null;
        target.tv_followbet_multiple = null;
        target.tv_followbet_betwayandchuanfa = null;
        target.tv_followbet_selfbuymoney = null;
        target.tv_followbet_winmoney = null;
        target.ll_followbet_winmoney = null;
        target.ll_followmoney = null;
        target.ll_followcount = null;
        target.ll_selffollowamount = null;
        target.tv_selffollowamount = null;
        target.ll_selfbuymoney = null;
        target.tv_followbet_followcount = null;
        target.tv_followbet_followmoney = null;
        target.tv_followbet_commissionmoney = null;
        target.ll_followbet_commissionmoney = null;
        target.headerDivider = null;
        target.ll_bonusopttitle = null;
        target.ll_bonusoptlist = null;
        target.tv_contactmaster = null;
        target.ll_basic = null;
        target.tv_stips = null;

        // Clearing each listener releases the anonymous listener that captures target. This block
        // needs the three fields still set, so unbind is meant to run only once per binding.
        commissionQuestionMarkView.setOnClickListener(null);
        commissionQuestionMarkView = null;
        winAmountQuestionMarkView.setOnClickListener(null);
        winAmountQuestionMarkView = null;
        commissionAmountQuestionMarkView.setOnClickListener(null);
        commissionAmountQuestionMarkView = null;
    }
}
