/*
 * Each test calls CaiboApi and CrazyApi and takes the first reply with blockingFirst. JSON replies
 * are read into the app's bean classes, while lottery replies are read by its binary parsers from
 * header and body. login() puts a successful session into the CaiboApp singleton, so the
 * session-guarded calls made after it carry that session. One server state serves the whole class,
 * so money checks compare a balance taken just before a call with one taken after it, never with
 * fixed totals.
 */
package com.v1.guess.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.CrazyInfoCommentList;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.CystalAmount;
import com.sylevo.cp365.caibodata.FootballGameBetData;
import com.sylevo.cp365.caibodata.FootballGameDetailsData;
import com.sylevo.cp365.caibodata.GoodsDetails;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.caipiaodata.AccountInfoData;
import com.sylevo.cp365.caipiaodata.BettingResponseData;
import com.sylevo.cp365.caipiaodata.JCBetList;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.network.ResponseData;
import com.sylevo.cp365.ui.activity.CrazyApi;
import com.v1.guess.BuildConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's CaiboApi and CrazyApi against the backend stand-in: replies read by the app's own
 * beans and binary parsers, and the rules the server keeps (password, session, balances).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class CaiboProtocolTest {

    @BeforeClass
    public static void startServer() {
        // the stand-in must be up before anything reads BuildConfig.SERVER_URL
        assertEquals(BackendServer.start(), BuildConfig.SERVER_URL);
    }

    /**
     * Only code "0" stores the session id, so a refused login leaves the previously stored session
     * in place.
     */
    private static LoginData login(String account, String password) {
        LoginData login = CrazyApi.login(account, password).blockingFirst();
        if ("0".equals(login.code)) {
            CaiboApp.getInstance().setSessionId(login.sessionId);
        }
        return login;
    }

    private static long gold(String user) {
        // gold_amount arrives as a string and is parsed as a long, so the checks after it can do
        // exact integer arithmetic.
        return Long.parseLong(new CaiboApi().getGoldenMoney(user).blockingFirst().getData().getGold_amount());
    }

    @Test
    public void loginRefusesAWrongPasswordAndItsSessionOpensTheAccount() {
        // A wrong password still gives a full reply: code "1" with a non-empty message, not an
        // error.
        LoginData wrong = login("alice", "nope");
        assertEquals("1", wrong.code);
        assertFalse(wrong.msg.isEmpty());

        LoginData login = login("alice", "alice123");
        assertEquals("0", login.code);
        assertEquals("alice", login.userInfo.user_name);
        // "0": the identity is verified (Account.isAuthentication)
        assertEquals("0", login.userInfo.authentication);
        // the bonus-credit balance needs the session as token
        CystalAmount crystal = new CaiboApi().getCystalAmount(login.userInfo.id, login.accesstoken).blockingFirst();
        assertEquals("0000", crystal.getCode());
        // Any code other than "0000" passes here; a forged token must just not be accepted.
        assertNotEquals("0000", new CaiboApi().getCystalAmount(login.userInfo.id, "forged").blockingFirst().getCode());
    }

    @Test
    public void goldGuessIsPaidInGoldAndRefusedBeyondTheBalance() {
        login("alice", "alice123");
        long before = gold("alice");
        // A bet of 100 gold: the balance taken before, say 1000, must read 900 afterwards.
        FootballGameBetData bet = CrazyApi.submitFootballBet("alice", "201", "20101", "1", "1", "1", "4:胜,平", "100")
                .blockingFirst();
        assertEquals("0000", bet.getCode());
        assertEquals(before - 100, gold("alice"));
        // The order id from the bet reply reads the order back, and its first content entry keeps
        // the betting text and the home team.
        FootballGameDetailsData detail = CrazyApi.getOrderDetail(bet.getData().getAgint_order_id()).blockingFirst();
        assertEquals("胜,平", detail.getData().getContent().get(0).getBetting());
        assertEquals("阿森纳", detail.getData().getContent().get(0).getHome_name());

        long bob = gold("bob");
        // 5000 is more than bob holds, so the bet is refused and his gold must stay exactly as it
        // was.
        FootballGameBetData refused = CrazyApi.submitFootballBet("bob", "201", "20101", "1", "1", "1", "4:胜", "5000").blockingFirst();
        // the code for which the confirm screens offer a recharge
        assertEquals("0312", refused.getCode());
        assertEquals(bob, gold("bob"));
        // a match under way takes no more bets
        assertNotEquals("0000", CrazyApi.submitFootballBet("alice", "201", "20101", "1", "1", "1", "3:胜", "10").blockingFirst().getCode());
    }

    @Test
    public void lotteryBetsAreBinaryRepliesAndCheckTheMoney() throws Exception {
        // JCBetList.parse reads the binary header and body into lines whose fields are split by
        // "||", so the home team is matched with its separators on both sides.
        ApiResponse list = new CaiboApi().getJcBetList((byte) 1, (byte) 1, "", "-", "", "gg").blockingFirst();
        JCBetList matches = JCBetList.parse(list.header, list.body);
        assertEquals(3, matches.betList.size());
        assertTrue(matches.betList.get(0).contains("||阿森纳||"));

        login("bob", "bob12345");
        // bob's account gets returnId 2 for this bet, while the same bet from alice below gets 0.
        ApiResponse poor = CrazyApi.submitBet("201|01|单关|1|8|16|4:胜$4", (byte) 0, (byte) 1, "", "2", "-", "-").blockingFirst();
        assertEquals(2, BettingResponseData.parse(poor.header, poor.body).returnId);

        login("alice", "alice123");
        ResponseData account = CrazyApi.getAccountInfo("alice").blockingFirst();
        // The balance is a decimal string parsed as a double, so the drop of 16 is checked with a
        // tolerance of 0.001.
        double balance = Double.parseDouble(AccountInfoData.parse(account.code, account.data).accountBalance);
        ApiResponse placed = CrazyApi.submitBet("201|01|单关|1|8|16|4:胜$4", (byte) 0, (byte) 1, "", "2", "-", "-").blockingFirst();
        BettingResponseData data = BettingResponseData.parse(placed.header, placed.body);
        assertEquals(0, data.returnId);
        assertFalse(data.prjId.isEmpty());
        account = CrazyApi.getAccountInfo("alice").blockingFirst();
        assertEquals(balance - 16, Double.parseDouble(AccountInfoData.parse(account.code, account.data).accountBalance), 0.001);
    }

    @Test
    public void newsCommentsAndRewardsChangeThePost() {
        SportsHomeInfo news = CrazyApi.getSportsHomeInfo("1", "2", "", 1, 20, "").blockingFirst();
        assertEquals("0000", news.getCode());
        assertEquals("西甲国家德比前瞻", news.getData().get(0).getTitle());

        // A comment bob adds to post 2 must be entry 0 of the first page, and it is shown with his
        // nick name.
        CrazyState comment = CrazyApi.addComment("2", "bob", "巴萨必胜").blockingFirst();
        assertEquals("0000", comment.getCode());
        CrazyInfoCommentList comments = CrazyApi.getComments("2", 1, 20).blockingFirst();
        assertEquals("巴萨必胜", comments.getData().get(0).getContent());
        assertEquals("鲍勃", comments.getData().get(0).getNick_name());

        // Rewarding post 2 with 50 moves gold to its author wang: 300 before would read 350 after,
        // and alice's reward state then reads "1".
        long author = gold("wang");
        assertEquals("0000", CrazyApi.sendReward("alice", "2", "1", "50").blockingFirst().getCode());
        assertEquals(author + 50, gold("wang"));
        assertEquals("1", CrazyApi.getRewardState("alice", "2").blockingFirst().getData().getIs_reward());
    }

    @Test
    public void treasureDrawSellsNumbersOfTheRunningIssueOnly() {
        // Status "0" is the state that takes part. Joining with 2 numbers must lower the surplus
        // count by 2 and raise the current count by 2, and joining with issue "1", which is not
        // the running one, is refused.
        GoodsDetails before = new CaiboApi().getGoodsDetails("G3", "", "alice").blockingFirst();
        assertEquals("0", before.getStatus());
        CrazyState joined = new CaiboApi().joinTreasure("alice", "G3", before.getIssue(), "2").blockingFirst();
        assertEquals("0000", joined.getCode());
        GoodsDetails after = new CaiboApi().getGoodsDetails("G3", before.getIssue(), "alice").blockingFirst();
        assertEquals(Integer.parseInt(before.getSurplusCount()) - 2, Integer.parseInt(after.getSurplusCount()));
        assertEquals(Integer.parseInt(before.getCurrentTimes()) + 2, Integer.parseInt(after.getCurrentTimes()));
        assertNotEquals("0000", new CaiboApi().joinTreasure("alice", "G3", "1", "1").blockingFirst().getCode());
    }
}
