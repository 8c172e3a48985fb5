/*
 * Sends a user suggestion through SuggestRepository on the IO dispatcher and reports its progress
 * through suggestUiState as LOADING, then SUCCESS or FAILED with a message.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.repository.SuggestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 提交建议viewModel
 *
 * @property repository SuggestRepository
 */
class SuggestViewModel(private val repository: SuggestRepository = SuggestRepository()) :
    BasicViewModel() {

    /**
     * 提交建议 请求状态
     */
    val suggestUiState: MutableLiveData<UiState<Any>> by lazy { MutableLiveData() }

    /**
     * 提交建议
     *
     * @param content String   内容
     * @param type Int  类型
     */
    fun suggest(content: String, type: Int) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // postValue is used because this runs off the main thread, and observers may see only
            // the latest of values posted in quick succession.
            suggestUiState.postValue(UiState(UiState.State.LOADING))
            repository.suggest(content, type)
            // SUCCESS carries no data, and the repository call's result is not kept.
            suggestUiState.postValue(UiState(UiState.State.SUCCESS))
        } catch (e: Exception) {
            e.printStackTrace()
            // A repository Exception ends here, so the failure reaches the screen as FAILED with
            // the message from handleErrorMessage.
            val errorMessage = handleErrorMessage(e)
            suggestUiState.postValue(UiState(UiState.State.FAILED, message = errorMessage))
        }
    }

}
