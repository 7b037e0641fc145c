/*
 * Shows a paged list of the user's purchased items, fetched from the server for the lottery class
 * code passed to newInstance and filtered by four tabs. The lifecycle order matters: onCreate
 * reads the code, onCreateView inflates mBinding, and onViewCreated builds the adapter and
 * load-more controller. Only then does onActivityCreated make the first loadData call. The datas
 * list is shared with the adapter, so loadData mutates it in place. The condition and currentPage
 * fields carry the active filter and the next page number between requests.
 */
package com.pridavio.expert.recommend.app.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.adapter.BoughtBettingAdapter;
import com.pridavio.expert.recommend.app.databinding.AlreadyBoughtBettingBinding;
import com.pridavio.expert.recommend.app.base.ExpertBaseFragment;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.model.BoughtBettingInfo;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已购胆材Fragment（胆材模块）
 */

public class AlreadyBoughtBettingFragment extends ExpertBaseFragment implements View.OnClickListener {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_LOTTERYCLASSCODE = "lotteryClassCode";

    private String lotteryClassCode;
    /**
     * Filter value sent to the server; onClick sets "0" to "3" for the bought_all, bought_no_open,
     * bought_right and bought_wrong tabs.
     */
    private String condition = "0";
    /**
     * One-based number of the next page to request; it is reset to 1 on refresh and advanced after
     * each successful response.
     */
    private int currentPage;
    private BoughtBettingAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is cleared and appended in place rather
     * than reassigned.
     */
    private List<BoughtBettingInfo.ResultEntity.DataEntity> datas = new ArrayList<>();
    /**
     * A response with fewer rows than this tells loadData there are no further pages.
     */
    private int pageSize = 20;

    private LoadMoreController mRecyclerViewUtil;
    AlreadyBoughtBettingBinding mBinding;

