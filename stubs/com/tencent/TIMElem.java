// Stand-in for the Tencent IM SDK's TIMElem (SDK not served): one piece of a message's content.
package com.tencent;

public class TIMElem {
}
