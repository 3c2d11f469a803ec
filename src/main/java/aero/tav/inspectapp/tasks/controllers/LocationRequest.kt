/*
 * Holds coordinates, kept as strings, to send for a location check.
 */
package aero.tav.inspectapp.tasks.controllers

class LocationRequest(
    val latitude: String,
    val longitude: String
)
