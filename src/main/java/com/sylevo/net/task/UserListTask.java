package com.sylevo.net.task;

import com.sylevo.caibo.db.GenDanUserInfo;
import com.sylevo.net.core.RequestTask;

/**
 * A page of the users who joined a plan (1556).
 */
public class UserListTask extends RequestTask {

    public UserListTask(Object... params) {
        super(1556, GenDanUserInfo.class, params);
    }
}
