/*
 * Shows goods in a two-column grid, loaded page by page from mDataManager with 20 items per page.
 * onViewCreated first lets the base class bind mRecyclerView, then builds the grid, a header
 * wrapper adapter and a load-more controller. onActivityCreated lets the base class inject
 * mDataManager, then loads the first page with a reset. mGoodsList is one list shared by the
 * fragment and AllGoodsAdapter. mPage is the next page to request and advances only after a
 * successful response.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.AllGoods;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.model.RefreshEvent;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.GoodsDetailsActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.GridDividerDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllGoodsFragment extends BaseFragment {
    /**
     * The same instance is handed to AllGoodsAdapter, so clearing or filling it here changes what
     * the adapter shows once it is notified.
     */
    List<AllGoods.GoodsListEntity> mGoodsList;
    AllGoodsAdapter mAdapter;
    HeaderFooterAdapter mWrapperAdapter;
    /**
     * This field hides BaseFragment's mRecyclerView of the same name, and both are bound to
     * include_recyclerview.
     */
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Next page number to request, starting at 1.
     */
    int mPage=1;
    LoadMoreController mLoadMoreController;
    ItemClickCallback mItemClickListener=new ItemClickCallback() {
        @Override
        public void onclick(View v, int position) {
            // Reads the entry at the callback's position in mGoodsList and opens its detail screen
            // with that entry's issue and product number.
            startActivity(GoodsDetailsActivity.createIntent(getActivity(),mGoodsList.get(position).getIssue(),mGoodsList.get(position).getProduct_no()));
        }
    };
    /**
     * The arguments bundle is empty, so no state is passed in.
     */
    public static AllGoodsFragment newInstance(){
        Bundle args = new Bundle();
        AllGoodsFragment fragment =new AllGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_allgoods, container, false);
    }

    private void initData(){
    }
    private void setupRecyclerView(){
        mGoodsList=new ArrayList<>();
        // Two columns. The span lookup below asks layoutManager.getItemCount() on every call, so
        // the full-width last position moves as pages are appended.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 首尾两项占满整行
                if(position==0||(position==(layoutManager.getItemCount()-1))) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // The adapter reads mGoodsList directly, and the wrapper adds the header and footer around
        // it.
        mAdapter=new AllGoodsAdapter(getActivity(),mItemClickListener,mGoodsList);
        mWrapperAdapter=new HeaderFooterAdapter(mAdapter);
        View headerView=new View(getActivity());
        mWrapperAdapter.addHeader(headerView);
        // Load-more requests from the controller call loadGoods(true), which appends the next
        // page; refresh requests do nothing here.
        mLoadMoreController =new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadGoods(true);
            }

            @Override
            public void doRefresh() {

            }
        },mRecyclerView,mWrapperAdapter);
        mLoadMoreController.setFooterBackground(R.color.background);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(getActivity(),2));
    }

    /**
     * Does nothing while mDataManager is still null, that is, before injection in
     * BaseFragment.onActivityCreated. The request runs on the io scheduler and its result is
     * handled on the main thread. bindToLifecycle ends it with the fragment lifecycle, and
     * failures go to ErrorConsumer.
     */
    public void loadGoods(final boolean isLoadMore){
        if(mDataManager!=null) {
            // Page size and page number are sent as strings, e.g. "20" and "1" on the first load.
            mDataManager.getGoodsHome(String.valueOf(20),String.valueOf(mPage))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AllGoods>() {
                        @Override
                        public void accept(AllGoods allGoods) {
                            // "0000" is the only code treated as success. Example: with mPage 1,
                            // page 1 is fetched and mPage becomes 2, so the next load-more asks
                            // for page 2.
                            if(allGoods!=null&&allGoods.getCode().equals("0000")) {
                                mPage++;
                                // A non-append load replaces the list and posts RefreshEvent to
                                // EventBus subscribers.
                                if(!isLoadMore){
                                    mGoodsList.clear();
                                    EventBus.getDefault().post(new RefreshEvent());
                                }
                                mGoodsList.addAll(allGoods.getGoodsList());
                                // Notifies the inner adapter, not the wrapper.
                                mAdapter.notifyDataSetChanged();
                            }else {
                                showToast(allGoods.getMessage());
                            }
                            // The first argument is true when the page is missing or shorter than
                            // the 20 requested: 13 items give true and 20 give false. It is
                            // evaluated after failed codes too.
                            mLoadMoreController.showFooterWithBackground(allGoods.getGoodsList()==null||allGoods.getGoodsList().size()<20, R.color.background);

                        }
                    },new ErrorConsumer(getActivity()));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super runs first so that mDataManager is injected before this first load; passing false
        // clears any earlier items.
        loadGoods(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, because the base class binds mRecyclerView there and
        // setupRecyclerView uses it.
        setupRecyclerView();
        // Restarts paging when the view is rebuilt, so the load from onActivityCreated fetches
        // page 1.
        mPage=1;

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds a single view type per goods entry from the list passed in, which it keeps by
     * reference rather than copying.
     */
    static  class AllGoodsAdapter extends RecyclerView.Adapter{
        private Context mContext;
        private ItemClickCallback mItemClickListener;
        private List<AllGoods.GoodsListEntity> mGoods;
        public AllGoodsAdapter(Context context, ItemClickCallback itemOnClickListener,List<AllGoods.GoodsListEntity> goods){
            this.mContext = context;
            this.mItemClickListener=itemOnClickListener;
            mGoods=goods;
        }
        @Override
        public int getItemCount() {
            return mGoods.size();
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((GoodsViewHolder) holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }

        /**
         * The second argument receives the view type from onCreateViewHolder; only one layout is
         * inflated.
         */
        public GoodsViewHolder createItemHolder(ViewGroup parent, int position) {
            View v= LayoutInflater.from(mContext).inflate(R.layout.item_allgoods_fragment, parent,false);
            return new GoodsViewHolder(v);
        }

        public void bindItemHolder(GoodsViewHolder holder,int position){
            final AllGoods.GoodsListEntity goods= mGoods.get(position);
            holder.mRestText.setText("剩余 "+goods.getSurplusCount());
            holder.mPriceText.setText("总需"+goods.getTotalCount());
            holder.mNameText.setText(goods.getName());
            ImageLoader.loadImage(mContext,goods.getGoodsURL(),holder.mImage,-1,-1);
            // Both counts are strings parsed with Integer.parseInt, so they must be decimal
            // integers or a NumberFormatException is thrown. Example: total "100" and surplus "30"
            // give a max of 100 and a progress of 70.
            holder.mProgressBar.setMax(Integer.parseInt(goods.getTotalCount()));
            holder.mProgressBar.setProgress(Integer.parseInt(goods.getTotalCount())-Integer.parseInt(goods.getSurplusCount()));
            // Each bind replaces the click listener, so a recycled holder opens the entry it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(GoodsDetailsActivity.createIntent(mContext,goods.getIssue(),goods.getProduct_no()));

                }
            });

        }
        /**
         * Holds the five child views, which are looked up once per inflated item view.
         */
        static class GoodsViewHolder extends RecyclerView.ViewHolder{
            TextView mNameText;
            TextView mPriceText;
            TextView mRestText;
            ProgressBar mProgressBar;
            ImageView mImage;
            public GoodsViewHolder(View itemView) {
                super(itemView);
                mImage=(ImageView)itemView.findViewById(R.id.img_item_allgoods);
                mNameText=(TextView)itemView.findViewById(R.id.tv_goodsname);
                mPriceText=(TextView)itemView.findViewById(R.id.tv_goodsprice);
                mRestText=(TextView)itemView.findViewById(R.id.tv_goodsrest);
                mProgressBar=(ProgressBar)itemView.findViewById(R.id.fl_progress);
            }
        }

    }

}
