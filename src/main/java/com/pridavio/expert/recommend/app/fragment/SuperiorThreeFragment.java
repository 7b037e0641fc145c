/*
 * Shows a paged list of plans of one of two kinds, picked by a radio group, with pull-to-refresh
 * and load-more on scroll. Every load goes through loadSchemes: a tab switch or a pull asks for
 * page 1 again, and reaching the list end asks for the next page. The fragment's fields keep the
 * shared paging state: the next page number, whether the last page was reached, whether a request
 * is running, and a sequence number. Replies to superseded requests are dropped by comparing that
 * sequence number and the checked tab. The adapter reads the same schemes list that replies fill,
 * so every change is followed by notifyDataSetChanged.
 */
package com.pridavio.expert.recommend.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.adapter.SearchSchemeAdapter;
import com.pridavio.expert.recommend.app.base.BaseFragment;
import com.pridavio.expert.recommend.app.model.Const;
import com.valrovo.expert.data.SearchSpecialistScheme;
import com.pridavio.expert.recommend.app.util.ApiCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 神单 tab: the plans of the top (神单) experts, 竞彩 (-201) or 亚盘 (202), paged by 20.
 */
public class SuperiorThreeFragment extends BaseFragment {
    private RadioGroup tabGroup;
    private PtrFrameLayout ptrFrame;
    private ListView listView;
    private View emptyView;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<SearchSpecialistScheme> schemes = new ArrayList<>();
    private SearchSchemeAdapter adapter;
    /**
     * Next page to ask for, counted from 1. A refresh resets it, and each accepted successful
     * reply adds one.
     */
    private int page = 1;
    /**
     * Set when a reply returns fewer rows than a full page, which stops further load-more calls
     * until the next refresh.
     */
    private boolean lastPage;
    /**
     * Keeps onScroll, which fires many times while the list end is visible, from starting a second
     * load while one is running.
     */
    private boolean loading;
    /**
     * Raised only by refreshes. A reply whose captured value differs from this was overtaken by a
     * later refresh.
     */
    private int requestSeq;

    @Override
    protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_superior_three, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_name_tv)).setText(R.string.str_superior_title);
        view.findViewById(R.id.title_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tabGroup = (RadioGroup) view.findViewById(R.id.superior_tab_group);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.superior_ptr_frame);
        listView = (ListView) view.findViewById(R.id.superior_list);
        emptyView = view.findViewById(R.id.superior_empty_view);
        setPtrFrame(ptrFrame);
    }

    @Override
    protected void initData() {
        adapter = new SearchSchemeAdapter(getActivity(), schemes);
        listView.setAdapter(adapter);
        loadSchemes(true);
    }

    @Override
    protected void setListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing first makes the other kind's rows vanish at once; a pull refresh
                // instead keeps the old rows until its reply replaces them.
                schemes.clear();
                adapter.notifyDataSetChanged();
                loadSchemes(true);
            }
        });
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadSchemes(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. totalItemCount > 0 keeps an empty list from
                // triggering load-more before the first page arrives.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !lastPage && !loading) {
                    loadSchemes(false);
                }
            }
        });
    }

    /**
     * Asks for one page of 神单 plans (sdFlag "1") of the checked kind; a reply that comes after
     * the user switched kinds or a later refresh is dropped, a failed page is asked for again next
     * time.
     */
    private void loadSchemes(final boolean refresh) {
        if (refresh) {
            page = 1;
            lastPage = false;
        }
        loading = true;
        // A refresh takes a new number, so any earlier reply, whether refresh or load-more, is
        // dropped. A load-more reuses the current number, so its reply is accepted unless a
        // refresh starts in the meantime.
        final int seq = refresh ? ++requestSeq : requestSeq;
        final int checkedId = tabGroup.getCheckedRadioButtonId();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", getUserName());
        params.put("expertClassCode", Const.LOTTERY_TYPE_ATHLETICS);
        // Any id other than the asia button, including -1 when nothing is checked, asks for the
        // betting kind.
        params.put("lotteyClassCode", checkedId == R.id.superior_rb_asia ? Const.CODE_ASIA : Const.CODE_BETTING);
        params.put("sdFlag", "1");
        params.put("orderFlag", "0");
        params.put("curPage", page);
        params.put("pageSize", ExpertFragment.PAGE_SIZE);
        params.put("levelType", Const.CODE_LEVEL);
        mApiUtils.postRequest("zjtjIndexService,getMasterPlanList", params, new ApiCallback<SchemePlans>() {
            @Override
            public void onSuccess(SchemePlans result) {
                // A dropped reply leaves loading and the refresh header alone, because the newer
                // request that replaced it owns them.
                if (seq != requestSeq || checkedId != tabGroup.getCheckedRadioButtonId()) {
                    return;
                }
                loading = false;
                ptrFrame.refreshComplete();
                // A reply with another code or with missing data changes neither the list nor the
                // paging state.
                if (result != null && Const.CODE_0000.equals(result.resultCode) && result.result != null
                        && result.result.data != null) {
                    // A refresh replaces the rows only once its reply succeeds.
                    if (refresh) {
                        schemes.clear();
                    }
                    schemes.addAll(result.result.data);
                    adapter.notifyDataSetChanged();
                    page++;
                    // With a page size of 20, a reply of 20 rows keeps load-more on and page moves
                    // to the next number; a reply of 7 rows marks the last page.
                    lastPage = result.result.data.size() < ExpertFragment.PAGE_SIZE;
                }
                // Also runs when the reply was not usable, so an empty list then shows the empty
                // view.
                emptyView.setVisibility(schemes.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed() {
                if (seq != requestSeq || checkedId != tabGroup.getCheckedRadioButtonId()) {
                    return;
                }
                // page is left unchanged, so the next scroll to the end asks for the same page
                // again; the rows and the empty view stay as they were.
                loading = false;
                ptrFrame.refreshComplete();
            }
        });
    }

    /**
     * Reply of getMasterPlanList for 神单 plans.
     */
    static class SchemePlans {
        /**
         * Compared with Const.CODE_0000 to accept a reply.
         */
        String resultCode;
        String resultDesc;
        /**
         * Its data list holds the rows that are appended to schemes.
         */
        ExpertFragment.Page<SearchSpecialistScheme> result;
    }
}
