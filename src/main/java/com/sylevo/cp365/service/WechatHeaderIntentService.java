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

import d.ab;
import d.w;
import d.z;

import io.reactivex.d.d_2;
import io.reactivex.f_2;

import java.io.File;
import java.io.IOException;

import org.apache.a.a.b_2;

/**
 * Used after a WeChat login. It fetches the user's WeChat avatar, stores it in the head file,
 * uploads it and sets the uploaded URL as the account avatar.
 */
public class WechatHeaderIntentService extends IntentService {

    public WechatHeaderIntentService() {
        super("WechatHeaderIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String wechattoken = PreferenceUtil.getString(this,"wechattoken","");
        String wechatopenid = PreferenceUtil.getString(this,"wechatopenid","");
        // The URL is built before the login check, with the stored token and openid appended
        // unescaped.
        String wechatStrUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="+wechattoken+"&openid="+wechatopenid;
        String logintype = PreferenceUtil.getString(this,"logintype","");
        // Proceeds only when logintype is "10" and both the stored token and openid are non-empty.
        // Otherwise the intent is ignored.
        if(!TextUtils.isEmpty(logintype) && logintype.equals("10") && !TextUtils.isEmpty(wechattoken) && !TextUtils.isEmpty(wechatopenid)) {
            f_2.a(wechatStrUrl)
                    .b(io.reactivex.h.a_2.b())
                    .b(new io.reactivex.d.e_2<Object, String>() {
                        @Override
                        public String apply(Object s) throws Exception {
                            String userInfo = "";
                            String headImgUrl = "";
                            String strUrl = (String) s;
                            z request = new z.a_2().a(strUrl).a();
                            ab response = null;
                            try {
                                response = new w().a(request).b();
                                userInfo = response.g().string();
                                WechatHeaderData wechatHeaderData = new Gson().fromJson(userInfo, WechatHeaderData.class);
                                headImgUrl = wechatHeaderData.getHeadimgurl();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return headImgUrl;
                        }
                    })
                    .a(io.reactivex.h.a_2.b())
                    .a(new d_2<String>() {

                        File desFile;

                        @Override
                        public void a(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                String headImgUrl = s;

                                z requestImg = new z.a_2().a(headImgUrl).a();
                                try {
                                    ab responseImg = new w().a(requestImg).b();
                                    desFile = ImageFileUtil.getHeadFile(WechatHeaderIntentService.this);
                                    // Any previous head file is deleted before the downloaded
                                    // image is copied in.
                                    if (desFile.exists()) desFile.delete();
                                    b_2.a(responseImg.g().byteStream(), desFile);
                                    CaiboApp.getInstance().getDataManager().uploadPic(desFile.getPath())
                                            .b(io.reactivex.h.a_2.b())
                                            .a(io.reactivex.a.b.a_2.a())
                                            .a(new d_2<UploadPicData>() {
                                                @Override
                                                public void a(UploadPicData uploadPicData) {
                                                    CaiboApp.getInstance().getDataManager().updateUserHead(uploadPicData.getUrl(),CaiboApp.getInstance().getCurrentAccount().userId)
                                                            .b(io.reactivex.h.a_2.b())
                                                            .a(io.reactivex.a.b.a_2.a())
                                                            .a(new d_2<UpdateUserData>() {
                                                                @Override
                                                                public void a(UpdateUserData userData) {
                                                                    // Token and openid are cleared only when the result
                                                                    // is "succ". Any failure along the chain leaves them
                                                                    // stored, so a later run of this service tries
                                                                    // again. LoginSaveIntentService is started only
                                                                    // after a successful update.
                                                                    if (userData != null && userData.result.equals("succ")) {
                                                                        PreferenceUtil.putString(WechatHeaderIntentService.this,"wechattoken","");
                                                                        PreferenceUtil.putString(WechatHeaderIntentService.this,"wechatopenid","");
                                                                        Intent saveIntent = new Intent(WechatHeaderIntentService.this, LoginSaveIntentService.class);
                                                                        startService(saveIntent);
                                                                    }

                                                                }
                                                            }, new d_2<Throwable>() {
                                                                @Override
                                                                public void a(Throwable throwable) {

                                                                }
                                                            });

                                                }
                                            }, new d_2<Throwable>() {
                                                @Override
                                                public void a(Throwable throwable) {

                                                }
                                            });

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new d_2<Throwable>() {
                        @Override
                        public void a(Throwable throwable) {

                        }
                    });
        }

    }
}
