package com.sylevo.cp365.caipiaodata;

import com.zentarex.common.io.StreamUtils;
import java.io.DataInputStream;

/**
 * The server time (binary reply: after the message id one string, "yyyy-MM-dd HH:mm:ss").
 */
public class SystemTimeData {
    public String systemTime;

    /**
     * Reads the time; an error reply (id 3000) or a broken stream gives null.
     */
    public static SystemTimeData parse(DataInputStream in, short id) {
        if (in == null || id == 3000) {
            return null;
        }
        try {
            SystemTimeData data = new SystemTimeData();
            data.systemTime = StreamUtils.readString(in);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
