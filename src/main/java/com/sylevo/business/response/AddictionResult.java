package com.sylevo.business.response;

/**
 * The anti-addiction check after a bet: flag "1" shows the reminder of the given tip type.
 */
public class AddictionResult {

    public String flag;
    public String remind;
    public byte tipType;
}
