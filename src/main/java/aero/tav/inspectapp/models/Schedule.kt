package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One inspection of a shift, as it is listed for the user.
 */
class Schedule {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("date")
    @Expose
    var date: String? = null

    @SerializedName("location")
    @Expose
    var location: Location? = null

    @SerializedName("status")
    @Expose
    var status: Status? = null
}
