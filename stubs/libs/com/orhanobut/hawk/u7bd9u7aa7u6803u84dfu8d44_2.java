// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: the log level under its
// garbled name; the stand-in writes no log at any level.
package com.orhanobut.hawk;

public enum u7bd9u7aa7u6803u84dfu8d44_2 {
    NONE
}
