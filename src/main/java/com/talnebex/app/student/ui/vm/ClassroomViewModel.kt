/*
 * Fetches a classroom's info by class code on the IO dispatcher and reports each step through
 * classroomInfoUiState. The states are LOADING with a fixed progress message, then SUCCESS with
 * the info or FAILED with the text from handleErrorMessage.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.entity.ClassroomInfo
import com.talnebex.app.student.data.repository.ClassroomRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClassroomViewModel(
    private val repository: ClassroomRepository = ClassroomRepository()
) : BasicViewModel() {

    companion object {
        const val TAG = "ClassroomViewModel"
    }

    val classroomInfoUiState by lazy { MutableLiveData<UiState<ClassroomInfo>>() }
    /**
     * Typed as Any, so observers read only its state and message and not a specific result.
     */
    val joinRoomUiState by lazy { MutableLiveData<UiState<Any>>() }

    fun classroomInfo(classCode: String) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // The progress text goes in the message slot with no data, so the screen can show it
            // while waiting.
            classroomInfoUiState.postValue(UiState(UiState.State.LOADING, null, "正在进入课堂..."))
            val info = repository.classroomInfo(classCode)
            classroomInfoUiState.postValue(UiState(state = UiState.State.SUCCESS, data = info))
        } catch (e: Exception) {
            e.printStackTrace()
            // Data is null on failure, so observers must not expect a previous ClassroomInfo here.
            classroomInfoUiState.postValue(UiState(UiState.State.FAILED, null, handleErrorMessage(e)))
        }
    }
}
