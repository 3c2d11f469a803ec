package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in inspector as auth returns it. The server sends no password; the login controller
 * copies in the one that was entered.
 */
class InspectUser {
    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("password")
    @Expose
    var password: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("shift")
    @Expose
    var shift: String? = null

    @SerializedName("schedules")
    @Expose
    var schedules: ArrayList<Schedule>? = null
}
