/*
 * Keeps the signed-in user as one JSON string in the "InspectMobilePrefs" file, the same file the
 * language setting uses but under its own key. init must run before any other call, because the
 * lateinit preferences field throws until it is set.
 */
package aero.tav.inspectapp.preferences

import aero.tav.inspectapp.models.InspectUser

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object UserPreference {
    private val INSPECT_MOBILE_PREFS = "InspectMobilePrefs"
    private val UDKEY_CACHED_INSPECT_MOBILE_CURRENT_USER = "UDKEY_CACHED_INSPECT_MOBILE_CURRENT_USER"
    private val MODE = Context.MODE_PRIVATE
    private lateinit var preferences: SharedPreferences

    fun init(context: Context){
         preferences = context.getSharedPreferences(INSPECT_MOBILE_PREFS, MODE)
    }

    fun clearUser(){
        // commit removes the user synchronously, unlike setCurrentUser, whose apply write finishes
        // in the background.
        preferences.edit().remove(UDKEY_CACHED_INSPECT_MOBILE_CURRENT_USER).commit();
    }

    fun setCurrentUser(currentUser: InspectUser){
        val prefsEditor = preferences.edit()
        // store the user as JSON
        val gson = Gson()
        val json = gson.toJson(currentUser)
        prefsEditor.putString(UDKEY_CACHED_INSPECT_MOBILE_CURRENT_USER, json)
        prefsEditor.apply()
    }

    fun getCurrentUser() : InspectUser?{
        val gson = Gson()
        val json: String? = preferences.getString(UDKEY_CACHED_INSPECT_MOBILE_CURRENT_USER, null)
        // TypeToken gives Gson the InspectUser type; with no stored user the JSON is null and Gson
        // returns null.
        return gson.fromJson(json, object: TypeToken<InspectUser>(){}.type)
    }
}
