/*
 * Exercises VideoPlayerView in a bare Activity with the stub QNMediaPlayer, which reads a served
 * WAV file's header for its length and advances the position every 250 ms. JUnit builds a new
 * instance per test, so each test gets its own activity and initialised player. The main test
 * walks through loading, playing, pausing, seeking, control hiding and the stop on hiding the
 * view; the other checks a failed open.
 */
package com.talnebex.lib.qnrtc

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.talnebex.app.student.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest : AppTest() {
    private val activity = open<Activity>()
    private val player = VideoPlayerView(activity).also { activity.setContentView(it); it.init() }
    private fun <V : View> find(id: Int): V = player.findViewById(id)!!
    /**
     * The drawable's resource id tells the play icon from the pause icon.
     */
    private fun icon() = shadowOf(find<ImageView>(R.id.iv_play_control).drawable).createdFromResId
    private fun touch(view: View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.height / 2f, 0))

    @Test
    fun playsPausesSeeksAndHidesItsControls() {
        player.play(server.url + "static/sample.wav")
        assertEquals("正在加载视频...", find<TextView>(R.id.tv_status).text)
        waitFor { find<TextView>(R.id.tv_current_duration).text == "00:01" }
        assertEquals(View.GONE, find<View>(R.id.tv_status).visibility)
        assertEquals("00:02", find<TextView>(R.id.tv_total_duration).text)
        assertEquals(R.drawable.icon_video_pause, icon())

        find<View>(R.id.iv_play_control).performClick()
        assertEquals(R.drawable.icon_video_play, icon())
        val seekBar = find<SeekBar>(R.id.seek_bar_duration)
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.width * 0.25f)
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.width * 0.25f)
        val seeked = seekBar.progress
        // The range allows for the bar's padding moving the touched point off an exact quarter of
        // the progress range.
        assertEquals(true, seeked in 400..600)
        assertEquals("00:00", find<TextView>(R.id.tv_current_duration).text)
        find<View>(R.id.iv_play_control).performClick()
        assertEquals(R.drawable.icon_video_pause, icon())
        // After resuming, the clock moves the progress past the seek point.
        waitFor { seekBar.progress > seeked }

        player.getChildAt(0).performClick()
        assertEquals(View.GONE, find<View>(R.id.layout_control).visibility)
        player.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, find<View>(R.id.layout_control).visibility)
        // With no touch for three seconds the controls hide again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, find<View>(R.id.layout_control).visibility)

        // Hiding the player ends playback: the status says 播放结束 and the texture view's track is
        // released to null.
        player.visibility = View.GONE
        assertEquals("播放结束", find<TextView>(R.id.tv_status).text)
        assertEquals(null, find<com.qiniu.droid.rtc.QNTextureView>(R.id.video_view).track)
        player.destroy()
    }

    @Test
    fun aFailedOpenSaysSo() {
        // A missing file fails to open, and the status stays visible with 播放失败.
        player.play(server.url + "static/no-such-video.wav")
        waitFor { find<TextView>(R.id.tv_status).text == "播放失败" }
        assertEquals(View.VISIBLE, find<View>(R.id.tv_status).visibility)
    }
}
