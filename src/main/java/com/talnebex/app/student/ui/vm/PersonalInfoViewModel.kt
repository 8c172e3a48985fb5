/*
 * Sends edited profile fields to the repository as a coroutine on the IO dispatcher and publishes
 * progress through submitUiState. It posts LOADING first, then SUCCESS carrying the User returned
 * by updateUserInfo, or FAILED with a message from handleErrorMessage.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PersonalInfoViewModel(
    private val userRepository: UserRepository = UserRepository(),
) : BasicViewModel() {

    val submitUiState by lazy {
        MutableLiveData<UiState<User>>()
    }

    /**
     * Because avatarPath sits before name and sex, a caller that leaves it out must pass the later
     * arguments by name.
     */
    fun submit(
        age: Int,
        avatar: String,
        avatarPath: String? = null,
        name: String,
        sex: Int,
    ) = viewModelScope.launch(Dispatchers.IO) {
        try {
            submitUiState.postValue(UiState(UiState.State.LOADING))
            val res = userRepository.updateUserInfo(age, avatar, avatarPath, name, sex)
            submitUiState.postValue(UiState(UiState.State.SUCCESS, data = res))
        } catch (e: Exception) {
            e.printStackTrace()
            submitUiState.postValue(
                UiState(
                    UiState.State.FAILED,
                    message = handleErrorMessage(e)
                )
            )
        }
    }
}
