/*
 * Plays a media URL through a QNMediaPlayer from QNRTC, renders it into the layout's video view,
 * and serves as that player's own listener. init() must run before play(), because every player
 * call goes through the nullable mediaPlayer and does nothing until it exists. Player callbacks
 * store the latest state in playState and update the status text, button icon, time labels and
 * seek bar. pause, onResume, stop and the play button check playState before acting. Taps show the
 * control bar and schedule a main-thread task to hide it after three seconds, and dragging the
 * seek bar suspends both the hiding and the progress updates.
 */
package com.talnebex.lib.qnrtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.qiniu.droid.rtc.QNCustomAudioTrack
import com.qiniu.droid.rtc.QNMediaPlayer
import com.qiniu.droid.rtc.QNMediaPlayerListener
import com.qiniu.droid.rtc.QNMediaSource
import com.qiniu.droid.rtc.QNPlayerEvent
import com.qiniu.droid.rtc.QNPlayerEventInfo
import com.qiniu.droid.rtc.QNPlayerState
import com.qiniu.droid.rtc.QNRTC
import com.talnebex.app.base.ktx.animatedBottomVisibility
import com.talnebex.app.base.ktx.log
import com.talnebex.lib.qnrtc.databinding.LayoutVideoPlayerBinding
import com.talnebex.lib.qnrtc.ktx.formatDuration

