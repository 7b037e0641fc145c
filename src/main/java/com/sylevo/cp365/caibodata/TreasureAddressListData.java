/*
 * Models the address-list reply: code and message strings plus a list of AddressData entries. Each
 * entry holds a receiver name, a mobile, a province, a city and a detail_address, all readable
 * only through getters.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getAddressList; the field names are the JSON keys.
 */
public class TreasureAddressListData {
    private String code;
    private List<AddressData> data;
    private String message;

    public String getCode() {
        return code;
    }

    public List<AddressData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * No field here holds a whole address, so a full address line needs province, city and
     * detail_address joined by the caller.
     */
    public static class AddressData {
        private String recv_name;
        private String mobile;
        private String province;
        private String city;
        private String detail_address;

        public String getRecv_name() {
            return recv_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }
}
