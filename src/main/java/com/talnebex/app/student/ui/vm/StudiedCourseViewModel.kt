package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.entity.StudiedCourse
import com.talnebex.app.student.data.repository.CourseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 已选课程viewModel
 *
 * @property courseRepository CourseRepository
 * @property studiedCoursesUiState MutableLiveData<UiState<PagingData<StudiedCourse>>>
 * @property studiedCoursePage Int
 */
class StudiedCourseViewModel(private val courseRepository: CourseRepository = CourseRepository()) :
    BasicViewModel() {

    val studiedCoursesUiState by lazy { MutableLiveData<UiState<PagingData<StudiedCourse>>>() }

    //已选课程 页码
    private var studiedCoursePage: Int = 1

    /**
     * 已选课程 loadMore true 加载更多数据
     *
     * @param loadMore Boolean loadMore true 加载更多数据
     */
    fun studiedCourses(loadMore: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // Runs on the IO dispatcher, so state is set with postValue rather than setValue.
            studiedCoursesUiState.postValue(UiState(UiState.State.LOADING))
            // A refresh always restarts at page 1. Load-more advances the page before the request,
            // e.g. 3 becomes 4.
            studiedCoursePage = if (loadMore) {
                studiedCoursePage + 1
            } else 1
            val result = courseRepository.studiedCourses(studiedCoursePage)
            studiedCoursesUiState.postValue(UiState(UiState.State.SUCCESS, result))
        } catch (e: Exception) {
            e.printStackTrace()
            // The failed page goes out with the failure, so the screen can keep what it shows.
            val failedPage = studiedCoursePage
            // Roll the page back on a failed load-more, e.g. 4 returns to 3, so the next load-more
            // asks for page 4 again instead of skipping it.
            if (loadMore) {
                studiedCoursePage--
            }
            val errorMessage = handleErrorMessage(e)
            studiedCoursesUiState.postValue(UiState(UiState.State.FAILED, PagingData(failedPage, null), errorMessage))
        }
    }

}
