package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An inspection with its checklist. An empty instance stands for a failed call.
 */
class InspectDetail {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("status")
    @Expose
    var status: Status? = null

    @SerializedName("tasks")
    @Expose
    var tasks: ArrayList<Task>? = null
}
