package com.sylevo.caibo.entity;

import com.sylevo.caibo.db.UnionBindBean;

import java.util.HashMap;

/**
 * The share accounts bound to the user, by platform code ("1" sina, "2" tencent, "3" qzone).
 */
public class BindInfoData {

    private HashMap<String, UnionBindBean> bindMap = new HashMap<String, UnionBindBean>();

    public HashMap<String, UnionBindBean> getBindMap() {
        return bindMap;
    }
}
