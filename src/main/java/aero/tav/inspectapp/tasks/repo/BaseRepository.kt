/*
 * Lets subclasses enqueue a Retrofit call and handle its outcome through success and failure
 * lambdas set in a builder block.
 */
package aero.tav.inspectapp.tasks.repo

import aero.tav.inspectapp.tasks.handlers.ApiError
import aero.tav.inspectapp.tasks.handlers.ErrorUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseRepository {
    fun <T> Call<T>.makeCall(callback: CallBackKt<T>.() -> Unit) {
        val kt = CallBackKt<T>()
        // The block runs first so both handlers are set before enqueue can deliver any result.
        callback.invoke(kt)
        enqueue(kt)
    }

    class CallBackKt<T> : Callback<T> {
        var onResponseSuccess: ((Response<T>) -> Unit)? = null
        var onResponseFailure: ((ApiError) -> Unit)? = null


        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful)
                onResponseSuccess?.invoke(response)
            else
                onResponseFailure?.invoke(ErrorUtils.parseError(response))
        }


        /**
         * Transport failures pass a default ApiError rather than the throwable.
         */
        override fun onFailure(call: Call<T>, t: Throwable) {
            onResponseFailure?.invoke(ApiError())
        }


    }
}
