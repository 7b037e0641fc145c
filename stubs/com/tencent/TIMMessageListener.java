// Stand-in for the Tencent IM SDK's TIMMessageListener (SDK not served): told of messages that other
// users send.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> messages);
}
