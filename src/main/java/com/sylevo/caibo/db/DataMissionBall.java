package com.sylevo.caibo.db;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Missing-number statistics of an 11-choose-5 issue: the item lists by statistic key and the
 * missing values of the first position.
 */
public class DataMissionBall {

    private HashMap<Integer, ArrayList<DataMissionItemBall>> lists = new HashMap<Integer, ArrayList<DataMissionItemBall>>();
    private String qianOneYl;

    /**
     * Never null: a key without a list gives an empty one.
     */
    public ArrayList<DataMissionItemBall> getListByKey(int key) {
        ArrayList<DataMissionItemBall> list = lists == null ? null : lists.get(key);
        return list == null ? new ArrayList<DataMissionItemBall>() : list;
    }

    public String getQianOneYl() {
        return qianOneYl;
    }
}
