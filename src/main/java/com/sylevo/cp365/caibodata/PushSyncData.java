package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getPushStatus; the field names are the JSON keys.
 */
public class PushSyncData {
    public String zj;
    public String ssqkj;
    public String sdkj;
    public String qlckj;
    public String qxckj;
    public String dltkj;
    public String pskj;
    public String eekj;
    public String zckj;
    public String lcbqckj;
    public String scjqkj;
}
