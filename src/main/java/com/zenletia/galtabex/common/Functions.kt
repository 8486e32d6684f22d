/*
 * Stateless top-level helpers: dp conversion based on the system display density, rounded list-row
 * backgrounds, status bar colouring, corner-radius drawables, a bit-flag test, a catch-all runner
 * and a builder for JSON call strings. Each one works only on its receiver and arguments.
 */
package com.zenletia.galtabex.common

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.galtabex.library.base.utils.getDrawableCompat
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.zenletia.galtabex.R

/**
 * Returns true if block finishes and false if it throws anything, errors included; the throwable
 * itself is dropped.
 */
inline fun doInTryCatch(block: () -> Unit) =
  try {
    block.invoke()
    true
  } catch (e: Throwable) {
    false
  }

val Float.dp: Float
    get() = (Resources.getSystem().displayMetrics.density * this)

/**
 * The result is truncated, so 3 at density 2.75 gives 8, not 8.25.
 */
val Int.dp: Int
	get() = (Resources.getSystem().displayMetrics.density * this).toInt()

fun String.getJsonString(key: String,
                  value: String,
                  jsonObject: JsonObject? = null): String {
	val jsonObjectTemp = jsonObject ?: JsonObject()
	jsonObjectTemp.addProperty(key, value)
	// Wraps the JSON in a single-quoted argument: "f".getJsonString("a", "b") gives
	// f('{"a":"b"}'). A passed-in jsonObject is modified in place.
	return "$this('$jsonObjectTemp')"
}

/**
 *  背景设置 圆角设置背景 可能根据角标替换图片
 *  设置背景 分为单个、上、中、下四种图片
 */
fun View.setItemBg(index: Int, size: Int) {
	// With size 3, index 0 gets the top-rounded shape, 2 the bottom-rounded one and 1 the plain
	// one; size 1 uses the fully rounded shape.
	this.background = when (size) {
		1 -> {
			getDrawableCompat(context, R.drawable.bg_ffffffff_r7dp)
		}
		
		else -> {
			when (index) {
				0 -> {
					getDrawableCompat(context, R.drawable.bg_ffffffff_r7dp_top)
				}
				
				size - 1 -> {
					getDrawableCompat(context, R.drawable.bg_ffffff_r7dp_bottom)
				}
				
				else -> {
					getDrawableCompat(context, R.drawable.bg_ffffff)
				}
			}
		}
		
	}
	
}

fun Activity.setStatusBarColor(@ColorRes color: Int) {
    // Below API 23 this does nothing; otherwise it also switches the bar to light mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = baseContext.getColor(color)
            QMUIStatusBarHelper.setStatusBarLightMode(this@setStatusBarColor)
        }
    }
}

/** [setStatusBarColor] with the activity as first argument, the form its callers use. */
@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: Activity, @ColorRes color: Int) = activity.setStatusBarColor(color)

fun getGradientDrawable(
	topLeft: Float = 0f,
	topRight: Float = 0f,
	bottomRight: Float = 0f,
	bottomLeft: Float = 0f
): GradientDrawable =
	GradientDrawable().apply {
		// Each corner takes two equal values, an x and a y radius, in the order top-left,
		// top-right, bottom-right, bottom-left.
		this.cornerRadii = floatArrayOf(
			topLeft, topLeft,
			topRight, topRight,
			bottomRight, bottomRight,
			bottomLeft, bottomLeft
		)
	}

// index 从0 开始 右往 左 从0 依次增大
fun Int.isMarkAvailable(index: Int) = this shr index and 0x01 == 0x01

fun View.setClMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
        setMargins(left, top, right, bottom)
        // Assigning the params back makes the view request a layout with the new margins.
        layoutParams = this
    }
}
