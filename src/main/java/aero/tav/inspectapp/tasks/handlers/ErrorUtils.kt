package aero.tav.inspectapp.tasks.handlers

import com.google.gson.Gson

import retrofit2.Response

object ErrorUtils {
    /**
     * The error body of a refused call as an ApiError; a call without one gives ApiError().
     */
    fun parseError(response: Response<*>): ApiError {
        val body = response.errorBody()?.string() ?: return ApiError()
        return Gson().fromJson(body, ApiError::class.java)
    }
}
