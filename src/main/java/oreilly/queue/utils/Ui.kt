/*
 * Static UI helpers covering dp-to-pixel conversion, scroll-driven color alpha, system bar modes,
 * the software keyboard, and icon sizing and tinting. Most functions are @JvmStatic, so Java can
 * call them as static methods on Ui. The window-mode helpers fullscreen, reader, video and
 * standard each assign decorView systemUiVisibility outright instead of adding flags, so the last
 * one called decides the flags. insertTextViewIcon uses adjustDrawableBoundsForHeight to size the
 * drawable before attaching it.
 */
package oreilly.queue.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.math.MathUtils

import com.quadalor.queue.R

import oreilly.queue.logging.AppLogger

import kotlin.math.abs

/**
 * A collection of UI-related utility constants and functions.
 */
open class Ui {

    companion object {
        const val VIEW_FULLY_OPAQUE = 1.0f
        const val VIEW_ALPHA_VALUE_DISABLED = 0.5f
        const val VIEW_ALPHA_VALUE_OFFLINE = 0.4f

        /**
         * Bounds of the 0-255 alpha channel expected by ColorUtils.setAlphaComponent.
         */
        private const val ALPHA_MIN = 0   // 0%
        private const val ALPHA_MAX = 255 // 100%

        /**
         * Adjust drawable's bounds to fill the specified [height].
         */
        @JvmStatic
        fun adjustDrawableBoundsForHeight(drawable: Drawable, height: Float) {
            // Scaling keeps the aspect ratio. For a drawable 48 wide and 24 tall with a height of
            // 36, the ratio is 1.5 and the bounds become 72 by 36.
            val ratio = height / drawable.intrinsicHeight
            drawable.setBounds(0, 0, (drawable.intrinsicWidth * ratio).toInt(), height.toInt())
        }

        /**
         * Calculate the actual alpha value of [originalColor] based on its scroll [offset] within
         * the [range].
         */
        @JvmStatic
        fun calculateColorAlphaOffset(range: Int, offset: Int,
                                      @ColorInt originalColor: Int): Int {
            // abs treats negative scroll offsets the same as positive ones, and distance is how
            // far the offset still is from the end of the range.
            val distance = range - abs(offset)
            val midpoint = range / 2

            // Fully transparent until scrolled at least halfway along the range.
            return if (distance <= midpoint) {
                // At distance 0 the original color is returned with its own alpha instead of being
                // forced to 255.
                if (distance != 0) {
                    val alphaRatio = 1 - distance.toFloat() / midpoint
                    // The clamp covers an abs(offset) larger than range, where distance goes
                    // negative and the ratio exceeds 1.
                    val alpha = MathUtils.clamp((alphaRatio * ALPHA_MAX).toInt(), ALPHA_MIN,
                            ALPHA_MAX)

                    ColorUtils.setAlphaComponent(originalColor, alpha)
                } else {
                    originalColor
                }
            } else {
                Color.TRANSPARENT
            }
        }

        @JvmStatic
        fun displayVersion(context: Context, versionTextView: TextView) {
            // Stays empty if the package lookup fails, so the text view is cleared rather than
            // left unchanged.
            var versionNumber = ""

            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

                versionNumber = context.getString(R.string.settings_version,
                        packageInfo.versionName, packageInfo.versionCode)
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogger.e("PackageManager.NameNotFoundException: ${e.message}")
            }

            versionTextView.text = versionNumber
        }

        /**
         * Convenience method used to convert the specified `dp` into pixels using the device's
         * density.
         */
        @JvmStatic
        fun dpToPixels(context: Context, dp: Int): Int {
            // The result truncates toward zero: 10 dp at density 2.625 is 26.25, which gives 26.
            val density = context.resources.displayMetrics.density
            return (dp * density).toInt()
        }

        /**
         * Convenience method to convert the specified `dp` into pixels using the device's
         * density.
         */
        fun dpToPx(valueInDp: Float, resources: Resources): Int  {
            val metrics = resources.displayMetrics
            // Truncates like dpToPixels but accepts fractional dp, which
            // getCenterCoordinatesOfView relies on.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics).toInt()
        }

