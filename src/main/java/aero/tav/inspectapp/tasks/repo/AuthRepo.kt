/*
 * Passes a login request straight to the login REST controller and returns its response unchanged,
 * adding no caching or error handling.
 */
package aero.tav.inspectapp.tasks.repo

import aero.tav.inspectapp.tasks.controllers.LoginRequest
import aero.tav.inspectapp.tasks.controllers.LoginResponse
import aero.tav.inspectapp.tasks.controllers.LoginRestController

class AuthRepo(private val restController: LoginRestController) {
    fun requestData(loginRequest: LoginRequest): LoginResponse {
        return restController.getUser(loginRequest)
    }
}
