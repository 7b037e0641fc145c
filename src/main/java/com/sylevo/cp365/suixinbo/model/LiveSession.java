package com.sylevo.cp365.suixinbo.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's live identity (identifier, sig and nickname from getLiveAccount) and the state of the
 * current live visit (role, room, living). One instance for the process; the identity can be
 * written to and read back from a preference file, so it survives a restart.
 */
public class LiveSession {
    private static final String CACHE_NAME = "live_session";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_SIG = "sig";
    private static final String KEY_NICKNAME = "nickname";

    private static LiveSession instance;

    private String identifier;
    private String sig;
    private String nickName;
    /**
     * 0 audience, 1 host.
     */
    private int role;
    private int roomNum;
    private boolean createRoom;
    private boolean living;

    private LiveSession() {
    }

    public static synchronized LiveSession getInstance() {
        if (instance == null) {
            instance = new LiveSession();
        }
        return instance;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The identifier is the user's id in the live service.
     */
    public String getId() {
        return identifier;
    }

    public String getUserId() {
        return identifier;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoleType(int roleType) {
        this.role = roleType;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setCreateRoom(boolean createRoom) {
        this.createRoom = createRoom;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public void writeToCache(Context context) {
        getCache(context).edit()
                .putString(KEY_IDENTIFIER, identifier)
                .putString(KEY_SIG, sig)
                .putString(KEY_NICKNAME, nickName)
                .apply();
    }

    public void readFromCache(Context context) {
        SharedPreferences cache = getCache(context);
        identifier = cache.getString(KEY_IDENTIFIER, null);
        sig = cache.getString(KEY_SIG, null);
        nickName = cache.getString(KEY_NICKNAME, null);
    }

    public void clearCache(Context context) {
        getCache(context).edit().clear().apply();
    }

    /**
     * Forgets the identity and the visit state in memory; the cache is left to clearCache.
     */
    public void clearLoginState(Context context) {
        identifier = null;
        sig = null;
        nickName = null;
        role = 0;
        roomNum = 0;
        createRoom = false;
        living = false;
    }

    private static SharedPreferences getCache(Context context) {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }
}
