/*
 * Forwards inspection calls to the inspection REST controller, which fetches a schedule by id,
 * submits inspector answers and checks a location, and returns each of its responses directly.
 */
package aero.tav.inspectapp.tasks.repo

import aero.tav.inspectapp.tasks.controllers.InspectQueryResponse
import aero.tav.inspectapp.tasks.controllers.InspectRestController
import aero.tav.inspectapp.tasks.controllers.LocationRequest
import aero.tav.inspectapp.tasks.controllers.LocationResponse
import aero.tav.inspectapp.tasks.model.InspectorAnswerRequest

class InspectRepo(private val restController: InspectRestController) {
    fun requestData(scheduleId: Int): InspectQueryResponse {
        return restController.getSchedule(scheduleId)
    }

    /**
     * Answer submission returns the same response type as the schedule fetch.
     */
    fun createAnswerData(inspectorAnswers: InspectorAnswerRequest): InspectQueryResponse {
        return restController.createInspects(inspectorAnswers)
    }

    fun checkLocationData(location: LocationRequest): LocationResponse {
        return restController.checkLocation(location)
    }
}
