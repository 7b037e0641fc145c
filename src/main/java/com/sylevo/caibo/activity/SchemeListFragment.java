/*
 * Lists the plans fetched for one play id inside a sticky scrolling page, with one fragment per
 * tab position. onCreate reads the arguments that newInstance packed, and also starts caching the
 * expert's base info under "user_info". onCreateView builds the list, attaches the adapter and
 * asks for the first page. A plan reply either replaces or appends the adapter rows and stores the
 * returned paging info for the next request, then posts message 0 to scrollHandler. Scroll offsets
 * and layout sizes pass between this page and the host through scrollListener, setScrollPosition
 * and adjustLayout, and tapping a row opens that plan's betting detail.
 */
package com.sylevo.caibo.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridavio.expert.recommend.app.adapter.LotteryAthleticsAdapter;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.valrovo.expert.data.LeastMatchDetailInfo;
import com.pridavio.expert.recommend.app.model.PageInfo;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.sylevo.fragment.ForcastBaseFragment;
import com.zentarex.common.DateUtil;
import com.zentarex.widget.ScrollChangedListener;
import com.zentarex.widget.StickyScrollView;
import org.afinal.simplecache.ACache;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses stickyScrollView, scrollListener and scrollHandler from the base class; stickyScrollView
 * must be assigned in onCreateView before bindViews registers its listener.
 */
public class SchemeListFragment extends ForcastBaseFragment {
    ApiClient service;
    View topView;
    /**
     * Becomes true once any plan reply arrives, even one with an error code; a network failure
     * leaves it false, so loadData asks again.
     */
    boolean loaded;
    private String playId;
    private ListView schemeList;
    private LotteryAthleticsAdapter adapter;
    private String userId;
    private String iconUrl;
    private String nickName;
    /**
     * Tab index from the arguments, sent with every scroll change so the listener can tell which
     * page scrolled.
     */
    private int position;
    /**
     * Paging state from the last successful reply and the source of currPage and pageSize for
     * follow-up pages; null until the first success.
     */
    private PageInfo pageInfo = null;
    private ACache userInfoCache = null;

    /**
     * All five values travel in the arguments bundle, and onCreate reads them back under the same
     * keys.
     */
    public static SchemeListFragment newInstance(int pos, String playId, String userId, String iconUrl, String userName) {
        SchemeListFragment f = new SchemeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("playId", playId);
        bundle.putString("userId", userId);
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("nickName", userName);
        bundle.putInt("position", pos);
        f.setArguments(bundle);
        return f;
    }

