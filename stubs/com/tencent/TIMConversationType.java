// Stand-in for the Tencent IM SDK's TIMConversationType (SDK not served).
package com.tencent;

public enum TIMConversationType {
    Group
}
