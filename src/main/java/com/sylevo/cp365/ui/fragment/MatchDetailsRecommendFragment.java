/*
 * Shows a paged list of expert plans for one match, identified by the "playid" argument. The first
 * page loads lazily the first time the fragment is visible. Pull-to-refresh reloads page 1 and
 * replaces the list, while stopping the scroll at the bottom requests the next page and appends
 * it; the loading flag keeps these requests from overlapping. A footer under the list shows a
 * spinner while a further page loads. On creation a signed-in user's expert base info is also
 * fetched and cached under "user_info".
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.pridavio.expert.recommend.app.adapter.LotteryAthleticsAdapter;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.helper.ListFooterHelper;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.valrovo.expert.data.LeastMatchDetailInfo;
import com.pridavio.expert.recommend.app.model.PageInfo;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class MatchDetailsRecommendFragment extends LazyLoadFragment {

    @BindView(R.id.lv_recommend_scheme)
    ListView mListView;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.emptylayout)
    LinearLayout emptyLayout;
    /**
     * Set by onScroll and read when scrolling stops.
     */
    private boolean atListBottom;
    /**
     * Page count from the last successful response; it stays 0 until then, so no further page can
     * load before the first page arrives.
     */
    private int totalPage;
    String playId;
    LotteryAthleticsAdapter planAdapter;

    ListFooterHelper.FooterHolder footerHolder;
    /**
     * Sent as the "source" request parameter and also given to the adapter.
     */
    private String source = "1";
    /**
     * Lets lazyLoad start the first load only once.
     */
    boolean needLoad = true;

    /**
     * Cache that receives the expert base info under "user_info".
     */
    private org.afinal.simplecache.ACache dataCache = null;
    ApiClient apiClient;

    boolean atListTop = true;

    private AdapterView.OnItemClickListener itemClickListener = new
            AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Not signed in leads to the login screen. The position check skips taps on
                    // the footer row, which sits at position getCount(): with 20 plans the footer
                    // is position 20.
                    if (!isLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else if (position < planAdapter.getCount()) {
                        LeastMatchDetailInfo.PlanListInfo plan = (LeastMatchDetailInfo
                                .PlanListInfo) planAdapter.getItem(position);
                        startActivity(ExpertDetailBettingActivity.createIntent(view.getContext(), plan
                                .getExpertsName(), plan.getErAgintOrderId(), "-201"));
                    }
                }
            };


    /**
     * Only hides the footer's contents, and only when a footer is attached; the footer view itself
     * stays attached to the list.
     */
    public void hideFooter(ListView list, ListFooterHelper.FooterHolder holder) {
        if (list.getFooterViewsCount() > 0) {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);
        }
    }

    public void showFooter(ListView list, ListFooterHelper.FooterHolder holder, boolean
            isLoadMore) {
        // The footer is added once; later calls only change what it shows.
        if (list.getFooterViewsCount() <= 0) {
            list.addFooterView(holder.footerView);
        }

        // True shows the spinner and hides the message; false hides the whole loading area.
        if (isLoadMore) {
            if (holder.loadingLayout.getVisibility() == View.GONE) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
            }
            holder.progressView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
        } else {
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    public static MatchDetailsRecommendFragment newInstance(String playId) {
        Bundle bundle = new Bundle();
        // The lower-case key "playid" matches the key read in onCreate.
        bundle.putString("playid", playId);
        MatchDetailsRecommendFragment fragment = new MatchDetailsRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Loads page 1 only on the first call made while the fragment is visible.
        if (isVisibleToUser && needLoad) {
            needLoad = false;
            loadPlans(null);
        }
    }

    private int currPage = 1;
    private PageInfo lastPageInfo = null;
    /**
     * Starts true, so neither pull-to-refresh nor a scroll load can begin until the first request
     * ends.
     */
    private boolean loading = true;


    /**
     * A null pageInfo means a first-page load whose results replace the adapter data; a non-null
     * one means a further page that is appended. currPage must already hold the wanted page, so
     * the scroll listener raises it before calling.
     */
    private void loadPlans(final PageInfo pageInfo) {
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("currPage", currPage);
        params.put("pageSize", "20");
        params.put("source", source);
        params.put("levelType", "1");
        params.put("playId", playId);
        apiClient.postRequest("sMGExpertService,getAginOrderListByPlayId", params, new ApiCallback<LeastMatchDetailInfo>
                () {

            @Override
            public void onSuccess(LeastMatchDetailInfo object) {
                handleResult(object);
            }

            @Override
            public void onFailed() {
                // The callback may arrive after the fragment is detached; these checks keep it
                // from touching views then.
                if (isAdded() && getActivity() != null) {
                    ToastUtil.show(getActivity(), "网络请求失败！");
                    // A failed next-page load moves currPage back so the same page is tried again:
                    // a failed page 3 leaves currPage at 2, and the next scroll to the bottom asks
                    // for 3 again.
                    if (pageInfo != null) {
                        currPage -= 1;
                        hideFooter(mListView, footerHolder);
                    }
                    loading = false;
                    mPtrFrameLayout.refreshComplete();
                }
            }

            public void handleResult(LeastMatchDetailInfo result) {
                if (isAdded() && getActivity() != null) {
                    // Ends pull-to-refresh whatever the result code is.
                    mPtrFrameLayout.refreshComplete();
                    // "0000" marks success; other codes show resultDesc and leave the list as it
                    // was.
                    if ("0000".equals(result.getResultCode())) {
                        totalPage = result.getResult().getPageInfo().getTotalPage();
                        Logger.debug("接口totalPage = " + totalPage);
                        Logger.debug("接口size = " + result.getResult().getPlanList().size());
                        if (pageInfo != null) {
                            planAdapter.addData(result.getResult().getPlanList());
                        } else {
                            planAdapter.setData(result.getResult().getPlanList());
                        }
                        lastPageInfo = result.getResult().getPageInfo();
                        // The empty view follows the adapter's count after this result has been
                        // applied.
                        if (planAdapter.getCount() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.show(getActivity(), result.getResultDesc());
                    }

                    loading = false;
                }
            }

        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() and getArguments() must be available here, which holds for a fragment
        // attached after being made by newInstance.
        dataCache = org.afinal.simplecache.ACache.get(getActivity().getApplicationContext());
        apiClient = ApiClient.getInstance(getActivity().getApplicationContext());
        playId = getArguments().getString("playid");
        // Only signed-in users trigger the expert lookup, which passes the current account's image
        // along for the fallback record.
        if (isLogin()) {
            Account account = CaiboApp.getInstance().getCurrentAccount();
            loadExpertInfo(getUserName(), getNickName(), account.mid_image);
        }
    }

    private void loadExpertInfo(final String expertName, final String nickName, final String
            midImage) {
        Map<String, Object> params = new HashMap<>();
        params.put("expertsName", expertName);
        apiClient.postRequest("expertService,getExpertBaseInfo", params, new ApiCallback<UserBaseInfo>() {

            @Override
            public void onSuccess(UserBaseInfo object) {
                handleUserInfo(object);
            }

            public void handleUserInfo(UserBaseInfo userBaseInfo) {
                if (userBaseInfo != null) {
                    // "9999" builds a fallback record from the user's own name, nickname and
                    // image, with expert codes "-1" and an empty source; any other code caches the
                    // server's result. Either way it is stored under "user_info".
                    if (userBaseInfo.getResultCode().equals("9999")) {
                        UserBaseInfo.UserInfo userInfo = new UserBaseInfo.UserInfo(expertName,
                                nickName, midImage);
                        userInfo.setExpertCodeArray("-1");
                        userInfo.setSource("");
                        dataCache.put("user_info", userInfo);
                    } else {
                        dataCache.put("user_info", userBaseInfo.getResult());
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_matchdetailsrecommend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is refused while a request is running.
                return !loading && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 with a null pageInfo makes the result replace the list.
                hideFooter(mListView, footerHolder);
                currPage = 1;
                loadPlans(null);
            }
        });
        footerHolder = new ListFooterHelper.FooterHolder(LayoutInflater.from(getActivity()));
        // The footer is attached now, with its loading area hidden, so it is counted in
        // totalItemCount from the start.
        showFooter(mListView, footerHolder, false);

        planAdapter = new LotteryAthleticsAdapter<>(getActivity(), source);
        mListView.setAdapter(planAdapter);
        mListView.setOnItemClickListener(itemClickListener);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // totalItemCount includes the footer row. Example: 20 plans plus the footer give
                // 21; with the first visible item at 12 and 8 items visible, 20 >= 20, so
                // atListBottom is true.
                atListBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >=
                        totalItemCount - 1);
                atListTop = firstVisibleItem == 0;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // currPage is raised before it is compared with totalPage. Example: with totalPage
                // 2, a currPage of 2 becomes 3, which is past 2, so the footer is hidden and no
                // request is sent; a currPage of 1 becomes 2 and page 2 loads.
                if ((scrollState == SCROLL_STATE_IDLE) && atListBottom && !loading) {
                    currPage += 1;
                    Logger.debug("赛事方案 currPage= " + currPage);
                    Logger.debug("赛事方案 totalPage= " + totalPage);
                    if (currPage <= totalPage) {
                        showFooter(mListView, footerHolder, true);
                        // lastPageInfo is set by every successful load, and a non-null value makes
                        // handleResult append the new page.
                        loadPlans(lastPageInfo);
                    } else {
                        hideFooter(mListView, footerHolder);
                    }
                }
            }
        });
    }
}
