/*
 * Obtains live-service credentials for the app's current account and uses them to sign in to the
 * live SDK. The data manager request runs on an io thread and delivers on the main thread. It
 * stores identifier, sig and nickname in the shared LiveSession singleton and its cache, then
 * passes the same identifier and sig to imLogin. Logout posts a LiveLogoutEvent, then on an io
 * thread ends the SDK session if an identifier is stored, clears the cache and tells the logout
 * listener. Each constructor sets only one listener, so a controller reports either login results
 * or logout success, never both.
 */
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

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class LiveLoginController extends LiveBase{
    private static final String tag = LiveLoginController.class.getSimpleName();
    private Context context;
    private LiveListView loginListener;
    private LiveLogoutCallback logoutListener;

    /**
     * With this constructor logoutListener stays null, so a successful logout reaches no callback.
     */
    public LiveLoginController(Context context, LiveListView loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    /**
     * With this constructor loginListener stays null, so imLogin outcomes are dropped by its null
     * checks.
     */
    public LiveLoginController(Context context, LiveLogoutCallback logoutListener) {
        this.context = context;
        this.logoutListener = logoutListener;
    }



    public void fetchLiveAccount() {
        // Without a current account nothing is requested and no listener is called.
        if(CaiboApp.getInstance().hasCurrentAccount()) {
            Account account = CaiboApp.getInstance().getCurrentAccount();

            final String userId = account.userId;
            final String userName = account.userName;
            // A failed request goes to ErrorConsumer and no login listener callback fires.
            CaiboApp.getInstance().getDataManager().getLiveAccount(userId,userName,"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveAccountData>() {
                @Override
                public void accept(LiveAccountData data) {
                    // A null response or any other code ends the flow here with no listener
                    // callback.
                    if (data!=null && data.getCode().equals("0000")) {
                        LiveSession.getInstance().setIdentifier(data.getData().getIdentifier());
                        LiveSession.getInstance().setSig(data.getData().getSig());
                        LiveSession.getInstance().setNickName(account.nickName);
                        // The session is filled before it is written, so the cache holds the new
                        // credentials that imLogin then uses.
                        LiveSession.getInstance().writeToCache(context);
                        imLogin(data.getData().getIdentifier(),data.getData().getSig());
                    }
                }
            },new ErrorConsumer());
        }
    }



    public void logout(int reason) {

        // The event is posted first, so it goes out even when no identifier is stored or the SDK
        // logout fails.
        EventBus.getDefault().post(new LiveLogoutEvent());

        // A single value is emitted on the io scheduler so the SDK logout runs off the caller's
        // thread; the error consumer does nothing with failures.
        Observable.just("").observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).delay(0, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // With no stored identifier the SDK is not called, the cache is kept and
                // logoutListener is not notified.
                if (!TextUtils.isEmpty(LiveSession.getInstance().getIdentifier())) {
                    ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            LiveLog.info(tag, "IMLogout succ !");
                            // The cached session is cleared only after the SDK confirms logout.
                            LiveSession.getInstance().clearCache(context);
                            LiveSession.getInstance().clearCache(context);
                            if (logoutListener != null) {
                                logoutListener.onLogoutSuccess();
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // On failure the cached session stays in place and logoutListener is
                            // not called.
                            LiveLog.e(tag, "IMLogout fail ：" + module + "|" + errCode + " msg " + errMsg);
                        }
                    });
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Success and error are both forwarded to loginListener when it is set.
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
