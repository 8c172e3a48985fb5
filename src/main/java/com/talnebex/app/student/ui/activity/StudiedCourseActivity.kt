/*
 * Lists the courses the user has studied, with pull-to-refresh and a trailing load-more row. The
 * initial load and pull-to-refresh call studiedCourses(false), while the trailing load and retry
 * call studiedCourses(true). Every result comes back through studiedCoursesUiState.
 * onStudiedCoursesUiState then uses the page number to decide whether to replace the list or
 * append to it.
 */
package com.talnebex.app.student.ui.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.constant.Constant
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.data.entity.StudiedCourse
import com.talnebex.app.student.databinding.ActivityStudiedCourseBinding
import com.talnebex.app.student.ui.adapter.StudiedCourseAdapter
import com.talnebex.app.student.ui.vm.StudiedCourseViewModel

class StudiedCourseActivity : BasicCompatActivity<ActivityStudiedCourseBinding>() {

    private lateinit var adapterHelper: QuickAdapterHelper

    private val viewModel: StudiedCourseViewModel by viewModels()

    private val adapter = StudiedCourseAdapter()

    private val adapterTrailingListener = object : TrailingLoadStateAdapter.OnTrailingListener {
        override fun onFailRetry() {
            viewModel.studiedCourses(true)
        }

        override fun onLoad() {
            viewModel.studiedCourses(true)
        }

        // Blocks load-more while a pull-to-refresh is running, so a next-page request does not
        // overlap the first-page request.
        override fun isAllowLoading(): Boolean {
            return binding.refreshLayout.isRefreshing.not()
        }
    }

    override fun onCreateViewBinding(): ActivityStudiedCourseBinding {
        return ActivityStudiedCourseBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar {
        return defaultImmersion().titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapterHelper = QuickAdapterHelper.Builder(adapter)
            .setTrailingLoadStateAdapter(adapterTrailingListener)
            .build()
        // The recycler view gets the helper's adapter rather than the bare one, because the
        // helper's adapter carries the trailing load-state row.
        binding.recyclerView.adapter = adapterHelper.adapter

        adapter.setOnItemClickListener { adapter, _, position ->
            onItemClick(adapter, position)
        }

        viewModel.studiedCoursesUiState.observe(this) {
            onStudiedCoursesUiState(it)
        }
        onRefresh()
    }

    private fun onRefresh() {
        viewModel.studiedCourses(false)
    }

    private fun onStudiedCoursesUiState(uiState: UiState<PagingData<StudiedCourse>>) {
        val state = uiState.state
        val pagingData = uiState.data
        // With no paging data the page counts as 1, so a LOADING or FAILED state without data is
        // treated as the first page.
        val page = pagingData?.page ?: 1
        val data = pagingData?.data ?: emptyList()
        // The refresh spinner shows only while the first page loads. Later pages rely on the
        // trailing row instead.
        binding.refreshLayout.isRefreshing = state == UiState.State.LOADING && page == 1
        if (state == UiState.State.FAILED) {
            val message = uiState.message
            showToast(this, message ?: "")
            // A failed later page keeps the loaded items and puts the trailing row into an error
            // state, whose retry calls onFailRetry. A failed first page empties the list.
            if (page > 1) {
                adapterHelper.trailingLoadState = LoadState.Error(Exception(message ?: ""))
            } else {
                adapter.submitList(emptyList())
            }
        } else if (state == UiState.State.SUCCESS) {
            if (page > 1) {
                adapter.addAll(data)
            } else {
                adapter.submitList(data)
            }
            // NotLoading(true) marks the end of the list. For example, a page that returns fewer
            // than Constant.PAGE_SIZE items stops further onLoad calls, while a full page leaves
            // load-more enabled.
            adapterHelper.trailingLoadState = LoadState.NotLoading(data.size < Constant.PAGE_SIZE)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<StudiedCourse, *>, position: Int) {
        val item = adapter.getItem(position)
    }

}
