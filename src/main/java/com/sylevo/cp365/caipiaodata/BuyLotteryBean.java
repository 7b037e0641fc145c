/*
 * Holds one entry of the lottery list and turns it into display text. Parsing code fills the
 * string fields, while the caller sets lastTime in seconds. getLeftTimeMills converts leftTime
 * from "h:m:s" into seconds. getJiezhiOrslogan uses that value, lastTime and lotteryId to build an
 * HTML countdown with a shortened issue number, and otherwise returns the slogan.
 */
package com.sylevo.cp365.caipiaodata;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.zentarex.common.DateUtil;

/**
 * 购彩彩种列表详情bean
 */

public class BuyLotteryBean {

    public String lotteryName;
    public String lotteryId;
    public String issue;  //当前期号
    public String lastKaijiang;//上期开奖号码
    /**
     * Expected as three colon-separated integers such as "00:09:30"; both methods below split and
     * parse this format.
     */
    public String leftTime;   //剩余投注时间
    public String status;//彩期状态

    public String cycle;//彩种周期
    public String activeImgUrl;  //活动图片地址
    public String activeMsg;//活动文字内容
    public String slogan;  //彩种宣传语
    public String lotteryIconUrl;//icon图片
    public String lotteryWebUrl;//跳转h5地址

    /*是否为数字彩种*/
    public boolean isNumLottery() {
        // Any positive lastTime counts as a number lottery, so a bean whose lastTime was never set
        // counts as not one.
        return lastTime > 0;
    }

    /*是否为高频彩种*/
    public boolean isHighFrequency() {
        // True only when lastTime is exactly 600 seconds; such a lottery is also a number lottery.
        return lastTime == 10 * 60;
    }

    /*获取投注倒计时剩余秒数*/
    public long getLeftTimeMills() {
        // Returns seconds, not milliseconds: "01:02:03" gives 3723. Empty text or fewer than three
        // parts gives 0, and a non-numeric part throws NumberFormatException out of this method.
        if (!TextUtils.isEmpty(leftTime)) {
            String[] times = leftTime.split(":");
            if (times.length >= 3) {
                long hh = Long.parseLong(times[0]);
                long mm = Long.parseLong(times[1]);
                long ss = Long.parseLong(times[2]);
                return 3600l * hh + 60l * mm + ss;
            }

        }
        return 0;
    }

    /*
* 倒数slogan
*/
    public String getJiezhiOrslogan() {
        // The countdown is used only for number lotteries that are at or inside their lastTime
        // window. For example, lastTime 600 and "00:09:30" gives 570 ≤ 600. An empty leftTime
        // gives 0 and also enters this branch, then returns "".
        if (isNumLottery() && getLeftTimeMills() <= lastTime) {

            if (!TextUtils.isEmpty(leftTime)) {
                String[] times = leftTime.split(":");
                if (times.length >= 3) {
                    int hh = Integer.parseInt(times[0]);
                    int mm = Integer.parseInt(times[1]);
                    int ss = Integer.parseInt(times[2]);
                    StringBuilder time = new StringBuilder();
                    // The largest non-zero unit leads, and high-frequency lotteries also show the
                    // seconds. For example, a high-frequency lottery at 0:9:30 gives red 9 分 red
                    // 30 秒, while others show only red 9 分.
                    if (hh != 0) {
                        if (isHighFrequency()) {
                            time.append("<font color='red'>").append(hh).append("</font>").append("小时").append("<font color='red'>").append(mm).append("</font>").append("分").append("<font color='red'>").append(ss).append("</font>").append("秒");
                        } else {
                            time.append("<font color='red'>").append(hh).append("</font>").append("小时").append("<font color='red'>").append(mm).append("</font>").append("分");
                        }
                    } else if (mm != 0) {
                        if (isHighFrequency()) {
                            time.append("<font color='red'>").append(mm).append("</font>").append("分").append("<font color='red'>").append(ss).append("</font>").append("秒");
                        } else {
                            time.append("<font color='red'>").append(mm).append("</font>").append("分");
                        }
                    } else if (ss != 0) {
                        // When only seconds remain and the lottery is not high-frequency, time
                        // stays empty and the text ends after "期截止 " with no countdown.
                        if (isHighFrequency()) {
                            time.append("<font color='red'>").append(ss).append("</font>").append("秒");
                        }
                    } else {
                        // All three parts are zero, so the stop-sale text is returned instead of a
                        // countdown.
                        return "本期已停售";
                    }

                    String issueNew = issue;
                    try {
                        // The issue is cut to its last 2, 3 or 5 characters depending on the
                        // lotteryId group. For example, "1234567" gives "567" for lotteryId "011"
                        // and "34567" for an unlisted lotteryId. Any exception here leaves
                        // issueNew as the full issue.
                        if (DateUtil.contains(lotteryId, new String[]{"121", "107", "119", "122", "012", "013", "019", "018"})) {
                            if (issue.length() > 2) {
                                issueNew = issue.substring(issue.length() - 2);
                            }
                        } else if (DateUtil.contains(lotteryId, new String[]{"011", "006", "014"})) {
                            if (issue.length() > 3) {
                                issueNew = issue.substring(issue.length() - 3);
                            }
                        } else {
                            if (issue.length() > 5) {
                                issueNew = issue.substring(issue.length() - 5);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isHighFrequency()) {
                        StringBuilder slogan = new StringBuilder();
                        // The threshold is 86400 / 3 = 28800 seconds, or 8 hours. A high-frequency
                        // lottery with 570 seconds left gets the 今日 label, while one with 9 hours
                        // left gets 预售.
                        if ((hh * 3600 + mm * 60 + ss) < 24 * 60 * 60 / 3) {
                            slogan.append("今日").append(issueNew).append("期 ");
                        } else {
                            slogan.append("预售").append(issueNew).append("期 ");
                        }

                        slogan.append("投注截止 ").append(time);
                        return slogan.toString();
                    } else {
                        StringBuilder slogan = new StringBuilder();
                        // Other number lotteries get "距<issue>期截止 " followed by the countdown
                        // markup, with no 今日 or 预售 label.
                        slogan.append("距").append(issueNew).append("期截止 ");
                        slogan.append(time);
                        return slogan.toString();
                    }
                }

            }
            return "";
        } else {
            // Outside the countdown window, the server slogan is shown, and a null slogan becomes
            // "".
            return Optional.fromNullable(slogan).or("");
        }
    }

    @Override
    public String toString() {
        return "BuyLotteryBean{" +
                "lotteryName='" + lotteryName + '\'' +
                ", lotteryId='" + lotteryId + '\'' +
                ", issue='" + issue + '\'' +
                ", lastKaijiang='" + lastKaijiang + '\'' +
                ", leftTime='" + leftTime + '\'' +
                ", status='" + status + '\'' +
                ", cycle='" + cycle + '\'' +
                ", activeImgUrl='" + activeImgUrl + '\'' +
                ", activeMsg='" + activeMsg + '\'' +
                ", slogan='" + slogan + '\'' +
                ", lotteryIconUrl='" + lotteryIconUrl + '\'' +
                ", lotteryWebUrl='" + lotteryWebUrl + '\'' +
                '}';
    }


    //本地字段，单位秒
    public int lastTime;
}
