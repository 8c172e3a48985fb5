/*
 * Drives the student app's chat features under Robolectric against the test server: the message
 * tab's conversation list with its unread dots and paging, a chat's history and pulling for older
 * pages, sending text and images, and the full-screen image viewer. Conversations come from
 * ChatRepository and the server's message list. Tests that add messages remove them again in
 * finally blocks, so the seeded history and counts other tests assert stay the same. The app
 * database is emptied before each test, so nothing an earlier test stored there carries over.
 */
package com.talnebex.app.student

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView
import com.talnebex.app.student.app.App
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.data.repository.ChatRepository
import com.talnebex.app.student.ui.activity.ChatActivity
import com.talnebex.app.student.ui.activity.ImagePagerActivity
import com.talnebex.app.student.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ChatTest : AppTest() {

    /**
     * Room's clearAllTables refuses to run on the main thread, so it runs on its own thread;
     * join() makes the wipe finish before the test body starts.
     */
    @Before
    fun forgetReadConversations() = Thread { App.instance.database.clearAllTables() }.run { start(); join() }

    /**
     * Opens the main screen, switches to the message tab and returns the activity with that tab's
     * list; the fragment is found by its tag, and the !! fail the test if the tab never created
     * it.
     */
    private fun conversations(): Pair<MainActivity, RecyclerView> {
        val main = open<MainActivity>()
        main.view<RadioGroup>(R.id.rg_tab).check(R.id.rb_tab_message)
        val list = main.supportFragmentManager.findFragmentByTag("MainMessageFragment")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        return main to list
    }

    /**
     * One entry per laid-out row that has a read-dot view, true when the dot is visible; rows
     * without that view, such as the footer, are skipped, so three rows give two entries.
     */
    private fun RecyclerView.unreadDots() = (0 until childCount).mapNotNull { getChildAt(it).findViewById<View>(R.id.view_read)?.visibility?.equals(View.VISIBLE) }

    /**
     * Loads page 1 of conversations straight from ChatRepository, takes the one for the given
     * teacher code (first throws if none matches) and opens ChatActivity with it under the same
     * extra the list uses.
     */
    private fun openChat(teacherCode: String): ChatActivity {
        val conversation = runBlocking { ChatRepository().conversations(1) }.data!!.first { it.teacherCode == teacherCode }
        return open(Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("conversation", conversation))
    }

    /** The chat's rows from the newest, at the bottom, upwards. */
    private fun ChatActivity.messages() = view<RecyclerView>(R.id.recycler_view).rows()

    @Test
    fun conversationsShowTheirTeacherLatestMessageAndUnreadDotUntilOpened() {
        login()
        var (main, list) = conversations()
        waitFor { list.childCount == 3 }
        // Three rows: two conversations, each with teacher name, time and latest message (an image
        // shown by its placeholder text), then the footer row that ends the list.
        assertEquals(listOf(listOf("李老师", "18:00", "[图片]"), listOf("王老师", "10:05", "好的，谢谢老师！"), listOf("No more data")), list.rows())
        // Only the first conversation starts unread.
        assertEquals(listOf(true, false), list.unreadDots())
        list.getChildAt(0).performClick()
        // Tapping the row both starts ChatActivity and hides its dot on the list.
        waitFor { list.unreadDots() == listOf(false, false) }
        val chat = main.started()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("T002", (chat.getSerializableExtra("conversation") as Conversation).teacherCode)
        // A newly opened main screen loads the list again, and the dot stays hidden, so the read
        // mark outlives the screen.
        list = conversations().second
        waitFor { list.childCount == 3 }
        assertEquals(listOf(false, false), list.unreadDots())
    }

    @Test
    fun moreConversationsLoadAtTheListsEndUntilAShortPage() {
        register("13966660002", "password1")
        val user = login("13966660002", "password1")
        // Eleven conversations for a new student, one each with T001 to T011, so the list is
        // longer than one load.
        runBlocking { (1..11).forEach { ChatRepository().sendTextMessage(user.userCode, "T%03d".format(it), "老师好") } }
        val list = conversations().second
        // Each poll scrolls to the current last item so the list loads further, stopping once the
        // footer row is the last one shown.
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); list.rows().lastOrNull() == listOf("No more data") }
        // 11 conversations plus the footer row.
        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun aStudentWithoutConversationsSeesThePlaceholder() {
        register("13966660001", "password1")
        login("13966660001", "password1")
        val list = conversations().second
        // With no conversations the list shows only its placeholder text.
        waitFor { list.rows().flatten().contains("暂无消息！") }
    }

    @Test
    fun theHistoryShowsNewestAtTheBottomAndOlderPagesOnPull() {
        val user = login()
        // Nine texts to T001 on top of its seeded history; each is named by its number so finally
        // can match and remove them.
        runBlocking { repeat(9) { ChatRepository().sendTextMessage(user.userCode, "T001", "第${it + 1}条") } }
        try {
            val chat = openChat("T001")
            val list = chat.view<RecyclerView>(R.id.recycler_view)
            waitFor { list.adapter!!.itemCount == 10 }
            // messages() reads from the bottom up, so first() is the newest message and index 1 is
            // its text.
            assertEquals("第9条", chat.messages().first()[1])
            val refresh = chat.view<SwipeRefreshLayout>(R.id.refresh_layout)
            assertTrue(refresh.isEnabled)
            // Pulling loads older messages; each poll scrolls to the oldest item so it gets laid
            // out, until the teacher's seeded greeting shows.
            refresh.pull()
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); chat.messages().last().contains("你好，我是王老师，上课前有问题可以在这里留言。") }
            // Once no older page is left, the pull is switched off.
            waitFor { !refresh.isEnabled }
        } finally {
            // The regex matches only the single-digit names used above, so seeded messages are
            // kept.
            server.messages.removeAll { it.content.matches(Regex("第\\d条")) }
        }
    }

    @Test
    fun aChatWithoutConversationSaysSo() {
        // Opened without the conversation extra, the chat shows its error toast.
        open<ChatActivity>()
        assertEquals("会话异常!", toast())
    }

    @Test
    fun sentTextShowsAtOnceAndIsKeptByTheServer() {
        login()
        val chat = openChat("T002")
        // T002's history holds one message before anything is sent.
        waitFor { chat.messages().size == 1 }
        // Sending with an empty box only shows a prompt.
        chat.click(R.id.tv_send)
        assertEquals("请输入要发送的内容", toast())
        chat.type(R.id.et_content, "老师好")
        chat.click(R.id.tv_send)
        waitFor { chat.messages().first().last() == "老师好" }
        // The input is cleared once the text is sent.
        assertEquals("", chat.text(R.id.et_content))
        try {
            val again = openChat("T002")
            // A second chat screen reloads from the server, which now holds two messages with the
            // new text newest.
            waitFor { again.messages().size == 2 && again.messages().first().last() == "老师好" }
        } finally {
            server.messages.removeAll { it.content == "老师好" }
        }
    }

    @Test
    fun aPickedImageIsSentAndOpensInTheViewer() {
        login()
        val chat = openChat("T002")
        waitFor { chat.messages().size == 1 }
        // The first tap comes before READ_MEDIA_IMAGES is granted; only the tap after granting is
        // checked for the picker intent.
        chat.click(R.id.iv_album)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        chat.click(R.id.iv_album)
        val pick = chat.started()!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A real PNG from the app's resources in a temp file, so the uploaded bytes can be
        // compared.
        val image = File.createTempFile("photo", ".png").apply { writeBytes(File("src/main/res/drawable-xhdpi/icon_album.png").readBytes()) }
        // Returns the temp file as the picker's result.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val list = chat.view<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount == 2 }
        // Waits for the server's newest message to have type 2; its content is then read as the
        // image's URL.
        waitFor { server.messages.last().type == 2 }
        try {
            // The bytes served at that URL equal the picked file.
            assertArrayEquals(image.readBytes(), URL(server.messages.last().content).readBytes())
            // Child 0 is the bottom row, the image just sent.
            list.getChildAt(0).performClick()
            val viewer = chat.started()!!
            assertEquals(ImagePagerActivity::class.java.name, viewer.component!!.className)
            // The viewer gets every image in the chat, the new local file first and then the
            // history's image, opening at index 0.
            assertEquals(listOf("file://" + image.absolutePath, server.url + "static/cover.png"), viewer.getStringArrayListExtra("urls"))
            assertEquals(0, viewer.getIntExtra("position", -1))
        } finally {
            // Removes only the uploaded image message.
            server.messages.removeAt(server.messages.size - 1)
        }
    }

    @Test
    fun aFailedImageAmongSeveralFailsTheSendAndTheOthersStillGo() {
        val user = login()
        val image = File.createTempFile("photo", ".png").apply { writeBytes(File("src/main/res/drawable-xhdpi/icon_album.png").readBytes()) }
        // Server message count before sending, so only what this test adds is counted and removed.
        val sent = server.messages.size
        try {
            // The second path does not exist, so reading it fails.
            val failure = runCatching { runBlocking { ChatRepository().sendImageMessages(user.userCode, "T002", listOf(image.path, image.path + ".gone")) } }
            assertTrue(failure.exceptionOrNull() is java.io.IOException)
            // The send still reports an IOException, yet the first image reached the server.
            assertEquals(1, server.messages.size - sent)
        } finally {
            while (server.messages.size > sent) server.messages.removeAt(sent)
        }
    }

    @Test
    fun theViewerPagesThroughTheImagesWithItsCounterAndATapClosesIt() {
        val urls = arrayListOf(server.url + "static/cover.png", server.url + "static/teacher1.png", server.url + "static/teacher2.png")
        // Opens the viewer on the second of three URLs.
        val viewer = open<ImagePagerActivity>(Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity::class.java)
            .putExtra("urls", urls).putExtra("position", 1))
        waitFor { true }
        // The counter is 1-based: index 1 of 3 shows 2/3.
        assertEquals("2/3", viewer.text(R.id.tv_num))
        val pager = viewer.view<ViewPager2>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        pager.currentItem = 2
        waitFor { true }
        assertEquals("3/3", viewer.text(R.id.tv_num))
        // ViewPager2 holds its pages in an inner RecyclerView at child 0; findViewById searches
        // the laid-out pages for the photo.
        val photo = (pager.getChildAt(0) as RecyclerView).findViewById<PhotoView>(R.id.iv_image)!!
        // A down and an up at the same point 10 ms apart make a tap, which must finish the viewer.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertTrue(viewer.isFinishing)
    }
}
