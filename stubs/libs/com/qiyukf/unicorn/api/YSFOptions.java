// Stand-in for com.qiyukf.unicorn.api.YSFOptions (Qiyu customer service SDK, which no registry
// serves): the options the app fills in before Unicorn.init.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public SDKEvents sdkEvents;
}
