/*
 * Shows the stored current user's schedules whose status code is "Completed" as a one-column list.
 * onCreateView only inflates the layout. onViewCreated reads the user from ModelPreferences,
 * filters its schedules and picks between the empty-state text and the list. Inside a launch block
 * it then builds a ScheduleAdapter whose item clicks are passed to partItemClicked. The schedules
 * field is filled before the launch block because the adapter is built from it.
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

class CompletedFagment: BaseFragment() {

    private lateinit var viewManager: GridLayoutManager
    private lateinit var viewAdapter: ScheduleAdapter


    private lateinit var list: List<Schedule>

    private lateinit var schedules: List<Schedule>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View?{
        val viewRoot = inflater.inflate(R.layout.fragment_completed, container, false)
        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A user must be stored under "CURRENT_USER" with a non-null schedules list, since both
        // are dereferenced with !! and a missing one throws NullPointerException.
        val user: InspectUser? =ModelPreferences(this.activity?.applicationContext!!).getObject("CURRENT_USER", InspectUser::class.java)

        // A schedule with a null status yields null here, which never equals "Completed", so it is
        // dropped.
        schedules = user!!.schedules!!.filter { it.status?.code =="Completed" }

        // Exactly one of emptyView and recyclerViewAll is visible: zero matches shows only the
        // text, one or more shows only the list.
        if (schedules.size == 0){
            requireView().findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerViewAll).visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.emptyView).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerViewAll).visibility = View.VISIBLE
        }

        // A span count of 1 makes the grid a single vertical column.
        viewManager = GridLayoutManager(context, 1)
        launch {
            context?.let {
                list = schedules
                viewAdapter = ScheduleAdapter(this@CompletedFagment.activity?.applicationContext!!, list) { scheduleItem: Schedule -> partItemClicked(scheduleItem) }
            }
            val itemDecoration =
                ItemOffsetDecoration(context!!, R.dimen.item_offset)

            requireView().findViewById<RecyclerView>(R.id.recyclerViewAll).apply {
                addItemDecoration(itemDecoration)
                layoutManager = viewManager
                adapter = viewAdapter
            }
        }
    }
}
