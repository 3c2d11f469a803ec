/*
 * Pairs the signed-in user with a success flag and error text.
 */
package aero.tav.inspectapp.tasks.controllers

import aero.tav.inspectapp.models.InspectUser

class LoginResponse(
    val user: InspectUser,
    val success: Boolean = false,
    val errorMessage: String = ""
)
