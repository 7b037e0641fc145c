package com.sylevo.net.parser;

import com.sylevo.net.bean.PrizePack;

import java.util.ArrayList;

/**
 * One page of prize packs and the total (1638).
 */
public class PrizePackResult {

    public int total;
    public ArrayList<PrizePack> items = new ArrayList<PrizePack>();
}
