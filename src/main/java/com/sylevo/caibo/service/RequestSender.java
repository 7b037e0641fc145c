/*
 * Builds request objects for a shared network queue and hands back their request ids. A lazily
 * created single instance owns one RequestManager, and a RequestExecutor over a new Transport is
 * installed as that manager's executor. Most send methods call a static factory on one of the
 * request classes, passing the shared manager, the caller's arguments and sometimes a fixed
 * numeric code, and then go through dispatchRequest, which attaches the callback and queues the
 * request. Methods that read the current account from CaiboApp queue nothing and return -1 when
 * there is none. The two send overloads queue requests that callers built themselves, and cancel
 * passes an id back to the same manager.
 */
package com.sylevo.caibo.service;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ResultHandler;
import com.sylevo.caibo.params.DetailQuery;
import com.sylevo.caibo.params.RecordQuery;
import com.sylevo.caibo.request.AccountRequest;
import com.sylevo.caibo.request.CodedTextRequest;
import com.sylevo.caibo.request.CommandRequest;
import com.sylevo.caibo.request.PagedRequest;
import com.sylevo.caibo.request.PreferenceHelper;
import com.sylevo.caibo.request.ProtocolRequest;
import com.sylevo.caibo.request.QueryRequest;
import com.sylevo.caibo.request.ServiceRequest;
import com.sylevo.caibo.request.TableRequest;
import com.sylevo.caibo.request.TextRequest;
import com.sylevo.core.api.request.RequestSpec;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.BaseRequest;
import com.zentarex.common.net.RequestManager;
import com.zentarex.common.net.ResultCallback;
import com.zentarex.common.transport.Transport;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Sends every request through one shared RequestManager. Each send method builds one new request
 * from its arguments, attaches the caller's callback, queues it and returns the request id. Some
 * builders get a fixed numeric code here and others choose their own. Methods that need the
 * current account return -1 instead when CaiboApp has none.
 * The wire format of every request and reply: see RequestExecutor.
 */
public class RequestSender {

