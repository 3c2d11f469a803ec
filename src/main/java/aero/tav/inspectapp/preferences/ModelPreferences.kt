/*
 * Saves arbitrary objects as JSON strings in the private "MODEL_PREFERENCES" file, keyed by
 * caller-chosen strings, and reads them back into a given class.
 */
package aero.tav.inspectapp.preferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

class ModelPreferences(context: Context) {
    private var preferences: SharedPreferences = context.getSharedPreferences("MODEL_PREFERENCES", Context.MODE_PRIVATE)
    /**
     * One editor is created per instance and reused by every write; commit writes synchronously.
     */
    private var editor: SharedPreferences.Editor = preferences.edit()
    private var gson = Gson()

    fun <T> putObject(key: String, value: T){
        val inString = gson.toJson(value)
        editor.putString(key, inString).commit()
    }

    fun removeObject(key: String){
        editor.remove(key).commit()
    }

    /**
     * Returns null when the key was never stored or was removed.
     */
    fun <T> getObject(key: String, type: Class<T>) : T? {
        var value: T? = null
        val inString = preferences.getString(key, null)
        if(inString != null){
            value = gson.fromJson(inString, type)
        }
        return value
    }


}
