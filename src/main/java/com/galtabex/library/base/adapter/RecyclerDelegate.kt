package com.galtabex.library.base.adapter

import android.view.View

/**
 * 多heterType item的delegate，构建多item的adapter
 * @param T 一般数据类型
 */
interface RecyclerDelegate<in T> {
    /**
     * Layout inflated for items handled by this delegate.
     */
    fun getItemLayoutResId(): Int

    /**
     * Binds one item of type T into its inflated view.
     */
    fun onBindItem(view: View, data: T, position: Int)
}
