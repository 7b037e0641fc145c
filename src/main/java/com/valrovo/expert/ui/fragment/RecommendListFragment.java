/*
 * Shows one paged list of schemes of the type given to newInstance, filled by loadSchemes from
 * searchMasterPlans in pages of 20. onCreate reads the type argument, and onViewCreated builds
 * SchemeAdapter and LoadMoreController and loads page 1. Load-more then asks for the next page,
 * while the parent calls loadSchemes(true) on pull-to-refresh and filterByCategory when the filter
 * changes. The fragment and SchemeAdapter share the schemes list, so each response changes that
 * list in place and then notifies the adapter.
 */
package com.valrovo.expert.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.R;
import com.valrovo.expert.binding.FragmentRecommendlistBinding;
import com.valrovo.expert.binding.RecommendlistItemBinding;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.valrovo.expert.listener.SchemeClickListener;
import com.valrovo.expert.data.SearchSpecialistScheme;
import com.valrovo.expert.data.SearchSpecialistSchemeOut;
import com.valrovo.expert.network.ErrorToastConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendListFragment extends BaseFragment {

    FragmentRecommendlistBinding binding;
    String listType;
    List<SearchSpecialistScheme> schemes = new ArrayList<>();
    SchemeAdapter adapter;
    LoadMoreController loadMoreWrapper;

    /**
     * Next page to request. It advances only after a "0000" response, so a failed load-more asks
     * for the same page again.
     */
    int page = 1;
    String category = "0";//筛选类型

    public static RecommendListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A refresh asks for page 1 and clears the list on success; otherwise the request uses page.
     * Example: page 1 returns 20 items, so page becomes 2 and the no-more hint stays off; the next
     * load-more returns 7, page becomes 3 and the hint shows. The empty view and footer change
     * only on a refresh. The callback uses adapter, loadMoreWrapper and binding, so the view must
     * already exist.
     */
    public void loadSchemes(final boolean refresh) {
        final int requestPage = refresh ? 1 : page;

        // With no account, the expert name is sent as an empty string.
        String expertsName = accountProvider.hasAccount() ? accountProvider.getAccount().expertsName : "";

        expertApi.searchMasterPlans(listType, requestPage, 20, expertsName, category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SearchSpecialistSchemeOut>() {
                    @Override
                    public void accept(SearchSpecialistSchemeOut schemeOut) {
                        if ("0000".equals(schemeOut.getResultCode())) {
                            if (refresh) {
                                schemes.clear();
                            }
                            page = requestPage + 1;
                            schemes.addAll(schemeOut.getResult().getData());
                            loadMoreWrapper.showNoMoreHint(schemeOut.getResult().getData().size() < 20);
                            adapter.notifyDataSetChanged();
                            if (refresh) {
                                if (schemeOut.getResult().getData().size() == 0) {
                                    binding.emptyView.setVisibility(View.VISIBLE);
                                    loadMoreWrapper.setFooterVisible(false);
                                } else {
                                    binding.emptyView.setVisibility(View.GONE);
                                    loadMoreWrapper.setFooterVisible(true);
                                }
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * The category is kept for every later page request too, and the list reloads from page 1.
     */
    public void filterByCategory(String category) {
        this.category = category;
        loadSchemes(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; findListFragment always creates this fragment through newInstance, which
        // puts the type in the arguments.
        listType = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommendlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SchemeAdapter(schemes);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ColorItemDecoration divider = new ColorItemDecoration(getActivity(), 0);
        divider.setColorResource(R.color.black15);
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setAdapter(adapter);

        // doLoadMore fetches the next page. doRefresh does nothing; refreshing comes from the
        // parent's pull-to-refresh calling loadSchemes(true).
        loadMoreWrapper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadSchemes(false);
            }

            @Override
            public void doRefresh() {

            }
        }, binding.recyclerView, adapter);

        // Loads page 1 each time the view is created, after adapter and loadMoreWrapper exist.
        loadSchemes(true);

    }

    /**
     * Holds the fragment's own schemes list, so clears and appends show up once
     * notifyDataSetChanged is called.
     */
    static class SchemeAdapter extends BaseRecyclerAdapter<RecommendlistItemBinding> {

        List<SearchSpecialistScheme> schemes;
        public SchemeAdapter(List<SearchSpecialistScheme> schemes) {
            super(R.layout.recommendlist_item);
            this.schemes = schemes;
        }

        @Override
        protected void onBindItem(BindingViewHolder<RecommendlistItemBinding> holder, int position) {
            SearchSpecialistScheme scheme = schemes.get(position);
            holder.binding.setScheme(scheme);
            holder.binding.setListener(new SchemeClickListener() {
                @Override
                public void onClick(SearchSpecialistScheme searchSpecialistScheme) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return schemes.size();
        }
    }
}
