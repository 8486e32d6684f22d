/*
 * Shows the user's group-buy orders by hosting one list fragment in a container, with the title's
 * visibility driven by the view model. onCreate places the fragment through
 * getAssembleOrderFragment, which reuses the tagged fragment after recreation, and
 * onSaveInstanceState stores that fragment under the same tag. delayInit hides the title shadow
 * and starts observing showTitleLiveData. The base class's empty and error pages are replaced by
 * the content page, and page-view tracking runs between onStart and onStop.
 */
package com.zenletia.galtabex.assembleOrder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.order.ui.MyOrderFragment
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment

class AssembleOrderListActivity : AbsGaltaBexActivity<AssembleOrderViewModel>(), PageInfoInterface {

    /**
     * Set only in getAssembleOrderFragment, so the later reads check isInitialized first.
     */
    private lateinit var assembleFragment: Fragment

    /**
     * Lazy, so the page name lookup runs once, on the first pageInfo() call, keyed by this
     * activity's class.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AssembleOrderListActivity.javaClass)
        }
    }

    override fun getContentId(): Int {
        return R.layout.common_fragment_container
    }

    override fun getTitleStr(): String = "我的拼团"

    override fun getViewModelClazz(): Class<AssembleOrderViewModel> {
        return AssembleOrderViewModel::class.java
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ORDER_TAG tag lets findFragmentByTag locate this fragment after recreation, and
        // replace keeps a restored fragment from being stacked under a new one.
        supportFragmentManager.beginTransaction()
            .replace(com.ganweixueyuan.app.R.id.fragment_container, getAssembleOrderFragment(savedInstanceState), ORDER_TAG)
            .commit()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        //隐藏标题栏阴影
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.let {
            setViewGone(it)
        }

        //初始不显示标题，由showTitleLiveData控制
        setNewTitle()

        // A null or false value clears the title; only true shows getTitleStr().
        viewModel.showTitleLiveData.observe(this, Observer { isShow ->
            setNewTitle(if (isShow == true) getTitleStr() else null)
        })
    }

    private fun getAssembleOrderFragment(savedInstanceState: Bundle?): Fragment {
        // First creation always builds a new fragment; after recreation the restored tagged
        // fragment is reused, with a new one only if none is found.
        val fragment = if (null == savedInstanceState) {
            AssembleOrderListFragment()
        } else {
            supportFragmentManager.findFragmentByTag(ORDER_TAG) ?: AssembleOrderListFragment()
        }

        assembleFragment = fragment

        return fragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putFragment needs a fragment that is added to this manager, so an unset or detached
        // fragment is not saved.
        if (::assembleFragment.isInitialized && assembleFragment.isAdded) {
            supportFragmentManager.putFragment(
                outState,
                ORDER_TAG,
                assembleFragment
            )
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Empty and error states are not shown here; the content page stays visible.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        showContentPage()
    }

    override fun showSelfDialog() {
    }

    override fun onStart() {
        super.onStart()
        // Start and stop use the same event, so the page view spans the time between these two
        // callbacks.
        Tracker.onStart(this, AppEvent.myGroupBuyPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myGroupBuyPageView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // The list refreshes only for request code 1 returning RESULT_OK.
        if (requestCode == MY_ORDER_LIST_ORDER_DETAIL_REQUESTCODE &&
            resultCode == Activity.RESULT_OK && ::assembleFragment.isInitialized
        ) {
            (assembleFragment as? MyOrderFragment)?.pullRefreshCallBack()
        }
    }

    companion object {

        const val ORDER_TAG = "AssembleOrderListFragment"
        const val MY_ORDER_LIST_ORDER_DETAIL_REQUESTCODE = 1

        fun gotoAssembleOrderList(activity: Activity) {
            activity.run {
                // Navigation happens only when checkLogin returns true.
                if (UserCenterFragment.checkLogin(this, "14")){
                        Utils.goTo(this, AssembleOrderListActivity::class.java)

                }

            }
        }
    }


}
