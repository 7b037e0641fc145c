/*
 * Re-fetches login data for the signed-in user through dataApi.loginSave and stores it, all on io
 * threads. It saves the result in the application object and three preferences, and passes the
 * access token to savePassword. It then may start WechatHeaderIntentService, always starts
 * PushSyncIntentService, and finally posts an AnchorStateEvent on EventBus. Without a signed-in
 * account, or when the request fails, nothing is changed.
 */
package com.sylevo.cp365.service;

import android.content.Intent;
import android.text.TextUtils;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.LoginSaveData;
import com.sylevo.cp365.model.AnchorStateEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享服务器登录回来后,再次保存登录信息
 */

public class LoginSaveIntentService extends BaseIntentService {

    public LoginSaveIntentService(){
        super("loginsave");
    }

    private void saveLoginData(){
        if(CaiboApp.getInstance().hasCurrentAccount() ) {
            String login_userName = CaiboApp.getInstance().getCurrentAccount().userName;
            dataApi.loginSave(login_userName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<LoginSaveData>() {
                        @Override
                        public void accept(LoginSaveData loginSaveData)  {
                            CaiboApp.getInstance().saveLoginData(loginSaveData);
                            // The keys "iso2oversion", "addictSwitch" and "issetpwd" are read
                            // elsewhere through PreferenceUtil. Note that "issetpwd" takes the
                            // isForgetPD value.
                            PreferenceUtil.put(LoginSaveIntentService.this,"iso2oversion",loginSaveData.isO2OVersion);
                            PreferenceUtil.put(LoginSaveIntentService.this,"addictSwitch",loginSaveData.addictSwitch);
                            PreferenceUtil.put(LoginSaveIntentService.this,"issetpwd",loginSaveData.isForgetPD);
                            // The server's accesstoken is what gets stored through savePassword.
                            CaiboApp.getInstance().savePassword(loginSaveData.accesstoken);
                            // The WeChat header service starts only when mid_image_state is
                            // exactly "0". The isEmpty check keeps a null state out of equals.
                            if(!TextUtils.isEmpty(loginSaveData.mid_image_state) && loginSaveData.mid_image_state.equals("0")){
                                Intent i = new Intent(LoginSaveIntentService.this, WechatHeaderIntentService.class);
                                startService(i);
                            }
                            // The push switches follow the logged-in account.
                            startService(new Intent(LoginSaveIntentService.this, PushSyncIntentService.class));
                            // The event is posted after all saves, so subscribers reading the app
                            // state or preferences see the new values.
                            EventBus.getDefault().post(new AnchorStateEvent());
                        }
                    }, new Consumer<Throwable>() {
                        // Request errors are swallowed, and the previously saved login data stays
                        // in place.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This does not call super, which is harmless because the base onHandleIntent does
        // nothing.
        saveLoginData();
    }
}
