/*
 * Holds login credentials under matching JSON keys; both values default to null.
 */
package aero.tav.inspectapp.tasks.model

import com.google.gson.annotations.SerializedName

data class Login(
    @SerializedName("username")
        val username: String? = null,

    @SerializedName("password")
        val password: String? = null
)
