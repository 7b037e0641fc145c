/*
 * Shows a paged list of posts by the user named in the "username" extra, with pull-to-refresh and
 * load-more paging, plus a follow button when that user is not the signed-in one. onCreate wires
 * the refresh header and the LoadMoreController to loadPosts, picks the adapter mode by comparing
 * the two user names, and starts the first load. loadPosts fetches pages of 20 on an IO thread and
 * merges them on the main thread into the posts list that the adapter reads, while the field page
 * tracks the page last asked for. refreshFollowButton asks the server for the follow state again
 * after each successful follow or unfollow, so the button's label and click action come from the
 * server.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.ActivityMypostBinding;
import com.sylevo.cp365.adapter.MyPostAdapter;
import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.caibodata.PublicAttenData;
import com.sylevo.cp365.caibodata.PublicAttentionData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;

import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyPostActivity extends BaseActivity {

    /**
     * Page number for the next load-more request; doLoadMore increments it before calling
     * loadPosts(false), and a successful refresh resets it to 1.
     */
    int page;

    /**
     * Backing list shared with postAdapter; it is changed only in loadPosts on the main thread,
     * each time followed by notifyDataSetChanged.
     */
    List<MyPostData.MyPostBean> posts = new ArrayList<>();
    MyPostAdapter postAdapter;
    /**
     * Author whose posts are shown, read from the intent in onCreate and compared with
     * getUserName() to tell the user's own posts from someone else's.
     */
    String userName;
    LoadMoreController loadMoreHelper;
    ActivityMypostBinding binding;

    /**
     * Builds the intent that opens this screen; onCreate reads the "username" extra back through
     * getExtras(), so the extras bundle must be present when the screen starts.
     */
    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, MyPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        intent.putExtras(bundle);
        return intent;
    }

    private void initComponent() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Asks the server whether the signed-in user follows userName and sets up btnAtten from the
     * answer. When is_focus is "1", the button shows the followed label and a click unfollows.
     * Otherwise, when the response's is_public_number is "1", it shows the follow label and a
     * click follows. In any other case the button is hidden. Nothing changes unless the code is
     * "0000", and request errors are swallowed.
     */
    private void refreshFollowButton() {
        dataService.getAttentionState(getUserName(), userName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PublicAttenData>() {
            @Override
            public void accept(PublicAttenData data) {
                if (data != null && data.getCode().equals("0000")) {
                    if (data.getData().getIs_focus().equals("1")) {
                        binding.btnAtten.setText("已关注");
                        binding.btnAtten.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dataService.cancelAttention(getUserName(), userName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PublicAttentionData>() {
                                    @Override
                                    public void accept(com.sylevo.cp365.caibodata.PublicAttentionData publicAttentionData) {
                                        if (publicAttentionData != null) {
                                            if (publicAttentionData.getCode().equals("0000")) {
                                                // Asks the server again instead of flipping the
                                                // label locally, so the button matches the server's
                                                // state after the change.
                                                refreshFollowButton();
                                            }
                                            // Runs for any non-null response, so failure messages
                                            // from the server are shown as well.
                                            showToast(publicAttentionData.getMessage());
                                        }
                                    }
                                }, new ErrorConsumer(MyPostActivity.this));
                            }
                        });
                    } else if (data.getIs_public_number().equals("1")) {
                        binding.btnAtten.setText("+关注");
                        binding.btnAtten.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dataService.addAttention(getUserName(), userName).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PublicAttentionData>() {
                                    @Override
                                    public void accept(PublicAttentionData publicAttentionData) {
                                        if (publicAttentionData != null) {
                                            if (publicAttentionData.getCode().equals("0000")) {
                                                refreshFollowButton();
                                            }
                                            showToast(publicAttentionData.getMessage());
                                        }
                                    }
                                }, new ErrorConsumer(MyPostActivity.this));
                            }
                        });
                    } else {
                        // Neither followed nor followable, so the button is removed from the
                        // layout.
                        binding.btnAtten.setVisibility(View.GONE);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // errors are ignored here
            }
        });
    }

    /**
     * Fetches one page of 20 posts. A refresh requests page 1 and replaces the list; otherwise the
     * current page is appended. A response shorter than 20 items hides the load-more footer: 20
     * items keep it, 7 hide it. On refresh, the header avatar and nick name are also set from the
     * response.
     */
    public void loadPosts(final boolean refresh) {

        final int requestPage = refresh ? 1 : page;

        dataService.getMyPosts(userName, requestPage, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyPostData>() {
            @Override
            public void accept(com.sylevo.cp365.caibodata.MyPostData data) {
                // Ends the pull-to-refresh spinner for any response, including one whose code is
                // not "0000".
                binding.ptrFrameLayout.refreshComplete();
                if (data != null && data.getCode().equals("0000")) {
                    if (refresh) {
                        posts.clear();
                        // Reset so that the next doLoadMore increments page to 2.
                        page = 1;
                        ImageLoader.loadImage(MyPostActivity.this, data.getAuthor_pic(), binding.headerView, -1, -1);
                        binding.username.setText(data.getAuthor_nick_name());
                    }
                    posts.addAll(data.getData());
                    postAdapter.notifyDataSetChanged();
                    // A short page means the server has no more posts.
                    loadMoreHelper.hideFooter(data.getData().size() < 20);
                }
            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                binding.ptrFrameLayout.refreshComplete();
                // Only load-more failures switch the footer to its retry state; a failed refresh
                // just ends the spinner.
                if (!refresh) loadMoreHelper.showRetryState();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mypost);
        userName = getIntent().getExtras().getString("username");
        initPtrHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPosts(true);
            }
        });
        // Stops horizontal swipes on list rows from starting a pull-to-refresh.
        binding.ptrFrameLayout.disableWhenHorizontalMove(true);

        initComponent();


        // The adapter's last argument is "0" for the signed-in user's own posts and "1" for anyone
        // else's.
        if (userName.equals(getUserName())) {
            postAdapter = new MyPostAdapter(dataService, this, posts, "0");
        } else {
            postAdapter = new MyPostAdapter(dataService, this, posts, "1");
        }
        // Created after postAdapter because it takes both the adapter and the recycler view; its
        // refresh path and the pull header both call loadPosts(true).
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                page++;
                loadPosts(false);
            }

            @Override
            public void doRefresh() {
                loadPosts(true);
            }
        }, binding.recyclerView, postAdapter);

        // Closes any open row layouts once the user starts dragging the list.
        binding.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    postAdapter.closeOpenLayouts();
                }
            }
        });
        // Initial load; postAdapter and loadMoreHelper must already exist, because the callback
        // uses both.
        loadPosts(true);

        // Own posts hide the author header and use a fixed title; someone else's posts get a
        // coloured toolbar and status bar plus the follow button.
        if (userName.equals(getUserName())) {
            binding.headContent.setVisibility(View.GONE);
            setTitle("我的发布");
        } else {


            setTitle("");
            getToolbar().setBackgroundResource(R.color.newaccentcolor);

            // setStatusBarColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.newaccentcolor));
            }

            refreshFollowButton();
        }

        ColorItemDecoration itemDecoration = new ColorItemDecoration(this, 0);
        itemDecoration.setColorRes(R.color.black_10);
        binding.recyclerView.addItemDecoration(itemDecoration);
    }
}
