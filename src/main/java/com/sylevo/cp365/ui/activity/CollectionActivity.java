/*
 * Shows the signed-in user's saved posts in a list, reloading them each time the activity starts
 * and cancelling the request when it stops. onCreate builds the binding and the adapter over the
 * shared collections list before onStart calls initComponent. initComponent then refills that same
 * list and notifies the adapter. Tapping a row opens a video details screen built from the entry,
 * or downloads the entry's content URL and opens an article details screen with the downloaded
 * text.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.v1.guess.R;
import com.sylevo.caibo.databinding.ActivityCollectionsBinding;
import com.sylevo.caibo.databinding.CrazyItemNewsLayoutBinding;
import com.sylevo.cp365.caibodata.CollectionBean;
import com.sylevo.cp365.caibodata.VideoBean;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.valrovo.corelib.util.LogUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectionActivity extends BaseActivity {
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    List<CollectionBean.Collection> collections = new ArrayList<>();
    ActivityCollectionsBinding binding;
    CollectionAdapter adapter;
    /**
     * The pending list request, kept so that onStop can cancel it.
     */
    Disposable disposable;

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. Only code
     * "0000" changes the list; any other response leaves the current rows in place. For example, 3
     * returned entries hide the empty view and show 3 rows, while 0 entries show the empty view
     * and clear the list.
     */
    public void initComponent() {
        disposable = CrazyApi.getCollectionList(getUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CollectionBean>() {
            @Override
            public void accept(CollectionBean response) {
                if (response != null && response.getCode().equals("0000")) {
                    collections.clear();
                    if (response.getData().size() > 0) {
                        binding.emptyView.setVisibility(View.GONE);
                    }else{
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    collections.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorConsumer() {

            // Errors go unchanged to the base ErrorConsumer handling.
            @Override
            public void accept(Throwable e) {
                super.accept(e);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initComponent uses emptyView, and onCreate runs before
        // onStart.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collections);
        adapter=new CollectionAdapter(collections, new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final CollectionBean.Collection collection) {
                // flag "2" opens the entry as a video
                if (!TextUtils.isEmpty(collection.getFlag()) && collection.getFlag().equals("2")) {
                    // The entry's fields are copied one by one into a new VideoBean, which becomes
                    // the payload of the video details intent.
                    VideoBean videoBean=new VideoBean();
                    videoBean.setClick_like(collection.getClick_like());
                    videoBean.setComment_number(collection.getComment_number());
                    videoBean.setContent(collection.getContent());
                    videoBean.setContent1(collection.getContent1());
                    videoBean.setLogo(collection.getLogo());
                    videoBean.setPic(collection.getPic());
                    videoBean.setPost_id(collection.getPost_id());
                    videoBean.setUser_name(collection.getUser_name());
                    videoBean.setCreate_time(collection.getCreate_time());
                    videoBean.setRead_number(collection.getRead_number());
                    videoBean.setNick_name(collection.getNick_name());
                    videoBean.setTitle(collection.getTitle());
                    startActivity(IntentHelper.getVideoDetailsIntent(CollectionActivity.this, videoBean));
                } else {
                    showToast("请稍候");
                    LogUtils.logInfo("CrazyInfoNewsAdapter=============进入的帖子id = " + collection.getPost_id());
                    // the content is a URL; its body is loaded before the details page opens
                    new OkHttpClient().newCall(new Request.Builder().url(collection.getContent()).build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            // On a network failure, no screen opens.
                            dismissProgress();
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {
                            dismissProgress();
                            // A response that is not successful is closed and opens no screen.
                            if (!response.isSuccessful()) {
                                response.close();
                                return;
                            }
                            // The body is read once as a string. It is passed together with the
                            // content URL and the entry's display fields, with "1" as the second
                            // argument.
                            startActivity(CrazyInfoDetailsActivity.createDetailsIntent(CollectionActivity.this,
                                    collection.getPost_id(),"1",collection.getTitle(),collection. getNick_name(),
                                    collection.getCreate_time(), collection.getComment_number(), collection.getLogo(),
                                    collection.getClick_like(),response.body().string(),collection.getContent()));
                        }
                    });
                }

            }
        });
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The divider between rows takes its colour from the black15 resource.
        ColorItemDecoration itemDecoration = new ColorItemDecoration(this, 0);
        itemDecoration.setDividerColor(R.color.black15);
        binding.recyclerview.addItemDecoration(itemDecoration);


    }

    @Override
    protected void onStart() {
        super.onStart();
        initComponent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The request is cancelled and the field cleared, so the next onStart starts a fresh
        // request.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Binds one row per entry in the list it is given: title, nickname, read count and picture. A
     * tap on a row goes to the listener.
     */
    static class CollectionAdapter extends BaseRecyclerAdapter<CrazyItemNewsLayoutBinding> {

        public interface OnItemClickListener {
            void onItemClick(CollectionBean.Collection collection);
        }

        OnItemClickListener listener;
        List<CollectionBean.Collection> items;

        public CollectionAdapter(List<CollectionBean.Collection> items, OnItemClickListener listener) {
            super(R.layout.crazy_item_news_layout);
            this.items = items;
            this.listener = listener;
        }

        @Override
        protected void onBindItem(final BindingViewHolder<CrazyItemNewsLayoutBinding> holder, int position) {
            // The entry is captured at bind time, so a click on a recycled row reports the entry
            // it was last bound to.
            final CollectionBean.Collection collection = items.get(position);
            holder.binding.newsTitle.setText(collection.getTitle());
            holder.binding.newsName.setText(collection.getNick_name());
            // The read count is shown after a fixed text label.
            holder.binding.newsRead.setText("阅读:" + collection.getRead_number());

            // Loads the picture centre-cropped, shows the default news drawable until it arrives,
            // and caches every variant on disk.
            Glide
                    .with(holder.itemView.getContext())
                    .load(collection.getPic())
                    .centerCrop()
                    .placeholder(R.drawable.bg_crazy_news_default)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(holder.binding.newsImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener, taps do nothing.
                    if (listener != null) {
                        listener.onItemClick(collection);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so after initComponent refills it and calls
            // notifyDataSetChanged, the row count matches the new data.
            return items.size();
        }
    }
}
