/*
 * Offers static reporting entry points that take a CoinRewardView, plus a duration and status for
 * report.
 */
package com.landevia.xzzj.anchor;

import com.landevia.xzzj.contract.CoinRewardView;

public final class EventReporter {
    public EventReporter() {
    }

    public static void reportStart(CoinRewardView item){
    }

    public static void report(CoinRewardView item, int duration, String status){
    }


}
