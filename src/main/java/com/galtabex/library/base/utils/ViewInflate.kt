package com.galtabex.library.base.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * getViewByResourceId with the context as first argument, the form its callers use outside an
 * extension receiver.
 */
fun getViewByResourceId(context: Context, @LayoutRes viewResId: Int, rootView: ViewGroup? = null, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(viewResId, rootView, attachToRoot)
