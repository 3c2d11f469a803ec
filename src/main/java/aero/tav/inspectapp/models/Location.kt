package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The place of an inspection; locales holds its name in other languages.
 */
class Location {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("locales")
    @Expose
    var locales: ArrayList<Locale>? = null
}
