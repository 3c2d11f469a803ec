/*
 * Gson fills value from the JSON key "value", and value stays null when the key is absent.
 */
package aero.tav.inspectapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A translated text.
 */
class Locale {
    @SerializedName("value")
    @Expose
    var value: String? = null
}
