/*
 * Loads course data for the main screen. courseData launches an IO coroutine and reports LOADING,
 * SUCCESS with the data, or FAILED with a message through one UiState LiveData.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.common.UiState.State
import com.talnebex.app.student.data.entity.CourseData
import com.talnebex.app.student.data.repository.CourseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainCourseViewModel(
    private val courseRepository: CourseRepository = CourseRepository()
) : BasicViewModel() {
    /**
     * Created lazily on first access, so observing it before calling courseData just yields no
     * value yet.
     */
    val courseDataUiState by lazy { MutableLiveData<UiState<CourseData>>() }

    fun courseData() = viewModelScope.launch(Dispatchers.IO) {
        try {
            courseDataUiState.postValue(UiState(State.LOADING))
            val data = courseRepository.courseData()
            courseDataUiState.postValue(UiState(State.SUCCESS, data = data))
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the repository becomes a FAILED state, and the message comes from
            // handleErrorMessage.
            courseDataUiState.postValue(UiState(State.FAILED, message = handleErrorMessage(e)))
        }
    }
}
