/*
 * Shows the saved current user's open schedules as a one-column list. onViewCreated loads the
 * InspectUser stored under CURRENT_USER, keeps the schedules whose status code is "Open", and
 * shows either the empty message or the RecyclerView. A coroutine started with launch then builds
 * the ScheduleAdapter, passes each tapped item to partItemClicked, and attaches the layout
 * manager, spacing and adapter.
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

class OpenFragment : BaseFragment() {


    /**
     * list and schedules end up holding the same filtered list, and the adapter is given list.
     */
    lateinit var viewManager: GridLayoutManager
    lateinit var list: List<Schedule>
    lateinit var viewAdapter: ScheduleAdapter
    lateinit var schedules: List<Schedule>
    override fun onCreateView(
        inflater: LayoutInflater,

        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_open, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user =
            ModelPreferences(activity!!.applicationContext).getObject(
                "CURRENT_USER",
                InspectUser::class.java
            )
        // Needs a saved user with a non-null schedules list. A schedule with a null status yields
        // a null code and is dropped, as is any code other than exactly "Open".
        schedules = user!!.schedules!!.filter { i -> i.status?.code == "Open" };
        // The adapter is still built below when nothing matches, so the hidden RecyclerView holds
        // an empty list.
        if (schedules.size == 0) {
            view.findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE;
            view.findViewById<RecyclerView>(R.id.recyclerViewAll).visibility = View.GONE;

        } else {
            view.findViewById<TextView>(R.id.emptyView).visibility = View.GONE;
            view.findViewById<RecyclerView>(R.id.recyclerViewAll).visibility = View.VISIBLE;

        }
        viewManager = GridLayoutManager(context, 1)
        launch {
            // The adapter is created only while the fragment still has a context.
            context?.let{
                list = schedules;
                viewAdapter =
                    ScheduleAdapter(activity!!.applicationContext, list) { scheduleItem -> partItemClicked(scheduleItem) };
            }

            val itemDecoration =
                ItemOffsetDecoration(context!!, R.dimen.item_offset)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewAll).addItemDecoration(itemDecoration)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewAll).apply{
                layoutManager = viewManager
                adapter = viewAdapter
            }
        }


    }

}
