/*
 * Shows one inspection's header from its launch extras. After a GPS location check passes, it
 * loads the inspection's tasks and lets the inspector answer them with status, note and photos,
 * then posts the answers. Replies from InspectViewModel LiveData are cached in ModelPreferences
 * under "INSPECT_" plus the id, and fillUpFields and updateHeaderField redraw the screen from that
 * cache. The view model is fetched through ViewModelProvider after each injection, so every call
 * reaches the same instance and the observers that observeLiveData registers once. The
 * sampleImages list is shared by the note sheet, its carousel and the gallery and camera results,
 * so it holds only the images of the task last opened in openNote.
 */
package aero.tav.inspectapp.activities

import aero.tav.inspectapp.R
import aero.tav.inspectapp.adapters.InspectAdapter
import aero.tav.inspectapp.core.InspectApplication
import aero.tav.inspectapp.core.InspectManager
import aero.tav.inspectapp.core.Utils
import aero.tav.inspectapp.factories.InspectFactory
import aero.tav.inspectapp.models.InspectDetail
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.models.Task
import aero.tav.inspectapp.preferences.ModelPreferences
import aero.tav.inspectapp.tasks.controllers.InspectQueryResponse
import aero.tav.inspectapp.tasks.controllers.LocationResponse
import aero.tav.inspectapp.tasks.model.InspectorAnswer
import aero.tav.inspectapp.tasks.model.InspectorAnswerRequest
import aero.tav.inspectapp.utils.TempStatusClass
import aero.tav.inspectapp.utils.getJsonExtra
import aero.tav.inspectapp.viewmodels.InspectViewModel
import aero.tav.inspectapp.viewmodels.LoadingStatus

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ViewListener

import java.io.ByteArrayOutputStream

import javax.inject.Inject

class InspectionDetailActivity : BaseActivity() {

    /**
     * Read from the "inspect_id" extra, and 0 when that extra is absent; used as the cache key
     * suffix and sent with every posted answer.
     */
    private var inspectId: Int = 0
    /**
     * Status code from the launch extra; it only drives the header text before any server data
     * arrives.
     */
    private var inspectStatus: String = ""
    private var inspectDate: String = ""
    private var inspectLocation: String = ""
    private var list: List<Task>? = null
    /**
     * Assigned only in fillUpFields, so the save button's handler needs a cached or loaded
     * inspection to exist before it is clicked.
     */
    private lateinit var viewAdapter: InspectAdapter
    private lateinit var viewManager: GridLayoutManager

    private lateinit var toolbar: Toolbar
    private lateinit var inspectProgressBar: ContentLoadingProgressBar
    private lateinit var mShimmerViewContainer: ShimmerFrameLayout
    /**
     * Reassigned each time openNote builds a sheet; viewListener and onActivityResult change the
     * page count of whichever carousel was built last.
     */
    private lateinit var carouselView: CarouselView
    /**
     * Replaced in openNote by the edited task's media list; the carousel pages, the close buttons
     * and the gallery and camera results all read or grow this list.
     */
    private var sampleImages: ArrayList<String>? = ArrayList()
    private var locationManager: LocationManager? = null
    private lateinit var viewModel: InspectViewModel

    /**
     * Filled by the component's inject call, which getInspectionDetail, checkLocation and
     * createAnswers each run before building the view model.
     */
    @Inject
    lateinit var factory: InspectFactory

    /**
     * These codes keep permission results and activity results apart; 200 and 300 also serve as
     * startActivityForResult codes, and both camera and storage permission requests from
     * openCameraForImage use 300.
     */
    companion object {
        private const val PERMISSION_REQUEST_ACCESS_FINE_LOCATION = 100
        const val PERMISSION_REQUEST_UPLOAD_IMAGE = 200
        const val PERMISSION_REQUEST_CAPTURE_PHOTO = 300
        const val PERMISSION_REQUEST_ACCESS_STORAGE = 400
    }

