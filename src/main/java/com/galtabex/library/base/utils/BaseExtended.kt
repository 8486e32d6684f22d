/*
 * Extension helpers for views, resources, text, clicks, LiveData and the loading dialog. They
 * cover view inflation and visibility toggles, color and drawable lookup with a fallback,
 * compound-drawable and spanned text on a TextView, and throttled click handling. The LiveData
 * helpers split a stream of DataWrap values into two outputs: each wrapper's state goes into a
 * caller-supplied page-state holder, and its data is what the returned LiveData emits. The dialog
 * helpers delegate to the single DialogUtils object, so showing and dismissing act on one shared
 * dialog.
 */
package com.galtabex.library.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.galtabex.library.base.R
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.TimeUnit

fun Context.getViewByResourceId(@LayoutRes resId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
        LayoutInflater.from(this).inflate(resId, parent, attachToRoot)

fun View.setViewVisible() {
    this.visibility = View.VISIBLE
}

fun View.setViewInVisible() {
    this.visibility = View.INVISIBLE
}

fun View.setViewGone() {
    this.visibility = View.GONE
}

fun View.setViewVisibleOrGone(visible: Boolean = true) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setViewVisibleOrInvisible(visible: Boolean = true) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun Context.getColorCompat(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

fun Context.getDrawableCompat(resId: Int): Drawable {
    // ContextCompat may return null for the id, so the library loading image is used instead and
    // the return type can stay non-null.
    return ContextCompat.getDrawable(this, resId) ?: this.resources.getDrawable(R.drawable.library_img_loading)
}

fun TextView.setImageRes(str: String = "", resId: Int = -1, position: Int = 0, drawablePadding: Float = 8F) {
    // A negative resId skips all drawable work so only the text is set, and any compound drawables
    // already on the view are left as they are.
    if (resId >= 0) {
        val ctx = this.context
        val drawableIcon = ctx.getDrawableCompat(resId)
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // here; with empty bounds the icon would not show.
        drawableIcon.setBounds(0, 0, drawableIcon.minimumWidth, drawableIcon.minimumHeight)
        var paddingPosition: Float = 0F
        // Padding between icon and text applies only when there is text, e.g. str = "" with
        // drawablePadding 8 gives 0 padding.
        str.takeIf { it.isNotEmpty() }?.let {
            paddingPosition = drawablePadding
        }
        this.compoundDrawablePadding = DensityUtil.dip2px(this.context, paddingPosition)
        // position picks the slot in left, top, right, bottom order (0 left, 1 top, 2 right, 3
        // bottom); any other value clears all four slots.
        this.setCompoundDrawables(
                if (position == 0) drawableIcon else null,
                if (position == 1) drawableIcon else null,
                if (position == 2) drawableIcon else null,
                if (position == 3) drawableIcon else null
        )
    }
    this.text = str
}

fun TextView.setTextSizeAndColor(color: Int, size: Int, text: String): TextView {
    val spanString = SpannableString(text)
    // size is taken as an absolute pixel size, not sp or dp.
    val stringSpan = AbsoluteSizeSpan(size)
    spanString.setSpan(stringSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val colorSpan = ForegroundColorSpan(color)
    spanString.setSpan(colorSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The span is appended rather than replacing the text, so chained calls build one text from
    // several differently styled segments.
    this.append(spanString)
    return this
}

fun String.htmlStr(): Spanned {
    return Html.fromHtml(this)
}

fun View.setFilterClickListener(clickListener: ((View) -> Unit)) {
    // Any earlier click listener on the view is replaced, and each click is emitted into the
    // stream.
    Observable.create { emitter: ObservableEmitter<View> ->
        this.setOnClickListener(emitter::onNext)
    }.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
        clickListener(it)
    }
}

/**
 * 参数变化时请求接口，状态写入 pageLiveData，返回数据
 * @param paramsLiveData         [Map<String, String>]     接口入参，数据源
 * @param pageLiveData           [MutableLiveData<PageLiveData>] 状态控制，业务无需关心
 * @param repositoryRealization  [ (Map<String, String>) -> LiveData<DataWrap<Any>>] 实现接口
 * @param callBack               [(Any) -> Unit]      数据不为空时回调
 */
fun <T> ViewModel.transformMultipleParamAndSplitLiveData(
    paramsLiveData: LiveData<Map<String, String>>,
    pageLiveData: MutableLiveData<PageLiveData>,
    repositoryRealization: (Map<String, String>) -> LiveData<DataWrap<T>>,
    callBack: ((T) -> Unit) = {}
): LiveData<T> {
    // switchMap drops the repository LiveData of the previous params once new params arrive, so
    // only the latest request reaches the map step; the map body runs only while the returned
    // LiveData is observed.
    return Transformations.map(Transformations.switchMap(paramsLiveData) { params -> repositoryRealization(params) }) {
        // callBack runs before the page state is updated and is skipped when data is null, but the
        // returned LiveData still emits the null.
        it.data?.let(callBack)
        pageLiveData.value = it.state
        it.data
    }
}

/**
 * 参数变化时请求接口，状态写入 pageLiveData，返回数据
 * @param paramLiveData          [Param]     接口入参，数据源
 * @param pageLiveData           [MutableLiveData<PageLiveData>] 状态控制，业务无需关心
 * @param repositoryRealization  [ (Param) -> LiveData<DataWrap<Result>>] 实现接口
 */
fun <Param, Result> ViewModel.transformSingleParamAndSplitLiveData(paramLiveData: LiveData<Param>,
                                                                   pageLiveData: MutableLiveData<PageLiveData>,
                                                                   repositoryRealization: (Param) -> LiveData<DataWrap<Result>>): LiveData<Result> {
    return splitDataWrapReturnLiveData(pageLiveData, Transformations.switchMap(paramLiveData) { param -> repositoryRealization(param) })
}

/**
 * 拆分 DataWrap：状态写入 pageLiveData，返回数据
 * @receiver ViewModel
 * @param pageLiveData [MutableLiveData<PageLiveData>]
 * @param dataState [LiveData<DataWrap<T>>]
 * @return LiveData<T>
 */
fun <T> ViewModel.splitDataWrapReturnLiveData(pageLiveData: MutableLiveData<PageLiveData>, dataState: LiveData<DataWrap<T>>): LiveData<T> {
    return Transformations.map(dataState) {
        // The state is written before the data is emitted, so pageLiveData observers see the new
        // state first; setting value needs the main thread, where map callbacks run.
        pageLiveData.value = it.state
        it.data
    }
}

fun Activity.showKCLoadingDialog(messageResId: Int = R.string.dialog_loading_message) {
    // Uses white text, unlike the golden default of DialogUtils.showLoadingDialog.
    DialogUtils.showLoadingDialog(this, messageResId, R.drawable.library_toast_bg, R.drawable.library_toast_loading, R.color.white)
}

fun Activity.dismissLoadingDialog() {
    DialogUtils.dismissLoadingDialog()
}
