package com.talnebex.app.student

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.data.repository.UserRepository
import com.talnebex.stubs.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Before
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Points the app at one backend stand-in on a free local port and signs out before each test. */
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy { BackendServer().start() }
        const val PHONE = "13800000000"
        const val PASSWORD = "12345678"
    }

    @Before
    fun pointAtServer() {
        System.setProperty("talnebex.base.url", server.url)
        server.tokenLifetimeMillis = 60_000
        UserLiveData.get().value = null
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            Thread.sleep(10)
        }
    }

    inline fun <reified A : Activity> open(intent: Intent? = null): A = Robolectric.buildActivity(A::class.java, intent).setup().get()

    fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    inline fun <reified V : View> Activity.view(id: Int): V = findViewById<V>(id)!!

    fun Activity.click(id: Int) = window.decorView.click(id)

    fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    /** The activity this one started last, if it started any since the last call. */
    fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    /** A pull on the list, as a person's swipe gives it. */
    fun SwipeRefreshLayout.pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Makes an account through the app's own repository, with the code the server sent. */
    fun register(phone: String, password: String) = runBlocking {
        UserRepository().run { sendCode(phone, 1); register(phone, password, server.smsCode(phone)!!) }
    }

    fun login(phone: String = PHONE, password: String = PASSWORD): User =
        runBlocking { UserRepository().login(phone, password) }.also { UserLiveData.get().value = it }
}
