package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Requests of the PK contest (codes 369 to 380): issues, bet records by issue and page, the match
 * list of an issue and placing a PK bet. Each builder has its own code.
 */
public class TextRequest extends BaseProtocol {

    TextRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /** Issue list (369). */
    public static TextRequest buildText(RequestManager connection, String text) {
        return new TextRequest(connection, 369, text);
    }

    /** First page of the records of an issue, all bets (370). */
    public static TextRequest composeText(RequestManager connection, String issue) {
        return new TextRequest(connection, 370, issue);
    }

    /** Next page of the records of an issue, my bets: issue, page (371). */
    public static TextRequest createTextPair(RequestManager connection, String issue, String page) {
        return new TextRequest(connection, 371, issue, page);
    }

    public static TextRequest createText(RequestManager connection, String text) {
        return new TextRequest(connection, 372, text);
    }

    public static TextRequest assembleText(RequestManager connection, String text) {
        return new TextRequest(connection, 373, text);
    }

    /** First page of the records of an issue, my bets (374). */
    public static TextRequest makeText(RequestManager connection, String issue) {
        return new TextRequest(connection, 374, issue);
    }

    /** Next page of the records of an issue, all bets: page, issue (375). */
    public static TextRequest makeTextPair(RequestManager connection, String page, String issue) {
        return new TextRequest(connection, 375, page, issue);
    }

    public static TextRequest formText(RequestManager connection, String text) {
        return new TextRequest(connection, 376, text);
    }

    public static TextRequest prepareText(RequestManager connection, String text) {
        return new TextRequest(connection, 377, text);
    }

    /** Matches of an issue (378). */
    public static TextRequest produceText(RequestManager connection, String issue) {
        return new TextRequest(connection, 378, issue);
    }

    /** A PK bet: issue, user id, bet code, bet count, points (379). */
    public static TextRequest createTextQuint(RequestManager connection, String first, String second, String third,
                                              String fourth, String fifth) {
        return new TextRequest(connection, 379, first, second, third, fourth, fifth);
    }

    public static TextRequest buildTextPair(RequestManager connection, String first, String second) {
        return new TextRequest(connection, 380, first, second);
    }
}
