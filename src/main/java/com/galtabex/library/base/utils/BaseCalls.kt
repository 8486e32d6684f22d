/*
 * Each function here passes its arguments unchanged to the extension of the same name on its first
 * argument and returns that result. None keeps state, so the only behaviour they add is their
 * default values.
 */
package com.galtabex.library.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtabex.library.base.R
import com.galtabex.library.base.common.DataWrap
import com.galtabex.library.base.common.PageLiveData

/*
 * The view and dialog helpers of BaseExtended.kt with the view or activity as first argument, the
 * form their callers use outside an extension receiver.
 */

fun setViewVisible(view: View) = view.setViewVisible()

fun setViewGone(view: View) = view.setViewGone()

/**
 * With visible left at its default of true, a one-argument call shows the view.
 */
fun setViewVisibleOrGone(view: View, visible: Boolean = true) = view.setViewVisibleOrGone(visible)

fun setFilterClickListener(view: View, clickListener: (View) -> Unit) = view.setFilterClickListener(clickListener)

/**
 * Without a message id the dialog gets R.string.dialog_loading_message.
 */
fun showKCLoadingDialog(activity: Activity, messageResId: Int = R.string.dialog_loading_message) = activity.showKCLoadingDialog(messageResId)

fun dismissLoadingDialog(activity: Activity) = activity.dismissLoadingDialog()

fun getColorCompat(context: Context, colorId: Int): Int = context.getColorCompat(colorId)

fun htmlStr(str: String): Spanned = str.htmlStr()

fun setViewInVisible(view: View) = view.setViewInVisible()

fun getDrawableCompat(context: Context, resId: Int): Drawable = context.getDrawableCompat(resId)

/**
 * The ViewModel only serves as receiver. pageLiveData and the callback reach the extension as
 * given, and callBack defaults to a no-op so callers may leave it out.
 */
fun <T> transformMultipleParamAndSplitLiveData(
    viewModel: ViewModel,
    paramsLiveData: LiveData<Map<String, String>>,
    pageLiveData: MutableLiveData<PageLiveData>,
    repositoryRealization: (Map<String, String>) -> LiveData<DataWrap<T>>,
    callBack: ((T) -> Unit) = {}
): LiveData<T> = viewModel.transformMultipleParamAndSplitLiveData(paramsLiveData, pageLiveData, repositoryRealization, callBack)

/**
 * The same forwarding for a single parameter value; unlike the map form it takes no callback.
 */
fun <Param, Result> transformSingleParamAndSplitLiveData(
    viewModel: ViewModel,
    paramLiveData: LiveData<Param>,
    pageLiveData: MutableLiveData<PageLiveData>,
    repositoryRealization: (Param) -> LiveData<DataWrap<Result>>
): LiveData<Result> = viewModel.transformSingleParamAndSplitLiveData(paramLiveData, pageLiveData, repositoryRealization)
