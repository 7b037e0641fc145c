// Stand-in for the Tencent iLive SDK's AVVideoView (SDK not served): one video slot of AVRootView;
// no video is drawn, so turning it changes nothing.
package com.tencent.ilivesdk.view;

public class AVVideoView {

    public void setRotate(boolean rotate) {
    }
}
