/*
 * Robolectric tests of Utils, UserPreference and the two adapters. Before each test, setUp resets
 * the host through AppHost.prepare, which loads sample data, sets English and goes online, and
 * then passes the application to Utils.main.
 */
package aero.tav.inspectapp

import aero.tav.inspectapp.adapters.InspectAdapter
import aero.tav.inspectapp.adapters.ScheduleAdapter
import aero.tav.inspectapp.core.Utils
import aero.tav.inspectapp.models.InspectDetail
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.models.Schedule
import aero.tav.inspectapp.models.Task
import aero.tav.inspectapp.preferences.UserPreference

import android.graphics.Bitmap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 12: the helpers as their callers use them. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppHost.prepare()
        Utils.main(app)
    }

    @Test
    fun utilsRules() {
        assertTrue(Utils.isNet())
        // online(false) gives the active network capabilities with no transport, and Utils.isNet
        // must then report offline.
        AppHost.online(false)
        assertFalse(Utils.isNet())
        assertEquals("In progress", Utils.stringFromResourcesByName("inprogress"))
        // An unknown resource name must give null rather than throw.
        assertNull(Utils.stringFromResourcesByName("no_such_string"))
        val resized = Utils.resizePhoto(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888))
        // An 800×600 bitmap must come back at 400×300, which is half on each side with the aspect
        // ratio kept.
        assertEquals(listOf(400, 300), listOf(resized.width, resized.height))
        assertTrue(Utils.isValidEmail("inspector@airport.example"))
        assertFalse(Utils.isValidEmail("inspector"))
        // One entry out per entry in: the remote URL must come back unchanged, and the file: URI
        // of a missing file must give an empty string.
        assertEquals(listOf("https://a.example/1.jpg", ""), Utils.encodeFiles(arrayListOf("https://a.example/1.jpg", "file:///missing.jpg")))
    }

    @Test
    fun userPreferenceKeepsAndForgetsTheUser() {
        UserPreference.init(app)
        val user = InspectUser()
        user.username = "inspector"
        UserPreference.setCurrentUser(user)
        assertEquals("inspector", UserPreference.getCurrentUser()!!.username)
        UserPreference.clearUser()
        // After clearUser, getCurrentUser must return null, not an empty user.
        assertNull(UserPreference.getCurrentUser())
    }

    @Test
    fun adaptersShowTheListsTheyAreGiven() {
        val adapter = ScheduleAdapter(app, emptyList()) {}
        val schedules = arrayListOf(Schedule(), Schedule())
        adapter.updateSchedules(schedules)
        // The caller's list is cleared after the update, so the count of 2 below holds only if the
        // adapter does not keep that same list.
        schedules.clear()
        assertEquals(2, adapter.itemCount)
        val inspects = InspectAdapter(app, InspectDetail().apply { tasks = arrayListOf() }) { _, _ -> }
        // The adapter starts with an empty task list, and after updateInspects, itemCount must
        // follow the new detail's single task.
        inspects.updateInspects(InspectDetail().apply { tasks = arrayListOf(Task()) })
        assertEquals(1, inspects.itemCount)
    }
}
