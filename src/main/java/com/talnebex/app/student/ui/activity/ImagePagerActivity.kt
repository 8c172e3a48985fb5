/*
 * Shows a swipeable list of image URLs passed in the intent, starting at a given index. A counter
 * in tvNum reads "current/total". The ViewPager2 page callback updates the counter on each swipe,
 * and any adapter callback on an image closes the screen.
 */
package com.talnebex.app.student.ui.activity

import android.annotation.SuppressLint
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.basic.BasicCompatActivity
import com.talnebex.app.student.databinding.ActivityImagePagerBinding
import com.talnebex.app.student.ui.adapter.ImagePagerAdapter

class ImagePagerActivity : BasicCompatActivity<ActivityImagePagerBinding>() {

    override fun onCreateViewBinding(): ActivityImagePagerBinding {
        return ActivityImagePagerBinding.inflate(layoutInflater)
    }

    private lateinit var imagePagerAdapter: ImagePagerAdapter

    /**
     * Makes tvNum the title bar, so ImmersionBar keeps the counter clear of the status bar.
     */
    override fun initImmersion(): ImmersionBar {
        return defaultImmersion()
            .titleBar(binding.tvNum)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated() {
        imagePagerAdapter = ImagePagerAdapter { _, _, _ ->
            finish()
        }

        binding.viewPager.adapter = imagePagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position is zero-based, so the first of 5 pages reads "1/5". The total comes
                // from the adapter's current items.
                binding.tvNum.text =
                    String.format("%s/%s", position + 1, imagePagerAdapter.items.size)
            }
        })

        // A missing or unreadable "urls" extra becomes an empty list, so submitList always
        // receives a non-null list.
        val urls = try {
            intent.getStringArrayListExtra("urls")
        } catch (e: Exception) {
            //ignore
            null
        } ?: arrayListOf()

        // Any failure while submitting or positioning is swallowed, leaving the pager as it is.
        // The counter is computed from the intent position and urls.size: position 2 with 5 URLs
        // shows "3/5".
        try {
            imagePagerAdapter.submitList(urls)
            val position = intent.getIntExtra("position", 0)
            binding.viewPager.setCurrentItem(position, false)
            binding.tvNum.text = String.format("%s/%s", position + 1, urls.size)
        } catch (e: Exception) {
            //ignore
        }
    }
}
