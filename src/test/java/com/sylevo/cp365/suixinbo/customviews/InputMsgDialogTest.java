/*
 * Drives InputMsgDialog on a bare Robolectric activity, with a recording proxy as its room
 * callback. An empty send must only show a toast. A real text must reach the callback as
 * onTextMessage and also land in the group conversation named after the configured room id,
 * carrying the nickname.
 */
package com.sylevo.cp365.suixinbo.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sylevo.cp365.suixinbo.login.view.LiveRoomCallback;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.v1.guess.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Typing in the live room: a text goes to the room's group and into the own chat list; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputMsgDialogTest {

    @After
    public void tearDown() {
        // Room id and the other LiveRoomConfig values are static, so they would carry into the
        // next test without this reset.
        LiveRoomConfig.clear();
    }

    @Test
    public void sentTextGoesToTheRoomAndTheOwnList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomConfig.setRoomId(88);
        LiveSession.getInstance().setNickName("球迷");
        final List<String> shown = new ArrayList<>();
        // The dynamic proxy records each LiveRoomCallback call as the method name followed by its
        // arguments, for example "onTextMessage[加油, 球迷]". It always returns null, so only methods
        // with an object or void return can be called through it.
        LiveRoomCallback room = (LiveRoomCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LiveRoomCallback.class}, (proxy, method, args) -> {
                    shown.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        InputMsgDialog dialog = new InputMsgDialog(activity, R.style.inputdialog, room);
        dialog.show();

        // The empty text must be refused before any callback runs, which is why the recorded list
        // is still empty afterwards.
        dialog.send("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isEmpty());

        dialog.send("加油");
        // Idling the main looper runs the queued send callbacks before the recorded list is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onTextMessage[加油, 球迷]"), shown);
        final List<TIMMessage> inRoom = new ArrayList<>();
        // The group id is the room id as text, so the 88 set above is read back from conversation
        // "88".
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "88")
                .getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        inRoom.addAll(messages);
                    }
                });
        // Idle again so the history callback fills inRoom. onError ignores failures, which would
        // leave the list empty and make get(0) throw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加油", ((TIMTextElem) inRoom.get(0).getElement(0)).getText());
        // The sender's nickname travels with the message as its custom string.
        assertEquals("球迷", inRoom.get(0).getCustomStr());
    }
}
