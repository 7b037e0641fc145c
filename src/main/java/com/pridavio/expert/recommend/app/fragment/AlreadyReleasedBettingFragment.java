/*
 * Shows an expert's published plans in a paged list with two tabs, new and history, each loaded
 * from its own remote service with pull-to-refresh and load-more. Both tabs share one data list,
 * the page counter, the filter condition and the selected filter index: a refresh resets the page
 * to 1 and replaces the list, while load-more appends and moves the page on. A popup filter sets
 * the condition and reloads the active tab. Long-pressing a new-tab entry whose order status is
 * "3" opens a delete dialog. A release button checks the remaining publish counts before opening
 * the release screen.
 */
package com.pridavio.expert.recommend.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.adapter.ReleasedBettingAdapter;
import com.pridavio.expert.recommend.app.databinding.AlreadyReleasedBettingBinding;
import com.pridavio.expert.recommend.app.base.ExpertBaseFragment;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.model.BettingNewReleased;
import com.pridavio.expert.recommend.app.model.DeleteScheme;
import com.valrovo.expert.data.PublishRemain;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for both interfaces: onClick serves the two tab arrows and the five
 * popup filter rows, and onCheckedChanged serves the tab radio group.
 */
public class AlreadyReleasedBettingFragment extends ExpertBaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreateView; every list callback and click handler reaches its views through this
     * binding.
     */
    AlreadyReleasedBettingBinding mBinding;

    private static final String ARG_LOTTERYCLASSCODE = "lotteryClassCode";

    private String lotteryClassCode;

    private static final String ARG_USERNAME = "userName";

    private String userName;

    /**
     * The single backing list handed to the adapter in onViewCreated. Both tabs write into this
     * same instance, so the adapter shows whatever was loaded last once notifyDataSetChanged runs.
     */
    private List<BettingNewReleased.ResultEntity.DataEntity> datas = new ArrayList<>();

    ReleasedBettingAdapter adapter;

    private LoadMoreController mRecyclerViewUtil;

    /**
     * Sent with each list request and compared with the returned item count to decide the footer.
     * For example, a page of 20 keeps the load-more footer, while a page of 13 hides it.
     */
    private int pageSize = 20;

    /**
     * Page number for the next request. It is set to 1 on a refresh and incremented after each
     * "0000" response, so after the first page loads it is 2, which load-more then sends.
     */
    private int currentPage;

    private PopupWindow popupWindow;

    private AlertDialog.Builder deleteBuilder;

    private Dialog deleteDialog;

    private int deletePosition = -1;

    //筛选的记录
    private int filterPosition = 0;

    /**
     * These point into the popup inflated most recently, because initPopWindow reassigns them on
     * every inflate; setSelectFilter styles whichever popup they belong to.
     */
    private TextView firstTv;
    private TextView secondTv;
    private TextView thirdTv;
    private TextView fourthTv;
    private TextView fifthTv;

    /**
     * Indicator images beside the five popup rows; only the selected row's image is visible.
     */
    private ImageView firstIv;
    private ImageView secondIv;
    private ImageView thirdIv;
    private ImageView fourthIv;
    private ImageView fifthIv;

    //点击删除的记录
    private BettingNewReleased.ResultEntity.DataEntity deleteDataEntity;

    /**
     * Sent as searchType by both list methods. The first popup row sets "0" and rows two to five
     * set "1" to "4"; a tab change resets it to "0".
     */
    private String condition = "0";

    private static final String ARG_EXPERTSTATUS = "expertStatus";

    /**
     * getPublishRemain switches on this value, so it decides whether the release screen opens or a
     * toast is shown.
     */
    private String expertStatus;

    /**
     * The three remaining counts parsed in getPublishRemain. They are fields, so a count that is
     * empty in a later response keeps its earlier value.
     */
    private int bettingNum;

    private int bunchNum;

    private int basketballNum;


    /**
     * Stores the three strings in the arguments bundle so they survive recreation of the fragment;
     * onCreate reads them back.
     */
    public static AlreadyReleasedBettingFragment newInstance(String lotteryClassCode, String userName, String expertStatus) {
        AlreadyReleasedBettingFragment fragment = new AlreadyReleasedBettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOTTERYCLASSCODE, lotteryClassCode);
        args.putString(ARG_USERNAME, userName);
        args.putString(ARG_EXPERTSTATUS, expertStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, yet initPopWindow calls equals on
        // lotteryClassCode and getPublishRemain switches on expertStatus, so those paths need the
        // fragment to be built through newInstance.
        if (getArguments() != null) {
            lotteryClassCode = getArguments().getString(ARG_LOTTERYCLASSCODE);
            userName = getArguments().getString(ARG_USERNAME);
            expertStatus = getArguments().getString(ARG_EXPERTSTATUS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.already_released_betting, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter holds the shared datas list, so later clear and addAll calls need only a
        // notifyDataSetChanged to show.
        adapter = new ReleasedBettingAdapter(datas, lotteryClassCode);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mBinding.recyclerView.getContext()));
        ColorItemDecoration decoration = new ColorItemDecoration(getActivity(), 0);
        decoration.setColor(R.color.color_tv_black_10);
        mBinding.recyclerView.addItemDecoration(decoration);
        // doRefresh is left empty because refreshing comes from the PtrFrameLayout handler set
        // below. doLoadMore picks the endpoint from the checked tab and appends the next page with
        // the current condition.
        mRecyclerViewUtil = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doRefresh() {

            }

            @Override
            public void doLoadMore() {
                if (mBinding.rbNew.isChecked()) {
                    getNewList(false);
                } else {
                    getHistoryList(false);
                }
            }
        }, mBinding.recyclerView, adapter);
        setPtrFrame(mBinding.ptrFrameLayout);
        // A pull reloads page 1 of the active tab, keeping the current filter condition.
        mBinding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mBinding.rbNew.isChecked()) {
                    getNewList(true);
                } else {
                    getHistoryList(true);
                }
            }
        });
        initDeleteDialog();
        mBinding.arrowNew.setOnClickListener(this);
        mBinding.arrowHistory.setOnClickListener(this);
        // Only the active tab's arrow opens the filter popup, and onCheckedChanged swaps this when
        // the tab changes.
        if (mBinding.rbNew.isChecked()) {
            mBinding.arrowHistory.setClickable(false);
        }
        mBinding.rgReleasedHead.setOnCheckedChangeListener(this);
        // Acts only on the new tab. deleteDataEntity is recorded for any long-pressed entry, but
        // the dialog opens only when the order status is "3". For example, an entry with status
        // "1" updates the field yet shows nothing.
        adapter.setItemLongClickListener(new ReleasedBettingAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                if (mBinding.rbNew.isChecked()) {
                    deleteDataEntity = datas.get(position);
                    if (datas.get(position).getOrderStatus().equals("3")) {
                        deletePosition = position;
                        if (deleteDialog != null) {
                            deleteDialog.show();
                        }
                    }
                }
            }
        });

        //跳转到发布方案
        mBinding.goRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remaining counts are checked first, and navigation happens only from that
                // request's success callback.
                getPublishRemain();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onViewCreated has created the adapter and load-more
        // controller that the success callback uses.
        getNewList(true);
    }

    /**
     * Posts the expert name and, on a "0000" result, refreshes the three remaining counts before
     * deciding what to do.
     */
    private void getPublishRemain() {
        Map<String, Object> map = new HashMap<>();
        map.put("expertsName", userName);
        mApiUtils.postRequest("expertService,checkPublishResidueTimes", map, new ApiCallback<PublishRemain>() {
            @Override
            public void onSuccess(PublishRemain model) {
                if ("0000".equals(model.getResultCode())) {

                    // TextUtils.isEmpty is true for null too, so a missing count keeps its earlier
                    // value. Non-numeric text makes Integer.valueOf throw NumberFormatException.
                    if (!TextUtils.isEmpty(model.getResult().getJcSingle())) {
                        bettingNum = Integer.valueOf(model.getResult().getJcSingle());
                    }
                    if (!TextUtils.isEmpty(model.getResult().getJcCombine())) {
                        bunchNum = Integer.valueOf(model.getResult().getJcCombine());
                    }
                    if (!TextUtils.isEmpty(model.getResult().getBasketBall())) {
                        basketballNum = Integer.valueOf(model.getResult().getBasketBall());
                    }

                    // Status matters only when the counts add up to more than zero. For example,
                    // counts 0, 0 and 2 give 2 and go ahead, while all zero does nothing and shows
                    // nothing. Status "1" opens the release screen with the three counts as
                    // extras, "2" and "0" show two different toasts, and any other value does
                    // nothing.
                    if (bettingNum + bunchNum + basketballNum > 0) {
                        switch (expertStatus) {
                            case "1":
                                try {
                                    // The activity class is looked up by name at runtime. If it is
                                    // absent, ClassNotFoundException is caught and only printed,
                                    // and no screen opens.
                                    Intent intent = new Intent(getActivity(), Class.forName("com.sylevo.cp365.ui.activity.SportReleaseActivity"));
                                    intent.putExtra("bettingNumAlready", bettingNum);
                                    intent.putExtra("bunchNumAlready", bunchNum);
                                    intent.putExtra("basketballNum", basketballNum);
                                    startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "2":
                                ToastUtil.show(getActivity(), R.string.str_fr_mine_release_cant_project);
                                break;
                            case "0":
                                ToastUtil.show(getActivity(), R.string.str_fr_mine_checking);
                                break;
                            default:
                                break;
                        }
                    }
                } else if ("9999".equals(model.getResultCode())) {
                    ToastUtil.show(getActivity(), model.getResultDesc());
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Builds the dialog once, with a single "delete" item, so which is 0 only for that item. It
     * deletes the plan in deleteDataEntity by its order id and then dismisses.
     */
    private void initDeleteDialog() {
        deleteBuilder = new AlertDialog.Builder(getActivity());
        deleteBuilder.setItems(new String[]{getResources().getString(R.string.str_act_delete)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (deleteDataEntity != null) {
                            deleteScheme(deleteDataEntity.getErAgintOrderId());
                        }
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Created once here and reused by every long-press.
        deleteDialog = deleteBuilder.create();
    }

    /**
     * rbNew's checked state already reflects the new tab when this runs, so initPopWindow relabels
     * the rows for it. The method then swaps which arrow is clickable and their icons, sets the
     * adapter display mode, resets the filter to the first row and reloads page 1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.rb_new) {
            initPopWindow();
            mBinding.arrowNew.setClickable(true);
            mBinding.arrowHistory.setClickable(false);
            mBinding.arrowNew.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fliter_down), null);
            mBinding.arrowHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sales_down), null);
            adapter.setDisplayMode("0");
            filterPosition = 0;
            condition = "0";
            getNewList(true);
        } else if(checkId == R.id.rb_history){
            initPopWindow();
            mBinding.arrowNew.setClickable(false);
            mBinding.arrowHistory.setClickable(true);
            mBinding.arrowHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fliter_down), null);
            mBinding.arrowNew.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sales_down), null);
            adapter.setDisplayMode("1");
            filterPosition = 0;
            condition = "0";
            getHistoryList(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both arrow branches do the same: make sure a popup exists, highlight the stored filter
        // row and drop the popup below the tapped arrow.
        if (id == R.id.arrow_new) {
            getPopupWindow();
            setSelectFilter(filterPosition);
            popupWindow.showAsDropDown(v);
        } else if (id == R.id.arrow_history) {
            getPopupWindow();
            setSelectFilter(filterPosition);
            popupWindow.showAsDropDown(v);
        } else if (id == R.id.tv_fliter_bought_all) {
            refresh("0");
            filterPosition = 0;
        } else if (id == R.id.tv_fliter_bought_not_open) {
            refresh("1");
            filterPosition = 1;
        } else if (id == R.id.tv_fliter_bought_right) {
            refresh("2");
            filterPosition = 2;
        } else if (id == R.id.tv_fliter_bought_wrong) {
            refresh("3");
            filterPosition = 3;
        } else if (id == R.id.tv_fliter_bought_no_pass) {
            refresh("4");
            filterPosition = 4;
        }
    }

    /**
     * An existing popup is only dismissed and then reused. When the popup's touch listener has
     * cleared the field, a fresh one is inflated.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopWindow();
        }
    }

    /**
     * Loads one history page; isRefresh true restarts at page 1. On "0000" a refresh clears datas
     * and shows the empty view and release button only when the page is empty. The page is then
     * appended and the footer hidden when the page is short. Any other code leaves datas and
     * currentPage unchanged, so the next load-more asks for the same page.
     */
    private void getHistoryList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("expertsName", userName);
        map.put("searchType", condition);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("lotteryClassCode", lotteryClassCode);

        mApiUtils.postRequest("expertService,getSMGPublishedHisPlanList", map, new ApiCallback<BettingNewReleased>() {
            @Override
            public void onSuccess(BettingNewReleased model) {
                // Called before the result check, so the refresh spinner stops on every success
                // response as well as on failure.
                mBinding.ptrFrameLayout.refreshComplete();
                if (model != null && "0000".equals(model.getResultCode())) {
                    if (isRefresh) {
                        datas.clear();
                        if (model.getResult().getData().size() == 0) {
                            mBinding.emptyView.setVisibility(View.VISIBLE);
                            mBinding.goRelease.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.emptyView.setVisibility(View.GONE);
                            mBinding.goRelease.setVisibility(View.GONE);
                        }
                    }
                    currentPage++;
                    datas.addAll(model.getResult().getData());
                    adapter.notifyDataSetChanged();
                    mRecyclerViewUtil.hideFooter(model.getResult().getData().size() < pageSize);
                }
            }

            @Override
            public void onFailed() {
                mBinding.ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Same paging and empty-view rules as getHistoryList, against the new-plan service, except
     * that unusable entries are dropped before they are appended.
     */
    private void getNewList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("expertsName", userName);
        map.put("searchType", condition);
        map.put("currPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("lotteryClassCode", lotteryClassCode);

        mApiUtils.postRequest("expertService,getSMGPublishedNewPlanList", map, new ApiCallback<BettingNewReleased>() {
            @Override
            public void onSuccess(BettingNewReleased model) {
                mBinding.ptrFrameLayout.refreshComplete();
                if (model != null && "0000".equals(model.getResultCode())) {
                    if (isRefresh) {
                        datas.clear();
                        if (model.getResult().getData().size() == 0) {
                            mBinding.emptyView.setVisibility(View.VISIBLE);
                            mBinding.goRelease.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.emptyView.setVisibility(View.GONE);
                            mBinding.goRelease.setVisibility(View.GONE);
                        }
                    }
                    currentPage++;

                    List<BettingNewReleased.ResultEntity.DataEntity> list = new ArrayList<>();
                    int responseSize = model.getResult().getData().size();

                    // Entries that are null or have an empty matchsList are removed from the
                    // response in place. The i-- after a removal re-checks the element that
                    // shifted into slot i. For example, with [A, null, B], i=1 removes null, B
                    // moves to index 1, and i goes back to 0 and then up to 1 to examine B.
                    for (int i = 0; i < model.getResult().getData().size(); i++) {
                        if (model.getResult().getData().get(i) == null || model.getResult().getData().get(i).getMatchsList().size() == 0) {
                            //如果matchsList为空，或者整个data为空的时候，移除它
                            model.getResult().getData().remove(i);
                            i--;
                        } else {
                            list.add(model.getResult().getData().get(i));
                        }
                    }
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                    // The size checked here is taken before the removals above, so a full page
                    // keeps the footer even when some entries are dropped.
                    mRecyclerViewUtil.hideFooter(responseSize < pageSize);
                }
            }

            @Override
            public void onFailed() {
                mBinding.ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Stores the condition that both list methods send as searchType, reloads page 1 of the active
     * tab and closes the popup. It is reached only from popup row clicks.
     */
    private void refresh(String condition) {
        this.condition = condition;
        if (mBinding.rbNew.isChecked()) {
            getNewList(true);
        } else {
            getHistoryList(true);

        }
        popupWindow.dismiss();
    }


    /**
     * Inflates a fresh popup layout on each call and rebinds the ten row fields. The new tab shows
     * all five rows with status labels. The history tab with lotteryClassCode "204" keeps only the
     * first row, and any other history tab keeps three rows with the second and third relabeled.
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fliter_bought_layout, null);
        firstTv = (TextView) view.findViewById(R.id.bought_filter_all_tv);
        secondTv = (TextView) view.findViewById(R.id.bought_filter_not_open_tv);
        thirdTv = (TextView) view.findViewById(R.id.bought_filter_right_tv);
        fourthTv = (TextView) view.findViewById(R.id.bought_filter_wrong_tv);
        fifthTv = (TextView) view.findViewById(R.id.bought_filter_no_pass_tv);
        firstIv = (ImageView)view. findViewById(R.id.bought_filter_all_iv);
        secondIv = (ImageView) view.findViewById(R.id.bought_filter_not_open_iv);
        thirdIv = (ImageView)view. findViewById(R.id.bought_filter_right_iv);
        fourthIv = (ImageView) view.findViewById(R.id.bought_filter_wrong_iv);
        fifthIv = (ImageView) view.findViewById(R.id.bought_filter_no_pass_iv);
        view.findViewById(R.id.tv_fliter_bought_all).setOnClickListener(this);
        LinearLayout secondLayout = (LinearLayout) view.findViewById(R.id.tv_fliter_bought_not_open);
        LinearLayout thirdLayout = (LinearLayout) view.findViewById(R.id.tv_fliter_bought_right);
        LinearLayout fourthLayout = (LinearLayout) view.findViewById(R.id.tv_fliter_bought_wrong);
        LinearLayout fifthLayout = (LinearLayout) view.findViewById(R.id.tv_fliter_bought_no_pass);

        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        fourthLayout.setOnClickListener(this);
        fifthLayout.setOnClickListener(this);
        if (mBinding.rbNew.isChecked()) {
            secondTv.setText(R.string.str_fliter_tv_state_saleing);
            thirdTv.setText(R.string.str_flitre_tv_state_stop_sale);
            fourthTv.setText(R.string.str_fliter_tv_state_checking);
            fifthTv.setText(R.string.str_fliter_tv_state_no_pass);
            fifthLayout.setVisibility(View.VISIBLE);
        } else if(lotteryClassCode.equals("204")){
            secondLayout.setVisibility(View.GONE);
            thirdLayout.setVisibility(View.GONE);
            fourthLayout.setVisibility(View.GONE);
            fifthLayout.setVisibility(View.GONE);
        } else {
            secondTv.setText(R.string.str_fliter_tv_state_right);
            thirdTv.setText(R.string.str_fliter_tv_state_wrong);
            fourthLayout.setVisibility(View.GONE);
            fifthLayout.setVisibility(View.GONE);
        }
        // Full-screen and focusable, so the popup covers the list.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Touches that no clickable row consumes reach this root listener, which dismisses the
        // popup and clears the field so the next arrow tap builds a new one.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false does not consume the event, so it goes on to the root view's
                // normal handling.
                return false;
            }
        });
    }

    /**
     * Maps the stored index to its row. The first argument is the highlighted row, and the other
     * four are all treated the same, so their order does not matter. An index outside 0 to 4
     * changes nothing.
     */
    private void setSelectFilter(int position) {
        switch (position) {
            case 0:
                setSelectPop(firstTv, firstIv, fifthTv, fifthIv, secondTv, secondIv, thirdTv, thirdIv, fourthTv, fourthIv);
                break;
            case 1:
                setSelectPop(secondTv, secondIv, firstTv, firstIv, fifthTv, fifthIv, thirdTv, thirdIv, fourthTv, fourthIv);
                break;
            case 2:
                setSelectPop(thirdTv, thirdIv, secondTv, secondIv, firstTv, firstIv, fifthTv, fifthIv, fourthTv, fourthIv);
                break;
            case 3:
                setSelectPop(fourthTv, fourthIv, thirdTv, thirdIv, secondTv, secondIv, firstTv, firstIv, fifthTv, fifthIv);
                break;
            case 4:
                setSelectPop(fifthTv, fifthIv, firstTv, firstIv, secondTv, secondIv, thirdTv, thirdIv, fourthTv, fourthIv);
                break;
            default:
                break;
        }
    }

    /**
     * The selected row gets blue text and a visible image; the other four get black text and
     * INVISIBLE images, which still take up their space so the rows do not shift.
     */
    private void setSelectPop(TextView selectTv, View selectIv, TextView unselectTv1, View unselectIv1, TextView unselectTv2, View unselectln2,
                              TextView unselectTv3, View unselectIv3, TextView unselectTv4, View unselectIv4) {
        selectTv.setTextColor(getResources().getColor(R.color.color_text_blue));
        selectIv.setVisibility(View.VISIBLE);
        unselectTv1.setTextColor(getResources().getColor(R.color.color_tv_black_87));
        unselectIv1.setVisibility(View.INVISIBLE);
        unselectTv2.setTextColor(getResources().getColor(R.color.color_tv_black_87));
        unselectln2.setVisibility(View.INVISIBLE);
        unselectTv3.setTextColor(getResources().getColor(R.color.color_tv_black_87));
        unselectIv3.setVisibility(View.INVISIBLE);
        unselectTv4.setTextColor(getResources().getColor(R.color.color_tv_black_87));
        unselectIv4.setVisibility(View.INVISIBLE);
    }

    /**
     * On success this removes the entry that was long-clicked, if datas still holds it after any
     * reload.
     */
    private void deleteScheme(String eragintOrderId) {
        // Captured into a final local so that a later long-press replacing deleteDataEntity before
        // the response arrives does not change which entry is removed.
        final BettingNewReleased.ResultEntity.DataEntity deleteEntity = deleteDataEntity;

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", eragintOrderId);
        mApiUtils.postRequest("sMGExpertService,deleteOrderByEragintOrderId", map, new ApiCallback<DeleteScheme>() {
            @Override
            public void onSuccess(DeleteScheme model) {

                // Only "0000" removes the entry and shows the toast. Other codes and failures
                // leave the list as it was, without any message.
                if ("0000".equals(model.getResultCode())) {
                    datas.remove(deleteEntity);
                    showToast("删除成功");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

}