/**
 * 媒体流播放控件
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), QNMediaPlayerListener {
    private lateinit var binding: LayoutVideoPlayerBinding

    private var mediaPlayer: QNMediaPlayer? = null
    /**
     * Null until the first state callback, and null is not IDLE, so play() or stop() before any
     * callback still calls stop() on the player.
     */
    private var playState: QNPlayerState? = null

    /**
     * True while the user drags the thumb, so onPlayerPositionChanged leaves the labels and seek
     * bar alone and does not pull the thumb back.
     */
    private var isTrackingTouch: Boolean = false

    /**
     * The same instance is posted and removed, which lets removeCallbacks in cancelControlRunnable
     * find the pending hide.
     */
    private val hideControlRunnable: Runnable = Runnable {
        log(TAG, "hideControlRunnable")
        binding.layoutControl.animatedBottomVisibility(View.GONE)
    }
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isTrackingTouch = true
            cancelControlRunnable()
        }

        // Seeks only on release, using the progress value directly, since onPlayerPositionChanged
        // sets the bar's max to the duration and its progress to the position.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isTrackingTouch = false
            runControlRunnable()

            mediaPlayer?.seekTo(seekBar.progress)
        }
    }

    private var audioTrack: QNCustomAudioTrack? = null
    /**
     * Reads the player's track once it is non-null and caches it; before init() it returns null
     * and retries on the next call.
     */
    fun audioTrack(): QNCustomAudioTrack? {
        audioTrack = audioTrack ?: mediaPlayer?.mediaPlayerAudioTrack
        return audioTrack
    }

    init {
        binding = LayoutVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)

        binding.ivPlayControl.setOnClickListener {
            playControl()
        }

        binding.seekBarDuration.setOnSeekBarChangeListener(seekBarChangeListener)

        // A tap anywhere hides a visible control bar at once, or else shows it and starts the
        // three-second hide timer.
        binding.root.setOnClickListener {
            if (binding.layoutControl.visibility == View.VISIBLE) {
                cancelControlRunnable()
                binding.layoutControl.animatedBottomVisibility(View.GONE)
            } else {
                runControlRunnable()
            }
        }
    }

    /**
     * Must run before play, pause, onResume or stop, which are no-ops while mediaPlayer is null.
     */
    fun init() {
        mediaPlayer = QNRTC.createMediaPlayer()
        mediaPlayer?.setMediaPlayerListener(this)
        mediaPlayer?.setView(binding.videoView)
    }

    fun play(url: String) {
        // Stops the current source first unless the last reported state was IDLE.
        if (playState != QNPlayerState.IDLE) {
            mediaPlayer?.stop()
        }

        val mediaSource = QNMediaSource(url)
        mediaPlayer?.play(mediaSource)
    }

    fun pause() {
        if (playState == QNPlayerState.PLAYING) {
            mediaPlayer?.pause()
        }
    }

    /**
     * Resumes only after a reported PAUSE, so PLAYING, PREPARE or null do nothing.
     */
    fun onResume() {
        if (playState == QNPlayerState.PAUSE) {
            mediaPlayer?.resume()
        }
    }

    fun stop() {
        if (playState != QNPlayerState.IDLE) {
            mediaPlayer?.stop()
        }
    }

    /**
     * Every tap restarts the hide timer, and in IDLE, PREPARE or null state the tap only shows the
     * controls.
     */
    private fun playControl() {
        runControlRunnable()
        if (playState == QNPlayerState.PLAYING) {
            mediaPlayer?.pause()
        } else if (playState == QNPlayerState.PAUSE) {
            mediaPlayer?.resume()
        }
    }

    override fun onPlayerStateChanged(state: QNPlayerState) {
        Log.w(TAG, "onPlayerStateChanged state:$state")
        playState = state
        // The button shows the pause icon only while PLAYING, and the play icon in every other
        // state.
        binding.ivPlayControl.setImageResource(
            if (state == QNPlayerState.PLAYING)
                R.drawable.icon_video_pause
            else
                R.drawable.icon_video_play
        )
        when (state) {
            QNPlayerState.IDLE -> {
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = "播放结束"
            }

            QNPlayerState.PREPARE -> {
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.text = "正在加载视频..."
            }

            QNPlayerState.PLAYING -> {
                binding.tvStatus.visibility = View.GONE
                binding.tvStatus.text = ""
            }

            QNPlayerState.PAUSE -> {
                binding.tvStatus.visibility = View.GONE
                binding.tvStatus.text = ""
            }

            else -> {}
        }
    }

    override fun onPlayerEvent(event: QNPlayerEvent, info: QNPlayerEventInfo) {
        Log.w(TAG, "onPlayerEvent event:$event info:$info")
        if (event == QNPlayerEvent.OPEN_FILE_FAILED || event == QNPlayerEvent.DECODER_FAILED) {
            binding.tvStatus.visibility = View.VISIBLE
            binding.tvStatus.text = "播放失败"
        }
    }

    override fun onPlayerPositionChanged(position: Long) {
        Log.w(TAG, "onPlayerPositionChanged position:$position")
        // Falls back to 0 without a player, and kept as Int so it can be the seek bar's max. For
        // example, position 65000 and duration 120000 put the thumb at 65000 of 120000.
        val duration: Int = mediaPlayer?.duration ?: 0
        if (!isTrackingTouch) {
            binding.tvCurrentDuration.text = position.formatDuration(false)

            binding.tvTotalDuration.text = duration.toLong().formatDuration(false)

            binding.seekBarDuration.max = duration
            binding.seekBarDuration.progress = position.toInt()
        }
    }

    /**
     * Only GONE stops playback, so INVISIBLE hides the view while playback continues.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == GONE) {
            this.stop()
        }
    }

    /**
     * 执行控件隐藏任务
     */
    private fun runControlRunnable() {
        log(TAG, "runControlRunnable")
        // Cancels first so repeated calls leave one pending hide, timed from the latest call.
        cancelControlRunnable()

        if (binding.layoutControl.visibility != View.VISIBLE) {
            binding.layoutControl.animatedBottomVisibility(View.VISIBLE)
        }

        //3秒后隐藏控制界面
        handler.postDelayed(hideControlRunnable, 3000)
    }

    /**
     * 取消控件隐藏任务
     */
    private fun cancelControlRunnable() {
        log(TAG, "cancelControlRunnable")
        handler.removeCallbacks(hideControlRunnable)
    }

    /**
     * Exceptions from the player's destroy are printed and swallowed.
     */
    fun destroy() {
        try {
            mediaPlayer?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG: String = "VideoPlayerView"
    }
}