        /**
         * Display the activity in a fullscreen state (e.g., hiding the status bar).
         */
        @JvmStatic
        fun fullscreen(activity: Activity) {
            // Replaces every visibility flag with FULLSCREEN alone, which drops any
            // navigation-hiding or immersive flags set by reader or video.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        /**
         * Convenience method used to get a view's location center coordinate values.
         */
        fun getCenterCoordinatesOfView(view: View, resources: Resources): Pair<Int, Int> {
            val viewLocation = IntArray(2)
            // Fills the array with the view's top-left corner in window pixel coordinates.
            view.getLocationInWindow(viewLocation)

            val initialX = viewLocation[0]
            val initialY = viewLocation[1]

            val halfWidth = view.width / 2
            val halfHeight = view.height / 2

            val density = resources.displayMetrics.density

            // The position is divided by density and converted back with dpToPx, so the result
            // stays in pixels but may lose a pixel to truncation; adding half the size gives the
            // center.
            val convertedX = dpToPx(initialX / density, resources) + halfWidth
            val convertedY = dpToPx(initialY / density, resources) + halfHeight

            return Pair(convertedX, convertedY)
        }

        /**
         * Utility method used to close the software keyboard.
         */
        @JvmStatic
        fun hideKeyboard(view: View) {
            val inputManager =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Add a raw icon to the provided [TextView].
         */
        @JvmStatic
        fun insertTextViewIcon(
                context: Context, textView: TextView, drawableResId: Int, sizeIncrease: Int = 0,
                @ColorRes iconTint: Int = R.color.colorSecondaryLabel
        ) {

            // Overwrites any gravity the text view already had.
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

            val drawable = ResourcesCompat.getDrawable(context.resources, drawableResId,
                    context.theme)

            // If the drawable cannot be loaded, tinting and sizing are skipped and null is set as
            // the left compound drawable, which removes any existing one.
            drawable?.let {
                drawable.setTint(ContextCompat.getColor(context, iconTint))
                // The icon height equals the text size in pixels plus sizeIncrease pixels.
                adjustDrawableBoundsForHeight(drawable,
                        textView.textSize + sizeIncrease)
            }

            // Add after so the bounds are accurate.
            textView.setCompoundDrawables(drawable, null, null, null)
        }

        /**
         * Hides UI elements for a better reader experience.
         */
        @JvmStatic
        fun reader(activity: Activity) {
            AppLogger.d("1567", "Ui.reader")
            val window = activity.window
            val decorView = window.decorView

            // Sets the window-level fullscreen flag as well as the decor view flags below.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)

            // The LAYOUT flags lay the content out as if the bars were hidden, so it does not
            // shift when they show. IMMERSIVE_STICKY lets a swipe reveal the bars briefly before
            // they hide again.
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            decorView.systemUiVisibility = uiOptions
        }

        @JvmStatic
        fun setEditTextMaxLength(editText: EditText, maxLength: Int) {
            // Replaces the whole filter array, so any other input filters on the field are
            // dropped.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }

        /**
         * Utility method used to open the software keyboard.
         */
        @JvmStatic
        fun showKeyboard(view: View) {
            val inputManager =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(view, 0)
        }

        /**
         * Display the activity in a standard view state, resetting any previously set immersive
         * modes in the process.
         */
        @JvmStatic
        fun standard(activity: Activity) {
            // Only the decor view flags are reset; the window FLAG_FULLSCREEN set by reader and
            // video stays as it was.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        @JvmStatic
        fun updateMenuItemTint(context: Context?, menuItem: MenuItem?, tintId: Int?) {
            // A null menu item does nothing. A null context is tolerated only when tintId is null
            // or the item has no icon, because otherwise the !! throws.
            if (menuItem != null) {
                var menuItemWrapped: Drawable? = null

                // Wrapping lets DrawableCompat apply the tint consistently across API levels.
                menuItem.icon?.let {
                    menuItemWrapped = DrawableCompat.wrap(it)
                }

                if (tintId != null && menuItemWrapped != null) {
                    val color = ContextCompat.getColor(context!!, tintId)

                    DrawableCompat.setTint(menuItemWrapped!!, color)
                }

                // The icon is reassigned even when no tint was applied, so the wrapped drawable,
                // or null, replaces the original.
                menuItem.icon = menuItemWrapped
            }
        }

        /**
         * Hides UI elements for a better video playback experience.
         */
        @JvmStatic
        fun video(activity: Activity) {
            val window = activity.window
            val decorView = window.decorView

            // Without an immersive flag, the first touch brings the hidden navigation bar back.
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

}
