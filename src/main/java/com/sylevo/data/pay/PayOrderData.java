package com.sylevo.data.pay;

import com.google.gson.Gson;

/**
 * The order a bank payment needs, as the account API gives it.
 */
public class PayOrderData {

    public String oidPartner;
    public String busiPartner;
    public String noOrder;
    public String dtOrder;
    public String infoOrder;
    public String moneyOrder;
    public String nameGoods;
    public String notifyUrl;
    public String signType;
    public String riskItem;
    public String idNo;
    public String acctName;
    public String userId;
    public String sign;

    /**
     * Reads the order from the reply's data, a JSON object of these fields; a reply without one
     * gives an order with no fields set.
     */
    public static PayOrderData parse(Object code, Object data) {
        PayOrderData order = null;
        try {
            order = data == null ? null : new Gson().fromJson(data.toString(), PayOrderData.class);
        } catch (RuntimeException e) {
            order = null;
        }
        return order == null ? new PayOrderData() : order;
    }
}
