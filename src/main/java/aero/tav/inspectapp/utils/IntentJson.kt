package aero.tav.inspectapp.utils

import android.content.Intent

import com.google.gson.Gson

/**
 * Puts the object as Gson JSON under its class name, so one extra of each class fits an intent.
 */
fun Intent.putExtraJson(value: Any) {
    putExtra(value.javaClass.name, Gson().toJson(value))
}

/**
 * Reads back the object that putExtraJson stored for this class, or null when there is none.
 */
fun <T> Intent.getJsonExtra(type: Class<T>): T? {
    return getStringExtra(type.name)?.let { Gson().fromJson(it, type) }
}
