/*
 * Shows the user's fans in a paged list with pull-to-refresh and load-more. onCreate wires the
 * pull handler and a LoadMoreController to loadFans, then loads the first page. loadFans fetches
 * one page of 20 on the io scheduler and merges it into fansList on the main thread. FansAdapter
 * holds the same fansList instance, so each merge shows after notifyDataSetChanged.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.ActivityFansBinding;
import com.sylevo.caibo.databinding.FansItemBinding;
import com.sylevo.cp365.caibodata.Fans;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity {
    ActivityFansBinding binding;
    LoadMoreController loadMoreHelper;
    FansAdapter adapter;
    List<Fans.FansBean> fansList = new ArrayList<>();
    /**
     * The page number of the last page loaded; each request asks for 20 items.
     */
    int pageNum = 1;

    /**
     * A refresh requests page 1 and replaces the list; otherwise it requests the page after
     * pageNum and appends.
     */
    public void loadFans(final boolean refresh) {
        // For example, with pageNum 3 a load-more asks for page 4.
        final int page = refresh ? 1 : pageNum + 1;
        CrazyApi.getFans(getUserName(), page, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Fans>() {
                    @Override
                    public void accept(Fans fans) {
                        binding.ptrFrameLayout.refreshComplete();
                        if (fans != null) {
                            if (refresh) fansList.clear();
                            // pageNum advances only on success, so a failed load-more retries the
                            // same page.
                            pageNum = page;
                            fansList.addAll(fans.getData());
                            adapter.notifyDataSetChanged();
                            // A page shorter than 20 is treated as the last one; for example, 12
                            // items on page 4 hides the footer.
                            loadMoreHelper.hideFooter(fans.getData().size() < 20);
                        }
                    }
                }, new ErrorConsumer(FansActivity.this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // The pull indicator is stopped on failure too; only a failed load-more
                        // switches the footer to its retry state.
                        binding.ptrFrameLayout.refreshComplete();
                        if (!refresh) loadMoreHelper.showRetryState();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fans);
        initPtrHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFans(true);
            }
        });

        ColorItemDecoration decoration = new ColorItemDecoration(this, 0);
        decoration.setColor(R.color.black_10);
        binding.recyclerView.addItemDecoration(decoration);
        adapter = new FansAdapter(fansList);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadFans(false);
            }

            @Override
            public void doRefresh() {
                loadFans(true);
            }
        }, binding.recyclerView, adapter);

        loadFans(true);
    }

    /**
     * Reads directly from the list it was given, so item count and binding always follow that
     * list's current contents.
     */
    static class FansAdapter extends BaseRecyclerAdapter<FansItemBinding> {
        List<Fans.FansBean> items;

        public FansAdapter(List<Fans.FansBean> items) {
            super(R.layout.item_fans);
            this.items = items;
        }

        @Override
        protected void onBindItem(BindingViewHolder<FansItemBinding> holder, int position) {
            holder.binding.setFansBean(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
