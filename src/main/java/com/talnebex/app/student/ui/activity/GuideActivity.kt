/*
 * Runs the launch guide screen: it shows the logo and slogan from image URLs cached in shared
 * preferences, falling back to bundled drawables. It then asks the view model for fresh app info
 * and the agreement links. onAppInfoData writes the fetched URLs back to the same preference keys,
 * so they only appear on a later launch. If the agreement flag is already stored, it moves to
 * login after a one-second wait. Otherwise the agreement dialog decides whether to save the flag
 * and continue, or to close.
 */
package com.talnebex.app.student.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.base.ktx.sharedPreferences
import com.talnebex.app.student.R
import com.talnebex.app.student.data.entity.AppInfo
import com.talnebex.app.student.databinding.ActivityGuideBinding
import com.talnebex.app.student.ui.vm.GuideViewModel
import com.talnebex.app.student.widget.AgreementDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideActivity : BasicCompatActivity<ActivityGuideBinding>() {

    override fun onCreateViewBinding(): ActivityGuideBinding {
        return ActivityGuideBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<GuideViewModel>()

    override fun onViewCreated() {
        viewModel.appInfoLiveData.observe(this) { onAppInfoData(it) }

        // Reads only what earlier launches cached; the request on the next lines does not refresh
        // the images shown now.
        initAppInfo()

        viewModel.appInfo()
        viewModel.agreements()

        //协议已勾选就跳转到登录
        if (isAgreementGranted()) {
            toLogin()
        } else {
            //显示协议框
            showAgreementDialog()
        }
    }

    /**
     * On first launch both keys are absent, so the empty default selects the bundled drawables.
     * Once a URL is stored, Glide loads it into the view instead.
     */
    private fun initAppInfo() {
        val appIcon = sharedPreferences.getString(
            "app_splash_logo_url",
            ""
        )
        if (appIcon.isNullOrEmpty()) {

            binding.ivAppIcon.setImageResource(R.drawable.icon_app_s_guide)
        } else {

            Glide.with(binding.ivAppIcon).load(appIcon).into(binding.ivAppIcon)
        }

        val appSlogan = sharedPreferences.getString(
            "app_splash_slogan_url",
            ""
        )
        if (appSlogan.isNullOrEmpty()) {

            binding.ivSlogan.setImageResource(R.drawable.image_slogan)
        } else {

            Glide.with(binding.ivSlogan).load(appSlogan).into(binding.ivSlogan)
        }
    }

    /**
     * A null result is ignored, so the URLs cached earlier stay in place. The keys written here
     * are the ones initAppInfo reads on the next start.
     */
    private fun onAppInfoData(data: AppInfo?) {
        val appInfo = data ?: return

        sharedPreferences.edit {
            putString("app_logo_url", appInfo.logoUrl)
            putString("app_splash_logo_url", appInfo.loadingLogoUrl)
            putString("app_splash_slogan_url", appInfo.loadingDescUrl)
        }
    }

    /**
     * Defaults to false, so a fresh install always sees the agreement dialog first.
     */
    private fun isAgreementGranted(): Boolean {
        return sharedPreferences.getBoolean("isAgreementGranted", false)
    }

    /**
     * Refusing finishes the activity without saving anything, so the dialog returns next time.
     * Agreeing stores the flag before navigating, so later launches skip straight to login.
     */
    private fun showAgreementDialog() {
        AgreementDialog(
            onRefuse = {
                finish()
            },
            onAgree = {
                sharedPreferences.edit {
                    putBoolean("isAgreementGranted", true)
                }
                toLogin()
            },
            onPreviewProtocol = {
                toProtocol()
            },
            onPreviewPrivacyPolicy = {
                toPrivacyPolicy()
            },
            onPreviewChildPrivacyPolicy = {
                toChildPrivacyPolicy()
            },
        ).show(
            supportFragmentManager,
            AgreementDialog.TAG
        )
    }

    /**
     * Waits 1000 ms off the main thread, then switches to Main to start LoginActivity and finish
     * this screen. Because it runs in lifecycleScope, destroying the activity during the wait
     * cancels the navigation.
     */
    private fun toLogin(): Job = lifecycleScope.launch(Dispatchers.IO) {
        delay(1000)
        withContext(Dispatchers.Main) {
            startActivity(
                Intent(
                    this@GuideActivity,
                    LoginActivity::class.java
                )
            )
            finish()
        }
    }

    /**
     * Does nothing if the agreements have not loaded yet or the user link is null. The URL is
     * passed to WebActivity under the "url" extra.
     */
    private fun toProtocol() {
        val agreements = viewModel.agreementLiveData.value ?: return
        val url = agreements.user ?: return
        startActivity(
            Intent(this@GuideActivity, WebActivity::class.java)
                .putExtra("url", url)
        )
    }

    private fun toPrivacyPolicy() {
        val agreements = viewModel.agreementLiveData.value ?: return
        val url = agreements.privacy ?: return
        startActivity(
            Intent(this@GuideActivity, WebActivity::class.java)
                .putExtra("url", url)
        )
    }

    /**
     * Takes its link from the agreements' third field.
     */
    private fun toChildPrivacyPolicy() {
        val agreements = viewModel.agreementLiveData.value ?: return
        val url = agreements.third ?: return
        startActivity(
            Intent(this@GuideActivity, WebActivity::class.java)
                .putExtra("url", url)
        )
    }

}