    /**
     * 获取请求发送器实例
     */
    public static RequestSender getInstance() {
        // Created on the first call only, so the manager and executor are built once and every
        // later caller shares the same queue. Nothing here resets the instance once it is set.
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    /**
     * The one manager that every factory call in this class receives and that every queued request
     * goes into; getConnection exposes it so other code can reach the same queue.
     */
    RequestManager connection;

    /**
     * Null until the first getInstance call, which fills it through the private constructor.
     */
    static RequestSender instance;

    private RequestSender() {
        // The manager has to exist before the executor, because the executor is built with it.
        connection = new RequestManager();
        // The executor gets the manager and a fresh Transport of its own, so this sender does not
        // share a transport object with other code.
        RequestExecutor request = new RequestExecutor(connection, new Transport());
        // Installing the executor on the manager finishes the link in both directions; requests
        // added later go through this executor.
        connection.setExecutor(request);

    }

    public short sendEmptyCode(ResultCallback resultCallback) {
        // Uses the CommandRequest constructor directly with code 257 instead of a factory method;
        // no other data goes with it.
        CommandRequest request = new CommandRequest(connection, 257);
        return dispatchRequest(request, resultCallback);
    }

    public short sendKeyNamed(ResultCallback resultCallback, String name) {

        // Code 414 and the single name go to the ProtocolRequest text factory.
        ProtocolRequest request = ProtocolRequest.createText(connection, 414,
                name);
        return dispatchRequest(request, resultCallback);
    }

    public short sendNameOnly(ResultCallback resultCallback, String name) {
        // No code is passed here, so PreferenceHelper's factory picks the request itself from the
        // name alone.
        PreferenceHelper request = PreferenceHelper.createText(connection, name);
        return dispatchRequest(request, resultCallback);
    }

    public short sendKeyTextPair(ResultCallback resultCallback, String app, String name) {
        // The TextRequest factories take no numeric code; the factory method called decides which
        // request is built, and app and name are passed in that order.
        TextRequest request = TextRequest.makeTextPair(connection, app, name);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndNamed(ResultCallback resultCallback, String filepath) {
        TextRequest request = TextRequest.makeText(connection, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountNamed(ResultCallback resultCallback, String localname) {
        // Same shape as the other single-text TextRequest senders; only the factory method
        // differs, so a change to one sender does not carry over to the others.
        TextRequest request = TextRequest.createText(connection, localname);
        return dispatchRequest(request, resultCallback);
    }

    public int sendCountCode(ResultCallback resultCallback) {
        // Declared to return int while dispatchRequest returns short; the id is widened, so its
        // value is unchanged, for example 12 stays 12.
        ProtocolRequest request = ProtocolRequest.build(connection, 418);
        return dispatchRequest(request, resultCallback);
    }

    public short sendHeadNamed(ResultCallback resultCallback, String localname) {
        TextRequest request = TextRequest.assembleText(connection, localname);
        return dispatchRequest(request, resultCallback);
    }

    public short sendItemNamed(ResultCallback resultCallback, String mysqlquery) {
        TextRequest request = TextRequest.formText(connection, mysqlquery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendFirstNamed(ResultCallback resultCallback, String mysqlquery) {
        TextRequest request = TextRequest.prepareText(connection, mysqlquery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteNamed(ResultCallback resultCallback, String mysqlquery) {
        TextRequest request = TextRequest.buildText(connection, mysqlquery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendGetNamed(ResultCallback resultCallback, String localfile) {
        TextRequest request = TextRequest.composeText(connection, localfile);
        return dispatchRequest(request, resultCallback);
    }

    public short sendListNamed(ResultCallback resultCallback, String localfile) {
        TextRequest request = TextRequest.produceText(connection, localfile);
        return dispatchRequest(request, resultCallback);
    }

    public short sendQueryNamed(ResultCallback resultCallback, String mysqlquery) {
        // Code 840 goes with the text to the ProtocolRequest factory.
        ProtocolRequest request = ProtocolRequest.prepareText(connection, 840, mysqlquery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendOrderNamed(ResultCallback resultCallback, String mysqlquery) {
        // A PagedRequest with code 409 carrying one text.
        PagedRequest request = PagedRequest.createText(connection, 409, mysqlquery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendLockNamed(ResultCallback resultCallback, String mysqlquery) {
        // Code 415 with one text; sendMarkNamed uses 417 and a different ProtocolRequest factory
        // with the same argument shape.
        ProtocolRequest request = ProtocolRequest.buildText(connection, 415, mysqlquery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendHeadTextPair(ResultCallback resultCallback, String filelocal, String filepath) {
        // Code 357 with two texts in parameter order; sendGetTextPair uses 356 through another
        // CodedTextRequest factory with the same arguments.
        CodedTextRequest request = CodedTextRequest.buildTextPair(connection, 357, filelocal, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendItemTextPair(ResultCallback resultCallback, String filelocal, String filepath) {
        // The TextRequest pair factories take no code; createTextPair and buildTextPair are
        // separate methods chosen by the two senders.
        TextRequest request = TextRequest.createTextPair(connection, filelocal, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendListTextPair(ResultCallback resultCallback, String first, String second) {
        TextRequest request = TextRequest.buildTextPair(connection, first, second);
        return dispatchRequest(request, resultCallback);
    }

    public int sendMarkNamed(ResultCallback resultCallback, String localname) {
        // Returns int like sendCountCode; the short id is widened unchanged.
        ProtocolRequest request = ProtocolRequest.makeText(connection, 417, localname);
        return dispatchRequest(request, resultCallback);
    }

    public short sendLockTextPair(ResultCallback resultCallback, String filelocal, String filepath) {
        PreferenceHelper request = PreferenceHelper.createTextPair(connection, filelocal, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendGetCode(ResultCallback resultCallback) {
        // The four no-argument PreferenceHelper senders differ only in the factory called
        // (prepare, make, build, create), and each factory supplies its own code.
        PreferenceHelper request = PreferenceHelper.prepare(connection);
        return dispatchRequest(request, resultCallback);
    }

    public short sendHeadCode(ResultCallback resultCallback) {
        PreferenceHelper request = PreferenceHelper.make(connection);
        return dispatchRequest(request, resultCallback);
    }

    public short sendFirstCode(ResultCallback resultCallback) {
        PreferenceHelper request = PreferenceHelper.build(connection);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndCode(ResultCallback resultCallback) {
        PreferenceHelper request = PreferenceHelper.create(connection);
        return dispatchRequest(request, resultCallback);
    }

    public short sendGetTextPair(ResultCallback resultCallback, String filelocal, String filepath) {
        CodedTextRequest request = CodedTextRequest.createTextPair(connection, 356, filelocal, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndTextPair(ResultCallback resultCallback, String filelocal, String filepath) {
        // Codes 328, 327 and 326 go to three different ServiceRequest two-text factories; a
        // sender's code and its factory must be changed together.
        ServiceRequest request = ServiceRequest.makeTextPair(connection, 328, filelocal, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendFirstTextPair(ResultCallback resultCallback, String first, String second) {
        ServiceRequest request = ServiceRequest.composeTextPair(connection, 327, first, second);
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteTextPair(ResultCallback resultCallback, String first, String second) {
        ServiceRequest request = ServiceRequest.buildTextPair(connection, 326, first, second);
        return dispatchRequest(request, resultCallback);
    }

    public short sendMarkTextPair(ResultCallback resultCallback, String app, String name) {
        PreferenceHelper request = PreferenceHelper.buildTextPair(connection, app, name);
        return dispatchRequest(request, resultCallback);
    }

    public short sendPostNamed(ResultCallback resultCallback, String filepath) {
        PreferenceHelper request = PreferenceHelper.buildText(connection, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextSextetAlt(ResultCallback resultCallback, String token, String bettype,
                                            String bettypename, String points, String cost, String channel,
                                            String oper) {
        // Code 849 with the seven texts in parameter order; sendSevenTexts sends the same seven
        // texts with 838 through createSevenTexts.
        ProtocolRequest request = ProtocolRequest.buildSevenTexts(connection, 849, token, bettype, bettypename, points,
                cost, channel, oper);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextTripleAlt(ResultCallback resultCallback, String localname,
                                           String accountid, String username) {
        // Three texts in parameter order, with no code passed.
        PreferenceHelper request = PreferenceHelper.buildTextTriple(connection, localname, accountid, username);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextTripleIntsAlt(ResultCallback resultCallback, String localname,
                                               String token, String accountid, int matchcount, int min) {
        // Code 310 with token placed before localname, so the factory gets the arguments in a
        // different order than the method declares; both ints follow accountid.
        ServiceRequest request = ServiceRequest.createTextTripleInts(connection, 310, token, localname,
                accountid, matchcount, min);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextTripleInts(ResultCallback resultCallback, String app, String localname,
                                            String accountid, int matchcount, int min) {
        // Code 337 through the same factory as sendTextTripleIntsAlt, but here localname comes
        // before app, so the two senders fill the text slots in different orders.
        ServiceRequest request = ServiceRequest.createTextTripleInts(connection, 337, localname, app, accountid, matchcount, min);
        return dispatchRequest(request, resultCallback);
    }

    public short sendSevenTexts(ResultCallback resultCallback, String token, String bettype,
                                        String bettypename, String points, String cost, String channel,
                                        String oper) {
        ProtocolRequest request = ProtocolRequest.createSevenTexts(connection, 838, token, bettype, bettypename, points,
                cost, channel, oper);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextQuintAlt(ResultCallback resultCallback, String key, String payType,
                                          String msg, String signMsg, String result) {
        // Five texts with no code, in parameter order.
        TextRequest request = TextRequest.createTextQuint(connection, key, payType, msg, signMsg, result);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextQuadAlt(ResultCallback resultCallback, String key, String password,
                                         String passwordNew, String passwordAgain) {
        // Code 306 with the four texts in order; sendTextQuad uses 305 through createTextQuad.
        ServiceRequest request = ServiceRequest.buildTextQuad(connection, 306, key, password, passwordNew, passwordAgain);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextQuad(ResultCallback resultCallback, String app, String logo, String token,
                                      String accountid) {
        ServiceRequest request = ServiceRequest.createTextQuad(connection, 305, app, logo, token, accountid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendAccountOnlyAlt(String accountid, ResultCallback resultCallback) {

        // The current account only gates the send: with none, -1 is returned and nothing is
        // queued.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // Code 295 is sent with the caller's accountid, not with a field of the current
            // account.
            AccountRequest request = AccountRequest.createText(connection,
                    295, accountid);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    public short sendCountTextPair(ResultCallback resultCallback, String istime, String accountid) {

        // Code 304 with istime first and accountid second.
        ServiceRequest request = ServiceRequest.createTextPair(connection, 304, istime, accountid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextPairAlt(ResultCallback resultCallback, String filepath, String localname) {
        // No code; the pair goes to CommandRequest in parameter order.
        CommandRequest request = CommandRequest.createTextPair(connection, filepath, localname);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountTextTriple(ResultCallback resultCallback, String jyname,
                                             String channel, String accid) {
        // Code 790 with the three texts in parameter order.
        ProtocolRequest request = ProtocolRequest.createTextTriple(connection,
                790, jyname, channel, accid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountTextQuad(ResultCallback resultCallback, String jyname,
                                           String channel, String accid, String where) {
        // Code 307 with four texts; sendCountQuad sends the same four with 320 through
        // composeTextQuad.
        ServiceRequest request = ServiceRequest.makeTextQuad(connection, 307, jyname, channel, accid, where);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountTextInts(ResultCallback resultCallback, String text, int pstart, int pnum) {
        // Code 354 with one text followed by the start and count ints.
        ProtocolRequest request = ProtocolRequest.createTextInts(connection, 354, text, pstart, pnum);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextPairToAllAlt(String key, String loddOrRecommend, ResultCallback resultCallback) {
        // The QueryRequest factories take no code and the callback comes last in these senders;
        // the factory method alone decides the request.
        QueryRequest request = QueryRequest.buildTextPair(connection, key, loddOrRecommend);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextPairToAll(String accountIdOrChaseNo,
                                           String chaseLoddOrOrder, ResultCallback resultCallback) {
        // Pair built by createTextPair, while the neighbouring senders use buildTextPair,
        // makeTextPair and prepareTextPair with the same argument shape.
        QueryRequest request = QueryRequest.createTextPair(connection, accountIdOrChaseNo, chaseLoddOrOrder);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountTextPairToAll(String first, String second, ResultCallback resultCallback) {
        QueryRequest request = QueryRequest.makeTextPair(connection, first, second);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountTriple(String accountIdOrChaseNo, String chaseLoddOrOrder,
                                         String matchKey, ResultCallback resultCallback) {
        // Three texts in order through buildTextTriple; sendTriple uses createTextTriple and
        // sendDeleteTriple uses makeTextTriple.
        QueryRequest request = QueryRequest.buildTextTriple(connection, accountIdOrChaseNo, chaseLoddOrOrder, matchKey);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTriple(String accountIdOrChaseNo, String chaseLoddOrOrder, String matchKey,
                                    ResultCallback resultCallback) {
        QueryRequest request = QueryRequest.createTextTriple(connection, accountIdOrChaseNo, chaseLoddOrOrder, matchKey);
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteTriple(String first, String second, String third, ResultCallback resultCallback) {
        QueryRequest request = QueryRequest.makeTextTriple(connection, first, second, third);
        return dispatchRequest(request, resultCallback);
    }

    public short sendQuad(String accountIdOrChaseNo, String chaseLoddOrOrder, String schemeSum,
                                  String matchKey, ResultCallback resultCallback) {
        QueryRequest request = QueryRequest.createTextQuad(connection, accountIdOrChaseNo, chaseLoddOrOrder, schemeSum, matchKey);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountAccount(String accountIdOrChaseNo, ResultCallback resultCallback) {
        // With no current account, -1 is returned and no request is made.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // Code 136 with the account's userId ahead of the caller's text; sendAccountOnly uses
            // the same factory with 135.
            AccountRequest request = AccountRequest.createForUser(connection, 136,
                    account.userId, accountIdOrChaseNo);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    public short sendEndAccount(String accountIdOrChaseNo, ResultCallback resultCallback) {
        // One text with no code through CommandRequest.buildText.
        CommandRequest request = CommandRequest.buildText(connection, accountIdOrChaseNo);
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteAccount(String accountIdOrChaseNo, ResultCallback resultCallback) {
        // One text with no code through QueryRequest.createText.
        QueryRequest request = QueryRequest.createText(connection, accountIdOrChaseNo);
        return dispatchRequest(request, resultCallback);
    }

    public short sendQuint(String accountIdOrChaseNo, String chaseLoddOrOrder, String schemeId,
                                   String gtradeInfo, String matchKey, ResultCallback resultCallback) {
        QueryRequest request = QueryRequest.createTextQuint(connection, accountIdOrChaseNo, chaseLoddOrOrder, schemeId, gtradeInfo,
                matchKey);
        return dispatchRequest(request, resultCallback);
    }

    public short sendQueryTexts(String first, String second, String third, String fourth, String fifth,
                                String sixth, String seventh, ResultCallback resultCallback) {
        // Seven texts forwarded in parameter order.
        QueryRequest request = QueryRequest.createSevenTexts(connection, first, second, third, fourth, fifth,
                sixth, seventh);
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivity(ResultHandler resultCallback) {

        // Takes a ResultHandler, which compiles only because it is usable as the ResultCallback
        // that dispatchRequest expects; code 833 with no other data.
        PagedRequest request = PagedRequest.build(connection, 833);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCountQuad(String jyname, String channel, String accid, String where,
                                       ResultCallback resultCallback) {
        ServiceRequest request = ServiceRequest.composeTextQuad(connection, 320, jyname, channel, accid, where);
        return dispatchRequest(request, resultCallback);
    }

    public short sendServiceQuad(String first, String second, String third, String fourth,
                                 ResultCallback resultCallback) {
        // Code 313 with four texts in parameter order.
        ServiceRequest request = ServiceRequest.prepareTextQuad(connection, 313, first, second, third, fourth);
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteTextPairToAll(String userName, String chaseOrOrderNo,
                                                 ResultCallback resultCallback) {
        QueryRequest request = QueryRequest.prepareTextPair(connection, userName, chaseOrOrderNo);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndTextPairToAll(String bengaccid, String accid, ResultCallback resultCallback) {

        // Code 321 with bengaccid first and accid second.
        ServiceRequest request = ServiceRequest.prepareTextPair(connection, 321, bengaccid, accid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndTriple(String first, String second, String third, ResultCallback resultCallback) {
        // Three texts in order with no code.
        TableRequest request = TableRequest.createTextTriple(connection, first, second, third);
        return dispatchRequest(request, resultCallback);
    }

    public short sendFirstTriple(String first, String second, String third, ResultCallback resultCallback) {
        // Returns -1 without queuing when there is no current account.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // userId leads, then second, third and first, so the caller's first text is moved to
            // the end.
            TableRequest request = TableRequest.createForUser(connection, account.userId, second, third, first);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    public short sendActivityTextInts(ResultHandler resultCallback, String pempno, String sts,
                                              int pstart, int pnum) {
        // Code 823 with two texts and the start and count ints.
        ProtocolRequest request = ProtocolRequest.buildTextInts(connection, 823, pempno, sts, pstart, pnum);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextSextet(String accountid, String uername, ResultCallback resultCallback,
                                           String email, String sex, String nickname, String couponId) {
        // Six texts; the callback sits third among the parameters but is not part of the payload.
        CommandRequest request = CommandRequest.createTextSextet(connection, accountid, uername, email,
                sex, nickname, couponId);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCommandTexts(String first, String second, String third, String fourth, String fifth,
                                  String sixth, ResultCallback resultCallback, String seventh) {
        // The callback parameter sits between sixth and seventh; the seven texts are forwarded in
        // order.
        CommandRequest request = CommandRequest.createSevenTexts(connection, first, second, third, fourth,
                fifth, sixth, seventh);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCommandTriple(String first, String second, String third, ResultCallback resultCallback) {
        // Three texts in order with no code.
        CommandRequest request = CommandRequest.createTextTriple(connection, first, second, third);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndTextInts(ResultCallback resultCallback, String bengaccid,
                                         int winFlag, int reward) {
        // Code 360 with the two ints turned into decimal strings; for example winFlag 1 and reward
        // 50 are sent as "1" and "50".
        CodedTextRequest request = CodedTextRequest.createTextTriple(connection,
                360, bengaccid,
                String.valueOf(winFlag), String.valueOf(reward));
        return dispatchRequest(request, resultCallback);
    }

    public short sendEndTextQuad(ResultCallback resultCallback, String first, String second, String third,
                                 String fourth) {
        ProtocolRequest request = ProtocolRequest.createTextQuad(connection, 864, first, second, third, fourth);
        return dispatchRequest(request, resultCallback);
    }

    public short sendBetRecord(RecordQuery query) {
        ProtocolRequest request = ProtocolRequest.createForRecord(connection, query);
        // The callback comes from the query object instead of a parameter.
        return dispatchRequest(request, query.getCallback());
    }

    public short sendDeleteTextInts(ResultCallback resultCallback, String username,
                                            int playtype, int gameid) {
        // Code 355 with playtype and gameid as decimal strings; for example 3 and 7 become "3" and
        // "7".
        CodedTextRequest request = CodedTextRequest.createTextTriple(connection,
                355, username, String.valueOf(playtype), String.valueOf(gameid));
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteTextTriple(ResultCallback resultCallback, String first, String second, String third) {
        // Code 836 with three texts in order.
        PagedRequest request = PagedRequest.createTextTriple(connection, 836, first, second, third);
        return dispatchRequest(request, resultCallback);
    }

    public short sendDeleteTextQuad(ResultCallback resultCallback, String first, String second, String third,
                                    String fourth) {
        // Code 822; sendEndTextQuad sends four texts with 864 through createTextQuad.
        ProtocolRequest request = ProtocolRequest.buildTextQuad(connection, 822, first, second, third, fourth);
        return dispatchRequest(request, resultCallback);
    }

    public int sendDeleteCode(ResultCallback resultCallback) {
        PagedRequest request = PagedRequest.create(connection, 420);
        // Returns int; the short id from dispatchRequest is widened unchanged.
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivityTextTriple(ResultHandler resultCallback, String pacname, String pact,
                                                String ptype) {
        // Code 834 with three texts in order.
        ProtocolRequest request = ProtocolRequest.buildTextTriple(connection, 834, pacname, pact, ptype);
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivityTextPair(ResultHandler resultCallback, String first, String second) {
        ProtocolRequest request = ProtocolRequest.buildTextPair(connection, 828, first, second);
        // Code 828 with two texts.
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivityWithFields(ResultHandler resultCallback, int pactid, String pname,
                                                String paddress, String pphone) {
        // Code 827 with the int id first and then three texts.
        ProtocolRequest request = ProtocolRequest.createIntTexts(connection, 827, pactid, pname, paddress, pphone);
        return dispatchRequest(request, resultCallback);
    }

    public short sendItemCode(ResultCallback resultCallback) {
        // Code 848 with no other data; sendListCode uses 853 and sendEmptyCodeAlt uses 352.
        ProtocolRequest request = ProtocolRequest.make(connection, 848);
        return dispatchRequest(request, resultCallback);
    }

    public short sendListCode(ResultCallback resultCallback) {
        ProtocolRequest request = ProtocolRequest.prepare(connection, 853);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEightTexts(ResultCallback resultCallback, String token, String uername,
                                       String couponId, String oper, String nick,
                                       String address, String phone, String lottery) {

        // Code 856; nick is passed first and token third, so the factory sees nick, uername,
        // token, couponId and oper, an order different from the parameters.
        ProtocolRequest request = ProtocolRequest.createEightTexts(connection, 856, nick, uername, token,
                couponId, oper, address, phone, lottery);
        return dispatchRequest(request, resultCallback);
    }

    public short sendEmptyCodeAlt(ResultCallback resultCallback) {
        ProtocolRequest request = ProtocolRequest.create(connection, 352);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextIntsAlt(ResultCallback resultCallback, String pempno, int pstart, int pnum) {
        // Code 325 with one text and two ints; sendTextInts uses 324 through the same factory.
        ServiceRequest request = ServiceRequest.createTextInts(connection, 325, pempno, pstart, pnum);
        return dispatchRequest(request, resultCallback);
    }

    public short sendBetDetail(DetailQuery query) {
        // Both the request content and its callback come from the query.
        ProtocolRequest request = ProtocolRequest.createForDetail(connection, query);
        return dispatchRequest(request, query.getCallback());
    }

    public short sendAccountPagedInts(int jytype, ResultCallback resultCallback, int matchcount,
                                              int min) {
        // Returns -1 and queues nothing when there is no current account.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // Code 70; the fixed "0" and 1 are passed around jytype, so a request for userId 5
            // with jytype 2, matchcount 10 and min 3 carries 5, "0", 2, 1, 10 and 3.
            PagedRequest request = PagedRequest.createAccountPage(connection, 70, account.userId,
                    "0", jytype, 1, matchcount, min);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    public short sendAccountText(String app, int pstart, int pnum, ResultCallback resultCallback,
                                         String texts) {

        // Code 868 with app, the start and count ints, then texts last.
        PagedRequest request = PagedRequest.createTextIntsText(connection, 868, app, pstart, pnum, texts);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTable(Hashtable table, ResultCallback resultCallback) {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // The table is handed over as given, together with the current account's userId.
            TableRequest request = TableRequest.createTable(connection, account.userId, table);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    public short sendTableTexts(String first, String second, ResultCallback resultCallback, String third) {
        // Three texts, with the callback parameter placed before the third.
        TableRequest request = TableRequest.buildTextTriple(connection, first, second, third);
        return dispatchRequest(request, resultCallback);
    }

    public short sendCodeRecord(ResultCallback resultCallback, int checkpage, int onepagenum,
                                        String start, String end) {
        // Code 839 with page number, page size, then the start and end texts.
        ProtocolRequest request = ProtocolRequest.createIntsTexts(connection, 839, checkpage, onepagenum, start,
                end);
        return dispatchRequest(request, resultCallback);
    }

    public short sendBetRecordRaw(RequestSpec spec) {
        // Code, key and value all come from the spec, so the code is chosen by the caller; the
        // callback comes from the spec too.
        ProtocolRequest request = ProtocolRequest.createTextPair(connection, spec.getCode(), spec.getKey(), spec.getValue());
        return dispatchRequest(request, spec.getCallback());
    }

    public short sendIntAlt(int pwid, ResultCallback resultCallback) {

        // Code 408 with one int; sendIntPair also uses 408 but through buildIntPair with a second
        // int.
        PagedRequest request = PagedRequest.buildInt(connection, 408, pwid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendInt(int pwid, ResultCallback resultCallback) {

        // Code 152 with one int; sendIntPairAlt uses 153 with two ints.
        PagedRequest request = PagedRequest.createInt(connection, 152, pwid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendIntPair(int pwid, int bid, ResultCallback resultCallback) {
        PagedRequest request = PagedRequest.buildIntPair(connection, 408, pwid, bid);
        return dispatchRequest(request, resultCallback);
    }

    public short sendIntPairAlt(int appId, int locationId, ResultCallback resultCallback) {
        PagedRequest request = PagedRequest.createIntPair(connection, 153, appId, locationId);
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivityTextAlt(ResultHandler resultCallback, String pnum) {

        // Code 826 with one text; 824 and 825 follow in the next two senders.
        ProtocolRequest request = ProtocolRequest.assembleText(connection, 826, pnum);
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivityWithText(ResultHandler resultCallback, String pempno) {
        ProtocolRequest request = ProtocolRequest.composeText(connection, 824, pempno);
        return dispatchRequest(request, resultCallback);
    }

    public short sendActivityTextInt(ResultHandler resultCallback, String pempno, int score) {
        // Code 825 with one text and an int score.
        ProtocolRequest request = ProtocolRequest.buildTextInt(connection, 825, pempno, score);
        return dispatchRequest(request, resultCallback);
    }

    public short sendNamedAlt(ResultCallback resultCallback, String app) {
        // Code 311 with one text.
        ServiceRequest request = ServiceRequest.createText(connection, 311, app);
        return dispatchRequest(request, resultCallback);
    }

    public short sendQuintAlt(String filepath, String localname, String locallo, String accountid,
                                      String username, ResultCallback resultCallback) {
        // Code 322 with five texts in parameter order.
        ServiceRequest request = ServiceRequest.createTextQuint(connection, 322, filepath, localname, locallo, accountid, username);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextTriple(ResultCallback resultCallback, String filepath, String localname,
                                        String oper) {
        // Three texts with no code.
        PreferenceHelper request = PreferenceHelper.createTextTriple(connection, filepath, localname, oper);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextTripleIntsText(ResultCallback resultCallback, String fromname,
                                                String tocode, String nickname, int startid, int startpage, String bewrite) {
        // Code 353 with three texts, two ints and a trailing text, in parameter order.
        ProtocolRequest request = ProtocolRequest.createTextsIntsText(connection, 353, fromname, tocode, nickname,
                startid, startpage, bewrite);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextInts(ResultCallback resultCallback, String islog, int pstart, int pnum) {
        // Code 324; differs from sendTextIntsAlt only in the code.
        ServiceRequest request = ServiceRequest.createTextInts(connection, 324, islog, pstart, pnum);
        return dispatchRequest(request, resultCallback);
    }

    public short sendNamed(ResultCallback resultCallback, String filepath) {
        // One text with no code.
        CommandRequest request = CommandRequest.createText(connection, filepath);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextPair(ResultCallback resultCallback, String username, String nick) {
        // Code 869 with username then nick.
        ProtocolRequest request = ProtocolRequest.createTextPair(connection, 869, username, nick);
        return dispatchRequest(request, resultCallback);
    }

    public short sendTextMap(ResultCallback resultCallback, String connectname, HashMap<String, String> map) {
        // The map is passed as given, alongside the name.
        CommandRequest request = CommandRequest.createTextMap(connection, connectname, map);
        return dispatchRequest(request, resultCallback);
    }

    public short sendAccountDetail(String jyname, int packfromno, int pnum, ResultCallback resultCallback,
                                           int jytype, int pwid, String cuserid, String app, String log) {
        // Without a current account, -1 is returned and nothing is queued.
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // Code 789 with the account's userId ahead of the caller's nine arguments, which keep
            // their parameter order.
            PagedRequest request = PagedRequest.createAccountDetail(connection, 789, account.userId, jyname,
                    packfromno, pnum, jytype, pwid, cuserid, app, log);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    public short sendAccountOnly(String accountid, ResultCallback resultCallback) {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            // Code 135 with userId and the caller's accountid; sendCountAccount uses 136 with the
            // same factory.
            AccountRequest request = AccountRequest.createForUser(connection, 135, account.userId, accountid);
            return dispatchRequest(request, resultCallback);
        } else {
            return -1;
        }
    }

    /**
     * Queues a request made by one of the request factories, with this callback.
     */
    public static short send(ResultCallback resultCallback, BaseRequest request) {
        // Goes through getInstance, so the first call creates the sender. dispatchRequest
        // overwrites whatever callback the request already carries, even when the argument is
        // null.
        return getInstance().dispatchRequest(request, resultCallback);
    }

    /**
     * Queues a request sent under a screen's channel (its class name, or the channel object's
     * class). The reply goes to the request's own callback, or to the channel when the request has
     * none and the channel is a callback. A BaseProtocol request is registered under the channel
     * by its code, so the screen can find it again when the reply comes.
     */
    public short send(Object channel, BaseRequest request) {
        // Unlike dispatchRequest, this fills in the callback only when the request has none, so a
        // callback set by the factory is kept.
        if (request.getCallback() == null && channel instanceof ResultCallback) {
            request.setCallback((ResultCallback) channel);
        }
        if (request instanceof BaseProtocol) {
            // A String channel is used as the key as it stands; any other object gives its fully
            // qualified class name. For BaseProtocol requests the channel must not be null, since
            // getClass would throw NullPointerException.
            CaiboApp.registerListener(channel instanceof String ? (String) channel : channel.getClass().getName(),
                    (BaseProtocol) request);
        }
        // Queued whether or not a callback was found.
        connection.addRequest(request);
        // The id is read after queuing and returned to the caller.
        return request.getRequestId();
    }

    public void cancel(int requestId) {
        // The int is narrowed to short, so ids returned by this class come back unchanged; larger
        // values wrap, for example 70000 becomes 4464.
        connection.cancel((short) requestId);
    }

    /**
     * Attaches the callback, queues the request and returns its id.
     */
    protected short dispatchRequest(BaseRequest request, ResultCallback result) {

        // Set before queuing, so the request is already carrying its callback when it enters the
        // manager.
        request.setCallback(result);
        connection.addRequest(request);
        // The id is read after the request is queued.
        return request.getRequestId();
    }

    public RequestManager getConnection() {

        // The same manager that was created in the constructor, with the executor already
        // installed.
        return connection;
    }
}
