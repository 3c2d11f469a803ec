package aero.tav.inspectapp.activities

import aero.tav.inspectapp.preferences.LocalePreference

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context?) {
        // The context passed to super is the one LocalePreference.setLocale returns, so every
        // resource this activity loads is resolved through it.
        super.attachBaseContext(LocalePreference.setLocale(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * @param title is TextView title
     * @param message  is message description
     * @param positiveActionLabel is label of positive action on dialog box
     * @param positiveButtonClick is action of positive
     * @param isNegativeActionButtonVisible is visibility of Negative button boolean
     * */
    fun basicAlert(title: String, message: String, positiveActionLabel: String,
                   positiveButtonClick: DialogInterface.OnClickListener,
                   isNegativeActionButtonVisible: Boolean,
                   negativeActionLabel: String, negativeButtonClick: DialogInterface.OnClickListener?) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(title)
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton(positiveActionLabel, positiveButtonClick)
        // When the flag is false, negativeActionLabel and negativeButtonClick are ignored and the
        // dialog has one button.
        if (isNegativeActionButtonVisible) {
            alertDialog.setNegativeButton(negativeActionLabel, negativeButtonClick)
        }
        alertDialog.show()
    }

    /**
     * @param context current base context
     * @param icon for resource id of mipmap
     * @param newColor for color of mipmap
     * @return mutated drawable tinted with the new color
     * */
    fun changeDrawableColor(context: Context, @DrawableRes icon: Int, @ColorInt newColor: Int): Drawable {
        // mutate() keeps the color filter off the drawable state shared by other users of the same
        // resource. The !! throws if the resource id does not resolve.
        val mDrawable = ContextCompat.getDrawable(context, icon)!!.mutate()
        // SRC_IN keeps the icon's alpha shape and fills it with newColor.
        mDrawable.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        return mDrawable
    }

}
