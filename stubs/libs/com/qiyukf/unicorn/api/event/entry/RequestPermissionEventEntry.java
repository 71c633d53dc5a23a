// Stand-in for com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry (Qiyu customer service
// SDK, which no registry serves): the SDK's request for permissions in one scene.
package com.qiyukf.unicorn.api.event.entry;

public class RequestPermissionEventEntry {

    private final int scenesType;

    public RequestPermissionEventEntry(int scenesType) {
        this.scenesType = scenesType;
    }

    public int getScenesType() {
        return scenesType;
    }
}
