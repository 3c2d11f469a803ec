/*
 * Gson model of one task, with its name, its task_id, the Answer recorded for it and its list of
 * locales.
 */
package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Task {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("task_id")
    @Expose
    var taskId: Int? = null

    @SerializedName("answer")
    @Expose
    var answer: Answer? = null

    @SerializedName("locales")
    @Expose
    var locales: ArrayList<Locale>? = null


}
