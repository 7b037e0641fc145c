/*
 * Shows a paged list of merchants shielded by the current account, 20 rows per request. doRefresh
 * resets page to 1 and reloads, replacing the list. doLoadMore requests the current page and
 * appends to the list. Each "0000" response advances page by one. The list is refreshed once on
 * creation and again whenever a ShieldMerchantChangedEvent arrives.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.adapter.ShieldMerchantAdapter;
import com.sylevo.cp365.model.ShieldMerchantChangedEvent;
import com.sylevo.cp365.caibodata.ShieldMerchantListData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ShieldMerchantActivity extends BaseActivity {

    /**
     * Starts at 0, but the first request goes through doRefresh, which sets it to 1.
     */
    int page = 0;
    ShieldMerchantAdapter adapter;
    LoadMoreController loadMoreController;

    LoadMoreController.LoadMoreListener pagingCallback = new LoadMoreController.LoadMoreListener() {
        @Override
        public void doLoadMore() {
            loadMerchants(false);
        }

        @Override
        public void doRefresh() {
            page = 1;
            loadMerchants(true);
        }
    };

    ArrayList<ShieldMerchantListData.MerchantData> merchants = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shieldmerchant);
        adapter = new ShieldMerchantAdapter(merchants);
        // The controller calls pagingCallback to load more or refresh, and shows the no-more and
        // retry states for mRecyclerView.
        loadMoreController = new LoadMoreController(pagingCallback, mRecyclerView, adapter);
        ColorItemDecoration divi = new ColorItemDecoration(this, 0);
        divi.setDividerColor(R.color.addcard_divider);
        mRecyclerView.addItemDecoration(divi);
        showLoading();
        pagingCallback.doRefresh();
    }

    public void loadMerchants(boolean isReload) {
        String name = CaiboApp.getInstance().getCurrentAccount().userName;
        CrazyApi.getShieldMerchantList(name, 20, page).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShieldMerchantListData>() {
            @Override
            public void accept(ShieldMerchantListData shieldMerchantListData) {
                hideLoading();
                // Any other status leaves the list and page unchanged.
                if (shieldMerchantListData.getStatus().equals("0000")) {
                    // For example, a refresh requests page 1 and moves page to 2, so the next
                    // load-more requests page 2.
                    page++;
                    if (isReload) {
                        merchants.clear();
                    }
                    merchants.addAll(shieldMerchantListData.getShieldList());
                    // A page with fewer than 20 rows marks the end. For example, 13 rows shows the
                    // no-more hint.
                    loadMoreController.showNoMoreHint(shieldMerchantListData.getShieldList().size() < 20);
                    adapter.notifyDataSetChanged();
                }

            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                hideLoading();
                // A failed refresh only hides the loading view, while a failed load-more shows the
                // retry state.
                if (!isReload) {
                    loadMoreController.showRetryState();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(ShieldMerchantChangedEvent event) {
        pagingCallback.doRefresh();
    }
}
