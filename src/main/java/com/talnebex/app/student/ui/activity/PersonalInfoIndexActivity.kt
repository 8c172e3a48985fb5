/*
 * Hosts the personal-info actions screen: query and update open PersonalInfoActivity with a flag,
 * while delete and download first ask for confirmation in a dialog and then start the matching
 * view-model call. Results come back through two observed UiState streams that were registered in
 * onViewCreated, and a successful delete clears the global user and restarts at login.
 */
package com.talnebex.app.student.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.databinding.ActivityPersonalInfoIndexBinding
import com.talnebex.app.student.ui.vm.PersonalInfoIndexViewModel

class PersonalInfoIndexActivity : BasicCompatActivity<ActivityPersonalInfoIndexBinding>() {

	private val viewModel: PersonalInfoIndexViewModel by viewModels()

	override fun onCreateViewBinding(): ActivityPersonalInfoIndexBinding =
			ActivityPersonalInfoIndexBinding.inflate(layoutInflater)

	/**
	 * deleteInfo and downloadInfo call this again after their dialogs close, so the title-bar
	 * immersion settings are reapplied each time.
	 */
	override fun initImmersion(): ImmersionBar = defaultImmersion().titleBar(binding.layoutTitle)

	override fun onViewCreated() {
		// 返回事件
		binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
		// 基本信息 查询
		binding.tvInfoQuery.setOnClickListener { toPersonalInfo(false) }
		// 基本信息 更新
		binding.tvInfoUpdate.setOnClickListener { toPersonalInfo(true) }
		// 删除信息
		binding.tvInfoDelete.setOnClickListener { deleteInfo() }
		// 下载信息
		binding.tvInfoDownload.setOnClickListener { downloadInfo() }
		// 权限管理
		binding.tvPermissions.setOnClickListener { toPermissions() }
		// 监听用户信息删除状态
		viewModel.deleteUserInfoUiState.observe(this) { onDeleteUserInfoUiState(it) }
		// 监听用户信息下载状态
		viewModel.downloadUserInfoUiState.observe(this) { onDownloadUserInfoUiState(it) }
	}

	private fun onDeleteUserInfoUiState(uiState: UiState<Any>) {
		// Any non-empty message is toasted whatever the state, so a successful delete can show
		// both this message and the fixed success toast.
		if (!TextUtils.isEmpty(uiState.message)) showToast(this, uiState.message!!)
		if (uiState.state == UiState.State.SUCCESS) {
			showToast(this, "删除成功")
			// 清空当前用户
			UserLiveData.get().value = null
			// 跳转登录 activity
			startActivity(Intent(this, LoginActivity::class.java).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
			finish()
		}
	}

	private fun onDownloadUserInfoUiState(uiState: UiState<Any>) {
		if (!TextUtils.isEmpty(uiState.message)) showToast(this, uiState.message!!)
	}

	/**
	 * The "updateEnable" extra is false for the query entry and true for the update entry.
	 */
	private fun toPersonalInfo(updateEnable: Boolean) =
			startActivity(Intent(this, PersonalInfoActivity::class.java).putExtra(
					"updateEnable", updateEnable))

	private fun deleteInfo() {
		AlertDialog.Builder(this).let {
			it.setTitle("提示")
			it.setMessage("删除信息后，您的账号等基本信息都将被清除处理，确定此操作吗？")
			it.setNegativeButton("取消", null)
			// Deletion starts only on the positive button; the negative button has no listener and
			// just dismisses.
			it.setPositiveButton("确定") { _, _ -> viewModel.deleteUserInfo() }
			// Dismissal by either button or by cancelling runs this listener.
			it.setOnDismissListener { initImmersion().init() }
			it.show()
		}
	}

	private fun downloadInfo() {
		AlertDialog.Builder(this).let {
			it.setTitle("提示")
			it.setMessage("是否下载个人信息？")
			it.setNegativeButton("取消", null)
			it.setPositiveButton("确定") { _, _ -> viewModel.downloadUserInfo() }
			it.setOnDismissListener { initImmersion().init() }
			it.show()
		}
	}

	private fun toPermissions() = startActivity(Intent(this, PermissionsActivity::class.java))

}
