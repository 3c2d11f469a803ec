/*
 * Checks request fields before they are sent: a login needs a non-empty username and password, and
 * a location needs non-empty latitude and longitude strings.
 */
package aero.tav.inspectapp.tasks

import aero.tav.inspectapp.tasks.controllers.LocationRequest
import aero.tav.inspectapp.tasks.controllers.LoginRequest

class Validator {
    fun isValid(loginRequest: LoginRequest): Boolean {
        return loginRequest.username.isNotEmpty() && loginRequest.password.isNotEmpty()
    }

    fun isLocationValid(locationRequest: LocationRequest): Boolean {
        return locationRequest.latitude.isNotEmpty() && locationRequest.longitude.isNotEmpty()
    }

    fun isNumber(scheduleId: Int): Boolean {
        return true
    }
}
