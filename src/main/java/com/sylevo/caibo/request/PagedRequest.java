/*
 * Builds paged list requests from the connection, a code the caller chooses and a fixed shape of
 * ints and texts, all passed straight to BaseProtocol. The pairs create/build, createInt/buildInt
 * and createIntPair/buildIntPair have identical bodies.
 */
package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Requests for lists read page by page (news, activities, account records). The caller chooses
 * the code; the parameters go out in the order given.
 */
public class PagedRequest extends BaseProtocol {

    /**
     * The varargs box each int as an Integer and keep every argument in its place, so an
     * argument's position in the call is its position in the request.
     */
    PagedRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /**
     * Sends only the code and no parameters.
     */
    public static PagedRequest create(RequestManager connection, int code) {
        return new PagedRequest(connection, code);
    }

    public static PagedRequest build(RequestManager connection, int code) {
        return new PagedRequest(connection, code);
    }

    public static PagedRequest createText(RequestManager connection, int code, String text) {
        return new PagedRequest(connection, code, text);
    }

    public static PagedRequest createTextTriple(RequestManager connection, int code, String first, String second,
                                                String third) {
        return new PagedRequest(connection, code, first, second, third);
    }

    /**
     * The int is boxed, so a page number of 2 is sent as Integer 2.
     */
    public static PagedRequest createInt(RequestManager connection, int code, int value) {
        return new PagedRequest(connection, code, value);
    }

    public static PagedRequest buildInt(RequestManager connection, int code, int value) {
        return new PagedRequest(connection, code, value);
    }

    public static PagedRequest createIntPair(RequestManager connection, int code, int first, int second) {
        return new PagedRequest(connection, code, first, second);
    }

    public static PagedRequest buildIntPair(RequestManager connection, int code, int first, int second) {
        return new PagedRequest(connection, code, first, second);
    }

    public static PagedRequest createTextIntsText(RequestManager connection, int code, String first, int second,
                                                  int third, String fourth) {
        return new PagedRequest(connection, code, first, second, third, fourth);
    }

    /**
     * Here type, page, count and min are all ints, so swapping two of them still compiles. For
     * example, page 3 with count 20 passed the wrong way round sends page 20 with count 3.
     */
    public static PagedRequest createAccountPage(RequestManager connection, int code, String userId, String flag,
                                                 int type, int page, int count, int min) {
        return new PagedRequest(connection, code, userId, flag, type, page, count, min);
    }

    /**
     * The four ints are from, count, type and id, and they follow name. otherUserId comes after id
     * and before app and log.
     */
    public static PagedRequest createAccountDetail(RequestManager connection, int code, String userId, String name,
                                                   int from, int count, int type, int id, String otherUserId,
                                                   String app, String log) {
        return new PagedRequest(connection, code, userId, name, from, count, type, id, otherUserId, app, log);
    }
}
