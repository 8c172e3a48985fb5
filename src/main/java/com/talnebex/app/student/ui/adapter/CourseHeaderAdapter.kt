/*
 * Renders course introduction entries as header rows with a title and a description; unlike the
 * course and conversation lists, it sets up no empty-list state view.
 */
package com.talnebex.app.student.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.talnebex.app.student.data.entity.Introduce
import com.talnebex.app.student.databinding.ItemCourseHeaderBinding

 class CourseHeaderAdapter : BaseQuickAdapter<Introduce, CourseHeaderAdapter.ViewHolder>() {
    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemCourseHeaderBinding = ItemCourseHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Introduce?) {
        holder.binding.run {
            // A missing title becomes an empty string, while a null description is handed to the
            // TextView directly.
            tvTitle.text = item?.title.orEmpty()
            tvDesc.text = item?.desc
        }
    }
}
