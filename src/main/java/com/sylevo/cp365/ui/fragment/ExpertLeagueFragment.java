/*
 * Shows a paged list of matches for the single parameter string the fragment was created with.
 * Matches load through ExpertHttpManager on an IO thread, and results are applied on the main
 * thread. onCreate reads the parameter, onCreateView inflates the binding, and onViewCreated wires
 * the adapter and LoadMoreController to the shared matchList. onActivityCreated, which the
 * framework runs after those, starts the first load, and scrolling to the end calls
 * loadData(false) for the next page. Pending requests are held in one CompositeDisposable and
 * dropped when the view is destroyed.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.LeagueFragmentBinding;
import com.sylevo.cp365.adapter.ExpertLeagueAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.data.LeastMatchListInfo;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 同联赛列表Fragment
 */
public class ExpertLeagueFragment extends BaseFragment {
    private String param;
    LeagueFragmentBinding binding;
    /**
     * Rows shown by the adapter. The list outlives the view, and the adapter built in each
     * onViewCreated is given this same list, so clearing or appending here is what changes the
     * screen.
     */
    private ArrayList<LeastMatchListInfo.LeastMatchInfo> matchList = new ArrayList<>();
    /**
     * Next page to request. Each accepted response moves it on by one.
     */
    private int page = 1;
    private ExpertLeagueAdapter adapter;
    private LoadMoreController loadMoreHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the argument under "param1"; onCreate reads it back into param, which is then sent
     * with every request and given to the adapter.
     */
    public static ExpertLeagueFragment newInstance(String param1) {
        ExpertLeagueFragment fragment = new ExpertLeagueFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadData(boolean refresh) {
        // A refresh always asks for page 1, otherwise the stored next page; page itself is only
        // updated once a response is accepted, so a failed request leaves it unchanged.
        final int requestPage = refresh ? 1 : page;
        disposables.add(ExpertHttpManager.getInstance().getLeastMatchList("sMGExpertService,getLeastMatchList", param, requestPage, "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LeastMatchListInfo>() {
            @Override
            public void accept(LeastMatchListInfo leastMatchListInfo) {
                if (leastMatchListInfo != null) {
                    if ("0000".equals(leastMatchListInfo.getResultCode())) {
                        if (refresh) {
                            matchList.clear();

                            // The empty message depends only on a refreshed first page: with 0
                            // rows it shows, otherwise it hides; later pages never change it.
                            if (leastMatchListInfo.getResult().getData().size() == 0) {
                                binding.emptyTv.setVisibility(View.VISIBLE);
                            } else {
                                binding.emptyTv.setVisibility(View.GONE);
                            }
                        }
                        // Worked example: a refresh requests page 1 and sets page to 2; the next
                        // load-more requests page 2 and sets it to 3.
                        page = requestPage + 1;
                        matchList.addAll(leastMatchListInfo.getResult().getData());
                        // Passes true when fewer than 20 rows arrived, meaning the page was not
                        // full; exactly 20 rows passes false.
                        loadMoreHelper.hideFooter(leastMatchListInfo.getResult().getData().size() < 20);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new ErrorToastConsumer(getActivity())));
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests so no callback touches the destroyed binding, while
        // leaving the container usable for loads after the view is recreated.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_league, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ExpertLeagueAdapter(getActivity(), matchList, param);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), 0);
        itemDecoration.setDividerColor(R.color.black_10);
        itemDecoration.setLeftPadding(ViewUtils.dpToPx(16));
        itemDecoration.setRightPadding(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(itemDecoration);

        binding.recyclerView.setAdapter(adapter);

        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadData(false);
            }

            @Override
            public void doRefresh() {

            }
        }, binding.recyclerView, adapter);


    }
}
