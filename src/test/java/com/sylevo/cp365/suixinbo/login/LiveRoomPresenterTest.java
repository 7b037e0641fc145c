/*
 * Builds LiveRoomPresenter against one proxy that implements both LiveRoomView and
 * LiveRoomCallback and records every call into heard. The first test checks that entering and
 * quitting are reported with the role. The second has a host presenter send four commands into the
 * group named after the room id, reads them back from the group history, and feeds them to an
 * audience presenter through handleMessage. It expects exactly one screen callback per command, in
 * send order. Static LiveRoomConfig and the session's login state are reset after each test.
 */
package com.sylevo.cp365.suixinbo.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sylevo.cp365.suixinbo.login.view.LiveRoomCallback;
import com.sylevo.cp365.suixinbo.login.view.LiveRoomView;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The live room: entering and leaving it, and the commands one side sends reaching the other side's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomPresenterTest {
    private final List<String> heard = new ArrayList<>();
    /** Plays both the room view and the message callback, writing down each call. */
    private final Object screen = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{LiveRoomView.class, LiveRoomCallback.class}, (proxy, method, args) -> {
                // A call without arguments is recorded as the bare name, which is why the close
                // callback is expected as plain "onRoomClosed".
                heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });

    private LiveRoomPresenter presenter(int role) {
        // The same proxy is passed as both view and callback, so all calls land in one list in the
        // order they happen.
        return new LiveRoomPresenter((LiveRoomView) screen, (LiveRoomCallback) screen, role);
    }

    @After
    public void tearDown() {
        LiveRoomConfig.clear();
        LiveSession.getInstance().clearLoginState(RuntimeEnvironment.getApplication());
    }

    @Test
    public void enteringAndLeavingAreReportedWithTheRole() {
        LiveRoomConfig.setRoomId(55);
        LiveRoomPresenter audience = presenter(0);
        audience.prepare();
        // Idling between the steps records the enter report before the quit, keeping it at index
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        audience.quitRoom();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("onEnterRoomComplete[0, true]", heard.get(0));
        // Only the start of the quit report is compared; anything after the role and the success
        // flag is left unchecked.
        assertEquals(true, heard.get(1).startsWith("onQuitRoomComplete[0, true,"));
    }

    @Test
    public void commandsOfTheHostReachTheAudiencesScreen() {
        LiveRoomConfig.setRoomId(77);
        // The host's nickname is expected back as the sender in the gift and member-join
        // callbacks.
        LiveSession.getInstance().setNickName("主播");
        LiveRoomPresenter host = presenter(1);
        String gift = "{\"GIFT_NAME\":\"鲜花\",\"GIFT_LOGO_LOCATION\":\"http://img/flower.png\"}";
        String member = "{\"nick_name\":\"小明\",\"imageURL\":\"\"}";
        host.sendCommand(LiveRoomPresenter.CMD_GIFT, gift);
        host.sendCommand(LiveRoomPresenter.CMD_MEMBER_JOIN, member);
        // The bet command is a plain string and must come back unchanged in onHorseBet.
        host.sendCommand(LiveRoomPresenter.CMD_HORSE_BET, "1:66:小明");
        host.sendCommand(LiveRoomPresenter.CMD_HOST_CLOSE, "");
        shadowOf(Looper.getMainLooper()).idle();

        final List<TIMMessage> sent = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "77")
                .getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        sent.addAll(messages);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // The history is reversed before replay and the expected list is in send order, so this
        // relies on getMessage returning the newest message first.
        Collections.reverse(sent);
        LiveRoomPresenter audience = presenter(0);
        for (TIMMessage message : sent) {
            // Each stored message becomes one screen callback. Because the assertion compares the
            // whole list, the host's sending must not have recorded any call of its own.
            audience.handleMessage(message);
        }

        assertEquals(Arrays.asList(
                "onGiftReceived[" + gift + ", 主播]",
                "onMemberJoin[主播, 小明, " + member + "]",
                "onHorseBet[1:66:小明]",
                "onRoomClosed"), heard);
    }
}
