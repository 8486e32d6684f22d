/*
 * Hosts ExpressManagerFragment in a single container under a custom bar showing the fixed title,
 * and reports page views to Tracker between onStart and onStop. ExpressManagerViewModel loads the
 * list. The error view's retry reloads it, and an empty result keeps the content page visible.
 * When an address-editing screen returns an Express that has an id, the view model updates the
 * list in place. launch builds the intent carrying the parent-list flag and an optional order id.
 */
package com.zenletia.galtabex.account.express

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.commit

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class ExpressManagerActivity : AbsVipActivity<ExpressManagerViewModel>(), PageInfoInterface {
    /**
     * Created with the activity, but it is added only on first creation, so after recreation this
     * instance stays unattached while the fragment manager restores the earlier one; its tag is
     * still null when passed to add.
     */
    val expressManagerFragment: ExpressManagerFragment = ExpressManagerFragment()

    override fun getContentId(): Int {
        return R.layout.acty_fragment_layout
    }

    override fun getTitleStr(): String {
        return "我的快递"
    }

    override fun getViewModelClazz(): Class<ExpressManagerViewModel> {
        return ExpressManagerViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Skipping this on restore keeps a second copy from being stacked in the same container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.tab_fragment_content, expressManagerFragment, expressManagerFragment.tag)
            }
        }
    }

    /**
     * The base empty page is never shown here, and the arguments are ignored.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The listener passed in is discarded, so retry always reloads the list through the view
        // model with true.
        return super.createErrorView(View.OnClickListener {
            viewModel.getUserExpressLst(true)
        }, errorMsgs, errorImgRes)
    }

    /**
     * Lazy, so the PageNameConfig lookup runs once, on the first pageInfo call.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@ExpressManagerActivity::class.java)
        }
    }

    override fun pageInfo(): PageInfo = pageInfo
    override fun createAppBarWrapper(): BarViewInterface? {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.page_contract_header_layout
            }

            override fun initBarView(view: View) {
                view.findViewById<TextView>(R.id.page_header_title_tv).text = getTitleStr()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myExpressPageView)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the onStop call above using the same event, so each visible span is reported
        // once.
        Tracker.onStart(this, AppEvent.myExpressPageView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 with a data intent is handled; anything else
        // is left to the superclass.
        if (requestCode == MODIFY_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.getSerializable("order_address")?.let {
                // Objects that are not an Express, or that lack an id, are ignored so the list
                // stays unchanged.
                if (it is Express && it.hasId()) {
                    viewModel.updateList(it)
                }
            }
        }
    }

    companion object {
        const val MODIFY_ADDRESS_REQUEST_CODE = 1
        const val EXPRESS_IS_SHOW_PARENT_LIST = "express_is_show_parent_list"
        /**
         * The parent-list flag is always written; order_id is added only when orderId is non-null.
         */
        fun launch(context: Context, isShowParentList: Boolean = false, orderId: String? = null) {
            context.startActivity(Intent(context, ExpressManagerActivity::class.java).apply {
                putExtra(EXPRESS_IS_SHOW_PARENT_LIST, isShowParentList)
                orderId?.let {
                    putExtra("order_id", it)
                }
            })
        }
    }
}
