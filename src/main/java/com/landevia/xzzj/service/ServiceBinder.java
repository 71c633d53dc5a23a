/*
 * Gives a bound client a direct reference to the service instance passed in at construction, which
 * works only when the client and the service share a process.
 */
package com.landevia.xzzj.service;

import android.os.Binder;

/**
 * 绑定 MyForegroundService 时交给客户端的 Binder
 */
public class ServiceBinder extends Binder {

    private final MyForegroundService service;

    public ServiceBinder(MyForegroundService service) {
        this.service = service;
    }

    public MyForegroundService getService() {
        return service;
    }
}
