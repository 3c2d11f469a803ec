/*
 * Robolectric tests of the start path through SplashActivity, with or without a user stored in
 * ModelPreferences under CURRENT_USER. With no user, the app leads to login. A stored user is
 * signed in again and forwarded to MainActivity. A refused sign-in shows the server's message
 * before login, and offline shows the connection text. The last test reaches the font helper and
 * InspectManager.logEvent, and checks the log line the latter leaves.
 */
package aero.tav.inspectapp

import aero.tav.inspectapp.activities.LoginActivity
import aero.tav.inspectapp.activities.MainActivity
import aero.tav.inspectapp.activities.SplashActivity
import aero.tav.inspectapp.components.InspectFonts
import aero.tav.inspectapp.core.InspectManager
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.preferences.ModelPreferences

import android.content.DialogInterface
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Job 1 (start) and the helpers that every screen uses. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = AppHost.prepare()

    private fun storeUser(password: String) {
        val user = InspectUser()
        user.username = "inspector"
        user.password = password
        // Only the username, password and an empty schedule list are stored, so any name or
        // schedules seen later must come from the new sign-in.
        user.schedules = arrayListOf()
        ModelPreferences(RuntimeEnvironment.getApplication()).putObject("CURRENT_USER", user)
    }

    @Test
    fun startWithoutStoredUserOpensLogin() {
        AppHost.launch(SplashActivity::class.java)
        assertTrue(AppHost.follow() is LoginActivity)
    }

    @Test
    fun startWithStoredUserLogsInAgainAndOpensMain() {
        storeUser("secret")
        AppHost.launch(SplashActivity::class.java)
        AppHost.waitUntil { AppHost.started() != null }
        assertEquals("Ayse Demir", AppHost.storedUser()!!.name)
        // The name and the 4 schedules were filled in by the repeated sign-in.
        assertEquals(4, AppHost.storedUser()!!.schedules!!.size)
        assertTrue(AppHost.follow() is MainActivity)
    }

    @Test
    fun refusedReloginWarnsAndLeadsToLogin() {
        // A stored password the server does not accept makes it refuse the repeated sign-in.
        storeUser("an old password")
        AppHost.launch(SplashActivity::class.java)
        AppHost.waitUntil { AppHost.dialogMessage() != null }
        assertEquals("Wrong username or password", AppHost.dialogMessage())
        assertNull(AppHost.started())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.follow() is LoginActivity)
    }

    @Test
    fun startOfflineShowsCheckConnection() {
        storeUser("secret")
        AppHost.online(false)
        val splash = AppHost.launch(SplashActivity::class.java)
        AppHost.waitUntil { true }
        // Offline, the connection message shows as text on the splash screen and no screen is
        // opened.
        assertTrue(AppHost.texts(splash).contains(splash.getString(R.string.check_connection)))
        assertNull(AppHost.started())
    }

    @Test
    fun helpersReachFontAndAnalytics() {
        assertNotNull(InspectFonts.regularTypeFace(RuntimeEnvironment.getApplication()))
        InspectManager.logEvent("Schedules")
        // The event is checked through the log line under the FirebaseAnalytics tag, whose text
        // must contain item_name=Schedules.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("item_name=Schedules") })
    }
}
