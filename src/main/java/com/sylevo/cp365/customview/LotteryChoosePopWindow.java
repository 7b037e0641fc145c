/*
 * Shows a full-screen, non-focusable popup holding a three-column grid of lottery choices, and
 * hides it after sliding the grid upward. The constructor inflates the layout, binds mRecyclerView
 * through ButterKnife, creates the popup and fills the grid. The bind must come before
 * updateAdapter, because the grid view is null until then. A tap on the background reports the
 * adapter's selected position through the same callback the adapter receives.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.adapter.LotteryChooseAdapter;
import com.sylevo.cp365.caibodata.LotteryChooseData;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.util.ArrayList;

public  class LotteryChoosePopWindow{
	private Context context;
	private  PopupWindow popupWindow;
	private ItemClickCallback listener;
	private  LotteryChooseAdapter adapter;
	@BindView(R.id.rv_popupwindow)
    RecyclerView mRecyclerView;
	ArrayList<LotteryChooseData> items;
	public LotteryChoosePopWindow(Context context, ArrayList<LotteryChooseData> entities, final ItemClickCallback listener) {
		this.items=entities;
		View view = LayoutInflater.from(context).inflate(R.layout.lotterychoose_popwindow_layout,null);
		view.setBackgroundResource(R.color.lotterychoose_transcolor);
		ButterKnife.bind(this,view);
		// Width and height of -1 mean MATCH_PARENT, so the popup covers the whole window; false
		// makes it non-focusable.
		popupWindow=new PopupWindow(view,-1,-1,false);
		popupWindow.setOutsideTouchable(false);
		// context and listener are assigned before updateAdapter because it passes both to the new
		// adapter.
		this.context=context;
		this.listener=listener;
		updateAdapter();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onclick(v,adapter.getSelectedPosition());
			}
		});
	}
	int offset;
	/**
	 * Builds a fresh adapter on each call, so any selection held by the previous adapter is
	 * dropped; call it after changing items.
	 */
	public void updateAdapter(){
		adapter=new LotteryChooseAdapter(context,items,listener);
		GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.setAdapter(adapter);
	}
	ObjectAnimator animator;
	/**
	 * Slides the grid from 0 to -offset over 300 ms and dismisses the popup only when the
	 * animation ends. A call made while that animation is still running is ignored, so dismiss is
	 * not scheduled twice.
	 */
	public void dismissWithAnimation(View view){
		if (popupWindow!=null) {
			if (animator == null || !animator.isRunning()) {
				animator = ObjectAnimator.ofFloat(mRecyclerView, View.TRANSLATION_Y, 0f, -offset).setDuration(300);
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						popupWindow.dismiss();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				animator.start();
			}
		}
	}
}
