package com.zentarex.widget;

import android.content.Context;

import com.sylevo.caibo.db.ImgAndText;

import java.util.List;

/**
 * The title-bar menu of the PK screens ({@link PopupMenu}).
 */
public class TitlePopupMenu extends PopupMenu {

	public TitlePopupMenu(Context context, List<ImgAndText> items, int width, PopupItemListener listener) {
		super(context, items, width, listener);
	}
}
