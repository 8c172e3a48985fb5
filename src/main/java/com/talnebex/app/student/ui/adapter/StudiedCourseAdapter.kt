/*
 * Lists studied lessons, with each row showing a title, the add_time value as a date, and a cover
 * image, and shows a placeholder text instead of rows when the list is empty. The placeholder is
 * built when the adapter is attached to a RecyclerView. Holders inflate their own layout through a
 * default constructor argument, and binding fills each row from a possibly null item.
 */
package com.talnebex.app.student.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseQuickAdapter
import com.talnebex.app.student.R
import com.talnebex.app.student.data.entity.StudiedCourse
import com.talnebex.app.student.databinding.ItemStudiedCourseBinding
import com.talnebex.app.student.databinding.LayoutEmptyListBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 已学课程列表适配器
 */
class StudiedCourseAdapter : BaseQuickAdapter<StudiedCourse, StudiedCourseAdapter.ViewHolder>() {

    /**
     * The binding default is computed from parent, so callers pass only the parent, and the row is
     * inflated unattached with the parent's layout params.
     */
    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemStudiedCourseBinding = ItemStudiedCourseBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        /**
         * Enabling the state view lets the adapter show stateView in place of rows when it has no
         * items; a fresh placeholder is inflated on every attach.
         */
        isStateViewEnable = true

        val binding = LayoutEmptyListBinding.inflate(
            LayoutInflater.from(recyclerView.context), recyclerView, false
        )
        binding.tvPlaceholder.text = "暂无已学习课次！"
        stateView = binding.root
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: StudiedCourse?) {
        val binding = holder.binding
        binding.tvTitle.text = item?.title ?: ""
        binding.tvDate.text = item?.add_time ?: ""
        // Unlike the chat images, no override is set, so the cover is sized to the ImageView.
        // CenterCrop comes before the 6 pixel RoundedCorners so the rounding survives the crop.
        Glide.with(binding.ivCover)
            .load(Uri.parse(item?.cover ?: ""))
            .error(R.drawable.error_image)
            .transform(CenterCrop(), RoundedCorners(6))
            .into(binding.ivCover)
    }
}
