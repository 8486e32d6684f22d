/*
 * A horizontal RecyclerView draws a rank as a row of mMaxRank image items spaced 8dp apart. Items
 * before mRank show the drawable at index mRank, and the rest show the default background.
 * setRankDrawableList should come before setRankAndMaxRank, which supplies the items and triggers
 * binding. When the bar is changeable, tapping item n sets the rank to n+1 and notifies the
 * listener.
 */
package com.zenletia.galtabex.lesson.evaluate.dialog

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R

class FlexibleRankBar(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var mMaxRank = 5
    private var mRank = 0
    private var mDefaultBackgroundImageRes: Int? = null
    private var mDrawableList: List<Int>? = null
    private var mChangeRankListener: ((Int) -> Unit)? = null
    private var mChangeable = false

    private val mRankAdapter by lazy {
        object : SimpleRecyclerViewAdapter<String>(this@FlexibleRankBar, R.layout.flexible_rank_bar_item) {
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // All filled items share one drawable chosen by the current rank. For example,
                // rank 2 fills items 0 and 1 with the index-2 drawable, so any positive mRank must
                // be a valid index into mDrawableList.
                val imageRes = if (position < mRank) mDrawableList?.get(mRank) else mDefaultBackgroundImageRes
                imageRes?.let {
                    (holder.itemView as ImageView).setImageResource(it)
                }
                // Taps are wired only if setChangeable(true) was called before the items were
                // bound.
                if (mChangeable) {
                    holder.itemView.setOnClickListener {
                        setRank(position + 1)
                        mChangeRankListener?.invoke(position + 1)
                    }
                }
            }
        }
    }

    init {
        setAdapter(mRankAdapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(Decoration(DensityUtil.dip2px(context, 8f)))
    }

    fun setChangeable(changeable: Boolean) {
        this.mChangeable = changeable
    }

    private fun setRank(rank: Int) {
        this.mRank = rank
        // Rebinding every item repaints the filled and empty icons for the new rank.
        mRankAdapter.notifyDataSetChanged()
    }

    fun getRank(): Int = mRank

    fun setRankAndMaxRank(rank: Int, maxRank: Int) {
        mRank = rank
        mMaxRank = maxRank
        // The items are index strings whose only role is their count, because binding reads the
        // position, not the data.
        mRankAdapter.resetBindingDatas(ArrayList<String>().apply {
            for (i in 0 until mMaxRank) {
                add(i.toString())
            }
        })
    }

    fun setRankDrawableList(defaultBackgroundImageRes: Int, map: List<Int>) {
        mDrawableList = map
        mDefaultBackgroundImageRes = defaultBackgroundImageRes
    }

    fun setOnRankChangeListener(listener: (Int) -> Unit) {
        mChangeRankListener = listener
    }

    private inner class Decoration(private var buffer: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each item gets an 8dp left gap, the first one included.
            outRect.left = buffer
        }
    }
}
