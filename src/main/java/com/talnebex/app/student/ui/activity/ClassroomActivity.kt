/*
 * Runs a student's live classroom screen: it loads classroom info through ClassroomViewModel,
 * joins a Qiniu RTC room with the returned token, publishes the student's microphone and camera,
 * and plays the teacher's video. Control flows from onViewCreated to classroomInfo, then
 * onClassroomInfoUiState calls join. The listener's CONNECTED callback publishes local tracks, and
 * teacher publish events lead to manual subscription and playback in onSubscribed. Two UiState
 * LiveData streams drive the same status overlay. A self-hiding menu bar is toggled by touches and
 * reset by actions. onDestroy tears down the client, tracks, renderers and the SDK.
 */
package com.talnebex.app.student.ui.activity

import android.app.AlertDialog
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qiniu.droid.rtc.QNAudioVolumeInfo
import com.qiniu.droid.rtc.QNCameraVideoTrack
import com.qiniu.droid.rtc.QNClientEventListener
import com.qiniu.droid.rtc.QNConnectionDisconnectedInfo
import com.qiniu.droid.rtc.QNConnectionState
import com.qiniu.droid.rtc.QNCustomMessage
import com.qiniu.droid.rtc.QNLocalTrack
import com.qiniu.droid.rtc.QNMediaRelayState
import com.qiniu.droid.rtc.QNMicrophoneAudioTrack
import com.qiniu.droid.rtc.QNRTC
import com.qiniu.droid.rtc.QNRTCClient
import com.qiniu.droid.rtc.QNRemoteAudioTrack
import com.qiniu.droid.rtc.QNRemoteTrack
import com.qiniu.droid.rtc.QNRemoteVideoTrack
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.animatedEndVisibility
import com.talnebex.app.base.ktx.log
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.R
import com.talnebex.app.student.data.entity.ClassroomInfo
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.databinding.ActivityClassroomBinding
import com.talnebex.app.student.ui.vm.ClassroomViewModel
import org.qnwebrtc.RendererCommon

class ClassroomActivity : BasicCompatActivity<ActivityClassroomBinding>() {
    companion object {
        const val TAG = "Classroom"
    }

