/*
 * Connects the fragment's annotated fields and click methods to the views of its inflated layout.
 * The constructor first lets the base binding run, then looks up each required id and casts the
 * view to its field's type. For the six clickable ids it also installs a debouncing listener that
 * forwards to the fragment method and keeps the view in a private field. unbind reverses this: it
 * clears the fragment's view fields and removes each stored listener, so the fragment no longer
 * refers to views from a destroyed layout.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class PersonCenterFragment_ViewBinding<T extends PersonCenterFragment> extends BaseFragment_ViewBinding<T> {
    public PersonCenterFragment_ViewBinding(T target, View source) {
        super(target, source);

        // The lookup throws if the id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.personcenter_tv_balance, "field 'tv_balance'", TextView.class);
        View view;
        // This view backs both a field and a click method, so it is found once, then cast for the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.personcenter_tv_login, "field 'tv_login' and method 'loginClick'");
        target.tv_login = Utils.castView(view, R.id.personcenter_tv_login, "field 'tv_login'", TextView.class);
        // The view is kept so unbind can detach its listener later.
        loginView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClick(p0);
            }
        });
        target.img_header = Utils.findRequiredViewAsType(source, R.id.percentcenter_img_header, "field 'img_header'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.personcenter_tv_record, "field 'tv_record' and method 'recordClick'");
        target.tv_record = Utils.castView(view, R.id.personcenter_tv_record, "field 'tv_record'", TextView.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recordClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personcenter_tv_winrecord, "field 'tv_winrecord' and method 'winRecordClick'");
        target.tv_winrecord = Utils.castView(view, R.id.personcenter_tv_winrecord, "field 'tv_winrecord'", TextView.class);
        winRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.winRecordClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personcenter_tv_address, "field 'tv_address' and method 'addressClick'");
        target.tv_address = Utils.castView(view, R.id.personcenter_tv_address, "field 'tv_address'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressClick(p0);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.percentcenter_tv_name, "field 'tv_name'", TextView.class);
        target.tv_accountbalance = Utils.findRequiredViewAsType(source, R.id.personcenter_tv_accountbalance, "field 'tv_accountbalance'", TextView.class);
        // FAQ and exchange have click methods but no fields, so only the view holding the listener
        // is stored.
        view = Utils.findRequiredView(source, R.id.personcenter_tv_faq, "method 'doFaq'");
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doFaq(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personcenter_tv_exchange, "method 'doExchange'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doExchange(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, and the fragment's fields are cleared through
        // that copy after the base class has unbound its own part.
        T target = this.target;
        super.unbind();
        target.tv_balance = null;
        target.tv_login = null;
        target.img_header = null;
        target.tv_record = null;
        target.tv_winrecord = null;
        target.tv_address = null;
        target.tv_name = null;
        target.tv_accountbalance = null;
        // Each listener is removed before its view reference is dropped, so the old view can no
        // longer call into the fragment.
        loginView.setOnClickListener(null);
        loginView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        winRecordView.setOnClickListener(null);
        winRecordView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
    }

    /**
     * There is one private field for each clickable view; constructor and unbind must stay in step
     * with this set.
     */
    private View loginView;

    private View recordView;

    private View winRecordView;

    private View addressView;

    private View faqView;

    private View exchangeView;
}
