/*
 * Entering and leaving the room and sending or receiving commands are tied together here. prepare
 * starts entry, and only a successful entry registers this object as an IM listener. quitRoom and
 * destroy set left and unregister it. Incoming messages are filtered to the room's group, with the
 * user's own messages dropped, then decoded by handleMessage. sendCommand is the sending side of
 * the same JSON format. Once destroy has run, view and callback are null, so any late SDK callback
 * does nothing.
 */
package com.sylevo.cp365.suixinbo.login;

import android.hardware.Camera;

import com.sylevo.cp365.suixinbo.login.view.LiveRoomCallback;
import com.sylevo.cp365.suixinbo.login.view.LiveRoomView;
import com.sylevo.cp365.suixinbo.model.LiveInfo;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.utils.LiveLog;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVLiveManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Enters and leaves the live room of LiveRoomConfig (the host creates it, the audience joins it),
 * runs the host's camera and microphone, and carries the room's commands: each one goes to the
 * room's IM group as {"cmd", "param"} with the sender's nickname, and each one that arrives is
 * handed to the room screen.
 */
public class LiveRoomPresenter extends LiveBase implements TIMMessageListener {
    private static final String TAG = LiveRoomPresenter.class.getSimpleName();
    /**
     * The same charset encodes payloads in sendCommand and decodes them in handleMessage, so the
     * JSON text comes back unchanged.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * These are the values of "cmd" in a command payload, and handleCommand switches on them; the
     * integer travels in the message, so sender and receiver must agree on each value.
     */
    public static final int CMD_MEMBER_JOIN = 1;
    public static final int CMD_MEMBER_EXIT = 2;
    public static final int CMD_PRAISE = 3;
    public static final int CMD_HOST_CLOSE = 4;
    public static final int CMD_HOST_BACK = 5;
    public static final int CMD_GIFT = 2061;
    public static final int CMD_HORSE_BET = 2062;
    public static final int CMD_HORSE_WINNER = 2064;
    public static final int CMD_SHARE = 2065;
    public static final int CMD_SOCKER_BET = 2066;
    public static final int CMD_HOST_LEAVE = 2067;

    /**
     * Set to null by destroy, and so checked before each use in the asynchronous callbacks.
     */
    private LiveRoomView view;
    private LiveRoomCallback callback;
    /**
     * 1 host, 0 audience.
     */
    private final int roleType;
    /**
     * Set by quitRoom and destroy and cleared by prepare; it stops a slow entry callback from
     * registering the listener after the user has already gone.
     */
    private boolean left;

    public LiveRoomPresenter(LiveRoomView view, LiveRoomCallback callback, int roleType) {
        this.view = view;
        this.callback = callback;
        this.roleType = roleType;
    }

    private boolean isHost() {
        return roleType == 1;
    }

    /**
     * Enters the room; the view hears the outcome in onEnterRoomComplete.
     */
    public void prepare() {
        // Reset here so that entering again after a quit registers the listener again.
        left = false;
        ILiveCallBack entered = new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // If quitRoom or destroy ran while entry was pending, adding the listener now
                // would leave one that nothing ever removes.
                if (!left) {
                    TIMManager.getInstance().addMessageListener(LiveRoomPresenter.this);
                }
                if (view != null) {
                    view.onEnterRoomComplete(roleType, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLog.e(TAG, "enter room fail: " + module + "|" + errCode + " " + errMsg);
                if (view != null) {
                    // A failed entry reaches the view twice: first as a false flag, then as the
                    // error text.
                    view.onEnterRoomComplete(roleType, false);
                    view.onRoomError(errMsg);
                }
            }
        };
        // The host turns on the camera (front or back per LiveRoomConfig) and the microphone
        // before creating the room; the audience only joins.
        if (isHost()) {
            ILiveRoomManager.getInstance().enableCamera(LiveRoomConfig.isFrontCamera()
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK, true);
            ILiveRoomManager.getInstance().enableMic(true);
            ILVLiveManager.getInstance().createRoom(LiveRoomConfig.getRoomId(), entered);
        } else {
            ILVLiveManager.getInstance().joinRoom(LiveRoomConfig.getRoomId(), entered);
        }
    }

