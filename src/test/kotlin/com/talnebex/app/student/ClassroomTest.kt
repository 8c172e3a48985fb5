/*
 * Tests the live classroom screen against QNRTC as this test setup provides it, where QNRTC.rooms
 * lists the clients in each room and a second client acts as the teacher. Each test signs in,
 * opens ClassroomActivity with a class code and waits until the status layout is gone before
 * acting. The tests cover joining and publishing, the sound switch, which teacher tracks are
 * subscribed, a refused class, being kicked out and leaving. Rooms are emptied before each test so
 * no client from an earlier test is still in C101.
 */
package com.talnebex.app.student

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.qiniu.droid.rtc.QNCameraVideoTrack
import com.qiniu.droid.rtc.QNClientEventListener
import com.qiniu.droid.rtc.QNRTC
import com.qiniu.droid.rtc.QNRemoteVideoTrack
import com.qiniu.droid.rtc.QNTextureView
import com.talnebex.app.student.ui.activity.ClassroomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClassroomTest : AppTest() {
    /** The teacher's side of the room: what its client was told, by callback name. */
    private val teacherHeard = mutableListOf<String>()
    /**
     * The teacher's client logs only callback names through a dynamic proxy; every call returns
     * null, which suits only listener methods that return nothing.
     */
    private val teacher = QNRTC.createClient(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(QNClientEventListener::class.java)) { _, method, _ ->
        teacherHeard += method.name
        null
    } as QNClientEventListener)

    @Before
    fun emptyRooms() = QNRTC.rooms.clear()

    /**
     * classCode defaults to C101; null puts a null extra, the missing-code case. setup() takes the
     * activity through create, start and resume.
     */
    private fun enter(classCode: String? = "C101") = Robolectric.buildActivity(ClassroomActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ClassroomActivity::class.java).putExtra("classCode", classCode)).setup()

    /**
     * Treated as joined once the status layout is gone.
     */
    private fun ClassroomActivity.connected() = view<View>(R.id.layout_status).visibility == View.GONE

    /**
     * The student's client in C101, matched by the signed-in user's code; single() fails unless
     * exactly one matches.
     */
    private fun student() = QNRTC.rooms["C101"]!!.single { it.userID == login().userCode }

    @Test
    fun aMissingClassCodeClosesTheScreenWithItsMessage() {
        login()
        val activity = enter(null).get()
        assertEquals("课堂信息异常", toast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun joinsWithTheTokenPublishesCameraAndMicrophoneAndShowsTheMenuForThreeSeconds() {
        login()
        val activity = enter().get()
        waitFor { activity.connected() }
        assertEquals(View.VISIBLE, activity.view<View>(R.id.ll_menu).visibility)
        // The local preview shows the camera track.
        assertTrue(activity.view<QNTextureView>(R.id.local_preview).track is QNCameraVideoTrack)
        teacher.join("C101:T001")
        waitFor { teacherHeard.contains("onSubscribed") }
        // Of the two tracks the teacher subscribed, the first is not a remote video track and the
        // second is.
        assertEquals(listOf(true, false), teacher.subscribed.map { it !is QNRemoteVideoTrack })
        // Three seconds after joining, the menu hides.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, activity.view<View>(R.id.ll_menu).visibility)
    }

    @Test
    fun theSoundSwitchTogglesSpeakerMuteAndItsIcon() {
        login()
        val activity = enter().get()
        waitFor { activity.connected() }
        val icon = activity.view<ImageView>(R.id.iv_switch_sound)
        activity.click(R.id.iv_switch_sound)
        assertTrue(QNRTC.speakerMuted)
        assertEquals(R.drawable.icon_sound_disable, shadowOf(icon.drawable).createdFromResId)
        activity.click(R.id.iv_switch_sound)
        assertFalse(QNRTC.speakerMuted)
        assertEquals(R.drawable.icon_sound_enable, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun theTeachersTracksAreSubscribedAndItsVideoPlaysButTheEchoIsNot() {
        val user = login()
        val activity = enter().get()
        waitFor { activity.connected() }
        teacher.join("C101:T001")
        // Three tracks: the teacher's audio, an untagged camera track, and an audio track tagged
        // with the student's own code.
        teacher.publish(QNRTC.createMicrophoneAudioTrack().apply { tag = "audio-teacher" }, QNRTC.createCameraVideoTrack(),
            QNRTC.createMicrophoneAudioTrack().apply { tag = "audio-student-${user.userCode}" })
        val remote = activity.view<QNTextureView>(R.id.remote_preview)
        waitFor { remote.track != null }
        assertEquals("T001", (remote.track as QNRemoteVideoTrack).userID)
        // The student subscribes to the teacher's audio and the untagged video, but not the audio
        // tagged with its own code.
        assertEquals(listOf("audio-teacher", null), student().subscribed.map { it.tag })
        teacher.leave()
        // The teacher leaving shows a toast.
        waitFor { toast() == "老师已离开房间" }
    }

    @Test
    fun aRefusedClassShowsTheErrorWithTheExitButton() {
        login()
        // C999 is refused: the status text shows the error and the exit button appears.
        val activity = enter("C999").get()
        waitFor { activity.text(R.id.tv_status) == "课堂不存在" }
        assertEquals(View.VISIBLE, activity.view<View>(R.id.tv_exit).visibility)
        activity.click(R.id.tv_exit)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun beingKickedOutClosesTheScreen() {
        val user = login()
        val activity = enter().get()
        waitFor { activity.connected() }
        // Removing the student from the room must close the screen with its toast.
        QNRTC.kickOut("C101", user.userCode)
        waitFor { activity.isFinishing }
        assertEquals("您已被踢出房间", toast())
    }

    @Test
    fun backAsksBeforeLeavingAndLeavingReleasesTheRoomAndTracks() {
        login()
        val controller = enter()
        val activity = controller.get()
        waitFor { activity.connected() }
        val camera = activity.view<QNTextureView>(R.id.local_preview).track as QNCameraVideoTrack
        // Back only opens a confirm dialog; its positive button leaves.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }
        // Runs the rest of the lifecycle so the release on destroy happens; only then are the
        // room, the camera and the preview checked.
        controller.pause().stop().destroy()
        assertTrue(QNRTC.rooms["C101"]!!.isEmpty())
        assertTrue(camera.destroyed)
        assertNull(activity.view<QNTextureView>(R.id.local_preview).track)
    }
}
