package com.sylevo.caibo.db;

import com.zentarex.common.util.json.JSONReader;

/**
 * A notice stored in the caibo table.
 */
public class Mail {

    public String mContent;

    /**
     * Fills mail from a stored timeline entry. hasFollowPick is accepted for entries that carry a
     * follow-pick part, which this notice does not keep.
     */
    public static void parseMail(JSONReader reader, Mail mail, boolean hasFollowPick) {
        mail.mContent = reader.optString("mContent", "");
    }
}
