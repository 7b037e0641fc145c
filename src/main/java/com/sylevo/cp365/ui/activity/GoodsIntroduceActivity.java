/*
 * Shows a product's introduction as a vertical list of images fetched by product number. newIntent
 * packs the number into the extras and onCreate reads it back. onCreate then builds an empty list
 * that the activity and its adapter share, and starts the request. When the response arrives on
 * the main thread, the shared list is refilled and the adapter is told to redraw.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.GoodsIntroduction;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.util.glideutil.GlideTransform;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsIntroduceActivity extends BaseActivity {
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;

    List<GoodsIntroduction.GoodsDetailListEntity> introductions;

    IntroductionAdapter adapter;

    /**
     * Build the launch intent here: onCreate reads productNum from the extras without a null
     * check, so an intent with no extras would fail there.
     */
    public static Intent newIntent(Context context, String productNum) {
        Intent intent = new Intent(context, GoodsIntroduceActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("productNum", productNum);
        intent.putExtras(bundle);

        return intent;
    }

    String productNum;

    private void initComponent() {
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // RecyclerView updates must happen. bindToLifecycle ties the subscription to this
        // activity's lifecycle, so it is disposed when that lifecycle ends.
        CrazyApi.getGoodsIntroduction(productNum).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoodsIntroduction>() {
                    @Override
                    public void accept(GoodsIntroduction goodsIntroduction) {
                        // Clearing before adding replaces the whole content, so a repeated
                        // response never duplicates rows; the adapter reads this same list object,
                        // so nothing new needs to be handed to it.
                        introductions.clear();
                        introductions.addAll(goodsIntroduction.getGoodsDetailList());
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable t) {
                        super.accept(t);
                    }
                });
    }

    private void setupRecyclerView() {
        // Created here and never replaced, because the adapter keeps this exact reference.
        introductions = new ArrayList<>();

        adapter = new IntroductionAdapter(this, introductions);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before setupRecyclerView touches mRecyclerView, a field filled from
        // this layout by the view binding.
        setContentView(R.layout.activity_goodsintroduce);

        setTitle("商品简介");

        productNum = getIntent().getExtras().getString("productNum");

        // Must come before initComponent, because the response handler writes to introductions and
        // calls adapter, which are null until setupRecyclerView runs.
        setupRecyclerView();

        initComponent();
    }

    /**
     * Single-view-type adapter: onCreateViewHolder and onBindViewHolder forward to typed helpers,
     * viewType is ignored, and each row is one image.
     */
    static class IntroductionAdapter extends RecyclerView.Adapter {
        static class IntroductionViewHolder extends RecyclerView.ViewHolder {
            public IntroductionViewHolder(View itemView) {
                super(itemView);
            }
        }

        Context context;
        List<GoodsIntroduction.GoodsDetailListEntity> items;

        public IntroductionAdapter(Context context, List<GoodsIntroduction.GoodsDetailListEntity> items) {
            this.context = context;
            this.items = items;
        }

        public IntroductionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; passing parent still
            // gives the row its layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_goodsintrodece, parent, false);

            return new IntroductionViewHolder(view);
        }

        public void bindItemViewHolder(IntroductionViewHolder holder, int pos) {
            GoodsIntroduction.GoodsDetailListEntity item = items.get(pos);

            // The row's root view is cast to ImageView, so item_goodsintrodece must have an
            // ImageView as its root; the image is loaded from the entry's url through the shared
            // loader with a GlideTransform.
            ImageLoader.loadWithTransform(context, item.getUrl(), (ImageView) holder.itemView,
                    -1, -1, new GlideTransform(context));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((IntroductionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }
}
