/*
 * Fetches the personal index for the main screen on the IO dispatcher. The result goes to an
 * observed LiveData as a UiState that moves from LOADING to SUCCESS or FAILED.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.common.UiState.State
import com.talnebex.app.student.data.entity.PersonalIndex
import com.talnebex.app.student.data.repository.PersonalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainPersonalViewModel(
    private val personalRepository: PersonalRepository = PersonalRepository()
) : BasicViewModel() {

    val personalIndexDataUiState by lazy { MutableLiveData<UiState<PersonalIndex>>() }

    /**
     * The coroutine belongs to viewModelScope, so it ends when the ViewModel is cleared. No result
     * is posted after that.
     */
    fun personalIndexData() = viewModelScope.launch(Dispatchers.IO) {
        try {
            personalIndexDataUiState.postValue(UiState(State.LOADING))
            val data = personalRepository.personalIndexData()
            personalIndexDataUiState.postValue(UiState(State.SUCCESS, data = data))
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure the state carries only the handled message, with no data, so observers
            // must read message rather than data.
            personalIndexDataUiState.postValue(
                UiState(State.FAILED, message =
                handleErrorMessage(e)
                )
            )
        }
    }
}
