/*
 * Gives a screen layout with a content container, a bottom action area with a submit button and an
 * optional tips strip. Subclasses supply a layout id through getBottomContentId, which is inflated
 * into the content_view LinearLayout during delayInit, after the base class setup. The bottomView,
 * bottomViewContent and tips views are looked up in rootViewGroup on each access, with no caching.
 * By default no real view model is used.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R

open class BottomButtonBaseActivity<V : BaseViewModel> : AbsGaltaBexActivity<V>() {
    override fun getTitleStr(): String = "发起组队"

    override fun getContentId(): Int {
        return R.layout.activity_bottom_button_layout
    }

    override fun getViewModelClazz(): Class<V> {
        // Unchecked cast that lets the generic base return the no-op view model; subclasses that
        // need a real one override this, as GroupMainActivity does.
        return NullViewModel::class.java as Class<V>
    }

    /**
     * The default of -1 is not a layout; subclasses are expected to return a real layout resource,
     * since initContentView passes this value straight to View.inflate.
     */
    open fun getBottomContentId(): Int {
        return -1
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Runs after super.delayInit, so the inflated body is added once the base activity setup
        // has completed.
        initContentView()
    }

    private fun initContentView() {
        // Inflated with a null parent, so the root element's XML layout params are dropped and
        // addView applies the LinearLayout's defaults.
        val contentView = View.inflate(this, getBottomContentId(), null)
        (rootViewGroup.findViewById<View>(R.id.content_view) as LinearLayout).addView(contentView)
    }

    val bottomView: TextView
        get() = (rootViewGroup.findViewById<View>(com.ganweixueyuan.app.R.id.btn_submit) as TextView)

    val bottomViewContent: View?
        get() = rootViewGroup.findViewById<View>(com.ganweixueyuan.app.R.id.bottom_view_lv)

    /**
     * A null or empty text hides both the tips background and the text view; any other text shows
     * both and sets the text, so one call both toggles and fills the strip.
     */
    fun showTips(tipsText: String?) {
        if (tipsText.isNullOrEmpty()) {
            rootViewGroup.findViewById<View>(R.id.tips_view).setViewGone()
            rootViewGroup.findViewById<View>(R.id.tips_text_view).setViewGone()
            return
        }
        rootViewGroup.findViewById<View>(R.id.tips_view).setViewVisible()
        rootViewGroup.findViewById<View>(R.id.tips_text_view).setViewVisible()
        (rootViewGroup.findViewById<View>(R.id.tips_text_view) as TextView).text = tipsText
    }

}
