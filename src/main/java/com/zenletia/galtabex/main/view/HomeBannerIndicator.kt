/*
 * Draws a row of rounded bars that follows the pages of a ViewPager, one bar per adapter item,
 * with the bar at selectedPosition drawn in its own size and color; nothing is drawn for one page
 * or none. setupWithViewPager attaches a page-change listener, an adapter-change listener and a
 * data-set observer, and each of them writes indicatorSize or selectedPosition. Those setters then
 * request a layout or a redraw. onMeasure sizes the row from the count and from the dimensions and
 * gap read in init, and onDraw lays the bars out left to right from the start padding.
 */
package com.zenletia.galtabex.main.view

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenletia.common.orElse
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.doInTryCatch
import kotlin.math.min

class HomeBannerIndicator @JvmOverloads constructor( context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0):View(context, attributes, defStyleAttr) {
    /**
     * Bar count; it drives both the measured width and the drawing loop.
     */
    var indicatorSize:Int = 0
        /**
         *  当 indicator 的个数发生改变后，需要主动发起更新
         */
        set(value) {
            field = value
            // Shrinking keeps the selection inside the new range: with 3 bars and 2 selected,
            // setting 2 moves the selection to 1, and setting 0 moves it to 0.
            if (selectedPosition >= value -1 ){
                selectedPosition = Math.max(0 , value -1)
            }
            // A layout request is needed here, not just a redraw, because the measured width
            // depends on the count.
            requestLayout()
        }
        get() = if (isInEditMode) {
            // The layout preview shows a fixed 5 bars with the third selected, so the view has
            // something to render without a pager.
            5
        }else {
            field
        }

    var selectedPosition=0
        /**
         * 当 selected position 被更改后，需要发起更新
         */
        set(value) {
            // This caps against the current count, which is why setupWithViewPager sets
            // indicatorSize first.
            field = Math.min(value , Math.max(0 ,indicatorSize -1) )
            // A redraw is enough, because the measured width is the same whichever bar is
            // selected.
            invalidate()
        }
        get() = if (isInEditMode){
            2
        }else {
            field
        }

    private var mViewPager:ViewPager? =null

    private val mOnPageChangeListener = object:ViewPager.SimpleOnPageChangeListener(){
        override fun onPageSelected(position: Int) {
            selectedPosition=position
        }
    }

    private val mDataSetObserver  = object : DataSetObserver(){
        /**
         * 当 adapter 的数据发生改变时，同步 indicator 的个数
         */
        override fun onChanged() {
            // This reads mViewPager, so it only reflects an adapter after setupWithViewPager has
            // stored the pager.
            indicatorSize = mViewPager?.adapter?.count  ?: 0
        }
    }

