/*
 * Hosts the order list screen. onCreate places one order fragment in a container under ORDER_TAG,
 * reusing the fragment manager's restored instance after recreation, and onSaveInstanceState
 * stores that same fragment back. delayInit hides the title shadow and wires a switch that passes
 * its state to the view model and logs a tracker event. Returning from the detail screen with
 * RESULT_OK refreshes the list, and gotoMyOrder opens this screen only when the login check
 * passes.
 */
package com.zenletia.galtabex.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.KcSwitchButton
import com.zenletia.galtabex.order.vm.MyOrderViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment

class MyOrderActivity : AbsGaltaBexActivity<MyOrderViewModel>(), PageInfoInterface{
    /**
     * Built on first use, with the page name looked up from this activity's class; the same object
     * goes to the tracker and to pageInfo().
     */
    private val pageInfo: PageInfo by lazy {
        val pageInfo = PageInfo()
        pageInfo.pageName = PageNameConfig.get(this@MyOrderActivity.javaClass)
        pageInfo
    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getContentId(): Int {
        return R.layout.activity_my_order_layout
    }

    override fun getTitleStr(): String = "我的订单"

    override fun getViewModelClazz(): Class<MyOrderViewModel> = MyOrderViewModel::class.java

    /**
     * Set by getOrderFragment during onCreate; onActivityResult checks isInitialized before using
     * it.
     */
    private lateinit var orderFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager
                .beginTransaction()
                .replace(com.ganweixueyuan.app.R.id.fragment_container, getOrderFragment(savedInstanceState), ORDER_TAG)
                .commitAllowingStateLoss()
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.setViewGone()
        setNewTitle(getTitleStr())
        val switchButton = findViewById<KcSwitchButton>(R.id.expressEnableSwitch)
        // For example, turning the switch on calls showNeedAddress(true) and sends state "1",
        // while turning it off sends "0".
        switchButton.setOnCheckedChangeListener { isOpen ->
            viewModel.showNeedAddress(isOpen)
            Tracker.tracker(pageInfo, AppEvent.addressFilterClick, mapOf("state" to (if (isOpen) "1" else "0")))
        }

    }

    private fun getOrderFragment(savedInstanceState: Bundle?): Fragment {
        // On a fresh start a new fragment is made. After recreation the tagged fragment is looked
        // up, and a new one is made if the manager has none.
        val orderFragment = if (savedInstanceState == null) MyOrderFragment()
        else supportFragmentManager.findFragmentByTag(ORDER_TAG) ?: MyOrderFragment()
        this.orderFragment = orderFragment
        return orderFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        supportFragmentManager.putFragment(outState, ORDER_TAG, orderFragment)
        super.onSaveInstanceState(outState)
    }

    /**
     * The empty and error overrides both show the content page instead of a placeholder view.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        showContentPage()
    }

    override fun showSelfDialog() {

    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.myOrderPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myOrderPageview)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the detail request code together with RESULT_OK triggers a refresh; the safe cast
        // skips it if the stored fragment is not a MyOrderFragment.
        if (requestCode == MY_ORDER_LIST_ORDER_DETAIL_REQUESTCODE && resultCode == Activity.RESULT_OK &&::orderFragment.isInitialized) {
            (orderFragment as? MyOrderFragment)?.pullRefreshCallBack()
        }
    }
    companion object {
        const val ORDER_TAG = "MyOrderFragment"
        const val MY_ORDER_LIST_ORDER_DETAIL_REQUESTCODE = 1

        fun gotoMyOrder(activity: Activity) {
            if (UserCenterFragment.checkLogin(activity, "13")) {
                Utils.goTo(activity, MyOrderActivity::class.java)
            }
        }
    }

}
