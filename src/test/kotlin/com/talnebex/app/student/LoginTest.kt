/*
 * Tests the login screen: filling phone, password and the agreement box and tapping login, each
 * form check, a wrong password, the password eye toggle and the agreement links. After a
 * successful sign-in only the phone number is kept for the next visit; the password appears
 * neither in shared preferences nor in any request the server logged.
 */
package com.talnebex.app.student

import android.text.InputType
import android.widget.CheckBox
import android.widget.EditText
import com.talnebex.app.base.ktx.sharedPreferences
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.ui.activity.LoginActivity
import com.talnebex.app.student.ui.activity.MainActivity
import com.talnebex.app.student.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    /**
     * Sets all three inputs and then taps login, so each case goes through the whole form.
     */
    private fun LoginActivity.fill(phone: String, password: String, agreed: Boolean) {
        type(R.id.et_username, phone)
        type(R.id.et_password, password)
        view<CheckBox>(R.id.cb_protocol).isChecked = agreed
        click(R.id.tv_login)
    }

    @Test
    fun rightPasswordSignsInOpensMainAndOnlyThePhoneIsKeptOrLogged() {
        open<LoginActivity>().apply {
            fill(PHONE, PASSWORD, true)
            // UserLiveData holds the signed-in user once login succeeds.
            waitFor { UserLiveData.get().value != null }
            assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        }
        assertEquals(PHONE, UserLiveData.get().value!!.phone)
        // A second login screen prefills the phone and leaves the password empty.
        open<LoginActivity>().apply {
            assertEquals(PHONE, text(R.id.et_username))
            assertEquals("", text(R.id.et_password))
            assertFalse(sharedPreferences.contains("password"))
        }
        assertTrue(server.requestLog.none { PASSWORD in it })
    }

    @Test
    fun eachFormCheckStopsWithItsMessageAndSendsNothing() {
        val activity = open<LoginActivity>()
        // Each case breaks one check: an empty phone, a password of a single space, or the box
        // left unchecked.
        for ((input, message) in listOf(Triple("", PASSWORD, true) to "请输入手机号码", Triple(PHONE, " ", true) to "请输入密码",
                Triple(PHONE, PASSWORD, false) to "请先阅读并同意用户协议及隐私政策")) {
            activity.fill(input.first, input.second, input.third)
            // Lets posted work run before the toast is read.
            waitFor { true }
            assertEquals(message, toast())
            assertNull(activity.started())
            // A failed check starts nothing and sets no user.
            assertNull(UserLiveData.get().value)
        }
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val activity = open<LoginActivity>()
        activity.fill(PHONE, "wrong-password", true)
        waitFor { toast() == "密码错误" }
        // The button keeps its login label after the failure.
        assertEquals("登录", activity.text(R.id.tv_login))
        assertNull(UserLiveData.get().value)
    }

    @Test
    fun eyeTogglesPasswordVisibility() {
        val activity = open<LoginActivity>()
        val password = activity.view<EditText>(R.id.et_password)
        // Hidden by default, shown after one tap, hidden again after a second.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        activity.click(R.id.iv_password_switch)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType)
        activity.click(R.id.iv_password_switch)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val activity = open<LoginActivity>()
        for ((id, page) in listOf(R.id.tv_protocol to "user", R.id.tv_privacy_policy to "privacy", R.id.tv_child_privacy_policy to "third")) {
            var intent: android.content.Intent? = null
            // Clicks again on each poll until an activity start is recorded.
            waitFor { activity.click(id); intent = activity.started(); intent != null }
            assertEquals(WebActivity::class.java.name, intent!!.component!!.className)
            assertEquals(server.url + "static/$page.html", intent!!.getStringExtra("url"))
        }
    }
}
