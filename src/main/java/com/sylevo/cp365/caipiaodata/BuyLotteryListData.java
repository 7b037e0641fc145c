/*
 * Reads the lottery-list reply, message id 2626, from a binary stream. It reads a system time, a
 * lottery-type byte and a count byte, then exactly 16 strings per lottery in a fixed order. The
 * beans are stored in a map keyed by lotteryId. Opening time, closing time, the day text and the
 * reserved field are read only to advance the stream and are logged, not kept. Any other id, or
 * any read failure, returns null, and lastTime is left for the caller to set on each bean.
 */
package com.sylevo.cp365.caipiaodata;

import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.io.StreamUtils;
import com.valrovo.corelib.util.LogUtils;

import java.io.DataInputStream;
import java.util.HashMap;

/**
 * 彩种列表bean
 */

public class BuyLotteryListData {


    public String systemTime;
    /**
     * Keyed by lotteryId, so a later entry with the same id replaces the earlier one. Because this
     * is a HashMap, iteration order does not follow the stream order.
     */
    public HashMap<String, BuyLotteryBean> mBeanHashMap = new HashMap<>();

    public static final String TAG = LogUtils.getTag(BuyLotteryListData.class);

    public static BuyLotteryListData parse(DataInputStream in, short id) {
        BuyLotteryListData data;
        if (in == null) {
            return null;
        }
        try {
            byte lotterySize, lotteryType;
            switch (id) {
                case 2626:
                    data = new BuyLotteryListData();
                    data.systemTime = StreamUtils.readString(in);//系统时间
                    // Read only to keep the stream in step and then logged; its value is not
                    // stored.
                    lotteryType = in.readByte();//彩种类型
                    Logger.log(TAG, "系统时间 " + data.systemTime);
                    Logger.log(TAG, "彩种类型 " + lotteryType);

                    // A signed byte, so counts above 127 read as negative: 0x80 gives -128, and
                    // the loop then runs zero times.
                    lotterySize = in.readByte();
                    for (int i = 0; i < lotterySize; i++) {
                        BuyLotteryBean bean = new BuyLotteryBean();
                        bean.lotteryName = StreamUtils.readString(in);//彩种名称
                        bean.issue = StreamUtils.readString(in);//当前期号
                        bean.lastKaijiang = StreamUtils.readString(in);//上期开奖号码
                        // These values are read and logged but never stored. Each read consumes
                        // the next string, so removing or reordering any read shifts every field
                        // after it.
                        String openTime = StreamUtils.readString(in);//当前期开始时间
                        String closeTime = StreamUtils.readString(in);//当前期结束时间
                        bean.leftTime = StreamUtils.readString(in);//当前期剩余时间
                        String dayLottery = StreamUtils.readString(in);//今日开奖文字
                        bean.lotteryId = StreamUtils.readString(in);//彩种编号
                        bean.status = StreamUtils.readString(in);   //彩期状态

                        bean.cycle = StreamUtils.readString(in);//彩种周期
                        bean.activeImgUrl = StreamUtils.readString(in);//活动图片地址
                        bean.activeMsg = StreamUtils.readString(in);//活动文字内容
                        bean.slogan = StreamUtils.readString(in);//彩种宣传语
                        bean.lotteryIconUrl = StreamUtils.readString(in);//Icon图片地址
                        bean.lotteryWebUrl = StreamUtils.readString(in);//跳转H5地址
                        String field = StreamUtils.readString(in);   //预留字段
                        // Stored only after all 16 reads, so a failure partway through an entry
                        // never adds a half-filled bean. The exception still discards the whole
                        // result.
                        data.mBeanHashMap.put(bean.lotteryId, bean);


                        Logger.log(TAG, "彩种名称 = " + bean.lotteryName);
                        Logger.log(TAG, "当前期号 " + bean.issue);
                        Logger.log(TAG, "上期开奖号码 " + bean.lastKaijiang);
                        Logger.log(TAG, "当期开始时间 " + openTime);
                        Logger.log(TAG, "当期结束时间 " + closeTime);
                        Logger.log(TAG, "当期剩余时间 " + bean.leftTime);
                        Logger.log(TAG, "今日开奖文字 " + dayLottery);
                        Logger.log(TAG, "彩种编号 " + bean.lotteryId);
                        Logger.log(TAG, "彩期状态 " + bean.status);
                        Logger.log(TAG, "彩种周期 " + bean.cycle);
                        Logger.log(TAG, "活动图片地址 " + bean.activeImgUrl);
                        Logger.log(TAG, "活动文字内容 " + bean.activeMsg);
                        Logger.log(TAG, "彩种宣传语 " + bean.slogan);
                        Logger.log(TAG, "icon地址 " + bean.lotteryIconUrl);
                        Logger.log(TAG, "跳转h5地址 " + bean.lotteryWebUrl);
                        Logger.log(TAG, "预留字段 " + field);

                    }

                    break;
                // An unknown id returns null without reading anything, so the caller cannot tell
                // it apart from a parse failure.
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return data;


    }

    @Override
    public String toString() {
        // The map part prints each bean through BuyLotteryBean.toString, so the output grows with
        // the number of lotteries.
        return "BuyLotteryListData{" +
                "systemTime='" + systemTime + '\'' +
                ", mBeanHashMap=" + mBeanHashMap +
                '}';
    }
}
