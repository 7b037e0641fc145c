/*
 * Builds the main screen: five tab fragments are created and handed, with the radio group, to a
 * TabFragmentController, and login values passed in the intent are stored under "user_info" in
 * ACache. When a user id is present, an expert-info request then replaces that entry. The request
 * callback, onResume and the result for request code 51 each tell the Mine and Expert fragments to
 * refresh, through listeners captured in onAttachFragment. The cache field is shared with the
 * request callback, which checks it for null because onDestroy clears it.
 */
package com.pridavio.expert.recommend.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.base.BaseActivity;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.fragment.CompetitionThreeFragment;
import com.pridavio.expert.recommend.app.fragment.ExpertFragment;
import com.pridavio.expert.recommend.app.fragment.MineFragment;
import com.pridavio.expert.recommend.app.fragment.RankingThreeFragment;
import com.pridavio.expert.recommend.app.fragment.SuperiorThreeFragment;
import com.pridavio.expert.recommend.app.helper.TabFragmentController;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.listener.UserInfoChangeListener;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.pridavio.expert.recommend.app.model.UserBaseInfo.UserInfo;

import org.afinal.simplecache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the five main tabs. It writes "user_info" into the shared ACache and removes it again
 * in onDestroy, so that entry lasts only as long as this activity.
 */
public class IndexActivity extends BaseActivity {

	private ArrayList<Fragment> fragments;
	private RadioGroup tabGroup;
	/**
	 * Filled only from the intent extras in initViews; iconUrl and nickName are reused when the
	 * expert lookup answers with result code 9999.
	 */
	private String userId = null;
	private String iconUrl = null;
	private String nickName = null;
	private UserInfoChangeListener mineListener;
	private UserInfoChangeListener expertListener;
	/**
	 * Last user read through UserInfoHelper; onResume fetches and notifies only while this is
	 * null, so once set by either path onResume stays quiet.
	 */
	private UserInfo userInfo;

	public static Intent createIntent(Context context) {
		return new Intent(context, IndexActivity.class);
	}

	/**
	 * Puts the login values under the keys USERID, ICONURL and NICKNAME, which initViews reads
	 * back.
	 */
	public static Intent createUserIntent(Context context, String userId,
			String iconUrl, String nickName) {
		Intent intent = new Intent(context, IndexActivity.class);
		Bundle args = new Bundle();
		args.putString("USERID", userId);
		args.putString("ICONURL", iconUrl);
		args.putString("NICKNAME", nickName);
		intent.putExtras(args);
		return intent;
	}

	/**
	 * Posts the expert name, replaces the cached user with the reply, then rereads it through
	 * UserInfoHelper and notifies both fragment listeners if a user comes back.
	 */
	private void loadExpertInfo(final String expertName) {
		Map<String, Object> params = new HashMap<>();
		params.put("expertsName", expertName);
		httpHelper.postRequest("expertService,getExpertBaseInfo",
				params, new ApiCallback<UserBaseInfo>() {
					@Override
					public void onSuccess(UserBaseInfo data) {
						// onDestroy sets cache to null, so a reply that arrives after the activity
						// is gone is dropped here instead of writing an entry that would outlive
						// it.
						if (isFinishing() || cache == null || data == null) {
							return;
						}

						// For code 9999 a UserInfo is rebuilt from the intent values with expert
						// code "-1" and an empty source; any other code stores data.getResult() as
						// it is.
						if (data.getResultCode().equals("9999")) {
							UserInfo userInfo = new UserInfo(expertName,
									nickName, iconUrl);
							userInfo.setExpertCodeArray("-1");
							userInfo.setSource("");
							cache.put("user_info", userInfo);
						} else {
							cache.put("user_info", data.getResult());
						}
						// Assigning the field here means a later onResume will not fetch and
						// notify a second time.
						userInfo = UserInfoHelper.getUserInfo(IndexActivity.this);
						if (userInfo != null) {
							if (mineListener != null) {
								mineListener.onUserInfochanged();
							}
							if (expertListener != null) {
								expertListener.onUserInfochanged();
							}
						}
					}

					@Override
					public void onFailed() {
					}
				});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_index;
	}

	@Override
	protected void initViews() {
		// The cache is obtained before the intent data is stored, because loadExpertInfo, its
		// callback and onDestroy all use this field.
		cache = ACache.get(getApplicationContext());
		tabGroup = (RadioGroup) findViewById(R.id.rgro_act_index_tab);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			userId = bundle.getString("USERID");
			iconUrl = bundle.getString("ICONURL");
			nickName = bundle.getString("NICKNAME");
			UserInfo userInfo = new UserInfo(userId, nickName, iconUrl);
			// Stored at once so fragments can read a basic user before the expert request returns;
			// the request then overwrites it.
			cache.put("user_info", userInfo);
			if (!TextUtils.isEmpty(userId)) {
				loadExpertInfo(userId);
			}
		}

	}

	private void initFragments() {
		ExpertFragment expertFragment = new ExpertFragment();
		SuperiorThreeFragment superiorFragment = new SuperiorThreeFragment();
		RankingThreeFragment rankingFragment = new RankingThreeFragment();
		CompetitionThreeFragment mScoresFragment = new CompetitionThreeFragment();
		MineFragment mineFragment = MineFragment.newInstance();
		// MineFragment is given the same radio group that the controller drives.
		mineFragment.setRgro_act_index_tab(tabGroup);
		
		fragments = new ArrayList<Fragment>();
		fragments.add(expertFragment);
		fragments.add(superiorFragment);
		fragments.add(rankingFragment);
		fragments.add(mScoresFragment);
		fragments.add(mineFragment);
		
		new TabFragmentController(fragments,
				R.id.fl_content, getSupportFragmentManager(), tabGroup);
	}

	@Override
	protected void initData() {
		initFragments();
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 51 with RESULT_OK is handled; the list passed on holds only those
		// listener fragments already attached.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 51:
				ArrayList<UserInfoChangeListener> listeners = new ArrayList<>();
				if (mineListener != null) {
					listeners.add(mineListener);
				}
				if (expertListener != null) {
					listeners.add(expertListener);
				}
				UserInfoHelper.saveUserInfo(this, data, listeners);
				break;
			}
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// The casts assume these fragment types implement UserInfoChangeListener; the references
		// kept here are what the request callback, onResume and onActivityResult notify.
		if (fragment instanceof MineFragment) {
			mineListener = (UserInfoChangeListener) fragment;
		}
		if (fragment instanceof ExpertFragment) {
			expertListener = (UserInfoChangeListener) fragment;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the entry and nulling the field tie the cached user to this activity's lifetime
		// and make any late request callback return early.
		if (cache != null) {
			cache.remove("user_info");
			cache = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume but reads the cache only until a user is found, then notifies the
		// fragments that have attached so far.
		if (userInfo == null) {
			userInfo = UserInfoHelper.getUserInfo(this);
			if (userInfo != null) {
				if (mineListener != null) {
					mineListener.onUserInfochanged();
				}
				if (expertListener != null) {
					expertListener.onUserInfochanged();
				}
			}
		}
	}
}
