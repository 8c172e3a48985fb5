/*
 * Tests the launcher screen's agreement flow. On first launch it stores the app's image URLs in
 * shared preferences and shows AgreementDialog; agreeing stores isAgreementGranted and opens
 * login, and refusing closes the screen without storing it. Once the grant is stored, a later
 * launch skips the dialog. The dialog is found by its fragment tag, and a rotation must leave
 * exactly one instance of it.
 */
package com.talnebex.app.student

import android.content.Intent
import android.webkit.WebView
import com.talnebex.app.base.ktx.sharedPreferences
import com.talnebex.app.student.ui.activity.GuideActivity
import com.talnebex.app.student.ui.activity.LoginActivity
import com.talnebex.app.student.ui.activity.WebActivity
import com.talnebex.app.student.widget.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GuideTest : AppTest() {

    /**
     * Launches it as the home screen would, with the MAIN action and the LAUNCHER category.
     */
    private fun launch() = open<GuideActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    /**
     * Null while no fragment with that tag has been added.
     */
    private fun dialog(activity: GuideActivity) = activity.supportFragmentManager.findFragmentByTag("AgreementDialog") as AgreementDialog?

    @Test
    fun firstLaunchShowsAgreementAndAgreeOpensLogin() {
        val activity = launch()
        // Waits for the dialog and for the splash logo URL to be stored, so the checks on all
        // three URLs do not race the fetch.
        waitFor { dialog(activity)?.dialog?.isShowing == true && activity.sharedPreferences.getString("app_splash_logo_url", "")!!.isNotEmpty() }
        val prefs = activity.sharedPreferences
        assertEquals(server.url + "static/logo.png", prefs.getString("app_logo_url", ""))
        assertEquals(server.url + "static/loading_logo.png", prefs.getString("app_splash_logo_url", ""))
        assertEquals(server.url + "static/loading_desc.png", prefs.getString("app_splash_slogan_url", ""))

        dialog(activity)!!.requireView().click(R.id.tv_agree)
        // Advances the main looper by one second so work posted with a delay after agreeing runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { activity.isFinishing }
        assertTrue(prefs.getBoolean("isAgreementGranted", false))
        assertEquals(LoginActivity::class.java.name, activity.started()!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAgreementIsAskedAgainAfterARotationAndAgreeStillOpensLogin() {
        val controller = Robolectric.buildActivity(GuideActivity::class.java).setup()
        waitFor { dialog(controller.get())?.dialog?.isShowing == true }
        // recreate() plays a configuration change; the restored screen must show the dialog again
        // without a second copy.
        val activity = controller.recreate().get()
        waitFor { dialog(activity)?.dialog?.isShowing == true }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is AgreementDialog })
        dialog(activity)!!.requireView().click(R.id.tv_agree)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, activity.started()!!.component!!.className)
    }

    @Test
    fun refuseClosesTheAppAndTheNextLaunchAsksAgain() {
        val activity = launch()
        waitFor { dialog(activity)?.dialog?.isShowing == true }
        // Refusing finishes the screen and stores no grant.
        dialog(activity)!!.requireView().click(R.id.tv_refuse)
        waitFor { activity.isFinishing }
        assertFalse(activity.sharedPreferences.getBoolean("isAgreementGranted", false))
        // The next launch asks again since nothing was stored.
        val next = launch()
        waitFor { dialog(next)?.dialog?.isShowing == true }
    }

    @Test
    fun theDialogsLinksOpenTheAgreementsAndALaterLaunchGoesStraightToLogin() {
        val activity = launch()
        waitFor { dialog(activity)?.dialog?.isShowing == true }
        // Each link and the page file it must open.
        for ((id, page) in listOf(R.id.tv_protocol to "user", R.id.tv_privacy_policy to "privacy", R.id.tv_child_privacy_policy to "third")) {
            var intent: Intent? = null
            // Clicks again on each poll until an activity start is recorded.
            waitFor { dialog(activity)!!.requireView().click(id); intent = activity.started(); intent != null }
            assertEquals(server.url + "static/$page.html", intent!!.getStringExtra("url"))
            // Opening that intent checks that WebActivity loads the same URL into its WebView.
            val web = open<WebActivity>(intent)
            assertEquals(server.url + "static/$page.html", shadowOf(web.view<WebView>(R.id.web_view)).lastLoadedUrl)
        }
        // commit() writes at once, so the next launch reads the grant.
        activity.sharedPreferences.edit().putBoolean("isAgreementGranted", true).commit()
        val later = launch()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor { later.isFinishing }
        assertNull(dialog(later))
        assertEquals(LoginActivity::class.java.name, later.started()!!.component!!.className)
    }
}
