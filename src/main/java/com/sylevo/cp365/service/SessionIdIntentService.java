package com.sylevo.cp365.service;

import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.zentarex.common.util.StreamUtil;

import d.ac;

import io.reactivex.d.d_2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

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
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.h.a_2.b())
                .a(new d_2<ac>() {
                    @Override
                    public void a(ac responseBody) {
                        try {
                            DataInputStream is = new DataInputStream(new ByteArrayInputStream(responseBody.bytes()));
                            short ret = is.readShort();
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

                }, new d_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable)  {

                    }
                });
    }
}
