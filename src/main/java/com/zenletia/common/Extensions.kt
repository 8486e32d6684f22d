/*
 * Collects top-level extension helpers used across the app: view visibility toggles, null
 * defaults, text and image loading into views, empty-state and load-failure views built from
 * layouts, lifecycle-bound dialog dismissal and self-removing LiveData observers, link dispatch,
 * HTML and URL string trimming, Gson conversion and Serializable deep copies. The functions share
 * no state, and each call creates its own objects such as Gson instances, LiveData holders or
 * image requests. Order matters only inside single helpers: createBitmap hands its bitmap back
 * later through LiveData, and autoDismissOnEvent must be registered before the target event
 * occurs.
 */
package com.zenletia.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.live.utils.Utils
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIAlignMiddleImageSpan
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIDrawableHelper
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.WebViewActivity

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Type
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope

/**
 * Unwraps only one ContextWrapper level: a wrapped context yields its base context, which may
 * itself be another wrapper, and any other context is returned unchanged.
 */
fun View.getParentContext(): Context {
    var context = this.context
    if (context is ContextWrapper) {
        context = context.baseContext
    }
    return context
}

/**
 * View修改visibility可见或者隐藏，可见时，改变状态为 **View.VISIBLE**把 **View.Gone**
 */
fun View.visibleElseGone(visible: Boolean) {
    // The setter runs only when the computed state differs, so repeated calls with the same flag
    // cause no visibility change.
    val visibility = if (visible) {
        View.VISIBLE
    }
    else {
        View.GONE
    }
    if (this.visibility != visibility) this.visibility = visibility
}

/**
 * View修改visibility可见或者隐藏，可见时，改变状态为 **View.VISIBLE**把 **View.Invisible**
 */
fun View.visibleElseInvisible(visible: Boolean) {
    val visibility = if (visible) {
        View.VISIBLE
    }
    else {
        View.INVISIBLE
    }
    if (this.visibility != visibility) this.visibility = visibility
}

fun View.visible() {
    // Only writes when the view is not already VISIBLE, so both INVISIBLE and GONE views become
    // VISIBLE.
    if (!isVisible()) this.visibility = View.VISIBLE
}

fun View.invisible() {
    // Acts only on a view that is currently VISIBLE; a GONE view stays GONE rather than becoming
    // INVISIBLE.
    if (isVisible()) this.visibility = View.INVISIBLE
}

fun View.gone() {
    // Any state other than GONE, including INVISIBLE, is switched to GONE.
    if (!isGone()) this.visibility = View.GONE
}

@Suppress("RemoveExplicitTypeArguments")
fun View.isInvisible(): Boolean = this.visibility == View.INVISIBLE

@Suppress("RemoveExplicitTypeArguments")
fun View.isGone(): Boolean = this.visibility == View.GONE

@Suppress("RemoveExplicitTypeArguments")
fun View.isVisible(): Boolean = this.visibility == View.VISIBLE

/**
 * Example: name orElse "?" gives "?" when name is null and name otherwise.
 */
infix fun <T> T?.orElse(defValue: T): T = this ?: defValue

/**
 * Both orElse functions compile to static methods taking two objects, so this one needs a separate
 * JVM name to avoid a signature clash.
 */
@JvmName("orElseOf")
fun <T> orElse(value: T?, defValue: T): T = value ?: defValue

/**
 * requireActivity throws IllegalStateException when the fragment is not attached to an activity.
 */
fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(requireActivity(), id)
}

fun EditText.addTextChangedListener(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The watcher can receive a null Editable; orElse("") turns it into an empty string,
            // so the listener always gets a String. The other two callbacks do nothing.
            listener(s.orElse("").toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    })
}

/**
 * Both times are formatted as 24-hour "HH:mm" and inserted into the frag_lesson_item_time resource
 * string in the order begin, finish.
 */
fun Lesson.formatSingleLessonTimeStr(context: Context): String {
    return context.getString(
        R.string.frag_lesson_item_time,
        TimeUtils.format(begin, "HH:mm"),
        TimeUtils.format(finish, "HH:mm")
    )
}

