package com.sylevo.net.request;

import com.sylevo.business.model.BuyTogetherOrder;
import com.sylevo.business.request.BetRequest;
import com.sylevo.business.request.UserInfoRequest;
import com.sylevo.business.response.AddictionResult;
import com.sylevo.core.response.SurplusCancelResult;
import com.sylevo.core.response.ZhuihaoDetailResult;
import com.sylevo.core.response.ZhuihaoListResult;
import com.sylevo.data.command.MatchListRequest;
import com.sylevo.data.response.BetResponse;
import com.sylevo.lottery.request.OnlineBetRequest;
import com.sylevo.net.core.RequestTask;
import com.sylevo.net.data.CaiJinBaoInfo;
import com.sylevo.net.data.FreezeDetailData;
import com.sylevo.net.data.RechargeRecordData;
import com.sylevo.net.data.WithdrawRecordData;
import com.sylevo.net.parser.CouponResult;
import com.sylevo.net.parser.PointsDetailResult;
import com.sylevo.net.parser.PrizePackResult;
import com.sylevo.net.response.CaiJinBaoResult;
import com.sylevo.net.response.DataResponse;
import com.sylevo.net.response.IdentityStatusResult;
import com.sylevo.net.response.PKIssueListResult;
import com.sylevo.net.response.PKRecordsData;
import com.sylevo.net.task.UserListTask;
import com.sylevo.protocol.data.JifenInfo;

/**
 * Builds the account, bet and record requests of the numeric-code protocol. Each request carries
 * its code and the type of its reply; the parameters go out in the order of the method's
 * arguments.
 */
public class ZhuihaoRequestFactory {

    /** The user's chase-number orders (1594). */
    public static RequestTask createZhuihaoListRequest(String userId, String userName, byte pageSize, byte page,
                                                       String sessionId) {
        return new RequestTask(1594, ZhuihaoListResult.class, userId, userName, pageSize, page, sessionId);
    }

    /** A chase-number order; type 1 all issues, 2 the remaining ones (1595). */
    public static RequestTask createZhuihaoDetailRequest(String userId, String userName, String betRecordNo, byte type,
                                                         byte pageSize, byte page) {
        return new RequestTask(1595, ZhuihaoDetailResult.class, userId, userName, betRecordNo, type, pageSize, page);
    }

    /** Cancels the remaining issues of a chase (1596). */
    public static RequestTask createCancelZhuihaoRequest(String userId, String userName, String betRecordNo,
                                                         byte flag) {
        return new RequestTask(1596, SurplusCancelResult.class, userId, userName, betRecordNo, flag);
    }

    public static UserInfoRequest createBalanceRequest(String userId, String token, String planDesc) {
        return new UserInfoRequest(userId, token, planDesc);
    }

    /**
     * Starts a group buy: user, token, then the order's lottery, issue, play, content, pass type,
     * multiple, total, own subscription, guarantee, commission, privacy, description, remark, app
     * name and source.
     */
    public static BetRequest createBuyTogetherRequest(String userId, String token, BuyTogetherOrder order) {
        return new BetRequest(userId, token, order.lotteryId, order.issue, order.playType, order.content,
                order.passType, order.multiple, order.totalAmount, order.subscribeAmount, order.guaranteeAmount,
                order.commission, order.shareType, order.description, order.remark, order.appName, order.source);
    }

    /** The anti-addiction check after a bet (1623). */
    public static RequestTask createAddictionRequest(String userId, String token, String planDesc) {
        return new RequestTask(1623, AddictionResult.class, userId, token, planDesc);
    }

    public static AccountSkimRequest getAccountInfoRequest(Object clientInfo, Object sessionInfo, String userName) {
        return new AccountSkimRequest(clientInfo, sessionInfo, userName);
    }

    public static RechargeRequest getRechargeRequest(Object clientInfo, Object sessionInfo, int type, String cardNo,
                                                     String cardPassword, String discountCode, String remark) {
        return new RechargeRequest(clientInfo, sessionInfo, type, cardNo, cardPassword, discountCode, remark);
    }

    /** Points movements of the last months (1610). */
    public static RequestTask getPointsDetail(String sessionId, String userName, byte page, byte pageSize,
                                              String userId) {
        return new RequestTask(1610, PointsDetailResult.class, sessionId, userName, page, pageSize, userId);
    }

