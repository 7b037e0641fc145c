// Stand-in for the Tencent IM SDK's TIMMessageDraft (SDK not served): an unsent draft; without the
// IM service no draft is ever kept.
package com.tencent;

public class TIMMessageDraft {
}
