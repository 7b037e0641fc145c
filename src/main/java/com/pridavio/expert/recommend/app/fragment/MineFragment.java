/*
 * Builds the personal "mine" screen. initView stores the app's package name and shows one of two
 * layouts for it. initData later reads that name to fill the avatar and nickname from the stored
 * user info, and hides the expert rows unless the user passes the audit checks. onClick sends taps
 * to login, to other screens (several looked up by class name at run time), or to the expert
 * application flow in isApply. onStart and onUserInfochanged call checkPublishInfo, which updates
 * sToday_publishNum, the per-type counters and the "user_info" cache entry; the release branch of
 * onClick then reads sToday_publishNum.
 */
package com.pridavio.expert.recommend.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.listener.UserInfoChangeListener;
import com.pridavio.expert.recommend.app.activity.ApplyForSpecialist;
import com.valrovo.expert.ui.activity.BannerH5Activity;
import com.pridavio.expert.recommend.app.activity.SaleNumActivity;
import com.pridavio.expert.recommend.app.base.BaseFragment;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.helper.AuthUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.model.IsReleaseSchemeInfo;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.pridavio.expert.recommend.app.view.CircleTransform;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both the click listener for every row and the user-info change callback, so the same
 * instance handles taps and profile refreshes.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, UserInfoChangeListener {

	private LinearLayout rollBoughtLayout, release_betting, iv_fr_mine_already_buy_next, iv_fr_mine_withdraw_next;
	private LinearLayout iv_fr_mine_recharge_next, iv_fr_mine_problem_next, iv_fr_mine_release_next;
	private TextView user_name, title, user_name_365;
	private ScrollView mineLayoutYue;
	private LinearLayout mineLayout365, fr_mine_apply_365, fr_mine_have_buy_365, fr_mine_attention_365, fr_mine_problem_365;
	private ImageView iv_user_head, iv_user_head_365;
	private View view_release_betting, view_fr_mine_already_figure, view_fr_mine_mysales;
	private LinearLayout ll_fr_already_figure, ll_fr_mine_mysales, ll_fr_mine_attention;

	private UserBaseInfo.UserInfo userInfo;
	private RadioGroup rgro_act_index_tab;
	private Intent intent;
	/**
	 * Holds today's publish count as the server's string. It starts at "0", so the cap check in
	 * onClick parses to 0 until checkPublishInfo has answered.
	 */
	private String sToday_publishNum = "0";
	/**
	 * onClick compares today's count against this value to decide whether the release screen may
	 * open.
	 */
	private final int iReleaseSchemeNum = 6;
	/**
	 * These four counters are filled only for experts with code "001" and source "1"; they stay 0
	 * for all other users.
	 */
	private int releaseBettingNum ;
	private int releaseAsiaNum ;
	private int releaseBettingNumGod ;
	private int releaseAsiaNumGod ;

	/**
	 * Kept pointing at the same object as userInfo wherever both are assigned, so writes through
	 * mUserInfo change the user that userInfo sees.
	 */
	private UserBaseInfo.UserInfo mUserInfo = null;
	private String packageName = "";
	/**
	 * Attaches an empty Bundle, so the fragment has arguments but carries no values in them.
	 */
	public static MineFragment newInstance() {
		Bundle bundle = new Bundle();
		MineFragment fragment = new MineFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public MineFragment() {
	}

	@Override
	protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_mine, container, false);
	}

	@Override
	protected void initView(View view) {
		addTitleButton(view);
		// Stored here because initData chooses which avatar and name views to fill by comparing
		// this value again.
		packageName = activity.getPackageName();
		mineLayout365 = (LinearLayout) view.findViewById(R.id.fr_mine_365);
		mineLayoutYue = (ScrollView) view.findViewById(R.id.fr_mine_scrollView_yue);

		fr_mine_apply_365 = (LinearLayout) view.findViewById(R.id.fr_mine_apply_365);
		fr_mine_have_buy_365 = (LinearLayout) view.findViewById(R.id.fr_mine_have_buy_365);
		fr_mine_attention_365 = (LinearLayout) view.findViewById(R.id.fr_mine_attention_365);
		fr_mine_problem_365 = (LinearLayout) view.findViewById(R.id.fr_mine_problem_365);
		iv_user_head_365 = (ImageView) view.findViewById(R.id.iv_user_head_365);
		user_name_365 = (TextView) view.findViewById(R.id.user_name_365);

		title = (TextView) view.findViewById(R.id.title_name_tv);
		release_betting = (LinearLayout) view.findViewById(R.id.ll_fr_mine_already_release_betting);
		ll_fr_already_figure = (LinearLayout) view.findViewById(R.id.ll_fr_already_figure);
		ll_fr_mine_mysales = (LinearLayout) view.findViewById(R.id.ll_fr_mine_mysales);
		ll_fr_mine_attention = (LinearLayout) view.findViewById(R.id.ll_fr_mine_attention);
		view_release_betting = view.findViewById(R.id.view_fr_mine_already_release_betting);
		view_fr_mine_already_figure = view.findViewById(R.id.view_fr_mine_already_figure);
		view_fr_mine_mysales = view.findViewById(R.id.view_fr_mine_mysales);
		iv_fr_mine_release_next = (LinearLayout) view.findViewById(R.id.iv_fr_mine_release_next);
		iv_fr_mine_already_buy_next = (LinearLayout) view.findViewById(R.id.iv_fr_mine_already_buy_next);
		rollBoughtLayout = (LinearLayout) view.findViewById(R.id.mine_roll_bought_layout);
		iv_fr_mine_withdraw_next = (LinearLayout) view.findViewById(R.id.iv_fr_mine_withdraw_next);
		iv_fr_mine_recharge_next = (LinearLayout) view.findViewById(R.id.iv_fr_mine_recharge_next);
		iv_fr_mine_problem_next = (LinearLayout) view.findViewById(R.id.iv_fr_mine_problem_next);
		iv_user_head = (ImageView) view.findViewById(R.id.iv_user_head);
		user_name = (TextView) view.findViewById(R.id.user_name);

		// Exactly one of the two layouts is shown for the three known package names; for any other
		// name both keep the visibility set in the layout XML.
		if (getString(R.string.str_packageName_cp365).equals(packageName)) {
			mineLayout365.setVisibility(View.VISIBLE);
			mineLayoutYue.setVisibility(View.GONE);
		} else if (getString(R.string.str_packageName_yue).equals(packageName) ||
				getString(R.string.str_packageName_sports).equals(packageName) ) {
			mineLayout365.setVisibility(View.GONE);
			mineLayoutYue.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		// The same object goes into both fields. If it is null, the header keeps its placeholder
		// and every expert row is hidden.
		userInfo = UserInfoHelper.getUserInfo(getActivity());
		mUserInfo = userInfo;
		title.setText(R.string.str_fr_mine_title_name);
		if (userInfo != null){
			if (getString(R.string.str_packageName_cp365).equals(packageName)) {
				Glide.with(getActivity()).load(userInfo.getHeadPortrait()).placeholder(R.drawable.user_img_bg).crossFade().transform(new CircleTransform(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_head_365);
				user_name_365.setText(userInfo.getExpertsNickName());
			} else if (getString(R.string.str_packageName_yue).equals(packageName) ||
					getString(R.string.str_packageName_sports).equals(packageName)) {
				Glide.with(getActivity()).load(userInfo.getHeadPortrait()).placeholder(R.drawable.user_img_bg).crossFade().transform(new CircleTransform(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_user_head);
				user_name.setText(userInfo.getExpertsNickName());
			}
		}
		// Expert rows stay visible only when source is non-empty, the code is not "-1" and either
		// audit status is "2". Code "002" then hides the bet-release row, "001" hides the figure
		// row, and any other code keeps both. A user who fails the test loses all three rows and
		// their dividers.
		if (userInfo != null &&
				!TextUtils.isEmpty(userInfo.getSource()) &&
				!userInfo.getExpertCodeArray().equals("-1") &&
				(userInfo.getDigAuditStatus().equals("2") || userInfo.getSmgAuditStatus().equals("2"))) {
			if (userInfo.getExpertCodeArray().equals("002")) {
				release_betting.setVisibility(View.GONE);
				view_release_betting.setVisibility(View.GONE);
			} else if (userInfo.getExpertCodeArray().equals("001")) {
				ll_fr_already_figure.setVisibility(View.GONE);
				view_fr_mine_already_figure.setVisibility(View.GONE);
			}
		} else {
			hiddenTheView();
		}
	}

	/**
	 * Hides the two release rows, the sales row and their dividers; initData calls this for users
	 * who fail the expert test.
	 */
	protected void hiddenTheView() {
		release_betting.setVisibility(View.GONE);
		ll_fr_already_figure.setVisibility(View.GONE);
		ll_fr_mine_mysales.setVisibility(View.GONE);
		view_release_betting.setVisibility(View.GONE);
		view_fr_mine_already_figure.setVisibility(View.GONE);
		view_fr_mine_mysales.setVisibility(View.GONE);
	}

	/**
	 * Restores everything hiddenTheView hides. initData only ever hides rows, so this must run
	 * first when the user changes, or rows hidden for an earlier user stay hidden.
	 */
	protected void showTheView() {
		release_betting.setVisibility(View.VISIBLE);
		ll_fr_already_figure.setVisibility(View.VISIBLE);
		ll_fr_mine_mysales.setVisibility(View.VISIBLE);
		view_release_betting.setVisibility(View.VISIBLE);
		view_fr_mine_already_figure.setVisibility(View.VISIBLE);
		view_fr_mine_mysales.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		// Every tappable row, in both layouts, is routed to this fragment's onClick.
		iv_fr_mine_release_next.setOnClickListener(this);
		iv_fr_mine_already_buy_next.setOnClickListener(this);
		rollBoughtLayout.setOnClickListener(this);
		ll_fr_mine_mysales.setOnClickListener(this);
		ll_fr_mine_attention.setOnClickListener(this);
		iv_fr_mine_withdraw_next.setOnClickListener(this);
		iv_fr_mine_recharge_next.setOnClickListener(this);
		iv_fr_mine_problem_next.setOnClickListener(this);
		release_betting.setOnClickListener(this);
		ll_fr_already_figure.setOnClickListener(this);

		fr_mine_apply_365.setOnClickListener(this);
		fr_mine_have_buy_365.setOnClickListener(this);
		fr_mine_attention_365.setOnClickListener(this);
		fr_mine_problem_365.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap is decided on the userInfo field as last loaded; with no user, any row leads to
		// the login flow instead.
		int i = v.getId();
		if (userInfo != null) {
			if (i == R.id.iv_fr_mine_release_next) {
				// Someone with an empty source is sent to isApply. Otherwise the path depends on
				// ExpertsStatus "1", "0" or "2"; any other status value does nothing.
				if (!TextUtils.isEmpty(userInfo.getSource())) {
					if ("1".equals(userInfo.getExpertsStatus())) {
						if (userInfo.getDigAuditStatus().equals("2") || userInfo.getSmgAuditStatus().equals("2")) {
							// Reloads the user into a local that shadows the field, so the cap
							// check uses the newest stored source and expert code.
							UserBaseInfo.UserInfo userInfo = UserInfoHelper.getUserInfo(getActivity());
							// Source "1" and code "001" with sToday_publishNum "6" equals
							// iReleaseSchemeNum and shows the limit toast. "5", or any other
							// source or code, goes to the release screen.
							if (!sToday_publishNum.isEmpty() && userInfo.getSource().equals("1") && Integer.valueOf(sToday_publishNum) == iReleaseSchemeNum && userInfo.getExpertCodeArray().equals("001")) {
								ToastUtil.show(getActivity(), R.string.str_release_remind_number);
							} else {
								// an approved expert under the cap goes on to the release screen
								try {
									// The release screen is found by name at run time. If the
									// class is not in the app, a toast shows instead of a crash.
									startActivity(new Intent(getActivity(), Class.forName("com.sylevo.cp365.ui.activity.SportReleaseActivity")));
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
									ToastUtil.show(getActivity(), "发布：ClassNotFoundException");
								}
							}
						} else if (userInfo.getSmgAuditStatus().equals("") || userInfo.getSmgAuditStatus().equals("3")) {
							if (userInfo.getDigAuditStatus().equals("") || userInfo.getDigAuditStatus().equals("3")) {
								isApply();
							} else {
								ToastUtil.show(getActivity(), "已经发起过审核，不能重复操作");
							}
						} else {
							ToastUtil.show(getActivity(), "已经发起过审核，不能重复操作");
						}
					} else if ("0".equals(userInfo.getExpertsStatus())) {
						if (userInfo.getSmgAuditStatus().equals("") || userInfo.getSmgAuditStatus().equals("3")) {
							if (userInfo.getDigAuditStatus().equals("") || userInfo.getDigAuditStatus().equals("3")) {
								isApply();
							} else {
								ToastUtil.show(getActivity(), "已经发起过审核，不能重复操作");
							}
						} else {
							ToastUtil.show(getActivity(), "已经发起过审核，不能重复操作");
						}
					} else if ("2".equals(userInfo.getExpertsStatus())) {
						ToastUtil.show(activity, R.string.str_fr_mine_release_cant_project);
					}
				} else {
					isApply();
				}
			} else if (i == R.id.ll_fr_mine_already_release_betting || i == R.id.ll_fr_already_figure) {
				//我的已发方案
			} else if (i == R.id.iv_fr_mine_already_buy_next) {
				// *已购方案
			} else if (i == R.id.ll_fr_mine_mysales) {
				startActivity(new Intent(getActivity(), SaleNumActivity.class));
			} else if (i == R.id.ll_fr_mine_attention) {
				// *我的关注
			} else if (i == R.id.iv_fr_mine_withdraw_next) {
				// 提现
				try {
					// The withdrawal screen is also found by name. The byte extra FROMTYPE = 1
					// tells it the request comes from an expert withdrawal.
					Intent intent = new Intent(getActivity(), Class.forName("com.sylevo.caibo.activity.ExpertNeedidentifyActivity"));
					Bundle bundle = new Bundle();
					bundle.putByte("FROMTYPE", (byte) 1);//1:专家提现操作
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					ToastUtil.show(getActivity(), "提现：ClassNotFoundException");
				}
			} else if (i == R.id.iv_fr_mine_recharge_next) {
				// 充值
				try {
					Intent intent = new Intent(getActivity(), Class.forName("com.sylevo.cp365.ui.activity.RechargeActivity"));
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					ToastUtil.show(getActivity(), "充值：ClassNotFoundException");
				}
			} else if (i == R.id.iv_fr_mine_problem_next) {
				// 常见问题
				Intent intent = new Intent(getActivity(), BannerH5Activity.class);
				intent.putExtra("titleNmae", "常见问题");
				intent.putExtra("linkUrl", "http://www.expert-help.example/xieyi/zjtjcjwt.shtml");
				startActivity(intent);

			} else if(i == R.id.mine_roll_bought_layout){
				//已购投注点
			} else if(i == R.id.fr_mine_apply_365){
				// 申请专家
			} else if(i == R.id.fr_mine_have_buy_365){
				// 已购方案
			} else if(i == R.id.fr_mine_attention_365){
				// 我的关注
			} else if(i == R.id.fr_mine_problem_365){
				// Stays null if the class cannot be found. Unlike the other branches, nothing is
				// shown to the user and the tap is silently ignored.
				Intent transIntent = null;
				try {
					transIntent = new Intent(getActivity(), Class.forName("com.sylevo.caibo.activity.ExpertTransActivity"));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				if(transIntent!=null)
					getActivity().startActivity(transIntent);
			}
		} else {
			// Reached for every row when no user is stored, including rows whose branches above
			// are empty.
			UserInfoHelper.login(getActivity());
		}
	}

	/**
	 * 审核
	 */
	private void isApply() {
		// A user who has passed real-name verification is sent to the expert verification screen,
		// found by name; others go to ApplyForSpecialist. Only the second path stores its Intent
		// in the shared intent field.
		if (AuthUtils.isRealNameVerified(getActivity())) {
			try {
				Intent intent = new Intent(getActivity(), Class.forName("com.sylevo.caibo.activity.TrueNameCheckForExpert"));
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				ToastUtil.show(getActivity(), "实名认证：ClassNotFoundException");
			}
		} else {
			intent = new Intent(getActivity(), ApplyForSpecialist.class);
			startActivity(intent);
		}
	}

	@Override
	public void onUserInfochanged() {
		Logger.debug("onUserInfoChanged 已回调 ");
		showTheView();
		initData();
		if (UserInfoHelper.getUserInfo(getActivity()) != null && ("001".equals(UserInfoHelper.getUserInfo(activity).getExpertCodeArray()) || "002".equals(UserInfoHelper.getUserInfo(activity).getExpertCodeArray()))) {
			requestReleaseIssue();
		}
	}


	@Override
	public void onStart() {
		// Publish counts are requested each time the fragment starts, but only for users whose
		// expert code is "001" or "002".
		super.onStart();
		if (UserInfoHelper.getUserInfo(getActivity()) != null && ("001".equals(UserInfoHelper.getUserInfo(activity).getExpertCodeArray()) || "002".equals(UserInfoHelper.getUserInfo(activity).getExpertCodeArray()))) {
			requestReleaseIssue();
		}
	}

	/**
	 * Only the "002" branch of checkPublishInfo writes these; for other users they keep false and
	 * "001".
	 */
	private boolean canRelease = false;
	private String canReleaseCode = "001";


	@Override
	public void onResume() {
		super.onResume();
		// Refreshes both user references from storage on every resume. Base info is requested only
		// when the experts name is non-empty.
		mUserInfo = userInfo = UserInfoHelper.getUserInfo(getActivity());
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getExpertsname())) {
			requestExpertBaseInfo(UserInfoHelper.getUserInfo(getActivity()).getExpertsname());
		}
	}
	private void requestExpertBaseInfo(String name) {
		Map<String, Object> maps = new HashMap<>();
		maps.put("expertsName", name);
		// Any answer whose result code is not "9999" replaces the "user_info" cache entry with the
		// returned user. Failures are ignored and leave the cache unchanged.
		mApiUtils.postRequest("expertService,getExpertBaseInfo", maps, new ApiCallback<UserBaseInfo>() {

			@Override
			public void onSuccess(UserBaseInfo model) {
				if (null != model && !model.getResultCode().equals("9999")) {
					UserBaseInfo.UserInfo baseInfo = model.getResult();
					mACache.put("user_info", baseInfo);
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}
	private void requestReleaseIssue(){
		Map<String, Object> maps = new HashMap<>();
		// Sends the stored user's experts name and expert code; callers check first that a user
		// exists.
		maps.put("expertsName", UserInfoHelper.getUserInfo(activity).getExpertsname());
		maps.put("expertsClassCode", UserInfoHelper.getUserInfo(activity).getExpertCodeArray());
		mApiUtils.postRequest("expertService,checkPublishInfo", maps, new ApiCallback<IsReleaseSchemeInfo>() {

			@Override
			public void onSuccess(IsReleaseSchemeInfo model) {
				// Only result code "0000" is handled; any other code, or a failed request, leaves
				// the counters and cache unchanged.
				if ("0000".equals(model.getResultCode())) {
					IsReleaseSchemeInfo.IsReleaseInfo releaseIssueInfo= model.getResult();
					sToday_publishNum = releaseIssueInfo.getToday_PublishNum();
					// Swaps in the newest stored user when one exists, so this response is applied
					// to current data, not the user seen when the request was sent.
					UserBaseInfo.UserInfo latest = UserInfoHelper.getUserInfo(activity);
					if (latest != null) {
						mUserInfo = userInfo = latest;
					}
					// Today's count is written onto the user here and saved to "user_info" further
					// down, so the cached user carries it.
					mUserInfo.setToday_release_num(sToday_publishNum);
					// For "001" experts with source "1", each of the four counts is parsed from
					// its string; an empty field becomes 0. For example, "3" gives 3.
					if ("001".equals(userInfo.getExpertCodeArray()) && "1".equals(userInfo.getSource())) {
						if (TextUtils.isEmpty(releaseIssueInfo.getToday_PublishNum_JcSingle())) {
							releaseBettingNum = 0;
						} else {
							releaseBettingNum = Integer.valueOf(releaseIssueInfo.getToday_PublishNum_JcSingle());
						}
						if (TextUtils.isEmpty(releaseIssueInfo.getToday_PublishNum_Asian())) {
							releaseAsiaNum = 0;
						} else {
							releaseAsiaNum = Integer.valueOf(releaseIssueInfo.getToday_PublishNum_Asian());
						}

						if (TextUtils.isEmpty(releaseIssueInfo.getToday_PublishNum_SdJcSingle())) {
							releaseBettingNumGod = 0;
						} else {
							releaseBettingNumGod = Integer.valueOf(releaseIssueInfo.getToday_PublishNum_SdJcSingle());
						}
						if (TextUtils.isEmpty(releaseIssueInfo.getToday_PublishNum_SdAsian())) {
							releaseAsiaNumGod = 0;
						} else {
							releaseAsiaNumGod = Integer.valueOf(releaseIssueInfo.getToday_PublishNum_SdAsian());
						}
					}
					// Saved for every "0000" answer, whatever the expert code.
					mACache.put("user_info", mUserInfo);

					// The four flags are checked in a fixed order, and the first one equal to "0"
					// sets canReleaseCode and clears canRelease. For example, SHUANGSEQIU "1" and
					// DALETOU "0" give "113" and false. If none is "0", canRelease becomes true
					// and canReleaseCode keeps its last value.
					if ("002".equals(userInfo.getExpertCodeArray())) {
						if ("0".equals(releaseIssueInfo.getPublish_SHUANGSEQIU())) {
							canReleaseCode = "001";
							canRelease = false;
						} else if ("0".equals(releaseIssueInfo.getPublish_DALETOU())) {
							canReleaseCode = "113";
							canRelease = false;
						} else if ("0".equals(releaseIssueInfo.getPublish_SanD())) {
							canReleaseCode = "002";
							canRelease = false;
						} else if ("0".equals(releaseIssueInfo.getPublish_PaiLieSan())) {
							canReleaseCode = "108";
							canRelease = false;
						} else {
							canRelease = true;
						}
					}
				}
			}

			@Override
			public void onFailed() {

			}
		});

	}

	/**
	 * Must be set by the host before a result with code 1000 arrives, since onActivityResult
	 * checks a child of this group.
	 */
	public void setRgro_act_index_tab(RadioGroup rgro_act_index_tab) {
		this.rgro_act_index_tab = rgro_act_index_tab;
	}

	/**
	 * 从选择玩法回调数据
	 *
	 * @param requestCode request回去code
	 * @param resultCode  response回调code
	 * @param data        数据data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1000 is handled. group1 chooses the radio child to check, and group2
		// chooses the event: 0 "selectBetting", 1 "selectAsia", 2 "selectNumber", other values
		// none. Missing extras read as 0, so the first tab is checked and "selectBetting" is
		// posted.
		if (resultCode == 1000) {
			int group1 = data.getIntExtra("group1", 0);
			int group2 = data.getIntExtra("group2", 0);
			((RadioButton) rgro_act_index_tab.getChildAt(group1)).setChecked(true);
			if (group2 == 0) {
				org.greenrobot.eventbus.EventBus.getDefault().post("selectBetting");
			} else if (1 == group2) {
				org.greenrobot.eventbus.EventBus.getDefault().post("selectAsia");
			} else if (2 == group2) {
				org.greenrobot.eventbus.EventBus.getDefault().post("selectNumber");
			}
		}
	}

	/**
	 * The title back icon closes the whole host activity, not only this fragment.
	 */
	private void addTitleButton(View view) {
		ImageView back = (ImageView) view.findViewById(R.id.title_return_iv);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

}
