/*
 * Carries a records reply: a code, a message and a list of RecordsListEntity rows, each with a
 * url, nickname, position, ip, current count and creation date.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getRecordsList; the field names are the JSON keys.
 */
public class RecordsList {
    private String code;
    private List<RecordsListEntity> recordsList;
    private String message;

    public String getCode() {
        return code;
    }

    public List<RecordsListEntity> getRecordsList() {
        return recordsList;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Every field is a string, including currentCount, so ordering rows by count needs parsing
     * first; absent keys read as null.
     */
    public static class RecordsListEntity {
        private String url;
        private String nick_name;
        private String position;
        private String ip;
        private String currentCount;
        private String createDate;

        public String getUrl() {
            return url;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPosition() {
            return position;
        }

        public String getIp() {
            return ip;
        }

        public String getCurrentCount() {
            return currentCount;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