    private val viewModel by viewModels<ClassroomViewModel>()
    /**
     * Read once when the activity is constructed; it is only used to build the tag of this
     * student's own audio track, so a missing user code is interpolated as the text null.
     */
    private val userId = UserLiveData.get().value?.userCode
    /**
     * Stays null until classroom info loads successfully; every comparison against a non-null
     * remote ID is false until then, so teacher events before that point are ignored.
     */
    private var teacherUserId: String? = null
    /**
     * Collects every track created in publishTracks so onDestroy can destroy each one.
     */
    private val localTracks = mutableListOf<QNLocalTrack>()
    private lateinit var rtcClient: QNRTCClient
    private var micAudioTrack: QNMicrophoneAudioTrack? = null
    private var cameraVideoTrack: QNCameraVideoTrack? = null
    private var soundEnable = true
    /**
     * Receives all room events for rtcClient; only events from teacherUserId lead to subscription,
     * playback or a toast.
     */
    private val clientEventListener = object : QNClientEventListener {
        override fun onConnectionStateChanged(
            state: QNConnectionState,
            info: QNConnectionDisconnectedInfo?
        ) {
            log(TAG, "onConnectionStateChanged state:$state")
            log(TAG, "onConnectionStateChanged info:${info?.errorMessage}")
            // LiveData postValue hands the state to observers on the main thread, so it can be
            // called from whatever thread delivers this callback; publishing waits until the room
            // is connected.
            if (state == QNConnectionState.CONNECTED) {
                viewModel.joinRoomUiState.postValue(UiState(UiState.State.SUCCESS))
                publishTracks()
            } else if (state == QNConnectionState.DISCONNECTED) {
                // A kick closes the screen at once, while any other disconnect reason turns the
                // overlay into an error with the exit button shown; states other than CONNECTED
                // and DISCONNECTED change nothing.
                if (info?.reason == QNConnectionDisconnectedInfo.Reason.KICKED_OUT) {
                    showToast("您已被踢出房间")
                    finish()
                } else {
                    viewModel.joinRoomUiState.postValue(
                        UiState(
                            UiState.State.FAILED,
                            message = info?.errorMessage
                        )
                    )
                }
            }
        }

        override fun onUserJoined(remoteUserID: String, userData: String) {
            log(TAG, "onUserJoined remoteUserID:$remoteUserID userData:$userData")
            TextUtils.equals(remoteUserID, teacherUserId)
        }

        override fun onUserReconnecting(remoteUserID: String) {
            log(TAG, "onUserReconnecting remoteUserID:$remoteUserID")
            TextUtils.equals(remoteUserID, teacherUserId)
        }

        override fun onUserReconnected(remoteUserID: String) {
            log(TAG, "onUserReconnected remoteUserID:$remoteUserID")
            TextUtils.equals(remoteUserID, teacherUserId)
        }

        override fun onUserLeft(remoteUserID: String) {
            log(TAG, "onUserLeft remoteUserID:$remoteUserID")
            if (TextUtils.equals(remoteUserID, teacherUserId)) {
                showToast("老师已离开房间")
            }
        }

        override fun onUserPublished(remoteUserID: String, trackList: MutableList<QNRemoteTrack>) {
            log(TAG, "onUserPublished remoteUserID:$remoteUserID trackList:${trackList.size}")
            if (TextUtils.equals(remoteUserID, teacherUserId)) {
                // Subscription is manual because auto-subscribe is turned off in initRtcClient;
                // with a user code of S1, a track tagged audio-student-S1 is skipped and all
                // others are subscribed.
                trackList.forEach {
                    val tag = it.tag
                    log(TAG, "audio track tag:$tag")
                    // skip our own audio echoed back by the teacher
                    if (!TextUtils.equals("audio-student-$userId", tag)) {
                        rtcClient.subscribe(it)
                    }
                }
            }
        }

        override fun onUserUnpublished(
            remoteUserID: String,
            trackList: MutableList<QNRemoteTrack>
        ) {
            log(TAG, "onUserUnpublished remoteUserID:$remoteUserID trackList:${trackList.size}")
            if (TextUtils.equals(remoteUserID, teacherUserId)) {
                // Drops the teacher's withdrawn tracks so nothing stays subscribed to unpublished
                // media.
                rtcClient.unsubscribe(trackList)
            }
        }


        override fun onSubscribed(
            remoteUserID: String,
            remoteAudioTracks: MutableList<QNRemoteAudioTrack>,
            remoteVideoTracks: MutableList<QNRemoteVideoTrack>
        ) {
            log(
                TAG,
                "onSubscribed remoteUserID:$remoteUserID remoteAudioTracks:${remoteAudioTracks.size} remoteVideoTracks:${remoteVideoTracks.size}"
            )

            if (TextUtils.equals(remoteUserID, teacherUserId)) {
                // Only the first subscribed video track is rendered; an audio-only subscription
                // leaves track null and the remote view untouched.
                val track = remoteVideoTracks.firstOrNull()
                binding.remotePreview.setScalingType(
                    RendererCommon.ScalingType.SCALE_ASPECT_FIT,
                    RendererCommon.ScalingType.SCALE_ASPECT_FIT
                )
                track?.play(binding.remotePreview)
            }
        }

        override fun onMediaRelayStateChanged(
            relayRoom: String,
            state: QNMediaRelayState
        ) {

        }

        override fun onMessageReceived(message: QNCustomMessage) {
            /* do nothing */
        }

        override fun onUserVolumeIndication(userVolumeList: MutableList<QNAudioVolumeInfo>) {
            /* do nothing */
        }
    }

    override fun onCreateViewBinding() = ActivityClassroomBinding.inflate(layoutInflater)

