// Stand-in for com.qiyukf.unicorn.api.event.UnicornEventBase (Qiyu customer service SDK, which no
// registry serves): the app's handler of one SDK event.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T eventEntry, Context context, EventCallback<T> callback);

    boolean onDenyEvent(Context context, T eventEntry);
}
