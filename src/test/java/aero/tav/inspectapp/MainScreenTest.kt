/*
 * Robolectric tests of the schedules screen after AppHost.signIn. They read the drawer header, the
 * bottom bar titles, and the rows and adapter of the shown list's recyclerViewAll, then exercise
 * status filters, refresh, log out, language switching and opening a row. shownIds reduces the
 * list to schedule ids, so each filter is checked as an id list, for example [101, 102, 103, 104]
 * for All. Server data is changed while synchronized on AppHost.server, before the screen asks for
 * it. The language choice goes through the activity's buttons or
 * LocalePreference.persistLanguagePreference.
 */
package aero.tav.inspectapp

import aero.tav.inspectapp.activities.InspectionDetailActivity
import aero.tav.inspectapp.activities.MainActivity
import aero.tav.inspectapp.adapters.ScheduleAdapter
import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.utils.TempStatusClass
import aero.tav.inspectapp.utils.getJsonExtra

import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Jobs 3 to 7: the schedules screen, refresh, log out, language and opening an inspection. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = AppHost.prepare()

    /**
     * Reads the ids from ScheduleAdapter.schedules rather than from the laid-out views, so rows
     * that are off screen count too.
     */
    private fun shownIds(main: MainActivity) =
        (AppHost.shownList(main).findViewById<RecyclerView>(R.id.recyclerViewAll).adapter as ScheduleAdapter).schedules.map { it.id }

    @Test
    fun schedulesShowInAllWithTheUserInTheDrawer() {
        val main = AppHost.signIn()
        val header = main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        assertEquals("Ayse Demir", header.findViewById<TextView>(R.id.nameTextView).text.toString())
        assertEquals("inspector", header.findViewById<TextView>(R.id.usernameTextView).text.toString())
        assertEquals(listOf(101, 102, 103, 104), shownIds(main))
        val row = AppHost.shownList(main).findViewById<RecyclerView>(R.id.recyclerViewAll).getChildAt(0)
        // A row's texts come in this order: location, shift, date and status title.
        assertEquals(listOf("Gate A1", "Morning shift", "2026-12-16", "Open"), AppHost.texts(row))
        val status = row.findViewById<TextView>(R.id.statusTextView)
        assertEquals(Color.parseColor("#ffffff"), status.currentTextColor)
        // Open's colours appear both as the status text colour and as a PorterDuff colour filter
        // on the status background.
        assertEquals(Color.parseColor("#3d7cc9"), (status.background.colorFilter as PorterDuffColorFilter).color)
    }

    @Test
    fun bottomBarAndDrawerFilterByStatus() {
        val main = AppHost.signIn()
        // Opens the drawer without animation, so its menu can be driven straight away.
        main.drawerLayout.openDrawer(GravityCompat.START, false)
        for ((tab, ids) in listOf(R.id.fragment_open to listOf(101), R.id.fragment_inProgress to listOf(102),
                R.id.fragment_completed to listOf(103), R.id.fragment_all to listOf(101, 102, 103, 104))) {
            main.bottomNavigation.selectedItemId = tab
            assertEquals(ids, shownIds(main))
            // Going to All first means the next drawer action really changes the filter. For
            // example, Open must then give [101] again.
            main.leftNavigation.menu.performIdentifierAction(R.id.fragment_all, 0)
            main.leftNavigation.menu.performIdentifierAction(tab, 0)
            assertEquals(ids, shownIds(main))
        }
    }

    @Test
    fun bottomBarShowsEveryTitleAndATapOnOneFilters() {
        var main = AppHost.signIn()
        assertEquals(listOf("All", "Open", "In progress", "Completed"), AppHost.texts(main.bottomNavigation))
        main.bottomNavigation.findViewById<View>(R.id.fragment_completed).performClick()
        assertEquals(listOf(103), shownIds(main))
        main.findViewById<Button>(R.id.languageARButton).performClick()
        // After the language tap, main is fetched again from AppHost.current() so the bar's titles
        // are read from the activity shown now.
        main = AppHost.current() as MainActivity
        assertEquals(listOf("الكل", "مفتوح", "قيد التنفيذ", "مكتمل"), AppHost.texts(main.bottomNavigation))
    }

    @Test
    fun tabWithoutSchedulesShowsEmptyView() {
        val main = AppHost.signIn("nightowl", "moon")
        main.leftNavigation.menu.performIdentifierAction(R.id.fragment_inProgress, 0)
        // This user has no InProgress schedule, so the filter shows emptyView and hides the list.
        assertEquals(View.VISIBLE, AppHost.shownList(main).findViewById<TextView>(R.id.emptyView).visibility)
        assertEquals(View.GONE, AppHost.shownList(main).findViewById<RecyclerView>(R.id.recyclerViewAll).visibility)
    }

    @Test
    fun refreshShowsWhatChangedOnTheServer() {
        val main = AppHost.signIn()
        var moves = 0
        // NavController calls a new listener at once for the current destination, which is why
        // moves is reset at the top of each pass.
        main.navController.addOnDestinationChangedListener { _, _, _ -> moves++ }
        for (date in listOf("2026-12-17", "2026-12-18")) {
            moves = 0
            synchronized(AppHost.server) {
                AppHost.server.data().getAsJsonArray("schedules")[0].asJsonObject.addProperty("date", date)
            }
            main.findViewById<ImageButton>(R.id.refreshButton).performClick()
            // The stored user's date confirms the refresh result was kept before the list is
            // checked.
            AppHost.waitUntil { AppHost.storedUser()!!.schedules!![0].date == date }
            assertTrue(AppHost.texts(AppHost.shownList(main)).contains(date))
            // Each refresh goes to All once, the second one too.
            assertEquals(1, moves)
        }
    }

    @Test
    fun rowsShowWithoutLocalesOrStatusColours() {
        synchronized(AppHost.server) {
            // The empty locales leave the first location with its default name. The empty
            // InProgress object leaves that status without colours.
            AppHost.server.data().getAsJsonArray("locations")[0].asJsonObject.add("locales", JsonArray())
            AppHost.server.data().getAsJsonObject("statuses").add("InProgress", JsonObject())
        }
        LocalePreference.persistLanguagePreference(RuntimeEnvironment.getApplication(), "ar")
        val list = AppHost.shownList(AppHost.signIn()).findViewById<RecyclerView>(R.id.recyclerViewAll)
        // The location falls back to its default name, while the shift, date and status still show
        // in Arabic.
        assertEquals(listOf("Gate A1", "الوردية الصباحية", "2026-12-16", "مفتوح"), AppHost.texts(list.getChildAt(0)))
        // A status with no colour fields still shows its translated title.
        assertEquals("قيد التنفيذ", list.getChildAt(1).findViewById<TextView>(R.id.statusTextView).text.toString())
        list.getChildAt(0).performClick()
        // A row without locales still passes its location name to the detail screen.
        assertEquals("Gate A1", AppHost.started()!!.getStringExtra("inspect_location"))
    }

    @Test
    fun logoutForgetsTheUserAndOpensLogin() {
        val main = AppHost.signIn()
        main.drawerLayout.openDrawer(GravityCompat.START, false)
        main.findViewById<Button>(R.id.logoutButton).performClick()
        assertNull(AppHost.storedUser())
        // Logging out clears the stored user and leads to the login screen.
        assertTrue(AppHost.follow() is aero.tav.inspectapp.activities.LoginActivity)
    }

    @Test
    fun languageButtonsSwitchStringsAndNamesAndAreKept() {
        AppHost.signIn().findViewById<Button>(R.id.languageARButton).performClick()
        var main = AppHost.current() as MainActivity
        // Location, shift and status names all switch to Arabic.
        assertTrue(AppHost.texts(AppHost.shownList(main)).containsAll(listOf("البوابة A1", "الوردية الصباحية", "مفتوح")))
        main.findViewById<Button>(R.id.languageENButton).performClick()
        main = AppHost.current() as MainActivity
        assertTrue(AppHost.texts(AppHost.shownList(main)).containsAll(listOf("Gate A1", "Morning shift", "Open")))
        main.findViewById<Button>(R.id.languageARButton).performClick()
        // With LocalePreference.preferences set to null, the Arabic names after the new launch
        // cannot come from that field.
        LocalePreference.preferences = null
        main = AppHost.launch(MainActivity::class.java)
        assertTrue(AppHost.texts(AppHost.shownList(main)).containsAll(listOf("البوابة A1", "مفتوح")))
    }

    @Test
    fun tappingARowOpensItsInspection() {
        val main = AppHost.signIn()
        AppHost.shownList(main).findViewById<RecyclerView>(R.id.recyclerViewAll).getChildAt(1).performClick()
        val intent = AppHost.started()!!
        // The row's schedule reaches the detail as extras: its id, its location name, and its
        // status as JSON holding the code and two colours.
        assertEquals(102, intent.getIntExtra("inspect_id", 0))
        assertEquals("Baggage Hall", intent.getStringExtra("inspect_location"))
        assertEquals(TempStatusClass("InProgress", "#f5a623", "#000000"), intent.getJsonExtra(TempStatusClass::class.java))
        val detail = AppHost.follow() as InspectionDetailActivity
        // Texts 1 to 4 of the detail screen repeat the row's location, shift, date and status
        // title.
        assertEquals(listOf("Baggage Hall", "Morning shift", "2026-12-16", "In progress"), AppHost.texts(detail).subList(1, 5))
    }
}
