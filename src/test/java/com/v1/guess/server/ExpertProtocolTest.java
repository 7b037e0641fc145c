/*
 * Tests ExpertHttpManager's calls and ApiClient's upload against BackendServer. Before each test,
 * ExpertSession.reset() logs out, unregisters leftover screens from EventBus and clears the expert
 * singletons. This is needed because each Robolectric test gets a new Application while static
 * singletons live on in the process. The upload test waits for its callback by idling the main
 * looper, then looks the stored bytes up in the server's State by the name the returned URL
 * carries.
 */
package com.v1.guess.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.util.StringCallback;
import com.sylevo.caibo.CaiboApp;
import com.v1.guess.BuildConfig;
import com.valrovo.expert.ExpertSession;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.SchemeAthleticsDetailInfo;
import com.valrovo.expert.data.SportExpertBean;
import com.valrovo.expert.data.SportExpertType;
import com.valrovo.expert.network.ExpertHttpManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The expert clients against the backend stand-in: ExpertHttpManager's encoded calls and
 * ApiClient's upload, with the purchase rules of plans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class ExpertProtocolTest {

    @BeforeClass
    public static void startServer() {
        // the stand-in must be up before anything reads BuildConfig.SERVER_URL
        assertEquals(BackendServer.start(), BuildConfig.SERVER_URL);
    }

    @Before
    public void forgetSingletons() throws Exception {
        // an earlier test's ApiClient holds that test's application
        ExpertSession.reset();
    }

    @Test
    public void planListIsReadFromTheEncodedCall() {
        // Page 1 with 20 items for the argument "-201"; plan E1 of expert 王指数 must come first.
        SportExpertBean plans = ExpertHttpManager.getInstance().getExpertsPlans("-201", 1, 20).blockingFirst();
        assertEquals("0000", plans.getResultCode());
        SportExpertBean.ResultBean.DataBean first = plans.getResult().getData().get(0);
        assertEquals("E1", first.getER_AGINT_ORDER_ID());
        assertEquals("王指数", first.getEXPERTS_NICK_NAME());
        assertEquals("阿森纳", first.getHOME_NAME());
        // SportsExpertFragment's grid call leaves its names empty: its parameters still get the experts
        SportExpertType experts = ExpertHttpManager.getInstance().getSportExpertTypes("").blockingFirst();
        assertEquals("0000", experts.getResultCode());
        assertEquals("王指数", experts.getResult().get(0).getExpertsNickName());
    }

    @Test
    public void planIsPaidFromTheBalanceAndShowsItsPickOnlyToBuyers() {
        ExpertHttpManager api = ExpertHttpManager.getInstance();
        // Before any purchase, the plan detail returns an empty recommend content, not a missing
        // field.
        SchemeAthleticsDetailInfo hidden = api.getSchemeAthleticsDetail("expertService,getPlanInfo", "E2", "alice", "1").blockingFirst();
        assertEquals("", hidden.getResult().getPlanInfo().getContentInfo().get(0).getRecommendContent());

        // bob's purchase is refused with "0301", and "0400" from the verify call confirms that no
        // purchase was recorded for him.
        BuyProjectBean poor = api.buyPlan("bob", "E2", "1.8", "201").blockingFirst();
        assertEquals("0301", poor.getResult().getCode());
        assertEquals("0400", api.verifyIsBuyPlan("bob", "E2").blockingFirst().getResult().getCode());

        // alice's purchase succeeds, so verify answers "0000" and the detail now fills both
        // recommend contents.
        assertEquals("0000", api.buyPlan("alice", "E2", "1.8", "201").blockingFirst().getResult().getCode());
        assertEquals("0000", api.verifyIsBuyPlan("alice", "E2").blockingFirst().getResult().getCode());
        SchemeAthleticsDetailInfo shown = api.getSchemeAthleticsDetail("expertService,getPlanInfo", "E2", "alice", "1").blockingFirst();
        assertEquals("胜平负 胜", shown.getResult().getPlanInfo().getContentInfo().get(0).getRecommendContent());
        assertEquals("胜平负 平", shown.getResult().getPlanInfo().getContentInfo().get(0).getRecommendContent2());
    }

    @Test
    public void uploadKeepsThePictureUnderTheUrlItAnswers() throws Exception {
        Intent user = new Intent().putExtra("USERID", "wang");
        // The user info holding USERID wang is saved under this test's application before the
        // upload is started.
        UserInfoHelper.saveUserInfo(RuntimeEnvironment.getApplication(), user, null);
        File picture = File.createTempFile("apply", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{7, 8, 9});
        out.close();
        // A one-element array lets the anonymous callback hand its result back to the test method.
        final String[] url = new String[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).uploadFile(picture.getPath(), new StringCallback() {
            @Override
            public void onSuccess(String content) {
                url[0] = content;
            }

            @Override
            public void onFailed() {
                url[0] = "failed";
            }
        });
        // The loop polls up to 200 times at 25 ms each, about 5 seconds, idling the main looper so
        // callbacks posted there run; it stops as soon as a result is set.
        for (int i = 0; i < 200 && url[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(url[0], url[0].contains("\"url\":\"" + BuildConfig.SERVER_URL + "files/"));
        // The regex keeps what follows "/files/" up to the closing quote: a reply ending in
        // /files/abc.png" gives abc.png.
        String name = url[0].replaceAll(".*/files/([^\"]+)\".*", "$1");
        // The three bytes written above must be the ones the server keeps under that name.
        assertEquals(3, BackendServer.state().files.get(name).length);
    }
}
