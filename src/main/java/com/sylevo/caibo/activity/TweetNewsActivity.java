/*
 * Shows a news screen: a header banner of cover tweets that scrolls on its own, with one dot per
 * cover, above a pull-to-refresh list of the other tweets that loads more as it goes. pageLoader
 * sends refresh and load-more requests through RequestSender, and both answer to resultHandler.
 * Its onResult caches each page under the current account, splits it into cover and news lists
 * inside a map, and passes the map on. handleMessage then rebuilds or extends the shared
 * coverTweets and newsTweets lists that the banner and list adapters read. The cached tweets are
 * deleted again in onDestroy.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.tracker.EventTracker;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.database.CacheDao;
import com.sylevo.caibo.db.Tweet;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.model.BooleanFlag;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.zentarex.common.DateUtil;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.widget.InfinitePagerAdapter;
import com.zentarex.widget.LoadMoreListController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import com.zentarex.common.ErrorMessages;

public class TweetNewsActivity extends BaseActivity implements View.OnClickListener{
	ListView listView;
	PtrFrameLayout ptrLayout;
	LoadMoreListController loadMoreController;

	AutoScrollViewPager bannerPager;
	TextView titleView;
	ArrayList<Tweet> coverTweets;
	ArrayList<Tweet> newsTweets;
	LinearLayout pointLayout;
	ImageAdapter imageAdapter;
	TweetListAdapter tweetAdapter;
	
	Bitmap dotNormal;
	Bitmap dotSelected;
	
	/**
	 * Holds the value returned by sendInt for a refresh; load-more requests don't store theirs.
	 */
	short requestId = -1;
	/**
	 * Counts the non-empty pages received since the last successful refresh; loadMoreTweets asks
	 * for pageIndex + 1.
	 */
	int pageIndex = 0;
	
	/**
	 * Receives every tweet request; onResult builds the map that handleMessage later reads back as
	 * message.obj, with the error code in what, the tag in arg1 and the tweet count in arg2.
	 */
	public ResultHandler resultHandler = new ResultHandler() {
		@Override
		public void onResult(int errorcode, int tag, int n, Object obj) {
			if (obj == null)
				n = 0;
			Account account = CaiboApp.getInstance().getCurrentAccount();
			// With no signed-in account, this fixed id is the cache key, so saving and deleting
			// still pair up.
			String defaultUserid = "99999999999999999";
			if (account != null)
				defaultUserid = account.userId;
			// The reset comes before the increment below, so a successful refresh with one page
			// leaves pageIndex at 1 and the next load-more asks for page 2.
			if (tag == 152 && errorcode == 0)
			{
				// A successful refresh restarts paging and drops this user's cached tweets before
				// the new page is saved.
				pageIndex = 0;
				CacheDao.getInstance().deleteTweetsByTag(TweetNewsActivity.this, defaultUserid, -1,defaultUserid);
			}
			Map<String,Object> map=new HashMap<String,Object>();
			if (obj != null) {
				Tweet[] tweets = (Tweet[]) obj;
				n = tweets.length;
				//缓存
				if (tweets != null && tweets.length > 0){
					pageIndex++;
					CacheDao.getInstance().saveTweets(TweetNewsActivity.this, defaultUserid, -1, defaultUserid, tweets);
					ArrayList<Tweet> cover = new ArrayList<Tweet>();
					ArrayList<Tweet> news = new ArrayList<Tweet>();
					for(int i=0,len=tweets.length;i<len;i++){
						Tweet tweet=tweets[i];
						// Tweets whose coverType is "3" go to the banner; the rest go to the list.
						// Calling equals on coverType means a tweet without a coverType would
						// throw here.
						if(tweet.coverType.equals("3"))
							cover.add(tweet);
						else
							news.add(tweet);
					}
					// The "cover" key is set only when there is at least one cover, so
					// handleMessage keeps old banner content out by testing containsKey.
					if(cover.size()>0){
						map.put("cover", cover);
						map.put("news", news);
					}else 
						map.put("news", news);
				}
			}
			super.onResult(errorcode, tag, n, map);
		}

		@Override
		public void handleMessage(Message message) {
			// Results that arrive while active is false are dropped, and the dialogs are not
			// dismissed.
			if (!active)
				return;
			int errorcode = message.what;
			int arg1=message.arg1;
			dismissDialogs();
			if (errorcode == 0) {
				int size = message.arg2;
				Map<String,Object> map=(Map<String,Object>)message.obj;
				// Only an empty first page shows the toast; an empty load-more page goes to the
				// 153 branch, adds nothing and reports that no more pages remain.
				if (size == 0 && pageIndex == 0) {
					showToast("暂无数据！");
				} else if(arg1 == 152){
					coverTweets.clear();
					newsTweets.clear();
					if(map.containsKey("cover"))
						coverTweets.addAll((Collection<Tweet>)map.get("cover"));
					if(map.containsKey("news")){
						newsTweets.addAll((Collection<Tweet>)map.get("news"));
					}
					// Dots are rebuilt whenever the cover count differs from the current dots.
					if(pointLayout.getChildCount()!=coverTweets.size()){
						pointLayout.removeAllViews();
						initPoints();
						selectPoint(0);
					}
					if(coverTweets.size()>0)
						bannerPager.setAdapter(new InfinitePagerAdapter(imageAdapter));
					// A full page means more may follow: 20 tweets gives true, while 7 gives false
					// and stops load-more.
					loadMoreController.onDataLoaded(size >= 20, newsTweets);
					loadMoreController.refresh();
				} else if(arg1 == 153) {
					if(map.containsKey("news"))
						newsTweets.addAll((Collection<Tweet>)map.get("news"));
					loadMoreController.onDataLoaded(size < 20 ? false : true, newsTweets);
				}
			} else {
				// On failure, the list is refreshed only for tag 152. A resource id of 0 means no
				// message is shown.
				if(arg1==152)
				loadMoreController.refresh();
				int n = ErrorMessages.getMessageResId(errorcode);
				if (n != 0)
					Toast.makeText(TweetNewsActivity.this, n, Toast.LENGTH_LONG).show();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// The dot bitmaps are shared by every indicator ImageView, so they are recycled only here,
		// when the screen is destroyed.
		if (dotNormal != null && !dotNormal.isRecycled()) {
			dotNormal.recycle();
			dotNormal = null;
		}

		if (dotSelected != null && !dotSelected.isRecycled()) {
			dotSelected.recycle();
			dotSelected = null;
		}
		Account account = CaiboApp.getInstance().getCurrentAccount();
		String defaultUserid = "99999999999999999";
		if (account != null)
			defaultUserid = account.userId;
		// The cache key is worked out the same way as in onResult, so this deletes the tweets
		// saved there.
		CacheDao.getInstance().deleteTweetsByTag(TweetNewsActivity.this, defaultUserid, -1,defaultUserid);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweetnews_layout);
		coverTweets=new ArrayList<Tweet>();
		newsTweets=new ArrayList<Tweet>();
		// The adapter keeps a reference to coverTweets itself, not a copy, so later updates to
		// that list reach the banner.
		imageAdapter=new ImageAdapter(coverTweets);
		dotNormal = DateUtil.loadBitmap(this, R.drawable.topiclist_indicator_normal);
		dotSelected = DateUtil.loadBitmap(this, R.drawable.topiclist_indicator_selected);
		initTitleBar();
		initList();
		loadTweets();
		initLoading(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets list rows redraw on return to the screen, for example after onItemClick has marked
		// a tweet as read.
		tweetAdapter.notifyDataSetChanged();
	}

	/** Init UI views */
	private void initList() {
		View headView=inflater.inflate(R.layout.tweetnews_head_layout, null);
		listView=(ListView) findViewById(R.id.tweetnews_pullToListView_list);
		ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr_tweet);
		initRefreshHeader(ptrLayout);
		listView.addHeaderView(headView);

		tweetAdapter = new TweetListAdapter(newsTweets, this);
		// The controller calls pageLoader for pull-to-refresh and, with auto load on, for
		// load-more at the end of the list.
		loadMoreController = new LoadMoreListController((byte) 4, listView, tweetAdapter, pageLoader, ptrLayout);
		loadMoreController.setAutoLoad(true);
		bannerPager=(AutoScrollViewPager) headView.findViewById(R.id.tweetnews_viewPager);
		titleView=(TextView) headView.findViewById(R.id.tweetnews_title);
		pointLayout=(LinearLayout) headView.findViewById(R.id.coverflow_point);
		bannerPager.setOnPageChangeListener(new MyPageChangeListener());
		bannerPager.setInterval(4000);
		bannerPager.startAutoScroll(10000);
	}
	
	PageLoader pageLoader=new PageLoader() {
		@Override
		public void onRefresh() {
			loadTweets();
		}
		
		@Override
		public void onLoadMore() {
			loadMoreTweets();
		}
		
		@Override
		public void onItemClick(LoadMoreListController adapter, View view, int position) {
			// position counts the list's header (the banner), which is no tweet.
			if (position < listView.getHeaderViewsCount())
				return;
			// The header offset maps list positions to newsTweets; with one header, position 3 is
			// newsTweets.get(2).
			Tweet tweet=newsTweets.get(position - listView.getHeaderViewsCount());
			String readId=PreferenceHelper.getString(activityContext, "tweetisread");
			StringBuffer sb=TextUtils.isEmpty(readId)?new StringBuffer():new StringBuffer(readId);
			// The "tweetisread" preference is a list of ids, each followed by a comma: "a,"
			// becomes "a,b," after tweet b is clicked.
			sb.append(tweet.mTweetID+",");
			PreferenceHelper.putString(activityContext, "tweetisread", sb.toString());
		}
		
		@Override
		public void onClick(View view, int i) {
		}
	};
	
	private void initTitleBar(){
		setTitle(R.string.main_tab_news);

		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
	}

	/**
	 * Adds one dot per cover tweet, each drawn with the normal bitmap, with a left margin of 3 dp
	 * (6 px at density 2).
	 */
	public void initPoints(){
		int num = coverTweets.size();
		
		for(int i = 0; i < num; i++){
			ImageView imageView = new ImageView(activityContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int)(3 * metrics.density);
			imageView.setImageBitmap(dotNormal);
			pointLayout.addView(imageView, params);
		}
	}
	
	/**
	 * Clears every dot to the normal bitmap so that selectPoint leaves only one dot selected.
	 */
	public void resetPoints() {
		for (int i = 0; i < pointLayout.getChildCount(); i++) {
			((ImageView) pointLayout.getChildAt(i)).setImageBitmap(dotNormal);
		}
	}
	
	public void loadCoverImage(ImageView imageView, Tweet tweet) {
		// The banner is sized only while its height is still 0. It gets the full screen width and
		// keeps the aspect ratio of the preview drawable, which is read by decoding its bounds
		// only. For a 1080 px screen and a 540×270 drawable the scale is 2 and the height is 540.
		if (activityContext != null&&bannerPager.getHeight()==0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(),
					R.drawable.tweetnews_preview_big, options);
			float scale = metrics.widthPixels * 1.0f / options.outWidth;

			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(metrics.widthPixels, (int) (scale * options.outHeight));
			bannerPager.setLayoutParams(layoutParam);
			listView.invalidate();
		}
		ImageLoader.display(activityContext, tweet.mNewsBigImg, imageView,
				R.drawable.tweetnews_preview_big, -1,
				new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView.getContext()));
	}
	
	public void loadTweets() {
		// Asks for a first page of 20; handleMessage treats 20 as a full page.
		requestId = RequestSender.getInstance().sendInt(20, resultHandler);
	}
	
	public void loadMoreTweets() {
		// Asks for the page after the last one received, at the same page size as loadTweets.
		RequestSender.getInstance().sendIntPairAlt(20, 
				pageIndex + 1, resultHandler);
	}
	
	public void selectPoint(int index){
		// With no dots there is nothing to mark, for example before any cover has loaded.
		if(pointLayout.getChildCount() > 0){
			resetPoints();
			((ImageView)pointLayout.getChildAt(index)).setImageBitmap(dotSelected);
		}
	}
	
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Checking the count first keeps the modulo below from dividing by zero.
			if(imageAdapter.getCount()==0)
				return;
			// The infinite wrapper reports large positions, so they are folded back into the cover
			// list: with 3 covers, position 7 becomes cover 1.
			position=position%imageAdapter.getCount();
			if(imageAdapter==null||imageAdapter.tweets.size()<=0)
				return;
			Tweet tweet = imageAdapter.tweets.get(position);
			layout.titleText.setText(tweet.mNewsTitle);
			selectPoint(position);
		}
	}
	
	class ImageAdapter extends PagerAdapter {
		ArrayList<Tweet>tweets;
		
		public ImageAdapter(ArrayList<Tweet> tweets){
			this.tweets=tweets;
		}
		
		@Override
		public int getCount() {
			return tweets.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
			
		}
		
		@Override
		public Object instantiateItem(View container, final int position) {
			Logger.log("tweetnewspageradapter", "--"+position);
			ImageView imageView=new ImageView(TweetNewsActivity.this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The tweet is kept on the view so that the click handler reads the tweet for this
			// page and not a captured index.
			imageView.setTag(tweets.get(position));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tweet tweet=(Tweet)v.getTag();
					Intent intent=null;
					if(tweet.type_news1.equals("10")){
						intent=TianTianJingCaiActivity.createIntent(TweetNewsActivity.this, tweet.issue);
						EventTracker.trackEvent(activityContext, "event_weibohuodong_yuce_banner", tweet.type_news1);
					}else if(tweet.type_news1.equals("2")){
						
					}
					// Only banners of type "10" open a screen
					if(intent!=null)
						startActivity(intent);
				}
			});
			// The first call also sets the banner height through loadCoverImage before the image
			// is shown.
			loadCoverImage(imageView, tweets.get(position));
			ViewPager viewPager = (ViewPager) container;
			viewPager.addView(imageView);
			return imageView;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onRequestResult(int what, Message obj) {
		
	}

	@Override
	public void onRequestResult(int what, Message obj, boolean cached) {
		
	}

	@Override
	public void onClick(View view) {
		// Only the right title button reacts here, by opening the login screen.
		if(view.equals(getRightButton()))
			startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public void onSpecialMessage(int what, Message obj) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, a BooleanFlag event is posted and the home tab is started before the default
		// handling finishes this screen.
		if(keyCode== KeyEvent.KEYCODE_BACK) {
			org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanFlag());
			startActivity(IntentHelper.getHomeTabIntent(TweetNewsActivity.this));
		}
		return super.onKeyDown(keyCode, event);
	}
}
