package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A schedule's status code with the colours it is shown in, e.g. "#3d7cc9".
 */
class Status {
    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("background_color")
    @Expose
    var backgroundColor: String? = null

    @SerializedName("text_color")
    @Expose
    var textColor: String? = null
}
