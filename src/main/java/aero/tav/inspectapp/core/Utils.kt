/*
 * Groups app-wide helpers for hiding the keyboard, checking the network and email addresses,
 * looking up strings in the chosen locale, and turning image files into Base64 JPEG strings.
 * Several helpers use the context stored by main, so main must run first: isNet, encodeFiles and
 * getEncodedFileWithHelper need it, while stringFromResourcesByName checks for it. encodeFiles
 * drives the image path, where URIPathHelper resolves each local URI to a file path and
 * getEncodedFile then compresses and encodes that file.
 */
package aero.tav.inspectapp.core

import aero.tav.inspectapp.preferences.LocalePreference

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil

import java.io.ByteArrayOutputStream
import java.io.File

import org.apache.commons.codec.binary.Base64

object Utils {

    val INSPECT_MOBILE_PREFS = "InspectMobilePrefs"
    const val PREFERRED_IMAGE_SIZE = 400
    const val ONE_MB_TO_KB = 1024

    private lateinit var context: Context

    fun main(context: Context) {
        this.context = context
    }

    fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * On API 23 and above, only a cellular or Wi-Fi transport counts as connected. Older devices
     * fall back to the NetworkInfo connected-or-connecting state.
     */
    fun isNet(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network)!!

            when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                else -> false
            }
        } else {
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
        }
    }

    fun isValidEmail(text: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    /**
     * Looks up a string resource by its name, using the saved locale. Returns null when no
     * resource has that name, and an empty string when main has not yet set the context.
     */
    fun stringFromResourcesByName(resourceName: String): String? {

        if (this::context.isInitialized) {

            val context = LocalePreference.setLocale(this.context)

            try {
                val resId: Int =
                    context.resources.getIdentifier(
                        resourceName,
                        "string",
                        context.packageName
                    )
                // getIdentifier returns 0 when no resource matches the name.
                if (resId != 0) {
                    return context.getString(resId)
                }
            } catch (e: Resources.NotFoundException) {
                /* Ignore. Resource wasn't found. */
            }
            return null
        }
        return ""
    }


    /**
     * Returns one entry for each input, in the same order. A valid URL that starts with http
     * passes through unchanged, and anything else is replaced by its Base64 JPEG encoding.
     */
    fun encodeFiles(uris: ArrayList<String>): ArrayList<String> {
        val streams = ArrayList<String>()
        val helper = URIPathHelper()
        for (item in uris) {
            if (URLUtil.isValidUrl(item) && item.startsWith("http")) {
                streams.add(item)
            } else {
                streams.add(getEncodedFileWithHelper(helper, item))
            }
        }
        return streams
    }

    fun getEncodedFileWithHelper(uriPathHelper: URIPathHelper, uri: String): String {
        return getEncodedFile(uriPathHelper.getPath(context, Uri.parse(uri)).toString())
    }

    /**
     * Takes a file path, not a content URI. Returns an empty string if the file does not exist or
     * if any exception occurs while decoding or compressing.
     */
    fun getEncodedFile(uri: String): String {

        val bytes: ByteArray
        var encodedFile = ""

        try {
            val image = File(uri)
            val bitmap = BitmapFactory.decodeFile(image.absolutePath)
            if (image.exists()) {
                val stream = ByteArrayOutputStream()
                val compRatio = 100 // Between 0 to 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, compRatio, stream)
                bytes = stream.toByteArray()
                encodedFile = String(Base64().encode(bytes)) // byte -> string
            }
        } catch (e: Exception) {
            Log.e("Exception", e.message)
        }
        return encodedFile
    }

    /**
     * Scales to a fixed width of PREFERRED_IMAGE_SIZE whatever the input size, so smaller images
     * are enlarged. For example, an 800x600 image gives a ratio of 0.75 and a 400x300 result.
     */
    fun resizePhoto(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Keep the aspect ratio, at least one pixel high
        val ratio = height.toFloat() / width
        val newWidth = PREFERRED_IMAGE_SIZE
        val newHeight = maxOf(1, (newWidth * ratio).toInt())
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
    }

}
