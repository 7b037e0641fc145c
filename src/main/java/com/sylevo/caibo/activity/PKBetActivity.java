/*
 * Lets the user pick win, draw or lose outcomes on a list of matches fetched for an issue key,
 * then hands the picks to a confirmation screen. onCreate binds the views, attaches
 * MatchListAdapter to the still-empty matches list and sends the list request. resultHandler
 * appends the returned matches and refreshes the adapter. Each tap on an outcome button flips a
 * flag on the shared PKMatchInfo, recolours that row and calls updateTotals, which stores the pick
 * and combination counts that the confirm click then checks.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.ImgAndText;
import com.sylevo.caibo.db.PKMatchInfo;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.PopupItemListener;
import com.zentarex.widget.TitlePopupMenu;

import java.util.ArrayList;
import java.util.Locale;

public class PKBetActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	MatchListAdapter adapter;
	/**
	 * Shared by the adapter, updateTotals, the click handlers and resultHandler; onDestroy sets it
	 * to null, which is why getSelectedMatches and the handler test for null.
	 */
	public ArrayList<PKMatchInfo> matches;

	ImageButton clearButton;
	Button confirmButton;
	TextView bonusView;
	TextView selectedCountView;
	TextView unitLabel;
	/**
	 * Read from the "issuekey" intent extra in onCreate; used for the list request and passed on
	 * to PKBetConfirmActivity.
	 */
	String issueKey;

	TitlePopupMenu popupMenu;
	ArrayList<ImgAndText> menuItems = new ArrayList<ImgAndText>();
	/**
	 * These labels also serve as keys: onMenuItemSelected compares the clicked label against them,
	 * so changing one changes both the menu text and the match.
	 */
	String playInfoTitle = "玩法说明";
	String activityInfoTitle = "活动说明";

	/**
	 * Written only by updateTotals; selectedMatchCount gates the confirm click and maxReturn holds
	 * the last combination count.
	 */
	int maxReturn = 0, selectedMatchCount = 0;

	private void setupTitleBar() {
		setTitle(R.string.pkbet);
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
		setRightButton((byte) 1, R.drawable.actionmenu_more_bg, (View.OnClickListener) null);
		setupMenuItems();
	}

	private void setupMenuItems() {
		menuItems.clear();
		menuItems
				.add(new ImgAndText(R.drawable.icon_playwayinfos, playInfoTitle));
		menuItems.add(new ImgAndText(R.drawable.pkold_poplist_activity,
				activityInfoTitle));
		setupPopupMenu();
	}

	private void setupPopupMenu() {
		// Converts 150 density-independent pixels to pixels, e.g. 300 px at density 2.0.
		int width = (int) (150.f * metrics.density);
		popupMenu = new TitlePopupMenu(this, menuItems, width,
				new PopupItemListener() {
					@Override
					public void onItemClick(Object... items) {
						String label = (String) items[0];
						onMenuItemSelected(label);
					}
				});
		// Replaces the null listener set in setupTitleBar, so the right title button opens this
		// popup.
		getRightButton().setOnClickListener(popupMenu.showListener);
	}

	private void refreshRowColors(MatchItemHolder holder, PKMatchInfo item) {
		refreshRowColorsWithFlag(holder, item, true);
	}

	/**
	 * Colours come from the item's winbtn, drawbtn and losebtn booleans; the host name follows the
	 * win flag and the guest name follows the lose flag.
	 */
	private void refreshRowColorsWithFlag(MatchItemHolder holder,
			PKMatchInfo item, boolean flag) {
		holder.winOddsText
				.setTextColor(item.winbtn ? getColorValue(R.color.white)
						: getColorValue(R.color.pkgame_black));
		holder.drawOddsText
				.setTextColor(item.drawbtn ? getColorValue(R.color.white)
						: getColorValue(R.color.pkgame_black));
		holder.loseOddsText
				.setTextColor(item.losebtn ? getColorValue(R.color.white)
						: getColorValue(R.color.pkgame_black));

		holder.hostText
				.setTextColor(item.winbtn ? getColorValue(R.color.white)
						: getColorValue(R.color.pkgame_black));
		holder.guestText
				.setTextColor(item.losebtn ? getColorValue(R.color.white)
						: getColorValue(R.color.pkgame_black));

		holder.timeText.setTextColor(getColorValue(R.color.pkgame_black));
	}

	private void onMenuItemSelected(String title) {
		if (title.equals(playInfoTitle)) {
			startActivity(new Intent(PKBetActivity.this, PkPlayInfoActivity.class));
		} else if (title.equals(activityInfoTitle)) {
			Intent intent = new Intent();
			intent.setClass(this, ShowPKInfoActivity.class);
			intent.putExtra("showbtn", false);
			startActivity(intent);
		}
	}

	private void setConfirmEnabled(boolean bool) {
		confirmButton.setEnabled(bool);
	}

	/**
	 * Builds one field per match in list order, appending a mark for each selected outcome in win,
	 * draw, lose order, or "*" when none is picked. For example, win only, then win and lose, then
	 * nothing, gives "胜,胜负,*".
	 */
	public String getSelectionCode() {
		StringBuffer selectionCodeBuilder = new StringBuffer();
		for (int i = 0; i < matches.size(); ++i) {
			PKMatchInfo item = matches.get(i);
			if (item.winbtn1.selected) {
				selectionCodeBuilder.append("胜");
			}
			if (item.drawbtn1.selected) {
				selectionCodeBuilder.append("平");
			}
			if (item.losebtn1.selected) {
				selectionCodeBuilder.append("负");
			}
			if (!item.winbtn1.selected && !item.drawbtn1.selected
					&& !item.losebtn1.selected) {
				selectionCodeBuilder.append("*");
			}
			selectionCodeBuilder.append(",");
		}
		// Drops the comma after the last field.
		return selectionCodeBuilder.substring(0,
				selectionCodeBuilder.length() - 1);
	}

	/**
	 * Counts the matches with at least one pick and multiplies the number of picks per match. For
	 * example, fourteen matches with two matches on two picks, one on three and the rest on one
	 * give 2*2*3 = 12.
	 */
	public void updateTotals() {
		int numCombinations = 1, numSelectedMatches = 0, winMoney, numOptions;
		for (int i = 0; i < matches.size(); ++i) {
			PKMatchInfo item = matches.get(i);
			if (item.winbtn1.selected || item.drawbtn1.selected
					|| item.losebtn1.selected)
				numSelectedMatches += 1;

			numOptions = 0;
			if (item.winbtn1.selected) {
				numOptions += 1;
			}
			if (item.drawbtn1.selected) {
				numOptions += 1;
			}
			if (item.losebtn1.selected) {
				numOptions += 1;
			}

			// A match with no pick multiplies by zero, so any gap makes the combination count 0.
			numCombinations *= numOptions;
		}

		// Bets only count once all 14 matches have a pick
		boolean isRequirementFullfilled = (numSelectedMatches == 14);
		// Also zeroes the count when every listed match has a pick but fewer than 14 are listed.
		winMoney = numCombinations * (isRequirementFullfilled ? 1 : 0);
		selectedCountView.setText("" + numSelectedMatches);
		bonusView.setText("" + winMoney);

		this.maxReturn = winMoney;
		this.selectedMatchCount = numSelectedMatches;
		// Confirm stays disabled whenever the count is zero.
		setConfirmEnabled(winMoney > 0);
	}

	/**
	 * Returns the matches with at least one selected outcome, in list order; an empty list if the
	 * activity has been destroyed.
	 */
	public ArrayList<PKMatchInfo> getSelectedMatches() {
		ArrayList<PKMatchInfo> selections = new ArrayList<PKMatchInfo>();
		if (matches == null)
			return selections;

		if (matches != null) {
			for (int i = 0; i < matches.size(); ++i) {
				PKMatchInfo item = matches.get(i);
				if (item.winbtn1.selected || item.drawbtn1.selected
						|| item.losebtn1.selected)
					selections.add(item);
			}
		}

		return selections;
	}

	/**
	 * msg.what 0 means success, arg1 identifies the response and arg2 carries a result code.
	 * dismissDialogs runs first so that the progress shown in onCreate closes on every message.
	 */
	ResultHandler resultHandler = new ResultHandler() {

		@Override
		public void onResult(int messageID, int actionID, int resultCode,
				Object responseObject) {
			super.onResult(messageID, actionID, resultCode, responseObject);
		}

		@Override
		public void handleMessage(Message msg) {
			int i = msg.what;
			int messageID = msg.arg1;
			dismissDialogs();
			if (i == 0) {
				if (msg.obj != null) {
					// The list response carries a PKMatchInfo array that is appended to matches.
					// The null check skips it if onDestroy has already run.
					if (messageID == 378 && matches != null) {
						PKMatchInfo[] items = (PKMatchInfo[]) msg.obj;
						for (int num = 0; num < items.length; num++) {
							matches.add(items[num]);
						}
						adapter.notifyDataSetChanged();
					} else if (messageID == 379) {
						int resultCode = msg.arg2;
						String errMsg = (String) msg.obj;
						if (resultCode == 0) {
							Intent intent = new Intent(PKBetActivity.this, PKBetActivity.class);
							setResult(RESULT_OK, intent);
							showToast("投注成功");
							finish();
						} else if (resultCode == 1) {
							new AlarmDialog(PKBetActivity.this, 2, new DialogCallback() {
								@Override
								public boolean onButtonClick(int index,
										Object... params) {
									return true;
								}
							}, "提示", errMsg).show();
						}
					}

				}
			}
		}

	};

	@Override
	public void onRequestResult(int type, Message msg) {
	}

	@Override
	public void onRequestResult(int type, Message msg, boolean tip) {
	}

	/**
	 * Parses the number that updateTotals last wrote into bonusView.
	 */
	public int getBonusAmount() {
		return Integer.parseInt(bonusView.getText().toString());
	}

	@Override
	public void onSpecialMessage(int eventId, Message msg) {
	}

	@Override
	public void onClick(View v) {
		if (v.equals(getRightButton())) {
			Intent i = new Intent();
			i.putExtra("showbtn", false);
			i.setClass(this, ShowPKInfoActivity.class);
			startActivity(i);
		} else if (v.equals(confirmButton)) {
			EventTracker.onEvent(activityContext,
					"event_cccPKsai_xuanhaole");
			// selectedMatchCount comes from the most recent updateTotals, so this needs every pick
			// change to go through that method first.
			if (selectedMatchCount < 14) {
				new AlarmDialog(this, 2, new DialogCallback() {
					@Override
					public boolean onButtonClick(int index,
							Object... params) {
						return true;
					}
				}, "提示", getString(R.string.pkbet_matchless_noti)).show();
			} else {
				// Sends the selected matches, issue key, combination count and selection code
				// together, all taken from the same matches list.
				startActivity(PKBetConfirmActivity.createIntent(activityContext,
						getSelectedMatches(), this.issueKey, getBonusAmount(),
						getSelectionCode()));
			}
		} else if (v.equals(clearButton)) {
			// Clears all three outcome flags on every match, then redraws the rows and recomputes
			// totals, which disables confirm again.
			for (int i = 0; i < matches.size(); i++) {
				matches.get(i).drawbtn1.selected = false;
				matches.get(i).winbtn1.selected = false;
				matches.get(i).losebtn1.selected = false;
			}
			adapter.notifyDataSetChanged();
			updateTotals();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// A missing extra leaves issueKey null, and that null is what the list request receives.
		issueKey = i.getStringExtra("issuekey");
		setupTitleBar();
		setContentView(R.layout.pkbetlayout);
		listView = (ListView) findViewById(R.id.pkbattle_pkbet_listview);
		clearButton = (ImageButton) findViewById(R.id.jclottery_clear);

		selectedCountView = (TextView) findViewById(R.id.jclottery_tv_money);
		unitLabel = (TextView) findViewById(R.id.jclottery_tv_moneylable);
		unitLabel.setText("场");
		bonusView = (TextView) findViewById(R.id.jclottery_tv_zhu);

		confirmButton = (Button) findViewById(R.id.jclottery_selOK);
		findViewById(R.id.jclottery_chuanfa).setVisibility(View.GONE);
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// Must exist before setAdapter, since getCount reads its size.
		matches = new ArrayList<PKMatchInfo>();
		adapter = new MatchListAdapter();
		listView.setAdapter(adapter);

		// The request is asynchronous; the progress dialog stays up until resultHandler calls
		// dismissDialogs.
		RequestSender.getInstance().sendListNamed(resultHandler, this.issueKey);
		showProgress(activityContext, null);
		// Disabled until updateTotals finds a non-zero combination count.
		setConfirmEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the list so a late response or a call to getSelectedMatches finds null rather
		// than stale matches.
		if (matches != null) {
			matches.clear();
			matches = null;
		}
	}

	/**
	 * Reads rows straight from matches, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class MatchListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return matches.size();
		}

		@Override
		public Object getItem(int position) {
			return matches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MatchItemHolder holder;
			// Inflates and caches the row views once per recycled row; later calls reuse the
			// holder stored in the tag.
			if (convertView == null) {
				holder = new MatchItemHolder();
				convertView = inflater.inflate(R.layout.mpkmatch_listitem,
						null);

				holder.leagueText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_leaguename);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_jiezhitime);
				holder.timeText.setTextSize(8);
				holder.hostText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_zhudui);
				holder.guestText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_kedui);

				holder.winButton = (LinearLayout) convertView
						.findViewById(R.id.mpk_winloseitem_btnwin);
				holder.drawButton = (LinearLayout) convertView
						.findViewById(R.id.mpk_winloseitem_btndraw);
				holder.loseButton = (LinearLayout) convertView
						.findViewById(R.id.mpk_winloseitem_btnlose);
				holder.winOddsText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_winsp);
				holder.drawOddsText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_drawsp);
				holder.loseOddsText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_tv_losesp);
				holder.idText = (TextView) convertView
						.findViewById(R.id.mpk_winloseitem_item_tvid);
				holder.drawImage = (ImageView) convertView.findViewById(R.id.mpk_newhelp_first_ping);
				convertView.setTag(holder);
			} else {
				holder = (MatchItemHolder) convertView.getTag();
			}
			// The row's own PKMatchInfo; the click listeners below change it in place.
			final PKMatchInfo info = matches.get(position);
			// Zero-padded to three digits: position 0 shows "001", position 9 shows "010".
			holder.idText.setText(String.format(Locale.US, "%03d", position + 1));
			refreshRowColors(holder, info);
			holder.leagueText.setText(info.mLeagueName);
			// Expects a "yyyy-MM-dd HH:mm:ss" style value and shows "MM-dd HH:mm": the text before
			// the first dash and the last colon-separated part are removed.
			String date = info.mGameStartDate;
			String[] datetargs = date.split(" ");
			String datetext = datetargs[0].substring(datetargs[0].indexOf("-") + 1) + " " + datetargs[1].substring(0, datetargs[1].lastIndexOf(":"));
			holder.timeText.setText(datetext);
			holder.guestText.setText(info.mGuestName);
			holder.hostText.setText(info.mHostName);

			holder.winOddsText.setText(info.mEurWin);
			holder.drawOddsText.setText(info.mEurDraw);
			holder.loseOddsText.setText(info.mEurLost);

			// These colours come from the winbtn1, drawbtn1 and losebtn1 selection state and are
			// set after refreshRowColors, so the selection state is what shows.
			holder.winOddsText.setTextColor(info.winbtn1.selected ? getColorValue(R.color.white)
					: getColorValue(R.color.pkgame_black));

			holder.hostText.setTextColor(info.winbtn1.selected ? getColorValue(R.color.white)
					: getColorValue(R.color.pkgame_black));

			holder.loseOddsText.setTextColor(info.losebtn1.selected ? getColorValue(R.color.white)
					: getColorValue(R.color.pkgame_black));

			holder.guestText.setTextColor(info.losebtn1.selected ? getColorValue(R.color.white)
					: getColorValue(R.color.pkgame_black));

			holder.timeText.setTextColor(getColorValue(R.color.pkgame_black));
			holder.drawOddsText.setTextColor(info.drawbtn1.selected ? getColorValue(R.color.white)
					: getColorValue(R.color.pkgame_black));
			// The pressed background marks a selected outcome and the normal background an
			// unselected one.
			holder.winButton
					.setBackgroundResource(info.winbtn1.selected ? R.drawable.mpk_newhelper_dkpress
							: R.drawable.mpk_newhelper_dknormal);
			holder.drawButton
			.setBackgroundResource(info.drawbtn1.selected ? R.drawable.mpk_newhelper_dkpress
					: R.drawable.mpk_newhelper_dknormal);
			holder.loseButton
			.setBackgroundResource(info.losebtn1.selected ? R.drawable.mpk_newhelper_dkpress
					: R.drawable.mpk_newhelper_dknormal);
			
			holder.drawImage.setImageDrawable(matches.get(position).drawbtn1.selected?getResources().getDrawable(R.drawable.mpk_match_drawimg_press):getResources().getDrawable(R.drawable.mpk_match_drawimg_normal));
			// The listeners change these views directly, so a tap updates its own row without a
			// full adapter refresh.
			final MatchItemHolder capturedHolder = holder;

			// The listeners are set again on each getView, so a recycled row always acts on its
			// current position. Each tap flips the flag, restyles the button, the odds text and
			// the host name, then calls updateTotals.
			holder.winButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					matches.get(position).winbtn1.selected = !matches
							.get(position).winbtn1.selected;
					capturedHolder.winButton
							.setBackgroundResource(matches.get(position).winbtn1.selected ? R.drawable.mpk_newhelper_dkpress
									: R.drawable.mpk_newhelper_dknormal);
					capturedHolder.winOddsText
							.setTextColor(matches.get(position).winbtn1.selected ? getColorValue(R.color.white)
									: getColorValue(R.color.pkgame_black));

					capturedHolder.hostText
							.setTextColor(matches.get(position).winbtn1.selected ? getColorValue(R.color.white)
									: getColorValue(R.color.pkgame_black));

					updateTotals();
				}
			});
			holder.drawButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// info is the same object as matches.get(position), so this flips the stored
					// draw flag; the draw icon is swapped along with the background and odds
					// colour.
					matches.get(position).drawbtn1.selected = !info.drawbtn1.selected;
					capturedHolder.drawButton
							.setBackgroundResource(matches.get(position).drawbtn1.selected ? R.drawable.mpk_newhelper_dkpress
									: R.drawable.mpk_newhelper_dknormal);
					capturedHolder.drawOddsText
							.setTextColor(matches.get(position).drawbtn1.selected ? getColorValue(R.color.white)
									: getColorValue(R.color.pkgame_black));
					capturedHolder.drawImage.setImageDrawable(matches.get(position).drawbtn1.selected?getResources().getDrawable(R.drawable.mpk_match_drawimg_press):getResources().getDrawable(R.drawable.mpk_match_drawimg_normal));
					updateTotals();
				}
			});
			holder.loseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the lose flag and restyles the button, the odds text and the guest
					// name, which follows the lose pick just as the host name follows the win
					// pick.
					matches.get(position).losebtn1.selected = !info.losebtn1.selected;
					capturedHolder.loseButton
							.setBackgroundResource(matches.get(position).losebtn1.selected ? R.drawable.mpk_newhelper_dkpress
									: R.drawable.mpk_newhelper_dknormal);
					capturedHolder.loseOddsText
							.setTextColor(matches.get(position).losebtn1.selected ? getColorValue(R.color.white)
									: getColorValue(R.color.pkgame_black));
					capturedHolder.guestText
					.setTextColor(matches.get(position).losebtn1.selected ? getColorValue(R.color.white)
							: getColorValue(R.color.pkgame_black));
					updateTotals();
				}
			});
			return convertView;
		}
	}
}
