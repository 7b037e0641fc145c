/*
 * Requests a session id for the signed-in user and stores it on the application. It sends the user
 * name through dataApi.sendRequest1560 and reads the raw binary response body. The body starts
 * with a two-byte status code followed by two strings read with StreamUtil.readString. Unless the
 * status is 3000, the second string is saved through setSessionId.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.common.util.StreamUtil;

import okhttp3.ResponseBody;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求Session Id服务
 */

public class SessionIdIntentService extends BaseIntentService {


    public SessionIdIntentService(){
        super("SessionIdIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        dataApi.sendRequest1560(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory before parsing. readShort
                            // takes the first two bytes in big-endian order.
                            DataInputStream is = new DataInputStream(new ByteArrayInputStream(responseBody.bytes()));
                            short ret = is.readShort();
                            // Status 3000 skips parsing, so the previous session id stays. Every
                            // other status is parsed as a success.
                            if (ret != 3000){
                                // 第一个字符串不使用,第二个为Session Id
                                StreamUtil.readString(is);
                                String sessionId = StreamUtil.readString(is);
                                CaiboApp.getInstance().setSessionId(sessionId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Consumer<Throwable>() {
                    // Network errors are dropped without retry.
                    @Override
                    public void accept(Throwable throwable)  {

                    }
                });
    }
}
