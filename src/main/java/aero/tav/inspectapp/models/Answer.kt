/*
 * Gson model of the answer to one location task, holding a note, a nullable yes/no status and
 * media file strings.
 */
package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Answer {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("location_task_id")
    @Expose
    var locationTaskId: Int? = null

    @SerializedName("note")
    @Expose
    var note: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("media_files")
    @Expose
    var mediaFiles: ArrayList<String>? = null

    /**
     * mediaFiles starts empty, so an Answer made in code, or parsed from JSON without media_files,
     * already has a list to add to.
     */
    init {
        mediaFiles = ArrayList<String>()
    }

}
