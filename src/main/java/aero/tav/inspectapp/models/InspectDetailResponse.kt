/*
 * Gson envelope for an inspection detail reply, with the InspectDetail payload in data plus the
 * success flag and message.
 */
package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InspectDetailResponse {
    @SerializedName("data")
    @Expose
    var data: InspectDetail? = null

    @SerializedName("detailMessage")
    @Expose
    var detailMessage: String? = null

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
}
