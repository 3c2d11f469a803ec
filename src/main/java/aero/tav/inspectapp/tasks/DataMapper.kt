/*
 * Maps a login response to the user it carries, returning its user property as is.
 */
package aero.tav.inspectapp.tasks

import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.tasks.controllers.LoginResponse

class DataMapper {

    fun convert(loginResponse: LoginResponse) : InspectUser{
        return loginResponse.user
    }
}
