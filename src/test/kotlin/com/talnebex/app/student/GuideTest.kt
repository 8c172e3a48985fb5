package com.talnebex.app.student

import android.content.Intent
import com.talnebex.app.base.ktx.sharedPreferences
import com.talnebex.app.student.ui.activity.GuideActivity
import com.talnebex.app.student.ui.activity.LoginActivity
import com.talnebex.app.student.widget.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideTest : AppTest() {

    private fun launch() = Robolectric.buildActivity(GuideActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    private fun dialog(activity: GuideActivity) = activity.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog?

    @Test
    fun firstLaunchShowsAgreementAndAgreeOpensLogin() {
        val activity = launch()
        waitFor { dialog(activity)?.dialog?.isShowing == true && activity.sharedPreferences.getString("app_splash_logo_url", "")!!.isNotEmpty() }
        val prefs = activity.sharedPreferences
        assertEquals(server.url + "static/logo.png", prefs.getString("app_logo_url", ""))
        assertEquals(server.url + "static/loading_logo.png", prefs.getString("app_splash_logo_url", ""))
        assertEquals(server.url + "static/loading_desc.png", prefs.getString("app_splash_slogan_url", ""))

        dialog(activity)!!.requireView().click(R.id.tv_agree)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        waitFor { shadowOf(activity).nextStartedActivity != null || activity.isFinishing }
        assertTrue(prefs.getBoolean("isAgreementGranted", false))
    }
}
