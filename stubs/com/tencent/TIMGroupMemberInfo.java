// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (SDK not served): one member of a group.
package com.tencent;

public class TIMGroupMemberInfo {

    private final String user;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
