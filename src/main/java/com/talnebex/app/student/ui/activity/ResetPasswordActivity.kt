/*
 * Resets a user's password in two steps: request a verification code, then submit phone number,
 * code and new password. Button clicks call the view model, and its two observed UI states come
 * back to update the screen. A coroutine counts down 60 seconds on the code button after each
 * send. The reset state handler reads that coroutine's job, so a finished reset request does not
 * unlock the code button while the countdown is still running.
 */
package com.talnebex.app.student.ui.activity

import android.text.InputType
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.R
import com.talnebex.app.student.databinding.ActivityResetPasswrodBinding
import com.talnebex.app.student.ui.vm.ResetPasswordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResetPasswordActivity : BasicCompatActivity<ActivityResetPasswrodBinding>() {
    private val viewModel by viewModels<ResetPasswordViewModel>()
    /**
     * Set by sendCode; it stays null until the first code request.
     */
    private var codeCountDownJob: Job? = null
    override fun onCreateViewBinding(): ActivityResetPasswrodBinding {
        return ActivityResetPasswrodBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar {
        return defaultImmersion()
            .titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.ivPasswordSwitch.setOnClickListener { passwordSwitch(it as ImageView, binding.etPassword) }
        binding.tvCode.setOnClickListener { sendCode() }
        binding.tvSubmit.setOnClickListener { submit() }
        viewModel.sendCodeUiState.observe(this) { onSendCodeUiState(it) }
        viewModel.resetUiState.observe(this) { onResetUiState(it) }
    }

    /**
     * A non-empty message is toasted whatever the state. SUCCESS also shows a fixed confirmation
     * toast.
     */
    private fun onSendCodeUiState(uiState: UiState<Any>) {
        if (!TextUtils.isEmpty(uiState.message)) {
            showToast(uiState.message)
        }
        if (uiState.state == UiState.State.SUCCESS) {
            showToast("发送成功")
        }
    }

    private fun onResetUiState(uiState: UiState<Any>) {
        if (!TextUtils.isEmpty(uiState.message)) {
            showToast(uiState.message)
        }
        // While LOADING, the submit button shows a busy label and all inputs are disabled. Any
        // other state restores them.
        binding.tvSubmit.text = if (uiState.state == UiState.State.LOADING) {
            "提交中..."
        } else {
            "提交"
        }
        binding.tvSubmit.isEnabled = uiState.state != UiState.State.LOADING
        binding.etUsername.isEnabled = uiState.state != UiState.State.LOADING
        binding.etPassword.isEnabled = uiState.state != UiState.State.LOADING
        // The code button stays disabled while the countdown job is active, even after loading
        // ends.
        binding.tvCode.isEnabled = uiState.state != UiState.State.LOADING && codeCountDownJob?.isActive != true
        binding.etCode.isEnabled = uiState.state != UiState.State.LOADING
        // On success the activity closes itself, so no further state is handled here.
        if (uiState.state == UiState.State.SUCCESS) {
            showToast("重置密码成功")
            finish()
        }
    }

    private fun passwordSwitch(ivSwitch: ImageView, editText: EditText) {
        // Any inputType other than the hidden-password one switches to hidden.
        if (editText.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // The visible variant goes with the "show" icon, and the hidden variant in the else
            // branch goes with the "hide" icon.
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivSwitch.setImageResource(R.drawable.icon_password_show)
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivSwitch.setImageResource(R.drawable.icon_password_hide)
        }
    }

    private fun sendCode() {
        val username = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码")
            return
        }
        // The countdown starts before the request is sent, so the button stays locked for the full
        // period whether sending succeeds or fails.
        codeCountDownJob = launchCodeCountDown()
        viewModel.sendCode(username, 2)
    }

    /**
     * Runs in lifecycleScope, so destroying the activity cancels the countdown before it touches
     * the views again.
     */
    private fun launchCodeCountDown(): Job = lifecycleScope.launch(Dispatchers.Main) {
        binding.tvCode.isEnabled = false
        binding.tvCode.setTextColor(ContextCompat.getColor(this@ResetPasswordActivity, R.color.colorOnSurfaceSecondary))
        withContext(Dispatchers.IO) {
            var codeCountDown = 60
            // Decrementing happens before display, so the first tick shows 59 and the last shows
            // 0, each followed by a one-second delay. That gives about 60 seconds in total.
            while (codeCountDown > 0) {
                codeCountDown -= 1
                // The loop runs on IO, so each text update has to switch back to Main.
                withContext(Dispatchers.Main) { binding.tvCode.text = codeCountDown.toString() }
                delay(1000)
            }
        }
        // This runs on Main after the IO block returns, restoring the button's enabled state,
        // colour and label.
        binding.tvCode.isEnabled = true
        binding.tvCode.setTextColor(ContextCompat.getColor(this@ResetPasswordActivity, R.color.colorOnSurfacePrimary))
        binding.tvCode.text = "发送验证码"
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The phone number must be
     * exactly 11 characters after trimming. The password must be at least 8, so "abc1234" (7) is
     * rejected.
     */
    private fun submit() {
        val username = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码")
            return
        }
        if (username.length != 11) {
            showToast("请输入正确的手机号码")
            return
        }
        val code = binding.etCode.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码")
            return
        }
        val password = binding.etPassword.text.toString().trim()
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码")
            return
        }
        if (password.length < 8) {
            showToast("密码长度太短")
            return
        }
        // The outcome comes back through resetUiState to onResetUiState.
        viewModel.resetPassword(username, password, code)
    }
}
