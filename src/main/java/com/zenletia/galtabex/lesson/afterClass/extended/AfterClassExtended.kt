/*
 * Styles lesson TextViews. setLabelBG picks a background drawable level and a text color from the
 * lesson type, service type and enabled flag. setButtonStyle builds a thin-bordered rounded
 * background from color strings, and hides the view when the text is blank or a color fails to
 * parse.
 */
package com.zenletia.galtabex.lesson.afterClass.extended

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.purchased.bean.LessonTagBtnStyle

fun TextView.setLabelBG(lessonType: Int?, serviceType: Int? = -1, enable: Boolean = true) {
    // Lesson type 1 or 2 gives level 2 with orange, and 3 to 5 gives level 1 with green. Any other
    // value, including null, gives level 0.
    var level = when (lessonType) {
        1, 2 -> {
            2
        }
        3, 4, 5 -> {
            1
        }
        else -> 0
    }
    var colorResId = when (lessonType) {
        1, 2 -> {
            R.color.orange1
        }
        3, 4, 5 -> {
            R.color.green_08d9aa
        }
        else -> R.color.black_323232
    }

    // Service type overrides lesson type. For example, lesson type 3 with service type 6 ends at
    // level 3 in red.
    when (serviceType) {
        6 -> {
            level = 3
            colorResId = R.color.red_FF4C4C
        }
        7 -> {
            level = 0
            colorResId = R.color.black_323232
        }
    }
    // Disabled overrides everything else.
    if (!enable) {
        colorResId = R.color.gray_ffa8a8a8
        level = 4
    }
    background.level = level
    setTextColor(
        getColorCompat(context, colorResId)
    )
}

/**
 * 设置按钮样式
 */
fun TextView.setButtonStyle(corner: Float, style: LessonTagBtnStyle?, bold: Boolean) {
    val text = style?.text
    if (text.isNullOrBlank()) {
        setViewGone()
        return
    } else {
        setViewVisible()
    }
    // If parseColor rejects ftc, bgc or bdc, it throws IllegalArgumentException, which hides the
    // view.
    try {
        val ftc = Color.parseColor(style!!.ftc)
        val bgc = Color.parseColor(style.bgc)
        val bdc = Color.parseColor(style.bdc)
        val background = GradientDrawable()
        val strokeWidth = DensityUtil.dip2px(context, 0.5f)
        /* 圆角弧度 */
        background.cornerRadius = corner
        background.shape = GradientDrawable.RECTANGLE
        //填充色
        background.setColor(bgc)
        background.setStroke(strokeWidth, bdc)
        setTextColor(ftc)
        kcText(text, bold)
        setBackground(background)
    } catch (e: IllegalArgumentException) {
        setViewGone()
    }
}
