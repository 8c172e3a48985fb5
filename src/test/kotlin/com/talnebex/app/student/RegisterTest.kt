/*
 * Covers RegisterActivity and ResetPasswordActivity, which use the same view ids, so the Activity
 * extensions sendCode and submit serve both. sendCode types the phone, taps the code button, waits
 * until it counts down from 59 with a success toast, and then takes the code the server recorded
 * for that phone. submit fills the three fields and taps submit. Each test uses its own phone
 * number.
 */
package com.talnebex.app.student

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.repository.UserRepository
import com.talnebex.app.student.ui.activity.RegisterActivity
import com.talnebex.app.student.ui.activity.ResetPasswordActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {

    private fun android.app.Activity.sendCode(phone: String): String {
        type(R.id.et_username, phone)
        click(R.id.tv_code)
        // Seeing 59 means the countdown has started; the button stays disabled while it runs.
        waitFor { text(R.id.tv_code) == "59" && toast() == "发送成功" }
        assertFalse(view<android.view.View>(R.id.tv_code).isEnabled)
        return server.smsCode(phone)!!
    }

    private fun android.app.Activity.submit(phone: String, code: String, password: String) {
        type(R.id.et_username, phone)
        type(R.id.et_code, code)
        type(R.id.et_password, password)
        click(R.id.tv_submit)
    }

    @Test
    fun theSentCodeRegistersAndTheScreenCloses() {
        val activity = open<RegisterActivity>()
        val code = activity.sendCode("13911110001")
        activity.submit("13911110001", code, "password1")
        waitFor { activity.isFinishing }
        assertEquals("注册成功", toast())
        // No request the server logged holds the plain password text.
        assertTrue(server.requestLog.none { "password1" in it })
        assertEquals("13911110001", login("13911110001", "password1").phone)
    }

    @Test
    fun eachFormCheckStopsWithItsMessage() {
        val activity = open<RegisterActivity>()
        activity.click(R.id.tv_code)
        assertEquals("请输入手机号码", toast())
        // Each case is phone, code, password and the expected toast; 1391111 is too short for a
        // phone number, and short, five characters, is refused as too short.
        for ((input, message) in listOf(listOf("", "1", "password1") to "请输入手机号码", listOf("1391111", "1", "password1") to "请输入正确的手机号码",
                listOf("13911110002", "", "password1") to "请输入验证码", listOf("13911110002", "1", "") to "请输入密码",
                listOf("13911110002", "1", "short") to "密码长度太短")) {
            activity.submit(input[0], input[1], input[2])
            assertEquals(message, toast())
        }
        waitFor { true }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val activity = open<RegisterActivity>()
        val code = activity.sendCode("13911110003")
        // Picks a six-digit code that cannot be the one sent, so the server rejects it.
        activity.submit("13911110003", if (code == "000000") "111111" else "000000", "password1")
        waitFor { toast() == "验证码错误" }
        // After the server's error the submit button is enabled again for another try.
        assertTrue(activity.view<android.view.View>(R.id.tv_submit).isEnabled)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aResetPasswordLogsInWithTheNewPasswordOnly() {
        val repository = UserRepository()
        // Creates the account through the repository directly, so only the reset goes through the
        // UI.
        runBlocking {
            repository.sendCode("13911110004", 1)
            repository.register("13911110004", "oldpassword", server.smsCode("13911110004")!!)
        }
        val activity = open<ResetPasswordActivity>()
        activity.submit("13911110004", activity.sendCode("13911110004"), "newpassword")
        waitFor { activity.isFinishing }
        assertEquals("重置密码成功", toast())
        assertEquals("13911110004", login("13911110004", "newpassword").phone)
        // The repository throws ServerException for the old password after the reset.
        val refused = runCatching { runBlocking { repository.login("13911110004", "oldpassword") } }.exceptionOrNull()
        assertEquals("密码错误", (refused as ServerException).message)
    }
}
