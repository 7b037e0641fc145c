/*
 * Shows a user's records in one pull-to-refresh ListView with an order tab and a bet tab, picked
 * from the intent's "type" extra (0 picks the order tab). Tab changes, pull-to-refresh and
 * scrolling reach refreshData or loadMoreData, which send sendCodeRecord with a page number, the
 * page size, the user name and "0" for the order tab or "1" for the bet tab. onRequestResult
 * appends records with date header rows, advances the tab's page counter and tells the list
 * controller whether more pages remain. Leaving through the back button or back key posts a
 * BetRecordExitEvent on EventBus.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.entity.OrderListResult;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.event.BetRecordExitEvent;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.zentarex.common.net.BaseRequest;
import com.sylevo.net.request.OrderRecordRequest;
import com.sylevo.net.response.BetRecordResult;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BetRecordNewActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	PtrFrameLayout refreshLayout;
	ListView orderListView;
	LinearLayout myBetLayout;
	LinearLayout myOrderLayout;
	LoadMoreListController betRefreshHelper;
	LoadMoreListController orderRefreshHelper;
	boolean isRefreshingBet;
	boolean isRefreshingOrder;
	Context activityContext;
	String username;
	String userId;
	BetListAdapter betAdapter; 
	MatchAdapter orderAdapter;
	TextView   emptyTipView;
	ImageView   emptyImageView;
	RadioGroup lotteryRadioGroup;
	RadioButton myOrderRadio,myBetRadio;
	boolean isPullRefresh;
	/**
	 * Ids of requests for onDestroy to cancel; -1 means there is none.
	 */
	private short orderRequestId = -1;
	private short betRequestId = -1;
	/**
	 * Each counter holds the last page received. refreshData sets it to 0 and each response
	 * increments the current tab's counter, so loadMoreData asks for counter + 1.
	 */
	private int betPageNo = 1;
	private int orderPageNo = 1;
	private List<BetRecordResult.Record> betList = new ArrayList<BetRecordResult.Record>();
	private List<com.sylevo.caibo.db.OrderList> orderList = new ArrayList<com.sylevo.caibo.db.OrderList>();
	String nickname = "";
	/** 一页显示的条目数量 */
	final int pageSize = 20;
	/**
	 * True while the order tab is selected. It decides which page counter and which "0"/"1"
	 * request flag are used.
	 */
	boolean isOrderTab = true;
	int recordType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		// getExtras is dereferenced without a check, so the extras must be present. A missing
		// "username" makes refresh and load-more show a toast instead of sending a request.
		Bundle extras = getIntent().getExtras();
		username = extras.getString("username");
		nickname = extras.getString("nickname");
		userId = extras.getString("userid");
		if(getIntent().hasExtra("type")){
			recordType = extras.getInt("type");
		}
		setContentView(R.layout.mybetrecordlayout);
		setTitleText(recordType == 0?"全部预约":"中奖预约");
		isOrderTab = recordType == 0;
		initTitleAndLoad();
		initViews();
		setInitialized(true);
	}
	/**
	 * 初始化左上角按钮并发送初始请求
	 */
	private void initTitleAndLoad() {
		setLeftButton((byte) 1, R.drawable.title_btn_back, backClickListener);
		setRightButtonVisible(false);
		// Sent once at creation, before any tab is selected.
		RequestSender.getInstance().sendAccountPagedInts(1, getListenerHandler(), 1, 1);
		CaiboApp.getInstance().updateCounters(19, 0);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		orderListView = (ListView)findViewById(R.id.pull_refresh_list_order);
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_betrecord);
		initRefreshHeader(refreshLayout);
		myBetLayout = (LinearLayout)findViewById(R.id.mybetll_order);
		myOrderLayout = (LinearLayout)findViewById(R.id.myorderll_order);
		emptyTipView = (TextView)findViewById(R.id.pulltorefresh_tv_tips);
		emptyImageView = (ImageView)findViewById(R.id.null_img);
		betAdapter = new BetListAdapter(betList, activityContext, (byte)16, false, false);
		orderAdapter = new MatchAdapter(orderList,activityContext);
		betRefreshHelper = new LoadMoreListController((byte)8,orderListView,betAdapter, recordListener, refreshLayout);
		orderRefreshHelper = new LoadMoreListController((byte)21,orderListView,orderAdapter, recordListener, refreshLayout);
		lotteryRadioGroup = (RadioGroup)findViewById(R.id.mylottery_radgroup);
		myOrderRadio = (RadioButton)findViewById(R.id.myorder_rad);
		myBetRadio = (RadioButton)findViewById(R.id.mybet_rad);
		myBetRadio.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0); 
		myOrderRadio.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.buytogetherhall_title_bottom_img); 
		// The listener is attached before check, so the initial selection goes through
		// onCheckedChanged, where isFirstCheck decides whether it requests data.
		lotteryRadioGroup.setOnCheckedChangeListener(this);
		Logger.log("TAG", "initView");
		lotteryRadioGroup.check(isOrderTab?R.id.myorder_rad:R.id.mybet_rad);
	}
	@Override
	public void onRequestResult(int resultID, Message message) {
		hideLoadingLogo();
		switch (resultID) {
		// Result ids 1570 and 1580 carry a BetRecordResult. A refresh response first clears
		// betList and the date key, so the list is rebuilt from page one.
		case 1570:
		case 1580:
			if(isRefreshingBet){
				refreshLayout.refreshComplete();
				isRefreshingBet = false;
				lastDateKey = "";
				betList.clear();
				orderRequestId = -1;
			}else{
				betRequestId = -1;
			}
			betPageNo++;
			BetRecordResult bl = (BetRecordResult) message.obj;
			byte returnCount = bl.count;
			// A full page means more may follow. For example, 20 records returned keep load-more
			// on, while 12 returned end it and show the time-limit hint.
			boolean isHasMoreData = returnCount >= pageSize;
			for (int i = 0; i < returnCount; i++) {
				BetRecordResult.Record rb = bl.records.get(i);
				// For a time string starting with "20", the key is its substring at indexes 5 to
				// 9; otherwise it is the whole string. A title record carrying the record's date
				// goes before each record whose key differs from lastDateKey. That key survives
				// across pages, so a day split by a page break gets one header.
				String datekey = "";
				if(rb.date.startsWith("20")){
					datekey = rb.date.substring(5, 10);
				}else{
					datekey = rb.date;
				}
				if(lastDateKey.equals("")||!lastDateKey.equals(datekey) ){//第一页第一个数据或者是与上一数据不是同一天
					lastDateKey = datekey;
					BetRecordResult.Record tipData = new BetRecordResult.Record();
					tipData.isTitle = true;
					tipData.date = rb.date;
					betList.add(tipData);
					betList.add(rb);
				}else{
					betList.add(rb);
				}
			}
			// The empty views appear only when the first page brings no records.
			if(betPageNo == 1 && returnCount == 0){
				emptyImageView.setVisibility(View.VISIBLE);
				emptyTipView.setVisibility(View.VISIBLE);
			}else{
				emptyImageView.setVisibility(View.GONE);
				emptyTipView.setVisibility(View.GONE);
			}
			betRefreshHelper.onDataLoaded(isHasMoreData, betList);
			if(returnCount != 0 && !isHasMoreData){
				betRefreshHelper.showTimeLimitHint();
			}
			// 如果这次加载的页不是第一页并且内容为空的话
			else if(betPageNo != 1 && returnCount == 0){
				betRefreshHelper.showTimeLimitHint();
			}
			break;
		// Result 839 carries an OrderListResult and is built the same way as the bet case. Here a
		// refresh is recognised by isPullRefresh, which refreshData sets and loadMoreData clears.
		case 839:
			if(isPullRefresh){
				refreshLayout.refreshComplete();
				isRefreshingOrder = false;
				lastDateKey = "";
				orderList.clear();
			}
			// Trace: refreshData sets orderPageNo to 0 and asks for page 1, and this response
			// makes it 1. loadMoreData then asks for page 2, and its response makes it 2.
			if(isOrderTab){
				orderPageNo++;
			}else{
				betPageNo++;
			}
			OrderListResult vl = (OrderListResult)message.obj;
			int returnCountOrder = vl.count;
			boolean isHasMoreDataOrder = returnCountOrder >=  20;

			for(int i = 0;i < returnCountOrder;i++){
				com.sylevo.caibo.db.OrderList ol = vl.orders.get(i);
				String datekey = "";
				if(ol.createtime.startsWith("20")){
					datekey = ol.createtime.substring(5,10);
				}else{
					datekey = ol.createtime;
				}
				if(lastDateKey.equals("")||!lastDateKey.equals(datekey)){//第一页第一个数据或者是与上一数据不是同一天
					lastDateKey = datekey;
					com.sylevo.caibo.db.OrderList tipData = new com.sylevo.caibo.db.OrderList();
					tipData.isTitle = true;
					tipData.createtime = ol.createtime;
					orderList.add(tipData);
					orderList.add(ol);
				}	else{
					orderList.add(ol);
				}			
			}
			if((isOrderTab ? orderPageNo : betPageNo) == 1 && returnCountOrder == 0){
				emptyImageView.setVisibility(View.VISIBLE);
				emptyTipView.setVisibility(View.VISIBLE);
			}else{
				emptyImageView.setVisibility(View.GONE);
				emptyTipView.setVisibility(View.GONE);
			}
			orderRefreshHelper.onDataLoaded(isHasMoreDataOrder, orderList);
			if(returnCountOrder != 0 && !isHasMoreDataOrder){
				orderRefreshHelper.showTimeLimitHint();
			}
			// 如果这次加载的页不是第一页并且内容为空的话
			else if((isOrderTab ? orderPageNo : betPageNo) != 1 && returnCountOrder == 0){
				orderRefreshHelper.showTimeLimitHint();
			}
			break;
		}
		
	}

	@Override
	public void onRequestResult(int resultId, Message message, boolean isNetworkError) {
		// Stops the refresh animation and the loading indicator but leaves lists and page counters
		// unchanged, so a later load-more asks for the same page again.
		refreshLayout.refreshComplete();
		hideLoadingLogo();
	}

	@Override
	public void onSpecialMessage(int resultId, Message message) {
		// Looks up the request registered for this result id. For 1570 the same request is sent
		// again; other ids are ignored.
		BaseRequest data = (BaseRequest) getRequestListener(resultId);
		if (data == null) {
			return;
		}
		switch (resultId) {
		case 1570:
			OrderRecordRequest gpprequest = (OrderRecordRequest)data;
			RequestSender.send(getListenerHandler(), gpprequest);
			break;
		default:
			break;
		}
	}
	PageLoader recordListener = new PageLoader(){

		@Override
		public void onRefresh() {
			BetRecordNewActivity.this.refreshData();
		}

		@Override
		public void onClick(View v, int position) {
			
		}

		@Override
		public void onItemClick(LoadMoreListController helper, View v,
				int position) {
			// Indexes orderList whatever tab is active. Title rows do nothing; only lottery types
			// found in numberLotteries or soccerLotteries open the detail screen, and others show
			// a toast.
			com.sylevo.caibo.db.OrderList order = orderList.get(position);
			if(!order.isTitle){
				String lotts = order.lotteryType + "";
			    if(numberLotteries.contains(lotts)||soccerLotteries.contains(lotts)){
					Intent intent = SavedBetRecordInfoActivity.createIntent(activityContext, order.orderid, order.longOrderId, lotts, nickname,order.muserName, order.status,"HAVEORDERID");
					startActivity(intent);
			}else {
				showToast(getResources().getString(R.string.cannotshowthisdetail));
			}
		}
			
		}

		@Override
		public void onLoadMore() {
			BetRecordNewActivity.this.loadMoreData();
		}
	};
	/**
	 * 加载更多数据
	 */
	public void loadMoreData(){
		if(username==null){
			showToast("该用户信息暂时无法查看");
			return;
		}
		// Marks the coming response as an append, so case 839 keeps the existing list.
		isPullRefresh = false;
		if(isOrderTab){
			RequestSender.getInstance().sendCodeRecord(getListenerHandler(), orderPageNo+1, pageSize, username ,"0");
		}else{
			RequestSender.getInstance().sendCodeRecord(getListenerHandler(), betPageNo+1, pageSize, username ,"1");
		}
	}
	
	/**
	 * 刷新数据的方法
	 */
	public void refreshData() {
		Logger.log("TAG", "doRefreshData");
		if(username==null){
			showToast("该用户信息暂时无法查看");
			return;
		}
		isPullRefresh = true;
		showLoadingLogo();
		// Sets the tab's counter to 0 and marks the tab as refreshing, so the response handler
		// clears the list before appending page 1.
		if(isOrderTab){
			orderPageNo =0;
			isRefreshingOrder = true;
			RequestSender.getInstance().sendCodeRecord(getListenerHandler(), orderPageNo + 1,pageSize, username ,"0");
		}
		else{
			betPageNo = 0;
			isRefreshingBet = true;
			RequestSender.getInstance().sendCodeRecord(getListenerHandler(), betPageNo + 1,pageSize, username ,"1");
		}
	}
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Posts the exit event, then closes the activity; onKeyDown posts the same event for
			// the back key.
			postCloseEvent();
			finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request whose id is still recorded, then drops betList and the bet adapter.
		if (orderRequestId != -1) {
			RequestSender.getInstance().cancel(orderRequestId);
			orderRequestId = -1;
		}
		if (betRequestId != -1) {
			RequestSender.getInstance().cancel(betRequestId);
			betRequestId = -1;
		}
		if (betList != null) {
			betList.clear();
			betList = null;
		}
		if (betAdapter != null) {
			betAdapter = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The event is posted and the default key handling still runs.
			postCloseEvent();
		}

		return super.onKeyDown(keyCode, event);

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 通过EventBus发送退出事件
	 */
	private void postCloseEvent() {
		EventBus.getDefault().post(new BetRecordExitEvent());
	}
	@Override
	public void onClick(View view) {
	
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.myorder_rad:
			isOrderTab = true;
			// Both tab branches stop a running refresh animation, set the same layout visibility
			// and move the underline drawable to the chosen radio button.
			refreshLayout.refreshComplete();
			myBetLayout.setVisibility(View.GONE);
			myOrderLayout.setVisibility(View.VISIBLE);
			myBetRadio.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0); 
			myOrderRadio.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.buytogetherhall_title_bottom_img); 
			// If the order tab is the first tab selected, that selection sends no refresh; later
			// selections of either tab always do.
			if(isFirstCheck){
			    isFirstCheck = false;
			}else{
				refreshData();	
			}
			break;
		case R.id.mybet_rad:
			isOrderTab = false;
			refreshLayout.refreshComplete();
			myBetLayout.setVisibility(View.GONE);
			myOrderLayout.setVisibility(View.VISIBLE);
			myOrderRadio.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0); 
			myBetRadio.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.buytogetherhall_title_bottom_img); 
			// Selecting the bet tab always refreshes. It also clears isFirstCheck, so a later
			// switch to the order tab refreshes too.
			isFirstCheck = false;
			refreshData();
			
			break;
		}

	}
	/**
	 * Read only by the order-tab branch of onCheckedChanged.
	 */
	boolean isFirstCheck = true;
	/**
	 * Date key of the last record added, shared by both response cases. An empty key means the
	 * next record starts a new header.
	 */
	String lastDateKey = "";
}
