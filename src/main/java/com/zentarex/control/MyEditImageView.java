/*
 * Displays one chosen image with a delete control, and writes a reduced copy of the image to a
 * file on a background thread. loadScaledImage and loadCardImage decode a preview from dp sizes,
 * size the image view to the bitmap's pixels, show the frame and then start the save thread.
 * loadImage is loadScaledImage at 150 by 150 dp. Deleting recycles the bitmap, hides the frame and
 * reports the path to the listener with code 1. The save threads are not tracked, so the file may
 * not exist yet when these methods return.
 */
package com.zentarex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.db.ImageUtilities;
import com.zentarex.common.callback.ActionListener;

/**
 * 上传图片控件
 * 
 */
public class MyEditImageView extends LinearLayout implements View.OnClickListener {
	/**
	 * Path of the last loaded image, which is handed to the callback when the image is cleared.
	 */
	String imagePath = "";

	/**
	 * 
	 * @param context
	 * @param attr
	 */
	public MyEditImageView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public MyEditImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with this view as the parent, so the layout's views become children and
		// findViewById works right after.
		inflater.inflate(R.layout.control_uploadimageview, this);

		rootFrame = (FrameLayout) findViewById(R.id.uploadimg_frame_root);
		contentImage = (ImageView) findViewById(R.id.uploadimg_img_content);

		deleteButton = (TextView) findViewById(R.id.uploadimg_btn_delete);

		deleteButton.setOnClickListener(this);

		// No bitmap has been loaded at this point, so the frame starts hidden.
		refreshVisibility();
	}

	private void hideView(View view) {
		if (view != null)
			view.setVisibility(View.GONE);
	}

	private void refreshVisibility() {
		if (bitmap != null)
			showView(rootFrame);
		else
			hideView(rootFrame);
	}

	private void showView(View view) {
		if (view != null)
			view.setVisibility(View.VISIBLE);
	}

	/**
	 * 清除当前上传的图片
	 */
	public void clearImage() {
		if (bitmap != null)
			bitmap.recycle();
		contentImage.setImageBitmap(null);
		contentImage.setImageDrawable(null);
		hideView(rootFrame);
		if (null != callback) {
			// Reports code 1 with the last loaded path; when no callback is set, nothing is
			// reported.
			callback.onAction(1, imagePath);
		}
	}

	/**
	 * 加载压缩后的图片<br>
	 * 
	 * @param path
	 *            图片路径(绝对)
	 * @param width
	 *            期望压缩宽度
	 * @param height
	 *            期望压缩高度
	 */
	public void loadScaledImage(final String path, float width, float height,
			final String savePath) {
		imagePath = path;
		// 获得原图宽高
		ImageUtilities.getOriginalWidthAndHeight(path);

		// The requested width and height are converted from dp to pixels before scaling.
		this.bitmap = ImageUtilities.getScalBitmap(path,
				ImageUtilities.dip2px(context, width),
				ImageUtilities.dip2px(context, height));

		if (this.bitmap != null) {
			contentImage.getLayoutParams().height =bitmap.getHeight();
			contentImage.getLayoutParams().width =bitmap.getWidth();
			contentImage.setImageBitmap(this.bitmap);
		}
		// The frame is shown even when decoding returned null.
		showView(rootFrame);
		Thread thread = new Thread() {
			public void run() {
				super.run();
				// The saved copy is decoded again from the source path at 400 by 400 dp, whatever
				// size the preview has.
				final int w = ImageUtilities.dip2px(context, 400);
				final int h =ImageUtilities.dip2px(context, 400);
				ImageUtilities.saveBitMaptoFile(
						ImageUtilities.getScalBitmap(path, w, h), savePath,
						Bitmap.CompressFormat.JPEG);
			}
		};
		thread.start();
	}

	/**
	 * 加载卡片图片，percent为1时在后台按1/5采样保存到savePath
	 * 
	 * @param path
	 *            图片地址
	 * @param width
	 *            期望宽度
	 * @param height
	 *            期望高度
	 * @param savePath
	 *            保存路径
	 * @param percent
	 *            为1时保存图片
	 */
	public void loadCardImage(final String path, float width, float height,
			final String savePath, final int percent) {
		imagePath = path;
		this.bitmap = ImageUtilities.getCardBitmap(path,
				ImageUtilities.dip2px(context, width),
				ImageUtilities.dip2px(context, height));

		contentImage.getLayoutParams().height =bitmap.getHeight();
		contentImage.getLayoutParams().width =bitmap.getWidth();

		if (this.bitmap != null) {
			contentImage.setImageBitmap(bitmap);
		}
		showView(rootFrame);
		Thread thread = new Thread() {
			public void run() {
				super.run();
				// Only percent 1 writes a file; for any other value the thread does nothing.
				if (percent == 1) {
					BitmapFactory.Options op = new BitmapFactory.Options();

					// inSampleSize表示缩略图大小为原始图片大小的几分之一，若该值为3，则取出的缩略图的宽和高都是原始图片的1/3，图片大小就为原始大小的1/9。
					op.inSampleSize = 5;
					Bitmap newbitmap = BitmapFactory.decodeFile(path, op);
					ImageUtilities.saveBitMaptoFile(newbitmap, savePath,
							Bitmap.CompressFormat.JPEG);
				}
			}
		};
		thread.start();
	}

	/**
	 * 加载图片<br>
	 * 
	 * @param path
	 *            图片地址
	 * @param savePath
	 *            保存路径
	 */
	public void loadImage(String path, String savePath) {
		loadScaledImage(path, 150, 150, savePath);
	}

	/**
	 * 删除按钮
	 * 
	 * @return TextView
	 */
	public TextView getBtn_delete() {
		return deleteButton;
	}

	/**
	 * 返回内容图片高度
	 * 
	 * @return height
	 */
	public int getControlImageViewHeight() {
		return contentImage.getHeight();
	}

	/**
	 * 返回内容图片宽度
	 * 
	 * @return width
	 */
	public int getControlImageViewWidth() {
		return contentImage.getWidth();
	}

	/**
	 * 内容图控件
	 * 
	 * @return ImageView
	 */
	public ImageView getImg_content() {
		return contentImage;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(deleteButton)) {
			clearImage();
		}
	}

	/**
	 * 回调函数，清除图片时以1返回清理的路径
	 * 
	 * @param callback
	 */
	public void setCallBack(ActionListener callback) {
		this.callback = callback;
	}

	/**
	 * 设置内容图控件
	 * 
	 * @param img_content
	 *            ImageView
	 */
	public void setImg_content(ImageView img_content) {
		// Only the reference this class uses changes; this code does not add the new view to the
		// layout.
		this.contentImage = img_content;
	}

	private FrameLayout rootFrame;
	private ImageView contentImage;
	private TextView deleteButton;
	private Context context;
	Bitmap bitmap;
	ActionListener callback;
}
