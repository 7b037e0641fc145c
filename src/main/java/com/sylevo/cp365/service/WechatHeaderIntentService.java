/*
 * Fetches the signed-in WeChat user's profile, downloads its head image and sets it as the account
 * avatar, all on background threads. It acts only when the stored login type is "10" and both the
 * saved WeChat access token and the openid are non-empty. A chain of io-scheduler stages calls the
 * userinfo endpoint, saves the image to the local head file, uploads it through the app's data
 * manager, and then updates the account's head with the uploaded URL. After a successful update it
 * clears the token and openid and starts LoginSaveIntentService.
 */
package com.sylevo.cp365.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.UpdateUserData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.WechatHeaderData;
import com.sylevo.cp365.lottery.ImageFileUtil;

import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WechatHeaderIntentService extends IntentService {

    public WechatHeaderIntentService() {
        // IntentService uses this name to label its worker thread.
        super("WechatHeaderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String wechattoken = PreferenceUtil.getString(this,"wechattoken","");
        String wechatopenid = PreferenceUtil.getString(this,"wechatopenid","");
        String wechatStrUrl = com.v1.guess.BuildConfig.SERVER_URL + "sns/userinfo?access_token="+wechattoken+"&openid="+wechatopenid;
        String logintype = PreferenceUtil.getString(this,"logintype","");
        // Because equals("10") already fails on an empty string, the logintype emptiness test adds
        // nothing. The token and openid tests mean a run after a successful update, which clears
        // both, does nothing.
        if(!TextUtils.isEmpty(logintype) && logintype.equals("10") && !TextUtils.isEmpty(wechattoken) && !TextUtils.isEmpty(wechatopenid)) {
            Observable.just(wechatStrUrl)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Object, String>() {
                        @Override
                        public String apply(Object s) throws Exception {
                            String userInfo = "";
                            String headImgUrl = "";
                            String strUrl = (String) s;
                            Request request = new Request.Builder().url(strUrl).build();
                            Response response = null;
                            try {
                                // A new OkHttpClient is built per request, and execute blocks the
                                // current io thread until the reply arrives.
                                response = new OkHttpClient().newCall(request).execute();
                                userInfo = response.body().string();
                                WechatHeaderData wechatHeaderData = new Gson().fromJson(userInfo, WechatHeaderData.class);
                                headImgUrl = wechatHeaderData.getHeadimgurl();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return headImgUrl;
                        }
                    })
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {

                        // Target for the downloaded image, taken from ImageFileUtil.getHeadFile
                        // and later passed by path to the upload.
                        File desFile;

                        @Override
                        public void accept(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                String headImgUrl = s;

                                Request requestImg = new Request.Builder().url(headImgUrl).build();
                                try {
                                    Response responseImg = new OkHttpClient().newCall(requestImg).execute();
                                    // A reply outside the 2xx range has its body closed, and the
                                    // stage ends without saving or uploading anything.
                                    if (!responseImg.isSuccessful()) {
                                        responseImg.body().close();
                                        return;
                                    }
                                    desFile = ImageFileUtil.getHeadFile(WechatHeaderIntentService.this);
                                    // Any earlier head file is removed before the image stream is
                                    // copied into that path.
                                    if (desFile.exists()) desFile.delete();
                                    FileUtils.copyInputStreamToFile(responseImg.body().byteStream(), desFile);
                                    // Upload and update results are delivered on the main thread,
                                    // and both of their error consumers are empty, so failures
                                    // there end the chain silently.
                                    CaiboApp.getInstance().getDataManager().uploadPic(desFile.getPath())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<UploadPicData>() {
                                                @Override
                                                public void accept(UploadPicData uploadPicData) {
                                                    // Uses the current account's userId as it stands
                                                    // when the upload finishes.
                                                    CaiboApp.getInstance().getDataManager().updateUserHead(uploadPicData.getUrl(),CaiboApp.getInstance().getCurrentAccount().userId)
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Consumer<UpdateUserData>() {
                                                                @Override
                                                                public void accept(UpdateUserData userData) {
                                                                    // Only a non-null reply whose result is exactly
                                                                    // "succ" counts. Clearing the token and openid makes
                                                                    // later runs fail the check in onHandleIntent.
                                                                    if (userData != null && userData.result.equals("succ")) {
                                                                        PreferenceUtil.putString(WechatHeaderIntentService.this,"wechattoken","");
                                                                        PreferenceUtil.putString(WechatHeaderIntentService.this,"wechatopenid","");
                                                                        Intent saveIntent = new Intent(WechatHeaderIntentService.this, LoginSaveIntentService.class);
                                                                        startService(saveIntent);
                                                                    }

                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) {

                                                                }
                                                            });

                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {

                                                }
                                            });

                                } catch (IOException e) {
                                    // An IOException from the download or the file copy is only
                                    // printed, and no upload is attempted.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }

    }
}
