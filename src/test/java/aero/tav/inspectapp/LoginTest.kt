/*
 * Robolectric tests of the sign-in screen, reached by launching SplashActivity with no stored user
 * and following it to LoginActivity. Each test enters credentials through AppHost.logIn, then
 * checks the stored user, the activity started next, or the text, toast or dialog message that
 * results. The last test skips the screen: it calls the schedule endpoint through
 * BaseRepository.makeCall without signing in and checks the ApiError handed to onResponseFailure.
 */
package aero.tav.inspectapp

import aero.tav.inspectapp.activities.LoginActivity
import aero.tav.inspectapp.activities.MainActivity
import aero.tav.inspectapp.activities.SplashActivity
import aero.tav.inspectapp.tasks.api.InspectApi
import aero.tav.inspectapp.tasks.api.InspectServices
import aero.tav.inspectapp.tasks.handlers.ApiError
import aero.tav.inspectapp.tasks.repo.BaseRepository

import android.content.Intent

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 2 (log in), and what a refused call gives BaseRepository.makeCall. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Set in setUp for each test, before any helper uses it.
     */
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        AppHost.prepare()
        AppHost.launch(SplashActivity::class.java)
        // The cast fails the test if the splash screen did not forward to login.
        login = AppHost.follow() as LoginActivity
    }

    @After
    fun serverUp() {
        AppHost.server
    }

    private fun logIn(username: String, password: String): List<String> {
        AppHost.logIn(login, username, password)
        // Returns every text on the login screen, so that messages shown in views can be searched.
        AppHost.waitUntil { true }
        return AppHost.texts(login)
    }

    @Test
    fun rightCredentialsStoreTheUserAndOpenMain() {
        logIn("inspector", "secret")
        AppHost.waitUntil { AppHost.started() != null }
        val user = AppHost.storedUser()!!
        assertEquals("secret", user.password)
        // The stored user holds the server's schedules in order, and the second of them is
        // InProgress.
        assertEquals(listOf(101, 102, 103, 104), user.schedules!!.map { it.id })
        assertEquals("InProgress", user.schedules!![1].status!!.code)
        // A new task without the login screen under the schedules screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, AppHost.started()!!.flags)
        assertTrue(AppHost.follow() is MainActivity)
    }

    @Test
    fun emptyFieldsAskForThem() {
        assertTrue(logIn("", "secret").contains("Please check the username"))
        assertTrue(logIn("inspector", "").contains("Please enter the password"))
        // Neither empty field starts any activity.
        assertNull(AppHost.started())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        logIn("inspector", "guess")
        AppHost.waitUntil { AppHost.dialogMessage() != null }
        assertEquals("Wrong username or password", AppHost.dialogMessage())
        assertNull(AppHost.storedUser())
        assertNull(AppHost.started())
    }

    @Test
    fun offlineShowsCheckConnection() {
        AppHost.online(false)
        // Offline, the connection message appears as on-screen text rather than as a toast.
        assertTrue(logIn("inspector", "secret").contains(login.getString(R.string.check_connection)))
    }

    @Test
    fun serverDownShowsSomethingWentWrong() {
        AppHost.serverDown()
        logIn("inspector", "secret")
        AppHost.waitUntil { ShadowToast.getLatestToast() != null }
        // An unreachable server gives the generic something_went_wrong toast, and no screen is
        // opened.
        assertEquals(login.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        assertNull(AppHost.started())
    }

    @Test
    fun refusedCallGivesTheParsedApiError() {
        var error: ApiError? = null
        // makeCall is called from inside an anonymous BaseRepository, and the builder sets only
        // onResponseFailure.
        object : BaseRepository() {
            fun run() = InspectApi.client.create(InspectServices::class.java).getSchedule(101).makeCall {
                onResponseFailure = { error = it }
            }
        }.run()
        AppHost.waitUntil { error != null }
        // The comparison is by equality: the server's message and status 401, because nobody
        // signed in.
        assertEquals(ApiError("Sign in first", 401), error)
    }
}
