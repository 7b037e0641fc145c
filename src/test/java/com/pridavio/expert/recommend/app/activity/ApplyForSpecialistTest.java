/*
 * Drives the expert application flow end to end against the local backend. The main test logs a
 * user in, opens the mine tab's publish button, and picks and crops a photo through faked activity
 * results. It then submits the form, checks the transfer screen's intent, and runs that screen
 * until it finishes. ExpertSession.settle waits out the asynchronous work between steps. The other
 * tests feed edge results straight into onActivityResult.
 */
package com.pridavio.expert.recommend.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavio.expert.recommend.app.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ExpertApplyTransActivity;
import com.sylevo.cp365.caibodata.Account;
import com.v1.guess.server.BackendServer;
import com.valrovo.expert.ExpertSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Applying to become an expert, reached from the 专家 我的 publish button of a user without real
 * name: an album photo, cropped, is uploaded, and the application goes to the transfer screen
 * with the picture's address. (The transfer sends it through ApiClient, which can't send.)
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyForSpecialistTest {

    /**
     * Started once for the whole class rather than per test.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Runs both before and after each test so a login or pending call from one test cannot carry
     * into the next.
     */
    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    @Test
    public void photoIsUploadedAndTheApplicationHandedOn() throws Exception {
        // Logging in first gives CaiboApp a current account, whose fields build the index intent.
        ExpertSession.logIn("bob", "bob12345");
        Account user = CaiboApp.getInstance().getCurrentAccount();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, IndexActivity.createUserIntent(
                RuntimeEnvironment.getApplication(), user.userName, user.mid_image, user.nickName)).setup().get();
        ((RadioButton) ((RadioGroup) index.findViewById(R.id.rgro_act_index_tab)).getChildAt(4)).setChecked(true);
        // Runs the tab switch now, so the mine fragment's views exist for the next findViewById.
        index.getSupportFragmentManager().executePendingTransactions();
        index.findViewById(R.id.iv_fr_mine_release_next).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ApplyForSpecialist.class.getName(), next.getComponent().getClassName());

        ApplyForSpecialist apply = Robolectric.buildActivity(ApplyForSpecialist.class, next).setup().get();
        apply.findViewById(R.id.apply_for_head_layout).performClick();
        // The head layout opens a popup; its album entry is tapped through the latest popup window
        // Robolectric recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.apply_for_photo_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Returning the picked image triggers the crop request checked next.
        shadowOf(apply).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/head.jpg")));
        ShadowActivity.IntentForResult crop = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped picture comes back as a bitmap under the data extra.
        shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        ((EditText) apply.findViewById(R.id.apply_for_name_edit)).setText("小鲍");
        ((EditText) apply.findViewById(R.id.apply_for_introduce_edit)).setText("十年足球观赛经验，专注英超与西甲，擅长分析让球盘口与大小球走势。");
        ((EditText) apply.findViewById(R.id.apply_for_reason_edit)).setText("分享心得");
        apply.findViewById(R.id.apply_for_specialist_btn).performClick();
        // Waits for the photo upload to finish before the transfer intent is looked for.
        ExpertSession.settle();

        ShadowActivity.IntentForResult transfer = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(ExpertApplyTransActivity.class.getName(), transfer.intent.getComponent().getClassName());
        String url = transfer.intent.getStringExtra("url");
        // The url's last path segment must be the name of a file the backend stored, which ties
        // the upload to the hand-off.
        assertTrue(url, BackendServer.state().files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(transfer.intent.getStringExtra("paramter").contains("\"methodName\":\"zjtjExpertApply\""));

        ExpertApplyTransActivity sender = Robolectric.buildActivity(ExpertApplyTransActivity.class, transfer.intent).setup().get();
        // settle lets the sender's request and reply complete; the screen finishes once answered.
        ExpertSession.settle();
        assertTrue(sender.isFinishing());
        // Feeds the sender's result back so the form's own result handling runs on a real reply.
        shadowOf(apply).receiveResult(transfer.intent, Activity.RESULT_OK, shadowOf(sender).getResultIntent());
    }

    @Test
    public void transferAnswersWhenTheCollectorRunsBeforeTheReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertApplyTransActivity.class)
                .putExtra("url", "head.jpg")
                .putExtra("paramter", "{\"serviceName\":\"zjtjIndexService\",\"methodName\":\"zjtjExpertApply\",\"parameters\":{}}");
        // Only created, not started or resumed.
        ExpertApplyTransActivity sender = Robolectric.buildActivity(ExpertApplyTransActivity.class, intent).create().get();
        // Asks for a collection before the reply arrives, so a callback held only weakly would be
        // lost; the sender must still finish.
        System.gc();
        ExpertSession.settle();
        assertTrue(sender.isFinishing());
    }

    @Test
    public void backingOutOfTheTransferLeavesTheFormOpen() {
        ApplyForSpecialist apply = Robolectric.buildActivity(ApplyForSpecialist.class,
                ApplyForSpecialist.createIntent(RuntimeEnvironment.getApplication(), "bob")).setup().get();
        // back on the transfer screen: request code 0 comes back cancelled, with no data
        apply.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(apply.isFinishing());
    }

    @Test
    public void cropWithoutAPictureLeavesTheFormOpen() {
        ApplyForSpecialist apply = Robolectric.buildActivity(ApplyForSpecialist.class,
                ApplyForSpecialist.createIntent(RuntimeEnvironment.getApplication(), "bob")).setup().get();
        // a crop screen that answers with extras but without the "data" bitmap
        apply.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        assertFalse(apply.isFinishing());
    }
}
