package com.sylevo.cp365.suixinbo.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.LiveAccountData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.model.LiveLogoutEvent;
import com.sylevo.cp365.suixinbo.login.view.LiveListView;
import com.sylevo.cp365.suixinbo.login.view.LiveLogoutCallback;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.utils.LiveLog;

import io.reactivex.f_2;

import java.util.concurrent.TimeUnit;

/**
 * Each constructor sets only one listener, so the other one stays null for that instance.
 */
public class LiveLoginController extends LiveBase{
    private static final String tag = LiveLoginController.class.getSimpleName();
    private Context context;
    private LiveListView loginListener;
    private LiveLogoutCallback logoutListener;

    public LiveLoginController(Context context, LiveListView loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    public LiveLoginController(Context context, LiveLogoutCallback logoutListener) {
        this.context = context;
        this.logoutListener = logoutListener;
    }



    /**
     * Does nothing when no account is signed in. Only a response with code "0000" stores the
     * identifier and sig and starts the live login. Null or other responses are dropped, and
     * stream errors go to ErrorConsumer.
     */
    public void fetchLiveAccount() {
        if(CaiboApp.getInstance().hasCurrentAccount()) {
            Account account = CaiboApp.getInstance().getCurrentAccount();

            final String userId = account.userId;
            final String userName = account.userName;
            CaiboApp.getInstance().getDataManager().getLiveAccount(userId,userName,"").b(io.reactivex.h.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(new io.reactivex.d.d_2<LiveAccountData>() {
                @Override
                public void a(LiveAccountData data) {
                    if (data!=null && data.getCode().equals("0000")) {
                        LiveSession.getInstance().setIdentifier(data.getData().getIdentifier());
                        LiveSession.getInstance().setSig(data.getData().getSig());
                        // Both values are set before the cache write, so the cache holds the pair
                        // together.
                        LiveSession.getInstance().writeToCache(context);
                        imLogin(data.getData().getIdentifier(),data.getData().getSig());
                    }
                }
            },new ErrorConsumer());
        }
    }



    public void logout(int reason) {

        // The logout event is posted before the live logout is tried, and whatever its outcome.
        org.greenrobot.eventbus.c_2.a().c(new LiveLogoutEvent());

        f_2.a("").a(io.reactivex.h.a_2.b()).b(io.reactivex.h.a_2.b()).a(0, TimeUnit.SECONDS).a(new io.reactivex.d.d_2<String>() {
            @Override
            public void a(String s) {
                // Without a stored identifier there is no live session, so the SDK logout is
                // skipped and the listener is not called.
                if (!TextUtils.isEmpty(LiveSession.getInstance().getIdentifier())) {
                    ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            LiveLog.info(tag, "IMLogout succ !");
                            LiveSession.getInstance().clearCache(context);
                            LiveSession.getInstance().clearCache(context);
                            logoutListener.onLogoutSuccess();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // On failure the cached session is kept and the listener is not told.
                            LiveLog.e(tag, "IMLogout fail ：" + module + "|" + errCode + " msg " + errMsg);
                        }
                    });
                }

            }
        }, new io.reactivex.d.d_2<Throwable>() {
            @Override
            public void a(Throwable throwable) {
            }
        });
    }

    /**
     * Results go only to the login listener. An instance built with the logout constructor reports
     * nothing.
     */
    public void imLogin(String identifier, String sig) {
        ILiveLoginManager.getInstance().iLiveLogin(identifier, sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(loginListener != null){
                    loginListener.onLoginSuccess();
                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (loginListener != null){
                    loginListener.onLoginError(module, errCode, errMsg);
                }
            }
        });
    }
}
