package com.sylevo.cp365.caibodata;

/**
 * A topic of the lottery hall (JSON array of ApiService.getTopicList).
 */
public class TopicListData {
    public String name;
    public String frequency;
    public String picurl;
    public String typeId;
    public String flag;
    public String h5_url;
    public String lotteryId;
    public String play;
    public String cc_id;
    public String bet;
    public String product_no;
}
