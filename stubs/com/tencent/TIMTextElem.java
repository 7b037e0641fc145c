// Stand-in for the Tencent IM SDK's TIMTextElem (SDK not served): a piece of text in a message.
package com.tencent;

public class TIMTextElem extends TIMElem {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
