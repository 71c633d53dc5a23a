package com.landevia.xzzj.anchor;

/**
 * Base of the managers that keep server data in a local cache; a subclass reloads when told that
 * its data or the charge list changed.
 */
public abstract class TextSampleBase {

    /**
     * Empty defaults, so a subclass overrides only the notices it needs.
     */
    public void onDataChanged(String data) {
    }

    public void onChargeUpdated(String jsonString) {
    }
}
