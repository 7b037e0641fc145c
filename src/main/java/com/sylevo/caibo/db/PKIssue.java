package com.sylevo.caibo.db;

/**
 * One issue of the PK contest; status "0" is open for joining, "1" has records.
 */
public class PKIssue {

    public String issue;
    public String status;
}
