/*
 * Builds a placeholder view for empty or error states by inflating `view_not_normal_layout` for
 * `parentView`. An image and a message go in one `TextView`, plus an optional action button.
 * `empty` and `error` both delegate to the private `view` builder, which shows the button only
 * when a click listener is supplied.
 */
package com.zenletia.galtabex.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R

class NotNormalViewCreate{

    companion object {

        /**
         * clickListener 为empty没有点击事件
         * */
        fun empty(parentView: ViewGroup, @DrawableRes emptyResId: Int, textStr: String, emptyBtnStr: String = "再来一次", clickListener: ((view:View) -> Unit)? = null): View {
            return view(parentView, emptyResId, textStr, emptyBtnStr, clickListener)
        }

        /**
         * The listener is required here, so the error placeholder always shows its button. The
         * message defaults to the app's `net_error` string.
         */
        fun error(parentView: ViewGroup, clickListener: (view:View) -> Unit, textStr: String = KcApplicationDelegate.sApp.getString(R.string.net_error), emptyBtnStr: String = "重新加载") :View{
            return view(parentView,R.drawable.img_homepage_error,textStr,emptyBtnStr, clickListener)
        }

        private fun view(parentView: ViewGroup, @DrawableRes logoResId: Int, textStr: String, emptyBtnStr: String = "再来一次", clickListener: ((view:View) -> Unit)? = null): View {
            val rootView = parentView.context.getViewByResourceId(R.layout.view_not_normal_layout, parentView)
            rootView.findViewById<TextView>(R.id.not_normal_view_logo_tv).setImageRes(textStr,logoResId,1)
            rootView.findViewById<TextView>(R.id.not_normal_view_btn_tv).apply {
                // The button's visibility follows whether a listener was given. The click goes
                // through `setFilterClickListener` and is forwarded only when the listener is
                // non-null.
                setViewVisibleOrGone(clickListener != null)
                text = emptyBtnStr
                setFilterClickListener {
                    clickListener?.invoke(it)
                }
            }
            return rootView
        }
    }
}
