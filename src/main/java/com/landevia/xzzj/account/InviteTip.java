package com.landevia.xzzj.account;

/**
 * Type of the invitation page's tip view field (InvitedFragment.tipView), which the page declares
 * but never sets or reads.
 */
public class InviteTip {
}
