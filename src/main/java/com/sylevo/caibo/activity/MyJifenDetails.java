/*
 * Shows a user's points history, prize packs and coupons as three tabs, each a paged
 * pull-to-refresh list. A tab click or a load-more calls loadData, which sends a paged request
 * through RequestSender. onRequestResult takes the reply by task id, appends its rows to that
 * tab's list and hands the list to the tab's LoadMoreListController, and the matching inner
 * adapter draws the rows. The static tabType decides which list loadData asks for, so it must be
 * set before loadData runs. Each tab's page counter and request-id field decide whether the next
 * reply starts a fresh list or extends the current one.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.net.bean.Coupon;
import com.sylevo.net.bean.PointsRecord;
import com.sylevo.net.bean.PrizePack;
import com.sylevo.net.parser.CouponResult;
import com.sylevo.net.parser.PointsDetailResult;
import com.sylevo.net.parser.PrizePackResult;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.zentarex.common.util.StringUtils;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import com.sylevo.caibo.CaiboApp;

public class MyJifenDetails extends BaseActivity implements OnClickListener{
	LinearLayout jifenContent;
	LinearLayout jiangpinContent;
	LinearLayout yhmContent;
	LinearLayout jifenTab;
	LinearLayout jiangpinTab;
	LinearLayout yhmTab;
	TextView jifenNumTv;
	TextView jiangpinNumTv;
	TextView yhmNumTv;
	ImageView titleImgOne;
	ImageView titleImgTwo;
	ImageView titleImgThree;
	/**
	 * Page counters count the pages already received. A refresh sets one to 0 and asks for page 1,
	 * each reply adds 1, and a load-more asks for the counter plus 1.
	 */
	private byte jifenPage = 1;
	private byte jiangpinPage = 1;
	private byte yhmPage = 1;
	/**
	 * Rows asked for in each request, and the size onRequestResult compares each reply against.
	 */
	final byte pageSize = 10;
	String myJifen;
	PtrFrameLayout jifenPtr;
	PtrFrameLayout jiangpinPtr;
	PtrFrameLayout yhmPtr;
	ListView jifenList;
	ListView jiangpinList;
	ListView yhmList;
	ArrayList<PointsRecord> jifenItems;
	ArrayList<PrizePack> jiangpinItems;
	public ArrayList<Coupon> yhmItems;
	TextView getOfMonthTv;
	TextView useOfMonthTv;
	DetailAdapter jifenAdapter;
	AwardAdapter jiangpinAdapter;
	ExchangeAdapter yhmAdapter;
	LoadMoreListController jifenHelper;
	LoadMoreListController jiangpinHelper;
	LoadMoreListController yhmHelper;

	/**
	 * -1 marks the pending request as a refresh, so its reply replaces the list. Load-more stores
	 * the id RequestSender returns here, so its reply is appended instead.
	 */
	private short jifenRequestId = -1;
	private short jiangpinRequestId = -1;
	private short yhmRequestId = -1;
	
	//1积分 2奖品包 3优惠码
	public static int tabType = 1;
	/**
	 * Replaced in initViews by the "shuomingjifen" extra and passed to ShuoMing_Jifen when the
	 * right title button is tapped.
	 */
	String explainText = "0";
	
	
	/**
	 * Shared empty-state panel for all three tabs. A reply that leaves its list empty shows it
	 * with a tab-specific tip, and every tab click hides it again.
	 */
	RelativeLayout nullRl;
	TextView tipsTv;
	
	
	/**
	 * The right title button uses this activity as its listener, so its taps arrive in onClick and
	 * open the points explanation.
	 */
	private void initTitleBar(){
		setTitleText("我的积分");
		setLeftButton((byte) 1, R.drawable.title_btn_back,finishClick);
		setRightButton((byte) 1, R.drawable.icon_playwayinfos,this);
	}
	
	/**
	 * Reads the extras, binds the views, starts on the points tab and builds one
	 * LoadMoreListController per list. The intent must carry extras, since the result of getExtras
	 * is used directly.
	 */
	private void initViews(){
		Bundle bundle = getIntent().getExtras();
		myJifen = bundle.getString("myjifen");
		explainText = bundle.getString("shuomingjifen");
		
		jiangpinTab = (LinearLayout)findViewById(R.id.myjiangpin_ll);
		jiangpinNumTv = (TextView)findViewById(R.id.myjiangpin_num_tv);
		titleImgOne = (ImageView)findViewById(R.id.jifen_title_img_one);
		yhmTab = (LinearLayout)findViewById(R.id.myyhm_ll);
		yhmNumTv = (TextView)findViewById(R.id.myyhm_num_tv);
		titleImgTwo = (ImageView)findViewById(R.id.jifen_title_img_two);
		jifenTab = (LinearLayout)findViewById(R.id.myjifen_ll);
		jifenNumTv = (TextView)findViewById(R.id.myjifen_num_tv);
		titleImgThree = (ImageView)findViewById(R.id.jifen_title_img_three);
		jifenContent = (LinearLayout)findViewById(R.id.myjifen_content_ll);
		jiangpinContent = (LinearLayout)findViewById(R.id.myjifen_jiangping_content_ll);
		yhmContent = (LinearLayout)findViewById(R.id.myjifen_yhm_content_ll);
		
		nullRl = (RelativeLayout)findViewById(R.id.null_rl);
		tipsTv = (TextView)findViewById(R.id.pulltorefresh_tv_tips);
		
		jiangpinTab.setOnClickListener(this);
		yhmTab.setOnClickListener(this);
		jifenTab.setOnClickListener(this);
		
		// The underline drawable marks the selected tab. The points tab pairs with titleImgThree,
		// which matches the points content shown at start.
		titleImgOne.setBackgroundResource(R.drawable.fengge_new);
		titleImgTwo.setBackgroundResource(R.drawable.fengge_new);
		titleImgThree.setBackgroundResource(R.drawable.cp_jifen_title_bottom);
		jiangpinContent.setVisibility(View.GONE);
		yhmContent.setVisibility(View.GONE);
		jifenContent.setVisibility(View.VISIBLE);
		
		getOfMonthTv = (TextView)findViewById(R.id.myjifen_getofmoth_tv);// 本月已获取积分数
		useOfMonthTv = (TextView)findViewById(R.id.myjifen_useofmonth_tv);// 本月已消耗积分数
		jifenList = (ListView)findViewById(R.id.myjifen_list);
		jifenPtr = (PtrFrameLayout)findViewById(R.id.ptr_jifen);
		
		jiangpinList = (ListView)findViewById(R.id.myjiangpin_list);
		jiangpinPtr = (PtrFrameLayout)findViewById(R.id.ptr_jingping);
		
		yhmList = (ListView)findViewById(R.id.myyhm_list);
		yhmPtr = (PtrFrameLayout)findViewById(R.id.ptr_yhm);
		
		initRefreshHeader(jifenPtr);
		initRefreshHeader(jiangpinPtr);
		initRefreshHeader(yhmPtr);
		
		// The coupon and prize lists are created here, so ExchangeAdapter and AwardAdapter, which
		// read the fields directly, never see null. The points list is created lazily by
		// getJifenItems.
		yhmItems = new ArrayList<Coupon>();
		jiangpinItems = new ArrayList<PrizePack>();
		
		jifenAdapter = new DetailAdapter();
		jiangpinAdapter = new AwardAdapter();
		yhmAdapter = new ExchangeAdapter();
		
		// Each controller ties one list, its adapter and its pull frame to the shared listener,
		// whose load-more runs loadData(false) for whatever tab tabType names.
		jifenHelper = new LoadMoreListController((byte) 16,jifenList,jifenAdapter,listener,jifenPtr);
		jifenHelper.setAutoLoad(true);
		
		jiangpinHelper = new LoadMoreListController((byte) 16,jiangpinList,jiangpinAdapter,listener,jiangpinPtr);
		jiangpinHelper.setAutoLoad(true);
		
		yhmHelper = new LoadMoreListController((byte) 16,yhmList,yhmAdapter,listener,yhmPtr);
		yhmHelper.setAutoLoad(true);
		// On a fresh activity the points list is empty, so this sends the first page-1 request for
		// tab 1.
		if(getJifenItems().size()==0){
			loadData(true);
		}else{
			jifenAdapter.notifyDataSetChanged();
		}
		jifenNumTv.setText(myJifen);
		// The coupon and prize counts come from values cached in preferences by earlier replies,
		// so they show before those tabs are opened.
		if(!StringUtils.isEmpty((Object) PreferenceUtil.getString(activityContext, "youhuimanumhongbao"))){
			yhmNumTv.setText(PreferenceUtil.getString(activityContext, "youhuimanumhongbao"));
		}
		if(!StringUtils.isEmpty((Object) PreferenceUtil.getString(activityContext, "winpacknum"))){
			jiangpinNumTv.setText(PreferenceUtil.getString(activityContext, "winpacknum"));
		}
	}
	
	/**
	 * Lazy getters let onRequestResult and DetailAdapter use a list before any reply has created
	 * it.
	 */
	public ArrayList<Coupon> getYhmItems(){
		if(yhmItems==null){
			yhmItems = new ArrayList<Coupon>();
		}
		return yhmItems;
	}
	
	public ArrayList<PointsRecord> getJifenItems(){
		if(jifenItems==null){
			jifenItems = new ArrayList<PointsRecord>();
		}
		return jifenItems;
	}
	
	public ArrayList<PrizePack> getJiangpinItems(){
		if(jiangpinItems==null){
			jiangpinItems = new ArrayList<PrizePack>();
		}
		return jiangpinItems;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myjifen_detail_layout);
		// tabType is static and outlives the activity, so it is reset here before initViews sends
		// the first request for the points tab.
		tabType = 1;
		initTitleBar();
		initViews();
	}

	@Override
	public void onSpecialMessage(int taskId, Message message) {

	}

	/**
	 * Routes each reply by task id to the tab whose result type it is cast to: 1610 for points,
	 * 1635 for coupons, 1638 for prize packs. Each branch follows one pattern. It drops the old
	 * list when the request-id field is -1, bumps the page counter, appends the rows and hands the
	 * whole list to the tab's controller. It then shows the empty panel when the list is still
	 * empty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onRequestResult(int taskId, Message message) {
		
		if (taskId == 1610) {
			PointsDetailResult result = (PointsDetailResult)message.obj;
			if(jifenRequestId==-1){
				// The monthly earned and spent totals are set only from a refresh reply, so
				// load-more pages do not overwrite them.
				getOfMonthTv.setText(result.monthGet);
				useOfMonthTv.setText(result.monthUse);
				jifenItems = new ArrayList<PointsRecord>();
			}
			// Worked example: a refresh set jifenPage to 0 and asked for page 1. This makes it 1,
			// so the next load-more asks for page 2.
			jifenPage++;
			boolean lastPage = false;
			int size = result.getItems().size();
			// The flag passed to the controller is true when the reply holds at least pageSize
			// rows. For example, 10 rows gives true and 7 rows gives false.
			if (size<pageSize) {
				lastPage = false;
			}else{
				lastPage = true;
			}
			for (int i = 0; i<size; i++) {
				getJifenItems().add(result.getItems().get(i));
			}
			jifenHelper.onDataLoaded(lastPage, getJifenItems());
			// Checked after the data reaches the controller. When the list ends empty, the panel
			// and its tip replace the points content.
			if (getJifenItems().size() == 0) {
				nullRl.setVisibility(View.VISIBLE);	
				tipsTv.setText("最近三个月无相关记录");
				jifenContent.setVisibility(View.GONE);
			}
		}else if(taskId==1635){
			CouponResult exchangeResult = (CouponResult)message.obj;
			if(yhmRequestId==-1){
				yhmItems = new ArrayList<Coupon>();
			}
			// The label is set from the reply only when no cached count exists; otherwise the
			// cached value shown by initViews stays. This reply's total is then cached for the
			// next visit. For example, with a cached 3 and a reply total of 5, the label keeps 3
			// and the cache becomes 5.
			if(StringUtils.isEmpty((Object) PreferenceUtil.getString(activityContext, "youhuimanumhongbao"))){
				yhmNumTv.setText(exchangeResult.total+"");
			}
			PreferenceUtil.putString(activityContext, "youhuimanumhongbao", exchangeResult.total+"");
			yhmPage++;
			boolean lastPage = false;
			int size = exchangeResult.items.size();
			if (size<pageSize) {
				lastPage = false;
			}else{
				lastPage = true;
			}
			for (int i = 0; i<size; i++) {
				getYhmItems().add(exchangeResult.items.get(i));
			}
			
			yhmHelper.onDataLoaded(lastPage, getYhmItems());
			if (getYhmItems().size() == 0) {
				nullRl.setVisibility(View.VISIBLE);
				tipsTv.setText("您还没有优惠码");
				this.yhmContent.setVisibility(View.GONE);
			}
		}else if(taskId==1638){
			PrizePackResult jiangpinResult = (PrizePackResult)message.obj;
			if(jiangpinRequestId==-1){
				jiangpinItems = new ArrayList<PrizePack>();
			}
			// Same rule as the coupon count: the label takes the reply total only when the
			// "winpacknum" cache is empty, and the cache is always overwritten.
			if(StringUtils.isEmpty((Object) PreferenceUtil.getString(activityContext, "winpacknum"))){
				jiangpinNumTv.setText(jiangpinResult.total+"");
			}
			PreferenceUtil.putString(activityContext, "winpacknum", jiangpinResult.total+"");
			jiangpinPage++;
			boolean lastPage = false;
			int size = jiangpinResult.items.size();
			if (size<pageSize) {
				lastPage = false;
			}else{
				lastPage = true;
			}
			for (int i = 0; i<size; i++) {
				getJiangpinItems().add(jiangpinResult.items.get(i));
			}
			
			jiangpinHelper.onDataLoaded(lastPage, getJiangpinItems());
			if (getJiangpinItems().size()==0) {
				nullRl.setVisibility(View.VISIBLE);
				tipsTv.setText("您还没有奖品包");
				jiangpinContent.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRequestResult(int taskId, Message message, boolean flag) {

	}

	/**
	 * Draws points records from getJifenItems. getItem and getItemId return fixed placeholders, so
	 * rows must be looked up by position in the list.
	 */
	class DetailAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return getJifenItems().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PointsRecord item = getJifenItems().get(position);
			DetailViewHolder viewHolder = null;
			// Rows are inflated once and then reused through the view holder kept in the tag.
			if (convertView == null) {
				viewHolder = new DetailViewHolder();
				convertView = getLayoutInflater().inflate( R.layout.myjifen_detail_item, null);
				viewHolder.timeYearTv = (TextView)convertView.findViewById(R.id.myjifen_time_year);
				viewHolder.timeHourTv = (TextView)convertView.findViewById(R.id.myjifen_time_hour);
				viewHolder.typeTv = (TextView)convertView.findViewById(R.id.myjifen_type);
				viewHolder.getCoreTv = (TextView)convertView.findViewById(R.id.myjifen_getcore);
				viewHolder.useCoreTv = (TextView)convertView.findViewById(R.id.myjifen_usecore);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (DetailViewHolder)convertView.getTag();
			}
			
			// The record time must contain a space. The part before the first space goes to the
			// date view and the part after it to the time view, so "d t" gives "d" and "t". With
			// no space, index 1 throws.
			String timeYear = item.getTime().split(" ")[0];
			
			String timeHour = item.getTime().split(" ")[1];
			
			
			viewHolder.timeYearTv.setText(timeYear+"");
			viewHolder.timeHourTv.setText(timeHour+"");
			viewHolder.typeTv.setText(item.getTitle());
			// Type "1" puts "+amount" in the get column and clears the spent column. Type "2" does
			// the reverse with "-amount".
			if (item.getType().equals("1")) {
				viewHolder.getCoreTv.setText("+"+item.getAmount());
				viewHolder.useCoreTv.setText("");
			}else if (item.getType().equals("2")) {
				viewHolder.useCoreTv.setText("-"+item.getAmount());
				viewHolder.getCoreTv.setText("");
			}
			
			
			
			return convertView;
		}
		
		
	}
	
	
	class DetailViewHolder {
		TextView timeYearTv;//获取或消耗积分的日期
		TextView timeHourTv;//获取或消耗积分的时间
		TextView typeTv;//积分类型
		TextView getCoreTv;//+
		TextView useCoreTv;//-
	}

	
	/**
	 * Draws prize packs from jiangpinItems. It switches each row between a number-and-type layout
	 * for kind "1" and the shiwu layout for kind "2".
	 */
	class AwardAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return jiangpinItems.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			PrizePack item = jiangpinItems.get(position);
			AwardViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new AwardViewHolder();
				convertView = getLayoutInflater().inflate( R.layout.item_award, null);
				viewHolder.awardNumTv = (TextView)convertView.findViewById(R.id.item_award_num_tv);
				viewHolder.awardTypeTv = (TextView)convertView.findViewById(R.id.item_award_type_tv);
				viewHolder.awardGetwayTv = (TextView)convertView.findViewById(R.id.item_award_getway_tv);
				viewHolder.awardTimeTv = (TextView)convertView.findViewById(R.id.item_award_time_tv);
				viewHolder.awardLeftRl = (RelativeLayout)convertView.findViewById(R.id.item_award_left_rl);
				
				viewHolder.shiwuTopTv = (TextView)convertView.findViewById(R.id.item_shiwu_top_tv);
				viewHolder.shiwuBottomTv = (TextView)convertView.findViewById(R.id.item_shiwu_bottom_tv);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (AwardViewHolder)convertView.getTag();
			}
			
			viewHolder.awardTimeTv.setText(item.time);//获取时间日期
			viewHolder.awardGetwayTv.setText(item.source);
			
			String awardType = "";
			String awardNum = "";
			// content is split on single spaces and used only when the split yields exactly two
			// parts. For example, "A 5元" gives type "A" and number "5元"; any other shape leaves
			// both empty.
			if (item.content.split(" ").length==2) {
				if (StringUtils.isEmpty((Object) item.content.split(" ")[0])) {
					awardType="";
				}else{
					awardType = item.content.split(" ")[0];
				}
				if (StringUtils.isEmpty((Object) item.content.split(" ")[1])) {
					awardNum="";
				}else{
					awardNum = item.content.split(" ")[1];
				}
			}
			
			if (item.kind.equals("1")) {
				viewHolder.awardNumTv.setVisibility(View.VISIBLE);
				viewHolder.awardTypeTv.setVisibility(View.VISIBLE);
				viewHolder.shiwuBottomTv.setVisibility(View.GONE);
				viewHolder.shiwuTopTv.setVisibility(View.GONE);
				// Source "抽奖" picks the item_award_caijin background; every other source gets
				// item_award_yh.
				if (item.source.equals("抽奖")) {
					viewHolder.awardLeftRl.setBackgroundResource(R.drawable.item_award_caijin);
				}else{
					viewHolder.awardLeftRl.setBackgroundResource(R.drawable.item_award_yh);
				}
				// A number containing 元 is rebuilt as HTML, with the digits white at scaled size
				// 18 and the 元 white at size 12. For example, "5元" becomes a large "5" plus a
				// smaller "元", which parseHtml turns into styled text.
				if (awardNum.contains("元")) {
					String spannText = commonHelper.colorText("#ffffff", scaleFont(18), awardNum.replace("元", "")) + commonHelper.colorText("#ffffff", scaleFont(12), "元");
					awardNum = spannText;
				}
				
				viewHolder.awardNumTv.setText(commonHelper.parseHtml(awardNum));
				viewHolder.awardTypeTv.setText(awardType);
			}else if(item.kind.equals("2")){
				viewHolder.awardNumTv.setVisibility(View.GONE);
				viewHolder.awardTypeTv.setVisibility(View.GONE);
				viewHolder.shiwuBottomTv.setVisibility(View.VISIBLE);
				viewHolder.shiwuTopTv.setVisibility(View.VISIBLE);
				viewHolder.awardLeftRl.setBackgroundResource(R.drawable.item_award_shiwu);
				viewHolder.shiwuBottomTv.setText(awardType);
			}
			
			
			
			return convertView;
		}
		
		
	}
	
	class AwardViewHolder {
		TextView awardNumTv;
		TextView awardTypeTv;
		TextView awardGetwayTv;
		TextView awardTimeTv;
		TextView shiwuTopTv;
		TextView shiwuBottomTv;
		RelativeLayout awardLeftRl;
	}
	
	
	/**
	 * Draws coupons from yhmItems. The status decides the look of the right-hand button and
	 * whether it opens recharge.
	 */
	class ExchangeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return yhmItems.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			Coupon item = yhmItems.get(position);
			ExchangeViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ExchangeViewHolder();
				convertView = getLayoutInflater().inflate( R.layout.exchangeyhm_item, null);
				viewHolder.inMoneyTv = (TextView)convertView.findViewById(R.id.jifen_item_inmoney_tv);
				viewHolder.jifenNumTv = (TextView)convertView.findViewById(R.id.item_jifen_num_tv);
				viewHolder.exNumTv = (TextView)convertView.findViewById(R.id.item_jifen_exnum_tv);
				viewHolder.rightRl = (RelativeLayout)convertView.findViewById(R.id.item_right_rl);
				
				viewHolder.changeNumTv = (TextView)convertView.findViewById(R.id.change_num_tv);
				viewHolder.needJifenTv = (TextView)convertView.findViewById(R.id.needjifen_tv);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ExchangeViewHolder)convertView.getTag();
			}
			
			viewHolder.inMoneyTv.setText(item.amount);
			
			// The three count views are hidden on every row; only the amount and the requirement
			// are shown.
			viewHolder.changeNumTv.setVisibility(View.GONE);
			viewHolder.exNumTv.setVisibility(View.GONE);
			viewHolder.jifenNumTv.setVisibility(View.GONE);
			viewHolder.needJifenTv.setText(item.requirement);
			
			// Status "0" makes the button usable: a tap logs an analytics event and opens
			// RechargeActivity. A new listener is set on each bind, so a reused view keeps the
			// last one set.
			if (item.status.equals("0")) {
				viewHolder.rightRl.setBackgroundResource(R.drawable.jifen_item_yh_right_bg);
				viewHolder.rightRl.setEnabled(true);
				viewHolder.rightRl.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						EventTracker.onEvent(activityContext, "event_wodecaipiao_myjifen_youhuima_shiyong");
						
						Intent intent = new Intent(MyJifenDetails.this,RechargeActivity.class);
						startActivity(intent);
						
					}
				});
				
			}else if (item.status.equals("1")) {
				// Statuses "1" and "2" pick their own backgrounds and disable the button. That
				// keeps a listener left over from an earlier status "0" row from firing on tap.
				viewHolder.rightRl.setBackgroundResource(R.drawable.jifen_item_yh_right_used);
				viewHolder.rightRl.setEnabled(false);
			}else if (item.status.equals("2")) {
				viewHolder.rightRl.setBackgroundResource(R.drawable.jifen_item_yh_right_outtime);
				viewHolder.rightRl.setEnabled(false);
			}
			
			return convertView;
		}
		
		
	}

	class ExchangeViewHolder {
		TextView inMoneyTv;
		TextView jifenNumTv;
		TextView exNumTv;
		TextView needJifenTv;
		TextView changeNumTv;
		RelativeLayout rightRl;
	}
	
	/**
	 * Shared by all three controllers. Only load-more does work, asking for the next page of
	 * whichever tab tabType names.
	 */
	RefreshListener listener=new RefreshListener() {
		
		@Override
		public void onClick(View v, int position) {
			
			
		}
	
		@Override
		public void onLoadMore() {
			loadData(false);//false加载更多
			
		}
		
		@Override
		public void onItemClick(LoadMoreListController controller, View v, int position) {
			
			
		}

		@Override
		public void onRefresh() {
			
			
		}

	};
	/**
	 * A refresh resets the tab's page to 0 and its request id to -1, then asks for page 1 without
	 * keeping the returned id, so the reply replaces the list. A load-more asks for the page
	 * counter plus 1 and stores the returned id, so the reply is appended. The coupon request
	 * passes page and size as shorts; the other two pass bytes.
	 */
	public void loadData(boolean isRefresh) {
		if (isRefresh) {
			if (tabType==1) {
				jifenPage = 0;
				jifenRequestId=-1;
				RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getPointsDetail(CaiboApp.getSessionId(), getUserName(), (byte) (jifenPage + 1), pageSize,getLoginUserId()));
			}else if (tabType==2) {
				jiangpinPage = 0;
				jiangpinRequestId=-1;
				RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getPrizePacks(CaiboApp.getSessionId(), getUserName(), getLoginUserId(), (byte)(jiangpinPage+1),pageSize));
			}else if (tabType==3) {
				yhmPage = 0;
				yhmRequestId=-1;
				RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getCoupons(CaiboApp.getSessionId(), getUserName(), "1", (short) (yhmPage+1), (short) pageSize));
			}
		}else{
			if(tabType==1){
				jifenRequestId = RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getPointsDetail(CaiboApp.getSessionId(), getUserName(), (byte) (jifenPage + 1), pageSize,getLoginUserId()));
			}else if (tabType==2) {
				jiangpinRequestId = RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getPrizePacks(CaiboApp.getSessionId(), getUserName(), getLoginUserId(), (byte)(jiangpinPage+1),pageSize));
			}else if (tabType==3) {
				yhmRequestId = RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getCoupons(CaiboApp.getSessionId(), getUserName(), "1", (short) (yhmPage+1), (short) pageSize));
			}
			
		}
	}

	/**
	 * A click on the right title button opens ShuoMing_Jifen with explainText. The tab branches
	 * also move the underline and show only the chosen content.
	 */
	@Override
	public void onClick(View v) {
		// Every tab takes over tabType. A tab sends a fresh request only while its list is empty.
		// A tab that already has rows is only redrawn.
		if(v.equals(jiangpinTab)){
			tabType = 2;
			if (this.getJiangpinItems().size()==0) {
				loadData(true);
			}else{
				jiangpinAdapter.notifyDataSetChanged();
			}
			
			titleImgOne.setBackgroundResource(R.drawable.cp_jifen_title_bottom);
			titleImgTwo.setBackgroundResource(R.drawable.fengge_new);
			titleImgThree.setBackgroundResource(R.drawable.fengge_new);
			jiangpinContent.setVisibility(View.VISIBLE);
			yhmContent.setVisibility(View.GONE);
			jifenContent.setVisibility(View.GONE);
			// Hiding the shared panel lets a tab with rows show even if another tab left the panel
			// visible. A tab that is still empty gets the panel back when its refresh reply
			// arrives.
			nullRl.setVisibility(View.GONE);
		}else if(v.equals(yhmTab)){
			tabType = 3;
			if (this.getYhmItems().size()==0) {
				loadData(true);
			}else{
				yhmAdapter.notifyDataSetChanged();
			}
			titleImgOne.setBackgroundResource(R.drawable.fengge_new);
			titleImgTwo.setBackgroundResource(R.drawable.cp_jifen_title_bottom);
			titleImgThree.setBackgroundResource(R.drawable.fengge_new);
			jiangpinContent.setVisibility(View.GONE);
			yhmContent.setVisibility(View.VISIBLE);
			jifenContent.setVisibility(View.GONE);
			nullRl.setVisibility(View.GONE);
		}else if(v.equals(jifenTab)){
			tabType = 1;
			if (this.getJifenItems().size()==0) {
				loadData(true);
			}else{
				jifenAdapter.notifyDataSetChanged();
			}
			titleImgOne.setBackgroundResource(R.drawable.fengge_new);
			titleImgTwo.setBackgroundResource(R.drawable.fengge_new);
			titleImgThree.setBackgroundResource(R.drawable.cp_jifen_title_bottom);
			jiangpinContent.setVisibility(View.GONE);
			yhmContent.setVisibility(View.GONE);
			jifenContent.setVisibility(View.VISIBLE);
			nullRl.setVisibility(View.GONE);
		}
		else if(v.equals(getRightButton())){
			startActivity(ShuoMing_Jifen.newIntent(activityContext, explainText));	
		}
		
	}

}
