/*
 * Collects a feedback text and a category, checks the text, and passes both to
 * SuggestViewModel.suggest. The view model's suggestUiState then drives the screen. While the
 * state is LOADING, the submit button, text box and radio group are disabled. Any message in the
 * state is toasted, and SUCCESS shows a thank-you toast and closes the screen.
 */
package com.talnebex.app.student.ui.activity

import android.text.TextUtils
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.R
import com.talnebex.app.student.databinding.ActivitySuggestBinding
import com.talnebex.app.student.ui.vm.SuggestViewModel

class SuggestActivity : BasicCompatActivity<ActivitySuggestBinding>() {

    private val viewModel: SuggestViewModel by viewModels()

    private var type = 1//反馈分类1投诉  2反馈  3建议

    override fun onCreateViewBinding(): ActivitySuggestBinding {
        return ActivitySuggestBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar? {
        return defaultImmersion().titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.rgType.setOnCheckedChangeListener { _, checkedId -> onTypeChanged(checkedId) }
        binding.tvSubmit.setOnClickListener { submit() }
        // Passing the activity as lifecycle owner ties delivery of state updates to the activity's
        // lifecycle.
        viewModel.suggestUiState.observe(this) { onSuggestUiState(it) }
    }

    private fun onSuggestUiState(uiState: UiState<Any>) {
        // The message is toasted for every state, including errors, before the controls are
        // updated.
        if (!uiState.message.isNullOrEmpty()) {
            showToast(uiState.message)
        }
        binding.tvSubmit.text = if (uiState.state == UiState.State.LOADING) "提交中..." else "提交"
        binding.tvSubmit.isEnabled = uiState.state != UiState.State.LOADING
        binding.etContent.isEnabled = uiState.state != UiState.State.LOADING
        binding.rgType.isEnabled = uiState.state != UiState.State.LOADING
        if (uiState.state == UiState.State.SUCCESS) {
            showToast("感谢您的反馈！我们会立马安排工作人员对您提的反馈进行处理！")
            finish()
        }
    }

    private fun onTypeChanged(checkedId: Int) {
        // Any unrecognised id falls back to 1. For example, a cleared group reports -1, which
        // gives 1.
        type = if (checkedId == R.id.rb_type_complaint) {
            1
        } else if (checkedId == R.id.rb_type_feedback) {
            2
        } else if (checkedId == R.id.rb_type_suggest) {
            3
        } else {
            1
        }
    }

    private fun submit() {
        // Trimming means input of only spaces becomes empty, so it triggers the prompt and no
        // request is sent.
        val content = binding.etContent.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容")
            return
        }
        // type keeps the last checked choice and stays 1 if the group was never touched.
        viewModel.suggest(content, type)
    }
}
