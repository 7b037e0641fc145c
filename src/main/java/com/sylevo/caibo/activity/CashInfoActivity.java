/*
 * Shows four cash-record lists in a ViewPager (all, recharge, freeze and withdraw), chosen by
 * title radio buttons. Each tab has its own record list, adapter, LoadMoreListController, page
 * counter, refreshing flag and request ids, and filterType picks which tab the shared PageLoader,
 * refreshCurrent and loadNextPage act on. refreshCurrent resets a tab's page to 0 and asks for
 * page 1; loadNextPage asks for the page after the last one loaded. onRequestResult routes each
 * reply by id to its tab, clears the list when the reply answers a refresh, appends the new rows
 * and tells the helper whether a full page came back.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.net.response.DataResponse;
import com.sylevo.net.data.FreezeDetailData;
import com.sylevo.net.data.RechargeRecordData;
import com.sylevo.net.data.WithdrawRecordData;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CashInfoActivity extends BaseViewPagerActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	Context context;

	ArrayList<DataResponse.CashPaperItem> allRecords;
	List<RechargeRecordData.CashTransferItem> rechargeRecords;
	/**
	 * Number of the last page loaded for each tab: 0 right after a refresh is sent, 1 once its
	 * reply arrives.
	 */
	private int pageAll = 1;
	private int pageRecharge = 1;
	private int pageFreeze = 1;
	private int pagePull = 1;
	public List<FreezeDetailData.CashDetailItem> freezeRecords;
	List<WithdrawRecordData.CashDrawItem> pullRecords;
	/**
	 * Set by refreshCurrent and cleared by the next reply for that tab, so the reply can tell a
	 * refresh from a load-more and clear the old rows first.
	 */
	boolean refreshingAll = false, refreshingRecharge = false,
			refreshingFreeze = false, refreshingPull = false;
	/**
	 * Ids returned by requestSender.send for refresh and load-more requests; each is put back to
	 * -1 when its tab's reply is handled.
	 */
	private short requestAll = -1, requestRecharge = -1,
			requestFreeze = -1, requestPull = -1;
	private short requestAllMore = -1, requestRechargeMore = -1,
			requestFreezeMore = -1, requestPullMore = -1;
	// 17 all, 18 freeze, 19 recharge, 20 pull
	byte filterType = 17;

	CashInfoAdapter allAdapter, freezeAdapter,
			pullAdapter, rechargeAdapter;
	LoadMoreListController allHelper, rechargeHelper,freezeHelper,
			pullHelper;
	

	ArrayList<LoadMoreListController> helpers;

	ArrayList<View> pageViews;

	final int pageSize = 20;
	TextView emptyTipAll,emptyTipRecharge,emptyTipFreeze,emptyTipPull;
	ImageView emptyImgAll,emptyImgRecharge,emptyImgFreeze,emptyImgPull;
	ListView listAll, listRecharge,listFreeze,listPull;
	PtrFrameLayout refreshAll, refreshRecharge, refreshFreeze,refreshPull;
	String nickName;
	
	/**
	 * The four pages come from the same layout, so each view lookup is scoped to its own page root
	 * to keep the identical ids apart. Pager order is all, recharge, freeze, pull, which
	 * selectTab's setCurrentItem indices rely on.
	 */
	private void initPages() {
		final View all = inflater.inflate(
				R.layout.cashinfonewpulltorefresh, viewPager, false);
		final View recharge = inflater.inflate(
				R.layout.cashinfonewpulltorefresh, viewPager, false);
		final View freeze = inflater.inflate(
				R.layout.cashinfonewpulltorefresh, viewPager, false);
		final View pull = inflater.inflate(
				R.layout.cashinfonewpulltorefresh, viewPager, false);
		listAll = (ListView) all.findViewById(R.id.pull_refresh_list);
		listRecharge = (ListView) recharge.findViewById(R.id.pull_refresh_list);
		listFreeze = (ListView) freeze.findViewById(R.id.pull_refresh_list);
		listPull = (ListView) pull.findViewById(R.id.pull_refresh_list);
		refreshAll = (PtrFrameLayout) all.findViewById(R.id.ptr_cashinfo);
		refreshRecharge = (PtrFrameLayout) recharge.findViewById(R.id.ptr_cashinfo);
		refreshFreeze = (PtrFrameLayout) freeze.findViewById(R.id.ptr_cashinfo);
		refreshPull = (PtrFrameLayout) pull.findViewById(R.id.ptr_cashinfo);
		
		initRefreshHeader(refreshAll);
		initRefreshHeader(refreshRecharge);
		initRefreshHeader(refreshFreeze);
		initRefreshHeader(refreshPull);
		
		emptyTipAll = (TextView) all.findViewById(R.id.pulltorefresh_tv_tips);
		emptyImgAll = (ImageView) all.findViewById(R.id.null_img);
		emptyTipRecharge = (TextView) recharge.findViewById(R.id.pulltorefresh_tv_tips);
		emptyImgRecharge = (ImageView) recharge.findViewById(R.id.null_img);
		emptyTipFreeze = (TextView) freeze.findViewById(R.id.pulltorefresh_tv_tips);
		emptyImgFreeze = (ImageView) freeze.findViewById(R.id.null_img);
		emptyTipPull = (TextView) pull.findViewById(R.id.pulltorefresh_tv_tips);
		emptyImgPull = (ImageView) pull.findViewById(R.id.null_img);
		pageViews = new ArrayList<View>();
		pageViews.add(all);
		pageViews.add(recharge);
		pageViews.add(freeze);
		pageViews.add(pull);
		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		helpers = new ArrayList<LoadMoreListController>();
		initAllHelper();
		initFreezeHelper();
		initRechargeHelper();
		initPullHelper();
		// The radio button is checked before the listener is attached, so this initial check does
		// not trigger onCheckedChanged or a second refresh.
		titleRadioGroup.check(R.id.cashinfo_title_rbtn_all);
		titleRadioGroup.setOnCheckedChangeListener(this);
	}

	private void initPullHelper() {
		// The adapter receives the record list made in onCreate, so onCreate must create the lists
		// before initPages; replies later change these same list objects through clear and addAll
		// instead of replacing them.
		pullAdapter = new CashInfoAdapter(CashInfoActivity.this, pullRecords,
				(byte) 20);
		pullHelper = new LoadMoreListController((byte) 13, listPull,
				pullAdapter, listener,refreshPull);
	}

	private void initRechargeHelper() {
		rechargeAdapter = new CashInfoAdapter(CashInfoActivity.this,
				rechargeRecords, (byte) 19);
		rechargeHelper = new LoadMoreListController((byte) 13, listRecharge,
				rechargeAdapter, listener,refreshRecharge);
	}

	private void initFreezeHelper() {
		freezeAdapter = new CashInfoAdapter(CashInfoActivity.this, freezeRecords,
				(byte) 18);
		freezeHelper = new LoadMoreListController((byte) 13, listFreeze,
				freezeAdapter, listener,refreshFreeze);
	}

	private void initAllHelper() {
		allAdapter = new CashInfoAdapter(CashInfoActivity.this, allRecords,
				(byte) 17);
		allHelper = new LoadMoreListController((byte) 13, listAll,
				allAdapter, listener,refreshAll);
	}

	/**
	 * One listener serves all four helpers, so each callback works on the tab named by filterType,
	 * not on the helper that raised it.
	 */
	PageLoader listener = new PageLoader() {

		@Override
		public void onClick(View v, int id) {
		}

		@Override
		public void onItemClick(LoadMoreListController helper, View pageView, int index) {
			switch (filterType) {
			case 17:
				// index is taken as a position in the list of the current tab.
				DataResponse.CashPaperItem allBean = allRecords.get(index);
				// recharge and withdrawal entries have no detail page
				if(allBean.typeName.equals("账户充值")||allBean.typeName.equals("提现成功")||allBean.typeName.equals("好友充值"))
					break;
				Intent intent = CashInfoDetailActivity.createIntent(context,
						allBean, (byte) 17);
				startActivity(intent);
				break;
			case 18:
				FreezeDetailData.CashDetailItem zhemaBean = freezeRecords.get(index);
				intent = CashInfoDetailActivity.createIntent(context,
						zhemaBean, (byte) 18);
				startActivity(intent);
				break;
			case 19:
				RechargeRecordData.CashTransferItem buyBean = rechargeRecords.get(index);
				intent = CashInfoDetailActivity.createIntent(context,
						buyBean, (byte) 19);
				startActivity(intent);
				break;
			case 20:
				WithdrawRecordData.CashDrawItem paybean = pullRecords.get(index);
				intent = CashInfoDetailActivity.createIntent(context,
						paybean, (byte) 20);
				startActivity(intent);
				break;
			}

		}

		@Override
		public void onLoadMore() {
			loadNextPage();
		}

		@Override
		public void onRefresh() {
			refreshCurrent();
		}

	};

	private void initTitle() {
		setTitleText("现金流水");
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButtonVisible(false);
	}

	/**
	 * Asks for the page after the last one loaded: after a refresh reply pageAll is 1, so the next
	 * request is for page 2, and its reply raises pageAll to 2.
	 */
	public void loadNextPage() {
		switch (filterType) {
		case 17:
			requestAllMore = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.cashInfo(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							pageSize, pageAll + 1));
			break;
		case 18:
			requestFreezeMore = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.freezeDetail(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							pageSize, pageFreeze + 1));
			break;
		case 19:
			requestRechargeMore = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.rechargeRecord(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							5, pageSize, pageRecharge + 1));
			break;
		case 20:
			requestPullMore = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.withdrawRecord(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							0, 0, "-", "-", "-", "desc", pageSize, pagePull + 1));
			break;
		}
	}

	/**
	 * onCreate sets the three first-visit flags to true, so each of these tabs refreshes itself
	 * the first time it is selected and later visits keep their rows. The 'all' tab needs no such
	 * step because onCreate refreshes it directly.
	 */
	public void selectTab(byte tab){
		switch (tab) {
		case 17:
			viewPager.setCurrentItem(0);
			break;
		case 18:
			viewPager.setCurrentItem(2);
			// The first-visit refresh also requires that the tab's helper is not in helpers.
			if(!helpers.contains(getHelper(tab))){
				
				if(PreferenceUtil.getBoolean(context, "isfirst_freeze")){
					// refreshCurrent reads filterType, which onCheckedChanged sets before calling
					// this method.
					refreshCurrent();
					PreferenceUtil.putBoolean(this, "isfirst_freeze", false);
				}
			}
				
			break;
		case 19:
			viewPager.setCurrentItem(1);
			if(!helpers.contains(getHelper(tab)))
				if(PreferenceUtil.getBoolean(context, "isfirst_recharge")){
					refreshCurrent();
					PreferenceUtil.putBoolean(this, "isfirst_recharge", false);
				}
			break;
		case 20:
			viewPager.setCurrentItem(3);
			if(!helpers.contains(getHelper(tab)))
				if(PreferenceUtil.getBoolean(context, "isfirst_pull")){
					refreshCurrent();
					PreferenceUtil.putBoolean(this, "isfirst_pull", false);
				}
			break;
		}
	}
	
	@Override
	public void onRequestResult(int id, Message msg) {
		// Replies are routed only by request id; the stored request ids are reset here but never
		// compared with the reply.
		dismissDialogs();//cancel the dialog
		boolean isFullFirst;
		DataResponse data;
		switch (id) {
		case 1025:
			System.out.println("TSK_CASH_INFO");
			// A refresh reply drops the old rows and resets the helper before the new page is
			// appended; a load-more reply appends to what is already there.
			if (refreshingAll) {
				allHelper.refresh();
				refreshingAll = false;
				allRecords.clear();
				requestAll = -1;
			} else {
				requestAllMore = -1;
			}
			
			// After a refresh pageAll was 0, so this makes it 1, which matches the page just
			// received.
			pageAll++;
			data = (DataResponse) msg.obj;
			// A reply with at least pageSize rows counts as full, so more may follow; for example,
			// 20 rows gives true and 7 gives false.
			isFullFirst = data.count >= pageSize;
			allRecords.addAll(data.list);
			allHelper.onDataLoaded(isFullFirst, allRecords);
			// The empty image and tip depend on the whole list after appending, not on the size of
			// this reply.
			if (allRecords.size() == 0) {
				emptyImgAll.setVisibility(View.VISIBLE);
				emptyTipAll.setVisibility(View.VISIBLE);
			} else {
				emptyImgAll.setVisibility(View.GONE);
				emptyTipAll.setVisibility(View.GONE);
			}
			break;
		case 1425:
			System.out.println("TSK_RECHARGERECORD");
			if (refreshingRecharge) {
				rechargeHelper.refresh();
				refreshingRecharge = false;
				rechargeRecords.clear();
				requestRecharge = -1;
			} else {
				requestRechargeMore = -1;
			}
			
			pageRecharge++;
			RechargeRecordData zhuihaorecords = (RechargeRecordData) msg.obj;
			isFullFirst = zhuihaorecords.count >= pageSize;
			rechargeRecords.addAll(zhuihaorecords.list);
			rechargeHelper.onDataLoaded(isFullFirst, rechargeRecords);
			if (rechargeRecords.size() == 0) {
				emptyImgRecharge.setVisibility(View.VISIBLE);
				emptyTipRecharge.setVisibility(View.VISIBLE);
			} else {
				emptyImgRecharge.setVisibility(View.GONE);
				emptyTipRecharge.setVisibility(View.GONE);
			}
			break;
		case 1421:
			System.out.println("TSK_FREEZEDETAIL");
			if (refreshingFreeze) {
				freezeHelper.refresh();
				refreshingFreeze = false;
				freezeRecords.clear();
				requestFreeze = -1;
			} else {
				requestFreezeMore = -1;
			}
			pageFreeze++;
			FreezeDetailData freezedata = (FreezeDetailData) msg.obj;
			isFullFirst = freezedata.count >= pageSize;
			freezeRecords.addAll(freezedata.list);
			freezeHelper.onDataLoaded(isFullFirst, freezeRecords);
			
			if (freezeRecords.size() == 0) {
				emptyImgFreeze.setVisibility(View.VISIBLE);
				emptyTipFreeze.setVisibility(View.VISIBLE);
			} else {
				emptyImgFreeze.setVisibility(View.GONE);
				emptyTipFreeze.setVisibility(View.GONE);
			}
			break;
		case 1404:
			System.out.println("TSK_TIKUAN");
			if (refreshingPull) {
				pullHelper.refresh();
				refreshingPull = false;
				pullRecords.clear();
				requestPull = -1;
			} else {
				requestPullMore = -1;
			}
			pagePull++;
			WithdrawRecordData paydata = (WithdrawRecordData) msg.obj;
			isFullFirst = paydata.count >= pageSize;
			pullRecords.addAll(paydata.list);
			pullHelper.onDataLoaded(isFullFirst, pullRecords);
			
			
			if (pullRecords.size() == 0) {
				emptyImgPull.setVisibility(View.VISIBLE);
				emptyTipPull.setVisibility(View.VISIBLE);
			} else {
				emptyImgPull.setVisibility(View.GONE);
				emptyTipPull.setVisibility(View.GONE);
			}
			break;
		}

	}

	/**
	 * The cached-reply path only dismisses dialogs and loads no rows.
	 */
	@Override
	public void onRequestResult(int id, Message msg, boolean isCache) {
		dismissDialogs();
	}

	@Override
	public void onSpecialMessage(int id, Message msg) {

	}

	/**
	 * An unknown tab falls back to allHelper.
	 */
	public LoadMoreListController getHelper(byte tab) {
		LoadMoreListController helper = allHelper;
		switch (tab) {
		case 17:
			helper = allHelper;
			break;
		case 18:
			helper = freezeHelper;
			break;
		case 19:
			helper = rechargeHelper;
			break;
		case 20:
			helper = pullHelper;
			break;
		}

		return helper;
	}

	/**
	 * Each branch marks its tab as refreshing, resets its page to 0 and asks for page 1. The
	 * pull-to-refresh header is animated only when send returned an id other than -1.
	 */
	public void refreshCurrent() {
		switch (filterType) {
		case 17:
			refreshingAll = true;
			pageAll = 0;
			requestAll = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.cashInfo(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							pageSize, pageAll + 1));
			if(requestAll != -1){
				allHelper.getRefreshLayout().autoRefresh(false);
			}
			break;
		case 18:
			refreshingFreeze = true;
			pageFreeze = 0;
			requestFreeze = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.freezeDetail(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							pageSize, pageFreeze + 1));
			if(requestFreeze != -1){
				freezeHelper.getRefreshLayout().autoRefresh(false);
			}
			break;
		case 19:
			refreshingRecharge = true;
			pageRecharge = 0;
			requestRecharge = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.rechargeRecord(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							5, pageSize, pageRecharge + 1));
			if(requestRecharge != -1){
				rechargeHelper.getRefreshLayout().autoRefresh(false);
			}
			break;
		case 20:
			refreshingPull = true;
			pagePull = 0;
			requestPull = requestSender.send(getListenerHandler(),
					ZhuihaoRequestFactory.withdrawRecord(getUserName(), CaiboApp.getInstance().getSavedPassword(),
							0, 0, "-", "-", "-", "desc", pageSize, pagePull + 1));
			if(requestPull != -1){
				pullHelper.getRefreshLayout().autoRefresh(false);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initTitleLayout(R.layout.cashinfo_title, R.id.cashinfo_title_radiogroup, -1);
		context = this;
		// filterType must be 17 before refreshCurrent runs below, so the first load fills the
		// 'all' tab.
		filterType = 17;
		// These flags are set to true on every creation, so the first-visit refresh in selectTab
		// happens once per activity instance.
		PreferenceUtil.putBoolean(this, "isfirst_pull", true);
		PreferenceUtil.putBoolean(this, "isfirst_freeze", true);
		PreferenceUtil.putBoolean(this, "isfirst_recharge", true);
		allRecords = new ArrayList<DataResponse.CashPaperItem>();
		freezeRecords = new ArrayList<FreezeDetailData.CashDetailItem>();
		pullRecords = new ArrayList<WithdrawRecordData.CashDrawItem>();
		rechargeRecords = new ArrayList<RechargeRecordData.CashTransferItem>();
		nickName = CaiboApp.getInstance().getCurrentAccount().nickName;
		initTitle();
		// initPages has to run before refreshCurrent, because refreshCurrent uses allHelper and
		// its refresh layout, which initPages creates.
		initPages();
		refreshCurrent();
		initLoading(true);
	}

	@Override
	public void onClick(View v) {

	}

	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// filterType is set before selectTab because selectTab may call refreshCurrent, which
		// reads filterType to pick the tab to reload.
		switch (checkedId) {
		case R.id.cashinfo_title_rbtn_all:
			filterType = 17;
			selectTab((byte) 17);
			break;
		case R.id.cashinfo_title_rbtn_recharge:
			filterType = 19;
			selectTab((byte) 19);
			break;
		case R.id.cashinfo_title_rbtn_freeze:
			filterType = 18;
			selectTab((byte) 18);
			break;
		case R.id.cashinfo_title_rbtn_pull:
			filterType = 20;
			selectTab((byte) 20);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// After the superclass teardown, drops the record lists and adapters; the helpers and
		// views keep their references.
		super.onDestroy();
		if(allRecords != null)
			allRecords = null;
		if(freezeRecords != null)
			freezeRecords = null;
		if(rechargeRecords != null)
			rechargeRecords = null;
		if(pullRecords != null)
			pullRecords = null;
		if(allAdapter != null)
			allAdapter = null;
		if(freezeAdapter != null)
			freezeAdapter = null;
		if(pullAdapter != null)
			pullAdapter = null;
		if(rechargeAdapter != null)
			rechargeAdapter = null;
	}
}
