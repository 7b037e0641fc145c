/*
 * Binds the views of the activity_live layout and routes their clicks to a
 * LiveActivity.LiveControls handler. The constructor fills 90 view slots into fields; the views in
 * slots 0 to 19 are found by tag, and the rest are found through sViewsWithIds. executeBindings
 * then attaches 19 click callbacks, one to each view in slots 1 to 19. A click comes back to
 * _internalCallbackOnClick with the callback's source id, which picks one handler method on
 * whatever handler setHandler last stored. dirtyFlags records pending work under this object's
 * lock: invalidateAll sets bit 2, and bit 2 is what makes the listeners get attached.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ilivesdk.view.AVRootView;
import com.sylevo.cp365.customview.GiftFrameLayout;
import com.sylevo.cp365.suixinbo.customviews.HeartLayout;
import com.sylevo.cp365.ui.activity.LiveActivity;

public class ActivityLiveBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No other binding layouts are included, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Slots 20 to 89 are filled
     * through these ids. Slots 0 to 19 are the views whose tag the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slots 20 to 89: the binding only stores these views for the activity and never sets a
     * listener or data on them.
     */
    public final ImageView advanceCover;
    public final ImageView advanceCoverShadow;
    public final TextView advanceDelete;
    public final LinearLayout advanceLayout;
    public final TextView advanceStart;
    public final TextView advanceStartTimeLive;
    public final AVRootView avRootView;
    public final LinearLayout chatLayout;
    public final RecyclerView chatRecyclerView;
    /**
     * Slot 0, the root of the layout.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    public final GiftFrameLayout giftLayout1;
    public final GiftFrameLayout giftLayout2;
    public final HeartLayout heartLayout;
    public final ImageView hostLeaveIv;
    public final LinearLayout leagueBottomLayout;
    public final ImageView backButton;
    public final RelativeLayout leagueHostColumn;
    public final RelativeLayout leagueMemberColumn;
    public final LinearLayout leagueMoreContent;
    public final ImageView shareButton;
    public final RadioButton leagueRbMatch;
    public final RadioButton leagueRbStatistics;
    public final RadioButton leagueRbText;
    public final RadioGroup leagueRg;
    public final ViewPager leagueViewPager;
    public final ImageView liveCloseButton;
    public final ImageView liveHeadIv;
    /**
     * Slot 1, one of the clicked views. popLineView, in slot 21, is the view registered under the
     * pop_line id.
     */
    public final View popLine;
    public final ImageView cameraSwitchButton;
    public final LinearLayout liveHostBottomLayout;
    public final ImageView flashButton;
    public final RelativeLayout liveHostInfo;
    public final ImageView beautyButton;
    public final ImageView giftButton;
    public final ImageView shareLiveButton;
    public final TextView liveHostnameTv;
    public final ImageButton micButton;
    public final ImageButton cameraButton;
    public final ImageButton msgButton;
    public final ImageButton moreButton;
    public final ImageButton likeButton;
    public final ImageButton sendButton;
    public final LinearLayout liveMemberBottomLayout;
    public final TextView chatSendText;
    public final ImageView chatEmojiButton;
    public final ImageView chatFaceButton;
    public final RecyclerView liveMemberHeadRv;
    public final TextView liveMemberNumTv;
    public final ImageView chatPhotoButton;
    public final Toolbar liveToolbar;
    public final RelativeLayout liveTopinfoLayout;
    public final View makeMsgUpView;
    public final View popLineView;
    public final RelativeLayout rlHeart;
    public final View bombAnchorView;
    public final View bottomSpaceView;
    public final RelativeLayout contentLayout;
    public final GiftFrameLayout firstGiftLayout;
    public final GiftFrameLayout secondGiftLayout;
    public final LinearLayout hostControlLayout;
    public final LinearLayout memberControlLayout;
    public final ImageView hostHeadView;
    public final ImageView hostLeaveView;
    public final TextView hostNameView;
    public final LinearLayout leagueLayout;
    public final ImageView leagueBeautyView;
    public final ImageView leagueGiftView;
    public final LinearLayout leagueHostLayout;
    public final ImageView leagueHostShareView;
    public final ImageView leagueInputView;
    public final LinearLayout leagueMemberLayout;
    public final ImageView leagueMemberShareView;
    public final LinearLayout leagueMoreLayout;
    public final ImageView leagueMoreView;
    public final ImageView leagueNoiseView;
    public final RadioGroup leagueRadioGroup;
    public final LinearLayout matchActionLayout;
    public final RelativeLayout matchCoverLayout;
    public final ImageView matchCoverView;
    public final TextView matchDeleteView;
    public final TextView matchStartView;
    public final TextView matchTimeView;
    public final TextView memberCountView;
    public final LinearLayout memberOnlyLayout;
    public final RecyclerView memberRecyclerView;
    public final LinearLayout messageLayout;
    public final RecyclerView messageRecyclerView;
    public final ImageView noiseView;
    public final View popupAnchorView;
    public final RelativeLayout titleLayout;
    /**
     * Source id 13, attached to flashButton, so a tap there runs showHorseGame.
     */
    @NonNull
    private final View.OnClickListener cameraSwitchListener;
    /**
     * Source id 1, attached to popLine, so a tap there runs praise.
     */
    @NonNull
    private final View.OnClickListener closeHostListener;
    /**
     * Source id 16, attached to chatSendText, so a tap there runs showInput.
     */
    @NonNull
    private final View.OnClickListener leagueViewListener;
    /**
     * Source id 2, attached to liveCloseButton, so a tap there runs closeLive.
     */
    @NonNull
    private final View.OnClickListener backListener;
    /**
     * Source id 14, attached to beautyButton, so a tap there runs toggleNoise.
     */
    @NonNull
    private final View.OnClickListener flashListener;
    /**
     * Source id 18, attached to chatPhotoButton, so a tap there runs onShareClick.
     */
    @NonNull
    private final View.OnClickListener hostLeaveListener;
    /**
     * Source id 17, attached to chatEmojiButton, so a tap there runs showHorseGame.
     */
    @NonNull
    private final View.OnClickListener micListener;
    /**
     * Source id 11, attached to cameraSwitchButton, so a tap there runs showBeauty.
     */
    @NonNull
    private final View.OnClickListener cameraListener;
    /**
     * Source id 12, attached to shareLiveButton, so a tap there runs switchCamera.
     */
    @NonNull
    private final View.OnClickListener beautyListener;
    /**
     * Source id 9, attached to msgButton, so a tap there runs showGift.
     */
    @NonNull
    private final View.OnClickListener msgListener;
    /**
     * Source id 5, attached to cameraButton, so a tap there runs onInputClick.
     */
    @NonNull
    private final View.OnClickListener shareListener;
    /**
     * Source id 10, attached to sendButton, so a tap there runs showShare.
     */
    @NonNull
    private final View.OnClickListener sendListener;
    @NonNull
    private final View.OnClickListener pauseListener;
    /**
     * Source id 7, attached to micButton, so a tap there runs onBeautyClick.
     */
    @NonNull
    private final View.OnClickListener moreListener;
    /**
     * Source id 19, attached to chatFaceButton, so a tap there runs onGiftClick.
     */
    @NonNull
    private final View.OnClickListener likeListener;
    /**
     * Source id 15, attached to giftButton, so a tap there runs onShareClick.
     */
    @NonNull
    private final View.OnClickListener giftListener;
    @NonNull
    private final View.OnClickListener chatFaceListener;
    /**
     * Source id 8, attached to moreButton, so a tap there runs onMoreClick.
     */
    @NonNull
    private final View.OnClickListener chatPhotoListener;
    /**
     * Source id 4, attached to shareButton, so a tap there runs toggleNoise.
     */
    @NonNull
    private final View.OnClickListener emojiListener;
    /**
     * Receives every click callback. It is set through setHandler, or through setVariable with id
     * 20. Its value matters only when a click arrives.
     */
    private LiveActivity.LiveControls handler;
    /**
     * setHandler sets bit 1 and invalidateAll sets bit 2. Every access holds this object's lock
     * except the constructor's first write.
     */
    private long dirtyFlags;

    static {
        // Each slot must stay below the 90 given to mapBindings and must match the index the
        // constructor casts from. A wrong slot gives a ClassCastException or a null field.
        sViewsWithIds.put(com.sylevo.caibo.R.id.av_root_view, 20);
        sViewsWithIds.put(com.sylevo.caibo.R.id.pop_line, 21);
        sViewsWithIds.put(com.sylevo.caibo.R.id.gift_layout1, 22);
        sViewsWithIds.put(com.sylevo.caibo.R.id.gift_layout2, 23);
        sViewsWithIds.put(com.sylevo.caibo.R.id.chat_layout, 24);
        sViewsWithIds.put(com.sylevo.caibo.R.id.chat_recyclerView, 25);
        sViewsWithIds.put(com.sylevo.caibo.R.id.make_msg_up_view, 26);
        sViewsWithIds.put(com.sylevo.caibo.R.id.advance_layout, 27);
        sViewsWithIds.put(com.sylevo.caibo.R.id.advance_cover, 28);
        sViewsWithIds.put(com.sylevo.caibo.R.id.advance_cover_shadow, 29);
        sViewsWithIds.put(com.sylevo.caibo.R.id.advance_start, 30);
        sViewsWithIds.put(com.sylevo.caibo.R.id.advance_start_time_live, 31);
        sViewsWithIds.put(com.sylevo.caibo.R.id.advance_delete, 32);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_toolbar, 33);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_topinfo_layout, 34);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_host_info, 35);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_head_iv, 36);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_hostname_tv, 37);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_member_num_tv, 38);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_member_head_rv, 39);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_more_content, 40);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_bottom_layout, 41);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_rg, 42);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_rb_match, 43);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_rb_text, 44);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_rb_statistics, 45);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_host_column, 46);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_member_column, 47);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_viewPager, 48);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_host_bottom_layout, 49);
        sViewsWithIds.put(com.sylevo.caibo.R.id.live_member_bottom_layout, 50);
        sViewsWithIds.put(com.sylevo.caibo.R.id.rl_heart, 51);
        sViewsWithIds.put(com.sylevo.caibo.R.id.heart_layout, 52);
        sViewsWithIds.put(com.sylevo.caibo.R.id.hostLeaveIv, 53);
        sViewsWithIds.put(com.sylevo.caibo.R.id.bomb_anchor_view, 54);
        sViewsWithIds.put(com.sylevo.caibo.R.id.bottom_space_view, 55);
        sViewsWithIds.put(com.sylevo.caibo.R.id.content_layout, 56);
        sViewsWithIds.put(com.sylevo.caibo.R.id.first_gift_layout, 57);
        sViewsWithIds.put(com.sylevo.caibo.R.id.second_gift_layout, 58);
        sViewsWithIds.put(com.sylevo.caibo.R.id.host_control_layout, 59);
        sViewsWithIds.put(com.sylevo.caibo.R.id.member_control_layout, 60);
        sViewsWithIds.put(com.sylevo.caibo.R.id.host_head_view, 61);
        sViewsWithIds.put(com.sylevo.caibo.R.id.host_leave_view, 62);
        sViewsWithIds.put(com.sylevo.caibo.R.id.host_name_view, 63);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_layout, 64);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_beauty_view, 65);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_gift_view, 66);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_host_layout, 67);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_host_share_view, 68);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_input_view, 69);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_member_layout, 70);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_member_share_view, 71);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_more_layout, 72);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_more_view, 73);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_noise_view, 74);
        sViewsWithIds.put(com.sylevo.caibo.R.id.league_radio_group, 75);
        sViewsWithIds.put(com.sylevo.caibo.R.id.match_action_layout, 76);
        sViewsWithIds.put(com.sylevo.caibo.R.id.match_cover_layout, 77);
        sViewsWithIds.put(com.sylevo.caibo.R.id.match_cover_view, 78);
        sViewsWithIds.put(com.sylevo.caibo.R.id.match_delete_view, 79);
        sViewsWithIds.put(com.sylevo.caibo.R.id.match_start_view, 80);
        sViewsWithIds.put(com.sylevo.caibo.R.id.match_time_view, 81);
        sViewsWithIds.put(com.sylevo.caibo.R.id.member_count_view, 82);
        sViewsWithIds.put(com.sylevo.caibo.R.id.member_only_layout, 83);
        sViewsWithIds.put(com.sylevo.caibo.R.id.member_recycler_view, 84);
        sViewsWithIds.put(com.sylevo.caibo.R.id.message_layout, 85);
        sViewsWithIds.put(com.sylevo.caibo.R.id.message_recycler_view, 86);
        sViewsWithIds.put(com.sylevo.caibo.R.id.noise_view, 87);
        sViewsWithIds.put(com.sylevo.caibo.R.id.popup_anchor_view, 88);
        sViewsWithIds.put(com.sylevo.caibo.R.id.title_layout, 89);
    }

    /**
     * Expects the root of an inflated activity_live layout. Each cast below throws
     * ClassCastException if a slot holds a view of another type.
     */
    public ActivityLiveBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Marks every bit dirty while the fields are filled. invalidateAll at the end overwrites
        // it with 2.
        this.dirtyFlags = -1L;
        // 90 is one more than the highest slot used, 89.
        Object[] bindings = mapBindings(bindingComponent, root, 90, sIncludes, sViewsWithIds);
        // A view in slots 20 and up that is missing from the layout leaves its field null instead
        // of failing here.
        this.advanceCover = (ImageView) bindings[28];
        this.advanceCoverShadow = (ImageView) bindings[29];
        this.advanceDelete = (TextView) bindings[32];
        this.advanceLayout = (LinearLayout) bindings[27];
        this.advanceStart = (TextView) bindings[30];
        this.advanceStartTimeLive = (TextView) bindings[31];
        this.avRootView = (AVRootView) bindings[20];
        this.chatLayout = (LinearLayout) bindings[24];
        this.chatRecyclerView = (RecyclerView) bindings[25];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Slots 0 to 19 are dereferenced by setTag, so each of those views must exist in the
        // layout, or construction throws NullPointerException.
        this.rootLayout.setTag(null);
        this.giftLayout1 = (GiftFrameLayout) bindings[22];
        this.giftLayout2 = (GiftFrameLayout) bindings[23];
        this.heartLayout = (HeartLayout) bindings[52];
        this.hostLeaveIv = (ImageView) bindings[53];
        this.leagueBottomLayout = (LinearLayout) bindings[41];
        this.backButton = (ImageView) bindings[3];
        this.backButton.setTag(null);
        this.leagueHostColumn = (RelativeLayout) bindings[46];
        this.leagueMemberColumn = (RelativeLayout) bindings[47];
        this.leagueMoreContent = (LinearLayout) bindings[40];
        this.shareButton = (ImageView) bindings[4];
        this.shareButton.setTag(null);
        this.leagueRbMatch = (RadioButton) bindings[43];
        this.leagueRbStatistics = (RadioButton) bindings[45];
        this.leagueRbText = (RadioButton) bindings[44];
        this.leagueRg = (RadioGroup) bindings[42];
        this.leagueViewPager = (ViewPager) bindings[48];
        this.liveCloseButton = (ImageView) bindings[2];
        this.liveCloseButton.setTag(null);
        this.liveHeadIv = (ImageView) bindings[36];
        this.popLine = (View) bindings[1];
        this.popLine.setTag(null);
        this.cameraSwitchButton = (ImageView) bindings[11];
        this.cameraSwitchButton.setTag(null);
        this.liveHostBottomLayout = (LinearLayout) bindings[49];
        this.flashButton = (ImageView) bindings[13];
        this.flashButton.setTag(null);
        this.liveHostInfo = (RelativeLayout) bindings[35];
        this.beautyButton = (ImageView) bindings[14];
        this.beautyButton.setTag(null);
        this.giftButton = (ImageView) bindings[15];
        this.giftButton.setTag(null);
        this.shareLiveButton = (ImageView) bindings[12];
        this.shareLiveButton.setTag(null);
        this.liveHostnameTv = (TextView) bindings[37];
        this.micButton = (ImageButton) bindings[7];
        this.micButton.setTag(null);
        this.cameraButton = (ImageButton) bindings[5];
        this.cameraButton.setTag(null);
        this.msgButton = (ImageButton) bindings[9];
        this.msgButton.setTag(null);
        this.moreButton = (ImageButton) bindings[8];
        this.moreButton.setTag(null);
        this.likeButton = (ImageButton) bindings[6];
        this.likeButton.setTag(null);
        this.sendButton = (ImageButton) bindings[10];
        this.sendButton.setTag(null);
        this.liveMemberBottomLayout = (LinearLayout) bindings[50];
        this.chatSendText = (TextView) bindings[16];
        this.chatSendText.setTag(null);
        this.chatEmojiButton = (ImageView) bindings[17];
        this.chatEmojiButton.setTag(null);
        this.chatFaceButton = (ImageView) bindings[19];
        this.chatFaceButton.setTag(null);
        this.liveMemberHeadRv = (RecyclerView) bindings[39];
        this.liveMemberNumTv = (TextView) bindings[38];
        this.chatPhotoButton = (ImageView) bindings[18];
        this.chatPhotoButton.setTag(null);
        this.liveToolbar = (Toolbar) bindings[33];
        this.liveTopinfoLayout = (RelativeLayout) bindings[34];
        this.makeMsgUpView = (View) bindings[26];
        this.popLineView = (View) bindings[21];
        this.rlHeart = (RelativeLayout) bindings[51];
        this.bombAnchorView = (View) bindings[54];
        this.bottomSpaceView = (View) bindings[55];
        this.contentLayout = (RelativeLayout) bindings[56];
        this.firstGiftLayout = (GiftFrameLayout) bindings[57];
        this.secondGiftLayout = (GiftFrameLayout) bindings[58];
        this.hostControlLayout = (LinearLayout) bindings[59];
        this.memberControlLayout = (LinearLayout) bindings[60];
        this.hostHeadView = (ImageView) bindings[61];
        this.hostLeaveView = (ImageView) bindings[62];
        this.hostNameView = (TextView) bindings[63];
        this.leagueLayout = (LinearLayout) bindings[64];
        this.leagueBeautyView = (ImageView) bindings[65];
        this.leagueGiftView = (ImageView) bindings[66];
        this.leagueHostLayout = (LinearLayout) bindings[67];
        this.leagueHostShareView = (ImageView) bindings[68];
        this.leagueInputView = (ImageView) bindings[69];
        this.leagueMemberLayout = (LinearLayout) bindings[70];
        this.leagueMemberShareView = (ImageView) bindings[71];
        this.leagueMoreLayout = (LinearLayout) bindings[72];
        this.leagueMoreView = (ImageView) bindings[73];
        this.leagueNoiseView = (ImageView) bindings[74];
        this.leagueRadioGroup = (RadioGroup) bindings[75];
        this.matchActionLayout = (LinearLayout) bindings[76];
        this.matchCoverLayout = (RelativeLayout) bindings[77];
        this.matchCoverView = (ImageView) bindings[78];
        this.matchDeleteView = (TextView) bindings[79];
        this.matchStartView = (TextView) bindings[80];
        this.matchTimeView = (TextView) bindings[81];
        this.memberCountView = (TextView) bindings[82];
        this.memberOnlyLayout = (LinearLayout) bindings[83];
        this.memberRecyclerView = (RecyclerView) bindings[84];
        this.messageLayout = (LinearLayout) bindings[85];
        this.messageRecyclerView = (RecyclerView) bindings[86];
        this.noiseView = (ImageView) bindings[87];
        this.popupAnchorView = (View) bindings[88];
        this.titleLayout = (RelativeLayout) bindings[89];
        // Records this binding on the root view, where the data binding library looks it up from
        // the view.
        this.setRootTag(root);
        // Each callback holds this binding and one source id, and a click calls
        // _internalCallbackOnClick with that id. The callbacks are only attached in
        // executeBindings, so no click reaches the handler before the first binding pass.
        this.cameraSwitchListener = new android.databinding.generated.callback.OnClickListener(this, 13);
        this.closeHostListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.leagueViewListener = new android.databinding.generated.callback.OnClickListener(this, 16);
        this.backListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.flashListener = new android.databinding.generated.callback.OnClickListener(this, 14);
        this.hostLeaveListener = new android.databinding.generated.callback.OnClickListener(this, 18);
        this.micListener = new android.databinding.generated.callback.OnClickListener(this, 17);
        this.cameraListener = new android.databinding.generated.callback.OnClickListener(this, 11);
        this.beautyListener = new android.databinding.generated.callback.OnClickListener(this, 12);
        this.msgListener = new android.databinding.generated.callback.OnClickListener(this, 9);
        this.shareListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.sendListener = new android.databinding.generated.callback.OnClickListener(this, 10);
        this.pauseListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.moreListener = new android.databinding.generated.callback.OnClickListener(this, 7);
        this.likeListener = new android.databinding.generated.callback.OnClickListener(this, 19);
        this.giftListener = new android.databinding.generated.callback.OnClickListener(this, 15);
        this.chatFaceListener = new android.databinding.generated.callback.OnClickListener(this, 6);
        this.chatPhotoListener = new android.databinding.generated.callback.OnClickListener(this, 8);
        this.emojiListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Sets the flags to 2 and schedules the pass that attaches the listeners.
        this.invalidateAll();
    }

    /**
     * Wraps an already inflated view. Its tag must equal layout/activity_live_0; any other tag,
     * null included, throws a RuntimeException that names the tag found.
     */
    @NonNull
    public static ActivityLiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_live_0".equals(view
                .getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view
                    .getTag());

        } else {
            return new ActivityLiveBinding(bindingComponent, view);
        }
    }

    // Dispatches clicks by the source id each listener was created with.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean handlerJavaLangObjectNull1 = false;
        // The constructor creates ids 1 to 19, and any other id does nothing. Some pairs reach the
        // same method: 3 and 12 call switchCamera, 4 and 14 toggleNoise, 6 and 10 showShare, 13
        // and 17 showHorseGame, 15 and 18 onShareClick.
        switch (sourceId) {
            case 1: {
                // The handler is copied to a local before the null check, so a setHandler(null)
                // from another thread between the check and the call cannot cause a
                // NullPointerException.
                LiveActivity.LiveControls handler1 = this.handler;
                handlerJavaLangObjectNull1 = handler1 != null;
                if (handlerJavaLangObjectNull1) {
                    handler1.praise();
                }

            }
            break;
            case 2: {
                LiveActivity.LiveControls handler2 = this.handler;
                handlerJavaLangObjectNull1 = handler2 != null;
                if (handlerJavaLangObjectNull1) {
                    handler2.closeLive();
                }

            }
            break;
            case 3: {
                LiveActivity.LiveControls handler3 = this.handler;
                handlerJavaLangObjectNull1 = handler3 != null;
                if (handlerJavaLangObjectNull1) {
                    handler3.switchCamera();
                }

            }
            break;
            case 4: {
                LiveActivity.LiveControls handler4 = this.handler;
                handlerJavaLangObjectNull1 = handler4 != null;
                if (handlerJavaLangObjectNull1) {
                    handler4.toggleNoise();
                }

            }
            break;
            case 5: {
                LiveActivity.LiveControls handler5 = this.handler;
                handlerJavaLangObjectNull1 = handler5 != null;
                if (handlerJavaLangObjectNull1) {
                    handler5.onInputClick();
                }

            }
            break;
            case 6: {
                LiveActivity.LiveControls handler6 = this.handler;
                handlerJavaLangObjectNull1 = handler6 != null;
                if (handlerJavaLangObjectNull1) {
                    handler6.showShare();
                }

            }
            break;
            case 7: {
                LiveActivity.LiveControls handler7 = this.handler;
                handlerJavaLangObjectNull1 = handler7 != null;
                if (handlerJavaLangObjectNull1) {
                    handler7.onBeautyClick();
                }

            }
            break;
            case 8: {
                LiveActivity.LiveControls handler8 = this.handler;
                handlerJavaLangObjectNull1 = handler8 != null;
                if (handlerJavaLangObjectNull1) {
                    handler8.onMoreClick();
                }

            }
            break;
            case 9: {
                LiveActivity.LiveControls handler9 = this.handler;
                handlerJavaLangObjectNull1 = handler9 != null;
                if (handlerJavaLangObjectNull1) {
                    handler9.showGift();
                }

            }
            break;
            case 10: {
                LiveActivity.LiveControls handler10 = this.handler;
                handlerJavaLangObjectNull1 = handler10 != null;
                if (handlerJavaLangObjectNull1) {
                    handler10.showShare();
                }

            }
            break;
            case 11: {
                LiveActivity.LiveControls handler11 = this.handler;
                handlerJavaLangObjectNull1 = handler11 != null;
                if (handlerJavaLangObjectNull1) {
                    handler11.showBeauty();
                }

            }
            break;
            case 12: {
                LiveActivity.LiveControls handler12 = this.handler;
                handlerJavaLangObjectNull1 = handler12 != null;
                if (handlerJavaLangObjectNull1) {
                    handler12.switchCamera();
                }

            }
            break;
            case 13: {
                LiveActivity.LiveControls handler13 = this.handler;
                handlerJavaLangObjectNull1 = handler13 != null;
                if (handlerJavaLangObjectNull1) {
                    handler13.showHorseGame();
                }

            }
            break;
            case 14: {
                LiveActivity.LiveControls handler14 = this.handler;
                handlerJavaLangObjectNull1 = handler14 != null;
                if (handlerJavaLangObjectNull1) {
                    handler14.toggleNoise();
                }

            }
            break;
            case 15: {
                LiveActivity.LiveControls handler15 = this.handler;
                handlerJavaLangObjectNull1 = handler15 != null;
                if (handlerJavaLangObjectNull1) {
                    handler15.onShareClick();
                }

            }
            break;
            case 16: {
                LiveActivity.LiveControls handler16 = this.handler;
                handlerJavaLangObjectNull1 = handler16 != null;
                if (handlerJavaLangObjectNull1) {
                    handler16.showInput();
                }

            }
            break;
            case 17: {
                LiveActivity.LiveControls handler17 = this.handler;
                handlerJavaLangObjectNull1 = handler17 != null;
                if (handlerJavaLangObjectNull1) {
                    handler17.showHorseGame();
                }

            }
            break;
            case 18: {
                LiveActivity.LiveControls handler18 = this.handler;
                handlerJavaLangObjectNull1 = handler18 != null;
                if (handlerJavaLangObjectNull1) {
                    handler18.onShareClick();
                }

            }
            break;
            case 19: {
                LiveActivity.LiveControls handler19 = this.handler;
                handlerJavaLangObjectNull1 = handler19 != null;
                if (handlerJavaLangObjectNull1) {
                    handler19.onGiftClick();
                }

            }
            break;
        }
    }

    /**
     * Stores the handler, marks bit 1 under the lock, and notifies id 20, the same id setVariable
     * accepts. executeBindings acts only on bit 2, so this changes no view. The new handler is
     * used from the next click, since each callback reads the field then. Passing null makes every
     * click do nothing.
     */
    public void setHandler(@Nullable LiveActivity.LiveControls Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.dirtyFlags |= 1;

        }

        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Generic setter keyed by variable id. Id 20 goes to setHandler and returns true, and a value
     * of another type there throws ClassCastException. Any other id returns false and stores
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 20: {
                this.setHandler((LiveActivity.LiveControls) variable);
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
     * No observable fields are tracked, so every change report is declined with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Runs the pass that requestRebind scheduled. The flags are copied and cleared inside the
     * lock. A setHandler that races with this pass either lands before the copy or leaves its bit
     * set for the next pass, so it is never lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveActivity.LiveControls handler = this.handler;
        // Bit 2 is only set by invalidateAll: the click listeners are attached once.
        if ((dirtyFlags & 2) != 0) {

            // Example of the id rule: backButton gets the listener with source id 3, so a tap
            // calls switchCamera. likeButton gets id 6, which calls showShare.
            this.backButton.setOnClickListener(this.pauseListener);
            // Each of the 19 views in slots 1 to 19 gets one listener, and no listener object is
            // shared between two views.
            this.shareButton.setOnClickListener(this.emojiListener);
            this.liveCloseButton.setOnClickListener(this.backListener);
            this.popLine.setOnClickListener(this.closeHostListener);
            this.cameraSwitchButton.setOnClickListener(this.cameraListener);
            this.flashButton.setOnClickListener(this.cameraSwitchListener);
            this.beautyButton.setOnClickListener(this.flashListener);
            this.giftButton.setOnClickListener(this.giftListener);
            this.shareLiveButton.setOnClickListener(this.beautyListener);
            this.micButton.setOnClickListener(this.moreListener);
            this.cameraButton.setOnClickListener(this.shareListener);
            this.msgButton.setOnClickListener(this.msgListener);
            this.moreButton.setOnClickListener(this.chatPhotoListener);
            this.likeButton.setOnClickListener(this.chatFaceListener);
            this.sendButton.setOnClickListener(this.sendListener);
            this.chatSendText.setOnClickListener(this.leagueViewListener);
            this.chatEmojiButton.setOnClickListener(this.micListener);
            this.chatFaceButton.setOnClickListener(this.likeListener);
            this.chatPhotoButton.setOnClickListener(this.hostLeaveListener);
        }
    }

    /**
     * Replaces the flags with 2 rather than adding to it, so a pending bit 1 is dropped;
     * executeBindings does not act on bit 1. Then asks the base class to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each setHandler or
     * invalidateAll until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
