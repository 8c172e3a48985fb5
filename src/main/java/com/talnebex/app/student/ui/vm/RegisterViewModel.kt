/*
 * Drives phone sign-up: sendCode requests a verification code and register submits phone, password
 * and code, each on an IO coroutine in viewModelScope. Each method reports through its own
 * LiveData, first LOADING and then either SUCCESS or FAILED with text from handleErrorMessage, so
 * the screen can watch the two steps separately.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegisterViewModel(
    private val userRepository: UserRepository = UserRepository()
) : BasicViewModel() {

    val sendCodeUiState by lazy { MutableLiveData<UiState<Any>>() }
    val registerUiState by lazy { MutableLiveData<UiState<Any>>() }

    fun sendCode(phone: String, type: Int) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // postValue is needed because this coroutine runs off the main thread; if LOADING and
            // SUCCESS are posted before the main thread runs, observers may see only SUCCESS.
            sendCodeUiState.postValue(UiState(UiState.State.LOADING))
            userRepository.sendCode(phone, type)
            sendCodeUiState.postValue(UiState(UiState.State.SUCCESS))
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            sendCodeUiState.postValue(UiState(UiState.State.FAILED, message = handleErrorMessage(throwable)))
        }
    }

    fun register(phone: String, password: String, code: String) = viewModelScope.launch(Dispatchers.IO) {
        try {
            registerUiState.postValue(UiState(UiState.State.LOADING))
            userRepository.register(phone, password, code)
            registerUiState.postValue(UiState(UiState.State.SUCCESS))
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            registerUiState.postValue(UiState(UiState.State.FAILED, message = handleErrorMessage(throwable)))
        }
    }

}
