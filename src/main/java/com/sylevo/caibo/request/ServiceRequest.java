/*
 * Builds requests whose code is chosen by the caller, using static builders that differ only in
 * how many arguments they take and of what type. Each builder passes the connection, the code and
 * its arguments as varargs to the package-private constructor, which hands them to BaseProtocol.
 * Per RequestExecutor's wire format, each argument becomes one element of the params array in call
 * order, so argument order must match what the server expects for that code. Strings stay text,
 * and ints go out as JSON numbers.
 */
package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Requests of the score-live service (codes 304 to 337): match lists, attention and sync. The
 * caller chooses the code; the parameters go out in the order given.
 */
public class ServiceRequest extends BaseProtocol {

    /**
     * Package-private, so code outside this package can only get instances through the static
     * builders.
     */
    ServiceRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    public static ServiceRequest createText(RequestManager connection, int code, String text) {
        return new ServiceRequest(connection, code, text);
    }

    /**
     * createTextPair, makeTextPair, composeTextPair, buildTextPair and prepareTextPair all
     * construct an identical request, so callers may use any of them. For example, code 304 with
     * userId and lotteryId sends params [userId, lotteryId].
     */
    public static ServiceRequest createTextPair(RequestManager connection, int code, String first, String second) {
        return new ServiceRequest(connection, code, first, second);
    }

    public static ServiceRequest makeTextPair(RequestManager connection, int code, String first, String second) {
        return new ServiceRequest(connection, code, first, second);
    }

    public static ServiceRequest composeTextPair(RequestManager connection, int code, String first, String second) {
        return new ServiceRequest(connection, code, first, second);
    }

    public static ServiceRequest buildTextPair(RequestManager connection, int code, String first, String second) {
        return new ServiceRequest(connection, code, first, second);
    }

    public static ServiceRequest prepareTextPair(RequestManager connection, int code, String first, String second) {
        return new ServiceRequest(connection, code, first, second);
    }

    /**
     * All five quad builders construct an identical request. For example, code 305 with userId,
     * matchId, lotteryId and issue sends those four texts in that order.
     */
    public static ServiceRequest createTextQuad(RequestManager connection, int code, String first, String second,
                                                String third, String fourth) {
        return new ServiceRequest(connection, code, first, second, third, fourth);
    }

    public static ServiceRequest buildTextQuad(RequestManager connection, int code, String first, String second,
                                               String third, String fourth) {
        return new ServiceRequest(connection, code, first, second, third, fourth);
    }

    public static ServiceRequest makeTextQuad(RequestManager connection, int code, String first, String second,
                                              String third, String fourth) {
        return new ServiceRequest(connection, code, first, second, third, fourth);
    }

    public static ServiceRequest composeTextQuad(RequestManager connection, int code, String first, String second,
                                                 String third, String fourth) {
        return new ServiceRequest(connection, code, first, second, third, fourth);
    }

    public static ServiceRequest prepareTextQuad(RequestManager connection, int code, String first, String second,
                                                 String third, String fourth) {
        return new ServiceRequest(connection, code, first, second, third, fourth);
    }

    public static ServiceRequest createTextQuint(RequestManager connection, int code, String first, String second,
                                                 String third, String fourth, String fifth) {
        return new ServiceRequest(connection, code, first, second, third, fourth, fifth);
    }

    public static ServiceRequest createTextInts(RequestManager connection, int code, String text, int first,
                                                int second) {
        return new ServiceRequest(connection, code, text, first, second);
    }

    /**
     * The two ints are autoboxed by the varargs call and travel as numbers. For example,
     * createTextTripleInts(connection, 310, userId, lotteryId, issue, 1, 20) sends [userId,
     * lotteryId, issue, 1, 20], asking for page 1 with 20 rows.
     */
    public static ServiceRequest createTextTripleInts(RequestManager connection, int code, String first,
                                                      String second, String third, int fourth, int fifth) {
        return new ServiceRequest(connection, code, first, second, third, fourth, fifth);
    }
}
