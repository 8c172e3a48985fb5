/*
 * Shows the app logo from a URL stored in shared preferences and falls back to a bundled icon when
 * none is stored.
 */
package com.talnebex.app.student.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.talnebex.app.base.ktx.getSharedPreferences
import com.talnebex.app.student.R

/**
 * App Icon
 */
class AppIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {


    init {
        val url = context.getSharedPreferences().getString("app_logo_url", "")
        // A missing key and an empty value both show the default drawable.
        if (url.isNullOrEmpty()) {
            //设置默认icon
            setImageResource(R.drawable.icon_app_s_guide)
        } else {
            // Glide loads the image asynchronously into this view.
            Glide.with(this)
                .load(url)
                .into(this)
        }
    }

}
