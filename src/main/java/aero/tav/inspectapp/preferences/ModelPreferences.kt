package aero.tav.inspectapp.preferences

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

class ModelPreferences(c: Context) {
    private var preferences: SharedPreferences = c.getSharedPreferences("MODEL_PREFERENCES", Context.MODE_PRIVATE)
    /**
     * One editor is reused for every write; commit() saves synchronously before returning.
     */
    private var editor: SharedPreferences.Editor = preferences.edit()
    private var gson = Gson()

    fun <T> putObject(key: String, y: T){
        val inString = gson.toJson(y)
        editor.putString(key, inString).commit()
    }

    fun removeObject(key: String){
        editor.remove(key).commit()
    }

    /**
     * Objects are stored as Gson JSON; returns null when the key has never been written.
     */
    fun <T> getObject(key: String, c: Class<T>) : T? {
        var x: T? = null
        val inString = preferences.getString(key, null)
        if(inString != null){
            x = gson.fromJson(inString, c)
        }
        return x
    }


}
