/*
 * Confirmation screen for 14-match and pick-9 football pool bets, built from the extras that
 * createIntent writes. onCreate reads the bundle, where the lottery type picks playCode and
 * playType2, and nextSequence then sets up the title buttons, the list of selected matches and
 * betType. The confirm button runs login, verification, agreement and amount checks, then hands
 * off to BuyTogetherDetailActivity, calls confirmBet, or sends the order itself through placeBet.
 * The follow view runs the same checks and opens GenDanAcitivity. saveMode and hasSaved are shared
 * by the save button, placeBet and the flag 1332 handler, which tell a save from a bet and retry a
 * repeated order name with a higher orderSeq.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.ExchangeBet;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.GenDanAcitivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.lottery.data.BetListData;
import com.sylevo.lottery.model.BetResult;
import com.sylevo.lottery.model.MatchItem;
import com.zentarex.common.net.BaseRequest;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.lottery.request.OnlineBetRequest;
import com.sylevo.lottery.util.LotteryNames;
import com.zentarex.common.util.BetFormatter;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.MatchSelectionAdapter;

import java.util.ArrayList;
import java.util.List;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.sylevo.caibo.CaiboApp;

//14场胜负彩确认
public class ShiSiChangQRActivity extends BaseZuCaiActivity implements OnClickListener{					//通用界面订单确认
	
	/**
	 * Upper bound on payAmount, checked in both click flows after the 100000 limit.
	 */
	private int MAX_TOTAL_AMOUNT = 1500000;
	
	/**
	 * These bundle keys are shared by createIntent and initFromBundle.
	 */
	static String KEY_LOTTERY = "shengfucai";
	static String KEY_ISSUE = "issu";
	static String KEY_TYPE = "shengfutype";
	static String KEY_BET_COUNT = "betcount";
	static String KEY_BETTING_SOURCE = "bettingsource";
	
	/**
	 * initFromBundle reads this key, but createIntent never writes it, so the value only arrives
	 * when another caller adds it to the extras.
	 */
	public static String TAG_IS_SAVE_BET = "tag_issavebet"; //是否使用方案保存功能的传参标签
	/**
	 * "1" sends a normal bet and "0" a save or direct order; the value is passed as the last
	 * argument of ZhuihaoRequestFactory.create.
	 */
	String saveMode = "1";//是否使用方案保存状态，默认不保存
	/**
	 * Set to true once the save button has sent its request; the 1332 handler then skips the
	 * balance deduction and, for code 10, reports that the plan is already saved.
	 */
	boolean hasSaved = false;

	private OnClickListener editListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reopens the selection screen with this screen's lottery type, issue, bet state and
			// data.
			Intent intent = ShengfuRenJiuActivity.createIntent(ShiSiChangQRActivity.this, false,
					ShiSiChangQRActivity.this.lotteryType, ShiSiChangQRActivity.this.issueNumber, "1",
					ShiSiChangQRActivity.this.isBetSucceeded(), ShiSiChangQRActivity.this.lotteryData);
			ShiSiChangQRActivity.this.startActivity(intent);
		}
	};

    /**
     * The "ishemai" value is written here but not read anywhere in this class.
     */
    public static Intent createIntent(Context context, BetListData lotteryData, String issue, int lotteryType, int betCount,boolean bettingSource,boolean isHemai){
        Intent intent = new Intent(context, ShiSiChangQRActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LOTTERY, lotteryData);
        bundle.putString(KEY_ISSUE, issue);
        bundle.putInt(KEY_TYPE, lotteryType);
        bundle.putInt(KEY_BET_COUNT, betCount);
        bundle.putBoolean(KEY_BETTING_SOURCE, bettingSource);
        bundle.putBoolean("ishemai", isHemai);
        intent.putExtras(bundle);
        return intent;
    }

    int lotteryType;
    BetListData lotteryData; //数据模型
    /**
     * This must run before nextSequence, which uses lotteryType, lotteryData and playType2.
     */
    private void initFromBundle(Bundle bundle){
    	lotteryType = bundle.getInt(KEY_TYPE);
        lotteryData = (BetListData) bundle.getSerializable(KEY_LOTTERY);
        this.issueNumber = bundle.getString(KEY_ISSUE);        
        this.betCount = bundle.getInt(KEY_BET_COUNT);
        setTitleText("投注详情");
        // Type 14 gives playType2 "300" and playCode "01"; type 9 gives "301" and "02"; any other
        // type leaves both unset.
        if (lotteryType==14) {
        	playType2="300";
        	playCode="01";
        }else if (lotteryType==9) {
        	playCode="02";
        	playType2="301";
        }
        setLotteryId(playType2);
        setIssueTitle(LotteryNames.getName(playType2), this.issueNumber);
        
        // This writes a static field on ShengfuRenJiuActivity: 1 when bettingSource is true, else
        // 0. It is later passed to recordBet and BuyTogetherDetailActivity.
        ShengfuRenJiuActivity.betSource = (byte) (bundle.getBoolean(KEY_BETTING_SOURCE) ? 1 : 0);
        
		/**
		 * 方案保存
		 */
    	if (!StringUtils.isEmpty((Object)bundle.getString(TAG_IS_SAVE_BET))) {
			saveMode = bundle.getString(TAG_IS_SAVE_BET);
		}
    }
    
    /**
     * Picks the progress text, then sends the order. With saveMode "0", the betting text shows
     * only when iso2Version is "1" and nothing has been saved yet; otherwise the saving text
     * shows. With any other saveMode, the betting text shows.
     */
    private void placeBet(String playType1, String playType, String typeNum, int amount, byte orderType, String name, byte openType, short multiple) {
		if (saveMode.equals("0")) {
			//用户切换为投注模式进行的投注
			if (iso2Version.equals("1")&&!hasSaved) {
				showProgress(this, "正在投注,请稍候......");
			}else {
				//用户切换为保存模式进行的投注
				showProgress(this, "正在保存,请稍候......");
			}
		}else {
			//正常投注模式
			showProgress(this, "正在投注,请稍候......");
		}
		requestSender.send(getListenerHandler(),
				ZhuihaoRequestFactory.create(CaiboApp.getInstance().getSavedPassword(), String.valueOf(getPlayType()),
						playType1, playType, name,
						typeNum, amount, orderType, openType, multiple, 0, saveMode));
    }

    private String betType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The multiple limit is set before the bundle is read and the bet state is shown.
        setMaxMultiple((short) 99);
        initFromBundle(getIntent().getExtras());
        // nextSequence depends on lotteryData and betCount, which initFromBundle has just filled.
        nextSequence();
        if (isLoggedIn()) {
			showGestureLockTip();
		}
        
    }

    private void nextSequence(){
        setTitleButtonsVisible(false);
        // Before the bet succeeds, the title bar offers save and back; after it succeeds, it
        // offers edit and home.
        if(!isBetSucceeded()){
            setRightText("保存",new OnClickListener(){
                @Override
                public void onClick(View v) {
                	//判断是否为登陆状态
        			if (!isLoggedIn()) {
        				startActivity(new Intent(ShiSiChangQRActivity.this, LoginActivity.class));
        			}else{
        				
        				if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("300")) {
							MobclickAgent.onEvent(activityContext, "event_goucai_baocunfangan_baocun", "胜负彩");
						}else if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("301")) {
							MobclickAgent.onEvent(activityContext, "event_goucai_baocunfangan_baocun", "任选9");
						}

						// Marks this request as a save before the order fields are built.
						saveMode = "0";

						String playType2 = ShiSiChangQRActivity.this.playType2;
						String numString = getLastItemCode();
						String playType1 = ShiSiChangQRActivity.this.playCode;
						String playType = BetFormatter.format(betType,lotteryData);
						int amount = payAmount;
						byte orderType = 0;
						// For example, issue "24001" gives the name "24001@1"; a code 10 reply
						// retries with the number after "@" raised from orderSeq.
						String name = issueNumber + "@1";
						byte openType = openMode;
						short multiple = ShiSiChangQRActivity.this.multiple;

						// An amount of 100000 or more only shows a failure dialog, and nothing is
						// sent.
						if (amount >= 100000)
						{
							new AlarmDialog(activityContext, 2, new DialogCallback() {
								@Override
								public boolean onButtonClick(int variety, Object... params) {
									return true;
								}
							}, "保存失败", "方案金额不能超过10万").show();
						}
						else
						{

							// The first argument joins playType2 and the last match's code with
							// "$", for example "300$" followed by that code.
							placeBet(playType2 + "$" + numString, playType1, playType, amount, orderType, name, openType, multiple);
							// This is set right after sending and before any reply, so the 1332
							// handler already treats the reply as a saved plan.
							hasSaved = true;
						}
                	}
                }

            });
            setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        }else{
            setLeftText("编辑", editListener);
            setRightText("首页", homeClick);
        }
        
        if (iso2Version.equals("0")) {
        	confirmBetView.setText("兑换");
		}else {
			confirmBetView.setText("兑换");
		}
        // The adapter gets only the matches with at least one outcome selected.
        adapter = new MatchSelectionAdapter(this,getSelectableItems());
        selBallList.setAdapter(adapter);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        confirmBetView.setOnClickListener(this);

        // A betCount of 1 gives "01#" and anything else "02#". For pick-9, more than 9 selected
        // matches overrides this with "03#"; for example, 11 selected gives "03#". betType feeds
        // every BetFormatter.format call in this class.
        betType = betCount == 1 ? "01#" : "02#";
        //任选9选中超过9场时投注类型为03#
        if (lotteryType==9) {
        	int rang=0;
        	for (int i = 0; i < lotteryData.items.size(); i++) {
				MatchItem item = lotteryData.items.get(i);
            
        		if (item.winSelected || item.drawSelected || item.loseSelected) {
        			rang++;
        		}
        	}
        	if (rang>9) {
        		betType="03#";
			}
        }
        
        expectBonusView.setVisibility(View.GONE);

        // Shows betCount and multiple through showPendingSummary.
        refreshBetState();
    }

    MatchSelectionAdapter adapter;

    /**
     * Keeps the order of lotteryData.items and skips matches with no outcome selected.
     */
    private ArrayList<MatchItem> getSelectableItems() {
        ArrayList<MatchItem> list = new ArrayList<MatchItem>();
        for (int i = 0; i < lotteryData.items.size(); i++) {
			MatchItem item = lotteryData.items.get(i);
            
        	if (item.winSelected || item.drawSelected || item.loseSelected) {
        		list.add(item);
        	}
        }
        return list;
    }

    @Override
    public void onSpecialMessage(int flag, Message msg) {
        super.onSpecialMessage(flag, msg);
        // A null request means nothing is stored for this flag, so nothing is resent.
        BaseRequest reqDef = (BaseRequest) getRequestListener(flag);
        if (reqDef != null) {
            if ( flag == 1332) {
            	OnlineBetRequest dbd = (OnlineBetRequest)reqDef;
            	// The stored request is sent again unchanged.
            	requestSender.send(getListenerHandler(), dbd);
            }
        }
    }

    @Override
    protected void submitBet(String mobileid) {
    	// Compares against cystalAmount; when the balance is enough, the order name is the issue
    	// number followed by mobileid.
    	if ( payAmount > cystalAmount ) {
    		showInsufficientBalanceDialog();
    	} else {
    		String playType1 = playCode; 
			String playType = BetFormatter.format(betType,lotteryData);
			int amount=payAmount;
			byte orderType = 0;
			String name = issueNumber + mobileid;
			byte openType = openMode;
			short multiple = this.multiple;
						
			placeBet(playType2 + "$" + getLastItemCode() ,playType1, playType, amount, orderType, name, openType, multiple);
    	}
    }

    @Override
    public void onRequestResult(int flag, Message msg) {
        super.onRequestResult(flag, msg);
        switch (flag) {
        case 1332:
            BetResult onlineBetRsp = (BetResult) msg.obj;
            // Code 0 always reserves the bet. The toast, bet record, local balance deduction and
            // RESULT_OK happen only when nothing was saved and iso2Version is not "1".
            if (onlineBetRsp.code == 0) {
            	reserveBet(onlineBetRsp.betId);
            	if (!hasSaved&&!iso2Version.equals("1")) {
            		showToast(onlineBetRsp.message);
            		recordBet(lotteryType==14?"300":"301", issueNumber, ShengfuRenJiuActivity.betSource);
                    // The local balance is lowered by payAmount without a server check; a
                    // successful reservation later calls fetchBalance.
                    cystalAmount -= payAmount;
                    showBalance(cystalAmount);
                    setResult(RESULT_OK);
				}
            } else if (onlineBetRsp.code == 10 ) {
            	if (!hasSaved) {
            		if (iso2Version.equals("1")) {
            			orderSeq = orderSeq + 1;
						saveMode = "0";

						String playType2 = this.playType2;
						String playType1 = playCode; 
						String playType = BetFormatter.format(betType,lotteryData);
						int amount = payAmount;
						byte orderType = 0;
						String name = issueNumber + "@" + orderSeq;
						byte openType = openMode;
						short multiple = this.multiple;
						placeBet(playType2 + "$" + getLastItemCode() ,playType1, playType, amount, orderType, name, openType, multiple);
					}
				else {
					showRepeatBetDialog();
				}
				//已经保存了方案，不在支持保存
				}else {
					showToast("该方案已保存");
				}
			} else if (onlineBetRsp.code == 2) {
                showInsufficientBalanceDialog();
            } else if (onlineBetRsp.code == 9) {
                startActivity(CustomWebActivity.createStationIntent(this));
            } else {
                showToast(onlineBetRsp.message);
                if (onlineBetRsp.code == 4) {
                	showNotCurrentIssueDialog(onlineBetRsp.issueInfo);
                }
            }
            break;
        }
    }

    @Override
    public void onRequestResult(int flag, Message msg, boolean isHeader) {
        // On this overload, flag 1332 only produces a failure toast.
        super.onRequestResult(flag, msg, isHeader);
        switch (flag) {
        case 1332:
            showToast("投注失败..");
            break;
        }
    }

    private void showInsufficientBalanceDialog() {
    	AlarmDialog dialog = new AlarmDialog(this, new DialogCallback() {
            @Override
            public boolean onButtonClick(int variety, Object... params) {
                return true;
            }
        });
        dialog.setTitle("");
        dialog.setMessage("亲，彩金不足！快去通过示例乐园获取吧！");
        dialog.setOkText("确定");
        dialog.show();
    }

    /**
     * The dialog is returned without being shown, so the caller must call show(); variety 0 starts
     * completeUserInfo with type 51.
     */
    public AlarmDialog showConfirmDialog() {
    	AlarmDialog dialog = new AlarmDialog(activityContext, 1, new DialogCallback() {
    		@Override
    		public boolean onButtonClick(int variety, Object... params) {
    			if (variety == 0) {
    				completeUserInfo((byte) 51);
    			}
    			return true;
    		}
    	}, "提示", "为了更好的保护您的账户信息，请先完善您的个人信息");
    	dialog.setCancelText("取消");
    	dialog.setOkText("完善信息");
    	return dialog;
    }

    /**
     * Stores the type in authType. Login type "0" goes to checkIdentityState with type 2, and any
     * other login type to verifyPassword.
     */
    private void completeUserInfo(byte userInfoType) {
    	this.authType = userInfoType;
    	if (getLoginType().equals("0")) {
    		checkIdentityState(userInfoType, (byte) 2);
    	} else {
    		verifyPassword("", "1");
    	}
    }

	@Override
	public void refreshBetState() {
		showPendingSummary(this.betCount, this.multiple);
	}
	
	private String playType2;
	private String playCode;
	/**
	 * Returns the code of the last item in lotteryData.items whether or not it is selected, and ""
	 * for an empty list.
	 */
	public String getLastItemCode()
	{
		
		String resultString = "";
		int compareString = lotteryData.items.size();
		if(compareString > 0)
		{
			List<MatchItem> playGroup = lotteryData.items;
			resultString = playGroup.get(compareString - 1).code;
		}
		return resultString;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.equals(confirmBetView)){
			//投注模式
			saveMode = "1";
			hasSaved = false;
			if (!isLoggedIn()) {
				// Request code 12 is used for the login screen here and in the follow flow.
				startActivityForResult(new Intent(activityContext, LoginActivity.class), 12);
			} else {
				//添加安全验证
				if (!isMobileBound() || !isAuthenticated()) {
					// The checks run in order, and the first one that fails stops the flow: login,
					// mobile binding and authentication, agreement, the 100000 limit,
					// MAX_TOTAL_AMOUNT, then the balance.
					showConfirmDialog().show();
				} else if (arrowImage.getVisibility() == View.GONE) {
					showToast("请同意示例彩票用户协议");
				}else if (payAmount >= 100000)
					new AlarmDialog(activityContext, 2, new DialogCallback() {

						@Override
						public boolean onButtonClick(int variety, Object... params) {
							return true;
						}
					}, "提示", "方案金额不能超过10万").show();
				else if (payAmount > MAX_TOTAL_AMOUNT) {
					showToast("投注总金额不能超过150万.");
				} else if (this.payAmount > roundedAmount) {
					showInsufficientBalanceDialog();
				} else if (this.hemaiCheckBox.isChecked()) {

					if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("300")) {
						MobclickAgent.onEvent(activityContext, "event_goucai_hemai_faqi_caizhong", "胜负彩");
					}else if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("301")) {
						MobclickAgent.onEvent(activityContext, "event_goucai_hemai_faqi_caizhong", "任选9");
					}

					String betString = BetFormatter.format(betType,lotteryData);
					
					// The two createIntent calls differ only in the boolean, which is the current
					// isBetSucceeded value.
					Intent intent = !isBetSucceeded() ? 
							BuyTogetherDetailActivity.createIntent(this, String.valueOf(payAmount),
									String.valueOf(cystalAmount), playType2, playCode, ShengfuRenJiuActivity.betSource,
									betString, issueNumber, multiple, "", false, getLastItemCode()):
										BuyTogetherDetailActivity.createIntent(this, String.valueOf(payAmount),
												String.valueOf(cystalAmount), playType2, playCode, ShengfuRenJiuActivity.betSource,
												betString, issueNumber, multiple, "", true, getLastItemCode());  
					startActivityForResult(intent, 1);
					
					if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("300")) {
						MobclickAgent.onEvent(activityContext, "event_goucai_touzhu_hemai_caizhong", "胜负彩");
					}else if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("301")) {
						MobclickAgent.onEvent(activityContext, "event_goucai_touzhu_hemai_caizhong", "任选9");
					}
					
				} else {
					if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("300")) {
						MobclickAgent.onEvent(activityContext, "event_goucai_touzhu_caizhong", "胜负彩");
					}else if (!StringUtils.isEmpty((Object)playType2)&&playType2.equals("301")) {
						MobclickAgent.onEvent(activityContext, "event_goucai_touzhu_caizhong", "任选9");
					}
					//直接投注
					if (!iso2Version.equals("1")) {
						confirmBet(); //点击投注后，走服务器
					}else {
						saveMode = "0";
						
						String playType2 = this.playType2;
						String playType1 = playCode; 
						String playType = BetFormatter.format(betType,lotteryData);
						int amount = payAmount;
						byte orderType = 0;
						String name = issueNumber + "@1";
						byte openType = openMode;
						short multiple = this.multiple;
						placeBet(playType2 + "$" + getLastItemCode() ,playType1, playType, amount, orderType, name, openType, multiple);
					}
				}
				
			}

			
		
		}else if(v.equals(getLeftButton())){
			// Result code 1 is set before closing.
			setResult(1);
			finish();
		}else if(v.equals(followView)){
			//跟单、合买模式
			saveMode = "1";
			hasSaved = false;
			if (!isLoggedIn()) {
				startActivityForResult(new Intent(activityContext, LoginActivity.class), 12);
			} else {
				//添加安全验证
				if (!isMobileBound() || !isAuthenticated()) {
						showConfirmDialog().show();
				} else if (arrowImage.getVisibility() == View.GONE) {
					showToast("请同意示例彩票用户协议");
				}else if (payAmount >= 100000)
					new AlarmDialog(activityContext, 2, new DialogCallback() {

						@Override
						public boolean onButtonClick(int variety, Object... params) {
							return true;
						}
					}, "提示", "方案金额不能超过10万").show();
				else if (payAmount > MAX_TOTAL_AMOUNT) {
					showToast("投注总金额不能超过150万.");
				} else if (payAmount < 100) {
					showToast("发起跟单不得少于100元");
				} else if (payAmount > roundedAmount) {
					showInsufficientBalanceDialog();
				} else {
					//跟单
					saveMode = "0";
					
					String betString = BetFormatter.format(betType,lotteryData);
					// No request is sent from here; GenDanAcitivity gets the formatted bet,
					// amount, open mode, multiple and roundedAmount.
					Intent intent = GenDanAcitivity.createIntent(
							this,
							lotteryId, playCode,
							issueNumber, betString, payAmount, openMode, multiple,0,roundedAmount);
					startActivity(intent);
				}
			}
				
			}
		}
    	
    	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Once the bet has succeeded, the back key skips the superclass handling and this
			// method returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK && isBetSucceeded()) {
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
    	
	/**
	 * Sends the formatted bet with the betId from the reply. The call runs on an IO thread and is
	 * observed on the main thread. Code "0000" shows a success dialog and refreshes the balance;
	 * any other reply shows its message, and errors go to ErrorConsumer.
	 */
	private void reserveBet(String string) {             
                caiboApi.submitExchangeBet(getLoginUserId(), BetFormatter.format(betType, lotteryData), string)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<ExchangeBet>() {
                                            @Override
                                            public void accept(ExchangeBet exchangeBet) {
                                                if (exchangeBet != null && "0000".equals(exchangeBet.getCode())) {
                                                		showAlertDialog("预约成功", "");

                                                    ShiSiChangQRActivity.this.fetchBalance();
                                                } else {
                                                		showAlertDialog(exchangeBet.getMessage(), "预约失败");
                                                }

                                            }
                                        }, new ErrorConsumer(this));
        }

}