    override fun initImmersion(): ImmersionBar =
        defaultImmersion().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)


    override fun onViewCreated() {
        // Runs before the classCode check so rtcClient is assigned even when the activity finishes
        // early and onDestroy reaches leave.
        initRtcClient()
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.tvExit.setOnClickListener {
            finish()
        }
        binding.ivSwitchSound.setOnClickListener {
            onSoundSwitch()
        }
        // A missing extra becomes an empty string, which is rejected here before any observer or
        // request is set up.
        val classCode = intent.getStringExtra("classCode") ?: ""
        if (TextUtils.isEmpty(classCode)) {
            showToast("课堂信息异常")
            finish()
            return
        }
        // Observers are registered before the request so the loading and result states of
        // classroomInfo reach the overlay.
        viewModel.joinRoomUiState.observe(this, ::onJoinRoomUiState)
        viewModel.classroomInfoUiState.observe(this, ::onClassroomInfoUiState)
        viewModel.classroomInfo(classCode)
    }

    /**
     * Shares the status overlay with onJoinRoomUiState: SUCCESS hides it, FAILED shows the exit
     * button and colors the text with colorError, and any other state keeps the overlay with
     * secondary text.
     */
    private fun onClassroomInfoUiState(uiState: UiState<ClassroomInfo>) {
        binding.layoutStatus.visibility =
            if (uiState.state == UiState.State.SUCCESS) View.GONE else View.VISIBLE
        binding.tvExit.visibility =
            if (uiState.state == UiState.State.FAILED) View.VISIBLE else View.GONE
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                this,
                if (uiState.state == UiState.State.FAILED)
                    R.color.colorError
                else
                    R.color.colorOnSurfaceSecondary
            )
        )
        binding.tvStatus.text = uiState.message ?: ""
        // A successful load with null data changes only the overlay; no room join is attempted.
        if (uiState.state == UiState.State.SUCCESS) {
            uiState.data?.also {
                teacherUserId = it.teacherCode
                // Posting LOADING keeps the overlay visible while the join is pending, since this
                // SUCCESS has just hidden it.
                viewModel.joinRoomUiState.postValue(
                    UiState(
                        UiState.State.LOADING,
                        message = "正在进入课堂..."
                    )
                )
                rtcClient.join(it.room_token)
            }
        }
    }

    private fun onJoinRoomUiState(uiState: UiState<Any>) {
        binding.layoutStatus.visibility =
            if (uiState.state == UiState.State.SUCCESS) View.GONE else View.VISIBLE
        binding.tvExit.visibility =
            if (uiState.state == UiState.State.FAILED) View.VISIBLE else View.GONE
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                this,
                if (uiState.state == UiState.State.FAILED)
                    R.color.colorError
                else
                    R.color.colorOnSurfaceSecondary
            )
        )
        binding.tvStatus.text = uiState.message ?: ""
        if (uiState.state == UiState.State.SUCCESS) {
            // Once the room is joined the menu is shown and scheduled to hide after three seconds.
            runHideMenuRunnable(true)
        }
    }

    /**
     * Each tap flips soundEnable and mutes the speakerphone when it becomes false, then swaps the
     * icon to match; the menu timer is restarted so the menu stays visible after the tap.
     */
    private fun onSoundSwitch() {
        runHideMenuRunnable(true)
        soundEnable = !soundEnable
        QNRTC.setSpeakerphoneMuted(!soundEnable)
        binding.ivSwitchSound.setImageResource(
            if (soundEnable)
                R.drawable.icon_sound_enable
            else
                R.drawable.icon_sound_disable
        )
    }

    private fun initRtcClient() {
        QNRTC.init(applicationContext) {
            log(TAG, "rtc init device:${it.value}")
        }

        rtcClient = QNRTC.createClient(clientEventListener)
        // With auto-subscribe off, the client receives no remote media unless onUserPublished
        // subscribes to it.
        rtcClient.setAutoSubscribe(false)
    }

    /**
     * Called from the CONNECTED callback; the tracks are recorded in localTracks and the fields
     * before publish so teardown can find them.
     */
    private fun publishTracks() {
        val audioTrack = QNRTC.createMicrophoneAudioTrack()
        localTracks.add(audioTrack)
        micAudioTrack = audioTrack

        val videoTrack = QNRTC.createCameraVideoTrack()
        // Mirroring is set on both the track and the local renderer so the preview shows a mirror
        // image.
        videoTrack.setMirror(true)
        binding.localPreview.setMirror(true)
        videoTrack.play(binding.localPreview)
        localTracks.add(videoTrack)
        cameraVideoTrack = videoTrack
        rtcClient.publish(audioTrack, videoTrack)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only the initial press of a gesture counts, so one tap toggles the menu once.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            runHideMenuRunnable(false)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Any pending hide is cancelled first so at most one is queued. With reHide true the menu is
     * shown and hidden after 3000 ms. With false a visible menu hides at once, and a hidden one is
     * shown with the same delayed hide.
     */
    private fun runHideMenuRunnable(reHide: Boolean) {
        binding.llMenu.removeCallbacks(hideMenuRunnable)
        if (reHide) {
            binding.llMenu.animatedEndVisibility(View.VISIBLE)
            binding.llMenu.postDelayed(hideMenuRunnable, 3000)
        } else {
            if (binding.llMenu.visibility == View.VISIBLE) {
                binding.llMenu.animatedEndVisibility(View.GONE)
            } else {
                binding.llMenu.animatedEndVisibility(View.VISIBLE)
                binding.llMenu.postDelayed(hideMenuRunnable, 3000)
            }
        }
    }

    /**
     * Posted on llMenu, so removeCallbacks on that same view can cancel it.
     */
    private val hideMenuRunnable = Runnable {
        binding.llMenu.animatedEndVisibility(View.GONE)
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        AlertDialog.Builder(this).run {
            setTitle("提示")
            setMessage("是否退出课堂")
            setNegativeButton("取消", null)
            setPositiveButton("确定") { _, _ ->
                super.onBackPressed()
            }
            // On dismissal, the immersion setup from initImmersion is applied again, hiding the
            // navigation bar.
            setOnDismissListener {
                initImmersion().init()
            }
            show()
        }
    }

    override fun onDestroy() {
        // Teardown order is leave the room, destroy local tracks, release both renderers, then
        // deinit the SDK; an exception at any step skips the remaining steps but still lets
        // super.onDestroy run.
        try {
            rtcClient.leave()
            localTracks.forEach { it.destroy() }
            binding.localPreview.release()
            binding.remotePreview.release()
            QNRTC.deinit()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }
}
