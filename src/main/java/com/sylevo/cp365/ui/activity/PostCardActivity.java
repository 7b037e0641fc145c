/*
 * Screen for composing a post with a title, body text, a chosen chat bar and up to four images,
 * then uploading the images and submitting the post. Images from the camera or the picker arrive
 * in onActivityResult. Each is appended to imagePaths, which ends with a "tail" entry that
 * ImageGridAdapter draws as the add cell, and to selectedImagePaths, which holds only real paths.
 * goToPost checks the inputs, then uploadImagesAndPost uploads every selected path and collects
 * the returned URLs in uploadedUrls. On completion, submitPost sends the post with the first URL
 * as the picture and buildPostContent's text.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.clipimg.util.ClipImageUtil;
import com.v1.guess.R;
import com.sylevo.cp365.callback.RecommendItemListener;
import com.sylevo.cp365.caibodata.InfoReleasePost;
import com.sylevo.cp365.caibodata.NurseUploadData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageSelectorConfig;
import com.sylevo.horse.ObservableScrollView;
import com.zentarex.widget.ResizeLayout;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostCardActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_CHATBAR = 101;
    @BindView(R.id.tv_select_chatbar)
    TextView mTvChatBar;
    @BindView(R.id.post_toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.resizelayout)
    ResizeLayout mResizeLayout;
    @BindView(R.id.scroll_post)
    ObservableScrollView mScrollView;
    @BindView(R.id.et_card_content)
    EditText etContent;
    @BindView(R.id.et_card_title)
    EditText etTitle;
    @BindView(R.id.rv_imgs)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_post_title)
    TextView tvTitle;
    /**
     * URLs returned by uploads for the current submission; cleared at each post attempt.
     */
    List<String> uploadedUrls;
    /**
     * Backing list of the adapter: selected image paths followed by one "tail" entry for the add
     * cell, or empty when there are no images. Each image sits at the same index here as in
     * selectedImagePaths.
     */
    List<String> imagePaths;
    /**
     * Only real image paths, in the order added; this is the list that gets uploaded.
     */
    List<String> selectedImagePaths;
    ImageGridAdapter imageAdapter;
    InputMethodManager inputMethodManager;
    /**
     * Read from the launching intent's "type" extra; "2" switches the screen title, and the value
     * is sent with the post and to the chat bar picker.
     */
    String postType;
    /**
     * Set from SelectChatBarActivity's "chatbar" result; posting is refused while it is empty.
     */
    String chatBarId;

    @OnClick(R.id.tv_post_cancel)
    void goBack(View v) {
        finish();
    }

    /**
     * Launches the image picker through the ImageSelector/ImageConfig builder with the given count; both entry
     * points pass 1 to 4.
     */
    private void openImageSelector(int count) {
        ImageSelector.open(this, new ImageConfig.Builder(new ImageSelectorConfig())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelectMaxSize(count)
                .build());
    }

    @OnClick(R.id.img_open_albumn)
    void goToAlbumn(View v) {
        // imagePaths holds the images plus the tail, so a size of 5 means four images are already
        // present.
        if (imagePaths.size() == 5) {
            showToast("最多添加四张图片");
            return;
        }
        // Slots left are 5 minus the size because the tail counts as one entry. With no images yet
        // (size 0) the formula would give 5, so it is forced to 4; with one image plus the tail
        // (size 2) it gives 3.
        int i = 5 - imagePaths.size() == 5 ? 4 : 5 - imagePaths.size();
        openImageSelector(i);
    }

    @OnClick(R.id.img_take_photos)
    void goToCamera(View v) {
        if (imagePaths.size() == 5) {
            showToast("最多添加四张图片");
            return;
        }
        // The keyboard is hidden before leaving for the camera.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        startActivityForResult(ClipImageUtil.getCameraIntent(), REQUEST_CAPTURE);
    }

    @OnClick(R.id.tv_select_chatbar)
    void goToChatBar(View v) {
        Intent intent = new Intent(this, SelectChatBarActivity.class);
        Bundle bundle = new Bundle();
        // The picker receives the post type under "type"; its reply comes back in onActivityResult
        // under REQUEST_CHATBAR.
        bundle.putString("type", postType);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CHATBAR);
    }

    /**
     * Grid adapter over the activity's own imagePaths list, shared by reference, so the activity
     * edits the list and then calls notifyDataSetChanged.
     */
    static class ImageGridAdapter extends RecyclerView.Adapter {


        private List<String> imagePaths;
        private Context context;
        private RecommendItemListener listener;

        public ImageGridAdapter(List<String> imagePaths, Context context, RecommendItemListener listener) {
            this.imagePaths = imagePaths;
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // Capped at four cells: with four images plus the tail the list has five entries, only
            // the four images are shown, and the add cell disappears.
            return imagePaths.size() <= 4 ? imagePaths.size() : 4;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageHolder((ImageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_images_layout, parent, false);
            return new ImageViewHolder(itemView);
        }

        public void bindImageHolder(ImageViewHolder viewHolder, final int position) {
            // The last entry is the tail and becomes the add button; its close icon is made
            // invisible but still takes its space in the layout.
            if (position == imagePaths.size() - 1) {
                viewHolder.closeView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setImageResource(R.drawable.add_picture);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time; every list change calls
                        // notifyDataSetChanged, which rebinds the cells so the captured index
                        // stays current.
                        listener.onAddClick(position);
                    }
                });
            } else {

                viewHolder.closeView.setVisibility(View.VISIBLE);
                Glide.with(context).load(new File(imagePaths.get(position))).into(viewHolder.imageView);
                viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRemoveClick(position);
                    }
                });
                // Holders are recycled, so clearing the item listener stops an image cell from
                // keeping the add-cell click handler from an earlier bind.
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        static class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView closeView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img_imgs);
                closeView = (ImageView) itemView.findViewById(R.id.img_close);
            }
        }
    }

    @OnClick(R.id.tv_post_card)
    void goToPost(View v) {
        // Accepted lengths are a title of 10 to 38 characters and content of 50 to 2000, and a
        // chat bar must be chosen; the first failing check shows a toast and stops.
        if (etTitle.getText().toString().length() < 10) {
            showToast("标题不得少于十个字");
            return;
        }

        if (etTitle.getText().toString().length() > 38) {
            showToast("标题不得超过38字");
            return;
        }

        if (etContent.getText().toString().length() < 50) {
            showToast("内容不得少于50个字");
            return;
        }

        if (etContent.getText().toString().length() > 2000) {
            showToast("内容不得超过2000字");
            return;
        }

        if (TextUtils.isEmpty(chatBarId)) {
            showToast("请选择聊吧");
            return;
        }
        // Cleared so that URLs from an earlier failed attempt are not sent again.
        uploadedUrls.clear();
        uploadImagesAndPost();
    }

    private void uploadImagesAndPost() {
        showProgress("请稍后");
        // With no selected images the stream completes at once and the post is sent without
        // pictures.
        Observable.fromIterable(selectedImagePaths)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<NurseUploadData>>() {
                    @Override
                    public Observable<NurseUploadData> apply(String path) throws Exception {
                        return dataService.uploadImage(path, "疯狂体育_发帖", "010", "3");
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<NurseUploadData>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseUploadData uploadData) {
                uploadedUrls.add(uploadData.getUrl());
            }

            @Override
            public void onError(Throwable e) {
                // Any upload failure ends the whole stream, so onComplete never runs and the post
                // is not submitted.
                dismissProgress();
                new ErrorConsumer(PostCardActivity.this).accept(e);
            }

            @Override
            public void onComplete() {
                // The first uploaded URL is the cover picture, or "" when there is none. The
                // progress dialog stays up here; submitPost's result handler dismisses it.
                submitPost(chatBarId, etTitle.getText().toString(), uploadedUrls.size() > 0 ? uploadedUrls.get(0) : "", getUserName(), buildPostContent(uploadedUrls));
            }
        });

    }


    /**
     * Appends the image URLs after the body text. For example, body "abc" with URLs u1 and u2
     * gives "abc</end>u1</split>u2"; with no URLs the body is returned alone, without the "</end>"
     * marker.
     */
    private String buildPostContent(List<String> imageList) {
        StringBuilder array = new StringBuilder();
        array.append(etContent.getText());
        if (imageList.size() != 0) {
            array.append("</end>");
        }

        for (int i = 0; i < imageList.size(); i++) {
            array.append(imageList.get(i));
            if (i < imageList.size() - 1) {
                array.append("</split>");
            }
        }
        Log.i("post", array.toString());
        return array.toString();
    }

    private void submitPost(String chatid, String title, String pic, String username, String content) {
        // This request is composed with the base class's bindToLifecycle(); the upload stream
        // above is not.
        dataService.releaseInfoPost(postType, chatid, title, pic, username, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<InfoReleasePost>() {
                    @Override
                    public void accept(InfoReleasePost postResult) {
                        dismissProgress();
                        // A code of "0000" means success, which shows a toast and closes the
                        // screen; any other code shows the server's message and leaves the form
                        // open for another try.
                        if (postResult == null || !"0000".equals(postResult.getCode())) {
                            showToast(postResult.getMessage());
                            return;
                        }
                        showToast("发帖成功");
                        finish();
                    }
                }, new ErrorConsumer(PostCardActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, including a picker closed without a choice, change nothing.
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == REQUEST_CAPTURE) {
            String path = ClipImageUtil.getCameraImagePath();
            // The image is added to both lists only when a file exists at the capture path.
            if (new File(path).exists()) {
                imagePaths.add(path);
                selectedImagePaths.add(path);
                // remove("tail") drops the current tail and add puts it back at the end, so the
                // add cell stays last after the new images. If the list was empty, this simply
                // creates the tail.
                imagePaths.remove("tail");
                imagePaths.add("tail");
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CHATBAR) {
            chatBarId = data.getStringExtra("chatbar");
            mTvChatBar.setText(data.getStringExtra("name"));
        } else {
            // Any other request code is read as the image picker's result list under
            // "select_result".
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");

            for (String st : mSelectPath) {
                Log.i("ImagePathList", st);
                imagePaths.add(st);
                selectedImagePaths.add(st);
            }
            imagePaths.remove("tail");
            imagePaths.add("tail");
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // postType must be read before the title text is chosen below; getExtras() must not be
        // null, so the launcher has to supply the "type" extra.
        initComponent();
        setContentView(R.layout.activity_postcard);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if ("2".equals(postType)) {
            tvTitle.setText("个人通讯社");
        }else{
            tvTitle.setText("发帖子");
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs after setContentView because it configures mRecyclerView.
        initImageList();
    }

    private void initComponent() {
        postType = getIntent().getExtras().getString("type");
    }

    private void initImageList() {
        imagePaths = new ArrayList<>();
        selectedImagePaths = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        imageAdapter = new ImageGridAdapter(imagePaths, this, new RecommendItemListener() {
            @Override
            public void onAddClick(int position) {
                // Same remaining-slot count as goToAlbumn.
                openImageSelector(5 - imagePaths.size() == 5 ? 4 : 5 - imagePaths.size());
            }

            @Override
            public void onRemoveClick(int position) {
                // Removing by the same index from both lists works because each image holds the
                // same position in both lists, and the tail is only ever last in imagePaths.
                imagePaths.remove(position);
                selectedImagePaths.remove(position);
                imagePaths.remove("tail");
                // The tail is restored only if images remain, so removing the last image leaves an
                // empty grid with no add cell; the album and camera buttons can still add images.
                if (imagePaths.size() != 0) {
                    imagePaths.add("tail");
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        // Four columns, matching the adapter's four-cell cap.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(imageAdapter);
    }
}
