package com.tencent.imsdk.v2;

/**
 * Stand-in for Tencent IM (com.tencent.imsdk.v2), whose native SDK cannot run here; part of a small in-memory IM in the app's process.
 * The text of a text message.
 */
public class V2TIMTextElem {
    private final String mText;

    V2TIMTextElem(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
