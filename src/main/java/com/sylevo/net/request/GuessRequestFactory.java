package com.sylevo.net.request;

import com.sylevo.net.core.RequestTask;
import com.sylevo.net.response.BetStatusInfo;
import com.sylevo.net.response.LotteryShowInfo;

/**
 * Builds the requests of the horse-race game.
 */
public class GuessRequestFactory {

    /** Whether the game takes bets now, for a channel (1601). */
    public static RequestTask buildHorseRequest(String userId, String token, String channel) {
        return new RequestTask(1601, BetStatusInfo.class, userId, token, channel);
    }

    /** The current issue and last draw of a lottery (1583). */
    public static RequestTask buildLotteryRequest(String userId, String token, String lotteryId) {
        return new RequestTask(1583, LotteryShowInfo.class, userId, token, lotteryId);
    }
}
