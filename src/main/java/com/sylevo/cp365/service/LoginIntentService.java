/*
 * After a login, fetches the current account's expert information through two separate paths and
 * stores both results locally. syncUserInfo calls ApiClient with a callback and writes a UserInfo
 * object into an ACache under "user_info". syncExpertAccount calls ExpertHttpManager through
 * RxJava on the io scheduler and saves an ExpertAccount through ExpertAccountStore. onHandleIntent
 * must assign the three store and service fields before starting either sync, because the
 * asynchronous callbacks read them. In both paths, result code "9999" leads to a fallback record
 * built from the local account's user name, nick name and mid image.
 */
package com.sylevo.cp365.service;

import android.content.Intent;

import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.error.exception.SessionExpiredException;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.ExpertBaseInfoData;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分享服务器登录回来后,再次请求个人权限信息,主要是用户专家权限的判断
 */

public class LoginIntentService extends BaseIntentService {

    /**
     * These three fields are set only in onHandleIntent, and only when an account exists. Both
     * sync callbacks rely on them being assigned first.
     */
    ExpertHttpManager expertService;
    ExpertAccountStore expertAccountProvider;
    org.afinal.simplecache.ACache userInfoStore;

    public LoginIntentService(){
        super("login");
    }

    /**
     * 同步用户基本信息
     */
    private void syncUserInfo(final String userName, final String nickName, final String headPortrait){
        Map<String, Object> params = new HashMap<>();
        // The server looks up expert info by the login user name, sent under the key
        // "expertsName".
        params.put("expertsName", userName);

        ApiClient.getInstance(getApplicationContext())
                .postRequest("expertService,getExpertBaseInfo", params, new ApiCallback<UserBaseInfo>() {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(UserBaseInfo obj) {
                        UserBaseInfo userBaseInfo = obj;
                        handleUserInfo(userBaseInfo);
                    }

                    public void handleUserInfo(UserBaseInfo userBaseInfo){
                        if (userBaseInfo != null) {
                            // For "9999", a UserInfo is built from the local values with expert
                            // code array "-1" and an empty source. Any other code stores the
                            // server's result object unchanged.
                            if (userBaseInfo.getResultCode().equals("9999")) {
                                UserBaseInfo.UserInfo userinfo =
                                        new UserBaseInfo.UserInfo(userName, nickName, headPortrait);
                                userinfo.setExpertCodeArray("-1");
                                userinfo.setSource("");
                                userInfoStore.put("user_info", userinfo);
                            } else {
                                userInfoStore.put("user_info", userBaseInfo.getResult());
                            }
                        }
                    }
                });
    }

    /**
     * 专家信息同步
     */
    private void syncExpertAccount(final String userName, final String nickName, final String headPortrait){
        // Both the request and its callbacks run on io threads, so saveAccount is called off the
        // main thread.
        expertService.getExpertBaseInfo("expertService,getExpertBaseInfo", userName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ExpertBaseInfoData>() {
                    @Override
                    public void accept(ExpertBaseInfoData expertBaseInfoData) {
                        // For "0000", each field of the server result is copied one by one into a
                        // new ExpertAccount before it is saved.
                        if (expertBaseInfoData.getResultCode().equals("0000")) {
                            ExpertAccount account = new ExpertAccount();
                            account.digAuditStatus = expertBaseInfoData.getResult().getDigAuditStatus();
                            account.expertsName = expertBaseInfoData.getResult().getExpertsName();
                            account.expertsNickName = expertBaseInfoData.getResult().getExpertsNickName();
                            account.expertsStatus = expertBaseInfoData.getResult().getExpertsStatus();
                            account.expertsCodeArray = expertBaseInfoData.getResult().getExpertsCodeArray();
                            account.headPortrait = expertBaseInfoData.getResult().getHeadPortrait();
                            account.jcPrice = expertBaseInfoData.getResult().getJcPrice();
                            account.lottertCodeArray = expertBaseInfoData.getResult().getLottertCodeArray();
                            account.mobile = expertBaseInfoData.getResult().getMobile();
                            account.numberPrice = expertBaseInfoData.getResult().getNumberPrice();
                            account.smgAuditStatus = expertBaseInfoData.getResult().getSmgAuditStatus();
                            account.source = expertBaseInfoData.getResult().getSource();
                            account.isStar = expertBaseInfoData.getResult().getIsStar();
                            account.jcLevel = expertBaseInfoData.getResult().getJcLevel();
                            account.jcCombineLevel = expertBaseInfoData.getResult().getJcCombineLevel();

                            expertAccountProvider.saveAccount(account);
                        } else if (expertBaseInfoData.getResultCode().equals("9999")) {
                            ExpertAccount account = new ExpertAccount();
                            account.expertsName = userName;
                            account.expertsNickName = nickName;
                            account.headPortrait = headPortrait;
                            expertAccountProvider.saveAccount(account);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An expired session sends the user to the re-login screen. Every other
                        // error is ignored.
                        if (throwable instanceof SessionExpiredException){
                            LoginActivity.launchRelogin(LoginIntentService.this);
                        }
                    }
                });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Without a signed-in account the service does nothing and the fields stay unassigned.
        if(CaiboApp.getInstance().hasCurrentAccount() ) {
            Account account = CaiboApp.getInstance().getCurrentAccount();
            final String userName = account.userName;
            final String nickName = account.nickName;
            // The account's mid_image becomes the head portrait passed to both syncs and used in
            // their "9999" fallbacks.
            final String headPortrait = account.mid_image;

            // The fields are set before the sync calls because the callbacks run later on other
            // threads and read them.
            expertService = ExpertHttpManager.getInstance();
            expertAccountProvider = ExpertAccountStore.getInstance(getApplicationContext());
            userInfoStore = org.afinal.simplecache.ACache.get(getApplicationContext());

            syncUserInfo(userName,nickName,headPortrait);

            syncExpertAccount(userName,nickName,headPortrait);

        }
    }
}
