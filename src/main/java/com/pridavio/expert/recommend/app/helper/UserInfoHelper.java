/*
 * Keeps the logged-in user's profile in an ACache entry and refreshes it from the server.
 * saveUserInfo takes the login result Intent and stores a basic record at once, so getUserInfo can
 * read it right away. When a user id is present, syncExpertInfo posts a request, and its reply
 * overwrites that record and then notifies the listener list kept in a static field. clearUserInfo
 * removes the entry.
 */
package com.pridavio.expert.recommend.app.helper;

import com.valrovo.corelib.util.LogUtils.Logger;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.listener.UserInfoChangeListener;
import com.pridavio.expert.recommend.app.model.Const;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;

import org.afinal.simplecache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoHelper {
    /**
     * Shared by all calls and replaced only when saveUserInfo receives a non-null list, so a null
     * argument keeps the earlier listeners.
     */
    private static ArrayList<UserInfoChangeListener> listeners;

    public static UserBaseInfo.UserInfo getUserInfo(Context context) {
        ACache dataCache = ACache.get(context.getApplicationContext());
        return (UserBaseInfo.UserInfo) dataCache.getAsObject(Const.ACacheKey.KEY_USER_INFO);
    }

    public static void login(Activity context) {
        Class<?> cls = null;
        Intent intent = null;
        try {
            // The login screen is found by class name and started with the "EXPERT" extra, so its
            // result reaches the calling activity's onActivityResult under request code 51.
            cls = Class.forName("com.sylevo.cp365.ui.activity.LoginActivity");
            intent = new Intent(context, cls);
            intent.putExtra("EXPERT", "expert");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        context.startActivityForResult(intent, 51);
    }

    public static void saveUserInfo(Context context, Intent data, ArrayList<UserInfoChangeListener> listener) {
        Logger.log("saveUserInfo运行了");
        String userId = "";
        String iconUrl = "";
        String nickName = "";
        if (data != null) {
            if (null != listener) {
                listeners = listener;
            }
            ACache dataCache = ACache.get(context.getApplicationContext());
            if (data.hasExtra("USERID")) {
                userId = data.getStringExtra("USERID");
            }
            if (data.hasExtra("ICONURL")) {
                iconUrl = data.getStringExtra("ICONURL");
            }
            if (data.hasExtra("NICKNAME")) {
                nickName = data.getStringExtra("NICKNAME");
            }
            // Missing extras become empty strings; the record is written before the network call,
            // so the cache holds something even if that call fails.
            dataCache.put(Const.ACacheKey.KEY_USER_INFO, new UserBaseInfo.UserInfo(userId, nickName, iconUrl));
            // With an empty user id no request is sent, and the basic record stays as written.
            if (!TextUtils.isEmpty(userId)) {
                syncExpertInfo(context, dataCache, userId, nickName, iconUrl);
            }
            Logger.log("userId = " + userId);
            Logger.log("iconUrl = " + iconUrl);
            Logger.log("nickName = " + nickName);
        } else {
            Logger.log("data == null");
        }
    }

    private static void syncExpertInfo(Context context, ACache dataCache, String userId, String nickName, String iconUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("expertsName", userId);
        ApiClient.getInstance(context.getApplicationContext()).postRequest("expertService,getExpertBaseInfo",
                params, new ApiCallback<UserBaseInfo>() {
                    @Override
                    public void onSuccess(UserBaseInfo result) {
                        handleUserInfo(result);
                    }

                    // A failed request leaves the record written by saveUserInfo in place and
                    // notifies no one.
                    @Override
                    public void onFailed() {
                    }

                    private void handleUserInfo(UserBaseInfo userBaseInfo) {
                        if (userBaseInfo != null) {
                            Logger.log("userBaseInfo = " + userBaseInfo.toString());
                            // Result code CODE_9999 makes the cache hold a record rebuilt from the
                            // login values, with expert code array "-1" and an empty source; any
                            // other code stores the server's result object as it is.
                            if (userBaseInfo.getResultCode().equals(Const.CODE_9999)) {
                                UserBaseInfo.UserInfo userInfo = new UserBaseInfo.UserInfo(userId, nickName, iconUrl);
                                userInfo.setExpertCodeArray("-1");
                                userInfo.setSource("");
                                dataCache.put(Const.ACacheKey.KEY_USER_INFO, userInfo);
                            } else {
                                dataCache.put(Const.ACacheKey.KEY_USER_INFO, userBaseInfo.getResult());
                            }
                            // Listeners run only after a non-null reply, once per entry in the
                            // shared list.
                            if (null != listeners) {
                                for (UserInfoChangeListener listener : listeners) {
                                    listener.onUserInfochanged();
                                }
                            }
                        }
                    }
                });

    }

    public static void clearUserInfo(Context context) {
        ACache.get(context.getApplicationContext()).remove(Const.ACacheKey.KEY_USER_INFO);
    }
}
