package com.sylevo.caibo.data;

import com.sylevo.caibo.db.NearbyStation;

import java.util.ArrayList;

/**
 * The betting shops found by a search.
 */
public class NearbyStationList {

    public ArrayList<NearbyStation> stationList = new ArrayList<NearbyStation>();
}
