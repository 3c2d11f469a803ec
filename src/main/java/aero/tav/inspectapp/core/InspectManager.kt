/*
 * Sends screen-view and content-selection events to Firebase Analytics through the handle held by
 * InspectApplication.instance, so these calls work only after the application's onCreate has run.
 */
package aero.tav.inspectapp.core

import android.app.Activity
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

object InspectManager {
    val INSPECT_MOBILE_PREFS = "InspectMobilePrefs"

    // Logging Firebase Analytics events
    fun logEvent(pageName: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, pageName)
        InspectApplication.instance.getAnalytics()
            .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    fun trackScreen(activity: Activity, screenName: String) {
        InspectApplication.instance.getAnalytics().setCurrentScreen(activity, screenName, null)
    }

}
