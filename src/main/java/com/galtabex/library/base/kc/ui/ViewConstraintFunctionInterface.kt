/*
 * Supplies the top and bottom bar wrappers used by the template screens. Implementers must build
 * the bottom bar; the default top bar inflates template_title_bar_layout and wires its back
 * button, right-hand text and title. It reads the hooks createBackListener, createTxtListener,
 * getTitleStr and isVipStyle, whose defaults make back finish the activity, hide the text and
 * leave the title empty.
 */
package com.galtabex.library.base.kc.ui

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galtabex.library.base.kc.R
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone

interface ViewConstraintFunctionInterface {

    /**创建底部栏*/
    fun createAppBarWrapper(): BarViewInterface

    /**创建头部栏*/
    fun createTitleBarWrapper(
            activity: Activity
    ): BarViewInterface {
        // The anonymous wrapper captures activity, so its click handlers can finish the host or
        // call the hooks later.
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.template_title_bar_layout
            }

            override fun initBarView(view: View) {
                val bar_back_btn = view.findViewById<ImageView>(R.id.bar_back_btn)
                bar_back_btn.setFilterClickListener {
                    // Asked again on every click, not cached. A null result falls back to
                    // finishing the host activity.
                    val onClickListener = createBackListener()
                    if (onClickListener == null) {
                        activity.finish()
                    } else {
                        onClickListener.onClick(view.findViewById<ImageView>(R.id.bar_back_btn))
                    }
                }

                val bar_text = view.findViewById<TextView>(R.id.bar_text)
                // Called once while the bar is set up. Its result decides both the click handling
                // and the visibility of bar_text.
                val txtListener = createTxtListener(bar_text)

                view.findViewById<TextView>(R.id.bar_text).setFilterClickListener {
                    if (null != txtListener) {
                        txtListener.onClick(view.findViewById<TextView>(R.id.bar_text))
                    }
                }

                // The text is shown only when createTxtListener returned a listener.
                view.findViewById<TextView>(R.id.bar_text).setViewVisibleOrGone(txtListener != null)
                // Only an AbsGaltaBexActivity host gets the title from getTitleStr. Other hosts
                // show an empty title.
                view.findViewById<TextView>(R.id.bar_title).text = if (isVipStyle(
                        activity
                )) {
                    getTitleStr()
                } else {
                    ""
                }
            }
        }
    }

    /**是否是VIP样式*/
    fun isVipStyle(activity: Activity): Boolean = activity is AbsGaltaBexActivity<*>

    /**获取标题*/
    fun getTitleStr(): String = ""

    /**创建返回监听器*/
    fun createBackListener(): View.OnClickListener? {
        // Null by default, so the back button finishes the activity unless an implementer
        // overrides this.
        return null
    }

    /**创建右上角点击按钮监听器*/
    fun createTxtListener(view: View): View.OnClickListener? {
        // Null by default, which leaves the right-hand text hidden.
        return null
    }
}
