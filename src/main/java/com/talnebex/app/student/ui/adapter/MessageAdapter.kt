/*
 * Shows a chat conversation in a RecyclerView using four row layouts: text and image, each in a
 * version for messages the user sent and one for the other side. The init block registers one
 * listener per view type with the multi-item adapter, and each listener pairs a layout inflater
 * with a binder. It then picks the view type for each position by reading that message's itemType.
 * A row's layout therefore depends only on itemType, which has to equal one of the four constants
 * for a registered listener to handle it. Text rows show the content as text, while image rows
 * treat the content as a URI and load it with Glide.
 */
package com.talnebex.app.student.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.talnebex.app.student.R
import com.talnebex.app.student.data.entity.Message
import com.talnebex.app.student.databinding.ItemMessageImageOtherBinding
import com.talnebex.app.student.databinding.ItemMessageImageSelfBinding
import com.talnebex.app.student.databinding.ItemMessageTextOtherBinding
import com.talnebex.app.student.databinding.ItemMessageTextSelfBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 消息列表适配器
 */
class MessageAdapter : BaseMultiItemAdapter<Message>() {

    /**
     * These values serve as RecyclerView view types and are matched against Message.itemType.
     * Because the companion is named ItemType, they can be referenced through that name or
     * directly on MessageAdapter.
     */
    companion object ItemType {
        const val TEXT_SELF = 1
        const val TEXT_OTHER = 2
        const val IMAGE_SELF = 3
        const val IMAGE_OTHER = 4
    }

    /**
     * Each holder keeps its generated view binding, so binders reach child views without lookups;
     * the four holders differ only in binding type.
     */
    class TextSelfViewHolder(val binding: ItemMessageTextSelfBinding) :
        RecyclerView.ViewHolder(binding.root)

    class TextOtherViewHolder(val binding: ItemMessageTextOtherBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ImageSelfViewHolder(val binding: ItemMessageImageSelfBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ImageOtherViewHolder(val binding: ItemMessageImageOtherBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        // 自己发送的文本消息
        addItemType(
            TEXT_SELF,
            object : OnMultiItemAdapterListener<Message, TextSelfViewHolder> {
                // Inflates against the parent without attaching, so the row gets the
                // RecyclerView's layout params while the RecyclerView attaches it itself.
                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): TextSelfViewHolder {
                    val binding = ItemMessageTextSelfBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return TextSelfViewHolder(binding)
                }

                override fun onBind(
                    holder: TextSelfViewHolder, position: Int, item: Message?
                ) {
                    val binding = holder.binding
                    // A null item or null field falls back to an empty string, so a recycled row
                    // never keeps the date or text of the message it showed before.
                    binding.tvDate.text = item?.sendTime ?: ""
                    binding.tvContent.text = item?.content ?: ""
                }
            })

        // 对方回复的文本消息
        addItemType(
            TEXT_OTHER,
            object : OnMultiItemAdapterListener<Message, TextOtherViewHolder> {
                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): TextOtherViewHolder {
                    val binding = ItemMessageTextOtherBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return TextOtherViewHolder(binding)
                }

                override fun onBind(
                    holder: TextOtherViewHolder, position: Int, item: Message?
                ) {
                    // Binds exactly like the self text row, but into the other side's layout.
                    val binding = holder.binding
                    binding.tvDate.text = item?.sendTime ?: ""
                    binding.tvContent.text = item?.content ?: ""
                }
            }
        )

        // 自己发送的图片消息
        addItemType(
            IMAGE_SELF,
            object : OnMultiItemAdapterListener<Message, ImageSelfViewHolder> {
                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): ImageSelfViewHolder {
                    val binding = ItemMessageImageSelfBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ImageSelfViewHolder(binding)
                }

                override fun onBind(
                    holder: ImageSelfViewHolder,
                    position: Int,
                    item: Message?
                ) {
                    val binding = holder.binding
                    binding.tvDate.text = item?.sendTime ?: ""

                    // The content string is parsed as the image URI. Calling into() on this
                    // ImageView replaces any load still running from the row's previous message,
                    // which matters because holders are recycled while scrolling. override(300)
                    // requests a 300 by 300 pixel image regardless of view size, and the error
                    // drawable appears if the load fails. CenterCrop runs before
                    // RoundedCorners(6), so the 6 pixel corners are cut on the cropped bitmap; the
                    // reverse order would crop the rounded corners away.
                    Glide.with(binding.ivContent)
                        .load(Uri.parse(item?.content ?: ""))
                        .override(300)
                        .error(R.drawable.error_image)
                        .transform(CenterCrop(), RoundedCorners(6))
                        .into(binding.ivContent)
                }
            }
        )

        // 对方回复的图片消息
        addItemType(
            IMAGE_OTHER, object : OnMultiItemAdapterListener<Message, ImageOtherViewHolder> {
                override fun onCreate(
                    context: Context, parent: ViewGroup, viewType: Int
                ): ImageOtherViewHolder {
                    val binding = ItemMessageImageOtherBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    return ImageOtherViewHolder(binding)
                }

                override fun onBind(
                    holder: ImageOtherViewHolder, position: Int, item: Message?
                ) {
                    val binding = holder.binding
                    binding.tvDate.text = item?.sendTime ?: ""

                    // This is the same request as the self image row, so a change to size, error
                    // image or transforms usually belongs in both places.
                    Glide.with(binding.ivContent)
                        .load(Uri.parse(item?.content ?: ""))
                        .override(300)
                        .error(R.drawable.error_image)
                        .transform(CenterCrop(), RoundedCorners(6))
                        .into(binding.ivContent)
                }
            }
        )

        // 根据消息对象中的消息类型选择子项类型
        onItemViewType { position, list -> list[position].itemType }
    }
}
