/*
 * Shows schedules as rows with location, status, shift and date, and tapping a row passes its
 * schedule to clickListener. bind chooses the Arabic locale or the plain name for the location. It
 * reads the current user's shift from ModelPreferences, and turns the lowercased shift and status
 * code into text through Utils resource lookups. It then colours the location, status text and
 * status background from the schedule's status colours. changeDrawableColor tints a private copy
 * of the rounded status shape so that other users of that resource are untouched.
 */
package aero.tav.inspectapp.adapters

import aero.tav.inspectapp.R
import aero.tav.inspectapp.core.Utils
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.models.Schedule
import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.preferences.ModelPreferences
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ScheduleAdapter(
    val context: Context,
    var schedules: List<Schedule>,
    val clickListener: (Schedule) -> Unit
) :
    RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

    /**
     * Copies into a new list, so later changes to the caller's list don't reach the adapter; the
     * Schedule objects themselves are shared.
     */
    fun updateSchedules(newSchedules: List<Schedule>) {
        val list: MutableList<Schedule> = ArrayList()
        list.addAll(newSchedules)
        schedules = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScheduleAdapter.ScheduleViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_item, parent, false)
        return ScheduleViewHolder(view)

    }

    override fun getItemCount(): Int {
        return schedules.size
    }

    override fun onBindViewHolder(holder: ScheduleAdapter.ScheduleViewHolder, position: Int) {
        holder.bind(context, schedules[position], clickListener)
    }

    class ScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val locationTextView: TextView =
            view.findViewById(R.id.locationTextView)

        private val statusTextView: TextView = view.findViewById(R.id.statusTextView)
        private val shiftTextView: TextView = view.findViewById(R.id.shiftTextView)
        private val dateTextView: TextView = view.findViewById(R.id.dateTextView)


        fun bind(context: Context, schedule: Schedule, clickListener: (Schedule) -> Unit) {
            val lan: String = LocalePreference.getCurrentLanguage(context).toString()

            lan.let {
                // Follows the same rule as the task rows: in Arabic with locales, the first
                // locale's value is shown; otherwise the name is shown, which may be null.
                if (it == "ar" && !schedule.location?.locales.isNullOrEmpty()) {
                    locationTextView.text = schedule.location?.locales?.get(0)?.value
                } else {
                    locationTextView.text = schedule.location?.name
                }


            }



            // The shift comes from the stored current user rather than the schedule, so every row
            // shows the same shift, read again on each bind.
            val modelPrefs = ModelPreferences(context)
            var userShift =
                modelPrefs.getObject("CURRENT_USER", InspectUser::class.java)?.shift
            // Lowercasing produces the resource name. A missing user or shift leaves null, which
            // toString turns into "null" for the lookup.
            userShift = userShift?.toLowerCase()

            shiftTextView.text = Utils.stringFromResourcesByName(userShift.toString())

            // backgroundColor must be a color string that parseColor accepts, such as "#FF0000"; a
            // malformed value throws. A missing status or colour leaves that colour unset.
            schedule.status?.backgroundColor?.let { locationTextView.setTextColor(Color.parseColor(it)) }
            // The status code gets the same treatment as the shift, so a code "Done" is looked up
            // as "done".
            var scheduleStatus = schedule.status?.code?.toLowerCase()



            statusTextView.text = Utils.stringFromResourcesByName(scheduleStatus.toString())
            // Without a background colour, setBackground is skipped and the view keeps its current
            // background.
            schedule.status?.backgroundColor?.let {
                statusTextView.background =
                    changeDrawableColor(
                        context,
                        R.drawable.round_corners_status,
                        Color.parseColor(it)
                    )
            }
            schedule.status?.textColor?.let { statusTextView.setTextColor(Color.parseColor(it)) }

            dateTextView.text = schedule.date



            // Each bind replaces the previous listener, so a recycled row reports its current
            // schedule.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickListener.invoke(schedule)
                }
            })

        }

        /**
         * mutate gives this drawable its own state, so the filter doesn't tint other drawables
         * loaded from the same resource. SRC_IN keeps the shape's alpha and fills it with
         * newColor. A null from getDrawable makes the !! throw.
         */
        fun changeDrawableColor(context: Context, icon: Int, newColor: Int): Drawable {
            val mDrawable = ContextCompat.getDrawable(context, icon)
            val mutatedDrawable = mDrawable!!.mutate()
            mutatedDrawable.setColorFilter(PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN))

            return mutatedDrawable
        }


    }
}
