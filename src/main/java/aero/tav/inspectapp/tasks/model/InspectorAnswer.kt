/*
 * Carries one inspector's answer to a location task in a schedule, with Gson mapping each property
 * to its snake_case JSON key.
 */
package aero.tav.inspectapp.tasks.model

import com.google.gson.annotations.SerializedName

data class InspectorAnswer(
    @SerializedName("schedule_id")
        val scheduleId: Int? = null,

    @SerializedName("location_task_id")
        val locationTaskId: Int? = null,

    @SerializedName("status")
        val status:Boolean? =null,

    @SerializedName("note")
        val note:String? =null,

    @SerializedName("media_files")
        val mediaFiles:ArrayList<String>? = arrayListOf()
)
