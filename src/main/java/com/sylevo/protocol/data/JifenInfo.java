package com.sylevo.protocol.data;

/**
 * The user's PK points and the rule text (1601).
 */
public class JifenInfo {

    public int jifen;
    public String ruleText;
}
