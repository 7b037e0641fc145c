package com.sylevo.caibo.db;

import com.zentarex.common.io.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The account summary: balance, frozen cash and the server's time.
 */
public class NewAccountSkimInfo {

    public String accountBalance;
    public String freezeCash;
    public String mSystemTime;

    /**
     * Reads the summary from a binary reply: the server time, the balance and the frozen cash as
     * strings. An error reply (3000) or a cut-off stream leaves the fields not read null.
     */
    public static NewAccountSkimInfo parse(DataInputStream in, short id) {
        NewAccountSkimInfo info = new NewAccountSkimInfo();
        if (in == null || id == 3000) {
            return info;
        }
        try {
            info.mSystemTime = StreamUtils.readString(in);
            info.accountBalance = StreamUtils.readString(in);
            info.freezeCash = StreamUtils.readString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }
}
