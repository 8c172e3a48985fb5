/*
 * Stand-in for the PhotoView library, which no registry serves: an ImageView that reports
 * each tap to its OnPhotoTapListener with the tap's place as a fraction of the view's size.
 * It does not zoom.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

fun interface OnPhotoTapListener {
    fun onPhotoTap(view: ImageView, x: Float, y: Float)
}

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var onPhotoTapListener: OnPhotoTapListener? = null

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        onPhotoTapListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            onPhotoTapListener?.onPhotoTap(this, event.x / width, event.y / height)
        }
        return true
    }
}
