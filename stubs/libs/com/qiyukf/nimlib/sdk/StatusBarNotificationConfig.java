// Stand-in for com.qiyukf.nimlib.sdk.StatusBarNotificationConfig (Qiyu customer service SDK, which no
// registry serves). The app sets none of its settings.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
