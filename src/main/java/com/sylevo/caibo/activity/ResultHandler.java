package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Looper;

import com.zentarex.common.net.ResultCallback;

/**
 * Receives the replies of RequestSender's numeric-code requests (on the main thread) and hands
 * each one on as a Message to itself: what = status (0 success, 3000 failure with text, -1 no
 * connection), arg1 = reply code, arg2 = request id, obj = parsed reply. Screens override
 * handleMessage, or one of the steps on the way, each of which passes the reply on to the next:
 * onSuccess to onEvent, onFailure to onEventEnd, both of those to onResult, then handleEvent,
 * onResponse and sendResult, which posts the Message.
 */
public class ResultHandler extends Handler implements ResultCallback {

    public ResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(int what, int command, int requestId, Object obj) {
        onEvent(what, command, requestId, obj);
    }

    @Override
    public void onFailure(int what, int command, int requestId, Object obj) {
        onEventEnd(what, command, requestId, obj);
    }

    public void onEvent(int what, int command, int requestId, Object obj) {
        onResult(what, command, requestId, obj);
    }

    public void onEventEnd(int what, int command, int requestId, Object obj) {
        onResult(what, command, requestId, obj);
    }

    public void onResult(int what, int command, int requestId, Object obj) {
        handleEvent(what, command, requestId, obj);
    }

    public void handleEvent(int what, int command, int requestId, Object obj) {
        onResponse(what, command, requestId, obj);
    }

    public void onResponse(int what, int command, int requestId, Object obj) {
        sendResult(what, command, requestId, obj);
    }

    public void sendResult(int what, int command, int requestId, Object obj) {
        sendMessage(obtainMessage(what, command, requestId, obj));
    }
}
