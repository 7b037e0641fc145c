package com.sylevo.lottery.data;

import com.sylevo.lottery.model.MatchItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The matches of a 14-match or R9 bet.
 */
public class BetListData implements Serializable {

    public ArrayList<MatchItem> items = new ArrayList<MatchItem>();
}
