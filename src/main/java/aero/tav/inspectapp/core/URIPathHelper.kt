package aero.tav.inspectapp.core

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

class URIPathHelper {
    /**
     * The file behind an image URI: a file: URI's own path, or the data column that the content
     * provider gives for a content: URI; null when there is none.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    return it.getString(0)
                }
            }
            return null
        }
        return uri.path
    }
}
