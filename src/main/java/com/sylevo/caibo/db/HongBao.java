package com.sylevo.caibo.db;

/**
 * The red packet handed out at device registration.
 */
public class HongBao {

    public String result;
    public String hbawardInfo;
    public String hbshowtype;
    public String hbbuttonInfo;
    public String hbtopicId;
    public String hblotteryId;
    public String hbreturnType;
}
