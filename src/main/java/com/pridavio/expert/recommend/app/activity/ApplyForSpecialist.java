/*
 * Screen where a user applies to become an expert: they pick and crop a head photo, fill in
 * nickname, introduction and reason, then submit. Photo selection runs through
 * startActivityForResult with request codes 1 (camera), 2 (album) and 3 (crop), all handled in
 * onActivityResult, and the cropped bitmap is saved to uploadPath and shown. Every text edit,
 * checkbox change and new photo calls refreshButtonState, which caches the field values and shows
 * either the active or the inactive submit button. submit uploads the image, then starts another
 * screen with request code 0 carrying the JSON request. That screen's result either posts an
 * ExpertApplyEvent and shows a success dialog, or shows the returned message.
 */
package com.pridavio.expert.recommend.app.activity;

import android.content.Context;
import com.zentarex.control.SuccessDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.event.ExpertApplyEvent;
import com.pridavio.expert.recommend.app.base.BaseActivity;
import com.pridavio.expert.recommend.app.helper.AppPaths;
import com.pridavio.expert.recommend.app.helper.BitmapUtil;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.model.ImageItem;
import com.pridavio.expert.recommend.app.model.UploadPicData;
import com.pridavio.expert.recommend.app.util.StringCallback;
import com.pridavio.expert.recommend.app.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplyForSpecialist extends BaseActivity {
    private TextView titleView;
    private CheckBox agreeCheck;
    private TextView submitButton;
    private TextView submitDisabledButton;

    private CircleImageView headImage;
    private EditText nameEdit;
    private EditText introduceEdit;
    private EditText reasonEdit;

    private View rootView;

    /**
     * Static, so it is shared by every instance of this screen. showHeadImage keeps it at one
     * item, the latest cropped photo.
     */
    private static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private SuccessDialog successDialog;

    /**
     * Sent as expertClassCode. nickName, expertDesc and reason are refreshed by
     * refreshButtonState, and submit reads them from these fields.
     */
    private String classCode = "001";//专家类型
    private String nickName;//专家昵称
    private String expertDesc;//专家简介
    private String reason;//申请理由
    private String userName;//用户名

    private PopupWindow photoPopup = null;
    private LinearLayout photoPopLayout;

    /**
     * picPath is the source image handed to the crop step. uploadPath is the saved crop and must
     * be set before the submit button appears. photoFileName is the camera's target file and stays
     * null until takePhoto has created the folder.
     */
    private String picPath;
    private String uploadPath;
    private String photoFileName;

    /**
     * initViews reads the userName extra back, and submit sends it with the application.
     */
    public static Intent createIntent(Context from, String userName) {
        return new Intent(from, ApplyForSpecialist.class)
                .putExtra("userName", userName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_specialist;
    }

    /**
     * Writes the bitmap the crop activity returns in the "data" extra as a JPEG at quality 50,
     * under a millisecond-timestamp name in the Lottery folder. The File is returned whenever data
     * is non-null, even when no bitmap came back or writing failed, so the path may not exist on
     * disk.
     */
    private File saveBitmapFile(Intent data) {
        if (data == null) {
            return null;
        }
        AppPaths.ensureDir("Lottery"); // an album photo comes here without takePhoto having made the folder
        File file = new File(AppPaths.rootDir + File.separator + "Lottery" + File.separator + System.currentTimeMillis() + ".jpg");

        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
            if (bitmap == null) {
                return file;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream); // (0 -
                // 100)压缩文件
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * Requests a 1:1 crop scaled to outputSize by outputSize pixels (200 by 200 here), returned
     * inline as a bitmap through "return-data". Its result arrives as request code 3.
     */
    private void startCrop(Uri uri, int outputSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 3);
    }

    private void showHeadImage(String path) {
        Bitmap bitmap = BitmapUtil.decodeScaledBitmap(path);
        ImageItem imageItem = new ImageItem();
        imageItem.setBitmap(bitmap);
        imageItem.setImagePath(path);
        // Replaces any earlier selection so index 0 always holds the photo just cropped. It then
        // re-checks the submit button now that uploadPath is set.
        if (selectedImages.size() != 0) {
            selectedImages.clear();
        }
        selectedImages.add(imageItem);
        headImage.setImageBitmap(selectedImages.get(0).getBitmap());
        refreshButtonState();
    }

    protected void initViews() {
        userName = getIntent().getStringExtra("userName");
        titleView = (TextView) findViewById(R.id.title_name_tv);
        titleView.setText(R.string.str_apply_for_specialist_title);
        initTitleBar();
        initPhotoPopup();
        agreeCheck = (CheckBox) findViewById(R.id.apply_for_check);
        // The box is checked before listeners are bound, so no listener fires here and the checked
        // drawable has to be set by hand.
        agreeCheck.setChecked(true);
        agreeCheck.setButtonDrawable(R.drawable.apply_for_agreement_check);//记得初始化
        submitButton = (TextView) findViewById(R.id.apply_for_specialist_btn);
        submitDisabledButton = (TextView) findViewById(R.id.apply_for_specialist_btn_un);
        headImage = (CircleImageView) findViewById(R.id.apply_for_head_img);
        nameEdit = (EditText) findViewById(R.id.apply_for_name_edit);
        introduceEdit = (EditText) findViewById(R.id.apply_for_introduce_edit);
        reasonEdit = (EditText) findViewById(R.id.apply_for_reason_edit);
        successDialog = new SuccessDialog(this);
    }

    private void initDataFields() {

    }

    /**
     * All three fields share one watcher, so any edit re-runs refreshButtonState. The checkbox
     * listener first swaps the drawable to match the new state, then does the same.
     */
    private void bindListeners() {
        nameEdit.addTextChangedListener(textWatcher);
        introduceEdit.addTextChangedListener(textWatcher);
        reasonEdit.addTextChangedListener(textWatcher);
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeCheck.setButtonDrawable(R.drawable.apply_for_agreement_check);
                } else {
                    agreeCheck.setButtonDrawable(R.drawable.apply_for_agreement);
                }
                refreshButtonState();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void initTitleBar() {
        findViewById(R.id.title_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyForSpecialist.this.finish();
            }
        });
    }

    private void submit() {
        // A description under 30 characters stops with a toast: 29 characters never reaches the
        // upload, while 30 does. expertDesc is non-null here because the active button only shows
        // after refreshButtonState has filled it.
        if (expertDesc.length() < 30) {
            ToastUtil.show(context, "专家简介至少30字");
            return;
        }
        // params is nested under "parameters", with the same service and method names repeated at
        // the top level. The whole map is serialized to JSON before the upload starts.
        Map<String, String> params = new HashMap<>();
        params.put("expertClassCode", classCode);
        params.put("userName", userName);
        params.put("expertNickName", nickName);
        params.put("expertDesc", expertDesc);
        params.put("reason", reason);
        params.put("serviceName", "zjtjIndexService");
        params.put("methodName", "zjtjExpertApply");

        Map<String, Object> applyForSpecialistMap = new HashMap<>();
        applyForSpecialistMap.put("serviceName", "zjtjIndexService");
        applyForSpecialistMap.put("methodName", "zjtjExpertApply");
        applyForSpecialistMap.put("parameters", params);

        Gson gson = new GsonBuilder().create();
        final String json = gson.toJson(applyForSpecialistMap);


        Map<String, String> kv = new HashMap<>();
        kv.put("file", uploadPath);
        // The image is uploaded first, and only a non-empty reply carrying its URL lets the
        // application proceed.
        httpHelper.uploadFile(uploadPath, new StringCallback() {
            @Override
            public void onFailed() {
                ToastUtil.show(context, "图片上传失败！");
            }

            @Override
            public void onSuccess(String content) {
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    UploadPicData data = gson.fromJson(content, UploadPicData.class);
                    // The URL is added to params after json was produced, so the next screen
                    // receives it as its own "url" extra beside the "paramter" JSON.
                    params.put("url", data.getUrl());
                    Intent intent = null;
                    try {
                        intent = new Intent(ApplyForSpecialist.this,
                                Class.forName("com.sylevo.caibo.activity.ExpertApplyTransActivity"));
                        intent.putExtra("url", data.getUrl());
                        intent.putExtra("paramter", json);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // This screen's result comes back as request code 0 in onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.show(context, "图片上传失败！");
                }
            }

        });
    }


    private void refreshButtonState() {
        nickName = nameEdit.getText().toString();
        expertDesc = introduceEdit.getText().toString();
        reason = reasonEdit.getText().toString();
        // Submission needs a cropped photo, all three texts non-empty and the agreement checked.
        // For example, clearing the reason field hides the active button and shows the inactive
        // one, whose click does nothing.
        if (!TextUtils.isEmpty(uploadPath) && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(expertDesc) && !TextUtils.isEmpty(reason) && agreeCheck.isChecked()) {
            submitButton.setVisibility(View.VISIBLE);
            submitDisabledButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.GONE);
            submitDisabledButton.setVisibility(View.VISIBLE);
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            refreshButtonState();
        }
    };

    private void initPhotoPopup() {
        photoPopup = new PopupWindow(context);
        View rootView = getLayoutInflater().inflate(R.layout.pop_applyfor_upload_photo, null);
        photoPopLayout = (LinearLayout) rootView.findViewById(R.id.apply_for_photo_pop);
        photoPopup.setWidth(LayoutParams.MATCH_PARENT);
        photoPopup.setHeight(LayoutParams.WRAP_CONTENT);
        photoPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.setContentView(rootView);
        final RelativeLayout photoPopRoot = (RelativeLayout) rootView.findViewById(R.id.apply_for_photo_pop_relativeLayout);
        final TextView takePhoto = (TextView) rootView.findViewById(R.id.apply_for_photo_camera);
        final TextView pickPhoto = (TextView) rootView.findViewById(R.id.apply_for_photo_album);
        final TextView cancelBtn = (TextView) rootView.findViewById(R.id.apply_for_photo_cancel);
        // Tapping the popup's root area or the cancel button only closes the popup. The camera and
        // album options start their request and then close it.
        photoPopRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                photoPopLayout.clearAnimation();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
                photoPopup.dismiss();
                photoPopLayout.clearAnimation();
            }
        });
        pickPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The album pick returns a content URI as request code 2.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");// 相片类型
                startActivityForResult(intent, 2);
                photoPopup.dismiss();
                photoPopLayout.clearAnimation();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                photoPopLayout.clearAnimation();
            }
        });
    }


    /**
     * The camera saves the full photo into the Lottery folder under a millisecond-timestamp name.
     * If the folder cannot be created, no output file is set and photoFileName keeps its previous
     * value.
     */
    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppPaths.ensureDir("Lottery")) {
            photoFileName = System.currentTimeMillis() + ".jpg";
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppPaths.rootDir + File.separator
                    + "Lottery" + File.separator + photoFileName)));
        }
        startActivityForResult(cameraIntent, 1);
    }

    @Override
    protected void registerEvents() {

    }

    @Override
    protected void unregisterEvents() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // The crop reads the file the camera wrote through EXTRA_OUTPUT; the camera's result
            // intent is not used.
            if (resultCode == RESULT_OK && photoFileName != null) {
                picPath = AppPaths.rootDir + File.separator + "Lottery" + File.separator + photoFileName;
                startCrop(Uri.fromFile(new File(picPath)), 200);
            }
        } else if (requestCode == 2) {

            if (resultCode == RESULT_OK && null != data) {

                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    int dataIndex = cursor.getColumnIndex("_data");
                    // The "_data" column gives the file path of the picked item. Without a cursor
                    // row or that column the URI path is used directly.
                    picPath = cursor.moveToFirst() && dataIndex != -1 ? cursor.getString(dataIndex) : uri.getPath();
                    cursor.close();
                } else {
                    picPath = uri.getPath();
                }
                startCrop(Uri.fromFile(new File(picPath)), 200);
            }
        } else if (requestCode == 3) {
            // Only a non-null result continues. The saved file's path becomes uploadPath, which
            // refreshButtonState requires.
            if (data != null) {
                File f = saveBitmapFile(data);
                uploadPath = f.getAbsolutePath();
                showHeadImage(uploadPath);
            }
        } else if (requestCode == 0) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            Bundle extras = data.getExtras();
            // A resultCode extra of "0000" counts as success: other screens are told through
            // EventBus and the success dialog shows. Any other value shows resultDesc as a toast.
            if ("0000".equals(extras.getString("resultCode"))) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExpertApplyEvent());
                successDialog.show();
            } else {
                ToastUtil.show(context, extras.getString("resultDesc"));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_for_head_layout:
                // The popup is anchored at the bottom of the rootView field set in onCreate.
                photoPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.apply_for_specialist_btn:
                submit();
                break;
            case R.id.apply_for_specialist_btn_un:

                break;
            case R.id.apply_for_agreement:
                startActivity(new Intent(context, ServiceAgreement.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the rootView field first because the photo popup is anchored to it.
        // initViews must run before bindListeners, which uses the views it finds.
        rootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(rootView);
        initViews();
        initDataFields();
        bindListeners();
        BitmapUtil.getLotteryDir();
    }
}
