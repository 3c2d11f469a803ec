/*
 * Robolectric tests that drive the inspection detail screen from sign-in to save, reaching it by
 * tapping a row on the schedules screen. A check-in needs three steps: a GPS fix set on the
 * activity's location manager, the location permission prompt answered by replaying the request
 * intent Robolectric recorded, and then the task rows loading. The helpers chain together: open
 * feeds checkedIn, loaded reads the task list, noteSheet and pickFromGallery build on a loaded
 * row, and save or refusedSave end the flow. Each result is checked on screen and in
 * AppHost.server's JSON, which is always read or changed while synchronized on that server object.
 */
package aero.tav.inspectapp

import aero.tav.inspectapp.activities.InspectionDetailActivity
import aero.tav.inspectapp.adapters.InspectAdapter
import aero.tav.inspectapp.models.InspectDetail
import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.preferences.ModelPreferences

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synnapps.carouselview.CarouselView

import java.io.File
import java.io.FileOutputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 8 to 11: check in, the detail, answers with notes and photos, and saving them. */
@RunWith(RobolectricTestRunner::class)
class InspectionTest {
    /**
     * The Robolectric application. Permissions are granted on its shadow, and picked image files
     * are written to its cache directory.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each case starts from the state that AppHost.prepare sets up.
     */
    @Before
    fun setUp() = AppHost.prepare()

    /** Signs in and taps the schedule row; the location permission is not granted yet. */
    private fun open(row: Int): InspectionDetailActivity {
        val main = AppHost.signIn()
        // The index counts the rows the RecyclerView has laid out. Row 0 opens schedule 101 and
        // row 1 opens schedule 102, as the serverTask indices and the INSPECT_102 cache key in the
        // tests below show.
        AppHost.shownList(main).findViewById<RecyclerView>(R.id.recyclerViewAll).getChildAt(row).performClick()
        // The cast fails the test if the tap started any screen other than the detail.
        return AppHost.follow() as InspectionDetailActivity
    }

