package com.talnebex.lib.qnrtc.ktx

/**
 * Milliseconds as mm:ss text, or h:mm:ss when showHours is true or the time reaches an hour.
 */
fun Long.formatDuration(showHours: Boolean): String {
    val seconds = this / 1000
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (showHours || h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
}
