package com.galtabex.library.base.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp/sp to px and back, rounded to the nearest pixel, by the system metrics (the device's density, readable
 * also before an activity is attached, as in a field initialiser).
 */
object DensityUtil {

    private fun metrics(context: Context?) = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int = (dpValue * metrics(context).density + 0.5f).toInt()

    @JvmStatic
    fun px2dip(context: Context?, pxValue: Float): Int = (pxValue / metrics(context).density + 0.5f).toInt()

    @JvmStatic
    fun sp2px(context: Context?, spValue: Float): Int = (spValue * metrics(context).scaledDensity + 0.5f).toInt()
}
