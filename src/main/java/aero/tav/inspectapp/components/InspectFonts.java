/*
 * Caches typefaces from font resources in a static map keyed by a caller-chosen tag, so each tag
 * is loaded once per process.
 */
package aero.tav.inspectapp.components;

import aero.tav.inspectapp.R;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

public class InspectFonts {

    private static final HashMap<String, Typeface> hashMap = new HashMap<>();

    public static Typeface font(Context context, String tag, int id) {
        // A cache hit depends on the tag alone, so reusing a tag with another id returns the first
        // font. An exception caches nothing and returns null, which lets the next call retry.
        if (!hashMap.containsKey(tag)) {
            try {
                hashMap.put(tag, ResourcesCompat.getFont(context, id));
            } catch (Exception e) {
                Log.e("TypefaceCache", "Error finding asset: " + e.getMessage());
                return null;
            }
        }
        return hashMap.get(tag);
    }

    public static Typeface regularTypeFace(Context context) {
        return font(context, "raleway_regular", R.font.raleway_regular);
    }
}
