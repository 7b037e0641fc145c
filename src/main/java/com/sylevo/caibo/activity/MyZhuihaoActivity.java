/*
 * Shows the signed-in user's chase records as a paged list and inserts a date header row whenever
 * the purchase date changes. onCreate sets up the title, the views and the list, and initList
 * sends the first request. Each response to request 1594 appends rows to the shared items list and
 * hands the whole list to LoadMoreListController. onLoadMore calls loadData(false) to fetch the
 * next page. Tapping a record opens MyZhuihaoDetailActivity with request code 1; if that screen
 * returns RESULT_OK with chedanok set, the list is cleared and reloaded from page one.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.core.model.ZhuihaoItem;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.core.response.ZhuihaoListResult;
import com.zentarex.common.DateUtil;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import com.sylevo.caibo.CaiboApp;

public class MyZhuihaoActivity extends BaseActivity {
	ListView listView;
	ZhuihaoAdapter adapter;
	LoadMoreListController pagedList;
	ImageView emptyImage;
	PtrFrameLayout refreshLayout;
	TextView tipsText;
	/**
	 * Mixed rows: records from the server plus synthetic items flagged with setDateHeader(true).
	 * The adapter reads this list only through getItems().
	 */
	ArrayList<ZhuihaoItem> items;
	final byte PAGE_SIZE = 20;
	/**
	 * Count of pages received so far. loadData asks for pageIndex + 1, and loadData(true) resets
	 * it to 0, so the next request is for page 1 and its response brings the count back to 1.
	 */
	private byte pageIndex = 1;
	/**
	 * Date part of the last buy time that produced a header. It persists across pages, so a page
	 * that starts on the previous page's last date adds no second header. It must be reset to
	 * empty whenever the list is cleared.
	 */
	String lastDate = "";
	/**
	 * Caches a row's child views on the inflated view through setTag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder{
		TextView lotteryName;
		TextView playType;
		TextView expendMoney;
		TextView issue;
		TextView progressText;
		TextView statusText;
		TextView bonusText;
		TextView bonusText1;
		TextView dateText;
		TextView weekText;
		ProgressBar progressBar;
		ImageView winImage;
		ImageView lockImage;
		ImageView chaseImage;
		LinearLayout titleLayout;
		LinearLayout bodyLayout;
				
		TextView lineTop;
		TextView lineBottom;
		TextView lineMid;
	}
	
	class ZhuihaoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return getItems().size();
		}

		@Override
		public Object getItem(int position) {
			return getItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Date headers and records share one layout, and a recycled view may arrive in either
			// state. Each branch below therefore sets the visibility of every view the other
			// branch changes.
			final ZhuihaoItem item =getItems().get(position);
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.myzhuihao_item, null);
				holder.lotteryName = (TextView) view.findViewById(R.id.zhitembody_tv_lotteryname);
				holder.playType = (TextView) view.findViewById(R.id.zhitembody_tv_playtype);
				holder.expendMoney = (TextView) view.findViewById(R.id.zhitembody_tv_expendmoney);
				holder.issue = (TextView) view.findViewById(R.id.zhitembody_tv_issue);
				holder.progressText = (TextView) view.findViewById(R.id.zhitembody_tv_jindu);
				holder.statusText = (TextView) view.findViewById(R.id.zhitembody_tv_statue);
				holder.bonusText = (TextView) view.findViewById(R.id.zhitembody_tv_bonus);
				holder.bonusText1 = (TextView) view.findViewById(R.id.zhitembody_tv_bonus1);
				
				holder.winImage = (ImageView) view.findViewById(R.id.zhitembody_img_zhong);
				holder.lockImage = (ImageView) view.findViewById(R.id.zhitembody_img_lock);
				holder.chaseImage = (ImageView) view.findViewById(R.id.zhitembody_img_zhui);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.zhitembody_pro_jindu);
				
				holder.titleLayout = (LinearLayout) view.findViewById(R.id.myzhuihao_item_ll_title);
				holder.bodyLayout = (LinearLayout) view.findViewById(R.id.myzhuihao_item_ll_body);
				
				holder.lineTop = (TextView) view.findViewById(R.id.my_bet_tv_line_top);
				holder.lineBottom = (TextView) view.findViewById(R.id.my_bet_tv_line_bottom);
				holder.lineMid = (TextView) view.findViewById(R.id.my_bet_tv_line_mid);
				
				holder.dateText = (TextView) view.findViewById(R.id.date);
				holder.weekText = (TextView) view.findViewById(R.id.week);
				
				
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			} 
			// Header row: hides the record body and the middle line, and shows the date and
			// weekday text built in onRequestResult.
			if(item.isDateHeader()){
				holder.bodyLayout.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.dateText.setText(item.getDateText());
				holder.weekText.setText(item.getWeekText());
				holder.lineMid.setVisibility(View.GONE);

				// Both branches end the same way: a header gets a visible bottom line and a hidden
				// top line at any position.
				if(position == 0){
					holder.lineTop.setVisibility(View.GONE);
					holder.lineBottom.setVisibility(View.VISIBLE);
				}else{
					holder.lineBottom.setVisibility(View.VISIBLE);
					holder.lineTop.setVisibility(View.GONE);
				}
				
			}else{
				// Record row: shows only the middle line and the body, and the lock icon is always
				// hidden.
				holder.lineMid.setVisibility(View.VISIBLE);
				holder.lineBottom.setVisibility(View.GONE);
				holder.lineTop.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.GONE);
				holder.bodyLayout.setVisibility(View.VISIBLE);
				holder.lockImage.setVisibility(View.GONE);
				
				holder.lotteryName.setText(item.getLotteryName());
				holder.playType.setText(item.getPlayType());
				holder.expendMoney.setText(item.getExpendMoney());
				holder.issue.setText(item.getIssue());
				// Shows progress as chased over total; for example, 3 chased of 10 displays 3/10.
				// The same two numbers set the progress bar's max and progress below.
				holder.progressText.setText(item.getChasedIssueCount()+"/"+item.getTotalIssueCount());
				// Win status "2" swaps the issue text for the win badge and the bonus. Any other
				// value hides the bonus views and makes the badge INVISIBLE, so it still takes up
				// its space in the layout.
				if(item.getWinStatus().equals("2")){
					holder.winImage.setVisibility(View.VISIBLE);
					holder.issue.setVisibility(View.GONE);
					holder.bonusText.setVisibility(View.VISIBLE);
					holder.bonusText1.setVisibility(View.VISIBLE);
					holder.bonusText.setText(item.getBonus());
				}else{
					holder.winImage.setVisibility(View.INVISIBLE);
					holder.issue.setVisibility(View.VISIBLE);
					holder.bonusText.setVisibility(View.GONE);
					holder.bonusText1.setVisibility(View.GONE);
				}
				// The status text is visible only when the state is 0.
				holder.statusText.setVisibility(item.getState()==0?View.VISIBLE:View.GONE);
				holder.progressBar.setMax(item.getTotalIssueCount());
				holder.progressBar.setProgress(item.getChasedIssueCount());
				// The listener captures this row's item and is replaced on every bind, so a
				// recycled view always opens its current record.
				holder.bodyLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// onActivityResult checks request code 1 and reloads the list after a
						// reported cancellation.
						startActivityForResult(MyZhuihaoDetailActivity.createIntent(activityContext, item.getLotteryId(), item.getBetRecordNo()), 1);
					}
				});
			}
			return view;
		}
		
	}
	/**
	 * 
	 * 
	 * [功能描述]:获取item列表，为空时先创建
	 * @return item列表
	 */
	public ArrayList<ZhuihaoItem> getItems(){
		if(items == null){
			items = new ArrayList<ZhuihaoItem>();
		}
		return items;
	}
	/**
	 * Only onLoadMore does any work: it requests the next page without resetting pageIndex.
	 */
	RefreshListener listener = new RefreshListener() {
		
		@Override
		public void onClick(View view, int position) {
		}
		
		@Override
		public void onLoadMore() {
			loadData(false);
		}
		
		@Override
		public void onItemClick(LoadMoreListController controller, View view, int position) {
		}
		
		@Override
		public void onRefresh() {
		}
	};
	private void initList() {
		
		adapter = new ZhuihaoAdapter();
		// The controller is built around the same adapter whose rows come from getItems().
		// loadData(true) then requests the first page.
		pagedList = new LoadMoreListController((byte) 14, listView, adapter, listener,refreshLayout);
		pagedList.setAutoLoad(true);
		loadData(true);
	}
	private void initTitle() {
		setTitleText("我的追号");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButtonVisible(false);
	}
	private void initViews() {
		listView = (ListView)findViewById(R.id.myzhuihao_lv);
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_zhuihao);
		initRefreshHeader(refreshLayout);
		
		tipsText = (TextView) findViewById(R.id.pulltorefresh_tv_tips);
		emptyImage = (ImageView) findViewById(R.id.null_img);
		refreshLayout.setEnabled(true);
	}
	@Override
	public void onRequestResult(int what, Message m) {
		// 1594: 追号列表
		if(what == 1594){
			++ pageIndex;
			ZhuihaoListResult listResult = (ZhuihaoListResult)m.obj;
			int size = listResult.getItems().size();
			// A page of at least PAGE_SIZE (20) rows passes true to onDataLoaded so that more
			// pages can be requested; a shorter page passes false.
			boolean autoLoad = size >= PAGE_SIZE;
			for (int i = 0; i < size; i++) {
				ZhuihaoItem item = listResult.getItems().get(i);
				// A buy time that does not split into exactly two parts gets no header, but its
				// record is still appended.
				String result[] = DateUtil.splitDateAndWeek(item.getBuyTime());
				if(result.length == 2){
					if(!lastDate.equals(result[0])){
						lastDate = result[0];
						ZhuihaoItem cacheItem = new ZhuihaoItem();
						cacheItem.setDateHeader(true);
						// A date in the form yyyy-MM-dd splits into three parts and becomes month
						// + 月 + day + 日. Any other form leaves the header's date text unset, while
						// the weekday is still set.
						String date[] = result[0].split("-");
						if(date.length == 3){
							cacheItem.setDateText(date[1]+"月"+date[2]+"日");
						}
						cacheItem.setWeekText(result[1]);
						items.add(cacheItem);
					}
				}
				items.add(item);
			}
			// Passes the whole accumulated list, headers included, not just this page.
			pagedList.onDataLoaded(autoLoad, items);
			hideLoadingLogo();
			// pageIndex was already incremented above, so this test means the first page came back
			// empty. An empty later page hides the empty hint and keeps the existing rows.
			if(pageIndex==1&&size==0){
				emptyImage.setVisibility(View.VISIBLE);
				tipsText.setVisibility(View.VISIBLE);
			}else{
				emptyImage.setVisibility(View.GONE);
				tipsText.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void onRequestResult(int what, Message m, boolean fromCache) {
		
	}
	@Override
	public void onSpecialMessage(int what, Message m) {
	}

	public void loadData(boolean isRefresh){
		if(isRefresh){
			// Reset to 0 rather than 1 because the request adds one and the response handler
			// increments it again.
			pageIndex = 0;
			showLoadingLogo();
		}
		requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createZhuihaoListRequest(getLoginUserId(), getUserName(), PAGE_SIZE, (byte)(pageIndex + 1), CaiboApp.getSessionId()));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with chedanok from request 1 triggers a reload. The detail screen sets a
		// result only after a cancellation.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			if(data != null && data.getBooleanExtra("chedanok", false)){
				getItems().clear();
				// lastDate must be cleared along with the rows. Otherwise the first header of the
				// reloaded data is skipped when its date matches the old last date.
				lastDate = "";
				loadData(true);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before initList, because the controller needs listView and
		// refreshLayout and initList sends the first request at once.
		setContentView(R.layout.myzhuihaoactivity);
		initTitle();
		initViews();
		initList();
	}
	
	

}
