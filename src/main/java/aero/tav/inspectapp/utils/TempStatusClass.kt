package aero.tav.inspectapp.utils

/**
 * A schedule's status as it travels to the detail screen in an intent.
 */
data class TempStatusClass(
    val code: String,
    val backgroundColor: String,
    val textColor: String
)