    private void bindViews(View view) {
        schemeList = (ListView) view.findViewById(R.id.lv_scheme_list);
        stickyScrollView.setScrollChanged(new ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                scrollListener.onScrollChanged(stickyScrollView, l, t, oldl, oldt, position);
            }
        });
    }

    /**
     * A null page requests the first page and later replaces the rows, while a non-null page asks
     * for the page after the stored one and appends. The argument only picks the mode; the paging
     * numbers come from the pageInfo field.
     */
    private void loadPlans(final PageInfo page) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (page != null) {
            // No request is sent once the stored page is the last one, e.g. nowPage 3 of totalPage
            // 3.
            if (pageInfo.getNowPage() == pageInfo.getTotalPage()) {
                dismissLoading();
                return;
            }
            params.put("currPage", pageInfo.getNowPage() + 1);
            params.put("pageSize", pageInfo.getPageSize());
        }
        params.put("playId", playId);
        // The signed-in user name is added only when an account exists; otherwise the request
        // carries just playId and, for follow-ups, the paging values.
        if (CaiboApp.getInstance().hasCurrentAccount()) {
            params.put("userName", CaiboApp.getInstance().getCurrentAccount().userName);
        }
        service.postRequest("sMGExpertService,getAginOrderListByPlayId", params, new ApiCallback<LeastMatchDetailInfo>() {

            @Override
            public void onSuccess(LeastMatchDetailInfo data) {
                onPlansLoaded(data);
            }

            public void onPlansLoaded(LeastMatchDetailInfo data) {
                loaded = true;
                if (data != null) {
                    if ("0000".equals(data.getResultCode())) {
                        if (page != null) {
                            adapter.addData(data.getResult().getPlanList());
                        } else {
                            adapter.setData(data.getResult().getPlanList());
                        }
                        DateUtil.adjustListViewHeight(schemeList);
                        pageInfo = data.getResult().getPageInfo();
                    } else {
                        ToastUtil.showToast(getActivity(), data.getResultDesc());
                    }
                }
                dismissLoading();
                // Message 0 goes to the base class's scrollHandler after every reply, whatever its
                // result code.
                scrollHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed() {
                // The callback can arrive after the fragment has been detached, so the toast is
                // shown only while the fragment is still added to an activity.
                if (isAdded() && getActivity() != null) {
                    dismissLoading();
                    ToastUtil.showToast(getActivity(), "网络请求失败！");
                }
            }
        });
    }

    /**
     * Stores the expert's base info in the shared cache under "user_info". Result code "9999"
     * instead stores a record built from this fragment's own arguments, with expert codes "-1" and
     * an empty source. A null reply or a failure leaves the cache unchanged.
     */
    private void loadExpertInfo(final String expertsName, final String nickName, final String iconUrl) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("expertsName", expertsName);
        service.postRequest("expertService,getExpertBaseInfo", params, new ApiCallback<UserBaseInfo>() {

            @Override
            public void onSuccess(UserBaseInfo data) {
                onExpertInfoLoaded(data);
            }

            public void onExpertInfoLoaded(UserBaseInfo data) {
                if (data != null) {
                    if (data.getResultCode().equals("9999")) {
                        UserBaseInfo.UserInfo info = new UserBaseInfo.UserInfo(expertsName, nickName, iconUrl);
                        info.setExpertCodeArray("-1");
                        info.setSource("");
                        userInfoCache.put("user_info", info);
                    } else {
                        userInfoCache.put("user_info", data.getResult());
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The cache and the API client are both obtained with the application context rather than
        // the activity.
        userInfoCache = ACache.get(getActivity()
                .getApplicationContext());
        service = ApiClient.getInstance(getActivity().getApplicationContext());
        if (getArguments() != null) {
            playId = getArguments().getString("playId");
            position = getArguments().getInt("position");
            userId = getArguments().getString("userId");
            iconUrl = getArguments().getString("iconUrl");
            nickName = getArguments().getString("nickName");
            // The expert info request starts as soon as the arguments are read, before any view
            // exists.
            loadExpertInfo(userId, nickName, iconUrl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cp365fr_scheme_list,
                container, false);
        topView = rootView.findViewById(R.id.forcast_top_view);
        stickyScrollView = (StickyScrollView) rootView.findViewById(R.id.stickyScroll);
        bindViews(rootView);
        // Must run after bindViews, because it sets the adapter on schemeList and starts the first
        // page load.
        setupAdapter();
        initDisplay();
        return rootView;
    }

    private void setupAdapter() {
        adapter = new LotteryAthleticsAdapter<LeastMatchDetailInfo.PlanListInfo>(getActivity());
        schemeList.setAdapter(adapter);
        loadPlans(null);
    }

    private void dismissLoading() {
    }

    protected void initDisplay() {
        schemeList.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter, whose rows are PlanListInfo items; the detail
            // screen gets the plan's expert name, its order id and "-201".
            LeastMatchDetailInfo.PlanListInfo planListInfo = (LeastMatchDetailInfo.PlanListInfo) adapter.getItem(position);
            startActivity(ExpertDetailBettingActivity.createIntent(view.getContext(),
                    planListInfo.getExpertsName(), planListInfo.getErAgintOrderId(), "-201"));
        }
    };

    @Override
    public void loadData() {
        // Reloads the first page only while no plan reply has arrived.
        if (!loaded) {
            loadPlans(null);
        }
    }

    @Override
    public void setScrollPosition(int position) {
        super.setScrollPosition(position);
        // Scrolls this page's scroll view vertically to the same offset and keeps the horizontal
        // offset at 0.
        stickyScrollView.scrollTo(0, position);
    }

    @Override
    public void adjustLayout(int topHeight, int margin) {
        LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // The spacer height is topHeight minus margin minus 10dp converted with the system
        // density, e.g. 300 - 40 - 10 × 2.0 = 240 pixels.
        topParam.height = (int) (topHeight - margin - 10 * Resources.getSystem().getDisplayMetrics().density);
        topView.setLayoutParams(topParam);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) stickyScrollView.getLayoutParams();
        // The scroll view is pushed down by the same margin that was taken off the spacer.
        param.topMargin = margin;
        stickyScrollView.setLayoutParams(param);
    }

    @Override
    public void onLoadResult(int requestCode, Message msg, boolean success) {

    }

    @Override
    public void onDataReceived(int request, Message msg) {

    }

    @Override
    public void onProgressMessage(int request, Message msg) {

    }
}
