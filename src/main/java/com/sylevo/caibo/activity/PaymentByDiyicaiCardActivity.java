/*
 * Recharges the signed-in account with a card number and password, optionally with a discount
 * code, and shows the account balance. onResume requests account info, submitRecharge sends the
 * recharge, and onRequestResult handles each reply by its what code. The account info reply fills
 * the balance and name. The recharge reply shows a toast, plus the problem and help dialogs on
 * code 1. A discount list reply decides whether the discount button is shown. The discount dialog
 * writes the chosen title into discountCode, which the next submitRecharge sends along, and
 * onSpecialMessage resends the stored request for the account and recharge codes.
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.caibo.R;
import com.sylevo.caibo.adapter.DiscountAdapter;
import com.sylevo.caibo.db.NewAccountSkimInfo;
import com.zentarex.common.net.BaseRequest;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.net.model.DiscountItem;
import com.sylevo.net.request.AccountSkimRequest;
import com.sylevo.net.request.RechargeRequest;
import com.sylevo.net.response.DiscountListData;
import com.sylevo.net.result.RechargeResult;
import com.zentarex.common.AppUtils;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;

import java.util.ArrayList;
import com.umeng.analytics.MobclickAgent;

public class PaymentByDiyicaiCardActivity extends BaseActivity implements View.OnClickListener{
	
	EditText cardIdEdit;
	EditText cardPwdEdit;
	TextView userMoneyText; 
	TextView userNameText;
	
	ImageButton problemButton;
	ImageButton helpButton;
	
	Button submitButton;
	Button closeButton;
	Button continueRechargeButton;
	Button successButton;
	Button discountButton;
	
	double accountBalance;
	double freezeCash;
	String orderUsername;
	
	AlertDialog helpDialog;
	AlertDialog problemDialog;
	
	RelativeLayout phoneLayout;
	RelativeLayout helpLayout;
	
	AlertDialog discountDialog;
	DiscountAdapter  discountAdapter;
	TextView doneText,cancelText;
	ListView discountList;
	/**
	 * Runs refreshUserInfo on the thread that built the activity; the continue-recharge button
	 * posts to it, and the message content is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			refreshUserInfo();
		}
	};
	private String servicePhone="4005550100";
	/**
	 * Whether an item was tapped since the discount dialog last opened; showDiscountDialog resets
	 * it, so pressing done without a tap keeps the earlier discountCode.
	 */
	boolean  discountSelected =false;
	public ArrayList<DiscountItem> discountItems = new ArrayList<DiscountItem>();
	
	/**
	 * Title of the last tapped discount item; it becomes discountCode only when done is pressed.
	 */
	String selectedDiscount="";
	/** The discount confirmed with "done"; it goes with the recharge (null: none). */
	String discountCode=null;
	
	/**
	 * Re-reads the user name, requests account info and shows a progress indicator; the 1423 reply
	 * then fills the balance and name.
	 */
	private void refreshUserInfo() {
		orderUsername = this.getUserName(); 	
    	RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getAccountInfoRequest(CaiboApp.getInstance().getClientId(), CaiboApp.getSessionId(), orderUsername));
    	showProgress(this, null);
	}
	
	private void initViews(){
	    setTitleText("彩金卡充值");
	    setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
	    setRightText("首页",this);
	    // Clearing the right title button's background leaves only its text.
	    layout.rightButton.setBackgroundDrawable(null);
	
		cardIdEdit = (EditText)findViewById(R.id.payment_diyiciacard_edit_cradid);
		cardPwdEdit = (EditText)findViewById(R.id.payment_diyiciacard_edit_cradpwd);
		userMoneyText = (TextView)findViewById(R.id.recharge_usermoney);
		userNameText =  (TextView)findViewById(R.id.recharge_username);
		
		submitButton = (Button)findViewById(R.id.tijiao_btn);
		helpButton = (ImageButton)findViewById(R.id.shuoming_imgbtn);
		helpLayout=(RelativeLayout)findViewById(R.id.shuoming_imgbtn_rl);

		submitButton.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		
		discountButton=(Button)findViewById(R.id.yhm_btn);
		discountButton.setOnClickListener(this);
	}
	private void showServicePhoneDialog() {
		final String items[] = { "400-555-0100", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
		builder.setTitle("是否要拨打客服电话：");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override 
			public void onClick(DialogInterface dialog, int item) {
				// Only the first item places a call; the second item just closes the dialog.
				if (item == 0) {
                   Intent callIntent=new Intent();
                   callIntent.setAction(Intent.ACTION_CALL);
                   callIntent.setData(Uri.parse("tel:"+servicePhone));
                   // ACTION_CALL needs the call permission; when it is refused, a
                   // SecurityException is thrown and the number is opened with ACTION_DIAL
                   // instead, which shows it in the dialer without placing the call.
                   try {
                       startActivity(callIntent);
                   } catch (SecurityException e) {
                       startActivity(new Intent(Intent.ACTION_DIAL, callIntent.getData()));
                   }
				} 
				dialog.dismiss();
			}
		});
		builder.show();
	}
	/**
	 * True only for a non-null, non-empty string; whitespace counts as content.
	 */
	private Boolean isNotEmpty(String value){
		if(value!=null&&!value.equals(""))
			return true;
		else
			return false;
	}
	
	
	public static Intent getStartIntent(Context context) {
		return new Intent(context,  PaymentByDiyicaiCardActivity.class);
	}
	
	public void submitRecharge(){
		String cardid = cardIdEdit.getText().toString();
		String cardpwd = cardPwdEdit.getText().toString();
	    // Both fields must be filled, the card number must have at least 13 characters, and the
	    // password must have exactly 8; for example, a 12-character number or a 9-character
	    // password gets the length toast and sends no request.
	    if(isNotEmpty(cardid)&&isNotEmpty(cardpwd)){
	    	if(cardid.length()>=13&&cardpwd.length()==8){
	    	// discountCode stays null unless a discount was confirmed in the dialog.
	    	RequestSender.send(getListenerHandler(), ZhuihaoRequestFactory.getRechargeRequest(CaiboApp.getInstance().getClientId(), CaiboApp.getSessionId(), 4, 
			  	 	cardid, cardpwd, discountCode, ""));
	    	showProgress(this, null);
	    	MobclickAgent.onEvent(activityContext, "event_wodecaipiao_chongzhi_queren_fangshi", "彩金卡充值");	
	    	}else{
	    		showToast("卡号必须大于或等于13位，密码必须为8位");
	    	}
	    }else{
	    	showToast("请输入卡号和密码");
	    }
	}


	@Override
	public void onRequestResult(int what, Message message) {
		switch (what) {
		case 1423:
			NewAccountSkimInfo response=(NewAccountSkimInfo) message.obj;
			String blance=response.accountBalance;
			String longeCash=response.freezeCash;
			// parseDouble throws if either string is null or not a number.
			accountBalance = Double.parseDouble(blance); 
			freezeCash = Double.parseDouble(longeCash);
			userMoneyText.setText(accountBalance + "");
			userNameText.setText(CaiboApp.getInstance().getCurrentAccount().nickName);
			break;
		case 1125:
		case 1118:
			RechargeResult rechargeResult=(RechargeResult) message.obj;
			// Code 1 opens the problem dialog and then the help dialog on top of it; every result
			// also shows its message as a toast.
			if (rechargeResult.code ==1) {
				showProblemDialog(activityContext);
				showHelpDialog(activityContext);
			}
					
			showToast(rechargeResult.getMessage());
			break;
		case 1635:
			DiscountListData responseDiscount=(DiscountListData)message.obj;
			discountItems=new ArrayList<DiscountItem>();
			// The list is replaced by the response's own list, so a later dialog shows the latest
			// items; an empty list hides the discount button.
			discountItems=responseDiscount.items;
			if(discountItems.size()==0){
				discountButton.setVisibility(View.GONE);
			}else{
				discountButton.setVisibility(View.VISIBLE);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestResult(int what, Message message, boolean isCanlce) {

	}
	
	public void showProblemDialog(Context context){
		// The dialog is shown before its window content is replaced by the layout, so the buttons
		// are looked up afterward; their clicks go to this activity's onClick.
		problemDialog=new AlertDialog.Builder(context).show();
		problemDialog.getWindow().setContentView(R.layout.response_dialog);
		problemButton=(ImageButton) problemDialog.findViewById(R.id.chongzhiproblem_imgbtn);
		continueRechargeButton=(Button) problemDialog.findViewById(R.id.jixuchongzhi_btn);
		successButton=(Button) problemDialog.findViewById(R.id.succhongzhi_btn);
		
		problemButton.setOnClickListener(this);
		continueRechargeButton.setOnClickListener(this);
		successButton.setOnClickListener(this);
		
	}
	public void showDiscountDialog(){
		discountSelected =false;
		// Each opening builds a new dialog and adapter over the current discountItems and clears
		// the previous tap.
		discountDialog=new AlertDialog.Builder(activityContext).show();
		discountDialog.getWindow().setContentView(R.layout.yhm_dialog_layout);
		final WindowManager.LayoutParams params =discountDialog.getWindow().getAttributes();  		        
		// Full width and pinned to the bottom of the screen.
		params.width = WindowManager.LayoutParams.FILL_PARENT;  
	   params.gravity = Gravity.BOTTOM;  
	    
	    discountDialog.getWindow().setAttributes(params);  
	    //设置点击对话框外部区域，对话框不消失    
		discountDialog.setCanceledOnTouchOutside(false);
		doneText=(TextView) discountDialog.getWindow().findViewById(R.id.done_tv);
		cancelText=(TextView) discountDialog.getWindow().findViewById(R.id.cancle_tv);
		discountList=(ListView) discountDialog.getWindow().findViewById(R.id.brand_cat_listview);

		discountAdapter=new DiscountAdapter(activityContext,discountItems);
		discountList.setAdapter(discountAdapter);		
		discountList.setSelector(new ColorDrawable(Color.GRAY));//设置指定颜色当作选中后的背景		
		discountAdapter.notifyDataSetChanged();
		
		discountList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				discountSelected =true;
				selectedDiscount=discountItems.get(position).getTitle();
				
			}});
		doneText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			
				if(discountSelected==true){
					// Confirms the tapped title as the code sent with the recharge, then labels
					// the button with it; for example, a title "A(B)" becomes "A" at size 18
					// followed by "(B)" at size 12 after the fixed prefix, while a title without
					// "(" is shown whole at size 18.
					discountCode=selectedDiscount;
					// the part from "(" on is shown in a smaller font inside the main text
					String	wallettext = 
							"已选择" +commonHelper.colorText("#ffffff",scaleFont(18),(selectedDiscount.contains("("))?
									selectedDiscount.substring(0, selectedDiscount.indexOf("("))
									+commonHelper.colorText("#ffffff",scaleFont(12),
											selectedDiscount.substring(selectedDiscount.indexOf("(")))
									:selectedDiscount); 
					                   
						discountButton.setText(commonHelper.parseHtml(wallettext));
					discountDialog.dismiss();
				}else{
				
					// Without a tap, done just closes the dialog and discountCode keeps its
					// earlier value.
					discountDialog.dismiss();
				}
				}});
		
		cancelText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				discountDialog.dismiss();
				}});
	
	}
	@Override
	public void onSpecialMessage(int what, Message message) {
		// getRequestListener returns the request stored for this what code; for account info
		// (1423) and recharge (1125, 1118) that same object is sent again, while other codes and a
		// null lookup do nothing.
		BaseRequest request = (BaseRequest) getRequestListener(what);
		
		if (request != null)
		{
			if (what == 1423){
				AccountSkimRequest skimRequest = (AccountSkimRequest)request;
				RequestSender.send(getListenerHandler(),skimRequest);
			}else if(what == 1125 || what == 1118){
				RechargeRequest rechargeRequest = (RechargeRequest)request;
				RequestSender.send(getListenerHandler(), rechargeRequest);
			}
		}
	}
	/**
	 * Each call builds a new help dialog; its phone row opens the call prompt, and its close
	 * button dismisses only this dialog.
	 */
	public void showHelpDialog(Context context){
		helpDialog=new AlertDialog.Builder(context).show();
		helpDialog.getWindow().setContentView(R.layout.shuoming_recharge_caijinka);
		closeButton=(Button) helpDialog.getWindow().findViewById(R.id.shuoming_close_btn);
		phoneLayout=(RelativeLayout) helpDialog.getWindow().findViewById(R.id.relativeLayout_phone);
		closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				helpDialog.dismiss();
			}});
		phoneLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showServicePhoneDialog();
			}});
	}
	
	
	@Override
	public void onClick(View v) {
		
		// The right title button goes home, and the switch below still runs on its id.
		if(v.equals(getRightButton())) {
			goHome();
		}
		switch (v.getId()) {
		case R.id.yhm_btn:
		  // The discount dialog opens only when both card fields have text; otherwise an alert
		  // asks for them first and the dialog stays closed.
		  if(!StringUtils.isEmpty(cardIdEdit.getText())&&!StringUtils.isEmpty(cardPwdEdit.getText())){  
			  showDiscountDialog();
			  break;
		  }
		  AlarmDialog at=new AlarmDialog(activityContext,2, new DialogCallback() {
				
				@Override
				public boolean onButtonClick(int position, Object... args) {
					return true;
				}
			
			},
			"","亲，请先输入卡号和密码再选择优惠码");
		  at.show();
		  break;
		case R.id.tijiao_btn:
			submitRecharge();
			break;
		case R.id.shuoming_imgbtn_rl:
			showHelpDialog(this);
			break;
		case R.id.reflesh:
			refreshUserInfo();
			break;
		case R.id.chongzhiproblem_imgbtn:
			showHelpDialog(this);
			break;
		case R.id.jixuchongzhi_btn:
			// Continue closes the problem dialog and posts to handler, which reloads the account
			// info.
			problemDialog.dismiss();
			handler.sendEmptyMessage(0);
			break;
		case R.id.succhongzhi_btn:
			// Success returns RESULT_OK to the caller and closes this screen.
			this.setResult(RESULT_OK);
			finish();
			problemDialog.dismiss();
			break;
		default:
			break;
		}
		
		
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentbydiyicaicard); 
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Account info is requested each time the screen returns to the foreground, including the
		// first start, so the balance is current after leaving and coming back.
		refreshUserInfo();
		if(isInRechargeList(7)){
		}
	}
	
	
	
}
