package aero.tav.inspectapp.tasks.controllers

import aero.tav.inspectapp.models.InspectDetail
import aero.tav.inspectapp.tasks.api.InspectApi
import aero.tav.inspectapp.tasks.api.InspectServices
import aero.tav.inspectapp.tasks.handlers.ErrorUtils
import aero.tav.inspectapp.tasks.model.InspectorAnswerRequest

class InspectRestController {
    private var apiclient: InspectServices? = InspectApi.client.create(InspectServices::class.java)


    /**
     * The request runs on the calling thread. On failure, data stays an empty InspectDetail and
     * errorMessage takes the server's detailMessage, or the message of a refused call.
     */
    fun getSchedule(inspectId: Int): InspectQueryResponse {
        var errorMessage = ""
        var data = InspectDetail()

        val call = apiclient?.getSchedule(inspectId)
        // A refused call (non-2xx) has no body; its error body carries the message.
        val response = call!!.execute()
        val res = response.body() ?: return InspectQueryResponse(data, false, ErrorUtils.parseError(response).message)
        if (res.success == true) {
            data = res.data!!
        } else {
            errorMessage = res.detailMessage ?: ""
        }
        // A null success flag counts as failure.
        val success = res.success == true
        return InspectQueryResponse(data, success, errorMessage)
    }

    fun createInspects(answers: InspectorAnswerRequest): InspectQueryResponse {
        var errorMessage = ""
        var data = InspectDetail()

        val call = apiclient?.createInspects(answers)
        val response = call!!.execute()
        val res = response.body() ?: return InspectQueryResponse(data, false, ErrorUtils.parseError(response).message)
        if (res.success == true) {
            data = res.data!!
        } else {
            errorMessage = res.detailMessage ?: ""
        }
        val success = res.success == true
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
