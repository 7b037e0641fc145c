/*
 * Lists the experts' plans of the checked kind, twenty at a time, with pull-to-refresh and a next
 * page fetched when the list is scrolled to its end. The radio group chooses the kind: changing it
 * puts that kind's adapter on the list and reloads from page 1. loadPlans sends the request,
 * onPageLoaded moves the paging state (page, lastPage, loading) forward, and requestSeq together
 * with the checked id drops replies that no longer apply. String events and user changes enter
 * through the same path: a tab being checked, or a refresh.
 */
package com.pridavio.expert.recommend.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.adapter.LotteryAthleticsAdapter;
import com.pridavio.expert.recommend.app.adapter.NumbersAdapter;
import com.pridavio.expert.recommend.app.base.BaseFragment;
import com.pridavio.expert.recommend.app.listener.UserInfoChangeListener;
import com.pridavio.expert.recommend.app.model.Const;
import com.pridavio.expert.recommend.app.model.SpecialistBetting;
import com.pridavio.expert.recommend.app.model.SpecialistNumbers;
import com.pridavio.expert.recommend.app.util.ApiCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家 tab: the experts' plans of one kind at a time, 竞彩 (-201), 亚盘 (202) or 数字彩, paged by
 * 20. The Mine tab switches the kind by posting "selectBetting", "selectAsia" or "selectNumber".
 */
public class ExpertFragment extends BaseFragment implements UserInfoChangeListener {
    /**
     * Sent as pageSize; onPageLoaded treats a reply holding fewer rows than this as the last page.
     */
    static final int PAGE_SIZE = 20;

    private RadioGroup tabGroup;
    private PtrFrameLayout ptrFrame;
    private ListView listView;
    private View emptyView;
    /**
     * Each kind has its own adapter, so a reply fills only the list of the kind that asked for it.
     */
    private LotteryAthleticsAdapter<SpecialistBetting> bettingAdapter;
    private LotteryAthleticsAdapter<SpecialistBetting> asiaAdapter;
    private NumbersAdapter numbersAdapter;
    /**
     * numbersAdapter was given this list, so it is changed in place and notifyDataSetChanged is
     * then called.
     */
    private final List<SpecialistNumbers> numbers = new ArrayList<>();
    /**
     * Next page to ask for; a refresh starts again at 1.
     */
    private int page = 1;
    /**
     * Stops onScroll from asking for more; a refresh sets it back to false.
     */
    private boolean lastPage;
    /**
     * onScroll fires again and again while the last row stays visible, and this flag keeps that to
     * one request at a time.
     */
    private boolean loading;
    /**
     * Only a refresh raises this value and a next-page request reuses it, so a refresh makes every
     * reply still pending before it stale.
     */
    private int requestSeq;

