/*
 * Shows a paged list of conversations in a pull-to-refresh RecyclerView, fed by the
 * conversationsUiState LiveData of ConversationViewModel. A pull-to-refresh gesture or view
 * creation asks for the first page, and the adapter helper's trailing listener asks for the next
 * page when the list is scrolled to its end. Each result comes back through onConversationUiState,
 * which replaces the list for page 1 and appends for later pages. Tapping a row marks it read both
 * locally and through the view model, then opens ChatActivity with the conversation as an intent
 * extra.
 */
package com.talnebex.app.student.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.talnebex.app.base.basic.BasicFragment
import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.constant.Constant
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.databinding.FragmentConversationBinding
import com.talnebex.app.student.ui.activity.ChatActivity
import com.talnebex.app.student.ui.adapter.ConversationAdapter
import com.talnebex.app.student.ui.vm.ConversationViewModel

class MainConversationFragment : BasicFragment<FragmentConversationBinding>() {

    companion object {
        const val TAG = "MainMessageFragment"
    }

    private val viewModel by viewModels<ConversationViewModel>()
    private val conversationAdapter = ConversationAdapter()
    /**
     * Assigned in onViewCreated before the LiveData observer is registered, because
     * onConversationUiState sets its trailingLoadState.
     */
    private lateinit var conversationAdapterHelper: QuickAdapterHelper

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentConversationBinding {
        return FragmentConversationBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        conversationAdapterHelper = QuickAdapterHelper.Builder(conversationAdapter)
            .setTrailingLoadStateAdapter(adapterTrailingListener)
            .build()
        binding.recyclerView.adapter = conversationAdapterHelper.adapter

        conversationAdapter.setOnItemClickListener { adapter, _, position -> onConversationItemClick(adapter, position) }
        viewModel.conversationsUiState.observe(viewLifecycleOwner) { onConversationUiState(it) }

        // Runs after the observer is attached, so the first-page result is delivered to
        // onConversationUiState.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        defaultImmersion()
            .titleBar(binding.layoutTitle)
            .init()
    }

    private fun onRefresh() {
        viewModel.conversations(false)
    }

    private fun onConversationUiState(uiState: UiState<PagingData<Conversation>>) {
        val state = uiState.state

        val pagingData = uiState.data
        // A state with no data counts as page 1, so a failure without data clears the list instead
        // of marking the footer as failed.
        val page = pagingData?.page ?: 1
        val items = pagingData?.data ?: emptyList()

        // The spinner is shown only while page 1 loads; later pages rely on the trailing footer
        // instead.
        binding.refreshLayout.isRefreshing = state == UiState.State.LOADING && page == 1
        if (state == UiState.State.FAILED) {
            showToast(uiState.message ?: "")
            if (page > 1) {
                // Already loaded items stay in place, and the footer's error state lets the user
                // retry through onFailRetry.
                conversationAdapterHelper.trailingLoadState = LoadState.Error(Exception(uiState.message ?: ""))
            } else {
                conversationAdapter.submitList(emptyList())
            }
        } else if (state == UiState.State.SUCCESS) {
            if (page > 1) {
                // Later pages are appended, so page 3 lands after pages 1 and 2 and nothing is
                // replaced.
                conversationAdapter.addAll(items)
            } else {
                conversationAdapter.submitList(items)
            }
            // A page shorter than the page size means there is nothing more to load
            conversationAdapterHelper.trailingLoadState =
                LoadState.NotLoading(items.size < Constant.PAGE_SIZE)
        }
    }

    private fun onConversationItemClick(adapter: BaseQuickAdapter<Conversation, *>, position: Int) {
        val conversation = adapter.getItem(position) ?: return
        viewModel.readConversation(conversation)
        // The item is changed in place so notifyItemChanged redraws this row as read without
        // waiting for a reload.
        conversation.read = true
        try {
            adapter.notifyItemChanged(position)
        } catch (ignore: Exception) {
        }
        startActivity(Intent(context, ChatActivity::class.java).putExtra("conversation", conversation))
    }

    private val adapterTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onLoad() {
            viewModel.conversations(true)
        }

        // Page loads are blocked while a page-1 refresh is running, which keeps an older next-page
        // result from being appended to a list that is being replaced.
        override fun isAllowLoading() = !binding.refreshLayout.isRefreshing

        override fun onFailRetry() {
            viewModel.conversations(true)
        }
    }
}
