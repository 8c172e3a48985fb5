/*
 * Lists course sessions, each row showing a time range built from the start and end times and a
 * date line built from the week label and the date. Like the conversation list, it swaps in an
 * empty-list placeholder through BaseQuickAdapter's state view once attached to a RecyclerView.
 */
package com.talnebex.app.student.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.talnebex.app.student.data.entity.Course
import com.talnebex.app.student.databinding.ItemCourseBinding
import com.talnebex.app.student.databinding.LayoutEmptyListBinding

 class CourseAdapter : BaseQuickAdapter<Course, CourseAdapter.ViewHolder>() {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        isStateViewEnable = true
        // Inflated with attachToParent false because the adapter, not the inflater, places the
        // state view inside the RecyclerView.
        stateView = LayoutEmptyListBinding.inflate(
            LayoutInflater.from(recyclerView.context),
            recyclerView,
            false
        ).apply {
            tvPlaceholder.text = "暂无课程！"
        }.root
    }
    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemCourseBinding = ItemCourseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Course?) {
        holder.binding.run {
            // Joins start and end with a tilde, so a start of 08:00 and an end of 09:30 give
            // 08:00~09:30.
            tvTimeRange.text = String.format("%s~%s", item?.startTime, item?.endTime)
            tvDate.text = String.format("%s %s", item?.week_str, item?.date)
        }
    }
}
