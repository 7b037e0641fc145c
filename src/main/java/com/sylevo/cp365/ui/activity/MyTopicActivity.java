/*
 * Lists the signed-in user's topics in pages of 20, with pull-to-refresh and load-more, using the
 * circle list adapter over the shared infoList. onCreate creates the adapter and the
 * LoadMoreController, hooks up the refresh header and triggers the first load; refresh and
 * load-more both go through loadTopics. The page field moves forward only after a successful
 * response, so a failed load-more retries the same page.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.ActivityMytopicBinding;
import com.sylevo.cp365.caibodata.CrazyInfoPostList;
import com.sylevo.cp365.caibodata.MyTopicData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.fragment.CircleListFragment;

import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MyTopicActivity extends BaseActivity {
    LoadMoreController loadMoreHelper;
    CircleListFragment.CircleListAdapter adapter;
    ActivityMytopicBinding binding;
    /**
     * Next page to request on load-more, set to one past the last page that loaded.
     */
    int page;
    ArrayList<CrazyInfoPostList.InfoBean> infoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mytopic);
        adapter = new CircleListFragment.CircleListAdapter(infoList);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadTopics(false);
            }

            @Override
            public void doRefresh() {
                loadTopics(true);
            }
        }, binding.recyclerView, adapter);

        initPtrHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTopics(true);
            }
        });

        ColorItemDecoration itemDecoration = new ColorItemDecoration(this, 0);
        itemDecoration.setColorRes(R.color.black15);
        binding.recyclerView.addItemDecoration(itemDecoration);
        loadTopics(true);
    }

    /**
     * Requests page 1 on refresh, otherwise page. After a refresh succeeds, page becomes 2, and a
     * later successful load-more makes it 3. The list is cleared only when the refresh response
     * arrives, so the old items stay visible while loading.
     */
    public void loadTopics(final boolean refresh) {
        final int requestPage = refresh ? 1 : page;

        dataService.getMyTopics(getUserName(), requestPage, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyTopicData>() {
            @Override
            public void accept(MyTopicData data) {
                binding.ptrFrameLayout.refreshComplete();
                if (data != null && data.getCode().equals("0000")) {
                    if (refresh) {
                        infoList.clear();
                    }
                    page = requestPage + 1;
                    infoList.addAll(data.getData());
                    // Fewer than 20 items marks the last page, so the footer is hidden.
                    loadMoreHelper.hideFooter(data.getData().size() < 20);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                binding.ptrFrameLayout.refreshComplete();
                // Only load-more failures show the retry footer; a refresh failure just ends the
                // spinner.
                if (!refresh) {
                    loadMoreHelper.showRetryState();
                }
            }
        });

    }
}
