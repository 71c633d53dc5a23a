// Stand-in for com.qiyukf.unicorn.api.event.SDKEvents (Qiyu customer service SDK, which no registry
// serves).
package com.qiyukf.unicorn.api.event;

public class SDKEvents {

    public EventProcessFactory eventProcessFactory;
}
