/*
 * Shows a deposit result web page in a WebViewActivity whose custom title bar has a title and a
 * done button. launch puts url, title and callback into a Bundle, and the lazy properties read
 * them back from the intent, falling back to empty strings. Pressing done sends the callback name
 * with "()" appended to the page through callbackToWeb. Both back-key paths are swallowed, so the
 * back key never closes this screen.
 */
package com.zenletia.galtabex.payment

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.push.launchers.DepositResultPageEntity
import com.zenletia.galtabex.webview.WebViewActivity

class DepositResultActivity : WebViewActivity<NullViewModel>() {

    companion object {
        const val KEY_DEPOSIT_RESULT = "KEY_DEPOSIT_RESULT"

        /**
         * The page's url and title go in as the web page reads them, and the callback as a String
         * under KEY_DEPOSIT_RESULT, as the push launcher stores it.
         */
        fun launch(activity: Activity, depositResultPageEntity: DepositResultPageEntity) {
            val bundle = Bundle()
            bundle.putString("url", depositResultPageEntity.url)
            bundle.putString("title", depositResultPageEntity.title)
            bundle.putString(KEY_DEPOSIT_RESULT, depositResultPageEntity.callback)
            Utils.goTo(activity, DepositResultActivity::class.java, bundle)
        }
    }
    /**
     * Lazy, so the intent is read only on first use and not while the activity is being
     * constructed; a missing extra becomes "".
     */
    internal val pageTitle by lazy { intent.getStringExtra("title") ?: "" }
    internal val callBackStr by lazy { intent.getStringExtra(KEY_DEPOSIT_RESULT) ?: "" }

    override fun createTitleBarWrapper(): BarViewInterface {
        val wrapper = object : BarViewInterface {
            override fun getBarLayoutId(): Int
                = R.layout.activity_pay_result_guide_bar_layout

            override fun initBarView(view: View) {
                with(view) {
                    findViewById<TextView>(R.id.pay_result_guide_bar_title_tv).apply {
                        kcText(pageTitle)
                    }
                    findViewById<TextView>(R.id.pay_result_guide_bar_done_tv)
                        .setFilterClickListener {
                            // With a callBackStr of "onDone", the script sent is "onDone()".
                            callbackToWeb("$callBackStr()")
                        }
                }

            }
        }
        return wrapper
    }

    /**
     * Leaving out the super call keeps the activity open when back is pressed.
     */
    override fun onBackPressed() {
        //禁用返回键
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks the back key as consumed, so the default handling that would finish
        // the activity never runs; any other key goes to the superclass.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
