/*
 * Describes an error reply; every field defaults to an empty string or zero.
 */
package aero.tav.inspectapp.tasks.handlers

data class ApiError(
    val message: String = "",
    val status: Int = 0,
    val otp: Long = 0,
    val token: String = "",
)
