/*
 * A ViewHolder that remembers each child view looked up by id, so findViewById runs once per id.
 */
package com.galtabex.library.base.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CacheViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val cacheSparseArray = SparseArray<View>()

    /**
     * The cast is unchecked. A missing id stores null, so that lookup is repeated on every call.
     */
    fun <V> findCachedViewById(id: Int): V {
        return if (cacheSparseArray.get(id) != null) {
            cacheSparseArray.get(id) as V
        } else {
            val view = itemView.findViewById<View>(id)
            cacheSparseArray.append(id, view)
            view as V
        }
    }
}
