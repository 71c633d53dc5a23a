package com.landevia.xzzj.anchor;

/**
 * Both report methods have empty bodies and do nothing.
 */
public final class EventReporter {
    public EventReporter() {
    }

    public static void reportStart(CoinRewards.CoinRewardView item){
    }

    public static void report(CoinRewards.CoinRewardView item, int duration, String status){
    }


}
