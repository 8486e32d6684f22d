/*
 * A generic RecyclerView adapter that inflates one fixed layout for every row and keeps its own
 * copy of the item list. Subclasses do the binding in bindData. setData replaces the whole list
 * and refreshes every row. addOnClickListener should be called before rows are created, because
 * the click action is attached only when a holder is built.
 */
package com.zenletia.galtabex.common.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class KcBaseRecyclerViewAdapter<T>(
    context: Context, @param:LayoutRes private val layoutId: Int
) : RecyclerView.Adapter<KcBaseViewHolder>() {
    private val mInflater: LayoutInflater
    private val mData: MutableList<T> = ArrayList()
    private var onClickAction: ((Int) -> Unit)? = null

    fun getMData(): List<T> = mData

    init {
        mInflater = LayoutInflater.from(context)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KcBaseViewHolder {
        val itemView = mInflater.inflate(layoutId, parent, false)
        val holder = KcBaseViewHolder(itemView)
        // Holders built before an action is set get no listener. The position is read when the
        // click happens, so a row that has moved reports its current position.
        onClickAction?.let { action ->
            holder.itemView.setOnClickListener {
                action(holder.layoutPosition)
            }
        }
        return holder
    }

    public override fun onBindViewHolder(holder: KcBaseViewHolder, position: Int) {
        bindData(holder, position, mData[position])
    }

    abstract fun bindData(holder: KcBaseViewHolder, position: Int, item: T)
    public override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Passing null leaves the adapter empty rather than failing.
     */
    fun setData(data: List<T>?) {
        mData.clear()
        if (data != null) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun addOnClickListener(action: (Int) -> Unit) {
        onClickAction = action
    }
}
