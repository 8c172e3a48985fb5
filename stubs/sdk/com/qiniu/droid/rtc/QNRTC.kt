/*
 * Stand-in for the Qiniu RTC SDK, which no registry serves. It is no RTC server and drives
 * no camera or microphone: it keeps the rooms of this process, in which clients join with a
 * token "room:userID", publish tracks, subscribe to other members' tracks and leave, and it
 * answers each of these through the members' QNClientEventListener on the main thread.
 * A test plays the room's other side with a client of its own, and QNRTC.kickOut stands for
 * the server removing a member.
 */
package com.qiniu.droid.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import org.qnwebrtc.RendererCommon

enum class QNConnectionState { DISCONNECTED, CONNECTING, CONNECTED, RECONNECTING, RECONNECTED }

class QNConnectionDisconnectedInfo(val reason: Reason, val errorMessage: String? = null) {
    enum class Reason { LEAVE, KICKED_OUT, ERROR }
}

enum class QNMediaRelayState { SUCCESS, STOPPED }

enum class QNAudioDevice(val value: Int) { SPEAKER_PHONE(0), EARPIECE(1) }

class QNCustomMessage(val content: String)

class QNAudioVolumeInfo(val userID: String, val volume: Float)

fun interface QNRTCEventListener {
    fun onAudioRouteChanged(device: QNAudioDevice)
}

interface QNClientEventListener {
    fun onConnectionStateChanged(state: QNConnectionState, info: QNConnectionDisconnectedInfo?)
    fun onUserJoined(remoteUserID: String, userData: String)
    fun onUserReconnecting(remoteUserID: String)
    fun onUserReconnected(remoteUserID: String)
    fun onUserLeft(remoteUserID: String)
    fun onUserPublished(remoteUserID: String, trackList: MutableList<QNRemoteTrack>)
    fun onUserUnpublished(remoteUserID: String, trackList: MutableList<QNRemoteTrack>)
    fun onSubscribed(remoteUserID: String, remoteAudioTracks: MutableList<QNRemoteAudioTrack>, remoteVideoTracks: MutableList<QNRemoteVideoTrack>)
    fun onMediaRelayStateChanged(relayRoom: String, state: QNMediaRelayState)
    fun onMessageReceived(message: QNCustomMessage)
    fun onUserVolumeIndication(userVolumeList: MutableList<QNAudioVolumeInfo>)
}

/** A view that a video track plays in; it shows a plain colour while a track plays. */
class QNTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var track: Any? = null
        private set

    /**
     * Does nothing in this stub, while the SDK's view mirrors the rendered video.
     */
    fun setMirror(mirror: Boolean) = Unit

    fun setScalingType(matchOrientation: RendererCommon.ScalingType, mismatchOrientation: RendererCommon.ScalingType) = Unit

    /**
     * Only records the track and paints a fixed colour; the SDK's view renders the track's video
     * frames.
     */
    internal fun play(track: Any) {
        this.track = track
        setBackgroundColor(0xFF37474F.toInt())
    }

    fun release() {
        track = null
        background = null
    }
}

open class QNLocalTrack internal constructor(val isAudio: Boolean) {
    val trackID = "track-${++QNRTC.trackCount}"
    var tag: String? = null
    var destroyed = false
        private set

    /**
     * Only marks the track as destroyed; the SDK's destroy releases the track's resources.
     */
    fun destroy() {
        destroyed = true
    }
}

class QNMicrophoneAudioTrack internal constructor() : QNLocalTrack(true)

class QNCustomAudioTrack internal constructor() : QNLocalTrack(true)

class QNCameraVideoTrack internal constructor() : QNLocalTrack(false) {
    fun setMirror(mirror: Boolean) = Unit

    fun play(view: QNTextureView) = view.play(this)
}

open class QNRemoteTrack internal constructor(val userID: String, val trackID: String, val tag: String?)

class QNRemoteAudioTrack internal constructor(userID: String, trackID: String, tag: String?) : QNRemoteTrack(userID, trackID, tag)

class QNRemoteVideoTrack internal constructor(userID: String, trackID: String, tag: String?) : QNRemoteTrack(userID, trackID, tag) {
    fun play(view: QNTextureView) = view.play(this)
}

