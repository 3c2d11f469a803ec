package aero.tav.inspectapp.tasks.controllers

/**
 * The auth body: the credentials as entered.
 */
class LoginRequest(
    val username: String,
    val password: String
)
