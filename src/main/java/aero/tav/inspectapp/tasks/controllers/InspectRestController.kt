package aero.tav.inspectapp.tasks.controllers

import aero.tav.inspectapp.models.InspectDetail
import aero.tav.inspectapp.tasks.api.InspectApi
import aero.tav.inspectapp.tasks.api.InspectServices
import aero.tav.inspectapp.tasks.model.InspectorAnswerRequest

class InspectRestController {
    private var apiclient: InspectServices? = InspectApi.client.create(InspectServices::class.java)


    /**
     * The request runs on the calling thread. On failure, data stays an empty InspectDetail and
     * errorMessage takes the server's detailMessage.
     */
    fun getSchedule(inspectId: Int): InspectQueryResponse {
        var errorMessage = ""
        var data = InspectDetail()

        val call = apiclient?.getSchedule(inspectId)
        // A null client or missing body throws NullPointerException instead of returning a failed
        // response.
        val res = call!!.execute().body()!!
        if (res.success == true) {
            data = res.data!!
        } else {
            errorMessage = res.detailMessage!!
        }
        // A null success flag throws here, even though the check above treated it as failure.
        val success = res.success!!
        return InspectQueryResponse(data, success, errorMessage)
    }

    fun createInspects(answers: InspectorAnswerRequest): InspectQueryResponse {
        var errorMessage = ""
        var data = InspectDetail()

        val call = apiclient?.createInspects(answers)
        val res = call!!.execute().body()!!
        if (res.success == true) {
            data = res.data!!
        } else {
            errorMessage = res.detailMessage!!
        }
        val success = res.success!!
        return InspectQueryResponse(data, success, errorMessage)
    }

    fun checkLocation(locationRequest: LocationRequest): LocationResponse {
        val call = apiclient?.checkLocation(locationRequest)
        val res = call!!.execute().body()!!
        val success = res.success
        // detailMessage must be present even when success is true, or this throws.
        val errorMessage = res.detailMessage!!
        return LocationResponse(success, errorMessage)
    }
}
