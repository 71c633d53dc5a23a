// Stand-in for com.qiyukf.unicorn.api.event.EventCallback (Qiyu customer service SDK, which no
// registry serves).
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T eventEntry);
}
