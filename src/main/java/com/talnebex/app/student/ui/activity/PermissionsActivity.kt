/*
 * Shows which of camera, microphone and storage access the app already holds, with one row per
 * permission that is visible only when the permission is granted. onResume rechecks all three
 * rows, so the screen matches whatever the user changed in system settings. The settings button
 * opens this app's details page, where permissions can be granted or revoked.
 */
package com.talnebex.app.student.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.student.databinding.ActivityPermissionsBinding

/**
 * 权限管理界面
 */
class PermissionsActivity : BasicCompatActivity<ActivityPermissionsBinding>() {

    override fun onCreateViewBinding(): ActivityPermissionsBinding {
        return ActivityPermissionsBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar {
        return defaultImmersion().titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.tvToPermissionSetting.setOnClickListener {
            toPermissionSetting()
        }
    }

    override fun onResume() {
        super.onResume()
        // The rows are checked again on return, since the system settings may have changed them.
        checkCameraPermission()
        checkAudioPermission()
        checkStoragePermission()
    }

    private fun checkCameraPermission() {
        // A granted permission shows its row; any other result hides it with GONE, which also
        // removes its space in the layout.
        val check = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        binding.llPermissionCamera.visibility = if (check == PackageManager.PERMISSION_GRANTED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun checkAudioPermission() {
        val check = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        binding.llPermissionAudio.visibility = if (check == PackageManager.PERMISSION_GRANTED) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun checkStoragePermission() {
        // On Android 13 (TIRAMISU) and later, image access alone counts as storage; older versions
        // need both read and write external storage.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Every listed permission must be granted. For example, read granted but write denied on
        // an older device hides the storage row.
        val check = permissions.all { ActivityCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        binding.llPermissionStorage.visibility = if (check) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 权限设置
     */
    private fun toPermissionSetting() {
        // If no activity can handle the settings intent, the exception is caught and only logged,
        // so the tap does nothing instead of crashing.
        try {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package URI points the settings page at this app rather than at the general
                // app list.
                data = Uri.parse("package:${packageName}")
            }
            startActivity(intent)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
