/*
 * Runs two user-data operations, deleting and downloading, as coroutines on the IO dispatcher in
 * the view model's scope, and reports each through its own LiveData. Each operation posts LOADING
 * first, then SUCCESS, or FAILED with text from handleErrorMessage. Values go out through
 * postValue because the work runs off the main thread.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PersonalInfoIndexViewModel(
    private val userRepository: UserRepository = UserRepository(),
) : BasicViewModel() {

    /**
     * Created lazily on first access, so an observer attaching before the first deleteUserInfo
     * call sees the same instance that later receives the posted states.
     */
    val deleteUserInfoUiState by lazy {
        MutableLiveData<UiState<Any>>()
    }
    val downloadUserInfoUiState by lazy {
        MutableLiveData<UiState<Any>>()
    }

    /**
     * Each call launches an independent coroutine, so two overlapping calls both post to the same
     * LiveData and their states can interleave.
     */
    fun deleteUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        try {
            deleteUserInfoUiState.postValue(UiState(UiState.State.LOADING))
            userRepository.deleteUserInfo()
            deleteUserInfoUiState.postValue(UiState(UiState.State.SUCCESS))
        } catch (e: Exception) {
            e.printStackTrace()
            deleteUserInfoUiState.postValue(
                UiState(
                    UiState.State.FAILED,
                    message = handleErrorMessage(e)
                )
            )
        }
    }

    /**
     * A SUCCESS here carries no data, only the text from downloadUserInfo.
     */
    fun downloadUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        try {
            downloadUserInfoUiState.postValue(UiState(UiState.State.LOADING))
            val res = userRepository.downloadUserInfo()
            // The returned text is passed on in the message slot, not as data
            downloadUserInfoUiState.postValue(UiState(UiState.State.SUCCESS, message = res))
        } catch (e: Exception) {
            e.printStackTrace()
            downloadUserInfoUiState.postValue(
                UiState(
                    UiState.State.FAILED,
                    message = handleErrorMessage(e)
                )
            )
        }
    }
}
