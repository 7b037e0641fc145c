package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Account queries: password check, password recovery by SMS and device registration. Each
 * builder has its own code.
 */
public class QueryRequest extends BaseProtocol {

    QueryRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /** Check the login password: user name, password, extra, type (118). */
    public static QueryRequest createTextQuad(RequestManager connection, String first, String second, String third,
                                              String fourth) {
        return new QueryRequest(connection, 118, first, second, third, fourth);
    }

    /** Device registration: imsi, client id, time, app type, signature (294). */
    public static QueryRequest createTextQuint(RequestManager connection, String first, String second, String third,
                                               String fourth, String fifth) {
        return new QueryRequest(connection, 294, first, second, third, fourth, fifth);
    }

    /** Look up a user for password recovery: user name or mobile, device info (768). */
    public static QueryRequest makeTextPair(RequestManager connection, String first, String second) {
        return new QueryRequest(connection, 768, first, second);
    }

    /** Send the SMS code: user name, mobile (769). */
    public static QueryRequest prepareTextPair(RequestManager connection, String first, String second) {
        return new QueryRequest(connection, 769, first, second);
    }

    /** Check the SMS code: user name, SMS token, code (770). */
    public static QueryRequest buildTextTriple(RequestManager connection, String first, String second, String third) {
        return new QueryRequest(connection, 770, first, second, third);
    }

    /** Set the new password: user name, token of the checked code, new password (771). */
    public static QueryRequest makeTextTriple(RequestManager connection, String first, String second, String third) {
        return new QueryRequest(connection, 771, first, second, third);
    }

    public static QueryRequest buildTextPair(RequestManager connection, String first, String second) {
        return new QueryRequest(connection, 772, first, second);
    }

    public static QueryRequest createTextPair(RequestManager connection, String first, String second) {
        return new QueryRequest(connection, 773, first, second);
    }

    public static QueryRequest createTextTriple(RequestManager connection, String first, String second,
                                                String third) {
        return new QueryRequest(connection, 774, first, second, third);
    }

    public static QueryRequest createText(RequestManager connection, String text) {
        return new QueryRequest(connection, 775, text);
    }

    public static QueryRequest createSevenTexts(RequestManager connection, String first, String second, String third,
                                                String fourth, String fifth, String sixth, String seventh) {
        return new QueryRequest(connection, 776, first, second, third, fourth, fifth, sixth, seventh);
    }
}
