/*
 * Abstract base screen for match betting pages. It sets up a back button and a popup "more" menu:
 * subclasses fill menuTitles and menuIcons in prepareMenu, usually through buildMenu, and handle
 * taps in onMenuSelected. refresh runs from onStart when a per-screen timestamp in preferences has
 * aged out, and also on a shake while the screen is both resumed and in the foreground. Results
 * returned from ForcastActivity under request code 17 go to the onResultDetail or onForcastResult
 * hooks. A cacheKey built by buildCacheKey names the data that saveToCache and the cache getters
 * use.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.core.session.SessionManager;
import com.sylevo.caibo.db.ImgAndText;
import com.sylevo.model.bean.ForcastBean;
import com.sylevo.lottery.model.SingleBet;
import com.sylevo.model.holder.TipItem;
import com.zentarex.common.DateUtil;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.MatchInfoDialog;
import com.zentarex.widget.PopupItemListener;
import com.zentarex.widget.PopupMenu;
import com.zentarex.widget.ShakeDetector;
import com.zentarex.widget.TipScroller;

import java.util.ArrayList;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public abstract class ZucaiLotteryActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate from the "ishemai" intent extra, which reads as false when absent.
	 */
	boolean multiSelect = false;
	boolean shouldShowTip = false;
	boolean singleGame = false;
	int selectedIndex = 0;
	public boolean menuDisabled = false;
	PopupMenu moreMenu;
	ArrayList<String> menuTitles;
	ArrayList<Integer> menuIcons;
	ArrayList<String> leagueNames;
	private boolean locked;
	/**
	 * Changed only through setResumed, so shake refreshes need a subclass to call
	 * setResumed(true).
	 */
	private boolean resumed = false;
	private boolean foreground = false;
	String filterText = "赛事筛选";
	String issueText = "期号选择";
	String playText = "玩法选择";
	String helpText = "玩法说明";
	String rankText = "中奖排行";
	String saveText = "暂存";
	String expertText = "专家推荐";
	/**
	 * Empty until buildCacheKey runs.
	 */
	public String cacheKey = "";
	AlarmDialog restoreDialog;
	private ShakeDetector shakeDetector;

	/**
	 * Counts screen creations in "zucaiusetime" while the count is below 10, then stops. At count
	 * 9 the tip shows and the count becomes 10; from then on shouldShowTip stays false and the
	 * count no longer grows.
	 */
	private void checkTouzhuTip() {
		// 程序使用足够长的时间，可以不再提醒
		SessionManager.checkSession();

		shouldShowTip = getUseTime()<10;

		if (shouldShowTip) {
			this.incrementUseTime();
		}
	}

	private void initTitleBar() {
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		initMoreMenu();
	}

	private boolean isForeground() {
		return foreground;
	}

	/**
	 * The three animations run together for one second: the badge grows from zero to full size
	 * while turning twice.
	 */
	private void animateBadge() {
		layout.badgeImage.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(layout.badgeImage, "scaleX",
				new float[] { 0.0f, 1f }).setDuration(1000).start();
		ObjectAnimator.ofFloat(layout.badgeImage, "scaleY",
				new float[] { 0.0f, 1f }).setDuration(1000).start();
		ObjectAnimator.ofFloat(layout.badgeImage, "rotation",
				new float[] { 0.0f, 720f }).setDuration(1000).start();
	}

	/**
	 * 判断缓存是否过期（超过二十分钟）
	 */
	private boolean isCacheExpired() {
		// The preference key depends on the concrete subclass, and other subclasses share the
		// default key. When no stamp is stored, it writes the current time and returns false, so
		// the very first start does not refresh. The stamp is only rewritten when expired, so the
		// period counts from the last reset. Expired means 1,200,000 ms or more; a non-numeric
		// stamp throws, and onStart catches it.
		boolean cacheExpired = false;
        String cachekey="zulancaicaches";
		if(getClassName().equals(BeiDanActivity.class.getName())){
			cachekey="beidancaches";
		}else if(getClassName().equals(JingcaiZuQiuNewAcitivity.class.getName())){
			cachekey="jczuqiucaches";
		}else if(getClassName().equals(JingcaiBasketBallActivity.class.getName())){
			cachekey="jcbasketcaches";
		}else if(getClassName().equals(ShengfuRenJiuActivity.class.getName())){
			cachekey="shengfucaicaches";
		}
		if (!StringUtils.isEmpty(PreferenceUtil.getString(this, cachekey))) {
			long lastTime = Long.parseLong(PreferenceUtil.getString(this, cachekey));
			if (System.currentTimeMillis() - lastTime >= 20 * 60 * 1000L) {
				cacheExpired = true;
				PreferenceUtil.putString(this, cachekey, System.currentTimeMillis() + "");
			}
		} else {
			PreferenceUtil.putString(this, cachekey, System.currentTimeMillis() + "");
		}

		return cacheExpired;
	}

	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for code 17, the code both startForcastActivity overloads use, are handled.
		// The "resultdata" extra is dispatched by its runtime type, and other types are ignored.
		if (resultCode == RESULT_OK && requestCode == 17
				&& data != null) {
			if (data.getExtras().getSerializable("resultdata") instanceof SingleBet) {
				onResultDetail((SingleBet) data.getExtras().getSerializable("resultdata"));
			} else if (data.getExtras().getSerializable("resultdata") instanceof ForcastBean) {
				onForcastResult((ForcastBean) data.getExtras().getSerializable("resultdata"));
			}
		}

	}

	public void onForcastResult(ForcastBean forcast){
	}
	
	protected void startForcastActivity(ForcastBean forcast, boolean isfromjifen,
			byte whichfrom) {
		startActivityForResult(ForcastActivity.newIntent(this, forcast, isfromjifen,whichfrom), 17);
	}
	
	public void onResultDetail(SingleBet bean){
	}
	
	protected void startForcastActivity(SingleBet bean, boolean isfromjifen,
			byte whichfrom) {
		startActivityForResult(ForcastActivity.newIntent(this, bean, isfromjifen,whichfrom), 17);
	}

	protected void showBasketballForcast(String message, String title, final SingleBet bean) {
		// 中立场（以"-"开头）先弹出提示，确认后再进入预测页
		if (!StringUtils.isEmpty((Object) bean.isZhongli) && bean.isZhongli.startsWith("-")) {
			new MatchInfoDialog(activityContext, bean.hostName, bean.guestName, title, message,
					bean.leagueName, bean.isZhongli, new DialogCallback() {
						@Override
						public boolean onButtonClick(int which, Object... args) {
							startActivity(BasketballForcastActivity.newIntent(activityContext, bean.getMatchId()));
							return false;
						}
					}).show();
		} else {
			startActivity(BasketballForcastActivity.newIntent(activityContext, bean.getMatchId()));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkTouzhuTip();
		// getExtras must not be null here.
		setMultiSelect(getIntent().getExtras().getBoolean("ishemai"));
		initTitleBar();
		PreferenceUtil.putString(this, "touzhu_open", "");
	}

	protected void onDestroy() {
		super.onDestroy();
		setForeground(false);
	}

	protected void onPause() {
		super.onPause();
		setForeground(false);
		// onResume registers a new detector, so this one stops listening here.
		shakeDetector.setOnShakeListener(null);
	}
	

	protected void onResume() {
		super.onResume();
        animateBadge();
		setForeground(true);
		initShakeListener();
	}

	protected void onStart() {
		super.onStart();
		try{
		   // Errors from the cache check or from refresh become a toast, and onStart goes on to
		   // set foreground.
		   if (isCacheExpired()) {
			refresh();
		}
		}catch (Exception e) {
			if(e!=null){
				showToast(e.getMessage()+"");
			}
		   }

		setForeground(true);
	}

	protected void onStop() {
		super.onStop();
		setForeground(false);
	}

	public void showRestoreDialog(DialogCallback dialogCallback) {
		// The dialog is built once with the first callback, so callbacks passed on later calls are
		// not used.
		if (restoreDialog == null) {
			restoreDialog = new AlarmDialog(this, 1,
					dialogCallback, "提示", "是否恢复上次投注内容？");
		}
		restoreDialog.show();
	}

	public void saveToCache(Object obj, String gamename) {
		saveSaishiData(getCacheKey(), obj, gamename);
	}

	protected void initShakeListener() {
		// A fresh detector is created on each resume; the one replaced in onPause keeps no
		// listener.
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake() {
				// Both flags must be true; foreground alone follows the lifecycle, but resumed
				// does not.
				if (isScreenResumed() && isForeground()) {
					refresh();
				}
			}
		});

	}

	public abstract void refresh();

	public boolean isScreenResumed() {
		return resumed;
	}

	public abstract void onMenuSelected(String menuName);

	public void animateBounce() {
		View animTarget = layout.rightButton;
		// Before layout the width and height are 0, so the pivot falls at the corner.
		float cx = animTarget.getWidth()/2.0f;
		float cy = animTarget.getHeight()/2.0f;

		ViewHelper.setPivotX(animTarget, cx);
		ViewHelper.setPivotY(animTarget, cy);
		ObjectAnimator.ofFloat(animTarget, "scaleX",
				new float[] { 1f, 0.8f, 1f }).setDuration(600).start();
		ObjectAnimator.ofFloat(animTarget, "scaleY",
				new float[] { 1f, 0.8f, 1f }).setDuration(600).start();
	}

	protected void initMoreMenu() {
		// 150 dp converted to pixels, so a density of 2 gives 300 px.
		int popweitdh = (int) (150 * metrics.density);
		moreMenu = new PopupMenu(this, this.buildMenuItems(), popweitdh,
				new PopupItemListener() {
					@Override
					public void onItemClick(Object...args) {
						// Taps are dropped while menuDisabled is true; args[0] is the entry title.
						if (!isMenuDisabled()) {
							String menuName = (String) args[0];
							onMenuSelected(menuName);
						}
					}
				});
		setRightButton((byte) 1, R.drawable.actionmenu_more_bg, moreMenu.showListener);
	}

	public abstract void prepareMenu();

	/**
	 * prepareMenu must leave menuTitles and menuIcons the same length, because icons are paired
	 * with titles by index.
	 */
	public ArrayList<ImgAndText> buildMenuItems() {
		prepareMenu();
		ArrayList<ImgAndText> items = new ArrayList<ImgAndText>();
		for (int i = 0; i < menuTitles.size(); i++) {
			items.add(new ImgAndText(menuIcons.get(i), menuTitles.get(i)));
		}
		return items;
	}
	
	public ArrayList<String> getLeagueNames() {
		if (leagueNames == null) {
			leagueNames = new ArrayList<String>();
			leagueNames.add("英超");
			leagueNames.add("西甲");
			leagueNames.add("意甲");
			leagueNames.add("德甲");
			leagueNames.add("法甲");
		}
		return leagueNames;
	}
	
	/**
	 * Entries are added in the order filter, issue, rank and play, and save and help always come
	 * last.
	 */
	public void buildMenu(boolean hasFilterMenu, boolean hasIssueMenu,
			boolean hasRankMenu, boolean hasExpertMenu, boolean hasPlayMenu) {
		if (menuTitles == null) {
			menuTitles = new ArrayList<String>();
		} else {
			menuTitles.clear();
		}
		if (menuIcons == null) {
			menuIcons = new ArrayList<Integer>();
		} else {
			menuIcons.clear();
		}
		if (hasFilterMenu) {
			menuTitles.add(filterText);
			menuIcons.add(R.drawable.jc_loudou_normal);
		}
		if (hasIssueMenu) {
			menuTitles.add(issueText);
			menuIcons.add(R.drawable.changeissu);
		}
		if (hasRankMenu) {
			menuTitles.add(rankText);
			menuIcons.add(R.drawable.passico);
		}
		if (hasPlayMenu) {
			menuTitles.add(playText);
			menuIcons.add(R.drawable.icon_playwaysets);
		}

		menuTitles.add(saveText);
		menuIcons.add(R.drawable.saveico);
		menuTitles.add(helpText);
		menuIcons.add(R.drawable.icon_playwayinfos);
	}
	
	/**
	 * Same order as the five-flag version, but save and help are optional here. The save icon is
	 * added before its title, yet both land at the same index.
	 */
	public void buildMenu(boolean hasFilterMenu, boolean hasIssueMenu,
			boolean hasRankMenu, boolean hasExpertMenu, boolean hasPlayMenu,
			boolean hasSaveMenu, boolean hasHelpMenu, boolean hasExportMenu) {
		if (menuTitles == null) {
			menuTitles = new ArrayList<String>();
		} else {
			menuTitles.clear();
		}
		if (menuIcons == null) {
			menuIcons = new ArrayList<Integer>();
		} else {
			menuIcons.clear();
		}
		if (hasFilterMenu) {
			menuTitles.add(filterText);
			menuIcons.add(R.drawable.jc_loudou_normal);
		}
		if (hasIssueMenu) {
			menuTitles.add(issueText);
			menuIcons.add(R.drawable.changeissu);
		}
		if (hasRankMenu) {
			menuTitles.add(rankText);
			menuIcons.add(R.drawable.passico);
		}
		if (hasPlayMenu) {
			menuTitles.add(playText);
			menuIcons.add(R.drawable.icon_playwaysets);
		}

		if (hasSaveMenu) {
			menuIcons.add(R.drawable.saveico);
			menuTitles.add(saveText);
		}
		if (hasHelpMenu) {
			menuTitles.add(helpText);
			menuIcons.add(R.drawable.icon_playwayinfos);
		}
	}

	public boolean isMultiSelect() {
		return multiSelect;
	}

	public boolean isSingleGame() {
		return singleGame;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public boolean isLocked() {
		return locked;
	}

	public void savePrefByte(String jcplaywaypre, byte byteValue) {
		PreferenceUtil.putInt(this, jcplaywaypre, byteValue);
		
	}
	public byte getSavedByte(String jcplaywaypre) {
		// An unset key gives -100, which fits in a byte and so keeps its value after the cast.
		return (byte) PreferenceUtil.getInt(this, jcplaywaypre, -100);
	}
	
	public boolean isSameType(byte type, byte value) {
		return DateUtil.mapType(value) == type;
	}

	public boolean isMenuDisabled() {
		return menuDisabled;
	}

	public int getUseTime() {
		return PreferenceUtil.getInt(this, "zucaiusetime");
	}

	public void incrementUseTime() {
		PreferenceUtil.putInt(this, "zucaiusetime", PreferenceUtil.getInt(this, "zucaiusetime") + 1);
	}

	/**
	 * Plain concatenation, so prefix "a", name "b" and type 3 give "ab3".
	 */
	public void buildCacheKey(String prefix, String name, byte type) {
		this.cacheKey = prefix + name + type;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	/**
	 * Expects the cached object to be a String, since it is cast.
	 */
	public String getCacheString() {
		return (String) this.readSaishiData(getCacheKey());
	}
	

	public Object getCacheObject() {
		return this.readSaishiData(getCacheKey());
	}
	
	public boolean isLeagueName(String league) {
		return getLeagueNames().contains(league);
	}

	/**
	 * Also sets foreground, which the lifecycle methods change as well.
	 */
	public void setResumed(boolean resumed) {
		this.resumed = resumed;
		setForeground(resumed);
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public void setSingleGame(boolean singleGame) {
		this.singleGame = singleGame;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setMenuDisabled(boolean menuDisabled) {
		this.menuDisabled = menuDisabled;
	}

	private void setForeground(boolean foreground) {
		this.foreground = foreground;
	}

	/**
	 * GRAY, DKGRAY and BLUE map to resource colors, while BLACK, RED and WHITE are applied
	 * directly. Any other value leaves the text color unchanged.
	 */
	public void setTextColorByCode(TextView title, int color) {
		if (color == Color.BLACK) {
			title.setTextColor(Color.BLACK);
		} else if (color == Color.GRAY) {
			title.setTextColor(getResources().getColor(
					R.color.text_enable));
		} else if (color == Color.RED) {
			title.setTextColor(Color.RED);
		} else if (color == Color.WHITE) {
			title.setTextColor(Color.WHITE);
		} else if (color == Color.DKGRAY) {
			title.setTextColor(getResources().getColor(
					R.color.jingcai_touzhu_text_gray));
		} else if (color == Color.BLUE) {
			title.setTextColor(getResources().getColor(R.color.bd_sfguoguan_sp));
		} else if (color == R.color.beidan_item_tv_color) {
			title.setTextColor(getResources().getColor(
					R.color.beidan_item_tv_color));
		}
	}

	/**
	 * Position 0 starts the scroller with 3000, creating it only once and not restarting it while
	 * it runs. Any other position stops it, and a tip with no tipView is ignored.
	 */
	protected void showPopupTip(TipItem tip, int pos) {
		if (tip.tipView != null) {
			if (pos == 0) {
				if (tip.tipScroller == null) {
					tip.tipScroller = new TipScroller(tip.tipView, this);
					tip.tipScroller.start(3000);
				} else {
					if (!tip.tipScroller.isRunning()) {
						tip.tipScroller.start(3000);
					}
				}
			}else{
				if(tip.tipScroller!=null)
					tip.tipScroller.stop();
			}
			
		}
	}

}
