/*
 * Gives each server call of the inspection screen its own LiveData, and all three calls share one
 * loadingStatus. checkLocation and getInspect first check their input with the Validator.
 * createInspect sends its answers without a check. Each call goes through load, which sets
 * LOADING, runs the repo call on a new thread, and posts the result and then SUCCESS, or ERROR if
 * the call throws.
 */
package aero.tav.inspectapp.viewmodels

import aero.tav.inspectapp.tasks.DataMapper
import aero.tav.inspectapp.tasks.Validator
import aero.tav.inspectapp.tasks.controllers.InspectQueryResponse
import aero.tav.inspectapp.tasks.controllers.LocationRequest
import aero.tav.inspectapp.tasks.controllers.LocationResponse
import aero.tav.inspectapp.tasks.model.InspectorAnswerRequest
import aero.tav.inspectapp.tasks.repo.InspectRepo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InspectViewModel(private val repo: InspectRepo, private val validator: Validator, private val mapper: DataMapper) : ViewModel() {

    val inspectLiveData = MutableLiveData<InspectQueryResponse>()
    val inspectPostData = MutableLiveData<InspectQueryResponse>()
    val locationData = MutableLiveData<LocationResponse>()
    /**
     * All three calls write here, so when calls overlap, observers see only the state posted last.
     */
    val loadingStatus = MutableLiveData<LoadingStatus>()

    fun checkLocation(latitude: String, longitude: String) {
        val locationRequest = LocationRequest(latitude, longitude)
        // If the location request is refused, nothing is sent and loadingStatus keeps its previous
        // value.
        if (validator.isLocationValid(locationRequest)) {
            loadingStatus.load(locationData, { repo.checkLocationData(locationRequest) })
        }
    }

    fun getInspect(scheduleId: Int) {
        if (validator.isNumber(scheduleId)) {
            loadingStatus.load(inspectLiveData, { repo.requestData(scheduleId) })
        }
    }

    fun createInspect(answers: InspectorAnswerRequest) {
        loadingStatus.load(inspectPostData, { repo.createAnswerData(answers) })
    }
}