    public void quitRoom() {
        // Set before anything else, so an entry callback still in flight will not register the
        // listener.
        left = true;
        TIMManager.getInstance().removeMessageListener(this);
        // Captured now, so the callback reports the room that was quit even if LiveRoomConfig
        // changes or is cleared in the meantime.
        final LiveInfo info = new LiveInfo(LiveRoomConfig.getRoomId());
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.onQuitRoomComplete(roleType, true, info);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLog.e(TAG, "quit room fail: " + module + "|" + errCode + " " + errMsg);
                if (view != null) {
                    view.onQuitRoomComplete(roleType, false, info);
                }
            }
        });
    }

    public boolean isNoiseOn() {
        return ILiveRoomManager.getInstance().isMicOn();
    }

    public void toggleNoise() {
        ILiveRoomManager.getInstance().enableMic(!isNoiseOn());
    }

    /**
     * Turns off whichever camera is current, then the microphone, without leaving the room.
     */
    public void stopAv() {
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
        ILiveRoomManager.getInstance().enableMic(false);
    }

    /**
     * For example, sendCommand(CMD_PRAISE, "x") sends {"cmd":3,"param":"x"} as UTF-8 bytes. With a
     * null param, org.json's put removes the key, so receivers get "" from optString.
     */
    public void sendCommand(int cmd, String param) {
        JSONObject data = new JSONObject();
        try {
            data.put("cmd", cmd);
            data.put("param", param);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent.
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes(UTF8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // Receivers read this back with getCustomStr as the sender's nickname.
        message.setCustomStr(LiveSession.getInstance().getNickName());
        // A send failure is only logged; the caller is not told and there is no retry.
        roomConversation().sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LiveLog.e(TAG, "send command fail: " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    /**
     * The IM group id is the room id as a decimal string, e.g. room 1234 becomes group "1234";
     * onNewMessages matches peers against the same string.
     */
    private static TIMConversation roomConversation() {
        return TIMManager.getInstance().getConversation(TIMConversationType.Group,
                String.valueOf(LiveRoomConfig.getRoomId()));
    }

    /**
     * Stops listening and lets go of the screen.
     */
    public void destroy() {
        // Stops incoming messages and drops the screen, so every later SDK callback finds null and
        // does nothing.
        left = true;
        TIMManager.getInstance().removeMessageListener(this);
        view = null;
        callback = null;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        String room = String.valueOf(LiveRoomConfig.getRoomId());
        for (TIMMessage message : messages) {
            // The user's own messages are skipped, so a sender never acts on the echo of its own
            // commands.
            if (message.getConversation() != null && room.equals(message.getConversation().getPeer())
                    && !message.isSelf()) {
                handleMessage(message);
            }
        }
        return false;
    }

    /**
     * Hands one message of the room to the screen: a text as a chat line, a custom element as the
     * command it carries.
     */
    void handleMessage(TIMMessage message) {
        // Messages that arrive after destroy are dropped.
        if (callback == null || view == null) {
            return;
        }
        String nick = message.getCustomStr();
        // Every element is handled in order, so one message can carry both text and commands.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                callback.onTextMessage(((TIMTextElem) elem).getText(), nick);
            } else if (elem instanceof TIMCustomElem) {
                try {
                    // getInt throws when "cmd" is missing or not a number; the catch sits inside
                    // the loop, so only that element is skipped and later ones are still handled.
                    JSONObject data = new JSONObject(new String(((TIMCustomElem) elem).getData(), UTF8));
                    handleCommand(data.getInt("cmd"), data.optString("param"), message.getSender(), nick);
                } catch (JSONException e) {
                    LiveLog.e(TAG, "bad command: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Room-level events (close, host back, host leave) go to the view; all others go to the
     * callback. Unknown codes are logged and ignored.
     */
    private void handleCommand(int cmd, String param, String sender, String nick) {
        switch (cmd) {
            case CMD_MEMBER_JOIN:
                // For example, a param of {"nick_name":"abc","imageURL":"u"} gives the name "abc",
                // and the raw JSON is passed on as well.
                callback.onMemberJoin(nick, memberName(param), param);
                break;
            case CMD_MEMBER_EXIT:
                // sender is the IM user id of the member leaving, and nick is the nickname from
                // the custom string.
                callback.onMemberLeave(sender, nick, param);
                break;
            case CMD_PRAISE:
                callback.onPraise();
                break;
            case CMD_HOST_CLOSE:
                view.onRoomClosed();
                break;
            case CMD_HOST_BACK:
                view.onHostBack(sender, param);
                break;
            case CMD_HOST_LEAVE:
                view.onHostLeave();
                break;
            case CMD_GIFT:
                callback.onGiftReceived(param, nick);
                break;
            case CMD_HORSE_BET:
                callback.onHorseBet(param);
                break;
            case CMD_HORSE_WINNER:
                callback.onBroadcast(param);
                break;
            case CMD_SHARE:
                callback.onShare(nick);
                break;
            case CMD_SOCKER_BET:
                callback.onSockerBet(param);
                break;
            default:
                LiveLog.info(TAG, "unknown command " + cmd);
                break;
        }
    }

    /**
     * The name in a member's info ({"nick_name", "imageURL"}), "" when there is none.
     */
    private static String memberName(String member) {
        try {
            // optString gives "" when the key is absent; a param that is not JSON lands in the
            // catch and also gives "".
            return new JSONObject(member).optString("nick_name");
        } catch (JSONException e) {
            return "";
        }
    }
}
