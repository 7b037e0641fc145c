/*
 * Turns an Rx error into a short toast. I/O failures show the network-error string and HTTP error
 * responses show the server-error string. Anything else shows its own message, or the
 * unknown-error string when that message is empty.
 */
package com.valrovo.expert.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.valrovo.expert.R;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public class ErrorToastConsumer implements Consumer<Throwable> {
    Context context;

    public ErrorToastConsumer(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        // IOException is tested first, so every I/O subclass gets the network message.
        if (throwable instanceof IOException) {
            Toast.makeText(context, context.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof HttpException) {   //服务器返回错误
            Toast.makeText(context, R.string.servererror, Toast.LENGTH_SHORT).show();
        } else {
            String errorMsg = context.getString(R.string.unkownerror);
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                errorMsg = throwable.getMessage();
            }
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
