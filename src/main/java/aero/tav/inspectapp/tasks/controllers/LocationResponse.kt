/*
 * Result of a location check, with a success flag and the server's detail message.
 */
package aero.tav.inspectapp.tasks.controllers

class LocationResponse(
    val success: Boolean = false,
    val detailMessage: String = ""
)
