package com.sylevo.model.holder;

import android.view.View;

import com.zentarex.widget.TipScroller;

/**
 * A tip shown over a lottery list and the scroller that rolls it.
 */
public class TipItem {

	public View tipView;
	public TipScroller tipScroller;
}
