// Stand-in for com.qiyukf.unicorn.api.event.EventProcessFactory (Qiyu customer service SDK, which no
// registry serves): gives the handler for an SDK event type.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {

    UnicornEventBase eventOf(int eventType);
}
