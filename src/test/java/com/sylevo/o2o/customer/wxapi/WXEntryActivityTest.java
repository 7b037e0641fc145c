/*
 * Robolectric test of WXEntryActivity.onResp. An auth response is passed on as a broadcast
 * restricted to the app's package, carrying the code, and the activity finishes. A share response
 * shows a toast when cancelled and sends a broadcast only when it succeeds.
 */
package com.sylevo.o2o.customer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** WeChat's answers reach the app as broadcasts: the auth code to the own package, a finished share to the share listeners. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void anAuthCodeAndASuccessfulShareAreBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code-1";
        entry.onResp(auth);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the one this onResp has just sent.
        Intent code = sent.get(sent.size() - 1);
        assertEquals("com.sylevo.o2o.customer.weixinauth.RECEIVER_ACTION", code.getAction());
        assertEquals("wx-code-1", code.getStringExtra("code"));
        // Restricted to the app's own package, so only its receivers get the code.
        assertEquals(app.getPackageName(), code.getPackage());
        assertTrue(entry.isFinishing());

        // Broadcast count so far, used to show that a cancelled share adds none.
        int before = sent.size();
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        // -2 is the cancel code: it must give the 分享取消 toast and no broadcast.
        cancelled.errCode = -2;
        share.onResp(cancelled);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shadowOf(app).getBroadcastIntents().size());
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.errCode = 0;
        share.onResp(done);
        // errCode 0 is success; its broadcast is the first after the count, at index before.
        assertEquals("com.sylevo.caibo.weixinshare.RECEIVER_ACTION", shadowOf(app).getBroadcastIntents().get(before).getAction());
    }
}
