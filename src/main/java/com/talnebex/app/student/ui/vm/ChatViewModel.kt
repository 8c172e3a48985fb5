/*
 * Loads the chat between one student and one teacher page by page, and sends text or image
 * messages. Each call starts a coroutine on the IO dispatcher in the view model's scope. The
 * messages call posts LOADING, then SUCCESS with the repository's page or FAILED to
 * messagesUiState, which the screen observes. The page counter is shared between calls: a fresh
 * load resets it and a load-more advances it. The send calls post no state, and they only print
 * failures.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.entity.Message
import com.talnebex.app.student.data.repository.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatViewModel(
    private val chatRepository: ChatRepository = ChatRepository()
) : BasicViewModel() {

    /**
     * postValue is used rather than setValue because updates come from IO threads, so observers
     * receive them later on the main thread.
     */
    val messagesUiState by lazy { MutableLiveData<UiState<PagingData<Message>>>() }
    /**
     * 1-based number of the last page requested. It is kept between calls so that load-more can
     * continue from it.
     */
    private var messagePage = 1

    fun messages(studentCode: String, teacherCode: String, loadMore: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        try {
            messagesUiState.postValue(UiState(state = UiState.State.LOADING))
            // Example: after a fresh load (page 1), two successful load-more calls request page 2
            // and then page 3. A call with loadMore false goes back to page 1.
            messagePage = if (loadMore) messagePage + 1 else 1
            val data = chatRepository.messages(studentCode, teacherCode, messagePage)
            messagesUiState.postValue(UiState(state = UiState.State.SUCCESS, data = data))
        } catch (e: Exception) {
            e.printStackTrace()
            // The failed page goes out with the failure, so the screen can keep what it shows.
            val failedPage = messagePage
            // Roll back the page so the next load-more retries the same page
            if (loadMore) messagePage--
            messagesUiState.postValue(UiState(UiState.State.FAILED, PagingData(failedPage, null), handleErrorMessage(e)))
        }
    }

    /**
     * The caller gets only the Job, and a failure is printed but never reaches the UI.
     */
    fun sendTextMessage(studentCode: String, teacherCode: String, content: String) = viewModelScope.launch(Dispatchers.IO) {
        try {
            chatRepository.sendTextMessage(studentCode, teacherCode, content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendImageMessages(studentCode: String, teacherCode: String, paths: List<String>) = viewModelScope.launch(Dispatchers.IO) {
        try {
            chatRepository.sendImageMessages(studentCode, teacherCode, paths)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
