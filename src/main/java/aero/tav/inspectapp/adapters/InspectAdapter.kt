/*
 * Shows an inspection's tasks as rows, each with OK and Not OK check boxes and a note icon.
 * Answers live in a companion-level map from task to status. setCheckedTask builds that map from
 * the tasks' stored answers. bind reads the map to restore the boxes, and the check listeners
 * write to both the map and task.answer.status. The two boxes exclude each other, and unchecking
 * one clears the answer. setCheckedTask must run before any row is bound or any note is tapped,
 * because the companion fields are lateinit.
 */
package aero.tav.inspectapp.adapters

import aero.tav.inspectapp.R
import aero.tav.inspectapp.models.InspectDetail
import aero.tav.inspectapp.models.Task
import aero.tav.inspectapp.preferences.LocalePreference
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class InspectAdapter(
    val context: Context,
    var inspect: InspectDetail,
    val clickListener: (Task, InspectAdapter) -> Unit
) :
    RecyclerView.Adapter<InspectAdapter.InspectViewHolder>() {


    /**
     * Shared by every instance and view holder; only setCheckedTask assigns them, so reading
     * either before it runs throws.
     */
    companion object {
        lateinit var checkedTask: HashMap<Task,Boolean>
        lateinit var inspectAdapter: InspectAdapter
    }


    /**
     * checkedTask is not rebuilt here, so rows keep showing the answers from the last
     * setCheckedTask call.
     */
    fun updateInspects(newInspectDetails: InspectDetail) {
        inspect = newInspectDetails
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InspectAdapter.InspectViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.inspect_item, parent, false)
        return InspectViewHolder(view)

    }

    /**
     * Throws if tasks is null.
     */
    override fun getItemCount(): Int {
        return inspect.tasks!!.size
    }

    override fun onBindViewHolder(holder: InspectAdapter.InspectViewHolder, position: Int) {
        holder.bind(context,position, inspect.tasks!![position], clickListener)
    }

    /**
     * Tasks whose answer or status is null get no entry, so they bind with both boxes clear. This
     * call also registers this adapter as the one passed to note clicks.
     */
    fun setCheckedTask(inspect: InspectDetail) {
        checkedTask = HashMap()

        inspect.tasks!!.forEach {
            if (it.answer?.status == true) {
                checkedTask[it] = true
            } else if (it.answer?.status == false) {
                checkedTask[it] = false
            }
        }
        inspectAdapter = this
    }

    /**
     * Collects every answered task, whether OK or Not OK. map is used only to run add, and its
     * result is discarded.
     */
    fun getCheckedTask(): ArrayList<Task>{
        val arr = ArrayList <Task>()
       checkedTask.entries.map{
           // to get just the keys
           arr.add(it.key)
       }
        return arr
    }

    class InspectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val inspectQuestionTextView: TextView =
            view.findViewById(R.id.inspectQuestionTextView)

        private val inspectOKCheckBox: CheckBox = view.findViewById(R.id.inspectOKCheckBox)

        private val inspectNotOKCheckBox: CheckBox = view.findViewById(R.id.inspectNotOKCheckBox)

        private val noteImageView: ImageView = view.findViewById(R.id.noteImageView)


        fun bind(
            context: Context,
            position: Int,
            task: Task, clickListener: (Task, InspectAdapter) -> Unit
        ) {

            val lan: String = LocalePreference.getCurrentLanguage(context).toString()

            lan.let {
                if (it == "ar" && !task.locales.isNullOrEmpty()) {
                    // In Arabic the first entry of locales is shown. Any other language, or null or
                    // empty locales, falls back to name.
                    inspectQuestionTextView.text = task.locales?.get(0)?.value
                } else {
                    inspectQuestionTextView.text = task.name
                }
            }

            // The listeners are set before the boxes are restored below, so restoring runs them
            // for this row's task rather than the task a recycled view last held.
            inspectOKCheckBox.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {

                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                    // Checking OK first unchecks Not OK, whose listener sets status to null and
                    // removes the entry. The lines below then write true, so a task at false ends
                    // at true.
                    if (isChecked) {

                        if (inspectNotOKCheckBox.isChecked)
                            inspectNotOKCheckBox.isChecked = false

                    }

                    if (isChecked) {
                        task.answer?.status = true
                        checkedTask[task] = true
                    } else {
                        task.answer?.status = null
                        checkedTask.remove(task)
                    }

                }

            })

            inspectNotOKCheckBox.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {

                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {

                        if (inspectOKCheckBox.isChecked)
                            inspectOKCheckBox.isChecked = false

                    }

                    if (isChecked) {
                        task.answer?.status = false
                        checkedTask[task] = false
                    } else {
                        task.answer?.status = null
                        checkedTask.remove(task)
                    }

                }

            })


            // CompoundButton runs its listener only when the state changes, so restoring a box to
            // the state it already has writes nothing.
            if (checkedTask[task] == true) {
                inspectOKCheckBox.isChecked = true
            } else if (checkedTask[task] == false) {
                inspectNotOKCheckBox.isChecked = true
            } else {
                inspectOKCheckBox.isChecked = false
                inspectNotOKCheckBox.isChecked = false
            }

            // The full note icon marks any answer whose note is non-null, even an empty one.
            task.answer?.note?.let {
                noteImageView.setBackgroundResource(R.drawable.icon_note_full)
            } ?: run {
                noteImageView.setBackgroundResource(R.drawable.icon_note)
            }



            // The adapter passed is the one last registered by setCheckedTask.
            noteImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickListener.invoke(task, inspectAdapter)
                }
            })

        }


    }
}
