/*
 * Wires the tappable rows of the screen tagged layout/activity_sport_release_0 to a
 * SportReleaseActivity.ClickHandler and resolves 49 views by slot. The constructor maps the views
 * with mapBindings, creates thirteen callback listeners that each hold an id from 1 to 13, and
 * calls invalidateAll. The first executeBindings then attaches each listener to the tagged view
 * whose slot equals its id. A tap comes back through _internalCallbackOnClick, which reads the
 * current handler and calls the method chosen by that id. setHandler only stores the handler,
 * because listeners look it up on every tap, and dirtyFlags under a lock on the binding tracks
 * pending work.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.view.PickerView;
import com.sylevo.caibo.R;
import com.sylevo.cp365.ui.activity.SportReleaseActivity;

/**
 * Being the callback listener lets one method, _internalCallbackOnClick, serve all thirteen click
 * listeners, which pass back their fixed id and the clicked view.
 */
public class SportReleaseBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 14–48 of the binding array. Slots 0–13 hold the views found by tag,
     * so new entries must avoid 0–13 and stay below the count of 49 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.kind_tv, 14);
        sViewsWithIds.put(R.id.time_one_tv, 15);
        sViewsWithIds.put(R.id.play_one_tv, 16);
        sViewsWithIds.put(R.id.play_basketball_tv, 17);
        sViewsWithIds.put(R.id.match_one_title_layout, 18);
        sViewsWithIds.put(R.id.league_one_tv, 19);
        sViewsWithIds.put(R.id.match_one_tv, 20);
        sViewsWithIds.put(R.id.result_one_layout, 21);
        sViewsWithIds.put(R.id.odds_win_one, 22);
        sViewsWithIds.put(R.id.odds_deuce_one, 23);
        sViewsWithIds.put(R.id.odds_lose_one, 24);
        sViewsWithIds.put(R.id.basketball_result_layout, 25);
        sViewsWithIds.put(R.id.basketball_result_left, 26);
        sViewsWithIds.put(R.id.basketball_result_middle, 27);
        sViewsWithIds.put(R.id.basketball_result_right, 28);
        sViewsWithIds.put(R.id.match_two_info_layout, 29);
        sViewsWithIds.put(R.id.league_two_tv, 30);
        sViewsWithIds.put(R.id.match_two_tv, 31);
        sViewsWithIds.put(R.id.odds_win_two, 32);
        sViewsWithIds.put(R.id.odds_deuce_two, 33);
        sViewsWithIds.put(R.id.odds_lose_two, 34);
        sViewsWithIds.put(R.id.title_layout, 35);
        sViewsWithIds.put(R.id.title_edit, 36);
        sViewsWithIds.put(R.id.reason_layout, 37);
        sViewsWithIds.put(R.id.reason_edit, 38);
        sViewsWithIds.put(R.id.price_tv, 39);
        sViewsWithIds.put(R.id.discount_tv, 40);
        sViewsWithIds.put(R.id.refund_layout, 41);
        sViewsWithIds.put(R.id.refund_check, 42);
        sViewsWithIds.put(R.id.expert_hint, 43);
        sViewsWithIds.put(R.id.picker_layout, 44);
        sViewsWithIds.put(R.id.release_picker, 45);
        sViewsWithIds.put(R.id.one, 46);
        sViewsWithIds.put(R.id.pickerView, 47);
        sViewsWithIds.put(R.id.submit_button, 48);
    }

    /**
     * Read on each tap rather than at bind time, so it can be set or replaced after the listeners
     * are attached; while it is null every tap is ignored.
     */
    private SportReleaseActivity.ClickHandler handler;
    public final LinearLayout basketballResultLayout;
    public final CheckBox basketballResultLeft;
    public final TextView basketballResultMiddle;
    public final TextView matchLabel;
    public final TextView submitButton;
    public final CheckBox basketballResultRight;
    public final TextView pickTimeTv;
    public final LinearLayout playOneLayout;
    public final TextView discountTv;
    public final TextView expertHint;
    public final LinearLayout timeOneLayout;
    public final TextView kindTv;
    public final LinearLayout kindLayout;
    public final TextView leagueOneTv;
    public final LinearLayout timeLayout;
    public final TextView leagueTwoTv;
    public final LinearLayout playLayout;
    public final LinearLayout matchOneTitleLayout;
    public final TextView matchOneTv;
    public final LinearLayout matchTwoInfoLayout;
    public final LinearLayout timeTwoLayout;
    public final TextView matchTwoTv;
    public final CheckBox oddsDeuceOne;
    public final CheckBox oddsDeuceTwo;
    public final CheckBox oddsLoseOne;
    public final CheckBox oddsLoseTwo;
    public final CheckBox oddsWinOne;
    public final CheckBox oddsWinTwo;
    public final View oneView;
    public final RelativeLayout pickerLayout;
    public final PickerView pickerView;
    public final LinearLayout kindTwoLayout;
    public final TextView playBasketballTv;
    public final LinearLayout playTwoLayout;
    public final TextView playOneTv;
    public final LinearLayout dateLayout;
    public final TextView priceTv;
    public final EditText reasonEdit;
    public final LinearLayout reasonLayout;
    public final CheckBox refundCheck;
    public final RelativeLayout refundLayout;
    public final RelativeLayout releasePicker;
    public final LinearLayout resultOneLayout;
    public final TextView resultTv;
    public final TextView sportTv;
    public final LinearLayout sportsLayout;
    public final TextView timeOneTv;
    public final EditText titleEdit;
    public final LinearLayout titleLayout;
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 records a handler change and bit 0x2 a full rebind, and only 0x2 makes
     * executeBindings attach listeners. The -1 start is replaced by 0x2 in the constructor.
     */
    private long dirtyFlags = -1;
    /**
     * The field number and the callback id differ, e.g. clickListener3 carries id 12; only the id
     * decides which handler method a tap reaches.
     */
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener6;
    private final android.view.View.OnClickListener clickListener7;
    private final android.view.View.OnClickListener clickListener8;
    private final android.view.View.OnClickListener clickListener9;
    private final android.view.View.OnClickListener clickListener10;
    private final android.view.View.OnClickListener clickListener11;
    private final android.view.View.OnClickListener clickListener12;
    private final android.view.View.OnClickListener clickListener13;

    public SportReleaseBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange handles no ids.
        super(bindingComponent, root, 0);
        // 49 is one past the highest slot in use (submitButton at 48). A smaller count would leave
        // the higher slots out of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds);
        // Each cast must match the widget type at that slot in the inflated layout; a different
        // widget throws ClassCastException while the binding is built.
        this.basketballResultLayout = (LinearLayout) bindings[25];
        this.basketballResultLeft = (CheckBox) bindings[26];
        this.basketballResultMiddle = (TextView) bindings[27];
        this.basketballResultRight = (CheckBox) bindings[28];
        // Slots 0–13 are the views found by tag, and each has that tag cleared once resolved;
        // slots 1–13 are exactly the views that receive click listeners.
        this.pickTimeTv = (TextView) bindings[12];
        this.pickTimeTv.setTag(null);
        this.playOneLayout = (LinearLayout) bindings[10];
        this.playOneLayout.setTag(null);
        this.discountTv = (TextView) bindings[40];
        this.expertHint = (TextView) bindings[43];
        this.timeOneLayout = (LinearLayout) bindings[1];
        this.timeOneLayout.setTag(null);
        this.kindTv = (TextView) bindings[14];
        this.kindLayout = (LinearLayout) bindings[5];
        this.kindLayout.setTag(null);
        this.leagueOneTv = (TextView) bindings[19];
        // The activity shows kindTwoLayout for 篮彩 only, as the basketball play row (slot 7, whose
        // tap picks the basketball play); slot 4 is the picker's confirm, which stays shown.
        this.timeLayout = (LinearLayout) bindings[4];
        this.timeLayout.setTag(null);
        this.leagueTwoTv = (TextView) bindings[30];
        this.playLayout = (LinearLayout) bindings[6];
        this.playLayout.setTag(null);
        this.matchOneTitleLayout = (LinearLayout) bindings[18];
        this.matchOneTv = (TextView) bindings[20];
        this.matchTwoInfoLayout = (LinearLayout) bindings[29];
        this.timeTwoLayout = (LinearLayout) bindings[8];
        this.timeTwoLayout.setTag(null);
        this.matchTwoTv = (TextView) bindings[31];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oddsDeuceOne = (CheckBox) bindings[23];
        this.oddsDeuceTwo = (CheckBox) bindings[33];
        this.oddsLoseOne = (CheckBox) bindings[24];
        this.oddsLoseTwo = (CheckBox) bindings[34];
        this.oddsWinOne = (CheckBox) bindings[22];
        this.oddsWinTwo = (CheckBox) bindings[32];
        this.oneView = (View) bindings[46];
        this.pickerLayout = (RelativeLayout) bindings[44];
        this.pickerView = (PickerView) bindings[47];
        this.kindTwoLayout = (LinearLayout) bindings[7];
        this.kindTwoLayout.setTag(null);
        this.playBasketballTv = (TextView) bindings[17];
        this.playTwoLayout = (LinearLayout) bindings[3];
        this.playTwoLayout.setTag(null);
        this.playOneTv = (TextView) bindings[16];
        this.dateLayout = (LinearLayout) bindings[9];
        this.dateLayout.setTag(null);
        this.priceTv = (TextView) bindings[39];
        this.reasonEdit = (EditText) bindings[38];
        this.reasonLayout = (LinearLayout) bindings[37];
        this.refundCheck = (CheckBox) bindings[42];
        this.refundLayout = (RelativeLayout) bindings[41];
        this.releasePicker = (RelativeLayout) bindings[45];
        this.resultOneLayout = (LinearLayout) bindings[21];
        this.resultTv = (TextView) bindings[11];
        this.resultTv.setTag(null);
        this.sportTv = (TextView) bindings[13];
        this.sportTv.setTag(null);
        this.sportsLayout = (LinearLayout) bindings[2];
        this.sportsLayout.setTag(null);
        this.timeOneTv = (TextView) bindings[15];
        this.titleEdit = (EditText) bindings[36];
        this.titleLayout = (LinearLayout) bindings[35];
        // The label between the two basketball choices, as the activity calls it.
        this.matchLabel = this.basketballResultMiddle;
        // This binding attaches no listener to this view; onSubmit is reached through callback id
        // 2, which executeBindings puts on sportsLayout.
        this.submitButton = (TextView) bindings[48];
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // listeners
        this.clickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.clickListener2 = new android.databinding.generated.callback.OnClickListener(this, 8);
        this.clickListener3 = new android.databinding.generated.callback.OnClickListener(this, 12);
        this.clickListener4 = new android.databinding.generated.callback.OnClickListener(this, 7);
        this.clickListener5 = new android.databinding.generated.callback.OnClickListener(this, 13);
        this.clickListener6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        this.clickListener7 = new android.databinding.generated.callback.OnClickListener(this, 10);
        this.clickListener8 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.clickListener9 = new android.databinding.generated.callback.OnClickListener(this, 11);
        this.clickListener10 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.clickListener11 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.clickListener12 = new android.databinding.generated.callback.OnClickListener(this, 9);
        this.clickListener13 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches all thirteen listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, so after setHandler the binding reports pending work even though
        // executeBindings will change nothing.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 20 is the only one taken. A value for it that is not a ClickHandler fails
        // the cast with ClassCastException, and any other id returns false.
        switch(variableId) {
            case 20 :
                setHandler((com.sylevo.cp365.ui.activity.SportReleaseActivity.ClickHandler) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only bit 0x1 is set, which executeBindings does not test, so no listener is reattached; none
     * needs to be, because each tap reads this.handler afresh.
     */
    public void setHandler(com.sylevo.cp365.ui.activity.SportReleaseActivity.ClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 20 changed, before the rebind is
        // requested.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can trigger a rebind here, so false is returned for
        // every id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing under the lock lets a concurrent setHandler set fresh bits and
        // schedule its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sylevo.cp365.ui.activity.SportReleaseActivity.ClickHandler handler = this.handler;
        // This block runs only with the full-rebind bit, normally once after construction or after
        // a later invalidateAll; a pass caused by setHandler alone skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            // event handler
            this.pickTimeTv.setOnClickListener(clickListener3);
            this.playOneLayout.setOnClickListener(clickListener7);
            this.timeOneLayout.setOnClickListener(clickListener1);
            this.kindLayout.setOnClickListener(clickListener8);
            this.timeLayout.setOnClickListener(clickListener10);
            this.playLayout.setOnClickListener(clickListener6);
            this.timeTwoLayout.setOnClickListener(clickListener2);
            this.kindTwoLayout.setOnClickListener(clickListener4);
            this.playTwoLayout.setOnClickListener(clickListener11);
            this.dateLayout.setOnClickListener(clickListener12);
            this.resultTv.setOnClickListener(clickListener9);
            this.sportTv.setOnClickListener(clickListener5);
            this.sportsLayout.setOnClickListener(clickListener13);
        }
        return;
    }

    public static SportReleaseBinding bindSportRelease(View view, DataBindingComponent bindingComponent) {
        // Rejects a root view without this layout's marker tag, for example one inflated from
        // another layout, with a RuntimeException that names the tag it found.
        if (!"layout/activity_sport_release_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        SportReleaseBinding binding = new SportReleaseBinding(bindingComponent, view);
        return binding;
    }

    /**
     * Called by every callback listener with its fixed id; the id alone selects the handler
     * method, and the clicked view argument is not used.
     */
    @Override
    public final void _internalCallbackOnClick(int clickViewId, View callbackArg_0) {
        // localize variables for thread safety
        com.sylevo.cp365.ui.activity.SportReleaseActivity.ClickHandler handler = this.handler;
        // With a null handler every case is a no-op, and an id outside 1–13 matches no case, so
        // such a tap is silently ignored.
        boolean handlerJavaLangObjectNull = (handler) == (null);
        switch (clickViewId) {
            case 1:
            if (handlerJavaLangObjectNull) { } else { handler.onLotteryClick(); }
            break;
            case 8:
            if (handlerJavaLangObjectNull) { } else { handler.onDateClick(); }
            break;
            case 12:
            if (handlerJavaLangObjectNull) { } else { handler.onPlayClick(); }
            break;
            case 7:
            if (handlerJavaLangObjectNull) { } else { handler.onResultClick(); }
            break;
            case 13:
            if (handlerJavaLangObjectNull) { } else { handler.onLeagueClick(); }
            break;
            case 6:
            if (handlerJavaLangObjectNull) { } else { handler.onMatchClick(); }
            break;
            case 10:
            if (handlerJavaLangObjectNull) { } else { handler.onSecondLeagueClick(); }
            break;
            case 5:
            if (handlerJavaLangObjectNull) { } else { handler.onSecondMatchClick(); }
            break;
            case 11:
            if (handlerJavaLangObjectNull) { } else { handler.onBasketableOpen(); }
            break;
            case 4:
            if (handlerJavaLangObjectNull) { } else { handler.onOpenExpertHint(); }
            break;
            case 3:
            if (handlerJavaLangObjectNull) { } else { handler.onPriceClick(); }
            break;
            case 9:
            if (handlerJavaLangObjectNull) { } else { handler.onDiscountClick(); }
            break;
            case 2:
            if (handlerJavaLangObjectNull) { } else { handler.onSubmit(); }
            break;
        }
    }

}
