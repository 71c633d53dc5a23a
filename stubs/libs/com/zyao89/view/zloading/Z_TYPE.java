// Stand-in for ZLoadingDialog (com.zyao89.view.zloading), which no registry serves: the loading animation kinds.
package com.zyao89.view.zloading;

/**
 * Only one kind here; ZLoadingDialog's enum has many more.
 */
public enum Z_TYPE {
    /** A circle with a hand that turns round like a clock. */
    CIRCLE_CLOCK
}
