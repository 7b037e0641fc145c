/*
 * Backs the person-center screen: it shows the account text, hides the VIP title when the nickname
 * is "1", and sends taps on thirteen views to a PersonCenterActionListener. Each tappable view
 * gets an OnClickListener that carries a fixed source id and calls back into
 * _internalCallbackOnClick. That method reads the current listener and calls the matching action.
 * Dirty bits follow the two variables: 1 for the listener, 2 for personCenter, and 4 for a full
 * invalidate. executeBindings uses mask 6 to refresh the text and visibility, but attaches the
 * click listeners only on a full pass. A later listener still takes effect, because each tap reads
 * the field at click time.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.PersonCenter;
import com.sylevo.cp365.ui.fragment.SportsPersonCenterFragment.PersonCenterActionListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentSportsPersonCenterBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView accountNameText;
    public final LinearLayout accountLayout;
    private final TextView accountText;
    /**
     * Thirteen click listeners, one per source id from 1 to 13; each is created once in the
     * constructor and never replaced.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener10;
    private final View.OnClickListener clickListener11;
    private final View.OnClickListener clickListener12;

    private final View.OnClickListener clickListener13;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener7;

    private final View.OnClickListener clickListener8;
    private final View.OnClickListener clickListener9;
    public final Button btnCancel;
    public final ImageView imgCrown;

    public final ImageView imgGoConfirm;
    public final ImageView imgMyCard;
    public final ImageView imgMyCollection;
    public final ImageView imgMyGold;
    public final ImageView imgRewardInfo;
    public final ImageView imgRightArrow;
    public final ImageView imgSettings;
    public final View liveLine;
    public final View expertSpaceView;
    /**
     * Read on every tap rather than at bind time, so replacing it redirects clicks without
     * re-attaching any view listener.
     */
    private PersonCenterActionListener listener;
    public final TextView logoutText;
    /**
     * -1 sets every bit until the constructor's invalidateAll sets the value to 4.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout mingxiLayout;
    public final TextView mingxiText;
    public final TextView myCardsText;
    public final RelativeLayout myCardsLayout;
    public final TextView myCollectionText;
    public final RelativeLayout myCollectionLayout;
    public final TextView myGoldText;
    /**
     * Tapping this layout sends source id 12 to onGoldClick, while tapping myGoldText sends id 11
     * to onMyGoldClick.
     */
    private final RelativeLayout goldLayout;

    /**
     * Only getAccount and getNickname are read from this object; nothing else in it reaches the
     * views.
     */
    private PersonCenter personCenter;
    public final PtrFrameLayout ptrPersonCenter;
    public final TextView readNumText;
    private final LinearLayout rootLayout;
    /**
     * The click target for onVipClick. The visibility rule applies to vipTitleText, not to this
     * layout.
     */
    private final RelativeLayout vipLayout;
    private final TextView vipTitleText;
    public final TextView expertTitleText;
    public final LinearLayout expertTitleLayout;
    public final TextView expertRankText;

    public final RelativeLayout expertEnterLayout;
    public final TextView rewardText;

    public final RelativeLayout headerView;

    public final RelativeLayout loginLayout;
    public final LinearLayout sportsLayout;
    public final TextView settingsText;
    public final TextView sportsNicknameText;


    static {
        sViewsWithIds.put(R.id.ptr_personcenter, 16);
        sViewsWithIds.put(R.id.rl_header_view, 17);
        sViewsWithIds.put(R.id.rl_islogin, 18);
        sViewsWithIds.put(R.id.img_go_confirm, 19);
        sViewsWithIds.put(R.id.ll_expert_title, 20);
        sViewsWithIds.put(R.id.tv_expert_title, 21);
        sViewsWithIds.put(R.id.tv_expert_rank, 22);
        sViewsWithIds.put(R.id.tv_sports_nickname, 23);
        sViewsWithIds.put(R.id.img_crown, 24);
        sViewsWithIds.put(R.id.rl_my_collection, 25);
        sViewsWithIds.put(R.id.img_my_card, 26);
        sViewsWithIds.put(R.id.rl_my_cards, 27);
        sViewsWithIds.put(R.id.img_my_collection, 28);
        sViewsWithIds.put(R.id.mingxi, 29);
        sViewsWithIds.put(R.id.rl_expert_enter, 30);
        sViewsWithIds.put(R.id.btn_cancel, 31);
        sViewsWithIds.put(R.id.img_my_gold, 32);
        sViewsWithIds.put(R.id.tv_read_num, 33);
        sViewsWithIds.put(R.id.live_line, 34);
        sViewsWithIds.put(R.id.img_reward_info, 35);
        sViewsWithIds.put(R.id.img_right_arrow, 36);
        sViewsWithIds.put(R.id.expert_space_view, 37);
    }

    public FragmentSportsPersonCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root. Slots 1 to 15 are found through binding tags, which are cleared
        // with setTag(null) below, and slots 16 to 37 come from the ID table. 38 is one above the
        // highest index.
        Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        // Views at slots 1 to 15 were found through their binding tags and have those tags cleared
        // below; views from the ID table keep their tags.
        this.btnCancel = (Button) bindings[31];
        this.imgCrown = (ImageView) bindings[24];
        this.imgGoConfirm = (ImageView) bindings[19];
        this.imgMyCard = (ImageView) bindings[26];
        this.imgMyCollection = (ImageView) bindings[28];
        this.imgMyGold = (ImageView) bindings[32];
        this.imgRewardInfo = (ImageView) bindings[35];
        this.imgRightArrow = (ImageView) bindings[36];
        this.imgSettings = (ImageView) bindings[1];
        this.imgSettings.setTag(null);
        this.liveLine = (View) bindings[34];
        this.expertSpaceView = (View) bindings[37];
        this.expertTitleLayout = (LinearLayout) bindings[20];
        // The root must be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.goldLayout = (RelativeLayout) bindings[13];
        this.goldLayout.setTag(null);
        this.vipTitleText = (TextView) bindings[14];
        this.vipTitleText.setTag(null);
        this.vipLayout = (RelativeLayout) bindings[5];
        this.vipLayout.setTag(null);
        this.accountText = (TextView) bindings[6];
        this.accountText.setTag(null);
        this.mingxiLayout = (LinearLayout) bindings[29];
        this.ptrPersonCenter = (PtrFrameLayout) bindings[16];
        this.sportsLayout = (LinearLayout) bindings[3];
        this.sportsLayout.setTag(null);
        this.expertEnterLayout = (RelativeLayout) bindings[30];
        this.headerView = (RelativeLayout) bindings[17];
        this.loginLayout = (RelativeLayout) bindings[18];
        this.myCardsLayout = (RelativeLayout) bindings[27];
        this.myCollectionLayout = (RelativeLayout) bindings[25];
        this.accountLayout = (LinearLayout) bindings[4];
        this.accountLayout.setTag(null);
        this.expertRankText = (TextView) bindings[22];
        this.expertTitleText = (TextView) bindings[21];
        this.accountNameText = (TextView) bindings[2];
        this.accountNameText.setTag(null);
        this.myCardsText = (TextView) bindings[7];
        this.myCardsText.setTag(null);
        this.myCollectionText = (TextView) bindings[8];
        this.myCollectionText.setTag(null);
        this.myGoldText = (TextView) bindings[12];
        this.myGoldText.setTag(null);
        this.rewardText = (TextView) bindings[15];
        this.rewardText.setTag(null);
        this.settingsText = (TextView) bindings[10];
        this.settingsText.setTag(null);
        this.mingxiText = (TextView) bindings[9];
        this.mingxiText.setTag(null);
        this.logoutText = (TextView) bindings[11];
        this.logoutText.setTag(null);
        this.readNumText = (TextView) bindings[33];
        this.sportsNicknameText = (TextView) bindings[23];
        setRootTag(root);
        // Each listener holds this binding and its source id, so every tap ends in
        // _internalCallbackOnClick with that id. Creation order does not matter, because the
        // listeners are attached only later, in executeBindings.
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener8 = new OnClickListener(this, 8);
        this.clickListener11 = new OnClickListener(this, 11);
        this.clickListener13 = new OnClickListener(this, 13);
        this.clickListener12 = new OnClickListener(this, 12);
        this.clickListener6 = new OnClickListener(this, 6);
        this.clickListener9 = new OnClickListener(this, 9);
        this.clickListener7 = new OnClickListener(this, 7);
        this.clickListener10 = new OnClickListener(this, 10);
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener5 = new OnClickListener(this, 5);
        // Runs last, so the first executeBindings finds every view and click listener already
        // assigned.
        invalidateAll();
    }

    public static FragmentSportsPersonCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not inflated from this layout, including one with a null tag.
        if ("layout/fragment_sports_personcenter_0".equals(view.getTag())) {
            return new FragmentSportsPersonCenterBinding(bindingComponent, view);
        }

        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The field is read once into a local for each tap, so the null check and the call use the
        // same listener even if setListener runs on another thread between them.
        PersonCenterActionListener listener2 = null;
        PersonCenterActionListener listener1;
        switch (sourceId) {
            // Source 1 is the settings icon, which goes to onSettingsIconClick. The settings text
            // (source 9) goes to a separate method.
            case 1:
                listener1 = this.listener;
                // With no listener set, the tap is silently dropped; this holds for every case
                // below.
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onSettingsIconClick();
                    return;
                }
                return;
            // Source 2 comes from accountNameText.
            case 2:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onAccountNameClick();
                    return;
                }
                return;
            // Source 3 comes from sportsLayout.
            case 3:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onSportsClick();
                    return;
                }
                return;
            // Source 4 comes from accountLayout, the container, while source 2 comes from the name
            // text inside the header.
            case 4:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onAccountClick();
                    return;
                }
                return;
            // Source 5 comes from vipLayout.
            case 5:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onVipClick();
                    return;
                }
                return;
            // Sources 6 and 7 are the card and collection text views.
            case 6:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onMyCardsClick();
                    return;
                }
                return;
            case 7:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onMyCollectionClick();
                    return;
                }
                return;
            // Source 8 comes from mingxiText.
            case 8:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onMingxiClick();
                    return;
                }
                return;
            case 9:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onSettingsTextClick();
                    return;
                }
                return;
            // Source 10 comes from logoutText.
            case 10:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onLogoutClick();
                    return;
                }
                return;
            // Source 11 comes from myGoldText, a separate action from the gold layout at source
            // 12.
            case 11:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onMyGoldClick();
                    return;
                }
                return;
            case 12:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onGoldClick();
                    return;
                }
                return;
            // Source 13 comes from rewardText.
            case 13:
                listener1 = this.listener;
                if (listener1 != null) {
                    listener2 = listener1;
                }
                if (listener2 != null) {
                    listener2.onRewardClick();
                    return;
                }
                return;
            // Ids outside 1 to 13 are never created by the constructor, so they are ignored.
            default:
                return;
        }
    }

    public void setPersonCenter(PersonCenter personCenter) {
        // Stored first so that the rebind requested below reads the new value; a null clears the
        // account text and shows the VIP title.
        this.personCenter = personCenter;
        synchronized (this) {
            // Bit 2 falls inside mask 6, so only the account text and the VIP title visibility are
            // refreshed; the click listeners are left as they are.
            this.mDirtyFlags |= 2;
        }
        // Uses the same id 16 that setVariable routes here.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setListener(PersonCenterActionListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 1 is outside both masks executeBindings tests, so this pass changes no view.
            // That is enough, because clicks read the listener field directly.
            this.mDirtyFlags |= 1;
        }
        // Uses the same id 19 that setVariable routes here.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 16 and 19 are accepted; a value of the wrong type makes the cast throw, and any
        // other id returns false without touching state.
        switch (variableId) {
            case 16:
                setPersonCenter((PersonCenter) variable);
                break;
            case 19:
                setListener((PersonCenterActionListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // These stay null when personCenter is null, so the account text is cleared and the
        // nickname test below is false.
        String personCenterGetNickn = null;
        String personCenterGetAccount = null;
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a set made during this pass
        // schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The listener is read here but not used in this method, since taps read the field
        // themselves.
        PersonCenterActionListener listener = this.listener;
        PersonCenter personCenter = this.personCenter;

        // Defaults to 0, View.VISIBLE, and becomes 8, View.GONE, only for the nickname "1". This
        // local shares its name with the vipLayout field, but its value is applied to
        // vipTitleText.
        int vipLayout = 0;
        boolean personCenterGetNicknameEqualsDstate2 = false;
        // Mask 6 covers a personCenter change (2) and a full invalidate (4). For example, after
        // setPersonCenter alone the flags are 2, and 2 & 6 is 2, so this block runs.
        if ((6 & dirtyFlags) != 0) {
            if (personCenter != null) {
                personCenterGetAccount = personCenter.getAccount();
                personCenterGetNickn = personCenter.getNickname();
            }
            // the VIP title is hidden when the nickname is "1"
            if (personCenterGetNickn != null) {
                // equals needs an exact match, so "1 " or "01" leaves the title visible.
                personCenterGetNicknameEqualsDstate2 = personCenterGetNickn.equals("1");
            }
            if ((6 & dirtyFlags) != 0) {
                if (personCenterGetNicknameEqualsDstate2) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (personCenterGetNicknameEqualsDstate2) {
                vipLayout = 8;
            }
        }
        // Only a full invalidate (bit 4) attaches the listeners. After setPersonCenter or
        // setListener alone, the flags are 2 or 1, and AND with 4 gives 0, so nothing is attached
        // again; the constructor's invalidateAll ensures they are attached once.
        if ((4 & dirtyFlags) != 0) {
            this.imgSettings.setOnClickListener(this.clickListener1);
            this.goldLayout.setOnClickListener(this.clickListener12);
            this.vipLayout.setOnClickListener(this.clickListener5);
            this.sportsLayout.setOnClickListener(this.clickListener3);
            this.accountLayout.setOnClickListener(this.clickListener4);
            this.accountNameText.setOnClickListener(this.clickListener2);
            this.myCardsText.setOnClickListener(this.clickListener6);
            this.myCollectionText.setOnClickListener(this.clickListener7);
            this.myGoldText.setOnClickListener(this.clickListener11);
            this.rewardText.setOnClickListener(this.clickListener13);
            this.settingsText.setOnClickListener(this.clickListener9);
            this.mingxiText.setOnClickListener(this.clickListener8);
            this.logoutText.setOnClickListener(this.clickListener10);
        }
        if ((6 & dirtyFlags) != 0) {
            // Written only under the same mask 6 as the compute block, so these values are never
            // applied before they have been worked out.
            this.vipTitleText.setVisibility(vipLayout);
            TextViewBindingAdapter.setText(this.accountText, personCenterGetAccount);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside mask 6 as well, so a full pass also refreshes the account text
            // and VIP title, using whatever personCenter is set at the time, even null.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any set or invalidate until the next executeBindings clears the flags.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
