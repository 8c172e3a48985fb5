/*
 * Shows the sign-in form, checks its input and hands the phone number and password to
 * LoginViewModel, then reacts to the login state the ViewModel publishes. onViewCreated wires the
 * buttons, fills the form from shared preferences, asks the ViewModel for the agreement links and
 * starts observing loginUiState. Each state update toasts any message and locks or unlocks the
 * form. Success publishes the user through UserLiveData and replaces this screen with
 * MainActivity. The three agreement links open WebActivity only after agreementLiveData holds a
 * value with a non-null URL.
 */
package com.talnebex.app.student.ui.activity

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import androidx.activity.viewModels
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.getSharedPreferences
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.R
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.databinding.ActivityLoginBinding
import com.talnebex.app.student.ui.vm.LoginViewModel

class LoginActivity : BasicCompatActivity<ActivityLoginBinding>() {

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreateViewBinding() = ActivityLoginBinding.inflate(layoutInflater)

    override fun initImmersion() = defaultImmersion().titleBar(binding.layoutTitle)

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.tvLogin.setOnClickListener {
            login()
        }

        binding.tvRegister.setOnClickListener {
            toRegister()
        }

        binding.tvForgetPassword.setOnClickListener {
            toRetrievePassword()
        }

        binding.ivPasswordSwitch.setOnClickListener {
            passwordSwitch()
        }

        binding.tvProtocol.setOnClickListener {
            toProtocol()
        }

        binding.tvPrivacyPolicy.setOnClickListener {
            toPrivacyPolicy()
        }

        binding.tvChildPrivacyPolicy.setOnClickListener {
            toChildPrivacyPolicy()
        }

        // The phone number saved by an earlier login() is restored here, so a returning user only
        // has to type the password.
        val username = getSharedPreferences(this).getString("username", "")
        val password = getSharedPreferences(this).getString("password", "")
        binding.etUsername.setText(username)
        binding.etPassword.setText(password)

        // The agreement URLs are requested up front; until they arrive, the protocol and privacy
        // links do nothing when tapped.
        viewModel.agreements()
        // The observer is tied to this activity's lifecycle, so state updates stop once it is
        // destroyed.
        viewModel.loginUiState.observe(this) { onLoginUiState(it) }
    }

    private fun onLoginUiState(uiState: UiState<User>) {
        // A non-empty message is toasted whatever the state, so errors and success notices both
        // reach the user.
        if (!TextUtils.isEmpty(uiState.message)) {
            showToast(this, uiState.message!!)
        }
        val state = uiState.state
        binding.tvLogin.text = if (state == UiState.State.LOADING) "登陆中..." else "登录"
        // While LOADING, the login button, both fields, the agreement box and register are
        // disabled, so a second request cannot start before the first one ends.
        binding.tvLogin.isEnabled = state != UiState.State.LOADING
        binding.etUsername.isEnabled = state != UiState.State.LOADING
        binding.etPassword.isEnabled = state != UiState.State.LOADING
        binding.cbProtocol.isEnabled = state != UiState.State.LOADING
        binding.tvRegister.isEnabled = state != UiState.State.LOADING
        // A SUCCESS without data leaves the user on this screen with the form enabled again; with
        // data, finish() removes this screen so Back from MainActivity does not return to it.
        if (state == UiState.State.SUCCESS) {
            val data = uiState.data
            if (data != null) {
                UserLiveData.get().postValue(data)
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    private fun passwordSwitch() {
        // Only the exact hidden-password type switches to visible; any other input type, including
        // the visible one, falls to the hidden branch.
        if (binding.etPassword.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.ivPasswordSwitch.setImageResource(R.drawable.icon_password_show)
        } else {
            binding.etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.ivPasswordSwitch.setImageResource(R.drawable.icon_password_hide)
        }
    }

    private fun login() {
        // Input is trimmed, so a field holding only spaces counts as empty. The checks run in
        // order (phone number, password, agreement box), and the first failure shows its toast and
        // stops.
        val username = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(username)) {
            showToast(this, "请输入手机号码")
            return
        }

        val password = binding.etPassword.text.toString().trim()
        if (TextUtils.isEmpty(password)) {
            showToast(this, "请输入密码")
            return
        }

        if (!binding.cbProtocol.isChecked) {
            showToast(this, "请先阅读并同意用户协议及隐私政策")
            return
        }

        // The phone number is saved before the request, so it is prefilled next time even if this
        // login fails.
        getSharedPreferences(this).edit().apply {
            putString("username", username)
            apply()
        }
        // Only the phone number is kept; a password stored by an earlier version is removed.
        getSharedPreferences(this).edit().apply {
            remove("password")
            apply()
        }
        // The result comes back asynchronously through loginUiState and is handled in
        // onLoginUiState.
        viewModel.login(username, password)
    }

    private fun toRegister() {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    private fun toRetrievePassword() {
        startActivity(Intent(this, ResetPasswordActivity::class.java))
    }

    private fun toProtocol() {
        // The method returns silently if the agreements have not loaded or the user agreement URL
        // is null.
        val agreementData = viewModel.agreementLiveData.value ?: return
        val url = agreementData.user ?: return
        startActivity(Intent(this, WebActivity::class.java)
            .putExtra("url", url))
    }

    private fun toPrivacyPolicy() {
        val agreementData = viewModel.agreementLiveData.value ?: return
        // Uses the privacy field of the same agreement data and has the same silent early returns.
        val url = agreementData.privacy ?: return
        startActivity(Intent(this, WebActivity::class.java)
            .putExtra("url", url))
    }

    private fun toChildPrivacyPolicy() {
        val agreementData = viewModel.agreementLiveData.value ?: return
        // Uses the third field for the child privacy link; a missing value means the tap is
        // ignored.
        val url = agreementData.third ?: return
        startActivity(Intent(this, WebActivity::class.java)
            .putExtra("url", url))
    }
}
