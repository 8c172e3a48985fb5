/*
 * Shows a pull-to-refresh list of courses, with a list of introduce items placed above it, filled
 * from the view model's UI state. onViewCreated wires both adapters into one list, sets the click
 * handlers and the observer, then starts the first load. Each state toggles the spinner, toasts
 * any message and, on success, replaces both lists. A header tap opens that item's link in a web
 * screen. A course tap checks four permissions first, then either opens the classroom with the
 * course code or asks for the permissions in a dialog.
 */
package com.talnebex.app.student.ui.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.talnebex.app.base.basic.BasicFragment
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.data.entity.Course
import com.talnebex.app.student.data.entity.CourseData
import com.talnebex.app.student.data.entity.Introduce
import com.talnebex.app.student.databinding.FragmentMainCourseBinding
import com.talnebex.app.student.ui.activity.ClassroomActivity
import com.talnebex.app.student.ui.activity.WebActivity
import com.talnebex.app.student.ui.adapter.CourseAdapter
import com.talnebex.app.student.ui.adapter.CourseHeaderAdapter
import com.talnebex.app.student.ui.vm.MainCourseViewModel

class MainCourseFragment : BasicFragment<FragmentMainCourseBinding>() {

    companion object {
        const val TAG = "MainCourseFragment"
    }

    /**
     * viewModels scopes the view model to this fragment, so it and its last UI state outlive view
     * recreation.
     */
    private val viewModel by viewModels<MainCourseViewModel>()

    /**
     * The adapters are fields, so the same pair is re-attached whenever the view is rebuilt.
     */
    private val courseAdapter = CourseAdapter()
    private val headerAdapter = CourseHeaderAdapter()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMainCourseBinding {
        return FragmentMainCourseBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The helper puts headerAdapter before courseAdapter in one combined adapter, so the
        // introduce items scroll above the courses.
        val helper = QuickAdapterHelper.Builder(courseAdapter)
            .build()
        helper.addBeforeAdapter(headerAdapter)
        binding.recyclerView.adapter = helper.adapter
        headerAdapter.setOnItemClickListener { adapter, _, position ->
            onHeaderItemClick(adapter, position)
        }
        courseAdapter.setOnItemClickListener { adapter, _, position ->
            onItemClick(adapter, position)
        }
        // Tied to the view lifecycle, so no state reaches a destroyed binding.
        viewModel.courseDataUiState.observe(viewLifecycleOwner) { onCourseDataUiState(it) }
        onRefresh()
    }

    private fun onRefresh() {
        viewModel.courseData()
    }

    /**
     * For example, LOADING shows the spinner. SUCCESS with null data hides it and leaves both
     * lists as they were. A non-empty message is toasted in any state.
     */
    private fun onCourseDataUiState(uiState: UiState<CourseData>) {
        if (!TextUtils.isEmpty(uiState.message)) {
            showToast(uiState.message)
        }
        val state = uiState.state
        binding.refreshLayout.isRefreshing = state == UiState.State.LOADING
        // Both lists are replaced together, and only on success.
        if (state == UiState.State.SUCCESS) uiState.data?.run {
            headerAdapter.submitList(this.introduce)
            courseAdapter.submitList(this.classes)
        }
    }

    private fun onHeaderItemClick(adapter: BaseQuickAdapter<Introduce, *>, position: Int) {
        // A position with no item ends the click quietly.
        val item = adapter.getItem(position) ?: return
        val link = item.link
        // Items whose link is null or empty do nothing on tap.
        if (TextUtils.isEmpty(link)) return
        startActivity(Intent(context, WebActivity::class.java).putExtra("url", link))
    }

    private fun onItemClick(adapter: BaseQuickAdapter<Course, *>, position: Int) {
        val item = adapter.getItem(position) ?: return
        toClassroom(item.code)
    }

    private fun toClassroom(classCode: String?) {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
        )
        var granted = true
        // Stops at the first permission not granted. For example, camera granted but microphone
        // denied is enough to show the dialog.
        for (p in permissions) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), p) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                granted = false
                break
            }
        }
        // The classroom opens only when all four permissions are already granted.
        if (!granted) {
            showPermissionDialog(permissions)
            return
        }
        startActivity(Intent(context, ClassroomActivity::class.java).putExtra("classCode", classCode))
    }

    private fun showPermissionDialog(permissions: Array<String>) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("提示")
        builder.setMessage("课堂环境需要使用到您的摄像头、麦克风，同时会检测您当前的网络稳定状态。需要您授予摄像头、麦克风、网络状态检测权限。")
        // The request goes through the host activity with request code 100.
        builder.setPositiveButton("授予权限") { _, _ ->
            ActivityCompat.requestPermissions(requireActivity(), permissions, 100)
        }
        // Cancel only dismisses the dialog.
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, with layoutTitle as the title bar.
        defaultImmersion().titleBar(binding.layoutTitle).init()
    }

}
