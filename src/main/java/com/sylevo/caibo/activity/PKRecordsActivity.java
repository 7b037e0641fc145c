/*
 * Shows a paged list of PK records for either the signed-in account or the user named by the
 * "username" intent extra, with money totals above the list. onCreate decides whose records to
 * show, then refreshRecords or loadMoreRecords sends a page request through RequestSender. The
 * reply comes back to onRequestResult, which appends the records to the shared records list,
 * inserts date header rows, and hands the list to the LoadMoreListController. pageIndex,
 * refreshing and lastDate carry state from one reply to the next, so a refresh must reset them
 * before the next page is merged.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.caibo.R;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.net.response.PKRecordsData;
import com.zentarex.common.util.StringUtils;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PKRecordsActivity extends BaseActivity implements View.OnClickListener  {
	static String gameId="201";
	Context context;
	String username,userId;
	
	RecordsAdapter adapter;
	ListView listView;
	PtrFrameLayout refreshLayout;
	TextView tipsText;
	ImageView emptyImage;
	
	TextView userInfoText;
	
	TextView rechargeMoneyText;
	TextView winMoneyText;
	TextView goldMoneyText;
	
	/**
	 * Ids of the pending refresh and load-more requests; -1 means none is outstanding, and
	 * onDestroy cancels any id that is not -1.
	 */
	private short recordRequestId = -1;
	private short secondRequestId = -1;
	
	/**
	 * Number of pages merged so far; each request asks for pageIndex+1, and refreshRecords sets it
	 * to 0 so the next reply counts as page 1.
	 */
	private int pageIndex = 1;
    private int recordCount = 0;
	/**
	 * Backing list for both the adapter and the loader; it mixes date header rows with real
	 * records, so its indexes are not record numbers.
	 */
	private List<PKRecordsData.Record> records = new ArrayList<PKRecordsData.Record>();
	
	String startPage = "1";
	String nickName = "";

	LoadMoreListController listLoader;
	
	boolean needRefresh = false;
	boolean loadingMore = false;
	boolean loadFailed = false;
	boolean refreshing;
    final int pageSize = 20;

	PageLoader listener=new PageLoader() {
		@Override
		public void onLoadMore() {
			loadMoreRecords();
		}

		@Override
		public void onClick(View view, int position) {

		}

		@Override
		public void onRefresh() {
			refreshRecords();
		}

		@Override
		public void onItemClick(LoadMoreListController controller, View view,
				int position) {
			// position indexes records directly, so header rows are counted too.
			PKRecordsData.Record record = records.get(position);
			Intent intent = PKBetDetailActivity.getStartIntent(context, record.recordId, record.recordType);
			startActivity(intent);
		}
	};
	
	private void loadUserInfo() {
    	username = this.getUserName();
    	nickName = CaiboApp.getInstance().getCurrentAccount().nickName;
    	userId = CaiboApp.getInstance().getCurrentAccount().userId;
	}
	
	private void initViews() {
		userInfoText = (TextView) findViewById(R.id.mypk_tv_userinfo);
		rechargeMoneyText = (TextView) findViewById(R.id.mypk_huafei_money);
		winMoneyText = (TextView) findViewById(R.id.mypk_zhongjiang_money);
		goldMoneyText = (TextView) findViewById(R.id.mypk_caijin_money);
		listView = (ListView) findViewById(R.id.pkpull_refresh_list);	
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_mypkrecord);
		initRefreshHeader(refreshLayout);
		tipsText = (TextView) findViewById(R.id.pkpulltorefresh_tv_tips);
		emptyImage =(ImageView) findViewById(R.id.pknull_img);
		adapter = new RecordsAdapter(records, context);
		listLoader = new LoadMoreListController((byte)18, listView, adapter, listener, refreshLayout);
	}

	private void refreshRecords() {
		// The old rows stay on screen until the reply arrives; onRequestResult clears them only
		// while refreshing is still set.
		pageIndex = 0;
		refreshing = true;
		if(username==null) {
			showToast("该用户信息暂时无法查看");
		} else {
			recordRequestId = RequestSender.send(
					this.getListenerHandler(),ZhuihaoRequestFactory.getPKRecordsRequest(CaiboApp.getInstance().getClientId(),
							CaiboApp.getSessionId(), username, "0" ,gameId,
							(pageIndex+1), pageSize)) ;
		}	
	}

    public void loadMoreRecords() {
		if(username==null) {
			showToast("该用户信息暂时无法查看");
		} else {
			secondRequestId = RequestSender.send(
					this.getListenerHandler(),ZhuihaoRequestFactory.getPKRecordsRequest(CaiboApp.getInstance().getClientId(),
							CaiboApp.getSessionId(), username, "0" ,gameId,
							(pageIndex+1), pageSize)) ;
		}
	}
	
	public void showMyTitle() {
		setTitleText("我的战绩");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);	
		userInfoText.setText(nickName);
	}

	@Override
	public void onRequestResult(int what, Message message) {
		switch (what) {
		// When refreshing, the earlier rows and lastDate are dropped first so the new first page
		// starts a fresh date group; otherwise the reply is a load-more page appended after the
		// existing rows.
		case 1641:
			if(refreshing) {
				listLoader.refresh();
				refreshing = false;
				lastDate = "";
				records.clear();
				recordRequestId = -1;
			} else {
				secondRequestId = -1;
			}
			pageIndex++;
			PKRecordsData response = (PKRecordsData)message.obj;
			recordCount = response.count;
			// Only a full page of 20 means another page may exist; for example a count of 20 gives
			// hasMore true and a count of 7 gives false.
			boolean hasMore = recordCount >= pageSize ? true : false;
			// Each total is shown only when it is non-empty and not a zero string ("0.0" for the
			// two money values, "0" for the bonus); otherwise the view keeps its earlier text.
			if(!StringUtils.isEmpty((Object) response.phoneBillMoney) && !response.phoneBillMoney.equals("0.0")) {
				rechargeMoneyText.setText(response.phoneBillMoney);
			}
			if(!StringUtils.isEmpty((Object) response.winningMoney) && !response.winningMoney.equals("0.0")) {
				winMoneyText.setText(response.winningMoney);
			}
			if(!StringUtils.isEmpty((Object) response.bonusMoney) && !response.bonusMoney.equals("0")) {
				goldMoneyText.setText(response.bonusMoney);
			}
			for(int i=0; i<recordCount; i++) {
				PKRecordsData.Record record = response.records.get(i);
				String showDate = "";
				// Dates that begin with "20" are cut to the characters at indexes 5 to 9, the part
				// after the year in a year-month-day string; any other date is shown and compared
				// whole.
				if(record.dateTime.startsWith("20")) {
					showDate = record.dateTime.substring(5, 10);
				} else {
					showDate = record.dateTime;
				}
				// a date header row goes before the first record of each day
				if(lastDate.equals("") || !lastDate.equals(showDate)) {
					// lastDate survives across load-more pages, so a page that continues the
					// previous day adds no second header.
					lastDate = showDate;
					PKRecordsData.Record br = new PKRecordsData.Record();
					br.isDateHeader = true;
					br.dateTime = record.dateTime;
					records.add(br);
					records.add(record);
				} else {
					records.add(record);
				}
			}
			// pageIndex was already incremented, so 1 here means the first page after a refresh;
			// only an empty first page shows the empty image and the tips.
			if(pageIndex==1 && recordCount==0) {
				emptyImage.setVisibility(View.VISIBLE);
				tipsText.setVisibility(View.VISIBLE);
			} else {
				emptyImage.setVisibility(View.GONE);
				tipsText.setVisibility(View.GONE);
			}
			listLoader.onDataLoaded(hasMore, records);
			// The end-of-list hint shows when a page is partly filled (1 to 19 rows), or when a
			// later page comes back empty.
			if(recordCount != 0 && !hasMore) {
				listLoader.showTimeLimitHint();
			} else if(pageIndex != 1 && recordCount==0) {
				listLoader.showTimeLimitHint();
			}
			dismissDialogs();
			break;
		}
	}

	@Override
	public void onRequestResult(int what, Message message, boolean isCancel) {
		// On a cancelled request the loader's refresh state is reset and the dialogs are closed,
		// so the list is not left in its loading state.
		listLoader.refresh(); 
		dismissDialogs();
	}

	public void showOtherTitle() {
		setTitleText("TA的战绩");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);	
		userInfoText.setText(nickName);
	}

	@Override
	public void onSpecialMessage(int what, Message message) {
		
	}

	@Override
	public void onClick(View view) {
	}

	String lastDate = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypkrecord);
		context = this;
		// An empty or absent extra means the signed-in account's own records; otherwise the extra
		// names another user, and the nickname extra supplies the title.
		username = this.getIntent().getStringExtra("username");
		initViews();
		if(StringUtils.isEmpty((Object) username)){
			loadUserInfo();
			showMyTitle();
		} else {
			nickName = this.getIntent().getStringExtra("nickname");
			showOtherTitle();
		}	
		refreshRecords();
		initLoading(true);	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recordRequestId != -1) 
		{
			RequestSender.getInstance().cancel(recordRequestId);
			recordRequestId = -1;
		}
		if (secondRequestId != -1) 
		{
			RequestSender.getInstance().cancel(secondRequestId);
			secondRequestId = -1;
		}
		// records is set to null here, so nothing may touch it after destruction.
		if (records != null) {
			records.clear();
			records = null;
		}
		if(adapter != null) {
			adapter = null;
		}
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh) {
			refreshRecords();
		}
	}

}
