package com.sylevo.caibo.db;

/**
 * A recommended app: its description and bonus, and for a download request the state (mCode),
 * the file's address and its message code.
 */
public class App {

    public String mAppInfoId;
    public String mAppName;
    public String mLogeMidPath;
    public String mRewardFee;
    public String mAppFileSize;
    public String mJieShao;
    public String mRemark;
    public String mStatus;
    public String mCode;
    public String mAppPath;
    public String mMsg_code;
}
