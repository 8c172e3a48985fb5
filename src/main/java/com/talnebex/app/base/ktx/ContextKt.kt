/*
 * Small Kotlin extensions shared by screens: debug logging, short toasts, one private preferences
 * file, the app version, date formatting and the path of a picked image. The Context and Fragment
 * toast forms both go through the top-level showToast, and each preference accessor goes through
 * the getSharedPreferences extension.
 */
package com.talnebex.app.base.ktx

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The tag defaults to the receiver's simple class name.
 */
fun Any.log(tag: String = javaClass.simpleName, message: String) {
    Log.d(tag, message)
}

/**
 * A null context, or a null or empty text, shows nothing.
 */
fun showToast(context: Context?, text: String?) {
    if (context != null && !text.isNullOrEmpty()) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
fun Context.showToast(text: String?) = showToast(this, text)

fun Fragment.showToast(text: String?) = showToast(context, text)

/**
 * The app's one preferences file.
 */
@JvmName("preferences")
fun Context.getSharedPreferences(): SharedPreferences = getSharedPreferences("talnebex", Context.MODE_PRIVATE)

/**
 * Same file, for callers that have no extension receiver.
 */
fun getSharedPreferences(context: Context): SharedPreferences = context.getSharedPreferences()

val Context.sharedPreferences: SharedPreferences
    @JvmName("sharedPreferencesOf") get() = getSharedPreferences()

val Context.versionName: String? get() = packageManager.getPackageInfo(packageName, 0).versionName

fun Long.formatDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))

/**
 * The file path of a picked image: a file Uri's own path, or the data column of a media Uri.
 */
fun Uri.getImagePath(context: Context): String? {
    if (scheme == "file") return path
    // Other schemes go through the content resolver; a null cursor or an empty result gives null,
    // and use closes the cursor.
    return context.contentResolver.query(this, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    }
}
