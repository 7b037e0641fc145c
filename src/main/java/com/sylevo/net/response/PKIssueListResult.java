package com.sylevo.net.response;

import com.sylevo.caibo.db.PKIssue;

import java.util.ArrayList;

/**
 * The open issues of the PK contest (1645).
 */
public class PKIssueListResult {

    public ArrayList<PKIssue> issues = new ArrayList<PKIssue>();
}
