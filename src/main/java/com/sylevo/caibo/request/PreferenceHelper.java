/*
 * Builds settings requests on fixed codes from 800 to 811. Codes 804 and 805 are skipped because
 * ProtocolRequest uses them for bet detail and missing-number records. Callers choose only the
 * builder and the texts.
 */
package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Requests about the account's settings on the server, such as the bound share accounts. Each
 * builder has its own code.
 */
public class PreferenceHelper extends BaseProtocol {

    PreferenceHelper(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /**
     * create, build, make and prepare carry no parameters and differ only in their codes: 800,
     * 801, 802 and 803.
     */
    public static PreferenceHelper create(RequestManager connection) {
        return new PreferenceHelper(connection, 800);
    }

    public static PreferenceHelper build(RequestManager connection) {
        return new PreferenceHelper(connection, 801);
    }

    public static PreferenceHelper make(RequestManager connection) {
        return new PreferenceHelper(connection, 802);
    }

    public static PreferenceHelper prepare(RequestManager connection) {
        return new PreferenceHelper(connection, 803);
    }

    /** Bound share accounts: user id, token (806). */
    public static PreferenceHelper buildTextPair(RequestManager connection, String first, String second) {
        // This builder and createTextPair take the same arguments but send different codes, 806
        // and 810, so using the wrong one goes unnoticed by the compiler.
        return new PreferenceHelper(connection, 806, first, second);
    }

    /** Unbind a share account: user id, platform code, token (807). */
    public static PreferenceHelper buildTextTriple(RequestManager connection, String first, String second,
                                                   String third) {
        // The platform code in the second text uses the same keys as BindInfoData's map, "1", "2"
        // and "3".
        return new PreferenceHelper(connection, 807, first, second, third);
    }

    /**
     * createText and buildText each carry one text but send codes 808 and 809, so swapping them
     * sends a different request.
     */
    public static PreferenceHelper createText(RequestManager connection, String text) {
        return new PreferenceHelper(connection, 808, text);
    }

    public static PreferenceHelper buildText(RequestManager connection, String text) {
        return new PreferenceHelper(connection, 809, text);
    }

    public static PreferenceHelper createTextPair(RequestManager connection, String first, String second) {
        return new PreferenceHelper(connection, 810, first, second);
    }

    /**
     * Code 811 carries three texts. It differs from buildTextTriple only by its code (807).
     */
    public static PreferenceHelper createTextTriple(RequestManager connection, String first, String second,
                                                    String third) {
        return new PreferenceHelper(connection, 811, first, second, third);
    }
}
