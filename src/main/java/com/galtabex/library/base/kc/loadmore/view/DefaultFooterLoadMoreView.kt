/*
 * A footer view, built by layout inflation, that shows the load-more state at the bottom of a
 * list. setStatus maps a FooterStatus or null to three things: the visibility of the whole view,
 * the visibility and text of one button, and whether a rotating icon spins. Tapping that button
 * switches the footer to FOOTER_LOADING and then calls the lambda given to setLoadMoreListener.
 * With no lambda registered, a tap only changes what is displayed.
 */
package com.galtabex.library.base.kc.loadmore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.galtabex.library.base.kc.R
import com.galtabex.library.base.utils.ViewUtils
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.widget.RotateImage

/**
 * The constructor requires a non-null AttributeSet, so this view is created from XML. Its inflated
 * children must contain the button, icon and text ids looked up below.
 */
class DefaultFooterLoadMoreView(private val mContext: Context, attrs: AttributeSet) : LinearLayout(mContext, attrs), View.OnClickListener {

    /**
     * Holds the last value given to setStatus. Null is accepted and handled exactly like
     * FOOTER_GONE.
     */
    private var status: FooterStatus? = null

    private var mLoadMoreListener: (() -> Unit)? = null

    /**
     * Within each branch the visibility calls run in order, so the last call on the button decides
     * its state. READY ends with the button gone and the icon stopped. LOADING ends with the
     * button gone, its text set to the loading string, and the icon spinning. DONE ends with the
     * button visible, showing the completed string, and the icon stopped.
     */
    fun setStatus(type: FooterStatus?) {
        status = type
        when (status) {
            // Null and FOOTER_GONE both stop the icon and hide the whole footer.
            null -> {
                ViewUtils.clearRotateLoadingAnimation(findViewById<RotateImage>(R.id.default_footer_loading_icon))
                setViewGone()
            }
            FooterStatus.FOOTER_READY -> {
                setViewVisible()
                findViewById<Button>(R.id.default_footer_loading_btn).setViewVisible()
                ViewUtils.clearRotateLoadingAnimation(findViewById<RotateImage>(R.id.default_footer_loading_icon))
                findViewById<Button>(R.id.default_footer_loading_btn).setViewGone()
                findViewById<Button>(R.id.default_footer_loading_btn).setViewGone()

            }
            FooterStatus.FOOTER_LOADING -> {
                //底部需要显示loading状态
                setViewVisible()
                findViewById<Button>(R.id.default_footer_loading_btn).setViewVisible()
                findViewById<Button>(R.id.default_footer_loading_btn).setViewVisible()
                findViewById<Button>(R.id.default_footer_loading_btn).text = mContext.getText(R.string.default_footer_load_more_loading)
                findViewById<Button>(R.id.default_footer_loading_btn).setViewGone()
                ViewUtils.startRotateLoadingAnimation(findViewById<RotateImage>(R.id.default_footer_loading_icon))
            }
            FooterStatus.FOOTER_DONE -> {
                //底部需要显示加载完成
                setViewVisible()
                findViewById<Button>(R.id.default_footer_loading_btn).setViewGone()
                ViewUtils.clearRotateLoadingAnimation(findViewById<RotateImage>(R.id.default_footer_loading_icon))
                findViewById<Button>(R.id.default_footer_loading_btn).setViewGone()
                findViewById<Button>(R.id.default_footer_loading_btn).setViewVisible()
                findViewById<Button>(R.id.default_footer_loading_btn).text = mContext.getText(R.string.default_footer_load_more_completed)
            }
            FooterStatus.FOOTER_GONE -> {
                ViewUtils.clearRotateLoadingAnimation(findViewById<RotateImage>(R.id.default_footer_loading_icon))
                setViewGone()
            }
        }
    }

    /**
     * Only the button id is handled. The state becomes loading before the lambda runs, so a lambda
     * that calls setStatus itself overrides it.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.default_footer_loading_btn) {
            setStatus(FooterStatus.FOOTER_LOADING)
            mLoadMoreListener?.invoke()

        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The child views exist only once inflation has finished, so the click listener is
        // attached here and not in the constructor.
        val retryBtn = findViewById<Button>(R.id.default_footer_loading_btn)
        retryBtn.setOnClickListener(this)
    }

    fun setLoadMoreListener(listener: () -> Unit) {
        mLoadMoreListener = listener
    }

    /**
     * Sets a separate TextView that setStatus never changes. resId must be a string resource.
     */
    fun setFooterloadingText(resId: Int) {
        this.findViewById<TextView>(R.id.default_footer_loading_tv).text = context.resources.getString(resId)
    }
}
