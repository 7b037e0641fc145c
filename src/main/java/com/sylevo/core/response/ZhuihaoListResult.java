package com.sylevo.core.response;

import com.sylevo.core.model.ZhuihaoItem;

import java.util.ArrayList;

/**
 * One page of the user's chase-number orders (1594).
 */
public class ZhuihaoListResult {

    private ArrayList<ZhuihaoItem> items = new ArrayList<ZhuihaoItem>();

    public ArrayList<ZhuihaoItem> getItems() {
        return items;
    }
}
