/*
 * Each static builder fixes its own code, from 880 to 883, and passes the connection and its
 * arguments through the package-private constructor to BaseProtocol. 880 and 883 take the same
 * three texts and differ only in code, while 881 puts the user id before three texts.
 */
package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

import java.util.Hashtable;

/**
 * Requests that carry a table of values or a few texts for the current user. Each builder has
 * its own code.
 */
public class TableRequest extends BaseProtocol {

    TableRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    public static TableRequest createTextTriple(RequestManager connection, String first, String second, String third) {
        return new TableRequest(connection, 880, first, second, third);
    }

    public static TableRequest createForUser(RequestManager connection, String userId, String first, String second,
                                             String third) {
        return new TableRequest(connection, 881, userId, first, second, third);
    }

    /**
     * RequestExecutor.envelope turns a Map parameter such as this Hashtable into a JSON object, so
     * the params array becomes [userId, {...}].
     */
    public static TableRequest createTable(RequestManager connection, String userId, Hashtable table) {
        return new TableRequest(connection, 882, userId, table);
    }

    public static TableRequest buildTextTriple(RequestManager connection, String first, String second, String third) {
        return new TableRequest(connection, 883, first, second, third);
    }
}
