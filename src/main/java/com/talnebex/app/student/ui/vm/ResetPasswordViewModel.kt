/*
 * Backs the password reset screen: sendCode requests a verification code and resetPassword sends
 * phone, password and code, each on an IO coroutine in viewModelScope. Each method reports through
 * its own LiveData, first LOADING and then either SUCCESS or FAILED with text from
 * handleErrorMessage.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetPasswordViewModel(
    private val userRepository: UserRepository = UserRepository()
) : BasicViewModel() {

    val sendCodeUiState by lazy { MutableLiveData<UiState<Any>>() }
    val resetUiState by lazy { MutableLiveData<UiState<Any>>() }

    fun sendCode(phone: String, type: Int) = viewModelScope.launch(Dispatchers.IO) {
        try {
            sendCodeUiState.postValue(UiState(UiState.State.LOADING))
            userRepository.sendCode(phone, type)
            sendCodeUiState.postValue(UiState(UiState.State.SUCCESS))
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            sendCodeUiState.postValue(UiState(UiState.State.FAILED, message = handleErrorMessage(throwable)))
        }
    }

    fun resetPassword(phone: String, password: String, code: String) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // Any Exception thrown by the repository call is caught below, so a failure never
            // cancels the scope; it reaches observers only as FAILED with a message.
            resetUiState.postValue(UiState(UiState.State.LOADING))
            userRepository.register(phone, password, code)
            resetUiState.postValue(UiState(UiState.State.SUCCESS))
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            resetUiState.postValue(UiState(UiState.State.FAILED, message = handleErrorMessage(throwable)))
        }
    }

}
