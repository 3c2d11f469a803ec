/*
 * Signs a user in by making a blocking call through the shared API client and turning the server's
 * reply into a LoginResponse.
 */
package aero.tav.inspectapp.tasks.controllers

import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.tasks.api.InspectApi
import aero.tav.inspectapp.tasks.api.InspectServices
import aero.tav.inspectapp.tasks.handlers.ErrorUtils

class LoginRestController {
    private var apiclient: InspectServices? = InspectApi.client.create(InspectServices::class.java)

    /**
     * Runs on the calling thread; on failure the user stays an empty InspectUser, and errorMessage
     * holds the server's detailMessage or the parsed error message.
     */
    fun getUser(loginRequest: LoginRequest): LoginResponse {
        var errorMessage = ""
        var user = InspectUser()

        val call = apiclient?.authenticate(loginRequest)
        // A refused call (non-2xx) has no body; its error body carries the message.
        val response = call!!.execute()
        val res = response.body() ?: return LoginResponse(user, false, ErrorUtils.parseError(response).message)
        if (res.success == true) {
            user = res.data!!
            user.password = loginRequest.password
        } else {
            errorMessage = res.detailMessage ?: ""
        }
        // A null success flag counts as failure.
        val success = res.success == true
        return LoginResponse(user, success, errorMessage)

    }

}