    /** Prize packs won (1638). */
    public static RequestTask getPrizePacks(String sessionId, String userName, String userId, byte page,
                                            byte pageSize) {
        return new RequestTask(1638, PrizePackResult.class, sessionId, userName, userId, page, pageSize);
    }

    /** Coupons of a state (1635). */
    public static RequestTask getCoupons(String sessionId, String userName, String state, short page,
                                         short pageSize) {
        return new RequestTask(1635, CouponResult.class, sessionId, userName, state, page, pageSize);
    }

    /** The user's PK points and their rule (1601). */
    public static RequestTask queryJifen(String userName, String token, String userId) {
        return new RequestTask(1601, JifenInfo.class, userName, token, userId);
    }

    public static UserListTask createGenDanUserListRequest(String accountId, String sessionId, String projectNumber,
                                                           int page, int pageSize) {
        return new UserListTask(accountId, sessionId, projectNumber, page, pageSize);
    }

    /** The 365 wealth product as offered (1605). */
    public static RequestTask caiJinBaoInfo(String user, String token, String userId) {
        return new RequestTask(1605, CaiJinBaoInfo.class, user, token, userId);
    }

    /** The user's holding of the 365 wealth product and its chart over some days (1606). */
    public static RequestTask createCaiJinBaoRequest(String userName, String userId, String state, byte days) {
        return new RequestTask(1606, CaiJinBaoResult.class, userName, userId, state, days);
    }

    /** Whether the user may join the PK contest of a lottery (1644). */
    public static RequestTask createPkInfoRequest(String userId, String sessionId, String lotteryId) {
        return new RequestTask(1644, IdentityStatusResult.class, userId, sessionId, lotteryId);
    }

    /** Joins the PK contest; the answer lists its open issues (1645). */
    public static RequestTask createPkJoinRequest(String userId, String sessionId, String userName) {
        return new RequestTask(1645, PKIssueListResult.class, userId, sessionId, userName);
    }

    public static OnlineBetRequest create(String token, String playType, String playCode, String betType,
                                          String name, String content, int amount, byte orderType, byte openType,
                                          short multiple, int flag, String saveMode) {
        return new OnlineBetRequest(token, playType, playCode, betType, name, content, amount, orderType, openType,
                multiple, flag, saveMode);
    }

    /** A bet paid with bonus credit (彩金) on a scheme (1332). */
    public static OnlineBetRequest createCrystalBetRequest(String userName, String nickName, String token,
                                                           String schemeId, String amount) {
        return new OnlineBetRequest(userName, nickName, token, schemeId, amount);
    }

    /** A PK bet (1640). */
    public static RequestTask createBetRequest(String userId, String sessionId, String issue, String playSort,
                                               String passType, String playWay, String passPlay, String multiple,
                                               String notes, String resultCode, String odds, String danCodes) {
        return new RequestTask(1640, BetResponse.class, userId, sessionId, issue, playSort, passType, playWay,
                passPlay, multiple, notes, resultCode, odds, danCodes);
    }

    public static MatchListRequest createMatchListRequest(String userId, String sessionId, String issue) {
        return new MatchListRequest(userId, sessionId, issue);
    }

    /** A user's PK records in a game (1641). */
    public static RequestTask getPKRecordsRequest(Object clientInfo, Object sessionInfo, String userName, String type,
                                                  String gameId, int page, int pageSize) {
        return new RequestTask(1641, PKRecordsData.class, clientInfo, sessionInfo, userName, type, gameId, page,
                pageSize);
    }

    /** The cash flow (1025). */
    public static RequestTask cashInfo(String user, String token, int pageSize, int page) {
        return new RequestTask(1025, DataResponse.class, user, token, pageSize, page);
    }

    /** Frozen-cash records (1421). */
    public static RequestTask freezeDetail(String user, String token, int pageSize, int page) {
        return new RequestTask(1421, FreezeDetailData.class, user, token, pageSize, page);
    }

    /** Recharge records of a kind (1425). */
    public static RequestTask rechargeRecord(String user, String token, int kind, int pageSize, int page) {
        return new RequestTask(1425, RechargeRecordData.class, user, token, kind, pageSize, page);
    }

    /** Withdrawal records with their filters and order (1404). */
    public static RequestTask withdrawRecord(String user, String token, int state, int type, String from, String to,
                                             String bank, String order, int pageSize, int page) {
        return new RequestTask(1404, WithdrawRecordData.class, user, token, state, type, from, to, bank, order,
                pageSize, page);
    }
}
