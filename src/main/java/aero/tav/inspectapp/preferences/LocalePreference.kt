/*
 * Stores the chosen UI language in the shared "InspectMobilePrefs" file and applies it as a
 * locale. The preferences handle is cached in this object. The getter and the persist step open it
 * lazily if init was not called. setLocale reads the stored language before rebuilding the
 * context's configuration.
 */
package aero.tav.inspectapp.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build

import java.util.Locale

object LocalePreference {
    /**
     * Cached handle shared by every method here; null until init or the first lazy open.
     */
    var preferences: SharedPreferences? = null
    private val INSPECT_MOBILE_PREFS = "InspectMobilePrefs"
    private val UDKEY_CACHED_INSPECT_MOBILE_CURRENT_LANG = "UDKEY_CACHED_INSPECT_MOBILE_CURRENT_LANG"
    private val MODE = Context.MODE_PRIVATE

    fun init(context: Context){
        preferences = context.getSharedPreferences(INSPECT_MOBILE_PREFS, MODE)
    }

    fun setLocale(context: Context?): Context {
        // Both non-null assertions throw if the context is null; the stored value falls back to
        // "en" when nothing was saved.
        val lang = getCurrentLanguage(context!!)
        return updateResources(context,lang!!)
    }

    fun setNewLocale(context: Context, language: String) {
        // Saved before the resources are updated, so later setLocale calls read the new language;
        // apply writes to disk in the background.
        persistLanguagePreference(context,language)
        updateResources(context, language)
    }

    fun getCurrentLanguage(context: Context?) : String? {
        if(preferences == null){
            preferences = context!!.getSharedPreferences(INSPECT_MOBILE_PREFS, MODE)
        }
        return preferences?.getString(UDKEY_CACHED_INSPECT_MOBILE_CURRENT_LANG, "en")
    }

    fun persistLanguagePreference(context: Context, language: String) {
        if(preferences == null){
            preferences = context.getSharedPreferences(INSPECT_MOBILE_PREFS, MODE)
        }

        val editor = preferences?.edit()
        editor?.putString(UDKEY_CACHED_INSPECT_MOBILE_CURRENT_LANG, language)
        editor?.apply()
    }

    fun updateResources(context: Context, language: String) : Context {
        // A locale built from a bare language code, e.g. "tr" gives a locale with no country; it
        // also becomes the JVM default.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val res = context.resources
        // Works on a copy of the current configuration, so the resources' own configuration object
        // is not changed in place.
        val config = Configuration(res.configuration)
        var newContext = context
        // From API 17 the passed context is left as is and only the returned context carries the
        // locale; older versions update the shared resources directly and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale)
            newContext = context.createConfigurationContext(config)
        } else {
            config.locale = locale
            res.updateConfiguration(config, res.displayMetrics)
        }
        return newContext
    }

}
