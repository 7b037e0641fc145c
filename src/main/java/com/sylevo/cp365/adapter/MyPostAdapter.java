/*
 * Lists the user's own posts, binding each post to the row, loading its logo and opening the
 * post's detail screen when the content is tapped. When type is "0", rows also show a review-state
 * icon and a swipe-to-reveal delete button; any other type hides that button. A delete calls the
 * server off the main thread and, on code "0000", removes the post from both the list and the
 * view. The adapter tracks open swipe rows so that starting to open one closes the others.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.MyPostItemBinding;
import com.sylevo.cp365.caibodata.DeleteInfoByPostId;
import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.customview.SwipeLayout;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import java.util.HashSet;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyPostAdapter extends BaseRecyclerAdapter<MyPostItemBinding> {

    /**
     * Holds the swipe rows currently open: swipeListener adds and removes them, and
     * closeOpenLayouts empties the set.
     */
    HashSet<SwipeLayout> openLayouts = new HashSet<>();

    SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {

        @Override
        public void onOpen(SwipeLayout layout) {
            openLayouts.add(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openLayouts.remove(layout);
        }

        // Closing every recorded row as another one starts opening leaves only the row being
        // swiped revealed.
        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeOpenLayouts();
        }
    };
    List<MyPostData.MyPostBean> posts;
    private String type;
    private Context context;
    private CaiboApi api;

    public MyPostAdapter(CaiboApi api, Context context, List<MyPostData.MyPostBean> posts, String type) {
        super(R.layout.item_mypost);
        this.posts = posts;
        this.type = type;
        this.context = context;
        this.api = api;
    }

    public void closeOpenLayouts() {
        for (SwipeLayout layout : openLayouts) {
            layout.close();
        }
        // The set is cleared explicitly so it ends up empty even if a close does not report back
        // through onClose.
        openLayouts.clear();
    }

    /**
     * Removes the post and notifies the view. notifyItemRangeChanged then rebinds every row from
     * position to the end, so their delete tags and captured positions match the shorter list. For
     * example, with 5 posts, removing index 2 leaves 4 and rebinds positions 2 and 3.
     */
    public void removeItem(int position) {
        posts.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, posts.size() - position);
    }

    @Override
    protected void onBindItem(BindingViewHolder<MyPostItemBinding> holder, final int position) {
        final MyPostData.MyPostBean post = posts.get(position);
        holder.binding.setPost(post);
        // -1 is passed for both trailing drawable arguments of the image loader.
        ImageLoader.loadImage(holder.itemView.getContext(), post.getLogo(), holder.binding.logo, -1, -1);
        holder.binding.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(CrazyInfoDetailsActivity.createIntent(v.getContext(), post.getPost_id()));
            }
        });
        if ("0".equals(type)) {
            //显示0待审核  -1审核不通过  1已通过(啥也不做)
            if ("0".equals(post.getStatus())) {
                holder.binding.statusIcon.setImageResource(R.drawable.icon_post_checking);
            } else if ("-1".equals(post.getStatus())) {
                holder.binding.statusIcon.setImageResource(R.drawable.icon_post_notpass);
            } else if ("1".equals(post.getStatus())) {
                holder.binding.statusIcon.setImageResource(0);
            }
            holder.binding.swipeLayout.setOnSwipingListener(swipeListener);

            //删除
            holder.binding.deleteView.setTag(position);
            // The position is stored as a tag at bind time and read back on click; the post to
            // delete is then fetched from the list at that index.
            holder.binding.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Integer tag = (Integer) view.getTag();
                    // Posts with status "1" are refused with a toast, and the server is not
                    // called.
                    if ("1".equals(post.getStatus())) {
                        Toast.makeText(context, "文章已通过审核，不可删除", Toast.LENGTH_SHORT).show();
                    } else {
                        final MyPostData.MyPostBean target = posts.get(tag);
                        // The request runs on the io scheduler and its result arrives on the main
                        // thread, where the toast and the list change must happen. Failures go to
                        // ErrorConsumer.
                        api.deleteInfoByPostId(target.getPost_id())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<DeleteInfoByPostId>() {
                                    @Override
                                    public void accept(DeleteInfoByPostId deleteInfoByPostId) {
                                        if (deleteInfoByPostId.getCode().equals("0000")) {
                                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                            // The index is looked up again with indexOf because
                                            // the list may have changed while the request was
                                            // pending. If the post is no longer found, nothing is
                                            // removed.
                                            int index = posts.indexOf(target);
                                            if (index >= 0) {
                                                removeItem(index);
                                            }
                                        } else {
                                            Toast.makeText(context, "服务器忙...请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, new ErrorConsumer(context));
                    }
                }
            });
        } else {
            // For other types the delete button is hidden, and the swipe listener and delete
            // handler are never attached.
            holder.binding.deleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

}
