/*
 * Settings screen that sends each row's tap to another activity and handles logout. onViewCreated
 * wires the click listeners and then asks SettingViewModel for agreements. The protocol and
 * privacy rows read their URLs from agreementLiveData when tapped, so they rely on that request
 * having finished. Logout asks for confirmation in a dialog, clears the global user and restarts
 * at LoginActivity in a fresh task.
 */
package com.talnebex.app.student.ui.activity

import android.app.AlertDialog
import android.content.Intent
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.databinding.ActivitySettingBinding
import com.talnebex.app.student.ui.vm.SettingViewModel

class SettingActivity : BasicCompatActivity<ActivitySettingBinding>() {

    private val viewModel: SettingViewModel by viewModels()

    override fun onCreateViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar {
        return defaultImmersion().titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener {
            this.onBackPressedDispatcher.onBackPressed()
        }
        
        binding.tvProtocol.setOnClickListener {
            toProtocol()
        }

        binding.tvPrivacyPolicy.setOnClickListener {
            toPrivacyPolicy()
        }
        
        binding.tvResetPaddword.setOnClickListener { 
            toResetPassword()
        }
        
        binding.tvSdk.setOnClickListener { 
            toSdk()
        }

        binding.tvPersonalInfo.setOnClickListener { 
            toPersonInfoIndex()
        }
        
        binding.tvLogout.setOnClickListener {
            logout()
        }

        // Called after the listeners are set. Until agreementLiveData holds a value, taps on the
        // protocol and privacy rows return without doing anything.
        viewModel.agreements()
    }

    private fun toProtocol() {
        // There are two early returns: the agreements are not loaded yet, or they carry no user
        // URL. In either case nothing opens.
        val protocol = viewModel.agreementLiveData.value ?: return
        val url = protocol.user ?: return
        startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
    }

    private fun toPrivacyPolicy() {
        val protocol = viewModel.agreementLiveData.value ?: return
        val url = protocol.privacy ?: return
        startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
    }
    
    private fun toResetPassword() {
        startActivity(Intent(this, ResetPasswordActivity::class.java))
    }
    
    private fun toSdk() {
        startActivity(Intent(this, SdkInfoActivity::class.java))
    }

    private fun toPersonInfoIndex() {
        startActivity(Intent(this, PersonalInfoIndexActivity::class.java))
    }

    private fun logout() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("是否退出登录")
        builder.setNegativeButton("取消", null)
        // On confirm, this sets the global user to null and starts LoginActivity with NEW_TASK and
        // CLEAR_TASK so the existing back stack is dropped. It then finishes this screen.
        builder.setPositiveButton("确定") { _, _ ->
            UserLiveData.get().value = null
            startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        // Runs initImmersion again whenever the dialog closes, whichever button was used, so this
        // screen's bar setup is applied again.
        builder.setOnDismissListener {
            initImmersion().init()
        }
        builder.show()
    }

}
