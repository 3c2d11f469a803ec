/*
 * Sets up process-wide state at startup: a static instance and context, the component holder, and
 * the Firebase Analytics handle that InspectManager reads. The saved locale is applied to the base
 * context before it is attached and is applied again after each configuration change, so the
 * chosen language survives system changes.
 */
package aero.tav.inspectapp.core

import aero.tav.inspectapp.components.ComponentsHolder
import aero.tav.inspectapp.preferences.LocalePreference

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log

import androidx.multidex.MultiDex

import com.google.firebase.analytics.FirebaseAnalytics

class InspectApplication : Application() {

    lateinit var componentHolder: ComponentsHolder
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    fun getAnalytics() = mFirebaseAnalytics

    companion object {
        /**
         * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: InspectApplication
            private set

        var ctx: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ctx = applicationContext
        componentHolder = ComponentsHolder(this).init()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LocalePreference.setLocale(base))
        MultiDex.install(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // set back to chosen language
        LocalePreference.setLocale(this)
        Log.d("mewLogs", "onConfigurationChanged: ${newConfig.locale.language}")
    }

}
