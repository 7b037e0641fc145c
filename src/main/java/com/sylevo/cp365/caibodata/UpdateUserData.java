package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.updateAvatar, CaiboApi.updateHeadImage, CaiboApi.updateUserHead, CaiboApi.updateUserHeader; the field names are the JSON keys.
 */
public class UpdateUserData {
    public String result;
}
