package com.zenletia.common

import android.os.Build
import android.view.View
import android.widget.ImageView

import com.galtabex.library.base.kc.ToastUtils
import com.kc.base.R
import com.youth.banner.util.BannerUtils

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 快捷吐司
 *
 * @param stringId 字符串资源ID
 */
fun toast(stringId: Int) {
    ToastUtils.show(strId = stringId)
}

/**
 * 快捷吐司
 *
 * @param content 字符串内容
 */
fun toast(content: String) {
    ToastUtils.show(msg = content)
}

/**
 * 带Icon的快捷吐司
 *
 * @param drawable 图标资源ID
 * @param stringId 字符串资源ID
 */
fun toast(drawable: Int, stringId: Int) {
    ToastUtils.show(drawable, stringId)
}

/**
 * 带Icon的快捷吐司
 *
 * @param drawable 图标资源ID
 * @param content 字符串内容
 */
fun toast(drawable: Int, content: String) {
    ToastUtils.show(drawable, content)
}

/**
 * 错误吐司
 *
 * @param msg 字符串内容
 */
fun showErrorToast(msg: String) {
    KcToast.show(R.drawable.ic_kc_toast_warn, msg)
}

/**
 * 最多保留一位小数（向下取整，不四舍五入）
 */
fun Double.getNoMoreThanTwoDigits(): String {
    val df = DecimalFormat("0.#")
    // FLOOR rounds toward negative infinity, so 2.99 gives "2.9", -1.25 gives "-1.3", and 3.0
    // gives "3".
    df.roundingMode = RoundingMode.FLOOR
    return df.format(this)
}

/**
 * 设置轮播图圆角
 */
fun View.setBannerRound(radius: Float = 20f) {
    // Below API 21 nothing is done and the banner keeps square corners.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The lookup runs inside this view, so the receiver must contain iv_courseAd.
        BannerUtils.setBannerRound(findViewById<ImageView>(com.zenletia.galtabex.R.id.iv_courseAd), radius)
    }
}

/**
 * [String.escapeString] with the text passed as the argument.
 */
fun escapeString(text: String): String = text.escapeString()
