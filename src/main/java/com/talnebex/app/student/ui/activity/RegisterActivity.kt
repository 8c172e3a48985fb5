/*
 * A registration screen that checks the phone number, verification code and password the user
 * typed, then asks RegisterViewModel to send a code or register. It turns the view model's two
 * UiState streams into toasts and enabled states on the form. Tapping the code button starts a
 * countdown job before the request goes out. The job is kept in codeCountDownJob, so the register
 * state handler can keep the code button disabled while the countdown runs. A successful
 * registration shows a toast and closes the screen.
 */
package com.talnebex.app.student.ui.activity

import android.text.InputType
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.R
import com.talnebex.app.student.databinding.ActivityRegisterBinding
import com.talnebex.app.student.ui.vm.RegisterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 注册页面
 */
class RegisterActivity : BasicCompatActivity<ActivityRegisterBinding>() {
    private val viewModel by viewModels<RegisterViewModel>()
    /**
     * The running countdown. onRegisterUiState checks whether it is active so that a change in
     * register state does not re-enable the code button partway through the countdown.
     */
    private var codeCountDownJob: Job? = null

    override fun onCreateViewBinding(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar {
        return defaultImmersion()
            .titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.tvCode.setOnClickListener { sendCode() }
        binding.ivPasswordSwitch.setOnClickListener { passwordSwitch() }
        binding.tvSubmit.setOnClickListener { register() }
        // LiveData observers bound to this activity's lifecycle, so state updates are delivered
        // only while the screen is at least started.
        viewModel.sendCodeUiState.observe(this) { uiState ->
            onSendCodeUiState(uiState)
        }
        viewModel.registerUiState.observe(this) { uiState ->
            onRegisterUiState(uiState)
        }
    }

    private fun onSendCodeUiState(uiState: UiState<Any>) {
        if (!uiState.message.isNullOrEmpty()) {
            showToast(uiState.message)
        }
        // The message is toasted first, so a successful state that also carries a message produces
        // two toasts.
        if (uiState.state == UiState.State.SUCCESS) {
            showToast("发送成功")
        }
    }

    private fun onRegisterUiState(uiState: UiState<Any>) {
        if (!uiState.message.isNullOrEmpty()) {
            showToast(uiState.message)
        }
        // While a request is loading, the submit button, the inputs and the code button are
        // disabled so no second submit can start; any other state enables them again, except the
        // code button while its countdown runs.
        binding.tvSubmit.text = if (uiState.state == UiState.State.LOADING) "提交中..." else "提交"
        binding.tvSubmit.isEnabled = uiState.state != UiState.State.LOADING
        binding.etUsername.isEnabled = uiState.state != UiState.State.LOADING
        binding.etPassword.isEnabled = uiState.state != UiState.State.LOADING
        // Example: if registration fails 20 seconds into the countdown, isActive is true and the
        // button stays disabled; only the end of the countdown enables it again.
        binding.tvCode.isEnabled = uiState.state != UiState.State.LOADING && codeCountDownJob?.isActive != true
        binding.etCode.isEnabled = uiState.state != UiState.State.LOADING
        if (uiState.state == UiState.State.SUCCESS) {
            showToast("注册成功")
            finish()
        }
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        val username = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码")
            return
        }
        // The countdown starts before the request and disables the button at once; the result of
        // the send request does not stop or shorten it.
        codeCountDownJob = launchCodeCountDown()
        viewModel.sendCode(username, 1)
    }

    /**
     * 注册
     */
    private fun register() {
        // 获取用户名
        val username = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(username)) {
            showToast("请输入手机号码")
            return
        }
        // This check exists only on register; sendCode checks just for emptiness. A 10-character
        // input such as 1380013800 is rejected here.
        if (username.length != 11) {
            showToast("请输入正确的手机号码")
            return
        }
        // 获取验证码
        val code = binding.etCode.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码")
            return
        }
        // 获取密码
        val password = binding.etPassword.text.toString().trim()
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码")
            return
        }
        // The password is trimmed before this check, so a value typed as "abc1234 " counts as 7
        // characters and is rejected.
        if (password.length < 8) {
            showToast("密码长度太短")
            return
        }
        viewModel.register(username, password, code)
    }

    /**
     * 密码是否可见
     */
    private fun passwordSwitch() {
        // Compares the whole inputType value; any other combination falls to the else branch and
        // makes the password hidden.
        if (binding.etPassword.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.ivPasswordSwitch.setImageResource(R.drawable.icon_password_show)
        } else {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.ivPasswordSwitch.setImageResource(R.drawable.icon_password_hide)
        }
    }

    /**
     * 60秒倒计时
     */
    private fun launchCodeCountDown() = lifecycleScope.launch(Dispatchers.Main) {
        binding.tvCode.apply {
            isEnabled = false
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.colorOnSurfaceSecondary))
        }
        withContext(Dispatchers.IO) {
            var codeCountDown = 60
            // The counter is decremented before it is shown, so the label reads 59 down to 0. Each
            // value is followed by a one-second delay, so the reset comes after the label has
            // shown 0 for one second, about 60 seconds in total.
            while (codeCountDown > 0) {
                codeCountDown--
                withContext(Dispatchers.Main) {
                    binding.tvCode.text = codeCountDown.toString()
                }
                delay(1000)
            }
        }
        binding.tvCode.apply {
            isEnabled = true
            setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.colorOnSurfacePrimary))
            text = "发送验证码"
        }
    }
}
