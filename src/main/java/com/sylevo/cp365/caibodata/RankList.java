package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getSportsWinRank: the step-game ranking; code "0000" means success.
 */
public class RankList {
    public String code;
    public String message;
    public List<RankItem> data;

    public static class RankItem {
        public String rank;
        public String nickName;
        public String value;
    }
}
