/*
 * Wraps a batch of answers under the JSON key "answers" for one submission.
 */
package aero.tav.inspectapp.tasks.model

import com.google.gson.annotations.SerializedName

data class InspectorAnswerRequest(
    @SerializedName("answers")
        val answers: ArrayList<InspectorAnswer>? = null
)