fun SimpleDraweeView.setImgUrl(url: String = "") {
    val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
    // Resize hints are set only for known sizes. Example: a MATCH_PARENT width on a 1080-pixel
    // screen with height 300 gives ResizeOptions(1080, 300); a WRAP_CONTENT width or height is
    // negative and fails the check, so no resize is applied.
    if ((this.layoutParams.width != 0)) {
        val width = if (ViewGroup.LayoutParams.MATCH_PARENT == this.layoutParams.width) {
            this.context.resources.displayMetrics.widthPixels
        } else {
            this.layoutParams.width
        }
        val height = this.layoutParams.height
        if (width > 0 && height > 0) imageRequestBuilder.setResizeOptions(ResizeOptions(width, height))
    }
    val request = imageRequestBuilder.build()
    // Passing the current controller lets Fresco reuse it when building the new one for this
    // request.
    val controller = Fresco.newDraweeControllerBuilder().setOldController(this.controller)
        .setImageRequest(request).build()
    this.controller = controller
}

/**
 * The receiver is ignored, so this can be called on any value and simply forwards to Log.e.
 */
fun <T> T.loge(tag: kotlin.String, message: kotlin.String) {
    Log.e(tag, message)
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/**
 * Declared on a nullable receiver, so it returns true for a null collection as well as one of size
 * zero.
 */
fun <T> Collection<T>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun View.getLayoutLayoutInflater(): LayoutInflater {
    return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
}

fun View.createBitmap(@ColorRes colorId: Int = com.kc.base.R.color.white): MutableLiveData<Bitmap> {
    val liveData = MutableLiveData<Bitmap>()
        // The drawing is posted so it runs after the view has been measured. The background color
        // set here stays on the view. Measured width and height must both be above zero by then,
        // because Bitmap.createBitmap rejects zero dimensions. Observers get the bitmap only once
        // this posted block has run.
        post {
        this.setBackgroundColor(getColorCompat(context, colorId))
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        liveData.value = bitmap
    }
    return liveData
}

/**
 * top_img 传递false 时隐藏顶部图片并降低顶部的距离
 */
fun ViewGroup.createGroupNullView(
    desc: String? = null,
    imgResId: Int = com.kc.base.R.drawable.img_homepage_error,
    btnStr: String? = null,
    top_img: Boolean = true,
    clickEvent: (() -> Unit)? = null
): View {
    // The layout is inflated with this group as parent but not attached, so the caller must add
    // the returned view. A null or empty desc hides the description text.
    val view = getViewByResourceId(this.context, R.layout.fragment_load_more_group_null_layout, this, false)
    if (desc.isNullOrEmpty()) {
        view.findViewById<TextView>(com.kc.base.R.id.bank_error_txt)?.let { setViewGone(it) }
    } else {
        view.findViewById<TextView>(com.kc.base.R.id.bank_error_txt)?.let {
            it.text = desc
        }

        view.findViewById<TextView>(com.kc.base.R.id.bank_error_txt)?.let {
            setViewVisible(it)
        }

    }
    view.findViewById<ImageView>(com.kc.base.R.id.bank_error_img)?.let {
        it.setImageResource(imgResId)
    }
    view.findViewById<ImageView>(R.id.top_img)?.let {
        setViewVisibleOrGone(it, top_img)
    }

    // With the top image shown, the content gets a 35dp top padding; without it, all padding is
    // cleared so the content moves up.
    if (top_img) {
        view.findViewById<LinearLayout>(R.id.content_ll)?.let {
            it.setPadding(0, Utils.dp2px(this.context, 35f), 0, 0)
        }
    } else {
        view.findViewById<LinearLayout>(R.id.content_ll)?.let {
            it.setPadding(0, 0, 0, 0)
        }
    }
    if (btnStr.isNullOrEmpty()) {
        view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.let { setViewGone(it) }
    } else {
        view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.let {
            it.text = btnStr
        }
        view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.let {
            setViewVisible(it)
        }
    }
    // The click handler is attached even when the button is hidden. A null clickEvent makes a tap
    // do nothing.
    view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.let {
        setFilterClickListener(it) {
            clickEvent?.invoke()
        }
    }
    return view
}

fun ViewGroup.createLoadMoreFailedView(
    titleStr: String? = null,
    explainStr: String? = null,
    imgResId: Int = com.kc.base.R.drawable.img_homepage_error,
    btnStr: String? = null,
    clickEvent: (() -> Unit)? = null
): View {
    // The title lookup has no null check, so the layout must contain load_more_error_title_tv.
    // Empty texts fall back to the net_disable and view_error_btn strings, and the button is shown
    // only when clickEvent is not null.
    val view = getViewByResourceId(this.context, R.layout.fragment_load_more_error_layout, this, false)
    view.findViewById<TextView>(R.id.load_more_error_title_tv).text = titleStr
    view.findViewById<ImageView>(com.kc.base.R.id.bank_error_img)?.setImageResource(imgResId)
    view.findViewById<TextView>(com.kc.base.R.id.bank_error_txt)?.text =
        if (explainStr.isNullOrEmpty()) view.context.getString(com.kc.base.R.string.net_disable) else explainStr
    view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.text =
        if (btnStr.isNullOrEmpty()) view.context.getString(R.string.view_error_btn) else btnStr
    view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.let { setViewVisibleOrGone(it, clickEvent != null) }
    view.findViewById<TextView>(com.kc.base.R.id.bank_error_btn)?.let {
        setFilterClickListener(it) {
            clickEvent?.invoke()
        }
    }
    return view
}

/**
 * 将图片插入到内容中居中对齐
 */
fun TextView.alignMiddleDrawable(@DrawableRes iconResId: Int, content: String) {
    val spanWidthCharacterCount = 2f
    // The "[icon]" placeholder is six characters long, and the span covers exactly those, so the
    // drawable takes their place before content. When no drawable is found, bounds are skipped and
    // null is passed to the span. The 2f count is given to the span as its width setting.
    val text = SpannableString("[icon]$content")
    val icon = QMUIDrawableHelper.getVectorDrawable(this.context, iconResId)
    icon?.let {
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    }
    val span = QMUIAlignMiddleImageSpan(icon, QMUIAlignMiddleImageSpan.ALIGN_MIDDLE, spanWidthCharacterCount)
    text.setSpan(span, 0, "[icon]".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = text
}

/**
 * 将图片插入到内容中居中对齐
 */
fun TextView.alignMiddleDrawableNoPadding(@DrawableRes iconResId: Int, content: String) {
    val text = SpannableString("[icon]$content")
    val icon = QMUIDrawableHelper.getVectorDrawable(this.context, iconResId)
    icon?.let {
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    }
    // Same as alignMiddleDrawable, except that no width setting is passed to the span.
    val span =
        QMUIAlignMiddleImageSpan(icon, QMUIAlignMiddleImageSpan.ALIGN_MIDDLE)
    text.setSpan(span, 0, "[icon]".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = text
}

/**
 * 让 Dialog 支持在 Lifecycle 的指定回调中自动 dismiss，防止在泄漏
 */
fun Dialog.autoDismissOnEvent(
    lifecycle: Lifecycle, targetEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) {
    lifecycle.addObserver(object : GenericLifecycleObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Other events are ignored. The observer removes itself before dismissing, so it acts
            // only once; if the lifecycle never reaches the target event, the dialog is not
            // dismissed here.
            if (event === targetEvent) {
                lifecycle.removeObserver(this)
                this@autoDismissOnEvent.dismiss()
            }
        }
    })
}

/**
 * 自动移除 Observer 的  LiveData
 */
fun <T> LiveData<T>.autoDisposeObserver(block: (T) -> Boolean) {
    // observeForever is not bound to any lifecycle, so the observer stays registered until block
    // returns true for a value.
    observeForever(object : Observer<T> {
        override fun onChanged(t: T) {
            if (block(t)) removeObserver(this)
        }
    })
}


fun String.escapeString(): String {
    // Only "\n" is removed; carriage returns and other whitespace stay.
    return this.replace("\n", "")
}

fun Activity.showNetRequestDialog() {
    showKCLoadingDialog(this, R.string.request_net_loading)
}

/**
 * http 链接用 WebView 打开，其余按推送 json 分发
 */
fun String.launchUriAction(activity: Activity, title: String? = null, isShowShareBtn: Boolean = false) {
    // Order of checks: empty input does nothing; a "http" prefix, which also covers https and is
    // case-sensitive, opens the web view; the action prefix is matched ignoring case and the text
    // after it is dispatched as JSON; anything else is dispatched whole as JSON. Dispatch errors
    // show a toast and are logged, never rethrown.
    if (this.isEmpty()) return
    if (this.startsWith("http")) {
        WebViewActivity.startActivity(activity, this, title, isShowShareBtn)
    } else if (this.startsWith("ganweixueyuan://ganweixueyuan?action=", true)) {
        val json = this.substring("ganweixueyuan://ganweixueyuan?action=".length)
        try {
            PushDispatcher.pushFromJson(json, StartActivityDelegate(activity))
        } catch (e: Exception) {
            ToastUtils.show(msg = "数据错误")
            XLoggerUtils.e("DiscoveryFragment", "【发现】启动错误，数据:$this", e)
        }
    } else {
        try {
            PushDispatcher.pushFromJson(this, StartActivityDelegate(activity))
        } catch (e: Exception) {
            ToastUtils.show(msg = "数据错误")
            XLoggerUtils.e("DiscoveryFragment", "【发现】启动错误，数据:$this", e)
        }
    }
}


fun <T : Serializable> deepCopy(obj: T?): T? {
    if (obj == null) {
        return null
    }
    // The object is written to an in-memory byte array and read back, so the result is a separate
    // object graph. Every object it reaches must be Serializable, or writeObject throws
    // NotSerializableException.
    val byte = ByteArrayOutputStream()
    val oo = ObjectOutputStream(byte)
    oo.writeObject(obj)
    oo.close()
    val bi = ByteArrayInputStream(byte.toByteArray())
    val oi = ObjectInputStream(bi)
    return oi.readObject() as? T?
}


/**
 * 去掉最后一个p标签
 */
fun String.removeLastP(): String {
    if (this.isEmpty()) return this
    val sb = StringBuilder(this)
    val pRegex = Pattern.compile("(<p(.*?)>)")
    val pMatcher = pRegex.matcher(this)
    var pStr = "<p>"
    // pStr ends as the text of the last opening tag found. Example: "<p class=\"a\">x</p><p>y</p>"
    // leaves pStr "<p>"; removing its last occurrence and the last "</p>" gives "<p
    // class=\"a\">x</p>y". With no match, pStr stays "<p>", is not found, and the input is
    // returned unchanged.
    while (pMatcher.find()) {
        pStr = pMatcher.group(1)
    }
    val pIndex = sb.lastIndexOf(pStr)
    if (pIndex < 0) return this
    sb.replace(pIndex, pIndex + pStr.length, "")
    val pEndStr = "</p>"
    // The last closing tag is removed wherever it is, independently of where the opening tag was.
    val pEndIndex = sb.lastIndexOf(pEndStr)
    if (pEndIndex >= 0) sb.replace(pEndIndex, pEndIndex + pEndStr.length, "")
    return sb.toString()
}

fun Any.toJsonString(): String {
    // A new Gson instance is created for every call, here and in the two parsers below.
    val gson = Gson()
    return gson.toJson(this)
}

fun <T> String.toJsonObject(clazz: Class<T>): T? {
    val gson = Gson()
    return gson.fromJson(this, clazz)
}

/**
 * A TypeToken can carry generic types such as a list of a bean type, which a plain Class cannot.
 */
fun <T> String.toJsonByType(token: TypeToken<T>): T? {
    val gson = Gson()
    val type: Type = token.type
    return gson.fromJson(this, type)
}

/**
 * The receiver scope is unused; this prints the current thread name and msg to standard output.
 */
inline fun CoroutineScope.debugLogCoroutine(msg: String = "") {
    println("thread.name = ${Thread.currentThread().name}   msg = $msg")
}

fun ImageView.loadUrlByGlide(url: String? = "") {
    // A null or empty url is handed to Glide as it is.
    Glide.with(context).load(url).into(this)
}

fun String.compareResource(url: String?): Boolean {
    url?.let {
        return this.ignoreUrlNetworkProtocol() == url.ignoreUrlNetworkProtocol()
    }
    return false
}

fun String.ignoreUrlNetworkProtocol(): String {
    // Every occurrence is removed, not only a leading one.
    return this.replace("http://", "").replace("https://", "")
}
