/*
 * Shows a list of image URLs as pages, each loaded by Glide into a PhotoView-based image view and
 * scaled with FitCenter. An optional tap listener given at construction is attached to every page,
 * letting the caller react to taps on the photo.
 */
package com.talnebex.app.student.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter4.BaseQuickAdapter
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.talnebex.app.student.R
import com.talnebex.app.student.databinding.ItemImagePagerBinding

class ImagePagerAdapter(private val onPhotoTapListener: OnPhotoTapListener? = null) :
    BaseQuickAdapter<String, ImagePagerAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: String?) {
        holder.binding.run {
            Glide.with(ivImage)
                .load(item)
                .error(R.drawable.error_image)
                .transform(FitCenter())
                .into(ivImage)
            // Reassigned on every bind, so recycled holders keep the adapter's single listener.
            ivImage.setOnPhotoTapListener(onPhotoTapListener)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemImagePagerBinding = ItemImagePagerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
