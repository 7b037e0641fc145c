/*
 * Shows a paged list of PK bet records grouped by issue, in one of two modes set by the "type"
 * extra: 1 (from createRecordIntent) or 3 (from createSchemeIntent), each with its own pair of
 * RequestSender calls. On start it asks for the issue list. When that reply arrives, the first
 * issue becomes current, a drop-down grid of issues is built behind the title, and the first page
 * for that issue is fetched. Rows, page numbers and has-more flags are cached per issue in three
 * maps, so switching issues in the grid shows cached rows at once and fetches only when the cache
 * is empty. Replies come back through onRequestResult and reach the LoadMoreListController only
 * when they belong to the current issue.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.ImgAndText;
import com.sylevo.caibo.db.PKData;
import com.sylevo.caibo.db.PKIssue;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.widget.LoadMoreListController;
import com.zentarex.widget.PopupItemListener;
import com.zentarex.widget.PopupMenu;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class PKBetRecordActivity extends BaseActivity implements View.OnClickListener { 
	
	ListView pkRecordList;
	/**
	 * Mode read from the "type" extra; only 1 and 3 make loadRecords and loadMoreRecords send
	 * anything, and any other value sends nothing.
	 */
	byte betType = 1;
	
	/**
	 * Issue labels shown in the grid, filled by the issue-list reply: every issue in mode 1, or
	 * only status-"1" issues in mode 3.
	 */
	String[] issues;
	
	GridView qiciGrid;
	WanfaAdapter wanfaAdapter;
	
	/**
	 * Issues whose status is "0"; the first one is the issue opened by the join menu item.
	 */
	ArrayList<PKIssue> pkIssues = new ArrayList<PKIssue>();
	
	PopupMenu popupMenu;
	ArrayList<ImgAndText> menuItems = new ArrayList<ImgAndText>();
	
	String joinMenuText = "参赛";
	String activityMenuText = "活动说明";
	
	PtrFrameLayout refreshLayout;
	LoadMoreListController pullController;
	
	/**
	 * Per-issue caches keyed by the issue string: the rows fetched so far, the last page loaded (0
	 * when none), and whether the last page was full.
	 */
	HashMap<String, ArrayList<PKData>> pkDataByIssue = new HashMap<String, ArrayList<PKData>>();
	HashMap<String, Integer> pageByIssue = new HashMap<String, Integer>();
	HashMap<String, Boolean> hasMoreByIssue = new HashMap<String, Boolean>();
	
	/**
	 * Empty list given to the adapter at construction; later rows reach the list through
	 * pullController.onDataLoaded with the cached list of the current issue.
	 */
	ArrayList<PKData> pkDataList = new ArrayList<PKData>();
	
	ArrayList<String> allIssueKeys;
	ArrayList<String> openIssueKeys;
	
	/**
	 * Ids returned by RequestSender for the pending first-page, next-page and issue-list requests;
	 * each is set back to -1 when its reply or any timeout arrives.
	 */
	short orderRequestId = -1;
	short pageRequestId = -1;
	short issueRequestId = -1;
	/**
	 * Stays empty until the issue-list reply picks an issue; while it is empty, mode 1 sends no
	 * first-page request.
	 */
	String currentIssue = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pkbetrecordlist_layout);
		// Falls back to mode 1 when the extra is missing.
		betType = getIntent().getByteExtra("type", Byte.valueOf("1"));
		initPullView();
		// Both requests go out before any issue is known, so in mode 1 loadRecords sends nothing
		// yet and in mode 3 it asks with an empty issue; the issue-list reply later calls
		// loadRecords again for the first issue.
		requestIssueList();
		loadRecords();
		initLoading(true);
	}
	
	private void initPullView() {
		allIssueKeys = new ArrayList<String>();
		openIssueKeys = new ArrayList<String>();
		
		pkRecordList = (ListView) findViewById(R.id.pkbetrecord_ptrlist);
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_pkbet);
		initRefreshHeader(refreshLayout);
    	// Binds the list, the adapter, the paging callback and the pull-to-refresh frame;
    	// pull-down and scroll-to-end return through RecordListCallback.
    	pullController = new LoadMoreListController((byte) 2
    			, pkRecordList, new PKBetRecordAdapter(pkDataList, this), 
    			new RecordListCallback(), refreshLayout);
	}
	
	public class RecordListCallback implements PageLoader {

		@Override
		public void onClick(View view, int pos) {
			
		}

		@Override
		public void onRefresh() {
			loadRecords();
		}

		@Override
		public void onLoadMore() {
			loadMoreRecords();
		}

		@Override
		public void onItemClick(LoadMoreListController controller, View view, int position) {
			// Opens the scheme detail screen for the tapped row, passing its mOrderId under the
			// "userid" key.
			PKData data = (PKData) controller.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.putExtra("userid", data.mOrderId);
			intent.setClass(PKBetRecordActivity.this.activityContext, PKSchemeDetailActivity.class);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Fetches the first page for currentIssue; its reply replaces that issue's cached rows.
	 */
	private void loadRecords() {
		RequestSender sender = RequestSender.getInstance();
		switch (betType) {
		case 1:
			if (!currentIssue.equals("")) {
				orderRequestId = sender.sendEndNamed(getListenerHandler(), currentIssue);
			}
			break;
		case 3:
			orderRequestId = sender.sendGetNamed(getListenerHandler(), currentIssue);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Asks for the page after the last one cached, so page index 1 after a first-page reply
	 * requests "2". The two modes pass the issue and the page in opposite argument order.
	 */
	private void loadMoreRecords() {
		RequestSender sender = RequestSender.getInstance();
		switch (betType) {
		case 1:
			pageRequestId = sender.sendItemTextPair(getListenerHandler(), currentIssue, String.valueOf(getPageIndex(currentIssue) + 1));
			break;
		case 3:
			pageRequestId = sender.sendKeyTextPair(getListenerHandler(), String.valueOf(getPageIndex(currentIssue) + 1), currentIssue);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends only while no issue with status "0" is held. Later calls do nothing once such an
	 * issue exists.
	 */
	private void requestIssueList() {
		RequestSender sender = RequestSender.getInstance();
		if (pkIssues.size() == 0) {
			// The issue-list request always takes the literal "3", whatever betType is.
			issueRequestId = sender.sendDeleteNamed(getListenerHandler(), String.valueOf(3));
		}
	}
	
	/**
	 * Intent that opens the screen in mode 1.
	 */
	public static Intent createRecordIntent(Context context) {
		Intent intent = new Intent(context, PKBetRecordActivity.class);
		intent.putExtra("type", (byte) 1);
		return intent;
	}
	
	/**
	 * Runs on every resume, so the popup menu is rebuilt each time. On O2o builds the right button
	 * opens the menu; otherwise it leads to login through onClick.
	 */
	private void setupTitleBar() {
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		if(isO2oPackage()){
			setRightButton((byte) 1, R.drawable.actionmenu_more_bg, (View.OnClickListener) null);
			setupMenuItems();
		}else{
			setRightButton((byte) 0, R.string.loginandregister, this);
		}
	}
	
	private void setupMenuItems() {
		// Cleared first so repeated resumes do not stack duplicate entries.
		menuItems.clear();
		menuItems.add(new ImgAndText(R.drawable.pkold_poplist_join, joinMenuText));
		menuItems.add(new ImgAndText(R.drawable.pkold_poplist_activity, activityMenuText));
		setupPopupMenu();
	}
	
	private void setupPopupMenu() {
		// Popup width is 150 dp in pixels, so 300 px at density 2.0.
		final int popupWidth = (int)(150.0F * metrics.density);
    	popupMenu = new PopupMenu(this, menuItems, popupWidth, new PopupItemListener() {

			@Override
			public void onItemClick(Object... params) {
				// The popup passes the tapped item's text first; the items are told apart by
				// comparing it to the two menu labels.
				String title = (String) params[0];
				onMenuItemSelected(title);
			}
		});
    	this.getRightButton().setOnClickListener(this.popupMenu.showClickListener);
	}
	
	private void onMenuItemSelected(String title) {
		if (title.equals(joinMenuText)) {
			// With no status-"0" issue held yet, it shows a progress dialog and asks for the list
			// again instead of opening; any reply dismisses the dialog, and the user must tap
			// again.
			if (pkIssues.size() == 0) {
				showProgress(activityContext, null);
				requestIssueList();
			} else {
				Intent intent = new Intent(this, PKBetActivity.class);
				intent.putExtra("issuekey", pkIssues.get(0).issue);
				startActivity(intent);
			}
		} else if (title.equals(activityMenuText)) {
			Intent intent = new Intent();
			intent.setClass(this, ShowPKInfoActivity.class);
			intent.putExtra("showbtn", false);
			startActivity(intent);
		}
	}
	
	/**
	 * Intent that opens the screen in mode 3.
	 */
	public static Intent createSchemeIntent(Context context) {
		Intent intent = new Intent(context, PKBetRecordActivity.class);
		intent.putExtra("type", (byte) 3);
		return intent;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setupTitleBar();
	}
	
	/**
	 * Tracks whether the issue grid is shown; expandWanfa and collapseWanfa check it, so a
	 * repeated call does nothing.
	 */
	boolean wanfaExpanded = false;
	
	/**
	 * Expects initWanfaViews to have run, which happens only after an issue-list reply with at
	 * least one issue.
	 */
	private void expandWanfa() {
		if (!wanfaExpanded) {
			// Stops any running slide before starting the new one.
			wanfaLayout.clearAnimation();
			// Rebinds the grid so the checked cell matches selectedIssue.
			wanfaAdapter.notifyDataSetChanged();
			wanfaExpanded = true;
			wanfaLayout.setVisibility(View.VISIBLE);
			
			wanfaWholeLayout.setVisibility(View.VISIBLE);
			wanfaAnimation = AnimationUtils.loadAnimation(this, R.anim.wanfa_down);
			// Keeps the slid-down position after the animation ends.
			wanfaAnimation.setFillAfter(true);
			
			wanfaAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					// The arrow by the title turns in step with the slide.
					Animation rotateAnim = AnimationUtils.loadAnimation(activityContext, R.anim.shuzicai_xiala);
					layout.arrowView.startAnimation(rotateAnim);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
			
			wanfaLayout.startAnimation(wanfaAnimation);
		}
	}
	
	/**
	 * Visibility is cleared only in onAnimationEnd, so the grid stays visible while it slides up.
	 */
	private void collapseWanfa() {
		if (wanfaExpanded) {
			wanfaLayout.clearAnimation();
			wanfaExpanded = false;
			wanfaAnimation = AnimationUtils.loadAnimation(this, R.anim.wanfa_up);
			
			wanfaAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					Animation rotateAnim = AnimationUtils.loadAnimation(activityContext, R.anim.shuzicai_shangla);
					layout.arrowView.startAnimation(rotateAnim);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					wanfaLayout.setVisibility(View.GONE);
					wanfaWholeLayout.setVisibility(View.GONE);
				}
			});
			
			wanfaLayout.startAnimation(wanfaAnimation);
		}
	}
	
	LinearLayout wanfaWholeLayout;
	LinearLayout wanfaLayout;
	LinearLayout wanfaDilanLayout;
	Animation wanfaAnimation;
	
	/**
	 * Binds the drop-down views and fills the grid from issues; tapping the layouts around the
	 * grid closes it.
	 */
	public void initWanfaViews() {
		wanfaWholeLayout = (LinearLayout) findViewById(R.id.wanfa_whole_lin);
		wanfaLayout = (LinearLayout) findViewById(R.id.wanfa_lin);
		qiciGrid = (GridView) findViewById(R.id.wanfa_qici_grid);
		wanfaDilanLayout = (LinearLayout) findViewById(R.id.wanfa_dilan);
		wanfaAdapter = new WanfaAdapter(PKBetRecordActivity.this.activityContext, issues);
		qiciGrid.setAdapter(wanfaAdapter);
		
		wanfaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				collapseWanfa();
			}
		});
		wanfaWholeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				collapseWanfa();
			}
		});
	}
	
	/**
	 * Set as the title's click listener through showTitle, so tapping the title toggles the grid.
	 */
	private View.OnClickListener wanfaToggleListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (!wanfaExpanded) {
				expandWanfa();
			} else {
				collapseWanfa();
			}
			
		}
	};
	
	/**
	 * Issue whose cell is checked in the grid; set as cells are bound and when one is tapped.
	 */
	String selectedIssue;
	
	class WanfaItemHolder {
		CheckBox checkBox;
	}
	
	class WanfaAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		
		String[] items = null;
		/**
		 * True until the first cell is bound; that cell is checked and becomes the selection,
		 * which is how the grid starts with one issue selected.
		 */
		boolean firstBind = true;

		public WanfaAdapter(Context context, String[] items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}
		
		
		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			WanfaItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wanfa_item, null);
				holder = new WanfaItemHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.wanfa_checkbox);
				convertView.setTag(holder);
			} else {
				holder = (WanfaItemHolder) convertView.getTag();
			}
			holder.checkBox.setText(items[position]);
			if (firstBind) {
				holder.checkBox.setChecked(true);
				firstBind = false;
			} else {
				// Later bindings check only the cell whose text equals selectedIssue.
				holder.checkBox.setChecked(items[position].equals(getSelectedIssue()));
			}
			
			if (holder.checkBox.isChecked()) {
				setSelectedIssue(items[position]);
			}
			// The checked cell uses white text; the others use the syxu_kaijianghao color.
			holder.checkBox.setTextColor(holder.checkBox.isChecked() ? Color.WHITE : getResources().getColor(R.color.syxu_kaijianghao));
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Order matters: the selection is set before notifyDataSetChanged so the
					// rebind checks the new cell, and currentIssue is set before the cache check
					// and the display.
					setSelectedIssue(items[position]);
					showTitle(items[position]);
					wanfaAdapter.notifyDataSetChanged();
					currentIssue = items[position];
					
					//当前期次数据为空才去更新数据
					if(getPkDataList(currentIssue).size()==0){
						loadRecords();
					}
					
					// Shows the cached rows at once, even when empty; a later reply for this issue
					// replaces them.
					pullController.onDataLoaded(hasMoreData(currentIssue), getPkDataList(currentIssue));
					collapseWanfa();
				}
			});
			return convertView;
		}
	}

	@Override
	public void onSpecialMessage(int what, Message message) {
		
	}
	
	/**
	 * Creates an empty list for an unseen issue, so callers never get null and always receive the
	 * cached list itself.
	 */
	ArrayList<PKData> getPkDataList(String issue){
		if (!pkDataByIssue.containsKey(issue)) {
			pkDataByIssue.put(issue, new ArrayList<PKData>());
		}
		return pkDataByIssue.get(issue);
	}

	@Override
	public void onRequestResult(int responseType, Message message) {
		
		// Any reply closes open dialogs, including the progress dialog from the join menu item.
		dismissDialogs();
		
		switch (responseType) {
		
		case 369:
			
			issueRequestId = -1;
			
			PKIssue[] pkIssueList = (PKIssue[]) message.obj;
			allIssueKeys.clear();
			openIssueKeys.clear();
			
			ArrayList<String> issueKeys = new ArrayList<String>();
			for (int i = 0; i < pkIssueList.length; i++) {
				PKIssue pkIssue = pkIssueList[i];
				issueKeys.add(pkIssue.issue);
				if ("1".equals(pkIssue.status)) {
					openIssueKeys.add(pkIssue.issue);
				}
			}
			
			// Copies every issue key in order into allIssueKeys, so keys A, B, C become A, B, C.
			if (issueKeys.size() > 0) {
				allIssueKeys.add(issueKeys.get(0));
			}
			for (int i = 1; i < issueKeys.size(); i++) {
				allIssueKeys.add(issueKeys.get(i));
			}
			
			// Collects status-"0" issues for the join menu; once one is held, requestIssueList
			// stops sending.
			for (int i = 0; i < pkIssueList.length; i++) {
				
				PKIssue pk = pkIssueList[i];
				
				// Entries with no status are skipped here; the earlier "1".equals check already
				// accepts a null status.
				if (pk.status == null) {
					continue;
				}
				
				if (pk.status.equals("0")) {
					pkIssues.add(pk);
				}
			}
			
			if (betType == 1) {
				issues = new String[allIssueKeys.size()];
				for (int i = 0; i < allIssueKeys.size(); i++) {
					issues[i] = allIssueKeys.get(i);
				}
				
			} else if (betType == 3) {
				issues = new String[openIssueKeys.size()];
				for (int i = 0; i < openIssueKeys.size(); i++) {
					issues[i] = openIssueKeys.get(i);
				}
			}
			
			// With no issues the grid is never built, currentIssue stays empty and no first page
			// is requested.
			if (issues.length != 0) {
				currentIssue = issues[0];
				showTitle("" + currentIssue);
				
				initWanfaViews();
				
				loadRecords();
			}
			
			break;
			
		// First-page responses (370 for mode 3, 374 for mode 1) replace the cached rows of the
		// issue named in the response and set its page to 1. A full page of 20 rows means more may
		// follow; 19 means the end. Every page response is shown only while its issue is current.
		case 370:
			
			orderRequestId = -1;
			
			HashMap<String, Object> map = (HashMap<String, Object>) message.obj;
			String issue = (String) map.get("issue");
			ArrayList<PKData> orders = (ArrayList<PKData>) map.get("pkdatas");
			getPkDataList(issue).clear();
			getPkDataList(issue).addAll(orders);
			pageByIssue.put(issue, 1);
			hasMoreByIssue.put(issue, orders.size() < 20 ? false : true);
			pullController.refresh();
			if (issue.equals(currentIssue)) {
				pullController.onDataLoaded(hasMoreData(issue), getPkDataList(issue));
			}
			break;
		case 374:

			orderRequestId = -1;
			
			HashMap<String, Object> endNamdedMap = (HashMap<String, Object>) message.obj;
			String endNamedIssue = (String) endNamdedMap.get("issue");
			ArrayList<PKData> endNamdedOrders = (ArrayList<PKData>) endNamdedMap.get("pkdatas");
			getPkDataList(endNamedIssue).clear();
			getPkDataList(endNamedIssue).addAll(endNamdedOrders);
			
			pageByIssue.put(endNamedIssue, 1);
			hasMoreByIssue.put(endNamedIssue, endNamdedOrders.size() < 20 ? false : true);
			pullController.refresh();
			if (endNamedIssue.equals(currentIssue)) {
				pullController.onDataLoaded(hasMoreData(endNamedIssue), getPkDataList(endNamedIssue));
			}
		
			break;
			
		case 371:
			
			pageRequestId = -1;
			
			HashMap<String, Object> pageNamedMap = (HashMap<String, Object>) message.obj;
			String pageNaedIssue = (String) pageNamedMap.get("issue");
			ArrayList<PKData> pageNamedOrders = (ArrayList<PKData>) pageNamedMap.get("pkdatas");
			// Next-page replies append to the cache and raise the page by one: page 1 plus a reply
			// of 20 rows gives page 2 with more expected, and 12 rows gives page 2 with none
			// expected.
			getPkDataList(pageNaedIssue).addAll(pageNamedOrders);
			pageByIssue.put(pageNaedIssue, getPageIndex(pageNaedIssue) + 1);
			hasMoreByIssue.put(pageNaedIssue, pageNamedOrders.size() < 20 ? false : true);
			if (pageNaedIssue.equals(currentIssue)) {
				pullController.onDataLoaded(hasMoreData(pageNaedIssue), getPkDataList(pageNaedIssue));
			}
			
			break;
			
		case 375:
			pageRequestId = -1;
			
			HashMap<String, Object> pageGetNamedMap = (HashMap<String, Object>) message.obj;
			String pageGetNaedIssue = (String) pageGetNamedMap.get("issue");
			ArrayList<PKData> pageGetNamedOrders = (ArrayList<PKData>) pageGetNamedMap.get("pkdatas");
			getPkDataList(pageGetNaedIssue).addAll(pageGetNamedOrders);
			
			pageByIssue.put(pageGetNaedIssue, getPageIndex(pageGetNaedIssue) + 1);
			hasMoreByIssue.put(pageGetNaedIssue, pageGetNamedOrders.size() < 20 ? false : true);
			if (pageGetNaedIssue.equals(currentIssue)) {
				pullController.onDataLoaded(hasMoreData(pageGetNaedIssue), getPkDataList(pageGetNaedIssue));
			}
			
			break;
		}
	}

	/**
	 * Timeout path: closes dialogs and marks all three requests as no longer pending, leaving
	 * every cache untouched.
	 */
	@Override
	public void onRequestResult(int responseType, Message message, boolean timeout) {
		dismissDialogs();
		orderRequestId = -1;
		pageRequestId = -1;
		issueRequestId = -1;
	}

	@Override
	public void showTitle(String text) {
		setTitleText(text, wanfaToggleListener);
	}
	
	public void setSelectedIssue(String issue) {
		selectedIssue = issue;
	}
	
	public String getSelectedIssue() {
		return selectedIssue;
	}
	
	/**
	 * Returns 0 for an issue with no page loaded, and stores that 0.
	 */
	public int getPageIndex(String issue) {
		if (!pageByIssue.containsKey(issue)) {
			pageByIssue.put(issue, 0);
		}
		return pageByIssue.get(issue).intValue();
	}
	
	/**
	 * Returns false for an issue with no page loaded, so no further page is assumed until a full
	 * one arrives.
	 */
	public boolean hasMoreData(String issue) {
		if (!hasMoreByIssue.containsKey(issue)) {
			hasMoreByIssue.put(issue, false);
		}
		return hasMoreByIssue.get(issue);
	}

	@Override
	public void onClick(View v) {
		// Only the non-O2o title bar makes this activity the right-button listener; there the
		// button opens the login screen.
		if(v.equals(getRightButton())){
			Intent intent = new Intent(activityContext, com.sylevo.cp365.ui.activity.LoginActivity.class);
			startActivity(intent);
		}
	}
}
