/*
 * Brief-report tab of the match detail page: it loads one reply for a play id and renders it as
 * text sections, analysis links and two bet-ratio tables. newInstance stores position and play id
 * as arguments, onCreate reads them, and onCreateView inflates the layout and forwards scrolls.
 * loadData sends the request through the base responseHandler, whose dispatch ends in
 * onDataReceived or onLoadResult. requestId marks an outstanding request, and dataLoaded stops a
 * reload after onDataReceived has run.
 */
package com.sylevo.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject2;
import com.zentarex.widget.ScrollChangedListener;
import com.zentarex.widget.StickyScrollView;

/**
 * 简报fragment
 */
public class ForcastJianbaoFragment extends ForcastBaseFragment {
    /**
     * Tab index passed along with each scroll event, so the shared listener can tell which tab
     * scrolled.
     */
    public int position;
    View rootView;
    String playId;
    LinearLayout beidanBetRatioLayout;
    LinearLayout jingcaiBetRatioLayout;
    LinearLayout contentLayout;
    ImageView noContentImage;
    /**
     * -1 means no request is outstanding; requestData sets it and both result hooks reset it.
     */
    short requestId = -1;
    View topView;


    /**
     * The bundle keys "position" and "playid" must match the ones read in onCreate.
     */
    public static ForcastJianbaoFragment newInstance(int position, String playId) {
        ForcastJianbaoFragment fragment = new ForcastJianbaoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("playid", playId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View rootView) {
        stickyScrollView = (StickyScrollView) rootView.findViewById(R.id.stickyScroll);
        jingcaiBetRatioLayout = (LinearLayout) rootView.findViewById(R.id.forcast_jianbao_ll_jingcaiBetRatio);
        beidanBetRatioLayout = (LinearLayout) rootView.findViewById(R.id.forcast_jianbao_ll_beidanBetRatio);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.forcast_jianbao_ll_content);
        noContentImage = (ImageView) rootView.findViewById(R.id.forcast_img_nocontent);
        // Forwards every scroll with this tab's position; scrollListener must be set before the
        // user scrolls.
        stickyScrollView.setScrollChanged(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(int xPosition, int yPosition, int oldXPosition, int oldYPosition) {
                scrollListener.onScrollChanged(stickyScrollView, xPosition, yPosition, oldXPosition, oldYPosition, position);
            }
        });
    }


    /**
     * Leaves tv unchanged when the array is null or too short; otherwise writes key:value%, adding
     * a trailing space for one-character values, so "5" becomes "key:5% " and "45" becomes
     * "key:45%".
     */
    private void setBetRatioText(JsonArray jsBetRatio, int index, TextView tv) {
        if (null != jsBetRatio && jsBetRatio.length() > index) {
            JsonObject2 o = jsBetRatio.getJSONObject(index);
            String vStr = o.optString("value");
            tv.setText(o.optString("key") + ":" + vStr + "%" + (vStr.length()<2?" ":""));
        }
    }

    @Override
    public void loadData() {
        // dataLoaded is only set in onDataReceived, so after onLoadResult a later loadData sends
        // the request again.
        if (!dataLoaded) {
            requestData();
        }
    }

    /**
     * Stores the offset for scrollHandler and scrolls now, so the view must already exist.
     */
    @Override
    public void setScrollPosition(int position) {
        super.setScrollPosition(position);
        stickyScrollView.scrollTo(0,position);
    }

    @Override
    public void adjustLayout(int totalHeight, int topMargin) {
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // Worked example: totalHeight 1000, topMargin 200 and density 2 give a spacer of 1000 -
        // 200 - 20 = 780 pixels.
        topLayoutParams.height = (int) (totalHeight -topMargin-10*displayMetrics.density); //分析列表高度 需要减去 上面的选项卡高度 间隔距离
        topView.setLayoutParams(topLayoutParams);
        //让整体内容向下移动
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) stickyScrollView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        stickyScrollView.setLayoutParams(layoutParams);
    }

    @Override
    public void onProgressMessage(int requestType, Message message) {

    }

    @Override
    public void onDataReceived(int nRequestId, Message message) {
        hideLoading();
        // Resetting the id lets requestData send a new request later.
        requestId = -1;
        // The base only calls this hook when msg.obj is non-null.
        JsonObject2 jo = (JsonObject2) message.obj;
        String code = jo.optString("code");
        // "1" is the only code treated as success; any other code hides the scroll view and shows
        // the no-data toast.
        if (code.equals("1")) { //请求成功
            // Five text sections in a fixed order, each added only when its key holds non-empty
            // text.
            addContentItem(jo, "赛前简报","sqjb");
            addContentItem(jo,"赛事简析","ssjx");
            addContentItem(jo,"中足看点","zzkd");
            addContentItem(jo,"关小刀预测","gxdyc");
            addContentItem(jo,"陆慧明预测","lhmyc");

            JsonArray jsXgfxHost = jo.optJSONArray("xgfxHost");
            JsonArray jsXgfxGuest = jo.optJSONArray("xgfxGuest");
            // The heading is added only if at least one link array has entries; host links come
            // before guest links.
            if((null != jsXgfxHost && jsXgfxHost.length()>0) || (null != jsXgfxGuest && jsXgfxGuest.length()>0)){
                View jsTitleView = layoutInflater.inflate(R.layout.forcast_jianbao_title,null);
                TextView tv = (TextView) jsTitleView.findViewById(R.id.forcast_jianbaocontent_tv_title);
                tv.setText("相关分析");
                contentLayout.addView(jsTitleView);

                addAnalyseLinks(jsXgfxHost);
                addAnalyseLinks(jsXgfxGuest);
            }

            // Runs before the bet-ratio tables, which go into their own layouts, so only sections
            // and links count toward empty.
            if(contentLayout.getChildCount()==0){ //没有
                noContentImage.setVisibility(View.VISIBLE);
            }

            // Each market's table is filled only if its object is present, and each filled table
            // gets exactly three rows.
            JsonObject2 tzbl = jo.optJSONObject("tzbl");
            if (null != tzbl) {
                JsonObject2 jm = tzbl.optJSONObject("jczq");
                if (null != jm) {
                    //竞彩
                    JsonArray jsBetRatio = jm.optJSONArray("S20110"); //胜平负
                    JsonArray js365Bf = jm.optJSONArray("S20103");    //进球总数
                    JsonArray ja336YpBf = jm.optJSONArray("S20104");
                    JsonArray jsDxPanBf = jm.optJSONArray("S20105");
                    addBetRatioRows(jingcaiBetRatioLayout, jsBetRatio, js365Bf, ja336YpBf, jsDxPanBf);
                }
                JsonObject2 beidan = tzbl.optJSONObject("bd");
                if (null != beidan) {
                    //北单
                    JsonArray jsBetRatio = beidan.optJSONArray("S40001");
                    JsonArray js365Bf = beidan.optJSONArray("S40003");
                    JsonArray ja336YpBf = beidan.optJSONArray("S40002");
                    JsonArray jsDxPanBf = beidan.optJSONArray("S40005");
                    addBetRatioRows(beidanBetRatioLayout, jsBetRatio, js365Bf, ja336YpBf, jsDxPanBf);
                }
            }
        } else {
            stickyScrollView.setVisibility(View.GONE);
            showToast("暂无数据");
        }
        // Queued on the main looper, so the stored scroll offset is applied after this method's
        // view changes, whatever the code was.
        scrollHandler.sendEmptyMessage(0);
        // Set even for a non-success code, so loadData will not retry after that.
        dataLoaded = true;
    }

    @Override
    public void onLoadResult(int nRequestId, Message message, boolean isError) {
        hideLoading();
        requestId = -1;
        stickyScrollView.setVisibility(View.GONE);
        showToast("暂无数据");
    }

    /**
     * Always inflates three rows and hides the divider on the last; a row whose array entry is
     * missing keeps the layout's default text.
     */
    public void addBetRatioRows(ViewGroup container, JsonArray jsBetRatio, JsonArray js365Bf, JsonArray ja336YpBf, JsonArray jsDxPanBf) {
        for (int i = 0; i < 3; i++) {
            View v = layoutInflater.inflate(R.layout.forcast_betratio_item, null);
            TextView tvShengFuPing = (TextView) v.findViewById(R.id.forcast_betratio_item_tv_winorlose);
            TextView tvJinQiu = (TextView) v.findViewById(R.id.forcast_betratio_item_tv_goals);
            TextView tvBanQuan = (TextView) v.findViewById(R.id.forcast_betratio_item_tv_banquanchang);
            TextView tvDaXiao = (TextView) v.findViewById(R.id.forcast_betratio_item_tv_score);
            View diver = v.findViewById(R.id.forcast_betratio_divider);
            if (i==2){
                diver.setVisibility(View.GONE);
            }
            setBetRatioText(jsBetRatio, i, tvShengFuPing);
            setBetRatioText(js365Bf, i, tvJinQiu);
            setBetRatioText(ja336YpBf, i, tvBanQuan);
            setBetRatioText(jsDxPanBf, i, tvDaXiao);
            container.addView(v);
        }
    }


    /**
     * Each entry becomes an underlined link inside contentLayout; clicking it opens href in
     * CustomWebActivity titled "分析".
     */
    public void addAnalyseLinks(JsonArray jsvalue) {
        if (jsvalue != null) {
            for (int i = 0; i < jsvalue.length(); i++) {
                JsonObject2 js = jsvalue.getJSONObject(i);
                final String title = js.optString("title");
                final String href = js.optString("href");
                TextView mTextView = new TextView(getActivity());
                mTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTextView.setText(title);
                mTextView.setTextColor(getColor2(R.color.forcast_analyseurl_color));
                mTextView.setTextSize(15);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 10 dp to pixels; at density 3 each margin is 30 px.
                ll.topMargin = (int)(10*density);
                ll.bottomMargin = (int)(10*density);
                ll.leftMargin = (int)(10*density);
                ll.rightMargin = (int)(10*density);
                mTextView.setLayoutParams(ll);
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = CustomWebActivity.createWebIntent(getActivity(), href, "分析");
                        startActivity(intent);
                    }
                });
                contentLayout.addView(mTextView);
            }
        }
    }

    /**
     * 添加简报
     */
    public void addContentItem(JsonObject2 jo, String title, String key) {
        // Empty content skips the section, so a blank key adds no view.
        final String content = jo.optString(key);
        if (content.length()>0){
            View v = layoutInflater.inflate(R.layout.forcast_jianbao_content_layout,null);
            TextView contentTitle= (TextView) v.findViewById(R.id.forcast_jianbaocontent_tv_title);
            TextView contentText= (TextView) v.findViewById(R.id.forcast_jianbaocontent_tv_content);
            contentTitle.setText(title);
            contentText.setText(content);
            contentLayout.addView(v);
        }
    }

    /**
     * The loading indicator shows on every call, but a request is sent only while none is
     * outstanding.
     */
    public void requestData() {
        showLoading();
        if (requestId == -1) {
            requestId = RequestSender.getInstance().sendActivityTextAlt(getResponseHandler(), playId);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs arguments set through newInstance; these keys are read before any view exists.
        position = getArguments().getInt("position");
        playId = getArguments().getString("playid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // stickyScrollView is assigned here in initViews, and the base scrollHandler needs it
        // before its first message.
        rootView = inflater.inflate(R.layout.forcast_jianbao_layout, container, false);
        topView = rootView.findViewById(R.id.forcast_top_view);
        initViews(rootView);
        return rootView;
    }
}
