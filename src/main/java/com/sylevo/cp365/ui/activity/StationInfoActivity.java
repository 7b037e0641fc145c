/*
 * Shows the detail screen of one betting station, chosen by the station user name in the launch
 * intent. From this screen the signed-in user can collect the station, make it the default, shield
 * it, phone it or open all its comments. onResume calls loadStationInfo, which fetches
 * StationHomeInfo on an IO thread and passes it to bindStationInfo on the main thread; that method
 * fills the views that initComponent looked up. The collect, default and shield actions each send
 * one request and, on success, flip their button views in place. The current button texts are the
 * only record of that state, so the strings set here and the strings compared in onClick and the
 * callbacks must stay identical. A successful default change also reloads the whole station.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.activity.AllCommentActivity;
import com.sylevo.cp365.caibodata.CollectMerchantData;
import com.sylevo.cp365.caibodata.DefaultOrderData;
import com.sylevo.cp365.caibodata.ShieldMerchantData;
import com.sylevo.cp365.caibodata.StationHomeInfo;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.model.ShieldChangeEvent;
import com.sylevo.horse.FlowLayout;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.util.callback.DialogCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 投注站详情
 */
public class StationInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Separator that setButtonText shows after shielding succeeds and hides after unshielding
     * succeeds; bindStationInfo never touches it.
     */
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_chupiao_speed)
    TextView tv_chupiao;
    @BindView(R.id.tv_give_speed)
    TextView tv_give;
    @BindView(R.id.tv_succuss_rate)
    TextView tv_succuss;
    /**
     * Station user name read from the "username" extra in onCreate. Every request sends it as the
     * station side, alongside getUserName() for the signed-in user. An empty value stops onResume
     * from loading.
     */
    private String username = "";

    private TextView nicknameText;
    private TextView collectCountText;
    private TextView addressText;
    private TextView tiCaiText;
    private TextView fuCaiText;
    RelativeLayout commentAllLayout;
    private TextView commentNicknameText;
    private TextView commentContentText;
    private TextView commentTimeText;
    private TextView tagText;
    LinearLayout newCommentLayout;
    RatingBar ratingBar;
    FlowLayout featureFlow;
    FlowLayout tagFlow;
    TextView callButton;
    TextView letterButton;
    LinearLayout collectLayout,defaultLayout;
    TextView collectText,defaultText;
    TextView commentCountText;
    LinearLayout tagLayout;
    TextView fuCaiLabel, tiCaiLabel;
    LinearLayout fuCaiLayout, tiCaiLayout;
    //屏蔽
    @BindView(R.id.orderbottom_shield)
    TextView tv_shield;
    /**
     * Station phone from the last bind. The call button does nothing while it is null or empty.
     */
    String phone;
    /**
     * Merchant number from the last bind, kept non-null: bindStationInfo turns a null from the
     * server into "". Sent with the collect and default requests, so those requests carry "" until
     * the first load has bound.
     */
    String merchantNo = "";
    String merchantName;
    /**
     * Comment count as the server's string. Opening the full comment list is blocked while it is
     * empty or "0".
     */
    String evaluationCount;

    /**
     * type 0 sends "add" and any other value sends "cancle"; onClick picks the type from the
     * collect button text. Only status "0" counts as success here, while the default and shield
     * calls test for "0000". Any other status leaves the views unchanged and shows no toast.
     */
    private void toggleCollect(int type) {
        String action = type == 0 ? "add" : "cancle";
        CrazyApi.collectMerchant(action, getUserName(), username, merchantNo, "")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectMerchantData>() {
                    @Override
                    public void accept(CollectMerchantData data) {
                        // Read before the text is replaced, so true means the request just sent
                        // was an add. The views are then switched to the collected look, or back
                        // when false.
                        boolean isCollect = collectText.getText().toString().equals("收藏");
                        if(data.getStatus().equals("0")){
                            showToast(data.getMsg());
                            // The badge is touched only while it reads "收藏": it shows after
                            // collecting and hides after cancelling. Badges "优秀" and "默认" outrank
                            // collection in bindTypeLabel and are left alone.
                            if(tagText.getText().equals("收藏")){
                                tagText.setVisibility(isCollect ?View.VISIBLE:View.GONE);
                            }
                            collectText.setText(isCollect?"取消收藏":"收藏");
                            collectText.setTextColor(isCollect?getResources().getColor(R.color.order_bottom_blue):getResources().getColor(R.color.white));
                            collectLayout.setBackgroundResource(isCollect?R.drawable.station_orange_cancel:R.drawable.station_orange_bg);
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                    }
                });
    }

    /**
     * Entry point for opening the screen. onCreate reads the extras bundle without a null check,
     * so the activity expects to be started with the "username" extra this method always puts.
     */
    public static void start(Context context, String username) {
        Intent starter = new Intent(context, StationInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Shown when setDefaultStation gets status "0009". Confirming resends the default request with
     * action "update" to replace the current default; content is the station name, shown in red.
     */
    private void showDefaultConfirmDialog(Context context, String content, String hint) {
        SpannableString spannableString = new SpannableString("确定默认特派更改为" + content);
        // Span start 9 is the length of the fixed prefix "确定默认特派更改为", which has 9 characters, so
        // only the appended content is coloured. Changing the prefix means changing this offset.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(hint);
        builder.setMessage(spannableString);
        builder.setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setDefaultStation("update");
                dialog.cancel();
            }
        }).setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Each block below writes to the same bottom-bar views, so later blocks override earlier ones.
     * Collect state comes first, then default, then shield, and last isBind, which disables both
     * buttons and hides the shield button. Reordering the blocks changes what the user sees for
     * stations that are default, shielded or bound at the same time.
     */
    private void bindStationInfo(StationHomeInfo stationInfo) {
        nicknameText.setText(stationInfo.getMerchant_name());
        merchantName = stationInfo.getMerchant_name();
        collectCountText.setText("收藏(" + stationInfo.getCollectCount() + ")");
        addressText.setText(stationInfo.getAddress());
        phone = stationInfo.getPhone();
        merchantNo = stationInfo.getMerchant_no();
        if (merchantNo == null) {
            merchantNo = "";
        }
        // sList must hold at least three entries, read as success rate, ticket-issuing speed and
        // payout speed. Each text is the service name followed directly by its scale.
        tv_succuss.setText(stationInfo.getsList().get(0).getServiceName() + stationInfo.getsList().get(0).getScale());
        tv_chupiao.setText(stationInfo.getsList().get(1).getServiceName() + stationInfo.getsList().get(1).getScale());
        tv_give.setText(stationInfo.getsList().get(2).getServiceName() + stationInfo.getsList().get(2).getScale());

        if(stationInfo.getIsCollect().equals("1")){
            collectText.setText("取消收藏");
            collectText.setTextColor(getResources().getColor(R.color.station_info_bluetv));
            collectLayout.setBackgroundResource(R.drawable.station_orange_cancel);
        }else{
            collectText.setText("收藏");
            collectText.setTextColor(getResources().getColor(R.color.white));
            collectLayout.setBackgroundResource(R.drawable.station_orange_bg);
        }

        // A default station also gets the greyed cancel look on the collect button and that button
        // is disabled. A default station therefore cannot be uncollected until it stops being the
        // default.
        if(stationInfo.getIsDefault().equals("1")){
            defaultText.setText("取消默认");
            collectLayout.setBackgroundResource(R.drawable.station_orange_cancel);
            collectText.setTextColor(getResources().getColor(R.color.black_30));
            collectLayout.setEnabled(false);
            defaultText.setTextColor(getResources().getColor(R.color.order_bottom_blue));
            defaultLayout.setBackgroundResource(R.drawable.station_orange_cancel);

        }else{
            defaultText.setText("默认特派");
            collectLayout.setEnabled(true);
            defaultText.setTextColor(getResources().getColor(R.color.white));
            defaultLayout.setBackgroundResource(R.drawable.station_blue_bg);
        }

        // Any shield value other than "0" counts as shielded. The shielded state resets the
        // default text and disables collect and default, matching what setButtonText does after
        // shielding succeeds.
        if (stationInfo.getShield().equals("0")) {
            tv_shield.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shield_nor, 0, 0);
            tv_shield.setText("屏蔽");
        } else {
            tv_shield.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shield_sel, 0, 0);
            tv_shield.setText("已屏蔽");
            defaultText.setText("默认特派");
            collectLayout.setEnabled(false);
            defaultLayout.setEnabled(false);
            defaultText.setEnabled(false);
            collectText.setEnabled(false);
            defaultText.setTextColor(getResources().getColor(R.color.blue_elven));
            defaultLayout.setBackgroundResource(R.drawable.station_orange_cancel);

            collectText.setTextColor(getResources().getColor(R.color.color_tv_black_26));
            collectLayout.setBackgroundResource(R.drawable.station_orange_cancel);
        }
        // A bound station (isBind 1) cannot be collected, made default or shielded: the layouts
        // lose both clickability and enabled state, and the shield button is hidden.
        if (stationInfo.getIsBind() == 1) {
            collectLayout.setClickable(false);
            collectLayout.setEnabled(false);
            defaultText.setEnabled(false);
            collectText.setEnabled(false);
            collectLayout.setBackgroundResource(R.drawable.station_blue_bg);
            defaultLayout.setClickable(false);
            defaultLayout.setEnabled(false);
            defaultLayout.setBackgroundResource(R.drawable.station_blue_bg);
            tv_shield.setVisibility(View.GONE);

        }
        bindTypeLabel(stationInfo);

        // Pattern "##" formats with no decimals using DecimalFormat's default HALF_EVEN rounding,
        // so trueRate is ten times the score as an integer. For example, "3.75" becomes 37.5,
        // which rounds to 38.
        DecimalFormat df = new DecimalFormat("##");
        if (!TextUtils.isEmpty(stationInfo.getAvgscore()) && !"0".equals(stationInfo.getAvgscore())) {
            int trueRate = Integer.parseInt(df.format(Double.valueOf(stationInfo.getAvgscore()) * 10));
            // The score is rounded to a half star by the last digit of trueRate. For 38: 8 >= 5,
            // so the rating is 3 + 0.5 = 3.5 and 4 stars are drawn. For 42: the rating is 4
            // (integer division) with 4 stars. For 45: the rating is 4.5 with 5 stars.
            float realRate = trueRate % 10 >= 5 ? (float) (trueRate / 10 + 0.5) : trueRate / 10;
            int starNum = trueRate % 10 >= 5 ? trueRate / 10 + 1 : trueRate / 10;
            // The star count follows the rating rounded up, so the bar is only as wide as the
            // score and has no empty trailing stars.
            ratingBar.setNumStars(starNum);
            ratingBar.setRating(realRate);
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        StringBuffer ticaiStringBuffer = new StringBuffer();
        StringBuffer fucaiStringBuffer = new StringBuffer();
        // Lottery names are joined with "、" and no separator after the last one; for example,
        // entries A, B, C give "A、B、C". An empty list hides both the label and its whole row.
        if (stationInfo.getTList().size() > 0) {
            for (int i = 0; i < stationInfo.getTList().size(); i++) {
                ticaiStringBuffer.append(stationInfo.getTList().get(i).getLotteryinfo());
                if (stationInfo.getTList().size() - 1 != i) {
                    ticaiStringBuffer.append("、");
                }
            }
            tiCaiText.setText(ticaiStringBuffer.toString());
            tiCaiLabel.setVisibility(View.VISIBLE);
        } else {
            tiCaiLabel.setVisibility(View.GONE);
            tiCaiLayout.setVisibility(View.GONE);
        }

        if (stationInfo.getFList().size() > 0) {
            for (int j = 0; j < stationInfo.getFList().size(); j++) {
                fucaiStringBuffer.append(stationInfo.getFList().get(j).getLotteryinfo());
                if (stationInfo.getFList().size() - 1 != j) {
                    fucaiStringBuffer.append("、");
                }
            }
            fuCaiText.setText(fucaiStringBuffer.toString());
            fuCaiLabel.setVisibility(View.VISIBLE);
        } else {
            fuCaiLabel.setVisibility(View.GONE);
            fuCaiLayout.setVisibility(View.GONE);
        }
        // bindStationInfo runs again on every onResume and after each default change, so old tags
        // are cleared first to avoid duplicates.
        featureFlow.removeAllViews();
        if (!TextUtils.isEmpty(stationInfo.getFeature())) {
            addFeatureTags(stationInfo.getFeature(), featureFlow);
            featureFlow.setVisibility(View.VISIBLE);
        } else {
            featureFlow.setVisibility(View.GONE);
        }

        tagFlow.removeAllViews();
        if (stationInfo.getEvaluationRecently().getAppraise_Label().size() > 0) {
            addAppraiseLabels(stationInfo.getEvaluationRecently().getAppraise_Label(), tagFlow);
            tagFlow.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagFlow.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
        // The error-ticket tag is added after the appraise labels, so it comes last. It is visible
        // only when tagFlow is visible, which needs at least one appraise label.
        if (stationInfo.getErrorTickeCount() > 0) {
            addTagsWithLayout("出错票(" + stationInfo.getErrorTickeCount() + ")", tagFlow, R.layout.commitorder_tag_text1);
        }

        evaluationCount = stationInfo.getEvaluationRecently().getEvaluationCount();

        commentCountText.setText("(" + evaluationCount + ")");

        // Only the first entry of the recent-evaluation list is shown, as the latest comment.
        if (stationInfo.getEvaluationRecently().getRetList().size() > 0) {
            newCommentLayout.setVisibility(View.VISIBLE);
            commentNicknameText.setText(stationInfo.getEvaluationRecently().getRetList().get(0).getNickName());
            commentContentText.setText(stationInfo.getEvaluationRecently().getRetList().get(0).getEvaluation());
            commentTimeText.setText(stationInfo.getEvaluationRecently().getRetList().get(0).getCreateTime());
        } else {
            newCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the text on commas and adds one tag view per piece. Text without a comma becomes a
     * single tag. String.split drops trailing empty pieces, so "a,b," gives two tags, while "a,,b"
     * gives an empty middle tag.
     */
    private void addFeatureTags(String tagStr, FlowLayout kindlayout) {
        if (StringUtils.isEmpty((Object) tagStr)) {
            return;
        }
        if (tagStr.contains(",")) {
            String[] tag = tagStr.split(",");
            for (int i = 0; i < tag.length; i++) {
                // Inflating with attachToRoot false keeps the tag's own layout params for
                // FlowLayout; the view is then added explicitly.
                TextView tv_tag = (TextView) LayoutInflater.from(this)
                        .inflate(R.layout.commitorder_tag_text, kindlayout, false);

                tv_tag.setText(tag[i]);
                kindlayout.addView(tv_tag);
                kindlayout.requestLayout();
            }
        } else {
            TextView tv_tag = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.commitorder_tag_text, kindlayout, false);

            tv_tag.setText(tagStr);
            kindlayout.addView(tv_tag);
            kindlayout.requestLayout();
        }
    }

    /**
     * Same comma splitting as addFeatureTags, but each tag is inflated from the layout resource
     * given by the caller. bindStationInfo uses it for the error-ticket tag, whose text has no
     * comma and so gives one tag.
     */
    private void addTagsWithLayout(String tagStr, FlowLayout kindlayout, @LayoutRes int layout) {
        if (StringUtils.isEmpty((Object) tagStr)) {
            return;
        }
        if (tagStr.contains(",")) {
            String[] tag = tagStr.split(",");
            for (int i = 0; i < tag.length; i++) {
                TextView tv_tag = (TextView) LayoutInflater.from(this)
                        .inflate(layout, kindlayout, false);

                tv_tag.setText(tag[i]);
                kindlayout.addView(tv_tag);
                kindlayout.requestLayout();
            }
        } else {
            TextView tv_tag = (TextView) LayoutInflater.from(this)
                    .inflate(layout, kindlayout, false);

            tv_tag.setText(tagStr);
            kindlayout.addView(tv_tag);
            kindlayout.requestLayout();
        }
    }

    /**
     * Item 0 dials the number and item 1 only closes the dialog. ACTION_CALL dials without further
     * prompt and needs the CALL_PHONE permission; without it the dialer opens with the number.
     */
    private void showCallDialog(final String phoneNumber, String merchantName) {
        String[] callItems = new String[]{phoneNumber, "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(StationInfoActivity.this);
        builder.setTitle("是否要拨打" + merchantName + "电话：");
        builder.setItems(callItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + phoneNumber));
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                    }
                }
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * One tag per label, rendered as name(count); for example, a label "快" with num 12 shows
     * "快(12)". Tags are appended to whatever the flow already holds, so the caller clears it
     * first.
     */
    private void addAppraiseLabels(List<StationHomeInfo.EvaluationRecentlyEntity.AppraiseLabelEntity> labels, FlowLayout kindlayout) {
        for (int i = 0; i < labels.size(); i++) {
            StationHomeInfo.EvaluationRecentlyEntity.AppraiseLabelEntity entity = labels.get(i);
            TextView tv_tag = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.orderstation_tag_text, kindlayout, false);

            tv_tag.setText(entity.getLableName() + "(" + entity.getNum() + ")");
            kindlayout.addView(tv_tag);
            kindlayout.requestLayout();
        }
    }

    /**
     * Must run after setContentView, because every lookup and listener here needs the inflated
     * layout. All clicks on these views go to this activity's onClick.
     */
    private void initComponent() {
        nicknameText = (TextView) findViewById(R.id.station_nickname);
        collectCountText = (TextView) findViewById(R.id.colletcount);
        addressText = (TextView) findViewById(R.id.address);
        tiCaiText = (TextView) findViewById(R.id.ticaitype);
        fuCaiText = (TextView) findViewById(R.id.fucaitype);
        commentAllLayout = (RelativeLayout) findViewById(R.id.comment_all);
        commentNicknameText = (TextView) findViewById(R.id.nickname);
        commentContentText = (TextView) findViewById(R.id.comment);
        commentTimeText = (TextView) findViewById(R.id.time);
        tagText = (TextView) findViewById(R.id.station_tag);
        newCommentLayout = (LinearLayout) findViewById(R.id.newcomment_ll);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        featureFlow = (FlowLayout) findViewById(R.id.feature_fl);
        tagFlow = (FlowLayout) findViewById(R.id.tag_fl);
        callButton = (TextView) findViewById(R.id.betrecordinfo_img_call);
        letterButton = (TextView) findViewById(R.id.betrecordinfo_img_letter);

        collectLayout = (LinearLayout) findViewById(R.id.orderbottom_collect);
        defaultLayout = (LinearLayout) findViewById(R.id.orderbottom_default);

        collectText = (TextView) findViewById(R.id.orderbottom_collect_tv);
        defaultText = (TextView) findViewById(R.id.orderbottom_default_tv);

        commentCountText = (TextView) findViewById(R.id.comment_count_tv);
        tagLayout = (LinearLayout) findViewById(R.id.tag_ll);
        fuCaiLabel = (TextView) findViewById(R.id.id_left);
        tiCaiLabel = (TextView) findViewById(R.id.id_left2);
        fuCaiLayout = (LinearLayout) findViewById(R.id.father_ll);
        tiCaiLayout = (LinearLayout) findViewById(R.id.father_ll_2);
        callButton.setOnClickListener(this);
        letterButton.setOnClickListener(this);
        commentAllLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
    }

    /**
     * Decides the station badge by priority: signed type "3" shows "优秀", otherwise a default
     * station shows "默认", otherwise a collected one shows "收藏", and any other station hides the
     * badge.
     */
    private void bindTypeLabel(StationHomeInfo stationInfo) {
        if(stationInfo.getSignedtype().equals("3")){
            tagText.setVisibility(View.VISIBLE);
            tagText.setText("优秀");
        }else {
            if (stationInfo.getIsDefault().equals("1")) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText("默认");
            } else if (stationInfo.getIsCollect().equals("1")) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText("收藏");
            } else {
                tagText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The action comes from onClick ("add" or "cancel") or from the confirm dialog ("update").
     * Status "0000" flips the default button and reloads. Status "0009" opens the confirm dialog,
     * which sends this request again. Other statuses change nothing.
     */
    private void setDefaultStation(String action) {
        CrazyApi.setDefaultOrder(getUserName(), username,
                action, merchantNo)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DefaultOrderData>() {
                    @Override
                    public void accept(DefaultOrderData defaultOrderData) {
                        // Read before the text is replaced; true means the station has just become
                        // the default.
                        boolean isDefault = defaultText.getText().toString().equals("默认特派");
                        if (defaultOrderData.getStatus().equals("0000")) {
                            showToast(defaultOrderData.getMessage());
                            defaultText.setText(isDefault?"取消默认":"默认特派");
                            defaultText.setTextColor(isDefault?getResources().getColor(R.color.station_info_bluetv):getResources().getColor(R.color.white));
                            defaultLayout.setBackgroundResource(isDefault?R.drawable.station_orange_cancel:R.drawable.station_blue_bg);
                            // Reloading rebinds every view, so the collect button's disabled state
                            // and the badge follow the new default state; the local flip above
                            // only covers the time until the response arrives.
                            loadStationInfo();
                        } else if (defaultOrderData.getStatus().equals("0009")) {
                            // The dialog shows this station's name, merchantName from the last
                            // bind, as the new default.
                            showDefaultConfirmDialog(StationInfoActivity.this, merchantName, "温馨提示");
                        }

                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);

                    }
                });
    }


    /**
     * Shows the loading indicator until the response or the error arrives. The request is tied to
     * the activity lifecycle through bindToLifecycle, and the result is bound on the main thread.
     */
    private void loadStationInfo() {
        showLoading();
        CrazyApi.getStationHomeInfo(username, getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StationHomeInfo>() {
                    @Override
                    public void accept(StationHomeInfo stationHomeInfo) {
                        hideLoading();
                        bindStationInfo(stationHomeInfo);
                    }
                }, new ErrorConsumer(StationInfoActivity.this) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        hideLoading();
                    }
                });
    }

    /**
     * shieldFlag "0" shields the station and "1" removes the shield. The progress dialog is
     * dismissed on both success and error, and the server message is shown as a toast whatever the
     * status.
     */
    public void setButtonText(final String shieldFlag) {
        showProgress("请稍候...");
        CrazyApi.shieldMerchant(getUserName(), username, shieldFlag)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShieldMerchantData>() {
                    @Override
                    public void accept(ShieldMerchantData shieldMerchantData) {
                        dismissProgress();
                        if (shieldMerchantData.getStatus().equals("0000")) {
                            // Posted only after a successful change, so other subscribers can
                            // react to the new shield state.
                            EventBus.getDefault().post(new ShieldChangeEvent());
                            // Removing the shield re-enables both buttons. The collect button gets
                            // back the look that matches its current text, because collection
                            // state is not changed by shielding.
                            if (shieldFlag.equals("1")) {
                                tv_shield.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shield_nor, 0, 0);
                                tv_shield.setText("屏蔽");
                                tv_shield.setTextColor(getResources().getColor(R.color.station_info_selector));
                                collectLayout.setEnabled(true);
                                defaultLayout.setEnabled(true);
                                defaultText.setTextColor(getResources().getColor(R.color.white));
                                defaultLayout.setBackgroundResource(R.drawable.station_blue_bg);
                                if(collectText.getText().toString().equals("收藏")){
                                    collectText.setTextColor(getResources().getColor(R.color.white));
                                    collectLayout.setBackgroundResource(R.drawable.station_orange_bg);

                                }else {
                                    collectText.setTextColor(getResources().getColor(R.color.station_info_bluetv));
                                    collectLayout.setBackgroundResource(R.drawable.station_orange_cancel);
                                }
                                divider.setVisibility(View.GONE);
                            } else {
                                // Shielding resets the default text and disables both buttons,
                                // matching the shielded branch of bindStationInfo.
                                tv_shield.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shield_sel, 0, 0);
                                tv_shield.setText("已屏蔽");
                                tv_shield.setTextColor(getResources().getColor(R.color.blue_elven));
                                defaultText.setText("默认特派");
                                defaultLayout.setEnabled(false);
                                collectLayout.setEnabled(false);
                                divider.setVisibility(View.VISIBLE);
                                defaultText.setTextColor(getResources().getColor(R.color.blue_elven));
                                defaultLayout.setBackgroundResource(R.drawable.station_orange_cancel);
                                collectText.setTextColor(getResources().getColor(R.color.color_tv_black_26));
                                collectLayout.setBackgroundResource(R.drawable.station_orange_cancel);

                            }

                        }
                        showToast(shieldMerchantData.getMessage());
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        dismissProgress();
                    }
                });
    }

    /**
     * The button text is the shield state: "屏蔽" means not yet shielded. Shielding asks for
     * confirmation first; removing the shield happens at once.
     */
    @OnClick(R.id.orderbottom_shield)
    void doShield(TextView tv) {
        if (tv.getText().toString().equals("屏蔽")) {
            showConfirmDialog("屏蔽后直接拒绝该店的抢约,该店主无法发送私信给您,如默认特派了该店则默认特派取消,是否确定屏蔽?", getString(R.string.common_tips), new DialogCallback() {
                @Override
                public void onResult(int which) {
                    // Only result 1 from the confirm dialog sends the shield request; every other
                    // result does nothing.
                    switch (which) {
                        case 1:
                            setButtonText("0");
                            break;
                        default:
                            break;
                    }

                }
            });
        } else {
            setButtonText("1");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.betrecordinfo_img_call:
                if (!TextUtils.isEmpty(phone)) {
                    showCallDialog(phone, "店主");
                }
                break;
            case R.id.comment_all: {
                // Returns before building the intent, so a station with no comments opens nothing.
                if(TextUtils.isEmpty(evaluationCount)||"0".equals(evaluationCount)){
                    return;
                }
                Intent commentIntent = new Intent(this, AllCommentActivity.class);
                commentIntent.putExtra("m_username", username);
                startActivity(commentIntent);
            }
            break;
            case R.id.orderbottom_collect: {
                // The text "收藏" means not yet collected, so type 0 (add); any other text sends a
                // cancel.
                toggleCollect(collectText.getText().toString().equals("收藏")?0:1);
            }
            break;
            case R.id.orderbottom_default: {
                // The text "默认特派" means not the default, so "add"; any other text sends "cancel".
                setDefaultStation(defaultText.getText().toString().equals("默认特派")?"add":"cancel");
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stationinfo);
        Bundle bundle = getIntent().getExtras();
        // The second argument of getString replaces a missing key with "", so username is never
        // null after this line.
        username = bundle.getString("username", "");

        setTitle("投注站详情");
        initComponent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the station every time the screen comes
        // back to the foreground.
        if (!TextUtils.isEmpty(username)) {
            loadStationInfo();
        } else {
            showToast("用户名为空");
        }
    }
}
