package com.landevia.xzzj.activity.personal;

/**
 * Whether the user has agreed to the privacy policy in this run; set by the start screen once the
 * agreement is accepted.
 */
public class PrivacyUtil {

    /**
     * Static and kept only in memory, so it is false again whenever the process restarts.
     */
    public static boolean isAgreePrivacy = false;
}
