// Stand-in for the Tencent player SDK's TXLivePlayConfig (SDK not served): buffering settings of a
// player; with no stream played they change nothing.
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }
}
