package com.sylevo.net.parser;

import com.sylevo.net.bean.PointsRecord;

import java.util.ArrayList;

/**
 * One page of points movements and this month's totals (1610).
 */
public class PointsDetailResult {

    public String monthGet;
    public String monthUse;
    private ArrayList<PointsRecord> items = new ArrayList<PointsRecord>();

    public ArrayList<PointsRecord> getItems() {
        return items;
    }
}
