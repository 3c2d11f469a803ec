/*
 * Declares the Retrofit endpoints of the inspection API. Each method returns an unstarted Call
 * that the caller must execute or enqueue, and the client's converter serializes the bodies and
 * parses the responses.
 */
package aero.tav.inspectapp.tasks.api

import aero.tav.inspectapp.models.InspectDetailResponse
import aero.tav.inspectapp.models.InspectResponse
import aero.tav.inspectapp.tasks.controllers.LocationRequest
import aero.tav.inspectapp.tasks.controllers.LocationResponse
import aero.tav.inspectapp.tasks.controllers.LoginRequest
import aero.tav.inspectapp.tasks.model.InspectorAnswerRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface InspectServices {

    /**
     * Paths have no leading slash, so they resolve relative to the base URL's path.
     */
    @POST("auth")
    fun authenticate(@Body login: LoginRequest) : Call<InspectResponse>

    @POST("checklocation")
    fun checkLocation(@Body location: LocationRequest) : Call<LocationResponse>

    @POST("schedules")
    fun createInspects(@Body answers: InspectorAnswerRequest) : Call<InspectDetailResponse>

    /**
     * The Int is substituted into the path, e.g. scheduleId 42 requests schedules/42.
     */
    @GET("schedules/{scheduleId}")
    fun getSchedule(@Path("scheduleId") scheduleId: Int) : Call<InspectDetailResponse>

}
