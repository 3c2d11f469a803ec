/*
 * Gives subclass fragments a main-thread coroutine scope tied to the fragment's lifetime. It also
 * holds two shared schedule actions: opening InspectionDetailActivity for a tapped schedule, and
 * reloading a schedule list from the stored CURRENT_USER. The Job is created in onCreate and
 * cancelled in onDestroy, so coroutines must be launched only between those two calls.
 */
package aero.tav.inspectapp.fragments

import aero.tav.inspectapp.activities.InspectionDetailActivity
import aero.tav.inspectapp.adapters.ScheduleAdapter
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.models.Schedule
import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.preferences.ModelPreferences
import aero.tav.inspectapp.utils.TempStatusClass
import aero.tav.inspectapp.utils.putExtraJson
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseFragment : Fragment(), CoroutineScope {

    private lateinit var job: Job

    /**
     * Every launch in a subclass runs under this one Job, so cancelling it stops all of them
     * together.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    fun partItemClicked(scheduleItem: Schedule) {
        // In Arabic the first locale entry's value is used, or the name when there is none. A
        // null name or value turns into the text "null" through toString().
        val loc = if (LocalePreference.getCurrentLanguage(context).toString() == "ar") {
            if (!scheduleItem.location?.locales.isNullOrEmpty()) {
                scheduleItem.location?.locales?.get(0)?.value.toString()
            } else {
                scheduleItem.location?.name.toString()
            }
        } else {
            scheduleItem.location?.name.toString()
        }

        // Passes the id, date, chosen location text and status code as extras. It also passes the
        // status colors as JSON through putExtraJson.
        val intent = Intent(activity, InspectionDetailActivity::class.java).apply {
            putExtra("inspect_id", scheduleItem.id)
            putExtra("inspect_date", scheduleItem.date)
            putExtra("inspect_location", loc)
            putExtra("inspect_status", scheduleItem.status?.code)
            // The status and its code, backgroundColor and textColor must all be non-null here, or
            // the !! throws before the activity is started.
            putExtraJson(TempStatusClass(scheduleItem.status?.code!!, scheduleItem.status?.backgroundColor!!, scheduleItem.status?.textColor!!))
        }
        startActivity(intent)
    }

    fun updateScheduleList(prevData: ArrayList<Schedule>, scheduleAdapter: ScheduleAdapter) {
        // Clears and refills the given list in place, so an adapter holding this same list shows
        // the new items once it is notified.
        prevData.clear()
        val currentList = activity?.applicationContext?.let {
            ModelPreferences(
                it
            ).getObject("CURRENT_USER", InspectUser::class.java)
        }
        prevData.addAll(currentList?.schedules!!)
        scheduleAdapter.notifyDataSetChanged()
    }
}
