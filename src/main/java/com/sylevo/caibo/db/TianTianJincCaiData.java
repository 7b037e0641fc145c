package com.sylevo.caibo.db;

/**
 * The daily jingcai sections of an issue, each as "title:content" text.
 */
public class TianTianJincCaiData {

    public String ttwendan;
    public String tthaodan;
    public String mr4x1;
    public String lmsearch;
}
