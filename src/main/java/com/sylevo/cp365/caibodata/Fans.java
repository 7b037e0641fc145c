/*
 * Holds only a list of fans, each with a creation time, nick name and head picture; unlike most
 * replies here it has no code field, so no status can be read from it.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getFans; the field names are the JSON keys.
 */
public class Fans {
    private List<FansBean> data;

    public List<FansBean> getData() {
        return data;
    }

    public static class FansBean {
        private String create_time;
        private String nick_name;
        private String head_pic;

        public String getCreate_time() {
            return create_time;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }
    }
}