    /**
     * Stands the device at a point and lets the app read it; Gate A1 (schedule 101) is at
     * 41.2611, 28.7419. Each activity's context has a location manager of its own here.
     */
    private fun standAt(detail: Activity, latitude: Double, longitude: Double) {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = latitude
        location.longitude = longitude
        // The fix goes to the manager returned by the detail activity itself, so it reaches
        // whatever that screen registered for location updates.
        shadowOf(detail.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
    }

    /** Answers the permission request that the activity made last, as the person would. */
    private fun answerPermission(activity: Activity, granted: Boolean) {
        // Takes the intent the activity started for a result, which for a permission request
        // carries the asked names. The !! fails the test if that intent has no names extra.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The grant is made on the application's shadow before the result is delivered, so any
        // permission check the callback makes already sees it granted.
        if (granted) shadowOf(app).grantPermissions(*names)
        // Every requested name gets the same answer. For example, one name granted gives a results
        // array of [PERMISSION_GRANTED].
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Sends back RESULT_OK with the names and results extras, the shape the system returns for
        // a permission request, so the activity's permission handling runs.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
    }

    /** Opens the schedule's inspection, checked in at Gate A1. */
    private fun checkedIn(row: Int): InspectionDetailActivity {
        val detail = open(row)
        standAt(detail, 41.2611, 28.7419)
        answerPermission(detail, true)
        return detail
    }

    /**
     * Returns the task list once the condition given to AppHost.waitUntil sees at least one
     * laid-out row. Callers then read rows from it by index.
     */
    private fun loaded(detail: Activity): RecyclerView {
        val tasks = detail.findViewById<RecyclerView>(R.id.inspectTaskViewAll)
        AppHost.waitUntil { tasks.childCount > 0 }
        return tasks
    }

    /**
     * Looks up task taskIndex of schedule scheduleIndex in the server's JSON while holding the
     * server's lock, the same lock every change to that data takes in these tests. An index out of
     * range throws from JsonArray.get.
     */
    private fun serverTask(scheduleIndex: Int, taskIndex: Int): JsonObject = synchronized(AppHost.server) {
        AppHost.server.data().getAsJsonArray("schedules")[scheduleIndex].asJsonObject
            .getAsJsonArray("tasks")[taskIndex].asJsonObject
    }

    private fun save(detail: Activity) {
        // Clearing earlier toasts stops a toast from a previous action from meeting the condition
        // below. A save ends in either a toast or a dialog message, and the condition accepts
        // both.
        ShadowToast.reset()
        detail.findViewById<Button>(R.id.saveButton).performClick()
        AppHost.waitUntil { ShadowToast.getLatestToast() != null || AppHost.dialogMessage() != null }
    }

    /** Opens the note sheet of the row, whose answer is first ticked OK or not OK. */
    private fun noteSheet(row: View, box: Int): BottomSheetDialog {
        row.findViewById<CheckBox>(box).performClick()
        row.findViewById<ImageView>(R.id.noteImageView).performClick()
        // The newest dialog is taken to be the note sheet. The cast throws if the note icon opened
        // anything else.
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** Picks an image file in the gallery, allowing the app to read it. */
    private fun pickFromGallery(detail: Activity, sheet: BottomSheetDialog) {
        sheet.findViewById<ImageButton>(R.id.openGalleryButton)!!.performClick()
        answerPermission(detail, true)
        // A real JPEG is written because the picker result carries only the file's URI. An 8 by 8
        // bitmap at quality 90 keeps the file small.
        val file = File(app.cacheDir, "picked.jpg")
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Answers the gallery intent, started after the grant, with RESULT_OK and the file's URI
        // as its data.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun checkInAtTheLocationLoadsTheInspection() {
        val detail = checkedIn(1)
        // The check-location panel going GONE marks a successful check-in. After that, schedule
        // 102's list holds 2 tasks.
        AppHost.waitUntil { detail.findViewById<LinearLayout>(R.id.checkLocationLinearLayout).visibility == View.GONE }
        assertEquals(2, loaded(detail).adapter!!.itemCount)
    }

    @Test
    fun checkInElsewhereKeepsTheRowUntilARetryThere() {
        val detail = open(0)
        // This point is 1.2611 degrees south and 0.2581 degrees east of Gate A1, so the check-in
        // must fail there.
        standAt(detail, 40.0, 29.0)
        answerPermission(detail, true)
        // The progress bar turning INVISIBLE marks the end of the failed check. The panel must
        // still be visible after it.
        AppHost.waitUntil { detail.findViewById<ProgressBar>(R.id.inspectProgressBar).visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, detail.findViewById<LinearLayout>(R.id.checkLocationLinearLayout).visibility)
        standAt(detail, 41.2611, 28.7419)
        detail.findViewById<ImageButton>(R.id.checkLocationButton).performClick()
        AppHost.waitUntil { detail.findViewById<LinearLayout>(R.id.checkLocationLinearLayout).visibility == View.GONE }
        // The retry adds no second set of observers, so a save shows one toast.
        loaded(detail).getChildAt(0).findViewById<CheckBox>(R.id.inspectOKCheckBox).performClick()
        save(detail)
        // The count covers only the toasts shown since save reset ShadowToast.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun withoutLocationPermissionItAsksOnceAndTheButtonAsksAgain() {
        val detail = open(0)
        // Opening without a grant asks only for ACCESS_FINE_LOCATION.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(detail).lastRequestedPermission.requestedPermissions.toList())
        val asked = shadowOf(detail).lastRequestedPermission
        answerPermission(detail, false)
        // A denial must not start another request: the recorded request is still the very same
        // object. Only the button's tap replaces it.
        assertSame(asked, shadowOf(detail).lastRequestedPermission)
        detail.findViewById<ImageButton>(R.id.checkLocationButton).performClick()
        assertNotSame(asked, shadowOf(detail).lastRequestedPermission)
    }

    @Test
    fun detailShowsTasksWithSavedAnswersAndIsCached() {
        LocalePreference.persistLanguagePreference(app, "ar")
        // With an empty locales array, the second task of schedule 102 falls back to its default
        // question text, while the first task keeps its Arabic text.
        serverTask(1, 1).add("locales", JsonArray())
        val tasks = loaded(checkedIn(1))
        val row = tasks.getChildAt(0)
        assertEquals("السيور تعمل", row.findViewById<TextView>(R.id.inspectQuestionTextView).text.toString())
        assertEquals("Fire exits are free", tasks.getChildAt(1).findViewById<TextView>(R.id.inspectQuestionTextView).text.toString())
        // The ticks come from the answers stored on the server: the first task's OK box is ticked
        // and the second's is not.
        assertTrue(row.findViewById<CheckBox>(R.id.inspectOKCheckBox).isChecked)
        assertFalse(tasks.getChildAt(1).findViewById<CheckBox>(R.id.inspectOKCheckBox).isChecked)
        // The loaded detail is cached in ModelPreferences under INSPECT_ followed by the schedule
        // id.
        assertEquals(102, ModelPreferences(app).getObject("INSPECT_102", InspectDetail::class.java)!!.id)
    }

    @Test
    fun unknownScheduleShowsTheServersMessageAndTheShimmer() {
        val detail = open(0)
        // The screen already opened for id 101. Renumbering the server's schedule before check-in
        // means the detail request for 101 finds nothing.
        synchronized(AppHost.server) { AppHost.server.data().getAsJsonArray("schedules")[0].asJsonObject.addProperty("id", 999) }
        standAt(detail, 41.2611, 28.7419)
        answerPermission(detail, true)
        AppHost.waitUntil { AppHost.dialogMessage() != null }
        assertEquals("No such schedule", AppHost.dialogMessage())
        // Because no detail arrived, the shimmer placeholder stays visible and nothing is cached
        // for 101.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.shimmer_view_container).visibility)
        assertNull(ModelPreferences(app).getObject("INSPECT_101", InspectDetail::class.java))
    }

    @Test
    fun okAndNotOkExcludeEachOther() {
        val row = loaded(checkedIn(0)).getChildAt(0)
        row.findViewById<CheckBox>(R.id.inspectOKCheckBox).performClick()
        row.findViewById<CheckBox>(R.id.inspectNotOKCheckBox).performClick()
        assertFalse(row.findViewById<CheckBox>(R.id.inspectOKCheckBox).isChecked)
        assertTrue(row.findViewById<CheckBox>(R.id.inspectNotOKCheckBox).isChecked)
        // InspectAdapter.checkedTask holds a single entry, false, for not OK. A true value or a
        // second entry would mean the OK tick was kept.
        assertEquals(listOf(false), InspectAdapter.checkedTask.values.toList())
    }

    @Test
    fun noteSheetKeepsNoteAndImagesFromGalleryAndCamera() {
        val detail = checkedIn(0)
        val sheet = noteSheet(loaded(detail).getChildAt(0), R.id.inspectOKCheckBox)
        sheet.findViewById<EditText>(R.id.noteEditText)!!.setText("Wet floor")
        pickFromGallery(detail, sheet)
        sheet.findViewById<ImageButton>(R.id.openCameraButton)!!.performClick()
        answerPermission(detail, true)
        // The picture comes back as a Bitmap under the "data" extra, the key a camera capture
        // result uses for its thumbnail.
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        val carousel = sheet.findViewById<CarouselView>(R.id.carouselView)!!
        assertEquals(2, carousel.pageCount)
        ((carousel.getChildAt(0) as LinearLayout).getChildAt(0).findViewById<ImageView>(R.id.closeImageView)).performClick()
        assertEquals(1, carousel.pageCount)
        sheet.findViewById<Button>(R.id.addNoteButton)!!.performClick()
        // The condition is always true, so this call serves only for whatever AppHost.waitUntil
        // does before it checks.
        AppHost.waitUntil { true }
        // The note and the remaining image are in the adapter's model before any save.
        val task = (loaded(detail).adapter as InspectAdapter).inspect.tasks!![0]
        assertEquals("Wet floor", task.answer!!.note)
        assertEquals(1, task.answer!!.mediaFiles!!.size)
        assertTrue(task.answer!!.mediaFiles!![0].startsWith("content://"))
        save(detail)
        // The save sends the note and the one media entry to the server's answer for task 0 of
        // schedule 101.
        assertEquals("Wet floor", serverTask(0, 0).getAsJsonObject("answer").get("note").asString)
        assertEquals(1, serverTask(0, 0).getAsJsonObject("answer").getAsJsonArray("media_files").size())
    }

    @Test
    fun deniedCameraAndStorageShowTheirToasts() {
        val detail = checkedIn(0)
        // Unlike noteSheet, no answer box is ticked here, and the note icon still opens the sheet.
        loaded(detail).getChildAt(0).findViewById<ImageView>(R.id.noteImageView).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<ImageButton>(R.id.openCameraButton)!!.performClick()
        // The camera button asks for CAMERA alone, and its denial shows the camera toast.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(detail).lastRequestedPermission.requestedPermissions.toList())
        answerPermission(detail, false)
        assertEquals(detail.getString(R.string.permission_denied_access_camera), ShadowToast.getTextOfLatestToast())
        sheet.findViewById<ImageButton>(R.id.openGalleryButton)!!.performClick()
        // The gallery button asks for WRITE_EXTERNAL_STORAGE, and its denial shows the
        // permission_denied_read_external_storage text.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(detail).lastRequestedPermission.requestedPermissions.toList())
        answerPermission(detail, false)
        assertEquals(detail.getString(R.string.permission_denied_read_external_storage), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveSendsAnswersThenClosesTheCompletedSchedule() {
        val detail = checkedIn(0)
        val sheet = noteSheet(loaded(detail).getChildAt(0), R.id.inspectNotOKCheckBox)
        pickFromGallery(detail, sheet)
        sheet.findViewById<Button>(R.id.addNoteButton)!!.performClick()
        // With one of the two tasks answered, this save stores the not-OK answer and moves the
        // schedule to InProgress, both on screen and in the stored user.
        save(detail)
        assertEquals(detail.getString(R.string.inspect_answer_updated_successfully), ShadowToast.getTextOfLatestToast())
        val stored = serverTask(0, 0).getAsJsonObject("answer")
        assertFalse(stored.get("status").asBoolean)
        val url = stored.getAsJsonArray("media_files")[0].asString
        // The media URL is built from the API address with its trailing api/ removed and media/
        // added. An apiUrl ending in /api/ therefore gives URLs under /media/ at the same root.
        assertTrue(url.startsWith(AppHost.server.apiUrl().removeSuffix("api/") + "media/"))
        assertTrue(AppHost.texts(detail).contains("In progress"))
        assertEquals("InProgress", AppHost.storedUser()!!.schedules!![0].status!!.code)

        // Answering the second task leaves no task unanswered, so this save closes the schedule.
        loaded(detail).getChildAt(1).findViewById<CheckBox>(R.id.inspectOKCheckBox).performClick()
        save(detail)
        assertEquals(detail.getString(R.string.schedule_closed_successfully), ShadowToast.getTextOfLatestToast())
        // The second save leaves the first answer's media URL unchanged.
        assertEquals(url, serverTask(0, 0).getAsJsonObject("answer").getAsJsonArray("media_files")[0].asString)
        assertEquals("Completed", AppHost.storedUser()!!.schedules!![0].status!!.code)
        // After closing the schedule, the detail screen finishes.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun saveWithNothingAnsweredAsksForAnswers() {
        val detail = checkedIn(0)
        loaded(detail)
        save(detail)
        // An empty save is stopped with a toast, and nothing reaches the server.
        assertEquals(detail.getString(R.string.please_choose_some_answers), ShadowToast.getTextOfLatestToast())
        assertFalse(serverTask(0, 0).has("answer"))
    }

    /** Ticks OK on schedule 101's first task, changes the server's data, then saves; the refusal stores nothing. */
    private fun refusedSave(serverChange: (JsonObject) -> Unit): String? {
        val detail = checkedIn(0)
        val row = loaded(detail).getChildAt(0)
        // The server's data changes after the detail has loaded and before the tick, so the
        // refusal can only come at save time.
        synchronized(AppHost.server) { serverChange(AppHost.server.data()) }
        row.findViewById<CheckBox>(R.id.inspectOKCheckBox).performClick()
        save(detail)
        assertFalse(serverTask(0, 0).has("answer"))
        // Returns the dialog message for the caller to compare. It is null if the save ended in a
        // toast instead.
        return AppHost.dialogMessage()
    }

    @Test
    fun saveThatTheServerRefusesShowsItsMessage() {
        // Marking the schedule Cancelled on the server makes it refuse the save with its own
        // message, which the dialog shows unchanged.
        assertEquals("This schedule is Cancelled and can't be changed",
            refusedSave { it.getAsJsonArray("schedules")[0].asJsonObject.addProperty("status", "Cancelled") })
    }

    @Test
    fun saveRefusedForAChangedPasswordShowsTheServersMessage() {
        // Once the server's password no longer matches the one the app holds, the save is refused
        // with the server's sign-in message.
        assertEquals("Sign in first", refusedSave { it.getAsJsonArray("users")[0].asJsonObject.addProperty("password", "changed") })
    }
}
