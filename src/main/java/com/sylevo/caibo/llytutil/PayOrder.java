/*
 * Holds one bank payment order that is filled only through setters. With no getters,
 * BaseHelper.toJSONString reads the fields by Gson reflection, so each field's Java name is the
 * JSON key it goes out under. Gson leaves out fields that are still null by default, so an order
 * whose setters were never called serializes to an empty object.
 */
package com.sylevo.caibo.llytutil;

/**
 * A bank payment order, under the field names the payment page reads.
 */
public class PayOrder {

    /**
     * Renaming any of these fields changes its JSON key, because no annotation maps a different
     * name.
     */
    private String busi_partner;
    private String no_order;
    private String dt_order;
    private String oid_partner;
    private String info_order;
    private String money_order;
    private String name_goods;
    private String notify_url;
    private String sign_type;
    private String risk_item;
    private String id_type;
    private String id_no;
    private String acct_name;
    private String flag_modify;
    private String user_id;
    /**
     * This class does not compute sign or sign_type. Both are stored as given, like the other
     * fields.
     */
    private String sign;

    /**
     * Each setter stores its value as is, with no check or trimming. They can be called in any
     * order, and a second call replaces the first value.
     */
    public void setBusi_partner(String busi_partner) {
        this.busi_partner = busi_partner;
    }

    public void setNo_order(String no_order) {
        this.no_order = no_order;
    }

    public void setDt_order(String dt_order) {
        this.dt_order = dt_order;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public void setInfo_order(String info_order) {
        this.info_order = info_order;
    }

    public void setMoney_order(String money_order) {
        this.money_order = money_order;
    }

    public void setName_goods(String name_goods) {
        this.name_goods = name_goods;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setRisk_item(String risk_item) {
        this.risk_item = risk_item;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public void setAcct_name(String acct_name) {
        this.acct_name = acct_name;
    }

    public void setFlag_modify(String flag_modify) {
        this.flag_modify = flag_modify;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
