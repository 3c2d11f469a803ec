package aero.tav.inspectapp

import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.stub.InspectServer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper

import com.squareup.picasso.PicassoProvider

import java.nio.file.Paths
import java.util.Locale

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The host's part of running the app here: the server stand-in with its sample data, the
 * providers that Robolectric leaves out, a network, and following the activities the app starts.
 */
object AppHost {
    private val data = Paths.get("stubs/server/sample-data.json")

    val server: InspectServer by lazy {
        InspectServer(data, 0).also { System.setProperty("inspect.api.url", it.apiUrl()) }
    }

    /** A fresh start: sample data on the stand-in, English, online. */
    fun prepare() {
        server.load(data)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "aero.tav.inspectapp.com.squareup.picasso")
        LocalePreference.preferences = null
        Locale.setDefault(Locale.ENGLISH)
        online(true)
    }

    fun online(on: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The activity that the app started last, launched; earlier ones are dropped. */
    fun follow(): Activity {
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
