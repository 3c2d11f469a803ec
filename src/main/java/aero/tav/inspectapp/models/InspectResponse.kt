/*
 * Gson envelope whose data carries an InspectUser, with the same success and detailMessage fields
 * as the detail reply.
 */
package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InspectResponse {
    @SerializedName("data")
    @Expose
    var data: InspectUser? = null

    @SerializedName("detailMessage")
    @Expose
    var detailMessage: String? = null

    @SerializedName("success")
    @Expose
    var success: Boolean? = null
}
