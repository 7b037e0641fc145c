/*
 * Builds requests whose code the caller passes, carrying two or three texts. The texts are handed
 * to BaseProtocol in the order they are given.
 */
package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Requests of the recommended-apps list (codes 355 to 360), all texts.
 */
public class CodedTextRequest extends BaseProtocol {

    /**
     * This constructor is package-private, so code outside the package gets instances only through
     * the static builders.
     */
    CodedTextRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /**
     * createTextPair and buildTextPair have identical bodies and build the same request.
     */
    public static CodedTextRequest createTextPair(RequestManager connection, int code, String first, String second) {
        return new CodedTextRequest(connection, code, first, second);
    }

    public static CodedTextRequest buildTextPair(RequestManager connection, int code, String first, String second) {
        return new CodedTextRequest(connection, code, first, second);
    }

    /**
     * Builds the same request as the pair builders, with a third text after the first two.
     */
    public static CodedTextRequest createTextTriple(RequestManager connection, int code, String first, String second,
                                                    String third) {
        return new CodedTextRequest(connection, code, first, second, third);
    }
}
