/*
 * Looks up the required views of a GenDanAcitivity layout, assigns three of them and a list of
 * eleven rate labels to fields on the activity, and routes clicks on seventeen views to the
 * activity's handler methods. The constructor does all lookup and wiring in one pass, and any
 * missing id or wrong view type stops it with an exception. Each clicked view is also kept in a
 * private field of this binding so that unbind can detach its listener and then drop both the
 * activity's references and the binding's own.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class GenDanAcitivity_ViewBinding<T extends GenDanAcitivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views that carry click listeners are held here only so unbind can reach them again; the six
   * that are not rate labels have no field on the activity at all.
   */
  private View protocolLinkView;

  private View agreeView;

  private View fullPublicView;

  private View halfPublicView;

  /**
   * One field per tv_rate_N label, N from 0 to 10; the same views are also collected into the
   * activity's rateList at the end of the constructor.
   */
  private View rate0View;

  private View rate1View;

  private View rate2View;

  private View rate3View;

  private View rate4View;

  private View rate5View;

  private View rate6View;

  private View rate7View;

  private View rate8View;

  private View rate9View;

  private View rate10View;

  private View tipsView;

  private View nextStepView;

  /**
   * The parent binding runs first, then the lookups in source. findRequiredView and
   * findRequiredViewAsType throw when an id is absent, and the quoted description is used only in
   * that error message. target is final because each anonymous listener captures it.
   */
  public GenDanAcitivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The description says 'gou' while the field is protocolCheckImage; the mismatch only shows up
    // in the error text for a missing view.
    target.protocolCheckImage = Utils.findRequiredViewAsType(source, R.id.xbp_register_register_img_protocal, "field 'gou'", ImageView.class);
    target.tv_trate = Utils.findRequiredViewAsType(source, R.id.tv_trate, "field 'tv_trate'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // One local is reused for every click view: each is looked up, stored in its own field, then
    // given a listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.link_protocl, "method 'goToProtocl'");
    protocolLinkView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run, so a fast double tap calls goToProtocl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProtocl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shifoutongyi, "method 'shifou'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shifou(p0);
      }
    });
    // setFull and setHalf take no arguments, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.rb_full_public, "method 'setFull'");
    fullPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFull();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_half_public, "method 'setHalf'");
    halfPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHalf();
      }
    });
    // All eleven rate labels share one handler; setRate can tell them apart only by the view it
    // receives, so the view argument is passed through.
    view = Utils.findRequiredView(source, R.id.tv_rate_0, "method 'setRate'");
    rate0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to setRate's declared parameter type; the two zeros are
        // the argument positions on each side and appear only in the message if the cast fails.
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_1, "method 'setRate'");
    rate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_2, "method 'setRate'");
    rate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_3, "method 'setRate'");
    rate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_4, "method 'setRate'");
    rate4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_5, "method 'setRate'");
    rate5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_6, "method 'setRate'");
    rate6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_7, "method 'setRate'");
    rate7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_8, "method 'setRate'");
    rate8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_9, "method 'setRate'");
    rate9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_10, "method 'setRate'");
    rate10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRate(Utils.castParam(p0, "doClick", 0, "setRate", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.mylottery_dongjie_imgbtn, "method 'showTips'");
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTips();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'goNext'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext(p0);
      }
    });
    // The rate labels are fetched a second time here, as TextViews, and listed in id order. For
    // example, rateList.get(3) is the tv_rate_3 view whose listener was set above. The list holds
    // eleven entries, index 0 through 10.
    target.rateList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_rate_0, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_1, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_2, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_3, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_4, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_5, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_6, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_7, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_8, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_9, "field 'rateList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_rate_10, "field 'rateList'", TextView.class));
  }

  /**
   * Must run at most once after the constructor: it calls setOnClickListener on the saved views,
   * and after the first call those fields are null.
   */
  @Override
  public void unbind() {
    // Read before super.unbind() so the activity reference is still in hand for the clearing
    // below, whatever the parent does to its own copy.
    T target = this.target;
    super.unbind();

    // Clearing the activity fields stops the activity from pointing at views of a layout that is
    // being torn down.
    target.protocolCheckImage = null;
    target.tv_trate = null;
    target.tvTips = null;
    target.rateList = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds target; nulling the field then drops the binding's own reference.
    protocolLinkView.setOnClickListener(null);
    protocolLinkView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    fullPublicView.setOnClickListener(null);
    fullPublicView = null;
    halfPublicView.setOnClickListener(null);
    halfPublicView = null;
    rate0View.setOnClickListener(null);
    rate0View = null;
    rate1View.setOnClickListener(null);
    rate1View = null;
    rate2View.setOnClickListener(null);
    rate2View = null;
    rate3View.setOnClickListener(null);
    rate3View = null;
    rate4View.setOnClickListener(null);
    rate4View = null;
    rate5View.setOnClickListener(null);
    rate5View = null;
    rate6View.setOnClickListener(null);
    rate6View = null;
    rate7View.setOnClickListener(null);
    rate7View = null;
    rate8View.setOnClickListener(null);
    rate8View = null;
    rate9View.setOnClickListener(null);
    rate9View = null;
    rate10View.setOnClickListener(null);
    rate10View = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
