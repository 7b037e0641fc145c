/*
 * Checks GroupConversation and ChatAdapter through a proxy MessageListener that stores each call
 * as an array: the method name, then the arguments. The first test sends a text and expects the
 * listener to get the message at once, then a second call with a null argument after the looper
 * runs. It then renders two rows through ChatAdapter to check which panels show. The second test
 * sends 25 texts, reopens the conversation and pages back through the history twenty at a time,
 * newest first. It also checks that MessageItemFactory gives no item for a custom element.
 */
package com.sylevo.cp365.suixinbo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylevo.cp365.suixinbo.adapter.ChatAdapter;
import com.sylevo.cp365.suixinbo.login.GroupConversation;
import com.sylevo.cp365.suixinbo.login.view.MessageListener;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.v1.guess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The match's group chat: sending, the history pages and how ChatAdapter shows a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatTest {
    private final List<Object[]> heard = new ArrayList<>();
    /**
     * Index 0 of each stored array is the method name and index 1 is the first argument, which the
     * assertions read as heard.get(n)[1].
     */
    private final MessageListener screen = (MessageListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{MessageListener.class}, (proxy, method, args) -> {
                List<Object> call = new ArrayList<>();
                call.add(method.getName());
                if (args != null) {
                    call.addAll(Arrays.asList(args));
                }
                heard.add(call.toArray());
                return null;
            });

    @Test
    public void sentTextShowsAtOnceAndThenAsSentOnTheRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupConversation conversation = new GroupConversation(screen, "match_1", TIMConversationType.Group);
        ChatMessage first = new TextMessageItem("主队加油", "");
        ChatMessage second = new TextMessageItem("好球", "");
        conversation.sendMessage(first.getMessage());
        // Before the looper runs, the listener already holds the very message object being sent,
        // so the text can appear before the send completes.
        assertSame(first.getMessage(), heard.get(0)[1]);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the second call carries null as its first argument.
        assertNull(heard.get(1)[1]);

        // Linking second to first gives the adapter an earlier message to compare with. The
        // assertions expect the system line shown on first's row and hidden on second's.
        second.setPrevMessage(first.getMessage());
        ChatAdapter adapter = new ChatAdapter(activity, R.layout.item_message, Arrays.asList(first, second));
        ViewGroup parent = new FrameLayout(activity);
        // getView leaves a ViewHolder as the row's tag, which gives access to the panels checked
        // below.
        ChatAdapter.ViewHolder row = (ChatAdapter.ViewHolder) adapter.getView(0, null, parent).getTag();
        // The sent text is expected on the right panel, with the left panel gone and no progress
        // showing.
        assertEquals(View.VISIBLE, row.rightPanel.getVisibility());
        assertEquals(View.GONE, row.leftPanel.getVisibility());
        assertEquals(View.GONE, row.sendingProgress.getVisibility());
        assertEquals(View.VISIBLE, row.systemMessage.getVisibility());
        assertEquals("主队加油", ((TextView) row.rightMessage.getChildAt(0)).getText().toString());

        row = (ChatAdapter.ViewHolder) adapter.getView(1, null, parent).getTag();
        assertEquals(View.GONE, row.systemMessage.getVisibility());
        // second was never sent, so its row still shows the progress indicator.
        assertEquals(View.VISIBLE, row.sendingProgress.getVisibility());
    }

    @Test
    public void historyComesNewestFirstPageByPage() {
        GroupConversation sender = new GroupConversation(screen, "match_2", TIMConversationType.Group);
        for (int i = 1; i <= 25; i++) {
            sender.sendMessage(new TextMessageItem("m" + i, "").getMessage());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing drops the send callbacks, so the indexes below count only the calls made by the
        // reload.
        heard.clear();

        new GroupConversation(screen, "match_2", TIMConversationType.Group).start();
        shadowOf(Looper.getMainLooper()).idle();
        // start first asks to clear the list, then delivers a page of 20 with the newest message,
        // m25, at index 0.
        assertEquals("clearMessages", heard.get(0)[0]);
        List<?> page = (List<?>) heard.get(1)[1];
        assertEquals(20, page.size());
        assertEquals("m25", ((TextMessageItem) MessageItemFactory.create((TIMMessage) page.get(0))).getText());

        // Paging from the oldest message of that page, index 19, yields the remaining 5 ending
        // with m1. A fresh conversation object works because the position comes from the message
        // passed in.
        new GroupConversation(screen, "match_2", TIMConversationType.Group).loadMessages((TIMMessage) page.get(19));
        shadowOf(Looper.getMainLooper()).idle();
        List<?> older = (List<?>) heard.get(2)[1];
        assertEquals(5, older.size());
        assertEquals("m1", ((TextMessageItem) MessageItemFactory.create((TIMMessage) older.get(4))).getText());

        TIMMessage custom = new TIMMessage();
        custom.addElement(new TIMCustomElem());
        // A message whose only element is custom produces null rather than an item.
        assertNull(MessageItemFactory.create(custom));
    }
}
