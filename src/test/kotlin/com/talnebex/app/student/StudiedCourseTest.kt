/*
 * Checks the studied-lessons list of StudiedCourseActivity against the server's account data,
 * where the default account has 12 studied lessons listed newest first. The tall qualifiers let
 * every page load through load-more, while the 640dp test sees only the first page until it
 * scrolls. titles takes the first cell of each row.
 */
package com.talnebex.app.student

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.ui.activity.StudiedCourseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class StudiedCourseTest : AppTest() {

    private fun StudiedCourseActivity.titles() = view<RecyclerView>(R.id.recycler_view).rows().map { it.firstOrNull() }

    @Test
    fun pagesLoadAtTheEndUntilAShortPageAndRefreshStartsOver() {
        login()
        val activity = open<StudiedCourseActivity>()
        waitFor { activity.titles().contains("第1课：自然拼读") }
        assertEquals((12 downTo 1).map { "第${it}课：自然拼读" }, activity.titles().filter { it?.startsWith("第") == true })
        // Raising the count to 13 and pulling to refresh must reload from the top; finally
        // restores 12 so other tests see the usual list.
        server.accounts[PHONE]!!.studied = 13
        try {
            activity.view<SwipeRefreshLayout>(R.id.refresh_layout).pull()
            waitFor { activity.titles().firstOrNull() == "第13课：自然拼读" && activity.titles().contains("第1课：自然拼读") }
        } finally {
            server.accounts[PHONE]!!.studied = 12
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun anErrorOnALaterPageOffersRetry() {
        val user = login()
        val token = user.token
        val activity = open<StudiedCourseActivity>()
        waitFor { activity.titles().contains("第10课：自然拼读") }
        // Lesson 3 is still absent, so the list stops at a page boundary until more is loaded.
        assertEquals(null, activity.titles().find { it == "第3课：自然拼读" })
        // An invalid token makes the next page request fail with the expired-login toast; the
        // token is then put back so retry succeeds.
        user.token = "no-longer-valid"
        activity.view<RecyclerView>(R.id.recycler_view).scrollToPosition(10)
        waitFor { toast() == "登录已过期" }
        UserLiveData.get().value!!.token = token
        val retry = activity.view<android.view.View>(com.chad.library.adapter4.R.id.load_more_load_fail_view)
        waitFor { retry.isShown }
        retry.performClick()
        val list = activity.view<RecyclerView>(R.id.recycler_view)
        // Scrolls to the last row on every try so load-more keeps going until lesson 1 appears.
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); activity.titles().contains("第1课：自然拼读") }
    }

    @Test
    fun anEmptyHistoryShowsThePlaceholder() {
        register("13955550001", "password1")
        login("13955550001", "password1")
        val activity = open<StudiedCourseActivity>()
        // A freshly registered account has no studied lessons, so the list shows only the
        // placeholder text.
        waitFor { activity.view<RecyclerView>(R.id.recycler_view).rows().flatten().contains("暂无已学习课次！") }
    }
}
