// Stand-in for the Tencent IM SDK's TIMGroupBaseInfo (SDK not served): a group the user is in.
package com.tencent;

public class TIMGroupBaseInfo {

    private final String groupId;

    TIMGroupBaseInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
