/*
 * Keeps a radio-button tab strip and a ViewPager in step. Checking a button moves the pager. A
 * page change slides a cursor under the matching tab, checks its button and forwards the event to
 * a listener set by the caller. In compact mode the bet-record button is hidden and the jianbao
 * tab takes page 3 instead of 4.
 */
package com.zentarex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.animation.view.CursorAnimator;
import com.v1.guess.R;

public class ForcastTab implements ViewPager.OnPageChangeListener {
	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageListener;
	RadioGroup tabGroup;
	RadioButton jianbaoButton;
	RadioButton zhanjiButton;
	RadioButton peilvButton;
	RadioButton rangeButton;
	RadioButton betRecordButton;

	TextView cursor;
	int cursorWidth;
	boolean compact;

	/**
	 * 根据传入的view初始化
	 * 
	 * @param view
	 * @param compact 是否缩减模式，去掉投注记录
	 */
	public ForcastTab(Context context, View view, boolean compact) {
		this.compact = compact;
		tabGroup = (RadioGroup) view.findViewById(R.id.forcast_tab_rgroup);

		jianbaoButton = (RadioButton) view
				.findViewById(R.id.forcast_tab_rbtn_jianbao);
		zhanjiButton = (RadioButton) view
				.findViewById(R.id.forcast_tab_rbtn_zhanji);
		peilvButton = (RadioButton) view
				.findViewById(R.id.forcast_tab_rbtn_peilv);
		rangeButton = (RadioButton) view
				.findViewById(R.id.forcast_tab_rbtn_range);
		betRecordButton = (RadioButton) view
				.findViewById(R.id.forcast_tab_rbtn_betrecord);

		betRecordButton.setVisibility(compact ? View.GONE : View.VISIBLE);

		// The cursor is one tab wide: screen width over 4 tabs in compact mode or 5 otherwise, so
		// 1080 px gives 270 or 216.
		cursorWidth = context.getResources().getDisplayMetrics().widthPixels
				/ (compact ? 4 : 5);
		cursor = (TextView) view.findViewById(R.id.forcast_tab_tv_cursor);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cursor.getLayoutParams();
		lp.width = cursorWidth;
		cursor.setLayoutParams(lp);

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Clicks before bindViewPager are ignored. Page order is zhanji 0, range 1, peilv
				// 2, betrecord 3, jianbao last; onPageSelected must keep the same mapping.
				if (viewPager != null) {
					switch (checkedId) {
					case R.id.forcast_tab_rbtn_zhanji:
						viewPager.setCurrentItem(0);
						break;
					case R.id.forcast_tab_rbtn_peilv:
						viewPager.setCurrentItem(2);
						break;
					case R.id.forcast_tab_rbtn_range:
						viewPager.setCurrentItem(1);
						break;
					case R.id.forcast_tab_rbtn_betrecord:
						viewPager.setCurrentItem(3);
						break;
					case R.id.forcast_tab_rbtn_jianbao:
						viewPager.setCurrentItem(compact ? 3 : 4);// 兼容是否投注的处理
						break;
					}
				}
			}
		});
	}

	/**
	 * 设置页面选择监听
	 * 
	 * @param l
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener l) {
		pageListener = l;
	}

	/**
	 * 与viewPager联动
	 * 
	 * @param viewPager
	 */
	public void bindViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This object becomes the pager's listener, so the caller's own listener has to be passed
		// through setPageChangeListener.
		this.viewPager.setOnPageChangeListener(this);
	}

	/**
	 * All three callbacks call pageListener without a null check, so setPageChangeListener must be
	 * called before the pager reports any event.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

		pageListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// The offset is one tab width per page, so page 2 with 216 px tabs moves the cursor to
		// 432.
		CursorAnimator.setOffsetX(cursor,
				cursorWidth * position);
		switch (position) {
		case 0:
			tabGroup.check(R.id.forcast_tab_rbtn_zhanji);
			break;
		case 2:
			tabGroup.check(R.id.forcast_tab_rbtn_peilv);
			break;
		case 1:
			tabGroup.check(R.id.forcast_tab_rbtn_range);
			break;
		case 3:
			tabGroup.check(compact ? R.id.forcast_tab_rbtn_jianbao
					: R.id.forcast_tab_rbtn_betrecord);
			break;
		case 4:
			tabGroup.check(R.id.forcast_tab_rbtn_jianbao);
			break;
		}
		pageListener.onPageSelected(position);
	}
}
