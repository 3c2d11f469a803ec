package aero.tav.inspectapp.viewmodels

import androidx.lifecycle.MutableLiveData

import kotlin.concurrent.thread

enum class LoadingStatus {
    LOADING,
    SUCCESS,
    ERROR
}

/**
 * Sets LOADING, runs the blocking call off the main thread and posts its result to target, then
 * SUCCESS, then hands the result to then; a call that throws posts ERROR instead.
 */
fun <T> MutableLiveData<LoadingStatus>.load(target: MutableLiveData<T>, call: () -> T, then: (T) -> Unit = {}) {
    value = LoadingStatus.LOADING
    thread {
        try {
            val result = call()
            target.postValue(result)
            postValue(LoadingStatus.SUCCESS)
            then(result)
        } catch (e: Exception) {
            postValue(LoadingStatus.ERROR)
        }
    }
}
