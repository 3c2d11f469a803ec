package aero.tav.inspectapp

import aero.tav.inspectapp.activities.LoginActivity
import aero.tav.inspectapp.activities.SplashActivity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start (not a test): runs the app from its launcher, SplashActivity, in its host against the
 * server stand-in with its sample data, and prints the screen that shows. Given -Dstart.username
 * and -Dstart.password it logs in there and prints the screen that follows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        AppHost.prepare()
        println("Server stand-in: " + AppHost.server.apiUrl())
        var activity: Activity = AppHost.launch(SplashActivity::class.java)
        AppHost.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        activity = AppHost.follow()
        show(activity)
        val username = System.getProperty("start.username") ?: return
        if (activity is LoginActivity) {
            activity.findViewById<EditText>(R.id.usernameEditText).setText(username)
            activity.findViewById<EditText>(R.id.passwordEditText).setText(System.getProperty("start.password", ""))
            activity.findViewById<Button>(R.id.loginButton).performClick()
            AppHost.waitUntil {
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null ||
                    ShadowDialog.getLatestDialog()?.isShowing == true || ShadowToast.getLatestToast() != null
            }
            ShadowDialog.getLatestDialog()?.let { show(it.window!!.decorView, "Dialog") }
            ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                activity = AppHost.follow()
                AppHost.waitUntil { true }
                show(activity)
            }
        }
    }

    private fun show(activity: Activity) = show(activity.window.decorView, activity.javaClass.simpleName)

    private fun show(root: View, title: String) {
        println("== $title")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull((view.text.takeIf { it.isNotEmpty() } ?: view.hint)?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
