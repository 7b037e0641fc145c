package com.sylevo.caibo.db;

import java.util.ArrayList;

/**
 * The start-screen ad: pictures, the page a tap opens and the days it is shown.
 */
public class StartPicBean {

    public String version;
    public String startDate;
    public String endDate;
    public String clickUrl;
    public ArrayList<String> adPic = new ArrayList<String>();
}
