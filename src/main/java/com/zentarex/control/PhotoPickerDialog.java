package com.zentarex.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 拍照/相册选择对话框 of the self-service screens. The host activity receives the picture in
 * onActivityResult under CAMERA_REQUEST (the camera's "data" bitmap) or ALBUM_REQUEST (the picked
 * image's Uri); slot is the picture slot the host is filling, kept for it.
 */
public class PhotoPickerDialog extends BaseDialog {

	public static final int CAMERA_REQUEST = 1;
	public static final int ALBUM_REQUEST = 2;
	public static final int CAMERA_RESULT_CODE = CAMERA_REQUEST;
	public static final int GALLERY_RESULT_CODE = ALBUM_REQUEST;
	public static final int REQUEST_CAMERA = CAMERA_REQUEST;
	public static final int REQUEST_GALLERY = ALBUM_REQUEST;

	protected final int slot;

	public PhotoPickerDialog(Context context, int theme, final Activity host, int slot) {
		super(context, theme);
		this.slot = slot;
		LinearLayout panel = DialogViews.panel(context);
		panel.addView(DialogViews.button(context, "拍照", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				host.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
			}
		}));
		panel.addView(DialogViews.button(context, "从相册选择", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				host.startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM_REQUEST);
			}
		}));
		panel.addView(DialogViews.button(context, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		}));
		setContentView(panel);
	}
}
