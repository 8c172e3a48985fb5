/*
 * Runs the login screen's background work. Each function starts a coroutine on the IO dispatcher,
 * calls a repository and posts the result to a LiveData that the view observes. Login goes through
 * UiState, while the agreement fetch posts only the value it gets.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.common.UiState.State
import com.talnebex.app.student.data.entity.Agreement
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.repository.AgreementRepository
import com.talnebex.app.student.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(
    private val userRepository: UserRepository = UserRepository(),
    private val agreementRepository: AgreementRepository = AgreementRepository()
) : BasicViewModel() {
    /**
     * Created on first access. It gets a value only when the fetch succeeds, so observers see
     * nothing on failure.
     */
    val agreementLiveData by lazy { MutableLiveData<Agreement>() }

    fun agreements() = viewModelScope.launch(Dispatchers.IO) {
        try {
            val agreement = agreementRepository.agreements()
            agreementLiveData.postValue(agreement)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val loginUiState by lazy { MutableLiveData<UiState<User>>() }

    /**
     * Posts LOADING, then either SUCCESS with the user or FAILED with the handleErrorMessage text.
     * Each call launches its own coroutine, so repeated calls run in parallel.
     */
    fun login(phone: String, password: String) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // postValue is used because this runs off the main thread. If two posts land before
            // the main thread dispatches, observers receive only the later one.
            loginUiState.postValue(UiState(State.LOADING))
            val user = userRepository.login(phone, password)
            loginUiState.postValue(UiState(State.SUCCESS, data = user))
        } catch (e: Exception) {
            e.printStackTrace()
            loginUiState.postValue(UiState(State.FAILED, message = handleErrorMessage(e)))
        }
    }
}