    /**
     * Fills the header from intent extras, wires the toolbar, save and location buttons, and
     * finishes with the first location request, whose success starts the task load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspect_detail)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        InspectManager.trackScreen(this, "Inspection Detail Screen")
        Utils.main(applicationContext)
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container)
        inspectProgressBar = findViewById(R.id.inspectProgressBar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        inspectId = intent.getIntExtra("inspect_id", 0)
        // Both extras are required: a missing date or location throws NullPointerException here.
        inspectDate = intent.getStringExtra("inspect_date")!!
        inspectLocation = intent.getStringExtra("inspect_location")!!


        val statusExtra = intent.getJsonExtra<TempStatusClass>(TempStatusClass::class.java)
        // A missing or unreadable status extra throws NullPointerException, so the color reads
        // below only run with a non-null statusExtra.
        inspectStatus = statusExtra?.code ?: throw NullPointerException()
        val pref = ModelPreferences(applicationContext)
        val user = pref.getObject("CURRENT_USER", InspectUser::class.java)
        // A missing user or shift becomes the text "null" before the resource lookup.
        findViewById<TextView>(R.id.shiftTextView).text =
            Utils.stringFromResourcesByName(user?.shift?.toLowerCase().toString())
        findViewById<TextView>(R.id.locationTextView).text = inspectLocation
        // The location text takes the status background color, so it matches the status badge.
        findViewById<TextView>(R.id.locationTextView).setTextColor(
            Color.parseColor(
                statusExtra?.backgroundColor
            )
        )
        findViewById<TextView>(R.id.dateTextView).text = inspectDate
        findViewById<TextView>(R.id.statusTextView).text =
            Utils.stringFromResourcesByName(inspectStatus.toLowerCase())
        findViewById<TextView>(R.id.statusTextView).setTextColor(
            Color.parseColor(
                statusExtra?.textColor
            )
        )
        // The badge drawable is tinted with the status background color through
        // changeDrawableColor.
        findViewById<TextView>(R.id.statusTextView).background = changeDrawableColor(
            applicationContext,
            R.drawable.round_corners_status,
            Color.parseColor(
                statusExtra?.backgroundColor
            )
        )


        findViewById<Button>(R.id.saveButton).setOnClickListener {

            // Checked tasks come from the adapter, whose state openNote and the list rows change.
            val tasklist = viewAdapter.getCheckedTask()

            // A null list counts as empty, so nothing is posted and a toast asks for answers
            // instead.
            if ((tasklist?.size ?: 0) > 0) {

                val newlist = ArrayList<InspectorAnswer>()

                tasklist?.forEach {
                    // One InspectorAnswer per checked task, each tagged with this screen's
                    // inspectId; a task whose answer has no media list throws
                    // NullPointerException, and saving in openNote leaves that list non-null
                    // whenever the answer exists.
                    newlist.add(
                        InspectorAnswer(
                            inspectId,
                            it?.taskId,
                            it?.answer?.status,
                            it?.answer?.note,
                            Utils.encodeFiles(it?.answer?.mediaFiles ?: throw NullPointerException())
                        )
                    )
                }

                val answerRequest = InspectorAnswerRequest(newlist)

                // The reply arrives through inspectPostData, which is observed once
                // observeLiveData has run from checkLocation.
                createAnswers(answerRequest)
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_choose_some_answers),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Logs the checked count, or "null" when the adapter returned null.
            Log.e("TAG", "" + tasklist?.size)
        }
        // First location check on open; checkLocationButton repeats it, for example after a failed
        // check or a denied permission.
        requestLocation()

        findViewById<ImageButton>(R.id.checkLocationButton).setOnClickListener {
            requestLocation()
        }

    }

    /**
     * Without fine-location permission it asks for it, and onRequestPermissionsResult calls back
     * here on grant. With permission it uses only the GPS provider's last known fix and asks for
     * no new one; when no fix is cached nothing happens. A SecurityException is caught and logged.
     */
    fun requestLocation() {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSION_REQUEST_ACCESS_FINE_LOCATION
                )
            } else {
                locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    ?.let { location ->
                        checkLocation(location.latitude.toString(), location.longitude.toString())
                    }
            }
        } catch (e: SecurityException) {
            Log.d("myTag", "Security Exception, no location available")
        }
    }

    /**
     * Redraws the status badge and task list from the cached InspectDetail. With no cached entry,
     * as on first open before getInspectionDetail's reply, the shimmer placeholder shows instead;
     * the inspectLiveData observer calls this again after caching.
     */
    fun fillUpFields(inspectId: Int?) {

        val pref = ModelPreferences(applicationContext)
        val preferencesInspect = pref.getObject(
            "INSPECT_" + inspectId,
            InspectDetail::class.java
        )

        if (preferencesInspect != null) {

            mShimmerViewContainer.stopShimmerAnimation()
            mShimmerViewContainer.visibility = View.GONE

            findViewById<TextView>(R.id.statusTextView).text =
                Utils.stringFromResourcesByName(preferencesInspect.status?.code?.toLowerCase().toString())
            findViewById<TextView>(R.id.statusTextView).setTextColor(
                Color.parseColor(
                    preferencesInspect.status?.textColor
                )
            )

            findViewById<TextView>(R.id.statusTextView).background = changeDrawableColor(
                applicationContext,
                R.drawable.round_corners_status,
                Color.parseColor(preferencesInspect.status?.backgroundColor)

            )
            findViewById<TextView>(R.id.locationTextView).setTextColor(
                Color.parseColor(
                    preferencesInspect.status?.backgroundColor
                )
            )

            // Each call builds a new adapter from the cached copy, with openNote as the note
            // callback; setCheckedTask then marks tasks from that same detail.
            viewAdapter = InspectAdapter(applicationContext, preferencesInspect, ::openNote)
            viewAdapter.setCheckedTask(preferencesInspect)

            // A span count of 1 gives a single-column list.
            viewManager = GridLayoutManager(applicationContext, 1)

            findViewById<RecyclerView>(R.id.inspectTaskViewAll).apply {
                layoutManager = viewManager
                adapter = viewAdapter
            }

        } else {
            mShimmerViewContainer.startShimmerAnimation()
            mShimmerViewContainer.visibility = View.VISIBLE

        }
    }

    /**
     * Opens a bottom sheet for one task's note and images. Edits reach the task only when the
     * add-note button is pressed, and the adapter then refreshes. The gallery and camera buttons
     * start flows whose results onActivityResult appends to sampleImages, adding one carousel page
     * per image.
     */
    fun openNote(taskItem: Task, inspectAdapter: InspectAdapter) {

        val view = layoutInflater.inflate(R.layout.bottom_sheet_note, null)
        val dialog = BottomSheetDialog(this)

        // Notes of two characters or fewer are not prefilled: "ok" leaves the field blank, "done"
        // fills it.
        if ((taskItem.answer?.note?.length ?: 0) > 2)
            view.findViewById<EditText>(R.id.noteEditText).setText(taskItem.answer?.note)

        carouselView = view.findViewById(R.id.carouselView)

        sampleImages = taskItem.answer?.mediaFiles
        // A task without an answer or media list throws here; otherwise the page count equals the
        // image count, so 3 URIs give 3 pages.
        carouselView.pageCount = sampleImages?.size ?: throw NullPointerException()
        carouselView.setViewListener(viewListener)


        view.findViewById<Button>(R.id.addNoteButton).setOnClickListener {
            // The field is read through the dialog, whose content is this view once setContentView
            // below has run, which happens before any click.
            if (dialog.findViewById<EditText>(R.id.noteEditText)?.text.toString().length > 0) {
                taskItem.answer?.note =
                    dialog.findViewById<EditText>(R.id.noteEditText)?.text.toString()
            } else {
                // Empty text clears the note to null rather than storing an empty string.
                taskItem.answer?.note = null
            }

            // A non-empty list is assigned back and an empty one becomes a fresh empty list, so
            // mediaFiles is non-null afterwards, as the save button's encoding requires.
            if ((sampleImages?.size ?: throw NullPointerException()) > 0) {
                taskItem.answer?.mediaFiles = sampleImages
            } else {
                taskItem.answer?.mediaFiles = arrayListOf()

            }
            // The row shows the new note and images only after this adapter refresh.
            dialog.hide()
            inspectAdapter.notifyDataSetChanged()
        }

        view.findViewById<ImageButton>(R.id.openGalleryButton).setOnClickListener {
            openGalleryForImages()
        }

        view.findViewById<ImageButton>(R.id.openCameraButton).setOnClickListener {
            openCameraForImage()
        }


        dialog.setContentView(view)
        dialog.show()

    }

    /**
     * Builds each carousel page by loading the URI at that position with Picasso and wiring its
     * close icon. Close removes that URI from sampleImages and resets the page count to the new
     * size: removing page 1 of 3 leaves 2 pages, and the former third image moves to position 1.
     * Each page keeps the position it was built with.
     */
    var viewListener: ViewListener = object : ViewListener {
        override fun setViewForPosition(position: Int): View {
            val customView = layoutInflater.inflate(R.layout.custom_view, null)

            val close = customView.findViewById<ImageView>(R.id.closeImageView)
            val mainImageView = customView.findViewById<ImageView>(R.id.mainImageView)

            Picasso.get()
                .load(sampleImages?.get(position))
                .into(mainImageView)

            close.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    sampleImages?.removeAt(position)
                    carouselView.pageCount = sampleImages!!.size
                }
            })
            return customView
        }
    }

    /**
     * Reads the same cache entry as fillUpFields but only restyles the header, and does nothing
     * when nothing is cached. The status text here is the raw code, and the post observer calls
     * fillUpFields right after, which sets it again through the resource lookup.
     */
    fun updateHeaderField(inspectId: Int?) {

        val pref = ModelPreferences(applicationContext)
        val preferencesInspect = pref.getObject(
            "INSPECT_" + inspectId,
            InspectDetail::class.java
        )

        if (preferencesInspect != null) {


            findViewById<TextView>(R.id.statusTextView).text = preferencesInspect.status?.code
            findViewById<TextView>(R.id.statusTextView).setTextColor(
                Color.parseColor(
                    preferencesInspect.status?.textColor
                )
            )

            findViewById<TextView>(R.id.statusTextView).background = changeDrawableColor(
                applicationContext,
                R.drawable.round_corners_status,
                Color.parseColor(preferencesInspect.status?.backgroundColor)
            )
            findViewById<TextView>(R.id.locationTextView).setTextColor(
                Color.parseColor(
                    preferencesInspect.status?.backgroundColor
                )
            )

        }
    }

    // Create GetInspectionDetail
    fun getInspectionDetail(inspectId: Int) {

        // Online only; offline shows a long Snackbar on the toolbar and sends no request.
        if (Utils.isNet()) {

            // Injection repeats on every call; the ViewModelProvider keyed to this activity hands
            // back the existing InspectViewModel after the first call, so the factory only creates
            // it once.
            InspectApplication.instance.componentHolder.getBaseComponent(javaClass)
                .inject(this)

            viewModel = ViewModelProvider(this, factory).get(InspectViewModel::class.java)

            // The reply goes to inspectLiveData, whose observer exists by the time the location
            // observer calls this method.
            viewModel.getInspect(inspectId)
        } else {
            //no connection

            Snackbar.make(
                toolbar,
                R.string.check_connection,
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Coordinates are sent as strings; whether the inspector is at the location comes back through
     * locationData.
     */
    fun checkLocation(latitude: String, longitude: String) {

        if (Utils.isNet()) {

            InspectApplication.instance.componentHolder.getBaseComponent(javaClass)
                .inject(this)

            viewModel = ViewModelProvider(this, factory).get(InspectViewModel::class.java)

            viewModel.checkLocation(latitude, longitude)

            // Observers are registered once; later checks report to the same ones.
            if (!viewModel.locationData.hasObservers()) observeLiveData()
        } else {
            //no connection

            Snackbar.make(
                toolbar,
                R.string.check_connection,
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Unlike the other two requests, this one runs without a connectivity check; it reaches the
     * same shared view model.
     */
    fun createAnswers(answers: InspectorAnswerRequest) {

        InspectApplication.instance.componentHolder.getBaseComponent(javaClass).inject(this)


        viewModel = ViewModelProvider(this, factory).get(InspectViewModel::class.java)

        viewModel.createInspect(answers)


    }

    //Observe Live Data
    private fun observeLiveData() {

        // LOADING shows the progress bar and disables save. SUCCESS only hides the bar and leaves
        // the button to the data observers. ERROR hides the bar, keeps save disabled and shows a
        // toast.
        viewModel.loadingStatus.observe(
            this,
            Observer<LoadingStatus?> { status ->

                if (status != null) {
                    when (status) {
                        LoadingStatus.LOADING -> {
                            inspectProgressBar.visibility = View.VISIBLE
                            findViewById<Button>(R.id.saveButton).isEnabled = false
                            findViewById<Button>(R.id.saveButton).setBackgroundColor(
                                Color.parseColor(
                                    "#e6ecf1"
                                )
                            )

                            // Each listed status returns here, so the log below runs only for a
                            // null status or any other value.
                            return@Observer
                        }

                        LoadingStatus.SUCCESS -> {
                            inspectProgressBar.visibility = View.INVISIBLE
                            return@Observer
                        }

                        LoadingStatus.ERROR -> {
                            inspectProgressBar.visibility = View.INVISIBLE

                            findViewById<Button>(R.id.saveButton).isEnabled = false
                            findViewById<Button>(R.id.saveButton).setBackgroundColor(
                                Color.parseColor(
                                    "#e6ecf1"
                                )
                            )

                            Toast.makeText(
                                this,
                                getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT
                            ).show()
                            return@Observer
                        }
                    }

                }

                Log.e("TAG", getString(R.string.unexpected_case))
            })

        // A successful load caches the detail, refills the list and enables save unless the status
        // code is "Completed" or "Cancelled". A failure shows basicAlert with the server's
        // message, and its retry-labelled button only dismisses the dialog.
        viewModel.inspectLiveData.observe(this,
            Observer<InspectQueryResponse> { response ->
                if (response.success) {

                    ModelPreferences(applicationContext).putObject(
                        "INSPECT_" + response.inspectDetail.id,
                        response.inspectDetail
                    )

                    fillUpFields(response.inspectDetail.id)


                    // The code is compared after toString, so a null status becomes "null" and
                    // counts as open.
                    if (response.inspectDetail.status?.code.toString() != "Completed"
                        && response.inspectDetail.status?.code.toString() != "Cancelled"
                    ) {
                        findViewById<Button>(R.id.saveButton).isEnabled = true
                        findViewById<Button>(R.id.saveButton).setBackgroundColor(
                            Color.parseColor(
                                "#3d7cc9"
                            )
                        )
                    } else {
                        findViewById<Button>(R.id.saveButton).isEnabled = false
                        findViewById<Button>(R.id.saveButton).setBackgroundColor(
                            Color.parseColor(
                                "#e6ecf1"
                            )
                        )
                    }
                } else {

                    basicAlert(
                        getString(R.string.warning),
                        response.errorMessage,
                        getString(R.string.retry),
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.dismiss()
                        },
                        false,
                        "",
                        null
                    )
                }
            })


        // After posting, the reply is cached before updateHeaderField and fillUpFields, because
        // both read that cache. An open inspection keeps save enabled and confirms the update; a
        // completed or cancelled one disables save, confirms the closure and finishes the
        // activity.
        viewModel.inspectPostData.observe(this,
            Observer<InspectQueryResponse> { response ->
                if (response.success) {

                    ModelPreferences(applicationContext).putObject(
                        "INSPECT_" + response.inspectDetail.id,
                        response.inspectDetail
                    )

                    updateHeaderField(response.inspectDetail.id)
                    // Keeps the saved user's schedule list in step with the new status, so
                    // anything reading CURRENT_USER sees it.
                    updateUserSchedule(response.inspectDetail)

                    fillUpFields(response.inspectDetail.id)


                    if (response.inspectDetail.status?.code.toString() != "Completed"
                        && response.inspectDetail.status?.code.toString() != "Cancelled"
                    ) {
                        findViewById<Button>(R.id.saveButton).isEnabled = true
                        findViewById<Button>(R.id.saveButton).setBackgroundColor(
                            Color.parseColor(
                                "#3d7cc9"
                            )
                        )
                        Toast.makeText(
                            this,
                            getString(R.string.inspect_answer_updated_successfully),
                            Toast.LENGTH_SHORT
                        ).show()

                    } else {
                        findViewById<Button>(R.id.saveButton).isEnabled = false
                        findViewById<Button>(R.id.saveButton).setBackgroundColor(
                            Color.parseColor(
                                "#e6ecf1"
                            )
                        )
                        Toast.makeText(
                            this,
                            getString(R.string.schedule_closed_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()

                    }


                } else {
                    basicAlert(
                        getString(R.string.warning),
                        response.errorMessage,
                        getString(R.string.retry),
                        DialogInterface.OnClickListener { dialog, id ->
                            dialog.dismiss()
                        },
                        false,
                        "",
                        null
                    )
                }
            })


        // A passed check hides the check-location row, shows the cached tasks at once (or the
        // shimmer), then fetches a fresh detail; a failed check shows the row so its button can
        // try again.
        viewModel.locationData.observe(this,
            Observer<LocationResponse> { response ->

                if (response.success) {
                    findViewById<LinearLayout>(R.id.checkLocationLinearLayout).visibility = View.GONE
                    fillUpFields(inspectId)
                    getInspectionDetail(inspectId)
                } else {
                    findViewById<LinearLayout>(R.id.checkLocationLinearLayout).visibility =
                        View.VISIBLE

                }
            })


    }

    // Store the new status of the matching schedule in the saved user
    fun updateUserSchedule(inspectDetail: InspectDetail) {

        // Loads the current user, copies the new status into each schedule whose id matches, and
        // writes the user back under the same key.
        var pref = ModelPreferences(applicationContext)
        var user = pref.getObject(
            "CURRENT_USER",
            InspectUser::class.java
        )

        // A null user or schedule list skips the loop, and putObject still runs with whatever user
        // holds.
        user?.schedules?.forEachIndexed { index, element ->

            if (element.id == inspectDetail.id) {
                element.status = inspectDetail.status

                user?.schedules?.set(index, element)
            }

        }

        pref = ModelPreferences(applicationContext)
        pref.putObject(
            "CURRENT_USER",
            user
        )

    }

    /**
     * Releases the base component that the getBaseComponent(javaClass) calls above obtained for
     * this class.
     */
    override fun onDestroy() {
        super.onDestroy()
        InspectApplication.instance.componentHolder.releaseBaseComponent(InspectionDetailActivity::class.java)
    }

    /**
     * Stops the shimmer before pausing; fillUpFields starts it again when the cache is missing.
     */
    override fun onPause() {
        mShimmerViewContainer.stopShimmerAnimation()
        super.onPause()
    }


    // Request Location Permission
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Each request asks for one permission, so only the first result is read; a grant
            // reruns the method that asked.
            PERMISSION_REQUEST_ACCESS_FINE_LOCATION -> when (grantResults[0]) {
                PackageManager.PERMISSION_GRANTED -> requestLocation()
                PackageManager.PERMISSION_DENIED -> {
                    // Not asked again here, which a lasting denial would answer at once, over and
                    // over; the check-location row stays, and its button asks again.
                }
            }

            // Trace: without CAMERA, code 300 asks for it; a grant reruns openCameraForImage,
            // which asks for storage with 300 when that is missing; a second grant starts the
            // camera. A denial at either step shows the camera toast.
            PERMISSION_REQUEST_CAPTURE_PHOTO ->
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        openCameraForImage()
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.permission_denied_access_camera), Toast.LENGTH_SHORT
                        ).show()
                    }
                }


            PERMISSION_REQUEST_ACCESS_STORAGE ->
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        openGalleryForImages()
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.permission_denied_read_external_storage), Toast.LENGTH_SHORT
                        ).show()
                    }
                }

        }
    }


    /**
     * Only RESULT_OK results for the two request codes add images, and each added URI adds one
     * carousel page, keeping the page count equal to the list size.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSION_REQUEST_UPLOAD_IMAGE) { //Open From  Gallery
            // A multi-image pick arrives in clipData and a single pick in data; clipData is
            // checked first.
            if (data?.clipData != null) {
                // The range runs from 0 to itemCount minus 1: picking 3 images adds the URIs at 0,
                // 1 and 2 and raises pageCount by 3.
                for (i in 0..(data.clipData?.itemCount ?: throw NullPointerException()) - 1) {
                    val imageUri: Uri = data?.clipData?.getItemAt(i)?.uri!!
                    sampleImages?.add(imageUri.toString())
                    carouselView.pageCount = carouselView.pageCount + 1
                }
            } else if (data?.data != null) {
                val imageUri: Uri = data.data ?: throw NullPointerException()
                sampleImages?.add(imageUri.toString())
                carouselView.pageCount = carouselView.pageCount + 1
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == PERMISSION_REQUEST_CAPTURE_PHOTO) { // TAKE PHOTO
            if (data != null) {
                // With no output URI given, the camera returns a small bitmap in the "data" extra,
                // and it is stored so it can be kept as a URI like gallery picks.
                val photo = data.extras!!.get("data") as Bitmap
                val tempUri: Uri = getImageUri(applicationContext, photo)
                sampleImages?.add(tempUri.toString())
                carouselView.pageCount = carouselView.pageCount + 1
            }
        }
    }


    /**
     * Inserts the bitmap into MediaStore images under the title "checklist" and parses the
     * returned content URI string, so Picasso can load camera photos the same way as gallery
     * picks.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "checklist", null)
        return Uri.parse(path)
    }

    /**
     * Checks the camera permission, then storage, one at a time; each missing one is requested
     * with code 300, and a grant reruns this method, so capture starts only once both are granted.
     */
    private fun openCameraForImage() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CAPTURE_PHOTO
            )
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CAPTURE_PHOTO
            )
        } else {
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                PERMISSION_REQUEST_CAPTURE_PHOTO
            )
        }
    }

    /**
     * Needs storage permission; if it is missing, the request uses code 400, and a grant reruns
     * this method. Below KitKat it opens ACTION_GET_CONTENT through a chooser, and from API 19 it
     * uses ACTION_OPEN_DOCUMENT limited to openable images. Both allow multiple selection and
     * return under code 200.
     */
    private fun openGalleryForImages() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_ACCESS_STORAGE
            )

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                var intent = Intent()
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(intent, "Choose Pictures"),
                    PERMISSION_REQUEST_UPLOAD_IMAGE
                )
            } else { // For latest versions API LEVEL 19+
                var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(intent, PERMISSION_REQUEST_UPLOAD_IMAGE)
            }
        }
    }
}
