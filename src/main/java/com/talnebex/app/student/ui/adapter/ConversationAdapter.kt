/*
 * Lists chat conversations, one row per Conversation, showing the teacher's avatar, name, a
 * one-line preview, an unread marker and the send time. When the list is empty, a placeholder
 * state view appears instead; it is set up once the adapter is attached to a RecyclerView. Each
 * row's preview text comes from contentDesc, which maps the message type to either the text itself
 * or a fixed bracketed label.
 */
package com.talnebex.app.student.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.databinding.ItemConversationBinding
import com.talnebex.app.student.databinding.LayoutEmptyListBinding

class ConversationAdapter :
    BaseQuickAdapter<Conversation, ConversationAdapter.ViewHolder>() {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Enables BaseQuickAdapter's state view, so the placeholder replaces the rows whenever the
        // item list is empty.
        isStateViewEnable = true
        stateView = LayoutEmptyListBinding.inflate(
            LayoutInflater.from(recyclerView.context),
            recyclerView,
            false
        ).apply {
            tvPlaceholder.text = "暂无消息！"
        }.root
    }

    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemConversationBinding = ItemConversationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Conversation?) {
        holder.binding.run {
            Glide.with(ivAvatar)
                .load(Uri.parse(item?.teacherHead.toString()))
                .transform(CircleCrop())
                .into(ivAvatar)
            tvName.text = item?.teacherName.orEmpty()
            tvContent.text = item.contentDesc()
            // INVISIBLE rather than GONE keeps the marker's space in the layout; a null item or a
            // null read flag counts as unread, so the marker shows.
            viewRead.visibility = if (item?.read == true) View.INVISIBLE else View.VISIBLE
            tvDate.text = item?.sendTime.orEmpty()
        }
    }

    // Message types: 1 = text, 2 = picture, 3 = video
    private fun Conversation?.contentDesc() = if (this == null) "[]" else when (type) {
        // A null item previews as "[]"; type 1 shows the message text, or an empty string when it
        // has none; any type other than 1 to 3 falls back to the unsupported-message label.
        1 -> content.orEmpty()
        2 -> "[图片]"
        3 -> "[视频]"
        else -> "[暂不支持该消息]"

    }
}
