/*
 * Walks an anchor through going live: from the live square to the release screen, where a title, a
 * type and a cropped cover are set, then into the hosting screen until the room is closed. The
 * gallery and crop results are answered by hand through the activity shadow. The backend's room
 * table is read directly to check what the release created and that ending the broadcast closed
 * it.
 */
package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.LiveTestHelper;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An anchor starts an entertainment broadcast from the live square, hosts it and ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class ReleaseLiveActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        LiveTestHelper.reset();
    }

    @Test
    public void anchorGoesLiveWithACoverAndEndsTheRoom() throws Exception {
        LiveTestHelper.logIn("wang", "wang1234");
        CrazyLiveActivity square = LiveTestHelper.start(CrazyLiveActivity.class, null);
        // With the account logged in, the square shows the live button.
        assertEquals(View.VISIBLE, square.findViewById(R.id.btn_live).getVisibility());
        square.findViewById(R.id.btn_live).performClick();
        ReleaseLiveActivity release = LiveTestHelper.start(ReleaseLiveActivity.class,
                LiveTestHelper.nextStarted(square, ReleaseLiveActivity.class));

        EditText title = (EditText) release.findViewById(R.id.et_live_title);
        title.requestFocus();
        // The shadow's current focus is set as well, so code that asks the activity for its
        // focused view finds the title.
        shadowOf(release).setCurrentFocus(title);
        title.setText("周末闲聊");
        release.findViewById(R.id.tv_game).performClick();
        LiveTestHelper.settle();
        // With the title and type set but no cover yet, the start button is still disabled.
        assertFalse(release.findViewById(R.id.btn_live).isEnabled());

        // the cover: picked from the gallery, cropped, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        release.findViewById(R.id.iv_add_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // An 8×8 JPEG in the cache dir plays the picked image, and the same file answers both
        // requests.
        File image = new File(release.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The first started-for-result intent is the gallery pick, answered with the file's Uri.
        // The second is the crop, answered with UCrop's output extra on the same Uri. Settle then
        // lets the upload finish.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(image)));
        LiveTestHelper.settle();

        release.findViewById(R.id.btn_live).performClick();
        LiveTestHelper.settle();
        // Scans all rooms for an open one with this title and anchor; if several match, the last
        // one found is kept.
        State.Room opened = null;
        for (State.Room room : BackendServer.state().rooms.values()) {
            if (room.open && "周末闲聊".equals(room.title) && "wang".equals(room.anchor)) {
                opened = room;
            }
        }
        // The room's type must be "game", the type picked with tv_game.
        assertTrue(opened != null && "game".equals(opened.type));

        LiveActivity host = LiveTestHelper.start(LiveActivity.class, LiveTestHelper.nextStarted(release, LiveActivity.class));
        assertEquals("王指数", host.binding.hostNameView.getText().toString());
        // Back on the host asks for confirmation. The positive button ends the broadcast, the
        // backend records this by closing the room, and a dialog then reports the end.
        host.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveTestHelper.settle();
        assertFalse(opened.open);
        assertTrue(LiveTestHelper.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("直播已结束"));
    }
}
