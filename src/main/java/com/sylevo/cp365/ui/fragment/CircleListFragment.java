/*
 * Shows a pull-to-refresh list of circle posts for one channel and list type, both read from the
 * fragment arguments. The fragment and its adapter share one posts list. loadPosts fills that list
 * from one of two data-manager calls, depending on whether the channel is "-1", and then notifies
 * the adapter. It is triggered in three ways: lazyLoad on the first visible start, the
 * pull-to-refresh handler, and the load-more controller. The page field and the loaded flag carry
 * paging and first-load state from one call to the next.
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
import com.sylevo.caibo.databinding.CircleListItemBinding;
import com.sylevo.caibo.databinding.FragmentCirclelistBinding;
import com.sylevo.cp365.caibodata.CircleHomePostData;
import com.sylevo.cp365.caibodata.CrazyInfoPostList;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;

public class CircleListFragment extends LazyLoadFragment {
    /**
     * Inflated in onCreateView and read by every callback, so loadPosts must not run before the
     * view exists.
     */
    FragmentCirclelistBinding binding;
    CircleListAdapter adapter;
    LoadMoreController loadMoreHelper;
    String channel;
    /**
     * Set by the first reply of any kind, so lazyLoad loads only once per fragment instance.
     */
    boolean loaded;
    /**
     * The same list object is handed to the adapter, so changes made here show after
     * notifyDataSetChanged.
     */
    ArrayList<CrazyInfoPostList.InfoBean> posts = new ArrayList<>();
    int listType;
    /**
     * Next page for a load-more; stays 0 until the first good reply sets it.
     */
    int page;

    /**
     * Binds each post of the shared list into an item layout; the item count follows the list
     * size.
     */
    public static class CircleListAdapter extends BaseRecyclerAdapter<CircleListItemBinding>{

        ArrayList<CrazyInfoPostList.InfoBean> posts;

        public CircleListAdapter(ArrayList<CrazyInfoPostList.InfoBean> posts) {
            super(R.layout.item_circlelist);
            this.posts = posts;
        }

        @Override
        protected void onBindItem(BindingViewHolder<CircleListItemBinding> holder, int position) {
            // The holder is reused across positions, so the post and the click listener are set
            // again on every bind.
            holder.binding.setInfoBean(posts.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }

    /**
     * With refresh, page 1 is requested and a good reply replaces the list. Without it, the next
     * page is appended. Both calls ask for 20 rows per page.
     */
    private void loadPosts(final boolean refresh){
        final int reqPage = refresh ? 1 : page;
        // channel "-1" loads the circle home posts, any other channel its own post list
        if (this.channel.equals("-1")){
            mDataManager.getCircleHomePostData(String.valueOf(this.listType), reqPage, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CircleHomePostData>() {
                        @Override
                        public void accept(CircleHomePostData s) {
                            // Set before the code check, so an error reply still counts as loaded
                            // and lazyLoad will not request again.
                            loaded = true;
                            binding.ptrFrameLayout.refreshComplete();
                            // A reply counts as good only when its code is "0000"; otherwise the
                            // server message is shown as a toast and the list is left unchanged.
                            if (s == null || !s.getCode().equals("0000")){
                                if (s!=null) showToast(s.getMessage());
                                return;
                            }
                            // The list is cleared only once a good reply arrives, so a failed
                            // refresh keeps the old posts on screen.
                            if (refresh) posts.clear();
                            // A refresh asks for page 1 and then sets page to 2; a later load-more
                            // asks for 2 and sets 3.
                            page = reqPage + 1;
                            posts.addAll(s.getData());
                            // A short page means the end of the data: 13 rows hide the load-more
                            // footer, while 20 keep it.
                            loadMoreHelper.hideFooter(s.getData().size()>=20 ? false : true);
                            adapter.notifyDataSetChanged();
                        }
                    }, new ErrorConsumer(getActivity()){
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                // On a network or parse error the pull indicator still stops, and
                                // the footer offers a retry that goes back to doLoadMore.
                                binding.ptrFrameLayout.refreshComplete();
                                loadMoreHelper.showRetryState();
                            }
                    });
        } else {
            mDataManager.getCrazyInfoPostList("0", this.channel, String.valueOf(this.listType),
                    reqPage, 20, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CrazyInfoPostList>() {
                        @Override
                        public void accept(CrazyInfoPostList s) {
                            loaded = true;
                            binding.ptrFrameLayout.refreshComplete();
                            // In this branch a bad reply gives no toast; it only stops the refresh
                            // indicator.
                            if (s == null || !s.getCode().equals("0000")) return;
                            if (refresh) posts.clear();
                            page = reqPage + 1;
                            posts.addAll(s.getData());
                            loadMoreHelper.hideFooter(s.getData().size()>=20 ? false : true);
                            adapter.notifyDataSetChanged();
                        }
                    }, new ErrorConsumer(getActivity()){
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                binding.ptrFrameLayout.refreshComplete();
                                loadMoreHelper.showRetryState();
                            }
                        });
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips the request while the page is hidden, already loaded, or before the data manager
        // is set.
        if (isVisibleToUser && !loaded && mDataManager!=null){
            loadPosts(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a Bundle holding both keys; a missing "channel" leaves
        // channel null for loadPosts.
        this.listType = this.getArguments().getInt("key_listtype");
        this.channel = this.getArguments().getString("channel");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_circlelist, container ,false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here instead of in onCreate, so every new view gets an adapter around the same
        // posts list.
        adapter = new CircleListAdapter(posts);
        // The controller watches the list scroll and calls doLoadMore near the end; doRefresh runs
        // page 1 again.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadPosts(false);
            }

            @Override
            public void doRefresh() {
                loadPosts(true);
            }
        }, binding.recyclerView, adapter);
        ColorItemDecoration pd = new ColorItemDecoration(getActivity(), 0);
        pd.setColorRes(R.color.black15);
        binding.recyclerView.addItemDecoration(pd);

        setupRefreshHeader(binding.ptrFrameLayout);
        // Pull-to-refresh reloads page 1 and replaces the list when the reply is good.
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPosts(true);
            }
        });

        // Scrolls back to the first item; this works only with a LinearLayoutManager set on the
        // list.
        binding.gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0,0);
            }
        });
    }

    /**
     * Kept only in source and has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CirListType{}


}
