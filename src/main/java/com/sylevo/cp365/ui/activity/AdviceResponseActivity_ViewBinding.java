/*
 * Looks up the three feedback views in the inflated layout and assigns them to the activity's
 * fields, then nulls those fields again on unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class AdviceResponseActivity_ViewBinding<T extends AdviceResponseActivity> extends BaseActivity_ViewBinding<T> {
  public AdviceResponseActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mEtAdaviceRes = Utils.findRequiredViewAsType(source, R.id.et_adviceres, "field 'mEtAdaviceRes'", EditText.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_advice_content, "field 'mLinearLayout'", LinearLayout.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() so the fields can still be cleared after
    // the base class unbinds.
    T target = this.target;
    super.unbind();

    target.mEtAdaviceRes = null;
    target.mLinearLayout = null;
    target.ll_success = null;
  }
}
