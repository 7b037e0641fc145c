/*
 * Models one station's home reply as a flat object: identity and contact strings, flags, a rating
 * and three lists, plus a nested EvaluationRecentlyEntity with the latest reviews. The reviews
 * block holds labelled counts as AppraiseLabelEntity and single review lines as RetBean. TList and
 * FList share LotteryInfoBean, which carries one lotteryinfo string, and sList holds SBean pairs
 * of service name and scale. Every type is read through getters only.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getStationHomeInfo; the field names are the JSON keys.
 */
public class StationHomeInfo {
    private String merchant_name;
    private String collectCount;
    private String address;
    private String phone;
    private String merchant_no;
    /**
     * The getter for sList is getsList, with a lowercase s after get, while TList and FList keep
     * their capital first letters in both field and getter, because the field names must match the
     * JSON keys.
     */
    private List<SBean> sList;
    private String isCollect;
    private String isDefault;
    private String shield;
    /**
     * isBind and errorTickeCount are ints and read 0 when not filled, while the similar flags
     * isCollect, isDefault and shield are Strings and read null.
     */
    private int isBind;
    private String avgscore;
    private List<LotteryInfoBean> TList;
    private List<LotteryInfoBean> FList;
    private String feature;
    private EvaluationRecentlyEntity evaluationRecently;
    private int errorTickeCount;
    private String signedtype;

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public List<SBean> getsList() {
        return sList;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getShield() {
        return shield;
    }

    public int getIsBind() {
        return isBind;
    }

    public String getAvgscore() {
        return avgscore;
    }

    public List<LotteryInfoBean> getTList() {
        return TList;
    }

    public List<LotteryInfoBean> getFList() {
        return FList;
    }

    public String getFeature() {
        return feature;
    }

    public EvaluationRecentlyEntity getEvaluationRecently() {
        return evaluationRecently;
    }

    public int getErrorTickeCount() {
        return errorTickeCount;
    }

    public String getSignedtype() {
        return signedtype;
    }

    public static class EvaluationRecentlyEntity {
        /**
         * appraise_Label keeps the mixed case of its JSON key, and AppraiseLabelEntity.lableName
         * is spelled as its key is; changing either spelling would stop that value from being
         * filled.
         */
        private List<AppraiseLabelEntity> appraise_Label;
        private String evaluationCount;
        private List<RetBean> retList;

        public List<AppraiseLabelEntity> getAppraise_Label() {
            return appraise_Label;
        }

        public String getEvaluationCount() {
            return evaluationCount;
        }

        public List<RetBean> getRetList() {
            return retList;
        }

        public static class AppraiseLabelEntity {
            private String lableName;
            private String num;

            public String getLableName() {
                return lableName;
            }

            public String getNum() {
                return num;
            }
        }

        public static class RetBean {
            private String nickName;
            private String evaluation;
            private String createTime;

            public String getNickName() {
                return nickName;
            }

            public String getEvaluation() {
                return evaluation;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }

    public static class SBean {
        private String serviceName;
        private String scale;

        public String getServiceName() {
            return serviceName;
        }

        public String getScale() {
            return scale;
        }
    }

    public static class LotteryInfoBean {
        private String lotteryinfo;

        public String getLotteryinfo() {
            return lotteryinfo;
        }
    }
}
