package aero.tav.inspectapp

import aero.tav.inspectapp.activities.MainActivity
import aero.tav.inspectapp.activities.SplashActivity
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.preferences.ModelPreferences
import aero.tav.inspectapp.stub.InspectServer

import android.app.Activity
import android.app.ResourcesManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.MediaStore
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import com.squareup.picasso.PicassoProvider

import java.net.URI
import java.nio.file.Paths
import java.util.Locale

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/**
 * The host's part of running the app here: the server stand-in with its sample data, the
 * providers that Robolectric leaves out (Picasso's, a media store), a network, and following the
 * activities that the app starts.
 */
object AppHost {
    private val data = Paths.get("stubs/server/sample-data.json")

    private var running: InspectServer? = null
    private var port = 0

    /** The stand-in, started again on its port after serverDown(). */
    val server: InspectServer
        get() = running ?: InspectServer(data, port).also {
            running = it
            port = URI(it.apiUrl()).port
            System.setProperty("inspect.api.url", it.apiUrl())
        }

    fun serverDown() {
        running?.stop()
        running = null
    }

    /** A fresh start: sample data on the stand-in, English, online. */
    fun prepare() {
        server.load(data)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "aero.tav.inspectapp.com.squareup.picasso")
        Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY)
        LocalePreference.preferences = null
        // Robolectric keeps the resources made for a locale (createConfigurationContext) from one
        // test to the next with the device's default locale put back; drop them so each test makes its own.
        (ReflectionHelpers.getField<Any>(ResourcesManager.getInstance(), "mResourceImpls") as ArrayMap<*, *>).clear()
        Locale.setDefault(Locale.ENGLISH)
        online(true)
    }

    fun online(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private var controller: ActivityController<*>? = null

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controller = it }.setup().get()

    /** The activity launched last, as it stands after a recreate(). */
    fun current(): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get() as Activity
    }

    /** From the launcher through the login screen to the schedules screen. */
    fun signIn(username: String = "inspector", password: String = "secret"): MainActivity {
        launch(SplashActivity::class.java)
        logIn(follow(), username, password)
        waitUntil { started() != null }
        return follow() as MainActivity
    }

    /** Types the credentials into the login screen and presses its button. */
    fun logIn(login: Activity, username: String, password: String) {
        login.findViewById<EditText>(R.id.usernameEditText).setText(username)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        login.findViewById<Button>(R.id.loginButton).performClick()
    }

    /** The root view of the schedule list that MainActivity shows now. */
    fun shownList(main: MainActivity): View {
        waitUntil { true }
        val host = main.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

    /** The texts a person sees on the screen, in order; an empty field shows its hint. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull((view.text.takeIf { it.isNotEmpty() } ?: view.hint)?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun storedUser() = ModelPreferences(RuntimeEnvironment.getApplication()).getObject("CURRENT_USER", InspectUser::class.java)

    /** The activity that the app started last, launched; earlier ones are dropped. */
    fun follow(): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = lastStarted() ?: throw AssertionError("no activity was started")
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    fun lastStarted(): Intent? {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        var last: Intent? = null
        while (true) {
            last = shadow.nextStartedActivity ?: return last
        }
    }

    /** Runs the main looper until the condition holds, while calls to the stand-in finish. */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
