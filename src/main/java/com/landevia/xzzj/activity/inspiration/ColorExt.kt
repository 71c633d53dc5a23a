package com.landevia.xzzj.activity.inspiration

/**
 * A packed colour as "#RRGGBB", the form the ID-photo screens show and send.
 */
fun Int.toHex(): String = String.format("#%06X", 0xFFFFFF and this)
