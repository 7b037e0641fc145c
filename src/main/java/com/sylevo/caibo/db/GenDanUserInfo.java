/*
 * Holds one page of users who joined a plan; the list starts empty so callers can add to it
 * directly, and nothing here keeps size equal to its length.
 */
package com.sylevo.caibo.db;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the users who joined a plan.
 */
public class GenDanUserInfo {

    public int size;
    public List<GenDanUserXiangQing> gendanuserxiangqinglist = new ArrayList<GenDanUserXiangQing>();

    public static class GenDanUserXiangQing {
        public String username;
        public String nickname;
        public String canyufenshu;
        public String canyutime;
        public String canyumoney;
    }
}
