/*
 * A single-layout adapter over its own list: every holder is a CacheViewHolder inflated from
 * itemLayoutId, and binding goes to an optional callback. resetBindingDatas replaces the data and
 * setBindingDatas appends to it. Both refresh the whole list.
 */
package com.galtabex.library.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.getViewByResourceId

/**
 * 简单的adapter
 * @param D 数据类型
 */


open class SimpleRecyclerViewAdapter<out D>(
        protected val recyclerView: RecyclerView,
        protected val itemLayoutId: Int,
        private val bindItemEvent: BindViewEvent<D>? = null



) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only MultiTypeRecyclerViewAdapter returns these types; this class always reports type 0.
     */
    companion object {
         const val VIEWTYPE_HEADER = 1
        const  val VIEWTYPE_BODY = 2
        const val VIEWTYPE_FOOTER = 4
    }


    private val mutableDatas = mutableListOf<D>()

    /**
     * datas and rvDatas return the same backing list. Changes made through datas are not notified.
     */
    val datas: MutableList<@UnsafeVariance D>
        get() = mutableDatas

    val rvDatas: List<D>
        get() = mutableDatas


    fun isDataEmpty():Boolean{
        return mutableDatas.size == 0
    }

    /**
     * A null argument keeps the current data and triggers no refresh.
     */
    open fun resetBindingDatas(datas: MutableList<@UnsafeVariance D>?) {
        datas?.let {
            mutableDatas.clear()

            setBindingDatas(it)
        }
    }


    /**
     * Even with null, notifyDataSetChanged still runs.
     */
    open fun setBindingDatas(datas: MutableList<@UnsafeVariance D>?) {
        datas?.let {
            mutableDatas.addAll(datas)
        }

        notifyDataSetChanged()
    }


    //使用默认的layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return CacheViewHolder(recyclerView.context.getViewByResourceId(itemLayoutId, recyclerView, false))
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Does nothing when no callback was given.
        bindItemEvent?.invoke((holder as CacheViewHolder), holder.itemView, getItem(position), position)
    }

    fun getItem(position: Int): D {
        return datas[position]
    }


    fun getDefaultCacheViewHolder(viewHolder: RecyclerView.ViewHolder): CacheViewHolder {
        return viewHolder as CacheViewHolder
    }

    fun getItemView(holder: RecyclerView.ViewHolder): View {
        return holder.itemView
    }


}
