/*
 * Adds an optional single header at position 0 and an optional single footer after the body items,
 * on top of the plain list adapter. Positions run header (0), body (headerCount until headerCount
 * + datas.size), then footer. The header is inserted at once, but a footer change is only applied
 * on the next scroll callback. Each of the two holders is built once and returned from
 * onCreateViewHolder, and subclasses bind body items through onBindItemEvent.
 */
package com.galtabex.library.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.getViewByResourceId

/**
 * 多类型item的adapter
 * @param D 一般数据类型
 * @param DH 头部数据类型
 * @param DF 尾部数据类型
 */
abstract class MultiTypeRecyclerViewAdapter<D, DH, DF>(recyclerView: RecyclerView, itemLayoutId: Int) :
        SimpleRecyclerViewAdapter<D>(recyclerView, itemLayoutId) {


    //headerview数据
    private var headerData: DH? = null

    /**
     * Only read after headerData is non-null, and headerData is only set by addHeaderView right
     * before this is assigned.
     */
    lateinit private var headerViewHolder: CacheViewHolder


    /**
     * Replaces any existing header: its removal is notified first, then the new one is inserted at
     * position 0.
     */
    fun addHeaderView(headerData: DH, headerLayoutId: Int): MultiTypeRecyclerViewAdapter<D, DH, DF> {
        if (checkHeaderExist())
            deleteHeaderView()

        this.headerData = headerData

        val headerLayout = recyclerView.context.getViewByResourceId(headerLayoutId, recyclerView, false)
        headerViewHolder = CacheViewHolder(headerLayout)

        notifyItemInserted(0)

        return this
    }

    fun checkHeaderExist(): Boolean {
        // The null check on headerData comes first so the lateinit holder is never touched before
        // assignment.
        return if (headerData == null) false else (null != headerViewHolder.itemView)
    }

    fun deleteHeaderView(): MultiTypeRecyclerViewAdapter<D, DH, DF> {
        if (checkHeaderExist()) {
            // Notifies while the header still counts, then clears the data; the old holder is kept
            // until the next addHeaderView.
            notifyItemRemoved(0)
            headerData = null
        }
        return this
    }

    private fun getHeaderCount(): Int {
        return if (checkHeaderExist()) 1 else 0
    }


    private var footerData: DF? = null

    lateinit private var footerViewHolder: CacheViewHolder

    /**
     * Holds the last registered listener so a new addFooterView call replaces it instead of
     * stacking listeners.
     */
    private var footerScrollListener: RecyclerView.OnScrollListener? = null


    /**
     * Inserts nothing right away; the footer is swapped on the next onScrolled. Passing null
     * removes the current footer there.
     */
    fun addFooterView(footerData: DF?, footerLayoutId: Int): MultiTypeRecyclerViewAdapter<D, DH, DF> {
        //这里需要根据状态快速驱动，防止多次加载
        footerScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled also runs at the end of the list's layout pass, where the insert's requestLayout is lost and the
                // list (its later refreshes too, the insert pending) is not laid out again: there it waits for the pass to end
                if (recyclerView.isInLayout) {
                    recyclerView.post { onScrolled(recyclerView, dx, dy) }
                    return
                }
                // Skips the work when this footer data equals the current one, so repeated scroll
                // events do not re-insert the same footer.
                if (this@MultiTypeRecyclerViewAdapter.footerData == footerData) {
                    return
                }
                if (checkFooterExist()) {
                    deleteFooterView()
                }
                // For null the old footer has already been removed and nothing new is added.
                if (footerData == null) return
                this@MultiTypeRecyclerViewAdapter.footerData = footerData
                val footerLayout = this@MultiTypeRecyclerViewAdapter.recyclerView.context.getViewByResourceId(footerLayoutId, recyclerView, false)
                footerViewHolder = CacheViewHolder(footerLayout)
                // For example, with a header and 5 items the footer is inserted at position 6.
                notifyItemInserted(getFooterPosition())
            }
        }
        footerScrollListener = listener
        recyclerView.addOnScrollListener(listener)
        return this
    }

    fun checkFooterExist(): Boolean {
        return if (footerData == null) false else (null != footerViewHolder.itemView)
    }

    fun deleteFooterView(): MultiTypeRecyclerViewAdapter<D, DH, DF> {
        if (checkFooterExist()) {
            notifyItemRemoved(getFooterPosition())
            footerData = null
        }
        return this
    }

    private fun getFooterCount(): Int {
        return if (checkFooterExist()) 1 else 0
    }

    /**
     * For example, with a header, 3 items and a footer: 0 is the header, 1 to 3 are the body and 4
     * is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && checkHeaderExist()) VIEWTYPE_HEADER
        else if (position == getFooterPosition() && checkFooterExist()) VIEWTYPE_FOOTER
        else VIEWTYPE_BODY
    }

    override fun getItemCount(): Int {
        return datas.size + getHeaderCount() + getFooterCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEWTYPE_HEADER -> {
                // Returns the single prebuilt holder and throws if the header was deleted.
                if (headerData == null) throw RuntimeException("not add headerView") else headerViewHolder
            }
            VIEWTYPE_FOOTER -> {
                if (footerData == null) throw RuntimeException("not add footerView") else footerViewHolder
            }
            else -> {
                createBodyViewHolder(parent, viewType)
            }
        }


    }

    open fun createBodyViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CacheViewHolder(recyclerView.context.getViewByResourceId(itemLayoutId, recyclerView, false))

    /**
     * The super call does nothing here, because this class passes no bindItemEvent to the base
     * constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (position == 0 && checkHeaderExist()) {
            onBindHeaderEvent(holder as CacheViewHolder, holder.itemView, getItemByPosition(position) as DH, position)
        } else if (position == getFooterPosition()) {
            onBindFooterEvent(holder as CacheViewHolder, holder.itemView, getItemByPosition(position) as DF, position)
        } else {
            if (holder is CacheViewHolder) {
                onBindItemEvent(holder, holder.itemView, getItemByPosition(position) as D, position)
            } else {
                onBindCustomItemEvent(holder, getItemByPosition(position) as D, position)
            }
        }
    }

    private fun getFooterPosition(): Int {
        return getHeaderCount() + datas.size
    }

    private fun getItemByPosition(position: Int): Any {
        return if (checkHeaderExist() && position == 0) {
            headerData!!
        } else if (checkFooterExist() && position == getFooterPosition()) {
            footerData!!
        } else {
            // Body positions are shifted by the header; with a header, position 1 maps to
            // datas[0].
            datas[position - getHeaderCount()]!!
        }
    }

    open fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: DH, position: Int) {}

    open fun onBindFooterEvent(footerHolder: CacheViewHolder, view: View, data: DF, position: Int) {}

    abstract fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: D, position: Int)

    /**
     * Called for body holders that createBodyViewHolder built as something other than
     * CacheViewHolder.
     */
    open fun onBindCustomItemEvent(holder: RecyclerView.ViewHolder, data: D, position: Int) {}
}
