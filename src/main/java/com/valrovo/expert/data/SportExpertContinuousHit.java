/*
 * Holds the decoded reply of ExpertApi.getContinuousHitUsers: a status code and one result whose
 * data list has an entry per expert. Each entry keeps its streak, names, portrait and new-star
 * value, all as strings. The classes have only getters, so the values come from the reply and are
 * read, not changed.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The experts on a winning streak.
 */
public class SportExpertContinuousHit {

    /**
     * The call's status; "0000" marks success in the expert API's replies.
     */
    private String resultCode;
    private ResultBean result;

    public String getResultCode() {
        return resultCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String CONTINUES_HIT;
            private String EXPERTS_NICK_NAME;
            private String HEAD_PORTRAIT;
            private String EXPERTS_NAME;
            private String NEW_STAR;

            public String getCONTINUES_HIT() {
                return CONTINUES_HIT;
            }

            public String getEXPERTS_NICK_NAME() {
                return EXPERTS_NICK_NAME;
            }

            public String getHEAD_PORTRAIT() {
                return HEAD_PORTRAIT;
            }

            public String getEXPERTS_NAME() {
                return EXPERTS_NAME;
            }

            public String getNEW_STAR() {
                return NEW_STAR;
            }
        }
    }
}
