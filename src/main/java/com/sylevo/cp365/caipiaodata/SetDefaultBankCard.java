/*
 * Decodes the reply with id 2622 into four public fields, read in this order: a time string, a
 * one-byte code and two message strings. The stream is closed after parsing whatever the id is. A
 * null stream, or any failure while reading or closing, gives null.
 */
package com.sylevo.cp365.caipiaodata;

import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.io.DataReader;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;

/**
 * 设置默认银行卡返回
 */
public class SetDefaultBankCard {
    private static final String TAG = LogUtils.getTag(SetDefaultBankCard.class);
    /*数据*/
    public String systemTime;
    public byte code;
    public String msg1;
    public String msg2;

    public static SetDefaultBankCard parse(DataInputStream dis, short id){
        SetDefaultBankCard tonglianPay = null;
        if (dis == null) return null;
        try {
            tonglianPay = new SetDefaultBankCard();
            // For any other id, the object is returned with null strings and a code of 0, and the
            // stream is still closed.
            if (id == 2622) {
                Logger.debug(TAG, " return id " + id);
                tonglianPay.systemTime   = DataReader.readString(dis);
                Logger.debug(TAG, "系统时间：" + tonglianPay.systemTime);
                tonglianPay.code         = dis.readByte();
                Logger.debug(TAG, "code:" + tonglianPay.code);
                tonglianPay.msg1         = DataReader.readString(dis);
                Logger.debug(TAG, "附加消息1:" + tonglianPay.msg1);
                tonglianPay.msg2         = DataReader.readString(dis);
                Logger.debug(TAG, "附加消息2:" + tonglianPay.msg2);
            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
            tonglianPay = null;
        }
        return tonglianPay;
    }
}
