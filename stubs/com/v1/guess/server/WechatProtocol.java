// Stand-in for WeChat's sign-in service (a sign-in service is not rebuilt): the code exchange and the user info.
package com.v1.guess.server;

import static com.v1.guess.server.BackendServer.o;
import static com.v1.guess.server.BackendServer.url;

import com.v1.guess.server.BackendServer.Request;

import java.util.UUID;

/**
 * WeChat's sign-in as the app calls it (not the real service): GET sns/oauth2/access_token trades the
 * one-time code that the WeChat app hands back (State.wechatCode) for an access token of the account WeChat is signed in with here
 * (State.thirdParty "10"); GET sns/userinfo answers that token's account: openid, nickname and a head
 * picture. A refusal is WeChat's {errcode, errmsg}.
 */
final class WechatProtocol {

    private WechatProtocol() {
    }

    static Object handle(State st, Request r) {
        switch (r.path) {
            case "sns/oauth2/access_token": {
                String[] account = st.thirdParty.get("10");
                if (!st.wechatCodes.remove(r.get("code")) || account == null) {
                    return o("errcode", 40029, "errmsg", "invalid code");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                st.wechatTokens.put(token, account);
                return o("access_token", token, "expires_in", 7200, "openid", account[0]);
            }
            case "sns/userinfo": {
                String[] account = st.wechatTokens.get(r.get("access_token"));
                if (account == null || !account[0].equals(r.get("openid"))) {
                    return o("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
                }
                return o("openid", account[0], "nickname", account[1], "headimgurl", url("files/" + st.picture("wxhead_" + account[0] + ".png", 96, 96, 0x2E7D32, 0xFFFFFF)));
            }
            default:
                return null;
        }
    }
}