    /**
     * Creates the fragment.
     *
     * @param lotteryClassCodeText the lottery class code text
     * @return the fragment
     */
    public static AlreadyBoughtBettingFragment newInstance(String lotteryClassCodeText) {
        AlreadyBoughtBettingFragment fragment = new AlreadyBoughtBettingFragment();
        Bundle args = new Bundle();
        // Arguments are restored by the framework when the fragment is re-created, which is why
        // onCreate reads the code from here.
        args.putString(ARG_LOTTERYCLASSCODE, lotteryClassCodeText);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 选中第一个按钮,其余按钮恢复默认颜色
     */
    private void setTableSelect(TextView t1, TextView t2, TextView t3, TextView t4) {
        // The first argument gets the highlight colour and the other three get the default, so
        // callers pass the tapped tab first.
        t1.setTextColor(getResources().getColor(R.color.color_text_blue));
        t2.setTextColor(getResources().getColor(R.color.color_tv_black_87));
        t3.setTextColor(getResources().getColor(R.color.color_tv_black_87));
        t4.setTextColor(getResources().getColor(R.color.color_tv_black_87));
    }

    /**
     * 向服务器请求数据
     */
    public void loadData(final boolean isRefresh) {
        // A load-more call keeps currentPage as the previous success left it.
        if (isRefresh) currentPage = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("expertClassCode", "001");
        params.put("lotteryClassCode", lotteryClassCode);
        params.put("userName", getUserName());
        params.put("condition", condition);
        params.put("curPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("levelType", "1");
        mApiUtils.postRequest("zjtjIndexService,getMyBuyPlanList", params, new ApiCallback<BoughtBettingInfo>() {
            @Override
            public void onSuccess(BoughtBettingInfo result) {
                mBinding.ptrFrameLayout.refreshComplete();
                // Only resultCode "0000" is handled; a null result or any other code leaves the
                // list and page number unchanged.
                if (result != null && "0000".equals(result.getResultCode())) {
                    //添加数据
                    if (isRefresh) {
                        // A refresh discards the old rows first, and the empty view is shown only
                        // when the first page comes back with no rows.
                        datas.clear();
                        if (result.getResult().getData().size() == 0) {
                            mBinding.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.emptyView.setVisibility(View.GONE);
                        }
                    }
                    // The page advances only on success, so a failed load-more retries the same
                    // page. After the first refresh currentPage is 2, so the next load-more
                    // requests page 2.
                    ++currentPage;
                    datas.addAll(result.getResult().getData());
                    //刷新数据
                    adapter.notifyDataSetChanged();
                    // The footer is hidden once a short page arrives: 20 rows gives false and
                    // keeps it, while 7 rows gives true.
                    mRecyclerViewUtil.hideFooter(result.getResult().getData().size() < pageSize);
                }
            }

            @Override
            public void onFailed() {
                // The pull-to-refresh header is stopped on failure as well, so it does not keep
                // spinning.
                mBinding.ptrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is placed here because loadData needs the adapter and controller that
        // onViewCreated has already built.
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bought_all) {
            setTableSelect(mBinding.boughtAll, mBinding.boughtNoOpen, mBinding.boughtRight, mBinding.boughtWrong);
            condition = "0";
        } else if (id == R.id.bought_no_open) {
            setTableSelect(mBinding.boughtNoOpen, mBinding.boughtAll, mBinding.boughtRight, mBinding.boughtWrong);
            condition = "1";
        } else if (id == R.id.bought_right) {
            setTableSelect(mBinding.boughtRight, mBinding.boughtNoOpen, mBinding.boughtAll, mBinding.boughtWrong);
            condition = "2";
        } else if (id == R.id.bought_wrong) {
            setTableSelect(mBinding.boughtWrong, mBinding.boughtNoOpen, mBinding.boughtRight, mBinding.boughtAll);
            condition = "3";
        }
        // Reloading as a refresh replaces the list for the new filter instead of appending to it.
        loadData(true);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lotteryClassCode = getArguments().getString(ARG_LOTTERYCLASSCODE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.already_bought_betting, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //lotteryClassCode为204时隐藏bought_right和bought_wrong按钮
        if (lotteryClassCode.equals("204")) {
            mBinding.boughtRight.setVisibility(View.GONE);
            mBinding.boughtWrong.setVisibility(View.GONE);
        }

        adapter = new BoughtBettingAdapter(datas);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mBinding.recyclerView.getContext()));
        ColorItemDecoration decoration = new ColorItemDecoration(getActivity(), 0);
        decoration.setColorRes(R.color.color_tv_black_10);
        mBinding.recyclerView.addItemDecoration(decoration);

        // The controller calls doLoadMore to append the next page; doRefresh is empty because the
        // ptrFrameLayout handler below drives refreshes.
        mRecyclerViewUtil = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doRefresh() {

            }

            @Override
            public void doLoadMore() {
                loadData(false);
            }
        }, mBinding.recyclerView, adapter);

        setPtrFrame(mBinding.ptrFrameLayout);
        mBinding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });

        mBinding.boughtAll.setOnClickListener(this);
        mBinding.boughtNoOpen.setOnClickListener(this);
        mBinding.boughtRight.setOnClickListener(this);
        mBinding.boughtWrong.setOnClickListener(this);

        // Returns group indices to the calling activity with result code 1000 and closes it. The
        // code "-201" gives group2 0, "204" gives 1 and "201" gives 2, while any other code does
        // nothing.
        mBinding.goLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("-201".equals(lotteryClassCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("group1", 0);
                    intent.putExtra("group2", 0);
                    getActivity().setResult(1000, intent);
                    getActivity().finish();
                } else if ("204".equals(lotteryClassCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("group1", 0);
                    intent.putExtra("group2", 1);
                    getActivity().setResult(1000, intent);
                    getActivity().finish();
                } else if ("201".equals(lotteryClassCode)) {
                    Intent intent = new Intent();
                    intent.putExtra("group1", 0);
                    intent.putExtra("group2", 2);
                    getActivity().setResult(1000, intent);
                    getActivity().finish();
                }
            }
        });
    }

}
