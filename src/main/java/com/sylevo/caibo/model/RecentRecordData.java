package com.sylevo.caibo.model;

import com.sylevo.caibo.db.ForcastChartingBean;

import java.util.ArrayList;

/**
 * The recent records of both teams under one host/guest and match-type filter, with the form
 * chart of each.
 */
public class RecentRecordData {

    public String hostGuestType;
    public String matchType;
    public String historySummary;
    public String hostSummary;
    public String guestSummary;
    public ArrayList<MatchRecord> hostRecentList = new ArrayList<MatchRecord>();
    public ArrayList<MatchRecord> guestRecentList = new ArrayList<MatchRecord>();
    public ArrayList<ForcastChartingBean> hostChartData = new ArrayList<ForcastChartingBean>();
    public ArrayList<ForcastChartingBean> guestChartData = new ArrayList<ForcastChartingBean>();
}
