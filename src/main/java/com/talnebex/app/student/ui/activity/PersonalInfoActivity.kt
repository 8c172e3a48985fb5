/*
 * Shows and edits the shared user's profile: avatar, nickname, age and sex. The global
 * UserLiveData fills the form through onUserDataChanged, and a successful submit posts the
 * returned User back to it, which refills the form. The "updateEnable" intent extra, read once in
 * onViewCreated, decides whether the fields and the submit button are active. Picking an avatar
 * first checks media permissions and then opens the gallery. The chosen file path is kept in
 * avatarPath and sent to the view model together with the validated form values.
 */
package com.talnebex.app.student.ui.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.common.UiState
import com.talnebex.app.base.ktx.getImagePath
import com.talnebex.app.base.ktx.log
import com.talnebex.app.base.ktx.showToast
import com.talnebex.app.student.R
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.databinding.ActivityPersonalInfoBinding
import com.talnebex.app.student.ui.vm.PersonalInfoViewModel

class PersonalInfoActivity : BasicCompatActivity<ActivityPersonalInfoBinding>() {

    override fun onCreateViewBinding(): ActivityPersonalInfoBinding = ActivityPersonalInfoBinding.inflate(layoutInflater)

    override fun initImmersion(): ImmersionBar {
        return defaultImmersion()
            .titleBar(binding.layoutTitle)
    }

    private val viewModel: PersonalInfoViewModel by viewModels()

