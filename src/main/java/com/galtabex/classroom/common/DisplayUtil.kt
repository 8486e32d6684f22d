/*
 * Stateless helpers that read the current Resources and Configuration for size, density,
 * orientation and layout direction. They also ask system services for the full display size and
 * for hiding the keyboard. Each ClassRoomView overload casts the view to Context and calls the
 * Context version, so a view implementation that is not a Context throws ClassCastException.
 */
package com.galtabex.classroom.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.galtabex.classroom.modules.main.ClassRoomView

/**
 * Screen sizes and orientation, dp to px and the soft keyboard, for the classroom screens. The
 * ClassRoomView overloads take the classroom view, which is the classroom activity.
 */
object DisplayUtil {

    /**
     * displayMetrics may leave out the area of the system bars, which is where this differs from
     * getRealScreenWidth.
     */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenWidth(view: ClassRoomView): Int = getScreenWidth(view as Context)

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenHeight(view: ClassRoomView): Int = getScreenHeight(view as Context)

    /**
     * Whole display, system bars included.
     */
    fun getRealScreenWidth(context: Context): Int = realSize(context).x

    fun getRealScreenHeight(context: Context): Int = realSize(context).y

    private fun realSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Point().also { windowManager.defaultDisplay.getRealSize(it) }
    }

    /**
     * Rounds half up for positive sizes: at density 2.625, 10dp becomes 26.25 + 0.5 = 26.75, which
     * is truncated to 26. A negative size rounds toward zero instead.
     */
    fun dip2px(context: Context, dp: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

    fun dip2px(view: ClassRoomView, dp: Float): Int = dip2px(view as Context, dp)

    /**
     * When the configuration's orientation is undefined, this check and isScreenPortrait both
     * return false.
     */
    fun isScreenLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isScreenPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    fun isRtl(view: ClassRoomView): Boolean = isRtl(view as Context)

    /**
     * Flag 0 passes no extra hide options to the input method manager.
     */
    fun hideSoftKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
