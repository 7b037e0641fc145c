/*
 * Shows a swipeable guide with dot indicators above a profit panel, and fills the panel from a
 * server request. onCreate sets up the title bar, binds one indicator to each guide page, binds
 * the profit views and sends the info request. The guide reports page changes through
 * ViewChangeListener to selectPage, which keeps currentPage and the disabled indicator in step.
 * onRequestResult with id 1605 shows either the profit panel or the state text, depending on the
 * returned state.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.net.data.CaiJinBaoInfo;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.caibo.CaiboApp;

/**
 * 
 * 已购买财金保前的页面
 *
 */
public class CaiJinBaoNotBuyActivity  extends BaseActivity{

	/**
	 * Index of the selected guide page; its indicator is the only one disabled, and the rest stay
	 * enabled.
	 */
	int currentPage;
	int pageCount;
	GuideLayout switchLayout;
	LinearLayout indicatorLayout;
	ImageView[] indicators;

	private void initTitleBar() {
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 1, R.drawable.icon_caijinbao_problem, new HelpClickListener());
		setTitleText("365理财");
	}
	
	/**
	 * Expects indicatorLayout to hold at least as many ImageView children as the guide has pages,
	 * in the same order; child i becomes the dot for page i.
	 */
	private void initGuide() {
		switchLayout = (GuideLayout) findViewById(R.id.switchLayoutID);
		indicatorLayout = (LinearLayout) findViewById(R.id.linerLayoutID);
		pageCount = switchLayout.getChildCount();
		indicators = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}

		// Starts on page 0, so the guide needs at least one page for indicators[0] to exist.
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
		switchLayout.setOnViewChangeListener(new ViewChangeListener());
	}
	
	
	private class HelpClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(CaiJinBaoNotBuyActivity.this,
					CaiJinBaoQuestions.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Ignores negative indices and repeats of the current page; anything else goes to selectPage,
	 * which does its own range check.
	 */
	private class ViewChangeListener implements OnViewChangeListener {
		@Override
		public void onViewChange(int currentView) {

			System.out.println("view:--" + currentView);
			if (currentView >= 0) {
				if (currentPage == currentView) {
					return;
				} else {
					// With pageCount 3, a report of 3 only logs here, and selectPage then rejects
					// it, so the indicators stay unchanged.
					if (currentView > pageCount - 1) {
						System.out.println("finish activity");
					}
					selectPage(currentView);
				}
			}
		}
	}
	
	private void selectPage(int currentView) {

		// only indices of existing indicators can be selected
		if (currentView < 0 || currentView >= pageCount)
			return;
		// Moving from page 0 to page 2 re-enables dot 0, disables dot 2 and sets currentPage to 2.
		if (currentPage != currentView) {
			indicators[currentPage].setEnabled(true);
			indicators[currentView].setEnabled(false);
			currentPage = currentView;
		}

	}
	
	LinearLayout profitLayout;
	TextView stateView;
	
	private void initProfitViews(){
		profitLayout = (LinearLayout) findViewById(R.id.profit_ll);
		yearProfitView = (TextView) findViewById(R.id.year_profit);
		rateView = (TextView) findViewById(R.id.data);
		activityView = (TextView) findViewById(R.id.activity);
		tipView = (TextView) findViewById(R.id.text);
		stateView = (TextView) findViewById(R.id.ycaijinbao_state);
	}
	
	/**
	 * The answer comes back through getListenerHandler into onRequestResult, which loading and
	 * dialog dismissal depend on.
	 */
	public void loadData(){
		String userid = getLoginUserId();
		requestSender.send(
				getListenerHandler(),
				ZhuihaoRequestFactory.caiJinBaoInfo(getUserName(),
						CaiboApp.getInstance().getSavedPassword(), userid));
	}
	
	 String state, yearProfit, profitRate, activityText ;
	 TextView yearProfitView, rateView, activityView, tipView;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caijinbao_buyed_layout);
		initTitleBar();
		initGuide();
		initProfitViews();
		loadData();
		initLoading(true);
	}

	@Override
	public void onRequestResult(int id, Message msg, boolean isCache) {
		dismissDialogs();
	}

	@Override
	public void onRequestResult(int version, Message msg) {
		dismissDialogs();
		// Only id 1605 is handled; any other id just dismisses the dialogs.
		if(version == 1605){
			CaiJinBaoInfo response = (CaiJinBaoInfo) msg.obj;
			if(response != null){
				state = response.getState();
				// State "2" swaps the state text for the profit panel; any other state hides the
				// panel and shows the state text.
				if(state.equals("2")){
					profitLayout.setVisibility(View.VISIBLE);
					stateView.setVisibility(View.GONE);
					yearProfit = response.getYearProfit();
					profitRate = response.getProfitRate();
					activityText = response.getActivityText();
					
					yearProfitView.setText(yearProfit);
					rateView.setText(String.format(getString(R.string.caijinbao_nianhuashouyi), profitRate));
					// Whether the activity and tip rows show depends on yearProfit being
					// non-empty, not on activityText.
					if(!yearProfit.equals("")){
						activityView.setVisibility(View.VISIBLE);
						tipView.setVisibility(View.VISIBLE);
						activityView.setText(activityText);
					}else{
						activityView.setVisibility(View.GONE);
						tipView.setVisibility(View.GONE);
					}
				}else{
					stateView.setVisibility(View.VISIBLE);
					profitLayout.setVisibility(View.GONE);
				}
				
			}
		}
	}

	@Override
	public void onSpecialMessage(int id, Message msg) {

	}
}
