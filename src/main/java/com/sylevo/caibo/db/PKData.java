package com.sylevo.caibo.db;

/**
 * One PK bet record.
 */
public class PKData {

    public String mOrderId;
}
