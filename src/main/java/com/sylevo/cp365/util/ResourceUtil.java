package com.sylevo.cp365.util;

import com.sylevo.cp365.lottery.AgreementHelper;

public class ResourceUtil {

    /**
     * The title of the third-party login page: the app's name.
     */
    public static int getTitleRes() {
        return AgreementHelper.getTitleResId();
    }
}
