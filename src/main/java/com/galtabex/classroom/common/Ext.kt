/*
 * Small helpers shared by the classroom code: launching an activity by its class, converting dp
 * and byte counts, logging through the discuss module's log, stripping script from rich text and
 * setting view visibility. Toasts, the loading dialog and Retrofit creation are forwarded to
 * ClassroomApi.classroomService. createRequest builds on createRetrofit, which takes its base from
 * the service's classroom host.
 */
package com.galtabex.classroom.common

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.network.ClassroomRequest
import com.galtabex.discuss.DiscussManager
import com.galtabex.discuss.common.log as discussLog
import com.zenletia.galtabex.common.network.createRetrofit

/**
 * The reified T lets the Intent target T's class without a Class argument; extras are copied only
 * when a bundle is given.
 */
inline fun <reified T> Context.startActivity(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    bundle?.apply { intent.putExtras(bundle) }
    startActivity(intent)
}

/**
 * Uses the system display metrics rather than a context's, so 10 dp at density 3.0 gives 30f.
 */
fun Number.dp2Pixels() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem()
        .displayMetrics)

fun Number.byte2MegaByte() = this.toFloat() / (1024 * 1024)
/**
 * logTag
 */
fun log(tag: String, value: Any?, toFile: Boolean = true) {
    // The third argument is true in QA and RD and false in RELEASE; toFile is passed through
    // unchanged.
    discussLog(tag, value, DiscussManager.environmentType != ClassroomEnvironmentType.RELEASE, toFile)
}

/**
 * 错误日志
 */
fun loge(tag: String, value: Any?) {
    log(tag, value)
}

/**
 * Rich text less what could run script in a web view: script, frame and object elements, meta tags, event
 * attributes (but a picture's plain onclick="pictureClick('address')") and javascript: links.
 */
fun String.removeScript() = replace(SCRIPT_REGEX) { if (PICTURE_CLICK_REGEX.matches(it.value)) it.value else "" }

/**
 * The alternatives, in order: a script, iframe, frame, object or embed element with its content up
 * to the same close tag, or to the end of the text if it is unclosed; any meta tag; an
 * on-attribute preceded by whitespace, a slash or a quote, with its quoted or bare value; and the
 * bare text javascript:. For <img onload="x()" onclick="pictureClick('a.png')">, the onload
 * attribute is dropped and the onclick is kept.
 */
private val SCRIPT_REGEX = Regex("<(script|iframe|frame|object|embed)\\b.*?(</\\1\\s*>|\$)|<meta\\b[^>]*>|(?<=[\\s/\"'])on\\w+\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s<>]*)|javascript:",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
/**
 * Must match the whole attribute, so only the double-quoted form survives, with &amp; as the only
 * allowed ampersand.
 */
private val PICTURE_CLICK_REGEX = Regex("onclick=\"pictureClick\\('([^'\"\\\\&]|&amp;)*'\\)\"")

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.inVisible() {
    this.visibility = View.INVISIBLE
}

fun View.visibleElseGone(visible: Boolean) {
    if (visible) {
        this.visible()
    } else {
        this.gone()
    }
}

fun View.visibleElseInvisible(visible: Boolean) {
    if (visible) {
        this.visible()
    } else {
        this.inVisible()
    }
}

fun Context.showToast(text: String, resId: Int? = null, duration: Int = Toast.LENGTH_SHORT) {
    ClassroomApi.classroomService.showAppToast(text, resId)
}

fun String?.isNotNullAndNotEmpty() = this != null && this.isNotEmpty()

/**
 * 创建retrofit对象
 *
 * @param timeOut 超时时间
 */
fun createRetrofit(timeOut: Long = 0): retrofit2.Retrofit {
    return run {
        // A positive timeOut is passed as all three timeout arguments; zero or a negative value
        // falls back to createRetrofit's own defaults.
        if (timeOut > 0) {
            ClassroomApi.classroomService.getClassroomHost().createRetrofit(timeOut, timeOut, timeOut)
        } else {
            ClassroomApi.classroomService.getClassroomHost().createRetrofit()
        }
    }
}

/**
 * 创建request
 *
 * @param timeOut 超时时间
 */
fun createRequest(timeOut: Long = 0) = createRetrofit(timeOut).create(ClassroomRequest::class.java)

/**
 * 显示Loading弹窗
 *
 */
fun showLoadingDialog() {
    ClassroomApi.classroomService.showLoadingDialog()
}

/**
 * 关闭Loading弹窗
 *
 */
fun dismissLoadingDialog() {
    ClassroomApi.classroomService.dismissLoadingDialog()
}
