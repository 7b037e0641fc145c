/*
 * Models the numbers reply: code and message strings plus a list of RecordsListEntity, each
 * wrapping one number string, so callers read the numbers one record at a time.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getTreasureNumbers; the field names are the JSON keys.
 */
public class TreasureNumber {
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

    public static class RecordsListEntity {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
