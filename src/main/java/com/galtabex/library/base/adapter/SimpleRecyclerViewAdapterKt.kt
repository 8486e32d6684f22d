/*
 * Builds a SimpleRecyclerViewAdapter bound to the callback, installs it on the RecyclerView and
 * returns it so data can be set later.
 */
@file:JvmName("SimpleRecyclerViewAdapterKt")

package com.galtabex.library.base.adapter

import androidx.recyclerview.widget.RecyclerView

fun <D> RecyclerView.bindSimpleAdapter(itemLayoutId: Int, bindEvent: BindViewEvent<D>): SimpleRecyclerViewAdapter<D> {
    val simpleRecyclerViewAdapter = SimpleRecyclerViewAdapter(this, itemLayoutId, bindEvent)
    adapter = simpleRecyclerViewAdapter
    return simpleRecyclerViewAdapter
}
