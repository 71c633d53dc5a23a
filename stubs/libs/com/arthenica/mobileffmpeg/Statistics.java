// Stand-in for com.arthenica.mobileffmpeg.Statistics (mobile-ffmpeg, whose artifacts no registry serves
// any more): the progress statistics of a run. The app only declares a field of this type.
package com.arthenica.mobileffmpeg;

public class Statistics {
}