    @Override
    protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_name_tv)).setText(R.string.str_expert_title);
        view.findViewById(R.id.title_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tabGroup = (RadioGroup) view.findViewById(R.id.expert_tab_group);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.expert_ptr_frame);
        listView = (ListView) view.findViewById(R.id.expert_list);
        emptyView = view.findViewById(R.id.expert_empty_view);
        setPtrFrame(ptrFrame);
    }

    @Override
    protected void initData() {
        bettingAdapter = new LotteryAthleticsAdapter<>(getActivity(), "1");
        asiaAdapter = new LotteryAthleticsAdapter<>(getActivity(), "2");
        numbersAdapter = new NumbersAdapter(getActivity(), numbers);
        // initView has run by now, so currentAdapter can read the checked button.
        listView.setAdapter(currentAdapter());
        loadPlans(true);
    }

    @Override
    protected void setListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The adapter is swapped before the reload so that the empty-view check and the
                // new rows belong to the newly checked kind.
                listView.setAdapter(currentAdapter());
                loadPlans(true);
            }
        });
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPlans(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // With 20 rows, 14 as the first visible row and 6 visible, 14 + 6 = 20 reaches the
            // total and the next page is asked for; an empty list never triggers it.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last row shows, unless the last page came.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !lastPage && !loading) {
                    loadPlans(false);
                }
            }
        });
    }

    private BaseAdapter currentAdapter() {
        // When no button is checked the id is -1, which falls through to the 竞彩 adapter.
        int checkedId = tabGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.expert_rb_asia) {
            return asiaAdapter;
        } else if (checkedId == R.id.expert_rb_number) {
            return numbersAdapter;
        }
        return bettingAdapter;
    }

    /**
     * Asks for one page of the checked kind. A reply that comes after the user switched kinds, or
     * after a later refresh was asked for, is dropped.
     */
    void loadPlans(final boolean refresh) {
        // A next-page request keeps the page number that onPageLoaded advanced; only a refresh
        // starts again at 1.
        if (refresh) {
            page = 1;
            lastPage = false;
        }
        // A dropped stale reply never clears this flag; the newer request that made it stale
        // clears it when that request ends.
        loading = true;
        // With requestSeq at 3, a refresh sends 4 and a following next-page request also sends 4;
        // a later refresh makes it 5, so both replies carrying 4 are dropped.
        final int seq = refresh ? ++requestSeq : requestSeq;
        // The kind is fixed when the request is sent and compared with the checked kind when the
        // reply arrives.
        final int checkedId = tabGroup.getCheckedRadioButtonId();
        Map<String, Object> params = new HashMap<>();
        params.put("userName", getUserName());
        params.put("orderFlag", "0");
        params.put("curPage", page);
        params.put("pageSize", PAGE_SIZE);
        params.put("levelType", Const.CODE_LEVEL);
        if (checkedId == R.id.expert_rb_number) {
            params.put("expertClassCode", Const.LOTTERY_TYPE_NUMBER);
            params.put("lotteyClassCode", Const.CODE_NUMBER);
            mApiUtils.postRequest("zjtjIndexService,getMasterPlanList", params, new ApiCallback<NumbersPlans>() {
                @Override
                public void onSuccess(NumbersPlans result) {
                    if (seq != requestSeq || checkedId != tabGroup.getCheckedRadioButtonId()) {
                        return;
                    }
                    // A null reply, a code other than Const.CODE_0000 or a missing result all give
                    // null, which onPageLoaded treats like a failure: the page does not advance.
                    List<SpecialistNumbers> data = result == null || !Const.CODE_0000.equals(result.resultCode)
                            || result.result == null ? null : result.result.data;
                    if (data != null) {
                        // A refresh clears the list first so that page 1 replaces the rows, while
                        // a next page is appended.
                        if (refresh) {
                            numbers.clear();
                        }
                        numbers.addAll(data);
                        numbersAdapter.notifyDataSetChanged();
                    }
                    onPageLoaded(data);
                }

                @Override
                public void onFailed() {
                    if (seq != requestSeq || checkedId != tabGroup.getCheckedRadioButtonId()) {
                        return;
                    }
                    onPageLoaded(null);
                }
            });
        } else {
            // The kind is fixed now so the reply goes to the adapter of the kind that asked, even
            // though both 竞彩 and 亚盘 use this branch.
            final boolean asia = checkedId == R.id.expert_rb_asia;
            params.put("expertClassCode", Const.LOTTERY_TYPE_ATHLETICS);
            params.put("lotteyClassCode", asia ? Const.CODE_ASIA : Const.CODE_BETTING);
            mApiUtils.postRequest("zjtjIndexService,getMasterPlanList", params, new ApiCallback<BettingPlans>() {
                @Override
                public void onSuccess(BettingPlans result) {
                    if (seq != requestSeq || checkedId != tabGroup.getCheckedRadioButtonId()) {
                        return;
                    }
                    List<SpecialistBetting> data = result == null || !Const.CODE_0000.equals(result.resultCode)
                            || result.result == null ? null : result.result.data;
                    if (data != null) {
                        LotteryAthleticsAdapter<SpecialistBetting> adapter = asia ? asiaAdapter : bettingAdapter;
                        if (refresh) {
                            // setData replaces the adapter's rows and addData appends to them.
                            adapter.setData(data);
                        } else {
                            adapter.addData(data);
                        }
                    }
                    onPageLoaded(data);
                }

                @Override
                public void onFailed() {
                    if (seq != requestSeq || checkedId != tabGroup.getCheckedRadioButtonId()) {
                        return;
                    }
                    onPageLoaded(null);
                }
            });
        }
    }

    /**
     * data is null when the page failed; then the same page is asked for next time. A short page
     * is the last one.
     */
    private void onPageLoaded(List<?> data) {
        loading = false;
        // Called after every load, next pages included, so the pull-to-refresh header always
        // closes.
        ptrFrame.refreshComplete();
        if (data != null) {
            // Page 1 returning 20 rows moves to page 2 with lastPage false; page 2 returning 7
            // moves to page 3 with lastPage true, and onScroll then stops asking. An empty page
            // also counts as the last one.
            page++;
            lastPage = data.size() < PAGE_SIZE;
        }
        // The check uses the rows the list now holds, so a failed refresh that keeps the old rows
        // does not show the empty view.
        emptyView.setVisibility(currentAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(String event) {
        // tabGroup is null until initView runs, and events that arrive before then are ignored.
        if (tabGroup == null) {
            return;
        }
        // Checking a button fires the group's listener, which swaps the adapter and reloads;
        // checking the button that is already checked fires nothing, so nothing is reloaded.
        if ("selectBetting".equals(event)) {
            ((RadioButton) tabGroup.findViewById(R.id.expert_rb_betting)).setChecked(true);
        } else if ("selectAsia".equals(event)) {
            ((RadioButton) tabGroup.findViewById(R.id.expert_rb_asia)).setChecked(true);
        } else if ("selectNumber".equals(event)) {
            ((RadioButton) tabGroup.findViewById(R.id.expert_rb_number)).setChecked(true);
        }
    }

    /**
     * Prices and bought states depend on the user, so the plans are asked for again.
     */
    @Override
    public void onUserInfochanged() {
        // Like onEvent, this does nothing before initView, because loadPlans reads tabGroup.
        if (tabGroup != null) {
            loadPlans(true);
        }
    }

    /**
     * Reply of getMasterPlanList for 竞彩 and 亚盘.
     */
    static class BettingPlans {
        /**
         * resultCode is compared with Const.CODE_0000; resultDesc is not read in this class.
         */
        String resultCode;
        String resultDesc;
        Page<SpecialistBetting> result;
    }

    /**
     * Reply of getMasterPlanList for 数字彩.
     */
    static class NumbersPlans {
        String resultCode;
        String resultDesc;
        Page<SpecialistNumbers> result;
    }

    /**
     * A Page with a null data list gives null data, which is handled as a failed page.
     */
    static class Page<T> {
        List<T> data;
    }
}
