/*
 * Shows an SDK information screen with a back button and one entry that opens WebActivity on a
 * fixed page passed under the "url" extra.
 */
package com.talnebex.app.student.ui.activity

import android.content.Intent
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.student.databinding.ActivitySdkInfoBinding

class SdkInfoActivity : BasicCompatActivity<ActivitySdkInfoBinding>() {

    override fun onCreateViewBinding(): ActivitySdkInfoBinding {
        return ActivitySdkInfoBinding.inflate(layoutInflater)
    }

    override fun initImmersion(): ImmersionBar {
        // Builds on defaultImmersion from the base class and registers layoutTitle as this
        // screen's title bar.
        return defaultImmersion().titleBar(binding.layoutTitle)
    }

    override fun onViewCreated() {
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.tvQnrtc.setOnClickListener {
            toQnRtc()
        }
    }

    private fun toQnRtc() {
        startActivity(Intent(this, WebActivity::class.java).putExtra("url", "https://www.qiniu.com/products/rtn"))
    }

}
