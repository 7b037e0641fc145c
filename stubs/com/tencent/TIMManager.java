// Stand-in for the Tencent IM SDK's TIMManager (SDK not served): with no IM service, conversations
// live in this process only and hold what this device sent; no other user's message ever arrives,
// so the registered listeners are kept but never called.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The identifier of the user logged in through ILiveLoginManager, "" when none is. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Set by the live SDK's login and logout, which sign in to IM under the same identifier. */
    public void setLoginUser(String identifier) {
        loginUser = identifier == null ? "" : identifier;
    }
}
