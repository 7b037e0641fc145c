/*
 * Shows a paged ranking of experts for one lottery type, split into three lists (hit, hot and
 * return), each inside its own pull-to-refresh frame, with only one frame visible at a time.
 * Header buttons open a drop-down popup of filter choices, and the row picked for each filter slot
 * is kept in bettingPosition or asiaPosition, depending on lotteryType. initSelectionAndGetDatas
 * reads those slots, shows the matching frame and chooses a page, then getCompetitionExpertList
 * posts the request, sending each slot value plus one. Its callback replaces, appends to or rolls
 * back the matching list, page counter and loading flag. The condition adapter is attached to
 * lv_condition, which initView creates through initPopupWindow, so initView must run before
 * initData.
 */
package com.pridavio.expert.recommend.app.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.adapter.RankingExpertAdapter;
import com.pridavio.expert.recommend.app.base.BaseFragment;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.helper.ListFooterHelper;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.model.RankingExpertBean;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家排行榜子Fragment
 */
public class RankingChildFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the lottery type that onCreate reads back into
     * lotteryType.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Lottery type codes compared with lotteryType; each has its own filter slot array, and for
     * any other value the loading and header-label methods do nothing.
     */
    public static final String TYPE_BETTING = "-201";
    public static final String TYPE_ASIA = "202";
    /**
     * Set from the fragment arguments in onCreate and sent as lotteyClassCode with every request;
     * stays empty when no arguments were given.
     */
    private String lotteryType = ""; // 彩种
    /**
     * One empty view shared by all three lists; after each successful load it follows the row
     * count of the list that was just loaded.
     */
    private LinearLayout emptyLayout;//空布局视图
    private TextView emptyHintTv;

    private ListView lv_condition;
    private TextView ll_bg_transparent;

    private PopupWindow popupWindowCondition;
    private MyConditionAdapter myConditionAdapter;
    /**
     * Filter slot (0, 2 or 3) whose header last opened the popup; setSelection writes the picked
     * row into this slot, and the dismiss listener restores this header's look.
     */
    private int selectPosition = 0;
    /**
     * Picked row per filter slot for the betting type: [0] time span, [1] expert type, [2] choose
     * type, [3] ranking list. Slot 1 has no header, and nothing in this class writes it. Each
     * value is sent plus one, so the defaults request rankType 1, timeSpan 1, expertType 3 and
     * chooseType 1.
     */
    private int[] bettingPosition = {0, 2, 0, 0};
    /**
     * Same slot layout for the asia type, kept in a separate array so that each type keeps its own
     * filter picks.
     */
    private int[] asiaPosition = {0, 2, 0, 0};
    /**
     * Row labels loaded from resources in initData: the first array is for the ranking-list slot,
     * the second for time span and the third for choose type.
     */
    private String[] stringConditions1;
    private String[] stringConditions2;
    private String[] stringConditions3;

    /**
     * Sent as pageSize with every ranking request.
     */
    private String cPageSize = "20";
    /**
     * Page counter per list: reset to 1 on refresh or on a new filter, raised by load-more, and
     * lowered again when a load-more request fails.
     */
    private int hitRatePage = 1;
    private int hotPage = 1;
    private int returnRatePage = 1;

    private LinearLayout titleHitLayout;
    private LinearLayout titleWeekLayout;
    private LinearLayout titleAllLayout;
    private TextView titleHitTv;
    private TextView titleWeekTv;
    private TextView titleAllTv;
    private ImageView titleHitIv;
    private ImageView titleWeekIv;
    private ImageView titleAllIv;
    private ImageView popLineIv;

    private ListView lv_hitrate_list; // 命中榜
    private ListView lv_hot_list; // 红人榜
    private ListView lv_returnrate_list; // 回报榜;

    private PtrFrameLayout mPtrFrameLayoutHit;
    private PtrFrameLayout mPtrFrameLayoutHot;
    private PtrFrameLayout mPtrFrameLayoutReturn;

    private boolean mLastItemVisibleHit; // 命中榜加载更多标识
    private boolean mLastItemVisibleHot; // 热门榜加载更多标识
    private boolean mLastItemVisibleReturn; // 回报榜加载更多标识
    private boolean mLoadingMoreHit; // 命中榜是否正在加载更多
    private boolean mLoadingMoreHot; // 热门榜是否正在加载更多
    private boolean mLoadingMoreReturn; // 回报榜是否正在加载更多
    /**
     * Total page counts taken from the last successful response for each list; load-more stops
     * once the page counter passes them. They start at 0, so no load-more request is sent before
     * the first response arrives.
     */
    private int totalPageHitRate;
    private int totalPageHot;
    private int totalPageReturnRate;
    /**
     * Cleared once the first response reaches onSuccess, so later refreshes and pages run without
     * the dialog; a failure leaves it set.
     */
    private boolean isShowWaitDialog = true; //请求是否需要等待框
    /**
     * One footer holder shared by all three lists; it is created in setContentView, before
     * initView uses it.
     */
    private ListFooterHelper.FooterHolder vFooterHolder;
    private String loginUserName = "";

    private List<RankingExpertBean.ExpertInfo> hitRateList; // 命中榜集合
    private List<RankingExpertBean.ExpertInfo> hotList; // 热门榜集合
    private List<RankingExpertBean.ExpertInfo> returnRateList; // 回报榜集合

    private RankingExpertAdapter adapter; // 命中榜适配器
    private RankingExpertAdapter adapter2; // 红人榜适配器
    private RankingExpertAdapter adapter3; // 回报榜适配器
    /**
     * Set only when the ranking-list header opens the popup, so the item click can tell that the
     * picked row is a list type.
     */
    private boolean hotFlag = false; // 是否正在选择榜单类型

    /**
     * Posts one ranking page request; all filter arguments are already one-based strings.
     * rankingType ("1", "2" or "3") selects which list, page counter, loading flag and refresh
     * frame the callback touches, and currPage "1" makes the callback replace the list instead of
     * appending to it.
     */
    private void getCompetitionExpertList(final String rankingType, String timeSpan, String expertType, String chooseType, final String currPage) {//拉取数据
        if (isShowWaitDialog) {
            startLogoWaitDialog();
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("lotteyClassCode", lotteryType);
        requestMap.put("rankType", rankingType);// 榜单类型（1-命中榜，2-火爆榜，3-回报榜）
        requestMap.put("timeSpan", timeSpan);
        requestMap.put("expertType", expertType);
        requestMap.put("chooseType", chooseType);
        requestMap.put("curPage", currPage);
        requestMap.put("pageSize", cPageSize);
        requestMap.put("levelType", "1");
        mApiUtils.postRequest("zjtjIndexService,getExpertsRankList", requestMap, new ApiCallback<RankingExpertBean>() {
            @Override
            public void onFailed() {
                ToastUtil.showToast(getActivity(), R.string.str_toast_not_internet);
                closeLogoWaitDialog();
                // On failure each branch clears its loading flag and ends its refresh. The page
                // counter is rolled back only for a load-more whose page still equals the counter:
                // hitRatePage 3 requesting "3" drops back to 2, so the next scroll asks for page 3
                // again. A failed page 1 is left at 1.
                if ("1".equals(rankingType)) { // 命中榜
                    mLoadingMoreHit = false;
                    if (!"1".equals(currPage) && String.valueOf(hitRatePage).equals(currPage)) {
                        hitRatePage -= 1;
                    }
                    mPtrFrameLayoutHit.refreshComplete();
                } else if ("2".equals(rankingType)) { // 热门榜
                    mLoadingMoreHot = false;
                    if (!"1".equals(currPage) && String.valueOf(hotPage).equals(currPage)) {
                        hotPage -= 1;
                    }
                    mPtrFrameLayoutHot.refreshComplete();
                } else if ("3".equals(rankingType)) { // 回报榜
                    mLoadingMoreReturn = false;
                    if (!"1".equals(currPage) && String.valueOf(returnRatePage).equals(currPage)) {
                        returnRatePage -= 1;
                    }
                    mPtrFrameLayoutReturn.refreshComplete();
                }
            }

            @Override
            public void onSuccess(RankingExpertBean response) {
                if (null != response) {
                    // Only result code 0000 changes list data; any other code just ends the
                    // refresh animation of the requested list.
                    if (response.getResultCode().equals("0000")) {
                        List<RankingExpertBean.ExpertInfo> data = response.getResult().getData();
                        if ("1".equals(rankingType)) { // 命中榜
                            // The total page count from this response bounds later load-more
                            // attempts on the hit list.
                            totalPageHitRate = response.getResult().getPageInfo().getTotalPage();
                            mPtrFrameLayoutHit.refreshComplete();
                            // Page 1 (first load, refresh or new filter) replaces the old rows;
                            // every later page is appended.
                            if ("1".equals(currPage)) {
                                hitRateList.clear();
                            }
                            hitRateList.addAll(data);
                            adapter.notifyDataSetChanged();
                            // The shared empty view follows the count of the list just loaded.
                            if (adapter.getCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                        } else if ("2".equals(rankingType)) { // 热门榜
                            totalPageHot = response.getResult().getPageInfo().getTotalPage();
                            mPtrFrameLayoutHot.refreshComplete();
                            if ("1".equals(currPage)) {
                                hotList.clear();
                            }
                            hotList.addAll(data);
                            adapter2.notifyDataSetChanged();
                            if (adapter2.getCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                        } else if ("3".equals(rankingType)) { // 回报榜
                            totalPageReturnRate = response.getResult().getPageInfo().getTotalPage();
                            mPtrFrameLayoutReturn.refreshComplete();
                            if ("1".equals(currPage)) {
                                returnRateList.clear();
                            }
                            returnRateList.addAll(data);
                            adapter3.notifyDataSetChanged();
                            if (adapter3.getCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if ("1".equals(rankingType)) {
                            mPtrFrameLayoutHit.refreshComplete();
                        } else if ("2".equals(rankingType)) {
                            mPtrFrameLayoutHot.refreshComplete();
                        } else if ("3".equals(rankingType)) {
                            mPtrFrameLayoutReturn.refreshComplete();
                        }
                    }
                }
                // Runs for every response, including null and non-0000 ones: it closes the dialog,
                // turns the dialog off for later requests and clears the list's loading flag so
                // that another load-more can start.
                closeLogoWaitDialog();
                isShowWaitDialog = false;
                if ("1".equals(rankingType)) {
                    mLoadingMoreHit = false;
                } else if ("2".equals(rankingType)) {
                    mLoadingMoreHot = false;
                } else if ("3".equals(rankingType)) {
                    mLoadingMoreReturn = false;
                }
            }
        });
    }

    /**
     * Copies the label of the picked row in slots 0, 2 and 3 into the matching header texts; slot
     * 1 has no header. For example bettingPosition[0] = 1 shows the second time-span label on the
     * week header.
     */
    private void initConditionSelect() {
        if (TYPE_BETTING.equals(lotteryType)) {
            titleWeekTv.setText(stringConditions2[bettingPosition[0]]);
            titleAllTv.setText(stringConditions3[bettingPosition[2]]);
            titleHitTv.setText(stringConditions1[bettingPosition[3]]);
        } else if (TYPE_ASIA.equals(lotteryType)) {
            titleWeekTv.setText(stringConditions2[asiaPosition[0]]);
            titleAllTv.setText(stringConditions3[asiaPosition[2]]);
            titleHitTv.setText(stringConditions1[asiaPosition[3]]);
        }
    }

    /**
     * Builds the full-screen, focusable filter popup once; showPop rebuilds it only if it is still
     * null.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_ranking_condition_select, null);
        lv_condition = (ListView) view.findViewById(R.id.lv_condition);
        ll_bg_transparent = (TextView) view.findViewById(R.id.ll_bg_transparent);
        // A tap on the transparent area below the list closes the popup without changing any
        // filter.
        ll_bg_transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowCondition != null) {
                    popupWindowCondition.dismiss();
                }
            }
        });
        lv_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In betting mode, picking row 1 in the ranking-list choices (the hot list) hides
                // the choose-type header, and any other row shows it again. Asia keeps that header
                // hidden from initData.
                if (TYPE_BETTING.equals(lotteryType)) { // 竞彩界面
                    if (hotFlag) {// 正在选择榜单类型
                        if (1 == position) { // 选择火爆榜时隐藏titleAll筛选
                            titleAllLayout.setVisibility(View.GONE);
                        } else {
                            titleAllLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // 删除加载子布局
                int rankSlot = TYPE_ASIA.equals(lotteryType) ? asiaPosition[3] : bettingPosition[3];
                // rankSlot is read before setSelection stores the new pick, so the footer is
                // removed from the list that was showing. For example, slot 0 means the hit list,
                // even when the pick switches to another list.
                if (1 == (rankSlot + 1)) {
                    removeFooter(lv_hitrate_list, vFooterHolder);
                } else if (2 == (rankSlot + 1)) {
                    removeFooter(lv_hot_list, vFooterHolder);
                } else if (3 == (rankSlot + 1)) {
                    removeFooter(lv_returnrate_list, vFooterHolder);
                }
                // Stores the picked row in the slot whose header opened the popup, refreshes the
                // header labels, then reloads page 1 of the visible list by passing "0".
                setSelection(selectPosition, position);
                initConditionSelect();
                initSelectionAndGetDatas("0");
                if (popupWindowCondition != null) {
                    popupWindowCondition.dismiss();
                }
            }
        });
        popupWindowCondition = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // On older platform levels a PopupWindow dismisses on outside touch or the back key only
        // when it has a background, hence the empty BitmapDrawable.
        popupWindowCondition.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCondition.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing for any reason restores the normal color and down arrow of the header
                // that opened the popup.
                setSelectTVColor(selectPosition, false);
            }
        });
    }

    /**
     * Shows the frame of the list chosen in slot 3, hides the other two, then requests a page for
     * it. isNewShow "0" (first load or new filter) resets that list's counter to 1, and "1"
     * (refresh or load-more) sends the counter as it stands. For example, after a scroll raised
     * hotPage to 3, the request asks for page 3.
     */
    private void initSelectionAndGetDatas(String isNewShow) {

        int merElseSmeFlag = 1; // 当前请求的页码
        if (TYPE_BETTING.equals(lotteryType)) {
            if (1 == (bettingPosition[3] + 1)) {
                mPtrFrameLayoutHit.setVisibility(View.VISIBLE);
                mPtrFrameLayoutHot.setVisibility(View.GONE);
                mPtrFrameLayoutReturn.setVisibility(View.GONE);
                hitRatePage = "0".equals(isNewShow) ? 1
                        : hitRatePage;
                merElseSmeFlag = hitRatePage;
            } else if (2 == (bettingPosition[3] + 1)) {
                mPtrFrameLayoutHit.setVisibility(View.GONE);
                mPtrFrameLayoutHot.setVisibility(View.VISIBLE);
                mPtrFrameLayoutReturn.setVisibility(View.GONE);
                hotPage = "0".equals(isNewShow) ? 1
                        : hotPage;
                merElseSmeFlag = hotPage;
            } else if (3 == (bettingPosition[3] + 1)) {
                mPtrFrameLayoutHit.setVisibility(View.GONE);
                mPtrFrameLayoutHot.setVisibility(View.GONE);
                mPtrFrameLayoutReturn.setVisibility(View.VISIBLE);
                returnRatePage = "0".equals(isNewShow) ? 1
                        : returnRatePage;
                merElseSmeFlag = returnRatePage;
            }
            // Slots are sent one-based: slot 3 as rankType, 0 as timeSpan, 1 as expertType and 2
            // as chooseType, plus the chosen page.
            getCompetitionExpertList(String.valueOf(bettingPosition[3] + 1), String.valueOf(bettingPosition[0] + 1), String.valueOf(bettingPosition[1] + 1), String.valueOf(bettingPosition[2] + 1), String.valueOf(merElseSmeFlag));
        } else if (TYPE_ASIA.equals(lotteryType)) {
            if (1 == (asiaPosition[3] + 1)) {
                mPtrFrameLayoutHit.setVisibility(View.VISIBLE);
                mPtrFrameLayoutHot.setVisibility(View.GONE);
                mPtrFrameLayoutReturn.setVisibility(View.GONE);
                hitRatePage = "0".equals(isNewShow) ? 1
                        : hitRatePage;
                merElseSmeFlag = hitRatePage;
            } else if (2 == (asiaPosition[3] + 1)) {
                mPtrFrameLayoutHit.setVisibility(View.GONE);
                mPtrFrameLayoutHot.setVisibility(View.VISIBLE);
                mPtrFrameLayoutReturn.setVisibility(View.GONE);
                hotPage = "0".equals(isNewShow) ? 1
                        : hotPage;
                merElseSmeFlag = hotPage;
            } else if (3 == (asiaPosition[3] + 1)) {
                mPtrFrameLayoutHit.setVisibility(View.GONE);
                mPtrFrameLayoutHot.setVisibility(View.GONE);
                mPtrFrameLayoutReturn.setVisibility(View.VISIBLE);
                returnRatePage = "0".equals(isNewShow) ? 1
                        : returnRatePage;
                merElseSmeFlag = returnRatePage;
            }
            getCompetitionExpertList(String.valueOf(asiaPosition[3] + 1), String.valueOf(asiaPosition[0] + 1), String.valueOf(asiaPosition[1] + 1), String.valueOf(asiaPosition[2] + 1), String.valueOf(merElseSmeFlag));
        }
    }

    /**
     * Creates a new instance of this fragment for the given lottery type.
     *
     * @param lotteryType lottery type code
     * @return A new instance of RankingChildFragment.
     */
    public static RankingChildFragment newInstance(String lotteryType) {
        RankingChildFragment fragment = new RankingChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, lotteryType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Highlights (color true) or restores the header for filter slot 0, 2 or 3. Only highlighting
     * records the slot in selectPosition, so the dismiss listener later restores that same header.
     * Slot 1 or any other value changes nothing.
     */
    private void setSelectTVColor(int type, boolean color) {
        switch (type) {
            case 0:
                if (color) {
                    selectPosition = type;
                    titleWeekTv.setTextColor(getResources().getColor(R.color.color_tv_blue));
                    titleWeekIv.setImageResource(R.drawable.icon_ranking_arrow_top);
                } else {
                    titleWeekTv.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                    titleWeekIv.setImageResource(R.drawable.icon_ranking_arrow_down);
                }
                break;
            case 2:
                if (color) {
                    selectPosition = type;
                    titleAllTv.setTextColor(getResources().getColor(R.color.color_tv_blue));
                    titleAllIv.setImageResource(R.drawable.icon_ranking_arrow_top);
                } else {
                    titleAllTv.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                    titleAllIv.setImageResource(R.drawable.icon_ranking_arrow_down);
                }
                break;
            case 3:
                if (color) {
                    selectPosition = type;
                    titleHitTv.setTextColor(getResources().getColor(R.color.color_tv_blue));
                    titleHitIv.setImageResource(R.drawable.icon_ranking_arrow_top);
                } else {
                    titleHitTv.setTextColor(getResources().getColor(R.color.color_tv_black_87));
                    titleHitIv.setImageResource(R.drawable.icon_ranking_arrow_down);
                }
                break;
        }
    }

    /**
     * Marks the picked row in the popup adapter and writes it into slot selectFlag of the current
     * type's array; for a lottery type other than the two known ones, no slot is written.
     */
    private void setSelection(int selectFlag, int lvSelectPosition) {
        myConditionAdapter.setSelection(lvSelectPosition);
        if (TYPE_BETTING.equals(lotteryType)) {
            bettingPosition[selectFlag] = lvSelectPosition;
        } else if (TYPE_ASIA.equals(lotteryType)) {
            asiaPosition[selectFlag] = lvSelectPosition;
        }
        if (popupWindowCondition != null) {
            popupWindowCondition.dismiss();
        }
    }

    /**
     * Fills the shared condition adapter with the labels for slot type, preselects the row stored
     * for that slot, shows the popup under popLineIv (building it first if needed) and highlights
     * the header. For example, showPop(0) in betting mode lists the time-span labels with row
     * bettingPosition[0] marked.
     */
    private void showPop(int type) {
        switch (type) {
            case 0:
                myConditionAdapter.setDatas(stringConditions2);
                break;
            case 2:
                myConditionAdapter.setDatas(stringConditions3);
                break;
            case 3:
                myConditionAdapter.setDatas(stringConditions1);
                break;
        }
        if (TYPE_BETTING.equals(lotteryType)) {
            myConditionAdapter.setSelection(bettingPosition[type]);
        } else if (TYPE_ASIA.equals(lotteryType)) {
            myConditionAdapter.setSelection(asiaPosition[type]);
        }
        myConditionAdapter.notifyDataSetChanged();
        if (popupWindowCondition != null) {
            popupWindowCondition.showAsDropDown(popLineIv);
        } else {
            initPopupWindow();
            popupWindowCondition.showAsDropDown(popLineIv);
        }
        setSelectTVColor(type, true);
    }

    /**
     * Sets the header visibility per type, loads the label arrays, attaches the condition adapter
     * and makes the first request. lv_condition must already exist, so this relies on initView
     * having called initPopupWindow.
     */
    @Override
    protected void initData() {

        // The choose-type header is shown only for betting; asia never shows it.
        if (TYPE_BETTING.equals(lotteryType)) {
            titleAllLayout.setVisibility(View.VISIBLE);
        } else if (TYPE_ASIA.equals(lotteryType)) {
            titleAllLayout.setVisibility(View.GONE);
        }

        stringConditions1 = getResources().getStringArray(R.array.strs_ranking_condition_hit);
        stringConditions2 = getResources().getStringArray(R.array.strs_ranking_condition_week);
        stringConditions3 = getResources().getStringArray(R.array.strs_ranking_condition_all);
        myConditionAdapter = new MyConditionAdapter();
        lv_condition.setAdapter(myConditionAdapter);
        // First load: page 1 of the list in slot 3, with the wait dialog, because isShowWaitDialog
        // is still true.
        initSelectionAndGetDatas("0");
    }

    /**
     * Looks up all views, prepares the three refresh frames, builds the popup and binds each
     * ranking list to its own adapter and backing list.
     */
    @Override
    protected void initView(View v) {
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_scheme_layout);
        emptyHintTv = (TextView) v.findViewById(R.id.empty_scheme_tv);
        emptyHintTv.setText(getString(R.string.str_empty_hint_rank));
        titleHitLayout = (LinearLayout) v.findViewById(R.id.ranking_child_title_layout_hit);
        titleWeekLayout = (LinearLayout) v.findViewById(R.id.ranking_child_title_layout_week);
        titleAllLayout = (LinearLayout) v.findViewById(R.id.ranking_child_title_layout_all);
        popLineIv = (ImageView) v.findViewById(R.id.ranking_child_pop_line);
        titleHitTv = (TextView) v.findViewById(R.id.ranking_child_title_tv_hit);
        titleWeekTv = (TextView) v.findViewById(R.id.ranking_child_title_tv_week);
        titleAllTv = (TextView) v.findViewById(R.id.ranking_child_title_tv_all);
        titleHitIv = (ImageView) v.findViewById(R.id.ranking_child_title_iv_hit);
        titleWeekIv = (ImageView) v.findViewById(R.id.ranking_child_title_iv_week);
        titleAllIv = (ImageView) v.findViewById(R.id.ranking_child_title_iv_all);

        lv_hitrate_list = (ListView) v.findViewById(R.id.ranking_child_lv_hit);
        lv_hot_list = (ListView) v.findViewById(R.id.ranking_child_lv_hot);
        lv_returnrate_list = (ListView) v.findViewById(R.id.ranking_child_lv_return);

        mPtrFrameLayoutHit = (PtrFrameLayout) v.findViewById(R.id.ranking_child_ptrFrameLayout_hit);
        mPtrFrameLayoutHot = (PtrFrameLayout) v.findViewById(R.id.ranking_child_ptrFrameLayout_hot);
        mPtrFrameLayoutReturn = (PtrFrameLayout) v.findViewById(R.id.ranking_child_ptrFrameLayout_return);
        setPtrFrame(mPtrFrameLayoutHit);
        setPtrFrame(mPtrFrameLayoutHot);
        setPtrFrame(mPtrFrameLayoutReturn);

        // Must run before initData, which sets the condition adapter on the lv_condition created
        // here.
        initPopupWindow();

        hitRateList = new ArrayList<>();
        hotList = new ArrayList<>();
        returnRateList = new ArrayList<>();
        adapter = new RankingExpertAdapter(getActivity(), 0, hitRateList);
        adapter2 = new RankingExpertAdapter(getActivity(), 1, hotList);
        adapter3 = new RankingExpertAdapter(getActivity(), 2, returnRateList);

        // Footer setup uses the holder from setContentView and runs before the adapters are
        // attached; the same holder serves all three lists.
        setFootVisible(lv_hitrate_list, vFooterHolder, false);
        setFootVisible(lv_hot_list, vFooterHolder, false);
        setFootVisible(lv_returnrate_list, vFooterHolder, false);
        lv_hitrate_list.setAdapter(adapter);
        lv_hot_list.setAdapter(adapter2);
        lv_returnrate_list.setAdapter(adapter3);
    }

    /**
     * Reads the lottery type stored by newInstance; without arguments lotteryType stays empty, and
     * no ranking request is ever sent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lotteryType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the wait dialog when the fragment stops; otherwise only a pending request's
        // callback would close it.
        closeLogoWaitDialog();
    }

    /**
     * Inflates the layout and creates the shared footer holder, which initView needs for its
     * footer setup.
     */
    @Override
    protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking_child, container, false);
        vFooterHolder = new ListFooterHelper.FooterHolder(inflater);
        return view;
    }

    /**
     * Wires the header clicks, the list item clicks and, for each list, pull-to-refresh and
     * bottom-of-list paging.
     */
    @Override
    protected void setListener() {
        titleHitLayout.setOnClickListener(clickListener);
        titleWeekLayout.setOnClickListener(clickListener);
        titleAllLayout.setOnClickListener(clickListener);

        // loginUserName stays empty unless stored user info has a non-empty experts name.
        if (null != UserInfoHelper.getUserInfo(getActivity()) && !TextUtils.isEmpty(UserInfoHelper.getUserInfo(getActivity()).getExpertsname())) {
            loginUserName = UserInfoHelper.getUserInfo(getActivity()).getExpertsname();
        }

        lv_hitrate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hitRateList.get(position).getExpertsClassCode();
            }
        });

        lv_hot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hotList.get(position).getExpertsClassCode();
            }
        });

        lv_returnrate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnRateList.get(position).getExpertsClassCode();
            }
        });

        // Refresh removes the footer and restarts the hit list at page 1; initSelectionAndGetDatas
        // dispatches by slot 3, which selects the visible list.
        mPtrFrameLayoutHit.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                removeFooter(lv_hitrate_list, vFooterHolder);
                hitRatePage = 1;
                initSelectionAndGetDatas("1");
            }
        });
        lv_hitrate_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last or second-to-last row is on screen: with 21 rows, first 15
                // and 5 visible gives 20 >= 20, so it is true.
                mLastItemVisibleHit = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more runs only when scrolling stops near the end and no request is pending.
                // The counter is raised first; if it passes the total (page 4 of 3), the footer is
                // removed and no request is sent. The loading flag blocks a second request until
                // the callback clears it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisibleHit && !mLoadingMoreHit) {
                    hitRatePage += 1;
                    if (hitRatePage <= totalPageHitRate) {
                        setFootVisible(lv_hitrate_list, vFooterHolder, true);
                        mLoadingMoreHit = true;
                        initSelectionAndGetDatas("1");
                    } else {
                        removeFooter(lv_hitrate_list, vFooterHolder);
                    }
                }
            }
        });

        // Same refresh pattern as the hit list, using hotPage and lv_hot_list.
        mPtrFrameLayoutHot.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                removeFooter(lv_hot_list, vFooterHolder);
                hotPage = 1;
                initSelectionAndGetDatas("1");
            }
        });
        // Same paging pattern as the hit list, using hotPage, totalPageHot and mLoadingMoreHot.
        lv_hot_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastItemVisibleHot = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisibleHot && !mLoadingMoreHot) {
                    hotPage += 1;
                    if (hotPage <= totalPageHot) {
                        setFootVisible(lv_hot_list, vFooterHolder, true);
                        mLoadingMoreHot = true;
                        initSelectionAndGetDatas("1");
                    } else {
                        removeFooter(lv_hot_list, vFooterHolder);
                    }
                }
            }
        });

        // Same refresh pattern as the hit list, using returnRatePage and lv_returnrate_list.
        mPtrFrameLayoutReturn.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                removeFooter(lv_returnrate_list, vFooterHolder);
                returnRatePage = 1;
                initSelectionAndGetDatas("1");
            }
        });
        // Same paging pattern as the hit list, using returnRatePage, totalPageReturnRate and
        // mLoadingMoreReturn.
        lv_returnrate_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastItemVisibleReturn = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisibleReturn && !mLoadingMoreReturn) {
                    returnRatePage += 1;
                    if (returnRatePage <= totalPageReturnRate) {
                        setFootVisible(lv_returnrate_list, vFooterHolder, true);
                        mLoadingMoreReturn = true;
                        initSelectionAndGetDatas("1");
                    } else {
                        removeFooter(lv_returnrate_list, vFooterHolder);
                    }
                }
            }
        });
    }

    /**
     * Each header opens the popup for its own slot: the hit header opens slot 3 (the ranking list,
     * setting hotFlag), the week header opens slot 0 and the all header opens slot 2.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ranking_child_title_layout_hit:
                    hotFlag = true;
                    showPop(3);
                    break;
                case R.id.ranking_child_title_layout_week:
                    hotFlag = false;
                    showPop(0);
                    break;
                case R.id.ranking_child_title_layout_all:
                    hotFlag = false;
                    showPop(2);
                    break;
            }
        }
    };

    /**
     * 筛选条件列表适配器
     */
    class MyConditionAdapter extends BaseAdapter {
        /**
         * Labels of the slot now shown; showPop replaces them through setDatas, so this one
         * adapter serves all three headers.
         */
        private String[] stringConditions;
        private LayoutInflater mInflater;
        /**
         * Row drawn as selected; showPop and setSelection keep it in step with the slot arrays.
         */
        private int lvSelectPosition = 0;

        public MyConditionAdapter() {
            mInflater = LayoutInflater.from(getActivity());
        }

        private void setDatas(String[] stringConditions) {
            this.stringConditions = stringConditions;
        }

        @Override
        public int getCount() {
            // Null before the first setDatas call, so the popup list shows no rows until a header
            // is opened.
            return stringConditions == null ? 0 : stringConditions.length;
        }

        @Override
        public Object getItem(int position) {
            return stringConditions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder tag. The selected row shows the check
            // image and blue text; other rows set the image INVISIBLE, so it still takes its space
            // and the text stays aligned.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_condition, parent, false);
                holder = new ViewHolder();
                holder.tvCondition = (TextView) convertView.findViewById(R.id.tv_condition);
                holder.iv_condition_select = (ImageView) convertView.findViewById(R.id.iv_condition_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvCondition.setText(stringConditions[position]);
            if (lvSelectPosition == position) {
                holder.iv_condition_select.setVisibility(View.VISIBLE);
                holder.tvCondition.setTextColor(getResources().getColor(R.color.color_tv_blue));
            } else {
                holder.iv_condition_select.setVisibility(View.INVISIBLE);
                holder.tvCondition.setTextColor(getResources().getColor(R.color.color_tv_black));
            }
            return convertView;
        }

        /**
         * Changing the selection redraws all rows, so the old mark disappears and the new one
         * shows at once.
         */
        public void setSelection(int lvSelectPosition) {
            this.lvSelectPosition = lvSelectPosition;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView tvCondition;
            ImageView iv_condition_select;
        }
    }
}
