/*
 * Shows the personal tab: the user's avatar and name from the shared user LiveData, the studied,
 * remaining-hours and feedback counts from the view model, and the app version, with buttons that
 * open the suggest, studied-course and setting screens. In onViewCreated, click handlers and both
 * observers are bound first. Only then is personalIndexData() requested, so its result reaches an
 * observer that is already attached.
 */
package com.talnebex.app.student.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.talnebex.app.base.basic.BasicFragment
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.log
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.base.ktx.versionName
import com.talnebex.app.student.data.entity.PersonalIndex
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.databinding.FragmentMainPersonalBinding
import com.talnebex.app.student.ui.activity.SettingActivity
import com.talnebex.app.student.ui.activity.StudiedCourseActivity
import com.talnebex.app.student.ui.activity.SuggestActivity
import com.talnebex.app.student.ui.vm.MainPersonalViewModel

class MainPersonalFragment : BasicFragment<FragmentMainPersonalBinding>() {

    companion object {
        const val TAG = "MainPersonalFragment"
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMainPersonalBinding.inflate(inflater)

    /**
     * Scoped to this fragment by viewModels(), so the instance survives configuration changes
     * while the fragment lives.
     */
    private val viewModel: MainPersonalViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 配置默认状态
        binding.tvVersion.text = String.format("v%s", context?.versionName)
        // 绑定事件
        binding.llSuggest.setOnClickListener { toSuggest() }
        binding.llStudied.setOnClickListener { toStudiedCourse() }
        binding.ivSetting.setOnClickListener { toSetting() }

        // 数据监听绑定
        UserLiveData.get().observe(viewLifecycleOwner, this::onUserDataChanged)
        // Both observers use viewLifecycleOwner, so updates stop once the view is destroyed and
        // never touch a stale binding.
        viewModel.personalIndexDataUiState.observe(viewLifecycleOwner, this::onPersonalIndexDataUiState)

        // 获取首页数据
        viewModel.personalIndexData()
    }

    private fun onUserDataChanged(user: User?) {
        // A null user or null head_thumb falls back to parsing the literal text "null" as the
        // avatar Uri, and the name then shows the not-logged-in label.
        log(TAG, "user:$user")
        // 头像
        Glide.with(binding.ivAvatar)
            .load(Uri.parse(user?.head_thumb ?: "null"))
            .transform(CircleCrop())
            .into(binding.ivAvatar)
        // 昵称
        binding.tvUsername.text = user?.name ?: "未登录"
    }

    private fun onPersonalIndexDataUiState(uiState: UiState<PersonalIndex>) {
        // Any non-empty message is toasted whatever the state, so both success and failure
        // messages can appear.
        if (!TextUtils.isEmpty(uiState.message)) showToast(uiState.message)
        if (uiState.state === UiState.State.SUCCESS) {
            // Counts change only on SUCCESS with non-null data. A feedback of 0 shows an empty
            // badge, while 3 shows "3".
            uiState.data?.run {
                // 已学课程数
                binding.tvStudiedCount.text = this.learnCount.toString()
                // 剩余课时数
                binding.tvResidueCount.text = this.lessHours.toString()
                // 建议反馈数
                binding.tvSuggestCount.text = if (this.feedback <= 0) "" else this.feedback.toString()
            }
        }
    }

    /**
     * 跳转至 - 已学课程
     */
    private fun toStudiedCourse() {
        startActivity(Intent(context, StudiedCourseActivity::class.java))
    }

    /**
     * 跳转至 - 建议反馈
     */
    private fun toSuggest() {
        startActivity(Intent(context, SuggestActivity::class.java))
    }

    /**
     * 跳转至 - 应用设置
     */
    private fun toSetting() {
        startActivity(Intent(context, SettingActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title bar setup is reapplied each time this fragment comes
        // back to the foreground.
        defaultImmersion().titleBar(binding.layoutTitle).init()
    }
}
