/*
 * Reads an account-balance reply from a binary stream for message id 2423. It reads a system time
 * string and a status byte, and only when the status is 0 does it read six more strings in a fixed
 * order. For any other id nothing is read, but an object with null fields is still returned. Any
 * read error returns null.
 */
package com.sylevo.cp365.caipiaodata;

import com.zentarex.common.io.StreamUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;

public class AccountInfoData {
	private static final String TAG = LogUtils.getTag(AccountInfoData.class);
	/**
	 * 消息是否成功，0 成功
	 */
	public byte dataStatus;
	/**
	 * 系统时间
	 */
	public String systemTime;
	/**
	 * 用户账户余额
	 */
	public String accountBalance;

	
	/**
	 * 现金
	 */
	public String cash;
	/**
	 * 奖励
	 */
	public String reward;
	/**
	 * 可提现金
	 */
	public String withdrawCash;
	/**
	 * 已冻结资金
	 */
	public String freezeCash;
	
	
	/**	 
	 * 是否购买过彩金宝
	 */
	public String isBuy;
	/**
	 * Returns null at once for a null stream. For an id other than 2423, the stream is closed and
	 * an object with all fields unset is returned.
	 */
	public static AccountInfoData parse(DataInputStream in, short id) {
		final AccountInfoData data;
		if (in == null) {
			return null;
		}
		try {
			data = new AccountInfoData();
			// Only one case and no default, so an unknown id falls through to the close with
			// nothing read.
			switch (id) {
				case 2423:
					Logger.log(TAG, " return id " + id);
					// 系统时间
					data.systemTime = StreamUtils.readString(in);
					Logger.log(TAG, "系统时间："+data.systemTime);
					// 消息是否成功，0 成功
					data.dataStatus = in.readByte();			
					Logger.log(TAG, "数据状态："+data.dataStatus);
					// 如果成功，解析下面数据
					if(data.dataStatus == 0){
						// 用户账户余额
						data.accountBalance = StreamUtils.readString(in);
						Logger.log(TAG, "账户余额："+data.accountBalance);
						// 现金
						data.cash = StreamUtils.readString(in);
						Logger.log(TAG, "现金："+data.cash);
						// 奖励
						data.reward = StreamUtils.readString(in);
						Logger.log(TAG, "奖励账户余额："+data.reward);
						// 可提现金
						data.withdrawCash = StreamUtils.readString(in);
						Logger.log(TAG, "可提现金："+data.withdrawCash);
						// 已冻结资金
						data.freezeCash = StreamUtils.readString(in);
						Logger.log(TAG, "已冻结资金："+data.freezeCash);
						// 是否购买过彩金宝
						data.isBuy = StreamUtils.readString(in);
						
						Logger.log(TAG, "是否购买过彩金宝 ："+ data.isBuy);
					}
			}		
	        // Closes the stream on the normal path, so the caller must not read from it after
	        // parse returns.
	        in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return data;
	}
}
