/*
 * Decodes reply 2635 into a list of YouHuiMaListBean records, each built from seven strings read
 * in a fixed order, plus a total count. parse reads a time string and then two shorts before the
 * loop. The first short sets how many records follow, and the second is only stored as totalNum. A
 * null stream or any failed read returns null. A successful parse closes the stream for any id.
 */
package com.sylevo.cp365.caipiaodata;

import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.io.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 优惠码列表 2635
 */
public class YhmList {

    private static final String TAG = "ResponseTSK_YHMLIST";
    public ArrayList<YouHuiMaListBean> yhmBean;
    public int totalNum = 0;


    public static YhmList parse(DataInputStream dis, short id) {
        YhmList list = null;
        if (dis == null)
            return list;
        try {
            list = new YhmList();
            // For any other id, yhmBean stays null rather than empty, so callers must check it
            // before iterating.
            if (id == 2635) {
                Logger.debug(TAG, " return id " + id);
                String systemTime = DataReader.readString(dis);
                Logger.debug(TAG, "系统时间：" + systemTime);

                list.yhmBean = new ArrayList<>();
                // This first short, not totalNum, bounds the loop. A value of 3 reads twenty-one
                // strings, and zero or a negative value leaves yhmBean empty.
                short length = dis.readShort();

                list.totalNum = dis.readShort();
                Logger.debug(TAG, "数组长度：" + length);
                for (int i = 0; i < length; i++) {
                    YouHuiMaListBean childBean = new YouHuiMaListBean();
                    // 状态
                    childBean.setStatus(DataReader.readString(dis));
                    // 状态描述
                    childBean.setInfo(DataReader.readString(dis));
                    // 使用时间
                    childBean.setUseTime(DataReader.readString(dis));
                    // 优惠码
                    childBean.setYhmCode(DataReader.readString(dis));
                    // 充值金额
                    childBean.setCzMoney(DataReader.readString(dis));
                    // 优惠码金额
                    childBean.setYhmMoney(DataReader.readString(dis));
                    // 充值方式
                    childBean.setResume(DataReader.readString(dis));
                    // A bean is added only after all seven of its reads succeed. A later failure
                    // still drops the whole result, because list is reset to null in the catch.
                    list.yhmBean.add(childBean);
                }

            }
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    /**
    * 优惠码充值列表类
     */
    public static class YouHuiMaListBean{
        /**
         * All values, including amounts and times, stay as the raw strings parse read. They arrive
         * in the order status, info, useTime, yhmCode, czMoney, yhmMoney, resume.
         */
        public String status     ; //状态
        public String info   ; //状态描述
        public String useTime   ; //使用时间
        public String yhmCode        ; //优惠码
        public String czMoney ; //充值金额
        public String yhmMoney    ; //优惠码金额
        public String resume    ; //充值方式

        public String getCzMoney() {
            return czMoney;
        }

        public String getInfo() {
            return info;
        }

        public String getResume() {
            return resume;
        }

        public String getStatus() {
            return status;
        }

        public String getUseTime() {
            return useTime;
        }

        public String getYhmCode() {
            return yhmCode;
        }

        public String getYhmMoney() {
            return yhmMoney;
        }

        public void setCzMoney(String czMoney) {
            this.czMoney = czMoney;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public void setYhmCode(String yhmCode) {
            this.yhmCode = yhmCode;
        }

        public void setYhmMoney(String yhmMoney) {
            this.yhmMoney = yhmMoney;
        }
    }
}
