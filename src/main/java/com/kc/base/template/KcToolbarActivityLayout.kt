/*
 * Custom view group that draws a toolbar of fixed height, with a back icon on the left and a
 * centred black title. It also places any further children below the toolbar. The back image and
 * the title are added in init, so they are always children 0 and 1. onLayout depends on that order
 * when it treats indices from 2 onward as content.
 */
package com.kc.base.template

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.kc.base.KcViewGroup
import com.kc.base.R

class KcToolbarActivityLayout(context: Context, attr: AttributeSet? = null) : KcViewGroup(context) {
    val backImg: AppCompatImageView
    val title: AppCompatTextView
    /**
     * Converted to pixels once, at construction, by getDp: 44 dp at density 2.0 gives 88.5, which
     * becomes 88 px.
     */
    private val toolbarHeight = getDp(44)

    init {
        backImg = AppCompatImageView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, toolbarHeight)
            setPadding(getDp(15), 0, getDp(5), 0)
            setImageResource(R.drawable.ic_public_back)
            scaleType = ImageView.ScaleType.CENTER
            addView(this)
        }
        title = AppCompatTextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = getDp(12)
            }
            setTextColor(Color.BLACK)
            textSize = 18f
            addView(this)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(backImg)
        layout(title, toHorizontalCenter(title, this), toVerticalCenter(title, toolbarHeight))
        val count = childCount
        if (count > 2) {
            // Any extra children are placed below the toolbar
            for (index in 2 until count) {
                layout(getChildAt(index), 0, toolbarHeight)
            }
        }
    }

    fun setTitle(txt: String?) {
        // A null title shows as empty text.
        title.text = txt ?: ""
    }

    protected fun getDp(dp: Int): Int{
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 2.75 is 41.25
        // + 0.5 = 41.75, which becomes 41.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
