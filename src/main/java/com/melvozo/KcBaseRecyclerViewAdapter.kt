/*
 * Generic RecyclerView adapter that inflates one layout for every row and keeps its own item list.
 * Subclasses bind each row through bindData.
 */
package com.melvozo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class KcBaseRecyclerViewAdapter<T>(context: Context, private val layoutId: Int) : RecyclerView.Adapter<KcBaseViewHolder>() {
    private val mData = mutableListOf<T>()
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var onClickAction: ((Int, T) -> Unit)? = null

    /**
     * Returns the backing list itself; changing it directly needs a manual notify call.
     */
    fun getMData() = mData

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KcBaseViewHolder {
        return KcBaseViewHolder(mInflater.inflate(layoutId, parent, false)).apply {
            // The listener is attached only when a holder is created, so addOnClickListener must
            // run before rows are built. The size check skips clicks on positions beyond a shrunk
            // list.
            onClickAction?.let { action -> itemView.setOnClickListener { if (layoutPosition < mData.size) action.invoke(layoutPosition, mData[layoutPosition]) } }
        }
    }

    abstract fun bindData(holder: KcBaseViewHolder, position: Int, item: T): Unit

    override fun onBindViewHolder(holder: KcBaseViewHolder, position: Int) {
        bindData(holder, position, mData[position])
    }

    override fun getItemCount() = mData.size

    fun setData(data: List<T>?) {
        mData.clear()
        // Copies the items, so later changes to the caller's list have no effect; null just
        // empties the adapter.
        data?.let(mData::addAll)
        notifyDataSetChanged()
    }

    fun addOnClickListener(action: (Int, T) -> Unit) {
        onClickAction = action
    }
}
