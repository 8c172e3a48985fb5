/*
 * Tests the main screen's three tabs: the course list with its intros and classes, pulling to
 * refresh and tapping rows, the placeholder for students without classes, and the personal tab's
 * counts, rows and feedback screen. It also declares rows(), which ChatTest shares, to read a
 * list's laid-out rows as text. Tests that change the server account's classes restore them in
 * finally; feedback sent here stays on the server, so the feedback count is read from the server
 * rather than fixed.
 */
package com.talnebex.app.student

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.ui.activity.ClassroomActivity
import com.talnebex.app.student.ui.activity.MainActivity
import com.talnebex.app.student.ui.activity.SettingActivity
import com.talnebex.app.student.ui.activity.StudiedCourseActivity
import com.talnebex.app.student.ui.activity.SuggestActivity
import com.talnebex.app.student.ui.activity.WebActivity
import com.talnebex.app.student.ui.fragment.MainCourseFragment
import com.talnebex.app.student.ui.fragment.MainPersonalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The texts of a list's rows as they are shown, row by row. */
fun RecyclerView.rows(): List<List<String>> = (0 until childCount).map { shownTexts(getChildAt(it)) }

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MainTest : AppTest() {

    /**
     * Fragments are found by tag; !! fails the test if the tab never created one.
     */
    private fun MainActivity.fragment(tag: String): Fragment = supportFragmentManager.findFragmentByTag(tag)!!

    private fun MainActivity.list(tag: String): RecyclerView = fragment(tag).requireView().findViewById(R.id.recycler_view)!!

    /** The signed-in student's main screen once its course list has loaded. */
    private fun courses(): Pair<MainActivity, RecyclerView> {
        login()
        val activity = open<MainActivity>()
        val list = activity.list("MainCourseFragment")
        // Four rows: two intros and two classes.
        waitFor { list.childCount == 4 }
        return activity to list
    }

    @Test
    fun theCourseTabShowsFirstAndTheTabsSwitchFragments() {
        login()
        val activity = open<MainActivity>()
        waitFor { true }
        val tags = listOf("MainCourseFragment", "MainMessageFragment", "MainPersonalFragment")
        // Only the course tab is visible at start.
        assertEquals(listOf(true, false, false), tags.map { activity.fragment(it).isVisible })
        // Each tab and the index in tags of the fragment it must show.
        for ((tab, shown) in listOf(R.id.rb_tab_message to 1, R.id.rb_tab_personal to 2, R.id.rb_tab_course to 0)) {
            activity.view<RadioGroup>(R.id.rg_tab).check(tab)
            waitFor { true }
            assertEquals(tags.indices.map { it == shown }, tags.map { activity.fragment(it).isVisible })
        }
    }

    @Test
    fun theCourseListShowsIntrosAboveClassesAndRefreshes() {
        val (activity, list) = courses()
        // Intros come before the classes, and the classes are in date order.
        assertEquals(listOf(listOf("课前须知", "请提前五分钟进入课堂，检查摄像头和麦克风。"), listOf("本周课程", "本周共两节课。"),
            listOf("09:00~09:45", "周一 2026-12-21"), listOf("18:30~19:15", "周三 2026-12-23")), list.rows())
        val refresh = activity.fragment("MainCourseFragment").requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
        val account = server.accounts[PHONE]!!
        // Leaves the account only C102, so the refresh has a changed list to show; finally
        // restores both classes.
        account.classes = listOf("C102")
        try {
            refresh.pull()
            // With one class gone the list has three rows, and the third shows C102.
            waitFor { list.childCount == 3 && !refresh.isRefreshing }
        } finally {
            account.classes = listOf("C101", "C102")
        }
        assertEquals(listOf("18:30~19:15", "周三 2026-12-23"), list.rows()[2])
    }

    @Test
    fun aTappedIntroWithALinkOpensIt() {
        val (activity, list) = courses()
        // The second intro has no link, so tapping it starts nothing; the first opens its page.
        list.getChildAt(1).performClick()
        assertNull(activity.started())
        list.getChildAt(0).performClick()
        val intent = activity.started()!!
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals(server.url + "static/intro.html", intent.getStringExtra("url"))
    }

    @Test
    fun aTappedClassAsksForPermissionsThenOpensTheClassroom() {
        val (activity, list) = courses()
        // Without the permissions the tap shows a dialog and starts nothing.
        list.getChildAt(2).performClick()
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
        assertNull(activity.started())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        list.getChildAt(2).performClick()
        val intent = activity.started()!!
        assertEquals(ClassroomActivity::class.java.name, intent.component!!.className)
        // The tapped class's code is passed to the classroom.
        assertEquals("C101", intent.getStringExtra("classCode"))
    }

    @Test
    fun aStudentWithoutClassesSeesThePlaceholder() {
        register("13944440001", "password1")
        login("13944440001", "password1")
        val list = open<MainActivity>().list("MainCourseFragment")
        // A new account shows only the placeholder text.
        waitFor { list.rows().flatten().contains("暂无课程！") }
    }

    @Test
    fun thePersonalTabShowsTheUserAndTheServersCountsAndOpensItsRows() {
        login()
        val activity = open<MainActivity>()
        activity.view<RadioGroup>(R.id.rg_tab).check(R.id.rb_tab_personal)
        val personal = activity.fragment("MainPersonalFragment").requireView()
        // Feedback this user already sent, which depends on earlier tests; its count is shown only
        // when above zero.
        val sent = server.feedback.count { it.first == UserLiveData.get().value!!.userCode }
        waitFor { shownTexts(personal) == listOf("小明", "12", "已学课程", "24", "剩余课时") + (if (sent > 0) listOf("$sent") else emptyList()) + listOf("建议反馈", "v1.0.0") }
        // Each tappable row and the screen it opens.
        for ((row, screen) in listOf(R.id.ll_suggest to SuggestActivity::class.java, R.id.ll_studied to StudiedCourseActivity::class.java,
                R.id.iv_setting to SettingActivity::class.java)) {
            personal.click(row)
            assertEquals(screen.name, activity.started()!!.component!!.className)
        }
    }

    @Test
    fun noFeedbackShowsNoCount() {
        register("13944440002", "password1")
        login("13944440002", "password1")
        val activity = open<MainActivity>()
        activity.view<RadioGroup>(R.id.rg_tab).check(R.id.rb_tab_personal)
        val personal = activity.fragment("MainPersonalFragment").requireView()
        // A new account shows zero counts and no feedback count.
        waitFor { shownTexts(personal).take(6) == listOf("未登录", "0", "已学课程", "0", "剩余课时", "建议反馈") }
        assertEquals("", activity.text(R.id.tv_suggest_count))
    }

    @Test
    fun feedbackIsSentKeptAndCountedOnTheNextLoad() {
        val user = login()
        val activity = open<SuggestActivity>()
        // Submitting with no text only shows a prompt.
        activity.click(R.id.tv_submit)
        assertEquals("请输入内容", toast())
        activity.view<RadioGroup>(R.id.rg_type).check(R.id.rb_type_suggest)
        activity.type(R.id.et_content, "希望增加课后练习")
        activity.click(R.id.tv_submit)
        waitFor { activity.isFinishing }
        assertEquals("感谢您的反馈！我们会立马安排工作人员对您提的反馈进行处理！", toast())
        // The server keeps the user's code, the type value 3 sent for the selected type button,
        // and the text.
        assertEquals(Triple(user.userCode, 3, "希望增加课后练习"), server.feedback.last())
        val main = open<MainActivity>()
        val personal = main.fragment("MainPersonalFragment").requireView()
        // A newly opened main screen shows the count of this user's feedback on the server.
        waitFor { personal.findViewById<android.widget.TextView>(R.id.tv_suggest_count)!!.text == server.feedback.count { it.first == user.userCode }.toString() }
    }

    @Test
    fun aRefusedFeedbackShowsTheServersMessageAndCanBeSentAgain() {
        val user = login()
        val token = user.token
        // An invalid token makes the server refuse the submission.
        user.token = "no-longer-valid"
        val activity = open<SuggestActivity>()
        activity.type(R.id.et_content, "第二条反馈")
        activity.click(R.id.tv_submit)
        waitFor { toast() == "登录已过期" }
        assertFalse(activity.isFinishing)
        // The screen stays open with submit enabled so the text can be sent again.
        assertTrue(activity.view<View>(R.id.tv_submit).isEnabled)
        // With the token restored, the same text goes through and the screen closes.
        UserLiveData.get().value!!.token = token
        activity.click(R.id.tv_submit)
        waitFor { activity.isFinishing }
        assertEquals("第二条反馈", server.feedback.last().third)
    }
}