    private val mOnAdapterChangeListener =  object : ViewPager.OnAdapterChangeListener{
        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            indicatorSize = newAdapter?.count ?: 0
            // The observer moves from the old adapter to the new one. DataSetObservable throws
            // IllegalStateException when asked to unregister an unknown observer or to register
            // one twice, and these calls are wrapped in doInTryCatch.
            doInTryCatch {
                oldAdapter?.unregisterDataSetObserver(mDataSetObserver)
            }
            doInTryCatch {
                newAdapter?.registerDataSetObserver(mDataSetObserver)
            }
        }
    }


    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style=Paint.Style.FILL
        strokeCap=Paint.Cap.ROUND
    }
    private val rectF:RectF = RectF()
    private val selectedWidth:Int
    private val selectedHeight:Int
    private val unselectedWidth:Int
    private val unselectedHeight:Int
    private val selectedColor:Int
    private val unselectedColor:Int
    private val childGap:Int



    init {
        val a = context.obtainStyledAttributes(attributes , R.styleable.HomeBannerIndicator)
        val resources = context.resources
        // Rounded to the nearest pixel: a density of 2.75 gives 2.75 + 0.5 = 3.25, so 3 px. The
        // defaults are a 10×5 dp selected bar, 5×5 dp unselected bars and a 5 dp gap.
        val oneDP = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 1.0f , resources.displayMetrics) +0.5f).toInt()
        try {
            selectedWidth = a.getDimensionPixelSize(R.styleable.HomeBannerIndicator_selectedWidth , 10*oneDP)
            selectedHeight = a.getDimensionPixelSize(R.styleable.HomeBannerIndicator_selectedHeight , 5*oneDP)
            unselectedWidth = a.getDimensionPixelSize(R.styleable.HomeBannerIndicator_unselectedWidth , 5*oneDP)
            unselectedHeight = a.getDimensionPixelSize(R.styleable.HomeBannerIndicator_unselectedHeight , 5*oneDP)
            selectedColor = a.getColor(R.styleable.HomeBannerIndicator_selectedColor , Color.RED)
            unselectedColor = a.getColor(R.styleable.HomeBannerIndicator_unselectedColor , Color.DKGRAY)
            childGap  = a.getDimensionPixelSize(R.styleable.HomeBannerIndicator_indicatorGap , 5*oneDP)
        }finally {
            // recycle runs in finally, so the TypedArray is released even if a read throws.
            a.recycle()
        }

    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width : Int = let {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)

            // Gaps fall only between bars. With 5 bars at 3 px per dp: 4 × (15 + 15) + 30 = 150
            // px, plus padding. With 0 bars the width is still one selected width.
            val withoutPadding = paddingStart +  paddingEnd + Math.max(0 , indicatorSize - 1 ) * (unselectedWidth + childGap) +selectedWidth
               when(widthMode){

                   MeasureSpec.EXACTLY -> widthSize
                   // Under AT_MOST the content width is capped by the parent's limit, but never
                   // goes below the suggested minimum.
                   MeasureSpec.AT_MOST -> Math.max(Math.min(withoutPadding, widthSize), suggestedMinimumWidth)
                   MeasureSpec.UNSPECIFIED -> Math.max(withoutPadding, suggestedMinimumWidth)
                   else -> Math.max(withoutPadding, suggestedMinimumWidth)
               }
        }

        val height : Int = let {
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)

            // The row is as tall as the taller bar kind, so both kinds fit when centred on one
            // line.
            val withoutPadding = paddingTop +paddingBottom + Math.max(selectedHeight, unselectedHeight)
            when (heightMode){
                MeasureSpec.EXACTLY -> heightSize
                MeasureSpec.AT_MOST -> Math.max(Math.min(withoutPadding ,heightSize) , minimumHeight)
                MeasureSpec.UNSPECIFIED -> Math.max(withoutPadding , minimumHeight)
                else -> Math.max(withoutPadding  ,minimumHeight )
            }
        }

        setMeasuredDimension(width , height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Vertical centre line of the row. Each bar's top is this centre minus its integer
        // half-height.
        val baseLine = Math.max(selectedHeight , unselectedHeight).div(2.0f) +paddingTop
        var currentLeft = paddingStart.toFloat()
        // This returns after the baseline is computed but before any paint, so zero bars and one
        // bar both leave the measured space blank.
        if (indicatorSize <=1){
            return
        }

        for (position in 0 until indicatorSize){
            val radiusAndLeft:Pair<Float , Float> = if (position == selectedPosition) {
                mPaint.color = selectedColor

                val top = baseLine - selectedHeight / 2
                rectF.set(currentLeft, top, currentLeft + selectedWidth, top + selectedHeight)
                // A corner radius of half the shorter side gives rounded ends: a 10×5 dp bar
                // becomes a pill and a 5×5 dp bar becomes a circle.
                val indicatorRadius = min(selectedWidth, selectedHeight).div(2f)
                val tempLeft = currentLeft + selectedWidth + childGap
                Pair(indicatorRadius, tempLeft)

            }else {
                mPaint.color = unselectedColor
                val top = baseLine - unselectedHeight /2
                rectF.set(currentLeft ,top , currentLeft + unselectedWidth , top + unselectedHeight)
                val indicatorRadius = min(unselectedWidth, unselectedHeight).div(2f)
                val tempLeft = currentLeft + unselectedWidth + childGap
                Pair(indicatorRadius,tempLeft)
            }
            canvas.drawRoundRect( rectF , radiusAndLeft.first, radiusAndLeft.first, mPaint)
            // The next bar starts after this bar's own width plus the gap, so the selected bar
            // pushes every later bar right.
            currentLeft = radiusAndLeft.second

        }

    }

    fun setupWithViewPager(viewPager: ViewPager?){
        val number:Int=orElse(viewPager?.adapter?.count ,0)
        indicatorSize = number
        // This is clamped against the new adapter count set just above.
        selectedPosition = orElse( viewPager?.currentItem , 0)
        // Listeners and the observer are removed from the previously stored pager before
        // mViewPager is replaced. Passing null detaches everything and leaves 0 bars.
        mViewPager?.removeOnPageChangeListener(mOnPageChangeListener)
        mViewPager?.removeOnAdapterChangeListener(mOnAdapterChangeListener)
        doInTryCatch {
            mViewPager?.adapter?.unregisterDataSetObserver(mDataSetObserver)
        }
        doInTryCatch {
            viewPager?.adapter?.registerDataSetObserver(mDataSetObserver)
        }
        viewPager?.addOnAdapterChangeListener(mOnAdapterChangeListener)
        viewPager?.addOnPageChangeListener(mOnPageChangeListener)
        // This is assigned last, because the unregister steps above must still see the old pager.
        mViewPager= viewPager
    }
}
