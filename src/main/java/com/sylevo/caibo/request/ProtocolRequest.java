/*
 * Builds requests whose code the caller chooses. Every builder calls the one package-private
 * constructor, which passes the connection, the code and the arguments to BaseProtocol in the
 * order given, with ints boxed as Integer. Many builders share a signature and have identical
 * bodies, so any one of each group gives the same request. The only fixed codes are 805 and 804,
 * used by the two builders at the end, which unpack a RecordQuery or a DetailQuery and leave its
 * callback out of the request.
 */
package com.sylevo.caibo.request;

import com.sylevo.caibo.params.DetailQuery;
import com.sylevo.caibo.params.RecordQuery;
import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * A request whose code the caller chooses; the builders differ only in the parameters they
 * carry, which go out in the order given.
 */
public class ProtocolRequest extends BaseProtocol {

    /**
     * This constructor is package-private, so code outside the package gets instances only through
     * the static builders.
     */
    ProtocolRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /**
     * create, make, prepare and build have identical bodies and send only the code.
     */
    public static ProtocolRequest create(RequestManager connection, int code) {
        return new ProtocolRequest(connection, code);
    }

    public static ProtocolRequest make(RequestManager connection, int code) {
        return new ProtocolRequest(connection, code);
    }

    public static ProtocolRequest prepare(RequestManager connection, int code) {
        return new ProtocolRequest(connection, code);
    }

    public static ProtocolRequest build(RequestManager connection, int code) {
        return new ProtocolRequest(connection, code);
    }

    /**
     * createText, prepareText, buildText, makeText, assembleText and composeText have identical
     * bodies, each sending one text after the code.
     */
    public static ProtocolRequest createText(RequestManager connection, int code, String text) {
        return new ProtocolRequest(connection, code, text);
    }

    public static ProtocolRequest prepareText(RequestManager connection, int code, String text) {
        return new ProtocolRequest(connection, code, text);
    }

    public static ProtocolRequest buildText(RequestManager connection, int code, String text) {
        return new ProtocolRequest(connection, code, text);
    }

    public static ProtocolRequest makeText(RequestManager connection, int code, String text) {
        return new ProtocolRequest(connection, code, text);
    }

    public static ProtocolRequest assembleText(RequestManager connection, int code, String text) {
        return new ProtocolRequest(connection, code, text);
    }

    public static ProtocolRequest composeText(RequestManager connection, int code, String text) {
        return new ProtocolRequest(connection, code, text);
    }

    /**
     * createTextPair and buildTextPair have identical bodies.
     */
    public static ProtocolRequest createTextPair(RequestManager connection, int code, String first, String second) {
        return new ProtocolRequest(connection, code, first, second);
    }

    public static ProtocolRequest buildTextPair(RequestManager connection, int code, String first, String second) {
        return new ProtocolRequest(connection, code, first, second);
    }

    /**
     * createTextTriple and buildTextTriple have identical bodies.
     */
    public static ProtocolRequest createTextTriple(RequestManager connection, int code, String first, String second,
                                                   String third) {
        return new ProtocolRequest(connection, code, first, second, third);
    }

    public static ProtocolRequest buildTextTriple(RequestManager connection, int code, String first, String second,
                                                  String third) {
        return new ProtocolRequest(connection, code, first, second, third);
    }

    /**
     * createTextQuad and buildTextQuad have identical bodies.
     */
    public static ProtocolRequest createTextQuad(RequestManager connection, int code, String first, String second,
                                                 String third, String fourth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth);
    }

    public static ProtocolRequest buildTextQuad(RequestManager connection, int code, String first, String second,
                                                String third, String fourth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth);
    }

    /**
     * Sends one text and then two boxed ints. For example, ("u1", 1, 20) goes out as "u1", 1, 20.
     */
    public static ProtocolRequest createTextInts(RequestManager connection, int code, String text, int first,
                                                 int second) {
        return new ProtocolRequest(connection, code, text, first, second);
    }

    /**
     * Sends a text followed by one int, the same shape as createTextInts without the second int.
     */
    public static ProtocolRequest buildTextInt(RequestManager connection, int code, String text, int value) {
        return new ProtocolRequest(connection, code, text, value);
    }

    /**
     * Sends two texts first and then two ints. createTextInts, by contrast, sends a single text
     * before its ints.
     */
    public static ProtocolRequest buildTextInts(RequestManager connection, int code, String first, String second,
                                                int third, int fourth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth);
    }

    /**
     * Puts the int before the three texts. Callers that want the text first use the other
     * builders.
     */
    public static ProtocolRequest createIntTexts(RequestManager connection, int code, int first, String second,
                                                 String third, String fourth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth);
    }

    /**
     * Sends two leading ints and then two texts, the reverse of buildTextInts.
     */
    public static ProtocolRequest createIntsTexts(RequestManager connection, int code, int first, int second,
                                                  String third, String fourth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth);
    }

    /**
     * Sends three texts, two ints and then a final text. Swapping the fourth and fifth values
     * still compiles because both are ints.
     */
    public static ProtocolRequest createTextsIntsText(RequestManager connection, int code, String first,
                                                      String second, String third, int fourth, int fifth,
                                                      String sixth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth, fifth, sixth);
    }

    /**
     * createSevenTexts and buildSevenTexts have identical bodies.
     */
    public static ProtocolRequest createSevenTexts(RequestManager connection, int code, String first, String second,
                                                   String third, String fourth, String fifth, String sixth,
                                                   String seventh) {
        return new ProtocolRequest(connection, code, first, second, third, fourth, fifth, sixth, seventh);
    }

    public static ProtocolRequest buildSevenTexts(RequestManager connection, int code, String first, String second,
                                                  String third, String fourth, String fifth, String sixth,
                                                  String seventh) {
        return new ProtocolRequest(connection, code, first, second, third, fourth, fifth, sixth, seventh);
    }

    /**
     * This is the longest text-only shape here, with eight texts in the order given.
     */
    public static ProtocolRequest createEightTexts(RequestManager connection, int code, String first, String second,
                                                   String third, String fourth, String fifth, String sixth,
                                                   String seventh, String eighth) {
        return new ProtocolRequest(connection, code, first, second, third, fourth, fifth, sixth, seventh, eighth);
    }

    /**
     * Missing-number records of a lottery (code 805): user id, issue, lottery id, then the two
     * ints of the query.
     */
    public static ProtocolRequest createForRecord(RequestManager connection, RecordQuery query) {
        // A null query throws NullPointerException when its fields are read. For example, userId
        // "u1", issue "100", lotteryId "01", first 0 and second 30 go out as "u1", "100", "01", 0,
        // 30. The query's callback is not sent and stays on the query.
        return new ProtocolRequest(connection, 805, query.userId, query.issue, query.lotteryId, query.first, query.second);
    }

    /**
     * Detail of one bet (code 804): user id and the bet's number.
     */
    public static ProtocolRequest createForDetail(RequestManager connection, DetailQuery query) {
        // Only userId and betId go out. The DetailQuery's callback stays with the query, and a
        // null query throws NullPointerException.
        return new ProtocolRequest(connection, 804, query.userId, query.betId);
    }
}
