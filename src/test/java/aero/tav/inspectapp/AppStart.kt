package aero.tav.inspectapp

import aero.tav.inspectapp.activities.LoginActivity
import aero.tav.inspectapp.activities.SplashActivity

import android.app.Activity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The start (not a test): runs the app from its launcher, SplashActivity, in its host against the
 * server stand-in with its sample data, and prints the screen that shows. Given -Dstart.username
 * and -Dstart.password it logs in there and prints what follows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        AppHost.prepare()
        println("Server stand-in: " + AppHost.server.apiUrl())
        AppHost.launch(SplashActivity::class.java)
        AppHost.waitUntil { AppHost.started() != null }
        var activity = AppHost.follow()
        show(activity)
        val username = System.getProperty("start.username") ?: return
        if (activity is LoginActivity) {
            AppHost.logIn(activity, username, System.getProperty("start.password", ""))
            AppHost.waitUntil {
                AppHost.started() != null || AppHost.dialogMessage() != null || ShadowToast.getLatestToast() != null
            }
            AppHost.dialogMessage()?.let { println("Dialog: $it") }
            ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
            if (AppHost.started() != null) {
                activity = AppHost.follow()
                show(activity)
            }
        }
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        AppHost.texts(activity).forEach { println("  $it") }
    }
}
