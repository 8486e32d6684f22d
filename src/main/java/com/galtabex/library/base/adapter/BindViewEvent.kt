package com.galtabex.library.base.adapter

import android.view.View

/**
 * Binds one row of a SimpleRecyclerViewAdapter: (holder, item view, item, position).
 */
typealias BindViewEvent<D> = (CacheViewHolder, View, D, Int) -> Unit
