/*
 * Stand-in for the Qiniu RTC SDK's media player, which no registry serves. It decodes and
 * renders nothing: it opens the source's URL, reads the duration from a WAV file's header,
 * shows a plain colour in its view while playing and runs a clock that reports the player's
 * states and positions to its listener on the main thread.
 */
package com.qiniu.droid.rtc

import android.os.Handler
import android.os.Looper
import java.io.DataInputStream
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

enum class QNPlayerState { IDLE, PREPARE, PLAYING, PAUSE }

enum class QNPlayerEvent { OPEN_FILE_FAILED, DECODER_FAILED }

class QNPlayerEventInfo(val message: String?) {
    override fun toString() = message.orEmpty()
}

class QNMediaSource(val url: String)

interface QNMediaPlayerListener {
    fun onPlayerStateChanged(state: QNPlayerState)
    fun onPlayerEvent(event: QNPlayerEvent, info: QNPlayerEventInfo)
    fun onPlayerPositionChanged(position: Long)
}

class QNMediaPlayer internal constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: QNMediaPlayerListener? = null
    private var view: QNTextureView? = null
    private var state = QNPlayerState.IDLE
    private var position = 0L
    private var source = 0

    /** Length of the media in milliseconds, 0 until it is open. */
    var duration = 0
        private set

    val mediaPlayerAudioTrack by lazy { QNCustomAudioTrack() }

    private val clock = object : Runnable {
        override fun run() {
            if (state != QNPlayerState.PLAYING) return
            position = minOf(position + TICK, duration.toLong())
            listener?.onPlayerPositionChanged(position)
            if (position >= duration) stop() else handler.postDelayed(this, TICK)
        }
    }

    fun setMediaPlayerListener(listener: QNMediaPlayerListener) {
        this.listener = listener
    }

    fun setView(view: QNTextureView) {
        this.view = view
    }

    fun play(mediaSource: QNMediaSource) {
        val opened = ++source
        setState(QNPlayerState.PREPARE)
        thread {
            val result = runCatching { URL(mediaSource.url).openStream().use { DataInputStream(it).run { ByteArray(44).also(::readFully) } } }
            handler.post {
                if (opened != source) return@post
                val header = result.getOrNull()
                val millis = header?.let(::wavDuration)
                if (millis == null) {
                    val event = if (header == null) QNPlayerEvent.OPEN_FILE_FAILED else QNPlayerEvent.DECODER_FAILED
                    setState(QNPlayerState.IDLE)
                    listener?.onPlayerEvent(event, QNPlayerEventInfo(result.exceptionOrNull()?.message ?: "not a WAV file"))
                } else {
                    duration = millis
                    position = 0
                    view?.play(this)
                    setState(QNPlayerState.PLAYING)
                    handler.postDelayed(clock, TICK)
                }
            }
        }
    }

    /** The length of a canonical WAV file: its data size over its byte rate. */
    private fun wavDuration(header: ByteArray): Int? {
        if (String(header, 0, 4) != "RIFF" || String(header, 8, 4) != "WAVE") return null
        val b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        val byteRate = b.getInt(28)
        return if (byteRate > 0) (b.getInt(40).toLong() * 1000 / byteRate).toInt() else null
    }

    fun pause() {
        if (state == QNPlayerState.PLAYING) setState(QNPlayerState.PAUSE)
    }

    fun resume() {
        if (state != QNPlayerState.PAUSE) return
        setState(QNPlayerState.PLAYING)
        handler.postDelayed(clock, TICK)
    }

    fun seekTo(millis: Int) {
        position = millis.coerceIn(0, duration).toLong()
        listener?.onPlayerPositionChanged(position)
    }

    fun stop() {
        source++
        handler.removeCallbacks(clock)
        view?.release()
        setState(QNPlayerState.IDLE)
    }

    fun destroy() {
        stop()
        listener = null
    }

    private fun setState(state: QNPlayerState) {
        if (this.state == state) return
        this.state = state
        if (state != QNPlayerState.PLAYING) handler.removeCallbacks(clock)
        listener?.onPlayerStateChanged(state)
    }

    private companion object {
        const val TICK = 250L
    }
}