class QNRTCClient internal constructor(private val listener: QNClientEventListener) {
    var userID: String? = null
        private set
    private var room: MutableList<QNRTCClient>? = null
    private var autoSubscribe = true
    private val published = mutableListOf<QNLocalTrack>()
    val subscribed = mutableListOf<QNRemoteTrack>()

    fun setAutoSubscribe(autoSubscribe: Boolean) {
        this.autoSubscribe = autoSubscribe
    }

    /**
     * Parses the token locally as room:user and joins a room of this process; the real client uses
     * the room token to connect to Qiniu's servers.
     */
    fun join(token: String) {
        val user = token.substringAfter(':', "")
        if (user.isEmpty()) {
            QNRTC.post { listener.onConnectionStateChanged(QNConnectionState.DISCONNECTED, QNConnectionDisconnectedInfo(QNConnectionDisconnectedInfo.Reason.ERROR, "invalid token")) }
            return
        }
        val members = QNRTC.rooms.getOrPut(token.substringBefore(':')) { mutableListOf() }
        val others = members.toList()
        userID = user
        room = members
        members += this
        QNRTC.post {
            listener.onConnectionStateChanged(QNConnectionState.CONNECTED, null)
            others.forEach { other ->
                listener.onUserJoined(other.userID!!, "")
                if (other.published.isNotEmpty()) onPublished(other.userID!!, other.published)
                other.listener.onUserJoined(user, "")
            }
        }
    }

    fun publish(vararg tracks: QNLocalTrack) {
        published += tracks
        others().forEach { other -> QNRTC.post { other.onPublished(userID!!, tracks.toList()) } }
    }

    private fun onPublished(user: String, tracks: List<QNLocalTrack>) {
        val remote: MutableList<QNRemoteTrack> = tracks.map {
            if (it.isAudio) QNRemoteAudioTrack(user, it.trackID, it.tag) else QNRemoteVideoTrack(user, it.trackID, it.tag)
        }.toMutableList()
        listener.onUserPublished(user, remote)
        if (autoSubscribe) subscribe(*remote.toTypedArray())
    }

    fun subscribe(vararg tracks: QNRemoteTrack) {
        subscribed += tracks
        tracks.groupBy { it.userID }.forEach { (user, list) ->
            QNRTC.post {
                listener.onSubscribed(user, list.filterIsInstance<QNRemoteAudioTrack>().toMutableList(), list.filterIsInstance<QNRemoteVideoTrack>().toMutableList())
            }
        }
    }

    fun unsubscribe(tracks: List<QNRemoteTrack>) {
        subscribed.removeAll { s -> tracks.any { it.trackID == s.trackID } }
    }

    fun leave() {
        val user = userID ?: return
        others().forEach { other -> QNRTC.post { other.listener.onUserLeft(user) } }
        room?.remove(this)
        room = null
        published.clear()
    }

    internal fun kickedOut() {
        leave()
        QNRTC.post { listener.onConnectionStateChanged(QNConnectionState.DISCONNECTED, QNConnectionDisconnectedInfo(QNConnectionDisconnectedInfo.Reason.KICKED_OUT, "kicked out")) }
    }

    private fun others() = room.orEmpty().filter { it !== this }
}

object QNRTC {
    /** The clients in each room, by room name. */
    val rooms = mutableMapOf<String, MutableList<QNRTCClient>>()
    internal var trackCount = 0
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    var speakerMuted = false
        private set

    internal fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun init(context: Context, listener: QNRTCEventListener) {
        post { listener.onAudioRouteChanged(QNAudioDevice.SPEAKER_PHONE) }
    }

    fun deinit() = Unit

    fun createClient(listener: QNClientEventListener) = QNRTCClient(listener)

    fun createMicrophoneAudioTrack() = QNMicrophoneAudioTrack()

    fun createCameraVideoTrack() = QNCameraVideoTrack()

    fun createMediaPlayer() = QNMediaPlayer()

    /**
     * Only stores the flag here; the SDK call mutes the speaker's playback.
     */
    fun setSpeakerphoneMuted(muted: Boolean) {
        speakerMuted = muted
    }

    /** The room's server removing a member, as it does when a teacher kicks a student out. */
    fun kickOut(room: String, userID: String) {
        rooms[room]?.firstOrNull { it.userID == userID }?.kickedOut()
    }
}
