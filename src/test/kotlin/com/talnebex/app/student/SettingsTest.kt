/*
 * Checks the settings screens under Robolectric: SettingActivity rows, PersonalInfoIndexActivity
 * actions and PermissionsActivity. The opens extension clicks a row and reads the next started
 * intent inside waitFor, so the click is repeated on every try until some intent is recorded.
 * confirm taps the positive button of the latest AlertDialog. Logout and account deletion must end
 * in a LoginActivity intent checked by assertNewLoginTask, and UserRepository is used to prove a
 * deleted account is really gone from the server.
 */
package com.talnebex.app.student

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.data.repository.UserRepository
import com.talnebex.app.student.ui.activity.LoginActivity
import com.talnebex.app.student.ui.activity.PermissionsActivity
import com.talnebex.app.student.ui.activity.PersonalInfoActivity
import com.talnebex.app.student.ui.activity.PersonalInfoIndexActivity
import com.talnebex.app.student.ui.activity.ResetPasswordActivity
import com.talnebex.app.student.ui.activity.SdkInfoActivity
import com.talnebex.app.student.ui.activity.SettingActivity
import com.talnebex.app.student.ui.activity.WebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    private fun confirm() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    private fun android.app.Activity.opens(id: Int): Intent {
        var intent: Intent? = null
        // started() stays null until the click starts an activity, which ends the wait.
        waitFor { click(id); intent = started(); intent != null }
        return intent!!
    }

    private fun assertNewLoginTask(intent: Intent) {
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // Exactly NEW_TASK with CLEAR_TASK: the login screen starts a fresh task and the old back
        // stack is cleared, and any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }

    @Test
    fun settingsRowsOpenTheirScreens() {
        login()
        val activity = open<SettingActivity>()
        // The agreement and privacy pages are static pages on the test server, passed to the next
        // screen as the url extra.
        assertEquals(server.url + "static/user.html", activity.opens(R.id.tv_protocol).getStringExtra("url"))
        assertEquals(server.url + "static/privacy.html", activity.opens(R.id.tv_privacy_policy).getStringExtra("url"))
        assertEquals(ResetPasswordActivity::class.java.name, activity.opens(R.id.tv_reset_paddword).component!!.className)
        assertEquals(PersonalInfoIndexActivity::class.java.name, activity.opens(R.id.tv_personal_info).component!!.className)
        // Opens SdkInfoActivity with the intent the settings row started, then follows its qnrtc
        // row to a WebActivity with an https page.
        val sdk = open<SdkInfoActivity>(activity.opens(R.id.tv_sdk))
        val page = sdk.opens(R.id.tv_qnrtc)
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.startsWith("https://"))
    }

    @Test
    fun logoutAfterConfirmClearsTheUserAndOpensLoginInANewTask() {
        login()
        val activity = open<SettingActivity>()
        activity.click(R.id.tv_logout)
        confirm()
        // Confirming logout clears the stored user and finishes the settings screen.
        assertNull(UserLiveData.get().value)
        assertNewLoginTask(activity.started()!!)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun queryAndUpdateOpenPersonalInfoReadOnlyAndEditable() {
        val activity = open<PersonalInfoIndexActivity>()
        // The default here is true, so a false proves the query row sets updateEnable to false
        // explicitly; the update row is checked the other way, with default false.
        assertFalse(activity.opens(R.id.tv_info_query).getBooleanExtra("updateEnable", true))
        val update = activity.opens(R.id.tv_info_update)
        assertEquals(PersonalInfoActivity::class.java.name, update.component!!.className)
        assertTrue(update.getBooleanExtra("updateEnable", false))
    }

    @Test
    fun deleteAfterConfirmRemovesTheAccountAndReturnsToLogin() {
        register("13922220001", "password1")
        login("13922220001", "password1")
        val activity = open<PersonalInfoIndexActivity>()
        activity.click(R.id.tv_info_delete)
        confirm()
        waitFor { activity.isFinishing }
        assertEquals("删除成功", toast())
        assertNull(UserLiveData.get().value)
        assertNewLoginTask(activity.started()!!)
        // A login with the deleted account's old password is refused with 账号不存在, so the server
        // removed it.
        val refused = runCatching { runBlocking { UserRepository().login("13922220001", "password1") } }.exceptionOrNull()
        assertEquals("账号不存在", (refused as ServerException).message)
    }

    @Test
    fun downloadAfterConfirmShowsTheServersData() {
        login()
        val activity = open<PersonalInfoIndexActivity>()
        activity.click(R.id.tv_info_download)
        confirm()
        // The downloaded data is shown in a toast that includes the phone number PHONE.
        waitFor { toast()?.contains("手机号:$PHONE") == true }
    }

    @Test
    fun permissionsShowARowForEachGrantedPermissionAndOpenSystemSettings() {
        // Only the camera is granted, so only its row is visible while the audio and storage rows
        // stay gone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open<PermissionsActivity>()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.ll_permission_camera).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.ll_permission_audio).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.ll_permission_storage).visibility)
        val settings = activity.opens(R.id.tv_to_permission_setting)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The system settings intent targets this app through a package: URI.
        assertEquals("package:" + activity.packageName, settings.dataString)
    }
}
