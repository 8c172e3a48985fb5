package com.talnebex.lib.qnrtc

import android.app.Activity
import com.talnebex.app.student.AppTest
import com.talnebex.app.student.shownTexts
import com.talnebex.app.student.writePng
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The library's example (see README): a VideoPlayerView in a window plays a media file served on
 * this machine; it prints what the control shows and writes it to target/start/video.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoPlayerExample : AppTest() {
    @Test
    fun play() {
        val activity = open<Activity>()
        val player = VideoPlayerView(activity)
        activity.setContentView(player)
        player.init()
        player.play(server.url + "static/sample.wav")
        println("Opening: " + shownTexts(player))
        waitFor { shownTexts(player).first() == "00:01" }
        println("Playing: " + shownTexts(player))
        writePng(File("target/start/video.png"), activity.window.decorView)
        player.destroy()
    }
}
