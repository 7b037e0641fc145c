package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.repairPatch; the field names are the JSON keys.
 */
public class ApatchData {
    public String downLoad_url;
    public String version;
}
