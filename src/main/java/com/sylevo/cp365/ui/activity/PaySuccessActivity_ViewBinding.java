/*
 * Wires PaySuccessActivity to its layout: five view fields are assigned, and three views get click
 * listeners that call the activity's handlers. unbind undoes both.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The click targets are kept in fields so that unbind can detach their listeners.
   */
  private View viewTvNumber;
  private View viewTreasureRecord;
  private View viewTreasureContinue;

  public PaySuccessActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout,
    // naming the field or method in the message.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // tv_number is both a field and a click target, so it is found once and then cast for the
    // field.
    viewTvNumber = Utils.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'goToTeasureNumber'");
    target.mTvNumber = Utils.castView(viewTvNumber, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap does not open the screen twice.
    viewTvNumber.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTeasureNumber(v);
      }
    });
    viewTreasureRecord = Utils.findRequiredView(source, R.id.btn_treasure_record, "method 'goToTreasureRecord'");
    viewTreasureRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTreasureRecord(v);
      }
    });
    viewTreasureContinue = Utils.findRequiredView(source, R.id.btn_treasure_continue, "method 'goToContinue'");
    viewTreasureContinue.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToContinue(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() runs, and the fields below are cleared through
    // this local copy.
    T target = this.target;

    super.unbind();

    target.mTvTips = null;
    target.mLine = null;
    target.mTvTitle = null;
    target.mTvCount = null;
    target.mTvNumber = null;

    // Removing the listeners drops their references to the activity before the view references are
    // released.
    viewTvNumber.setOnClickListener(null);
    viewTvNumber = null;
    viewTreasureRecord.setOnClickListener(null);
    viewTreasureRecord = null;
    viewTreasureContinue.setOnClickListener(null);
    viewTreasureContinue = null;
  }
}
