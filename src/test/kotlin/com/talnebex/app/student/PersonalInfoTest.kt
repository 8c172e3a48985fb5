/*
 * Drives PersonalInfoActivity under Robolectric against the test server of AppTest. One test opens
 * the screen plainly and checks that every field is locked. The others register and log in a fresh
 * phone number, open the screen with updateEnable set, and fill the form through the helper
 * extensions. pickImage answers the activity's ACTION_PICK intent with a file copy of a bundled
 * PNG, chooseSex clicks an item of the latest popup menu, and submitShows taps submit and expects
 * a toast. Results are read back from the server's account record and from UserLiveData.
 */
package com.talnebex.app.student

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.ui.activity.PersonalInfoActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest : AppTest() {
    /**
     * Source of the avatar bytes; the upload test compares the bytes served at the saved head URL
     * with this file.
     */
    private val image = File("src/main/res/drawable-xhdpi/error_image.png")

    private fun openForUpdate(phone: String): PersonalInfoActivity {
        register(phone, "password1")
        login(phone, "password1")
        return open(Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity::class.java).putExtra("updateEnable", true))
    }

    private fun PersonalInfoActivity.pickImage() {
        // Granting the media permission first lets the avatar click start the picker; without it
        // the click shows a dialog, as eachCheckStopsWithItsMessage checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click(R.id.ll_avatar)
        val pick = started()!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The result carries a file URI to a temporary copy, so the activity reads real PNG bytes.
        val copy = File.createTempFile("avatar", ".png").apply { writeBytes(image.readBytes()) }
        shadowOf(this).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(copy)))
    }

    private fun PersonalInfoActivity.chooseSex(index: Int) {
        click(R.id.tv_sex)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(index))
    }

    private fun PersonalInfoActivity.submitShows(message: String) {
        click(R.id.tv_submit)
        assertEquals(message, toast())
    }

    @Test
    fun showsTheUserReadOnlyUnlessOpenedForUpdate() {
        login()
        val activity = open<PersonalInfoActivity>()
        waitFor { activity.text(R.id.et_username) == "小明" }
        assertEquals("10", activity.text(R.id.et_age))
        assertEquals("男", activity.text(R.id.tv_sex))
        assertFalse(activity.view<View>(R.id.et_username).isEnabled)
        assertFalse(activity.view<View>(R.id.ll_avatar).isEnabled)
        assertEquals(View.GONE, activity.view<View>(R.id.tv_submit).visibility)
        assertEquals(View.INVISIBLE, activity.view<View>(R.id.iv_arrow_avatar).visibility)
    }

    @Test
    fun eachCheckStopsWithItsMessage() {
        val activity = openForUpdate("13933330001")
        // Submit checks run in a fixed order and stop at the first failure: avatar, sex, age,
        // nickname; each step fixes one field and expects the next message.
        activity.submitShows("请选择头像")
        activity.click(R.id.ll_avatar)
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
        activity.pickImage()
        activity.submitShows("请选择正确的性别")
        activity.chooseSex(0)
        activity.submitShows("请填写年龄")
        // A non-numeric age such as ten gets the same message as an empty one.
        activity.type(R.id.et_age, "ten")
        activity.submitShows("请填写年龄")
        activity.type(R.id.et_age, "11")
        activity.submitShows("请填写昵称")
    }

    @Test
    fun aPickedImageIsUploadedAndNameAgeAndSexAreSaved() {
        val activity = openForUpdate("13933330002")
        activity.pickImage()
        activity.type(R.id.et_username, "小红")
        activity.type(R.id.et_age, "9")
        activity.chooseSex(1)
        activity.click(R.id.tv_submit)
        waitFor { toast() == "修改成功" }
        val account = server.accounts["13933330002"]!!
        // Menu item 1 is saved as 女 and the age as the number 9.
        assertEquals(listOf("小红", 9, "女"), listOf(account.name, account.age, account.sex))
        assertArrayEquals(image.readBytes(), URL(account.head!!).readBytes())
        // The logged-in user's head_thumb is updated to the same URL the server stored.
        assertEquals(account.head, UserLiveData.get().value!!.head_thumb)
        assertEquals("小红", activity.text(R.id.et_username))
    }
}
