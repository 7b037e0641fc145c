package com.sylevo.protocol.model;

/**
 * The anti-addiction check of the bet screens (1623): status "1" shows the tip of the given type.
 */
public class XuanXianResult {

    public String status;
    public String tip;
    public byte type;
}
