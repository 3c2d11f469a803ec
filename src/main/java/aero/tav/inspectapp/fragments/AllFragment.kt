/*
 * Shows the schedules of the user stored under CURRENT_USER as a one-column list, or an
 * empty-state text when there are none. onViewCreated reads the schedules and sets visibility,
 * then builds the adapter and attaches it inside a coroutine from BaseFragment. onResume refills
 * the same list through updateScheduleList once both the list and the adapter exist.
 */
package aero.tav.inspectapp.fragments

import aero.tav.inspectapp.R
import aero.tav.inspectapp.adapters.ScheduleAdapter
import aero.tav.inspectapp.components.ItemOffsetDecoration
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.models.Schedule
import aero.tav.inspectapp.preferences.ModelPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

class AllFragment : BaseFragment() {

    /**
     * Refers to the same ArrayList as schedules. The adapter is built with this list, and onResume
     * clears and refills it in place.
     */
    lateinit var list : ArrayList<Schedule>
    lateinit var schedules: ArrayList<Schedule>
    lateinit var viewAdapter: ScheduleAdapter
    lateinit var viewManager: GridLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_all, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.let {
            val emptyView = view.findViewById<TextView>(R.id.emptyView)
            val recyclerViewAll = view.findViewById<RecyclerView>(R.id.recyclerViewAll)
            // The stored user is read again each time the view is created. The !! requires an
            // attached activity, a stored user and a non-null schedule list.
            schedules = activity?.applicationContext?.let {
                ModelPreferences(
                    it
                ).getObject("CURRENT_USER", InspectUser::class.java)
            }?.schedules!!
            // Visibility is decided only here, so later refills in onResume do not switch between
            // the empty text and the list.
            if (schedules.size == 0) {
                emptyView.visibility = View.VISIBLE
                recyclerViewAll.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                recyclerViewAll.visibility = View.VISIBLE
            }

            viewManager = GridLayoutManager(context, 1)

            // The coroutine is dispatched on the Main dispatcher after onViewCreated returns. As a
            // result, list and viewAdapter may still be uninitialized when onResume first runs.
            launch {
                context?.let {
                    list = schedules
                    viewAdapter = activity?.applicationContext?.let { appContext ->
                        ScheduleAdapter(appContext, list) { scheduleItem -> partItemClicked(scheduleItem) }
                    }!!
                }

                val itemDecoration =
                    context?.let {
                        ItemOffsetDecoration(
                            it,
                            R.dimen.item_offset
                        )
                    }
                recyclerViewAll.addItemDecoration(itemDecoration!!)

                recyclerViewAll.apply {
                    layoutManager = viewManager
                    adapter = viewAdapter
                }
            }
        }
    }

    override fun onResume() {
        // Skips the refresh until the coroutine in onViewCreated has set both fields.
        if (this::list.isInitialized && this::viewAdapter.isInitialized) {
            updateScheduleList(list, viewAdapter)
        }
        super.onResume()
    }
}
