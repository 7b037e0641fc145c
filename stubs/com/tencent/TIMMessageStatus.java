// Stand-in for the Tencent IM SDK's TIMMessageStatus (SDK not served): the state of one message.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
