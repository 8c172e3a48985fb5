/*
 * Loads chat conversations page by page on the IO dispatcher, posts loading, success and failure
 * states through one LiveData, and marks a conversation as read. The page counter is shared by
 * every call: a fresh load resets it to 1, a load-more advances it, and a failed load-more steps
 * it back so the next try asks for the same page.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.data.repository.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationViewModel(
        private val chatRepository: ChatRepository = ChatRepository()
):BasicViewModel() {
    /**
     * Last page requested; only conversations changes it.
     */
    private var conversationPage = 1
    val conversationsUiState: MutableLiveData<UiState<PagingData<Conversation>>> by lazy { MutableLiveData<UiState<PagingData<Conversation>>>() }
    fun conversations(loadMore:Boolean) = viewModelScope.launch(Dispatchers.IO) {
        try {
            conversationsUiState.postValue(UiState(UiState.State.LOADING))
            // Example: after pages 1 and 2, loadMore=true asks for page 3, and loadMore=false asks
            // for page 1 again.
            conversationPage = when (loadMore) {
                true -> conversationPage + 1
                false -> 1
            }
            val result = chatRepository.conversations(conversationPage)
            conversationsUiState.postValue(UiState(UiState.State.SUCCESS, data=result))
        } catch (e: Exception) {
            e.printStackTrace()
            // The failed page goes out with the failure, so the screen can keep what it shows.
            val failedPage = conversationPage
            // Roll back the page that failed to load
            if (loadMore) conversationPage--
            conversationsUiState.postValue(UiState(UiState.State.FAILED, PagingData(failedPage, null), handleErrorMessage(e)))
        }
    }
    /**
     * A failure here is only printed, so the caller gets no error state.
     */
    fun readConversation(conversation: Conversation) = viewModelScope.launch(Dispatchers.IO) {
        try {
            chatRepository.readConversation(conversation)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
