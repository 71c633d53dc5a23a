// Stand-in for Hawk 1.x (com.orhanobut.hawk), which no registry serves: how much Hawk logs; the
// stand-in writes no log at any level.
package com.orhanobut.hawk;

public enum LogLevel {
    NONE
}
