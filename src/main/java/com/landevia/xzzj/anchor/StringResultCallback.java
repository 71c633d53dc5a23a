/*
 * Callback that hands a single String result to its receiver.
 */
package com.landevia.xzzj.anchor;

public abstract class StringResultCallback {

    public abstract void apply(String result);
}