    /**
     * Stays null until an image is picked, then holds a plain file path that submit passes
     * alongside the user's existing head value.
     */
    private var avatarPath: String? = null
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val selectImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled pick or a missing data Intent is ignored, so the current avatar and
            // avatarPath are kept.
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                //获取用户在相册中选择的图片的真实路径
                val imagePath = it.data?.data?.getImagePath(this)
                log(message = "image path:${imagePath}")
                // If the path cannot be resolved, the method returns before touching the preview
                // or avatarPath, so a later submit keeps the previous choice.
                if (imagePath.isNullOrEmpty()) {
                    return@registerForActivityResult
                }
                Glide.with(binding.ivAvatar)
                    .load(Uri.parse("file://${imagePath}"))
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
                avatarPath = imagePath
            }
        }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Without the extra this defaults to false, which opens the screen read-only.
        updateEnable = intent.getBooleanExtra("updateEnable", false)
        onUpdateEnable(updateEnable)

        binding.llAvatar.setOnClickListener {
            showAvatarAlbum()
        }
        binding.tvSex.setOnClickListener {
            showSexMenu(it)
        }

        binding.tvSubmit.setOnClickListener {
            submit()
        }

        UserLiveData.get().observe(this) {
            onUserDataChanged(it)
        }

        viewModel.submitUiState.observe(this) {
            onSubmitUiState(it)
        }
    }

    private fun onSubmitUiState(uiState: UiState<User>) {
        if (!TextUtils.isEmpty(uiState.message)) {
            showToast(uiState.message)
        }
        binding.tvSubmit.text =
            if (uiState.state == UiState.State.LOADING) {
                "提交中..."
            } else {
                "提交"
            }
        // Re-enabling depends on both flags, so a read-only screen never becomes clickable and a
        // second tap cannot send while the state is LOADING.
        binding.tvSubmit.isEnabled = updateEnable && uiState.state != UiState.State.LOADING
        // Posting the returned user triggers the UserLiveData observer, which reloads the avatar
        // and fields from the saved data.
        if (uiState.state == UiState.State.SUCCESS) {
            showToast("修改成功")
            uiState.data?.let {
                UserLiveData.get().postValue(it)
            }
        }
    }

    /**
     * Set once from the intent and read again by onSubmitUiState for every state change.
     */
    private var updateEnable: Boolean = false

    private fun onUpdateEnable(updateEnable: Boolean) {
        // INVISIBLE keeps the arrow's space so rows stay aligned, while the submit button is
        // removed entirely with GONE.
        binding.ivArrowAvatar.visibility = if (updateEnable) View.VISIBLE else View.INVISIBLE
        binding.llAvatar.isEnabled = updateEnable
        binding.etUsername.isEnabled = updateEnable
        binding.etAge.isEnabled = updateEnable
        binding.tvSex.isEnabled = updateEnable
        binding.tvSubmit.visibility = if (updateEnable) View.VISIBLE else View.GONE
        binding.tvSubmit.isEnabled = updateEnable
        // setCompoundDrawables draws nothing without bounds, so each icon gets bounds from its
        // minimum size.
        val sexIcon = ContextCompat.getDrawable(this, R.drawable.icon_personal_info_sex)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        val arrowIcon = ContextCompat.getDrawable(this, R.drawable.icon_arrow_end)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        // The sex icon always appears at the start, but the end arrow only appears when editing is
        // allowed.
        binding.tvSex.setCompoundDrawables(sexIcon, null, if (updateEnable) arrowIcon else null, null)
    }

    private fun onUserDataChanged(user: User?) {
        log(TAG, "user:${user}")
        //加载图像
        val url = user?.head_thumb ?: "null"
        Glide.with(binding.ivAvatar)
            .load(Uri.parse(url))
            .transform(CircleCrop())
            .into(binding.ivAvatar)

        // A null user clears every field to empty text.
        binding.etUsername.setText(user?.name ?: "")
        binding.etAge.setText(user?.age?.toString() ?: "")
        binding.tvSex.text = user?.sex ?: ""
    }

    private fun showAvatarAlbum() {
        // When a permission is missing, the dialog is shown and the picker is not opened on this
        // tap.
        if (!requestImagePermission()) return
        // launch throws if no app can handle ACTION_PICK, and that error is only printed.
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            selectImageLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestImagePermission(): Boolean {
        // Android 13 and later uses READ_MEDIA_IMAGES, and older releases need both storage
        // permissions.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        var hasAllPermissions = true
        // The loop stops at the first permission that is not granted, and the dialog then requests
        // the whole array.
        for (s in permission) {
            if (ActivityCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false
                break
            }
        }
        if (!hasAllPermissions) {
            showPermissionsDialog(permission)
        }
        return hasAllPermissions
    }

    private fun showPermissionsDialog(permissions: Array<String>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("此操作需要获取您的相册权限，用以读取相册照片")
        builder.setPositiveButton("授予权限") { _, _ ->
            ActivityCompat.requestPermissions(this, permissions, 100)
        }
        builder.setNegativeButton("取消", null)
        builder.show()
    }

    private fun showSexMenu(anchor: View) {
        val popupMenu = PopupMenu(this, anchor)
        popupMenu.menu.add("男")
        popupMenu.menu.add("女")
        popupMenu.setOnMenuItemClickListener {
            // The chosen title goes straight into tvSex, and submit later maps it to a code.
            binding.tvSex.text = it?.title?.toString() ?: ""
            true
        }
        popupMenu.show()
    }

    private fun submit() {
        // This reads the current value synchronously, which is null if no user has been posted
        // yet.
        val userInfo = UserLiveData.get().value
        if (userInfo == null) {
            showToast("用户信息异常")
            return
        }
        // An avatar is required, either the stored head or a newly picked avatarPath, and either
        // one is enough.
        val headerPath = userInfo.head ?: ""
        if (TextUtils.isEmpty(headerPath) && TextUtils.isEmpty(avatarPath)) {
            showToast("请选择头像")
            return
        }
        val sex = binding.tvSex.text.toString()
        //1：男 2：女
        val sexCode = if (sex == "男") {
            1
        } else if (sex == "女") {
            2
        } else {
            -1
        }
        // Any text other than the two menu titles, including the empty string set for a null sex,
        // gives -1 and stops the submit.
        if (sexCode == -1) {
            showToast("请选择正确的性别")
            return
        }
        // toInt throws on empty or non-numeric text, so "" or "12a" becomes null, while " 18 " is
        // trimmed to 18.
        val age: Int? = try {
            binding.etAge.text.toString().trim().toInt()
        } catch (e: Exception) {
            null
        }
        if (age == null) {
            showToast("请填写年龄")
            return
        }
        // Trimming makes a nickname of only spaces fail the emptiness check.
        val userName = binding.etUsername.text.toString().trim()
        if (TextUtils.isEmpty(userName)) {
            showToast("请填写昵称")
            return
        }

        //提交信息
        viewModel.submit(age, headerPath, avatarPath, userName, sexCode)
    }

    companion object {
        /**
         * Used as the log tag in onUserDataChanged.
         */
        const val TAG = "PersonalInfoActivity"
    }
}
