/*
 * Binds the login screen's views onto a LoginActivity's fields and clears them again. The
 * constructor lets the base binding run first, then looks each view up in source by resource id
 * through ButterKnife's Utils helpers, which throw when a view is missing or of the wrong class;
 * the quoted field name goes into that error message. unbind runs the base unbind and then sets
 * each field it assigned back to null, so the activity no longer holds the views.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;

/**
 * Generic over the activity type so the base binding works on the same target and a subclass of
 * LoginActivity can be bound with it.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {


    public LoginActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.login_tv_dynamic, "field 'tv_dynamic'", TextView.class);
        // view_dynamic and view_account are bound as plain View through findRequiredView, so no
        // class check is made on them.
        target.view_dynamic = Utils.findRequiredView(source, R.id.login_view_dynamic, "field 'view_dynamic'");
        target.ll_dynamic = Utils.findRequiredViewAsType(source, R.id.login_ll_dynamic, "field 'll_dynamic'", LinearLayout.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.login_tv_account, "field 'tv_account'", TextView.class);
        target.view_account = Utils.findRequiredView(source, R.id.login_view_account, "field 'view_account'");
        target.ll_account = Utils.findRequiredViewAsType(source, R.id.login_ll_account, "field 'll_account'", LinearLayout.class);
        target.ll_dynamicEdit = Utils.findRequiredViewAsType(source, R.id.login_ll_dynamic_edit, "field 'll_dynamicEdit'", LinearLayout.class);
        target.ll_accountEdit = Utils.findRequiredViewAsType(source, R.id.login_ll_account_edit, "field 'll_accountEdit'", LinearLayout.class);
        target.tv_dynamic_notice = Utils.findRequiredViewAsType(source, R.id.login_tv_dynamic_notice, "field 'tv_dynamic_notice'", TextView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.login_tv_agreement, "field 'tv_agreement'", TextView.class);

        // The phone and code inputs are bound as EditTextWithCloseIcon, so the layout must use
        // that custom view at these ids or the type check fails.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'et_phone'",EditTextWithCloseIcon.class);
        target.btn_getCode = Utils.findRequiredViewAsType(source, R.id.login_btn_getCode, "field 'btn_getCode'",Button.class);
        target.et_setCode = Utils.findRequiredViewAsType(source, R.id.login_et_verification, "field 'et_setCode'",EditTextWithCloseIcon.class);
        target.shifoutongyi1 = Utils.findRequiredViewAsType(source, R.id.cb_shifoutongyi1, "field 'shifoutongyi1'",CheckBox.class);
        target.mbtnLogin1 = Utils.findRequiredViewAsType(source, R.id.btn_login1, "field 'mbtnLogin1'",Button.class);

    }


    @Override
    public void unbind() {
        // Kept in a local so the field clearing below does not read this.target after the base
        // unbind has run.
        T target = this.target;
        super.unbind();

        target.tv_dynamic = null;
        target.view_dynamic = null;
        target.ll_dynamic = null;
        target.tv_account = null;
        target.view_account = null;
        target.ll_account = null;
        target.ll_dynamicEdit = null;
        target.ll_accountEdit = null;
        target.tv_dynamic_notice = null;
        target.tv_agreement = null;

        target.et_phone =null;
        target.btn_getCode =null;
        target.et_setCode =null;
        target.shifoutongyi1 = null;
        target.mbtnLogin1 = null;
    }
}
