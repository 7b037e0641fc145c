/*
 * Shows a confirmation screen for a PK bet, listing each chosen match with its picked outcomes and
 * the bet count and cost at two per bet. The matches, issue key, count and bet content come from
 * the extras written by createIntent. On creation it asks for the user's jifen balance, and the
 * task 1601 reply fills the balance view and the rule text used by the low-points dialog. Confirm
 * checks authentication and mobile binding, a 512-bet cap and the balance, then sends the bet
 * through RequestSender. The callback handler either finishes with RESULT_OK or shows the server's
 * error text.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.tracker.EventTracker;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.protocol.data.JifenInfo;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.ImgAndText;
import com.sylevo.caibo.db.PKMatchInfo;
import com.sylevo.caibo.service.RequestSender;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;

import java.util.ArrayList;

public class PKBetConfirmActivity extends NeedIdentityActivity implements View.OnClickListener{
	
	Button confirmButton;	
	public ArrayList<PKMatchInfo> matches;	
	String issueKey;
	String betContent;
	MatchAdapter adapter;
	
	TextView moneyView;
	TextView countView;
	TextView jifenView;
	
	int betCount;
	
	ArrayList<ImgAndText> imgTexts = new ArrayList<ImgAndText>();
	String playRulesLabel = "玩法说明";
	String activityRulesLabel = "活动说明";
	
	AlarmDialog infoDialog;
	AlarmDialog jifenDialog;

	int betAmount = 0;
	int extraCount= 0;
	
	private void readArguments(Bundle arguments) 
	{
		// The keys here must match those written by createIntent; the cast is unchecked, and the
		// list is shared with the adapter and the bet-code builder.
		matches = (ArrayList<PKMatchInfo>)arguments.getSerializable("pkgameinfo");
		issueKey = arguments.getString("issuekey");
		betCount = arguments.getInt("betcount");
		betContent = arguments.getString("betcontent");
	}
	
	int myJifen= 0;
	String jifenRuleText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		readArguments(getIntent().getExtras());
		
		initTitleBar();
		setContentView(R.layout.pkbetconfirmlayout);
		
		listView = (ListView)findViewById(R.id.pkbattle_pkbetconfirm_listview);
		moneyView = (TextView)findViewById(R.id.pk_confirm_money);
		countView = (TextView)findViewById(R.id.pk_confirm_count);
		jifenView = (TextView)findViewById(R.id.pk_confirm_myjifen);
		
		confirmButton = (Button)findViewById(R.id.shuzicaiconfirm_btn_touzhu);
		confirmButton.setOnClickListener(this);

		adapter = new MatchAdapter();
		listView.setAdapter(adapter);

		countView.setText("" + betCount);
		// The cost is two per bet, so a count of 3 shows 6.
		moneyView.setText("" + betCount * 2);

		// onRequestResult reads a JifenInfo under task 1601 to set myJifen, which stays 0 until
		// then.
		requestSender.send(getListenerHandler(), 
				ZhuihaoRequestFactory.queryJifen(getUserName(), CaiboApp.getInstance().getSavedPassword(), getLoginUserId()));
		// Both onRequestResult overloads call dismissDialogs, which clears this progress whether
		// the reply succeeds or fails.
		showProgress(activityContext, null);
	}

	/**
	 * Builds the launch intent with the same four keys that readArguments reads back in onCreate.
	 */
	public static Intent createIntent(Context context, 
			ArrayList<PKMatchInfo> info, String issueKey, int count, String code){
		Intent intent = new Intent(context, PKBetConfirmActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("pkgameinfo", info);
		bundle.putString("issuekey", issueKey);
		bundle.putInt("betcount", count);
		bundle.putString("betcontent", code);

		intent.putExtras(bundle);
		return intent;
	}
	
	class MatchViewHolder
	{
		TextView leagueView;
		TextView hostView;
		TextView guestView;
		TextView contentView;
	}
	
	private class MatchAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return matches.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return matches.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// The holder is stored as the row's tag, so recycled rows skip the findViewById
			// lookups.
			MatchViewHolder vh;
			if (convertView == null)
			{
				vh = new MatchViewHolder();
				convertView = inflater.inflate(R.layout.control_oldpk_confirm_listitem, null);
				vh.leagueView = (TextView)convertView.findViewById(R.id.pk_confirm_leaguename);
				vh.hostView = (TextView)convertView.findViewById(R.id.pk_confirm_hostname);
				vh.guestView = (TextView)convertView.findViewById(R.id.pk_confirm_guestname);
				vh.contentView = (TextView)convertView.findViewById(R.id.pk_confirm_touzhucontent);
				
				convertView.setTag(vh);
			}
			else
			{
				vh = (MatchViewHolder)convertView.getTag();
			}
			
			PKMatchInfo info = matches.get(position);
			vh.leagueView.setText(info.mLeagueName);
			String[] dateTime = info.mGameStartDate.split(" ");
			String date = dateTime[0].substring(dateTime[0].indexOf("-") + 1);
			String time = dateTime[1].substring(0, dateTime[1].lastIndexOf(":"));

			vh.guestView.setText(info.mGuestName);
			vh.hostView.setText(info.mHostName);
			// The outcome text comes from buildResultText, for example "胜,负" when win and lose are
			// both selected.
			vh.contentView.setText(buildResultText(matches.get(position)).toString());

			return convertView;
		}
	};
	
	ListView listView;

	/**
	 * Appends a label and a comma for each selected outcome and then cuts the last character, so
	 * at least one outcome must be selected; win plus draw gives "胜,平".
	 */
	private String buildResultText(PKMatchInfo info)
	{
		StringBuffer sb = new StringBuffer();
		if (info.winbtn1.selected)
		{
			sb.append("胜,");
		}
		if (info.drawbtn1.selected)
		{
			sb.append("平,");
		}
		if (info.losebtn1.selected)
		{
			sb.append("负,");
		}

		return sb.substring(0, sb.length() - 1);
	}
	
	private void checkAndSubmit(byte ctype)
	{
		// authType is stored before branching, so the identity or password flow can read which
		// action started it.
		authType = ctype;
		String idno = getLoginType();
		// A login type of "0" goes to checkIdentityState; any other value goes straight to
		// verifyPassword.
		if (idno.equals("0"))
		{
			checkIdentityState(ctype, (byte)2);
		}
		else
		{
			verifyPassword("", "1");
		}
	}

	// Opens the page that matches the given rules label
	private void openRuleInfo(String label)
	{
		if (label.equals(playRulesLabel))
		{
			startActivity(new Intent(this, PkPlayInfoActivity.class));
		}
		else if (label.equals(activityRulesLabel))
		{
			Intent intent = new Intent();
			intent.setClass(this, ShowPKInfoActivity.class);
			intent.putExtra("showbtn", false);
			startActivity(intent);
		}
	}

	private void initTitleBar()
	{
		setTitle(R.string.pkbet);
		setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
	}
	
	public AlarmDialog getInfoDialog()
	{
		// Built once and reused; the OK button (op 0) logs an event and starts the identity flow
		// with type 51.
		if (infoDialog == null)
		{
			infoDialog = new AlarmDialog(activityContext, 1, new DialogCallback(){
	
				@Override
				public boolean onButtonClick(int op,Object ... mgs) {
					if (0 == op)
					{
						EventTracker.onEvent(activityContext, "event_cccpksai_wanshanxinxibtn");
						checkAndSubmit((byte) 51);
					}
					return true;
				}
				
			}, "真遗憾","您还没有完善个人信息");
			
			infoDialog.setCancelText("取消");
			infoDialog.setOkText("完善信息");
		}
		return infoDialog;
	}
	
	public AlarmDialog showGestureLockTip()
	{
		// Built lazily; the OK button opens the rule page with jifenRuleText as it stands at click
		// time, so a later balance reply is still used.
		if( null == jifenDialog ) {
			jifenDialog = new AlarmDialog(activityContext, 1, new DialogCallback(){
	
				@Override
				public boolean onButtonClick(int op,Object ... mgs) {
					if( 0 == op ) {
						Intent intent = ShuoMing_Jifen.createRuleIntent(activityContext, jifenRuleText);
						startActivity(intent);
					}
					return true;
				}
				
			}, "提示", "您的积分不足");
			
			jifenDialog.setCancelText("取消");
			jifenDialog.setOkText("什么是积分？");
		}
		
		return jifenDialog;
	}

	@Override
	public void onRequestResult(int taskId, Message result)
	{
		super.onRequestResult(taskId, result);
		dismissDialogs();
		switch( taskId ) {
		// Task 1601 carries the JifenInfo balance; other task ids change nothing here beyond the
		// base handling.
		case 1601:
			JifenInfo info = (JifenInfo) result.obj;
			myJifen = info.jifen;
			jifenRuleText = info.ruleText;
			jifenView.setText("" + myJifen);
			break;
		}
	}
	
	@Override
	public void onRequestResult(int taskId, Message result, boolean netError)
	{
		dismissDialogs();
	}
	
	@Override
	public void onSpecialMessage(int taskId, Message result)
	{
	}
	
	@Override
	public void onClick(View v)
	{
		// The right title button opens the same activity-rules page, with showbtn false, as
		// openRuleInfo does.
		if (v.equals(getRightButton()))
		{
			Intent data = new Intent();
			data.putExtra("showbtn", false);
			data.setClass(this, ShowPKInfoActivity.class);
			startActivity(data);
		}
		else if (v.equals(confirmButton))
		{
			// The count is copied into betAmount so the request below sends the count and money
			// taken at tap time.
			betAmount = betCount;
			// A user who is not authenticated or has no bound mobile gets the incomplete-info
			// dialog instead.
			if( isAuthenticated() && isMobileBound() ) {
				// 注单大于512
				if( betAmount > 512 ) {
					new AlarmDialog(this, 2, new DialogCallback() {
						@Override
						public boolean onButtonClick(int id, Object... obj) {
							return true;
						}
					}, "提示", getString(R.string.pkbet_betmore_noti)).show();
				}
				else {
					// Each bet costs two points, so 40 bets need 80; with 79 points the low-points
					// dialog is shown. A tap before the balance reply arrives also lands here,
					// since myJifen is still 0.
					if( betCount * 2 > myJifen ) {
						showGestureLockTip().show();
					}
					else {
						EventTracker.onEvent(activityContext, "event_cccPKsai_touzhu");

						String userid = CaiboApp.getInstance().getCurrentAccount().userId;
						String betMoney = String.valueOf(betAmount * 2);
						String betCode = buildBetCode(); 
						// The count and money go as strings; the reply is handled by the callback
						// field below.
						RequestSender.getInstance().sendTextQuintAlt(callback, 
								issueKey, userid, betCode, 
								String.valueOf(betAmount), betMoney);
						
						showProgress(activityContext, null);
					}
				}
			}
			else {
				getInfoDialog().show();
			}
		}
	}
	
	/**
	 * For each match, appends 3 for win, 1 for draw and 0 for lose, joined by "*", then cuts the
	 * last "*". For example, win plus draw on one match and lose on the next gives "31*0".
	 */
	public String buildBetCode()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < matches.size(); ++i)
		{
			PKMatchInfo info = matches.get(i);
			if (info.winbtn1.selected)
			{
				sb.append("3");
			}
			if (info.drawbtn1.selected)
			{
				sb.append("1");
			}
			if (info.losebtn1.selected)
			{
				sb.append("0");
			}
			sb.append("*");
		}
		return sb.substring(0, sb.length() - 1);
	}
	
	ResultHandler callback = new ResultHandler(){
		@Override
		public void onResponse(int action, int result, int extra, Object obj)
		{
			super.onResponse(action, result, extra, obj);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			// msg.what is read as a status and must be 0, while arg1 carries the action code that
			// picks the branch below.
			int obj = msg.what;
			int what = msg.arg1;
			dismissDialogs();
			
			if (obj != 0)
				return;
			if (msg.obj == null)
				return;
			
			if (what == 378)
			{
				// Matches from a 378 reply are appended to the current list, not replacing it, and
				// the list view is refreshed.
				PKMatchInfo[] info = (PKMatchInfo[])msg.obj;
				for (int i = 0; i < info.length; ++i)
				{
					matches.add(info[i]);
				}
				adapter.notifyDataSetChanged();
			}
			else if (what == 379)
			{
				// For 379, arg2 is the bet status: 0 means success, 1 shows obj as the error
				// message, and any other value does nothing.
				int status = msg.arg2;
				String errorinfo = (String)msg.obj;
				// 下注成功
				if (status == 0)
				{
					// The result intent has no extras; the caller only learns that RESULT_OK was
					// set.
					Intent intent = new Intent(PKBetConfirmActivity.this, PKBetConfirmActivity.class);
					setResult(RESULT_OK, intent);
					
					showToast("投注成功");
					EventTracker.onEvent(activityContext, "event_cccpksai_touzhuchenggong");
					finish();
				}
				else if (status == 1)
				{
					new AlarmDialog(PKBetConfirmActivity.this, 2, new DialogCallback()
					{
						@Override
						public boolean onButtonClick(int id, Object... obj)
						{
							return true;
						}
					}, "提示", errorinfo).show();
				}
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The list is cleared and dropped after super.onDestroy, so the adapter must not be used
		// after this point.
		if (matches != null)
		{
			matches.clear();
			matches = null;
		}
	}
}
