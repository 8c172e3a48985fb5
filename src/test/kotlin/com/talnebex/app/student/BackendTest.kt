/*
 * Runs the app's view models and repositories against the backend server shared through AppTest
 * and checks the results end to end. Each test signs in through login, which also puts the user
 * into UserLiveData. Work started by a view model is then awaited with waitFor, which drives the
 * main looper until the UI state reaches a final state. Some tests change the server's token
 * lifetime or the base URL property between steps. The order of those changes matters because the
 * app reads them when each request is made.
 */
package com.talnebex.app.student

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.base.common.UiState
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.data.repository.PersonalRepository
import com.talnebex.app.student.ui.vm.ClassroomViewModel
import com.talnebex.app.student.ui.vm.MainCourseViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner supplies the Android classes, main Looper and shadows that waitFor and
 * the view models rely on.
 */
@RunWith(RobolectricTestRunner::class)
class BackendTest : AppTest() {

    @Test
    fun aServedCallReachesTheViewModelsUiState() {
        login()
        val viewModel = MainCourseViewModel()
        viewModel.courseData()
        // courseData works in the background, so the state is polled rather than read right after
        // the call.
        waitFor { viewModel.courseDataUiState.value?.state == UiState.State.SUCCESS }
        // The class codes are expected in this exact order, so a reordered list fails the test.
        assertEquals(listOf("C101", "C102"), viewModel.courseDataUiState.value!!.data!!.classes!!.map { it.code })
    }

    @Test
    fun aRefusalReachesTheUiStateWithTheServersMessage() {
        login()
        val viewModel = ClassroomViewModel()
        // An unknown class code makes the server refuse, and the test expects the server's own
        // message text to reach the UI state unchanged.
        viewModel.classroomInfo("NO-SUCH-CLASS")
        waitFor { viewModel.classroomInfoUiState.value?.state == UiState.State.FAILED }
        assertEquals("课堂不存在", viewModel.classroomInfoUiState.value!!.message)
    }

    @Test
    fun aServerThatCannotBeReachedSaysSo() {
        login()
        // Binding port 0 picks a free port, and use closes the socket right away, so nothing is
        // listening when the app connects there.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("talnebex.base.url", "http://127.0.0.1:$closed/")
        val viewModel = MainCourseViewModel()
        viewModel.courseData()
        waitFor { viewModel.courseDataUiState.value?.state == UiState.State.FAILED }
        assertEquals("无法连接到服务器!", viewModel.courseDataUiState.value!!.message)
    }

    @Test
    fun aRefusedRefreshEndsWithTheExpiredMessageAfterOneTry() {
        // The token is changed on the User that login also stored in UserLiveData, so the
        // repository sends "stale".
        login().token = "stale"
        // withTimeout caps the call at ten seconds, so a refresh that keeps retrying fails the
        // test instead of hanging it.
        val failure = runBlocking { withTimeout(10_000) { runCatching { PersonalRepository().personalIndexData() }.exceptionOrNull() } }
        assertEquals("登录已过期", (failure as ServerException).message)
        // Exactly one token request carrying "stale" must appear in the log, meaning the refresh
        // was tried once and then given up.
        assertEquals(1, server.requestLog.count { it.startsWith("/stu/user/getUserToken?") && "stale" in it })
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestSucceeds() {
        // A 300 ms lifetime with a 500 ms sleep makes the token issued at login expire. Restoring
        // 60 000 ms before the request keeps the refreshed token valid.
        server.tokenLifetimeMillis = 300
        val oldToken = login().token
        Thread.sleep(500)
        server.tokenLifetimeMillis = 60_000
        val index = runBlocking { PersonalRepository().personalIndexData() }
        assertEquals(12, index.learnCount)
        // A condition that is already true returns after one 10 ms idle of the main looper, so
        // pending main-thread work runs before the token is read.
        waitFor { true }
        assertNotEquals(oldToken, UserLiveData.get().value!!.token)
    }
}
