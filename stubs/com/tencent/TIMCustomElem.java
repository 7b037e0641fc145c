// Stand-in for the Tencent IM SDK's TIMCustomElem (SDK not served): application data carried in a
// message.
package com.tencent;

public class TIMCustomElem extends TIMElem {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
