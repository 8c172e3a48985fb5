/*
 * Extension functions that change a View's visibility while playing an enter or exit animation
 * from the app's anim resources, plus one that keeps a view in sticky immersive full screen mode.
 * The four direction helpers choose the "in" resource when the target is VISIBLE and the "out"
 * resource for any other value, INVISIBLE or GONE. They then hand off to animatedVisibility, which
 * attaches the loaded animation before it sets the new visibility.
 */
package com.talnebex.app.base.ktx

import android.view.View
import android.view.animation.AnimationUtils
import com.talnebex.app.base.R

fun View.animatedVisibility(animRes: Int, visibility: Int) {
    //如果当前visibility和设定的visibility相同，则不改变状态
    if (this.visibility == visibility) return
    // loadAnimation throws if animRes is not an animation resource.
    animation = AnimationUtils.loadAnimation(context, animRes)
    this.visibility = visibility
}

fun View.animatedStartVisibility(visibility: Int) {
    //如果当前visibility和设定的visibility相同，则不改变状态
    if (this.visibility == visibility) return
    // For example, VISIBLE picks start_in, and both INVISIBLE and GONE pick start_out.
    animatedVisibility(
        if (visibility == View.VISIBLE) R.anim.start_in else R.anim.start_out,
        visibility
    )
}

fun View.animatedEndVisibility(visibility: Int) {
    //如果当前visibility和设定的visibility相同，则不改变状态
    if (this.visibility == visibility) return
    animatedVisibility(
        if (visibility == View.VISIBLE) R.anim.end_in else R.anim.end_out,
        visibility
    )
}

fun View.animatedTopVisibility(visibility: Int) {
    //如果当前visibility和设定的visibility相同，则不改变状态
    if (this.visibility == visibility) return
    animatedVisibility(
        if (visibility == View.VISIBLE) R.anim.top_in else R.anim.top_out,
        visibility
    )
}

fun View.animatedBottomVisibility(visibility: Int) {
    if (this.visibility == visibility) return
    animatedVisibility(
        if (visibility == View.VISIBLE) R.anim.bottom_in else R.anim.bottom_out,
        visibility
    )
}

/**
 * This only registers a listener, so the flags take effect at the next system UI visibility change
 * and are forced again on every later change.
 */
fun View.immersionUiOptions() {
    setOnSystemUiVisibilityChangeListener {
        //强制fullScreen的模式（防止用户点击屏幕交互时状态栏显示）
        systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
