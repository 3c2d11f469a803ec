/*
 * Callback pair for reporting whether a task succeeded or failed; neither callback carries data.
 */
package aero.tav.inspectapp.tasks

interface TaskObserver {
    fun onSuccess()
    fun onError()
}
