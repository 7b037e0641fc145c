/*
 * Shows the issues of a chase order that are still to be bought, and lets the user cancel all of
 * them. onCreate reads the lottery id and bet record number, sets up the views and requests the
 * first page with type 2. A 1595 response appends issues and updates the remaining count; a 1596
 * response is the answer to the cancel-all request sent from the confirmation dialog. A successful
 * cancel hides the list and the cancel bar, shows the empty layout and sets the flag. Leaving
 * through the title back button or the back key then reports chedanok to the detail screen.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.adapter.ZhuihaoDetailAdapter;
import com.sylevo.core.model.ZhuihaoItem;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.core.response.SurplusCancelResult;
import com.sylevo.core.response.ZhuihaoDetailResult;
import com.sylevo.lottery.util.LotteryNames;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyZhuihaoSurplusDetailActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	ZhuihaoDetailAdapter adapter;
	LoadMoreListController pagedList;
	PtrFrameLayout refreshLayout;
	LinearLayout cancelLayout;
	/**
	 * The list object passed to the adapter in initList. It is appended on each page and cleared
	 * before reloads.
	 */
	ArrayList<ZhuihaoItem> items;
	String betRecordNo;
	String lotteryId;
	TextView surplusText;
	Button cancelButton;
	LinearLayout emptyLayout;
	final byte PAGE_SIZE = 20;
	private byte pageIndex = 1;
	/**
	 * Set after a successful cancel-all or a reported cancellation, and read by finishWithResult.
	 */
	boolean cancelled = false;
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
		
		adapter = new ZhuihaoDetailAdapter(activityContext,getItems(),lotteryId, this);
		pagedList = new LoadMoreListController((byte) 15, listView, adapter, listener,refreshLayout);
		pagedList.setAutoLoad(true);
		loadData(true);
	}
	private void readArgs() {
		Bundle bundle = getIntent().getExtras();
		// These keys differ from the detail screen's keys and must match createIntent in this
		// class.
		lotteryId = bundle.getString("zhuihaodetaisurplusllotteryid");
		betRecordNo = bundle.getString("zhuhaosurplusdetailbetrecordno");
	}
	private void initTitle() {
		setTitleText(LotteryNames.getName(lotteryId)+"剩余单");
		setLeftButton((byte) 1, R.drawable.title_btn_back, this);
		setRightButtonVisible(false);
	}
	/**
	 * 
	 * 
	 * [功能描述]:添加返回前的处理
	 */
	private void finishWithResult(){
		if(cancelled){
			Intent intent = new Intent();
			intent.putExtra("chedanok", true);
			setResult(RESULT_OK,intent);
		}
	}
	
	public static Intent createIntent(Context context,String lotteryid,String betrecordno){
		Intent intent = new Intent(context, MyZhuihaoSurplusDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("zhuihaodetaisurplusllotteryid", lotteryid);
		bundle.putString("zhuhaosurplusdetailbetrecordno", betrecordno);
		intent.putExtras(bundle);
		return intent;
	}
	private void initViews() {
		listView = (ListView)findViewById(R.id.myzhuihao_surplusdetail_lv);
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_surplus);
		initRefreshHeader(refreshLayout);
		
		surplusText = (TextView) findViewById(R.id.myzhuihao_surplusdetail_tv_surplus);
		cancelButton = (Button) findViewById(R.id.myzhuihao_surplusdetail_btn_chedan);
		cancelLayout = (LinearLayout) findViewById(R.id.myzhuihao_surplusdetail_lin_chedan);
		emptyLayout = (LinearLayout) findViewById(R.id.myzhuihao_surplusdetail_lin_norecord);
		
		cancelButton.setOnClickListener(this);
		refreshLayout.setEnabled(true);
	}
	
	
	/**
	 * 
	 * 
	 * [功能描述]:获取items
	 * @return item列表
	 */
	public ArrayList<ZhuihaoItem> getItems(){
		if(items == null){
			items = new ArrayList<ZhuihaoItem>();
		}
		return items;
	}
	@Override
	public void onRequestResult(int what, Message m) {
		// 1595: 追号详情, 1596: 全部撤单
		if(what == 1595){
			// Counts pages received; the next loadData(false) asks for pageIndex + 1.
			++ pageIndex;
			ZhuihaoDetailResult detailResult = (ZhuihaoDetailResult) m.obj;
			int size = detailResult.getIssueList().size();
			// At least 20 issues passes true to onDataLoaded; a shorter page passes false.
			boolean autoLoad = size >= PAGE_SIZE;
			for (int i = 0; i < size; i++) {
				ZhuihaoItem item = detailResult.getIssueList().get(i);
				getItems().add(item);
			}
			showDetail(detailResult);
			pagedList.onDataLoaded(autoLoad, items);
			hideLoadingLogo();
		}else if(what == 1596){
			SurplusCancelResult result = (SurplusCancelResult) m.obj;
			// Code 1 is success. The list and the cancel bar are hidden rather than reloaded, and
			// the empty layout takes their place.
			if(result.getCode()==1){
				cancelLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				cancelled = true;
			}else{
				// Any other code shows the server's message in an AlarmDialog whose callback only
				// returns true.
				new AlarmDialog(activityContext, 2, new DialogCallback() {
					
					@Override
					public boolean onButtonClick(int msgCode, Object... params) {
						return true;
					}
				}, "提示", result.getMessage()).show();
			}
		}
	}
	@Override
	public void onRequestResult(int what, Message m, boolean fromCache) {
		
	}
	public void showDetail(ZhuihaoDetailResult detailResult){
		// Renders the remaining count in red; for example, 7 gives 当前剩余7期.
		surplusText.setText(Html.fromHtml("当前剩余<font color='red'>"+detailResult.getSurplusIssueCount()+"</font>期"));
		adapter.setBetInfo(detailResult.getPlayName(),detailResult.getBetContent());
	}
	@Override
	public void onSpecialMessage(int what, Message m) {
	}

	public void loadData(boolean isRefresh){
		if(isRefresh){
			pageIndex = 0;
			showLoadingLogo();
		}
		// Sends type 2 where the detail screen sends 1. The page number is pageIndex + 1, so it is
		// page 1 right after a refresh.
		requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createZhuihaoDetailRequest(getLoginUserId(), getUserName(),betRecordNo, (byte)2, PAGE_SIZE, (byte)(pageIndex + 1)));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			if(data != null && data.getBooleanExtra("chedanok", false)){
				cancelled = true;
				// The list is cleared before reloading so the fresh pages are not added after the
				// old rows.
				getItems().clear();
				loadData(true);
			}
			break;
		}
	}
	@Override
	public void onClick(View view) {
		if (view.equals(cancelButton)){
			// Asks for confirmation first. Only msgCode 0 sends the cancel request, and
			// onRequestResult handles its answer as 1596.
			new AlarmDialog(activityContext, 1, new DialogCallback() {
				
				@Override
				public boolean onButtonClick(int msgCode, Object... params) {
					if (msgCode==0) {
						requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createCancelZhuihaoRequest(getLoginUserId(), getUserName(),betRecordNo, (byte)0));
					}
					return true;
				}
			}, "全部撤单", "是否全部撤销追号?").show();
		}else if(view.equals(getLeftButton())){
			// Report any cancellation to the detail screen before closing.
			finishWithResult();
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myzhuihaosurplusdetailactivity);
		readArgs();
		initTitle();
		initViews();
		initList();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key reports a cancellation the same way as the title button, then lets the
			// superclass handle the event.
			finishWithResult();
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	

}
