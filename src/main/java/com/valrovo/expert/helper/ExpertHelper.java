package com.valrovo.expert.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.ExpertBaseInfoData;
import com.valrovo.expert.event.LoginStatusEvent;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ExpertHelper {
    /**
     * Request code of the login screen; the expert screens handle its result.
     */
    public static final int REQUEST_LOGIN = 51;

    /**
     * The login screen is looked up by name at run time, as in the other module, so this module
     * needs no compile-time link to it. The result comes back with request code 51.
     */
    public static void openLoginActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, Class.forName("com.sylevo.cp365.ui.activity.LoginActivity"));
            intent.putExtra("EXPERT", "expert");
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a login, fetches the expert profile of the user the login screen hands back (extras
     * USERID, NICKNAME, ICONURL) and stores it: "0000" stores the server's profile, "9999" (not
     * an expert) an account built from the login data. The screens are told with a
     * LoginStatusEvent, also when no user came back.
     */
    public static void syncExpertAccount(final Context context, Intent data, ExpertHttpManager api,
                                         final ExpertAccountStore store) {
        final String userName = data == null ? null : data.getStringExtra("USERID");
        if (TextUtils.isEmpty(userName)) {
            EventBus.getDefault().post(new LoginStatusEvent());
            return;
        }
        final String nickName = data.getStringExtra("NICKNAME");
        final String headUrl = data.getStringExtra("ICONURL");
        api.getExpertBaseInfo("expertService,getExpertBaseInfo", userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpertBaseInfoData>() {
                    @Override
                    public void accept(ExpertBaseInfoData info) {
                        if ("0000".equals(info.getResultCode())) {
                            ExpertAccount account = new ExpertAccount();
                            account.digAuditStatus = info.getResult().getDigAuditStatus();
                            account.expertsName = info.getResult().getExpertsName();
                            account.expertsNickName = info.getResult().getExpertsNickName();
                            account.expertsStatus = info.getResult().getExpertsStatus();
                            account.expertsCodeArray = info.getResult().getExpertsCodeArray();
                            account.headPortrait = info.getResult().getHeadPortrait();
                            account.jcPrice = info.getResult().getJcPrice();
                            account.lottertCodeArray = info.getResult().getLottertCodeArray();
                            account.mobile = info.getResult().getMobile();
                            account.numberPrice = info.getResult().getNumberPrice();
                            account.smgAuditStatus = info.getResult().getSmgAuditStatus();
                            account.source = info.getResult().getSource();
                            account.isStar = info.getResult().getIsStar();
                            account.jcLevel = info.getResult().getJcLevel();
                            account.jcCombineLevel = info.getResult().getJcCombineLevel();
                            store.saveAccount(account);
                        } else if ("9999".equals(info.getResultCode())) {
                            ExpertAccount account = new ExpertAccount();
                            account.expertsName = userName;
                            account.expertsNickName = nickName;
                            account.headPortrait = headUrl;
                            store.saveAccount(account);
                        }
                        EventBus.getDefault().post(new LoginStatusEvent());
                    }
                }, new ErrorToastConsumer(context));
    }

    /**
     * The app's version name, sent with purchases and plans; "" if it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
