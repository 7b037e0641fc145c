/*
 * A chat row view holding one image and one rich text view. Callers set the item type first,
 * because setChatContentText checks it. They then fill in text, text color, image URL and click
 * listeners through the setters.
 */
package com.sylevo.widget.mission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.guess.R;
import com.zentarex.widget.RichTextView;

public class ChatItemView extends RelativeLayout {
	private int chatItemType;
	private Context context;
	private ImageView imageView;
	private RichTextView richTextView;

	private void setBackMoneyText(String s) {
		richTextView.setText(s);

	}

	public int getChatItemType() {
		return chatItemType;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTextView() {
		return richTextView;
	}

	/**
	 * Type 10 goes through setBackMoneyText, which sets the text the same way as the other branch.
	 */
	public void setChatContentText(String s) {
		// 类型 10 为返现消息
		if (chatItemType == 10)
			setBackMoneyText(s);
		else
			richTextView.setText(s);

	}

	// 用于加载图片
	public void setChatImg(String s) {
		// The placeholder and error images are the same drawable, so a failed load looks like one
		// still in progress. DiskCacheStrategy.ALL keeps both the source and the resized 120x160
		// result on disk.
		Glide.with(context).load(s)
				.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default)
				.error(R.drawable.icon_default).override(120, 160) // 设置加载图片的尺寸
				.into(imageView);
	}

	public void setChatItemType(int i) {
		chatItemType = i;
	}

	public void setContentTextVColor(int i) {
		richTextView.setTextColor(i);
	}

	public void setImgClickListener(View.OnClickListener onClickListener) {
		imageView.setOnClickListener(onClickListener);
	}

	public void setTextClickListener(RichTextView.OnRichClickListener onRichClickListener) {
		richTextView.setClickResponse(true);
		richTextView.setRichCheckListener(onRichClickListener);
	}

	protected ChatItemView() {
		super(null);
	}

}
