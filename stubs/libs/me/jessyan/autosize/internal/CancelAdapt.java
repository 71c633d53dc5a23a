// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: the marker an Activity
// implements to opt out of screen-size adaptation. No adaptation runs here, so it only marks.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
