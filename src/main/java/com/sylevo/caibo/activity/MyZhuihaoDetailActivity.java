/*
 * Shows one chase order's summary and its per-issue list, for the lottery id and bet record number
 * passed in the intent extras. onCreate reads those extras, then builds the title, views and list;
 * initList requests the first page with type 1. Each 1595 response appends issues and rewrites the
 * summary through showDetail. The remaining-issues button opens MyZhuihaoSurplusDetailActivity; if
 * that screen reports a cancellation, the flag is set and everything reloads. Leaving by the title
 * back button or the back key then passes chedanok on to the caller.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.adapter.ZhuihaoDetailAdapter;
import com.sylevo.core.model.ZhuihaoItem;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.core.response.ZhuihaoDetailResult;
import com.sylevo.lottery.util.LotteryNames;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class MyZhuihaoDetailActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	ZhuihaoDetailAdapter adapter;
	LoadMoreListController pagedList;
	PtrFrameLayout refreshLayout;
	/**
	 * The list object passed to the ZhuihaoDetailAdapter constructor in initList. Pages are
	 * appended to it, and it is cleared before a reload.
	 */
	ArrayList<ZhuihaoItem> items;
	String betRecordNo;
	String lotteryId;
	RelativeLayout progressLayout;
	RelativeLayout basicLayout;
	TextView winningText;
	TextView progressText;
	TextView allExpendText;
	TextView haveExpendText;
	TextView noText;
	TextView buyTimeText;
	TextView statusText;
	TextView progressDetailText;
	Button surplusButton;
	LinearLayout winningLayout;
	final byte PAGE_SIZE = 20;
	private byte pageIndex = 1;
	/**
	 * Becomes true once a cancellation has been reported back to this screen. finishWithResult
	 * reads it when the screen is closed.
	 */
	boolean cancelled = false;
	/**
	 * Only onLoadMore does any work: it requests the next page.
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
		
		// getItems() creates the list here, before the adapter is built and before any response
		// arrives.
		adapter = new ZhuihaoDetailAdapter(activityContext,getItems(),lotteryId, this);
		pagedList = new LoadMoreListController((byte) 15, listView, adapter, listener,refreshLayout);
		pagedList.setAutoLoad(true);
		loadData(true);
	}
	private void readArgs() {
		Bundle bundle = getIntent().getExtras();
		// These keys must match the ones createIntent writes. readArgs runs before initTitle,
		// which needs lotteryId for the title.
		lotteryId = bundle.getString("zhuihaodetaillotteryid");
		betRecordNo = bundle.getString("zhuhaodetailbetrecordno");
	}
	private void initTitle() {
		setTitleText(LotteryNames.getName(lotteryId)+"追号详情");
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
	
	/**
	 * The bundle keys written here are the ones readArgs reads back.
	 */
	public static Intent createIntent(Context context,String lotteryid,String betrecordno){
		Intent intent = new Intent(context, MyZhuihaoDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("zhuihaodetaillotteryid", lotteryid);
		bundle.putString("zhuhaodetailbetrecordno", betrecordno);
		intent.putExtras(bundle);
		return intent;
	}
	private void initViews() {
		listView = (ListView)findViewById(R.id.myzhuihaodetail_lv);
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_zhuihaodetail);
		initRefreshHeader(refreshLayout);
		
		progressLayout = (RelativeLayout) findViewById(R.id.myzhuihao_detail_real_above);
		basicLayout = (RelativeLayout) findViewById(R.id.myzhuihao_detail_rl_basic);
		winningText = (TextView) findViewById(R.id.myzhuihao_detail_tv_zhongjiang);
		progressText = (TextView) findViewById(R.id.myzhuihao_detail_tv_progress);
		allExpendText = (TextView) findViewById(R.id.myzhuihao_detail_tv_allexpendmoney);
		haveExpendText = (TextView) findViewById(R.id.myzhuihao_detail_tv_haveexpendmoney);
		noText = (TextView) findViewById(R.id.myzhuihao_detail_tv_no);
		buyTimeText = (TextView) findViewById(R.id.myzhuihao_detail_tv_buytime);
		statusText = (TextView) findViewById(R.id.myzhuihao_detail_tv_statues);
		progressDetailText = (TextView) findViewById(R.id.myzhuihao_detail_tv_progressdetail);
		surplusButton = (Button) findViewById(R.id.myzhuihao_detail_btn_surplus);
		winningLayout = (LinearLayout) findViewById(R.id.myzhuihao_detail_lin_zhongjiang);
		
		progressLayout.setOnClickListener(this);
		surplusButton.setOnClickListener(this);
		refreshLayout.setEnabled(true);
	}
	
	/**
	 * 
	 * 
	 * [功能描述]:获取items，为空时先创建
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
		// 1595: 追号详情
		if(what == 1595){
			// pageIndex counts pages received. After loadData(true) sets it to 0, the first
			// response makes it 1, so the next load asks for page 2.
			++ pageIndex;
			ZhuihaoDetailResult detailResult = (ZhuihaoDetailResult) m.obj;
			int size = detailResult.getIssueList().size();
			// At least 20 issues passes true to onDataLoaded; a shorter page passes false.
			boolean autoLoad = size >= PAGE_SIZE;
			for (int i = 0; i < size; i++) {
				ZhuihaoItem item = detailResult.getIssueList().get(i);
				getItems().add(item);
			}
			// The summary is rewritten from every page's response, not only from the first.
			showDetail(detailResult);
			pagedList.onDataLoaded(autoLoad, getItems());
			hideLoadingLogo();
		}
	}
	@Override
	public void onRequestResult(int what, Message m, boolean fromCache) {
		
	}
	
	public void showDetail(ZhuihaoDetailResult detailResult){
		// Only the second part of the split status is shown, and only the first part of the split
		// win status is compared with "2".
		String state[] = ZhuihaoItem.splitStatus(detailResult.getStatus());
		String type[] = ZhuihaoItem.splitStatus(detailResult.getWinStatus());
		// The counts are cast to int for display; for example, 3 chased of 10 total shows 3/10.
		progressText.setText((int) detailResult.getChasedIssueCount()+"/"+(int) detailResult.getTotalIssueCount());
		allExpendText.setText(""+detailResult.getTotalMoney());
		haveExpendText.setText(detailResult.getSpentMoney()+"");
		noText.setText(betRecordNo);
		buyTimeText.setText(detailResult.getBuyTime());
		statusText.setText(state[1]);
		// Renders both counts in red; for example, a total of 10 and 3 chased gives 追10期  已追3期.
		progressDetailText.setText(Html.fromHtml("追<font color='red'>"+(int) detailResult.getTotalIssueCount()+"</font>期  已追<font color='red'>"+(int) detailResult.getChasedIssueCount()+"</font>期"));
		if(type[0].equals("2")){
			winningLayout.setVisibility(View.VISIBLE);
			winningText.setText(""+detailResult.getWinMoney());
		}else{
			winningLayout.setVisibility(View.GONE);
		}
		// The surplus button is shown only while the remaining count is above zero, and it is
		// labelled with that count, for example 剩余7.
		if(detailResult.getSurplusIssueCount()>0){
			surplusButton.setVisibility(View.VISIBLE);
			surplusButton.setText("剩余"+detailResult.getSurplusIssueCount());
		}else{
			surplusButton.setVisibility(View.GONE);
		}
		adapter.setBetInfo(detailResult.getPlayName(),detailResult.getBetContent());
	}
	@Override
	public void onSpecialMessage(int what, Message m) {
	}

	public void loadData(boolean isRefresh){
		if(isRefresh){
			// Reset to 0 because the request asks for pageIndex + 1.
			pageIndex = 0;
			showLoadingLogo();
		}
		// The byte 1 after the record number is the only argument that differs from the request in
		// MyZhuihaoSurplusDetailActivity, which sends 2.
		requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createZhuihaoDetailRequest(getLoginUserId(), getUserName(),betRecordNo, (byte)1, PAGE_SIZE, (byte)(pageIndex + 1)));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			if(data != null && data.getBooleanExtra("chedanok", false)){
				// Setting the flag lets the cancellation reach the chase list when this screen
				// closes. The list is cleared first so the reloaded pages are not appended to the
				// old rows.
				cancelled = true;
				getItems().clear();
				loadData(true);
			}
			break;
		}
	}
	@Override
	public void onClick(View view) {
		// Taps on the progress area are deliberately ignored.
		if(view.equals(progressLayout)){
			// 点击进度区域不做处理
		}else if (view.equals(surplusButton)) {
			startActivityForResult(MyZhuihaoSurplusDetailActivity.createIntent(activityContext, lotteryId, betRecordNo), 1);
		}else if(view.equals(getLeftButton())){
			// The result has to be set before finish() so the caller receives it.
			finishWithResult();
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myzhuihaodetailactivity);
		readArgs();
		initTitle();
		initViews();
		initList();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithResult();
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
