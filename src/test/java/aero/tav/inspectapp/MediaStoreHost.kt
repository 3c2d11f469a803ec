/*
 * insert reserves a numbered URI and a cache file for it, openFile opens that file (creating it on
 * first write), query returns its path, and delete forgets it. update and getType answer with
 * fixed values.
 */
package aero.tav.inspectapp

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import java.io.File

/**
 * The host's media store, which Robolectric leaves out: each inserted image gets a file in the
 * cache and a content URI, whose data column tells that file's path.
 */
class MediaStoreHost : ContentProvider() {
    private val files = HashMap<Uri, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Ids come from the map size. The first insert gets id 1 and media-1.jpg, the second gets
        // id 2 and media-2.jpg.
        val item = ContentUris.withAppendedId(uri, files.size + 1L)
        files[item] = File(context!!.cacheDir, "media-${files.size + 1}.jpg")
        return item
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri], ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { files[uri]?.let { addRow(arrayOf(it.path)) } }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 1

    /**
     * Returns 1 only when the URI was known, otherwise 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = if (files.remove(uri) != null) 1 else 0

    override fun getType(uri: Uri) = "image/jpeg"
}
