package com.sylevo.protocol.model;

/**
 * The balance shown on the bet screens, in yuan (1567).
 */
public class YueInfo {

    public String balance;
}
