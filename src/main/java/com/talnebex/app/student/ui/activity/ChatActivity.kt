/*
 * Shows the paged message history of one conversation received as an intent extra, lets the user
 * send text or a gallery image, and opens tapped images in a pager. History is requested from
 * ChatViewModel, and its LiveData state comes back through onMessageUiState: the first page
 * replaces the list and later pages are appended. Outgoing messages are built locally and inserted
 * at the newest end of the list before the view model is asked to send them, so they appear
 * without waiting for a reply. Picking an image first passes the permission check in
 * requestImagePermission, then the picker result flows through selectImageLauncher into
 * sendImageMessage.
 */
package com.talnebex.app.student.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.constant.Constant
import com.talnebex.app.base.ktx.formatDate
import com.talnebex.app.base.ktx.getImagePath
import com.talnebex.app.base.ktx.log
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.data.entity.Message
import com.talnebex.app.student.databinding.ActivityChatBinding
import com.talnebex.app.student.ui.adapter.MessageAdapter
import com.talnebex.app.student.ui.vm.ChatViewModel
import java.io.File

class ChatActivity : BasicCompatActivity<ActivityChatBinding>() {

    private lateinit var conversation: Conversation
    private val viewModel by viewModels<ChatViewModel>()
    private val messageAdapter = MessageAdapter()
    /**
     * Registered in a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires. A canceled pick or a missing result intent returns here
     * and nothing is sent.
     */
    private val selectImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val intent = result.data
            if (result.resultCode != RESULT_OK || intent == null) {
                return@registerForActivityResult
            }
            // getImagePath turns the picked content Uri into a file path. A null or empty path
            // sends nothing.
            val path = intent.data?.getImagePath(this)
            log(message = "image path:$path")
            if (!path.isNullOrEmpty()) {
                sendImageMessage(path)
            }
        }

    override fun onCreateViewBinding(): ActivityChatBinding =
        ActivityChatBinding.inflate(layoutInflater)

    override fun initImmersion(): ImmersionBar = defaultImmersion().titleBar(binding.layoutTitle)

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // reverseLayout is true, so adapter position 0 is drawn at the bottom. Index 0 holds the
        // newest message, and later pages appended at the end of the list show above it as older
        // history.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.recyclerView.adapter = messageAdapter
        messageAdapter.setOnItemClickListener { adapter, _, position ->
            onMessageItemClick(adapter, position)
        }
        // The conversation extra is required. Without it, the screen only shows a toast, loads
        // nothing and sends nothing.
        val conversation = intent.getSerializableExtra("conversation") as Conversation?
        if (conversation == null) {
            showToast("会话异常!")
            return
        }
        this.conversation = conversation
        // Pulling, sending and the album need the conversation, so they are hooked up only once
        // it is set.
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.tvSend.setOnClickListener { sendTextMessage() }
        binding.ivAlbum.setOnClickListener { album() }
        initConversation()
        viewModel.messagesUiState.observe(this) { uiState -> onMessageUiState(uiState) }
        // The initial load passes false. Pull-to-refresh makes the same call with true (see
        // onRefresh).
        viewModel.messages(conversation.studentCode, conversation.teacherCode, false)
    }

    private fun initConversation() {
        binding.tvUsername.text = conversation.teacherName.orEmpty()
        Glide.with(binding.ivAvatar)
            .load(Uri.parse(conversation.teacherHead.orEmpty()))
            .transform(CircleCrop())
            .into(binding.ivAvatar)
    }

    private fun onRefresh() {
        viewModel.messages(conversation.studentCode, conversation.teacherCode, true)
    }

    private fun onMessageUiState(uiState: UiState<PagingData<Message>>) {
        val state = uiState.state
        val pagingData = uiState.data
        val page = pagingData?.page ?: 1
        val data = pagingData?.data ?: emptyList<Message>()
        // The spinner shows only while a page after the first is loading. A first load, or a state
        // with no data (page defaults to 1), shows no spinner.
        binding.refreshLayout.isRefreshing = state == UiState.State.LOADING && page > 1
        // On failure, page 1 empties the list. A later page appends whatever data came with the
        // state, so messages already shown stay.
        if (state == UiState.State.FAILED) {
            showToast(uiState.message ?: "")
            if (page > 1) {
                messageAdapter.addAll(data)
            } else {
                messageAdapter.submitList(listOf())
            }
        } else if (state == UiState.State.SUCCESS) {
            if (page > 1) {
                messageAdapter.addAll(data)
            } else {
                messageAdapter.submitList(data)
            }
            // A page shorter than PAGE_SIZE means no older messages remain, so pull-to-refresh is
            // turned off. For example, with a PAGE_SIZE of 10, a page of 6 disables it.
            binding.refreshLayout.isEnabled = data.size >= Constant.PAGE_SIZE
        }
    }

    private fun sendTextMessage() {
        val text = binding.etContent.text.toString().trim()
        if (TextUtils.isEmpty(text)) {
            showToast("请输入要发送的内容")
            return
        }
        //先更新UI，再向后台提交，因此这里就直接生成消息对象了
        val now = System.currentTimeMillis()
        // The message is built from the current time, formatted twice. It goes to index 0 so it
        // shows as newest before the view model call below, and the input is cleared afterwards.
        val message = Message(
            now,
            now.formatDate(),
            1,
            text,
            2,
            conversation.studentName,
            conversation.studentHead,
            conversation.teacherName,
            conversation.teacherHead,
            now.formatDate("HH:mm")
        )
        try {
            messageAdapter.add(0, message)
            binding.recyclerView.scrollToPosition(0)
        } catch (e: Exception) {
        }
        viewModel.sendTextMessage(conversation.studentCode, conversation.teacherCode, text)
        binding.etContent.setText("")
    }

    private fun sendImageMessage(path: String) {
        val file = File(path)
        // Only existence is checked. A missing file shows a toast and nothing is added or sent.
        if (!file.exists()) {
            showToast("图片不存在")
            return
        }
        //先更新UI，再向后台提交，因此这里就直接生成消息对象了
        val now = System.currentTimeMillis()
        val message = Message(
            now,
            now.formatDate(),
            2,
            "file://${file.absolutePath}",
            2,
            conversation.studentName,
            conversation.studentHead,
            conversation.teacherName,
            conversation.teacherHead,
            now.formatDate("HH:mm")
        )
        try {
            messageAdapter.add(0, message)
            binding.recyclerView.scrollToPosition(0)
        } catch (e: Exception) {
        }
        viewModel.sendImageMessages(
            conversation.studentCode,
            conversation.teacherCode,
            listOf(path)
        )
        binding.etContent.setText("")
    }

    private fun album() {
        // If any required permission is missing, a dialog is shown and this call returns without
        // opening the picker.
        if (!requestImagePermission()) return
        try {
            val intent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            selectImageLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestImagePermission(): Boolean {
        // On API 33 and later only READ_MEDIA_IMAGES is checked. Older versions check both storage
        // permissions, and every one must be granted for true.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        val hasPermission = permissions.all { permission ->
            ActivityCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (!hasPermission) {
            showImagePermissionsDialog(permissions)
        }
        return hasPermission
    }

    private fun showImagePermissionsDialog(permissions: Array<String>) {
        AlertDialog.Builder(this).apply {
            setTitle("提示")
            setMessage("此操作需要获取您的相册权限，用以读取相册照片")
            // Permissions are requested only when the positive button is tapped. Cancel just
            // dismisses the dialog.
            setPositiveButton("授予权限") { _, _ ->
                ActivityCompat.requestPermissions(
                    this@ChatActivity,
                    permissions,
                    100
                )
            }
            setNegativeButton("取消", null)
            show()
        }
    }

    private fun onMessageItemClick(adapter: BaseQuickAdapter<Message, *>, position: Int) {
        // A position with no item ends the click here.
        val message = adapter.getItem(position) ?: return
        if (message.type == 2) {
            val url = message.content
            if (url.isNullOrEmpty()) return
            //过滤出所有地址来，自动调整前一张、后一张
            val urls = arrayListOf<String>()
            adapter.items.forEach { data ->
                if (data.type == 2) {
                    data.content?.let { imageUrl ->
                        if (imageUrl.isNotEmpty()) {
                            urls.add(imageUrl)
                        }
                    }
                }
            }
            // indexOf returns the first match, so a URL that appears twice opens on its newer
            // copy. The clicked item is itself type 2 with non-empty content, so it is always
            // found. For example, items [image B, text, image A] give urls [B, A], and tapping A
            // opens at position 1.
            val defaultPosition = urls.indexOf(url)
            startActivity(
                Intent(this, ImagePagerActivity::class.java)
                    .putExtra("urls", urls)
                    .putExtra("position", defaultPosition)
            )
        }
    }
}
