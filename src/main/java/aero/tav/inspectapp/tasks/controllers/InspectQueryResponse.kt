/*
 * Bundles an inspection detail with a success flag and error text for callers.
 */
package aero.tav.inspectapp.tasks.controllers

import aero.tav.inspectapp.models.InspectDetail

class InspectQueryResponse(
    val inspectDetail: InspectDetail,
    val success: Boolean = false,
    val errorMessage: String = ""
)
