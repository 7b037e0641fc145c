/*
 * Holds the decoded reply of ExpertApi.getSportExpertType: a status code and one entry per expert
 * shown, each with a name, nickname, portrait and lottery class code. Unlike the streak reply,
 * result here is the list itself rather than an object wrapping one.
 */
package com.valrovo.expert.data;

import java.util.List;

/**
 * The experts shown in the slide of the expert home.
 */
public class SportExpertType {

    private String resultCode;
    private List<ResultBean> result;

    public String getResultCode() {
        return resultCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String expertsName;
        private String expertsNickName;
        private String headPortrait;
        private String lotteryClassCode;

        public String getExpertsName() {
            return expertsName;
        }

        public String getExpertsNickName() {
            return expertsNickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getLotteryClassCode() {
            return lotteryClassCode;
        }
    }
}
