/*
 * Decodes reply 2661 or 2662 into five strings: a time, a user name, an amount, an order id, and a
 * payload read with readContent. Only a null stream returns null. A failed read is caught and a
 * partly filled object is still returned, and the stream is not closed here.
 */
package com.sylevo.cp365.caipiaodata;

import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.io.DataReader;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;

public class TonglianPay {
	public static final String TAG = LogUtils.getTag(TonglianPay.class);

	/*数据*/
	public String systemTime;
	public String userName;
	public String money;
	public String orderId;
	public String payData;
	
	public static TonglianPay parse(DataInputStream dis, short id){
		TonglianPay tonglianPay = null;
		if (dis == null) 
			return tonglianPay;

		tonglianPay = new TonglianPay();
		// Any other id gets an object with every field null instead of a null result.
		if (id == 2661 || id == 2662) {
			Logger.debug(TAG, " return id " + id);
			try {
				tonglianPay.systemTime   = DataReader.readString(dis);
				Logger.debug(TAG, "系统时间：" + tonglianPay.systemTime);
				tonglianPay.userName     = DataReader.readString(dis);
				Logger.debug(TAG, "用户名:" + tonglianPay.userName);
				tonglianPay.money        = DataReader.readString(dis);
				Logger.debug(TAG, "金额:" + tonglianPay.money);
				tonglianPay.orderId      = DataReader.readString(dis);
				Logger.debug(TAG, "订单号:" + tonglianPay.orderId);
				tonglianPay.payData      = DataReader.readContent(dis);
				Logger.debug(TAG, "提交内容:" + tonglianPay.payData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tonglianPay;
	}

}
