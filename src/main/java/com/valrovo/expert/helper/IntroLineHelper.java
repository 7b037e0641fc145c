package com.valrovo.expert.helper;

import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts the lines an expert's introduction takes once its TextView is laid out, then posts
 * "lineCount" on the default EventBus so the screen can offer to expand a long text.
 */
public class IntroLineHelper {
    private static int lineCount;

    public IntroLineHelper(final TextView textView, String text) {
        textView.setText(text);
        textView.post(new Runnable() {
            @Override
            public void run() {
                lineCount = textView.getLineCount();
                EventBus.getDefault().post("lineCount");
            }
        });
    }

    /**
     * The count of the last introduction measured; 0 before the first one is laid out.
     */
    public static int getLineCount() {
        return lineCount;
    }
}
