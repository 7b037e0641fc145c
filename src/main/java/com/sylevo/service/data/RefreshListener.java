package com.sylevo.service.data;

import com.zentarex.common.io.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The answer to a follow bet: returnId 0 is placed (optType "0" still to pay), 10 and 2 refusals
 * with a message; the plan's id, the next issue and its open and back times.
 */
public class RefreshListener {

    public int returnId;
    public String message;
    public String optType;
    public String prjId;
    public String nextIssue;
    public String openTime;
    public String backTime;

    /**
     * Reads the answer from a binary reply: returnId as a byte, then message, optType, prjId,
     * nextIssue, openTime and backTime as strings. An error reply (3000) or a stream that can't
     * be read gives returnId -1.
     */
    public static RefreshListener parse(DataInputStream in, short id) {
        RefreshListener result = new RefreshListener();
        result.returnId = -1;
        if (in == null || id == 3000) {
            return result;
        }
        try {
            result.returnId = in.readByte();
            result.message = StreamUtils.readString(in);
            result.optType = StreamUtils.readString(in);
            result.prjId = StreamUtils.readString(in);
            result.nextIssue = StreamUtils.readString(in);
            result.openTime = StreamUtils.readString(in);
            result.backTime = StreamUtils.readString(in);
        } catch (IOException e) {
            result.returnId = -1;
        }
        return result;
    }
}
