/*
 * Runs the sign-up screen. launch() puts a source tag and a coupon flag into the intent.
 * delayInit() adds RegisterFragment and starts watching the register result on RegisterViewModel.
 * On success the activity sets RESULT_OK, logs a signup event and a login event, and finishes; on
 * failure it shows the error text. Page-view tracking runs from onStart to onStop, and onDestroy
 * may reload the register gift.
 */
package com.zenletia.galtabex.account.login.register

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.AccountGaltaBexActivity
import com.zenletia.galtabex.common.dialog.KcRegisterGiftDialog
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class RegisterActivity : AccountGaltaBexActivity<RegisterViewModel>(), PageInfoInterface {
    private val pageInfo: PageInfo = PageInfo(pageName = "signupPage", pageCHSName = "注册")

    /**
     * 是否已经注册成功
     */
    var isRegisterSuccess = false

    /**
     * 是否从新人优惠券领取界面进入
     */
    private val isLoadCoupon: Boolean by lazy {
        intent.getBooleanExtra(KEY_IS_LOAD_COUPON, false)
    }

    companion object {
        const val KEY_IS_LOAD_COUPON = "KEY_IS_LOAD_COUPON"

        /**
         * requestCode defaults to 0. regFrom is stored under "reg_from", and
         * RegisterViewModel.register reads it back from the intent.
         */
        fun launch(activity: Activity, isLoadCoupon: Boolean = false, regFrom: String, requestCode: Int = 0) {
            val bundle = Bundle()
            bundle.putString("reg_from", regFrom)
            bundle.putBoolean(KEY_IS_LOAD_COUPON, isLoadCoupon)
            Utils.goToForResult(activity, RegisterActivity::class.java, bundle, requestCode)
        }
    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getViewModelClazz(): Class<RegisterViewModel> = RegisterViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setTitle("注册")
        // Add the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, and replacing it would throw away its restored state.
        if (null == savedInstanceState) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.tab_fragment_content, RegisterFragment())
                    .commit()
        }
        this.showContentPage()
        observeData()
    }

    private fun observeData() {
        // Null values are skipped. Both tracker calls use a new empty PageInfo, not this page's
        // pageInfo, and the login event carries loginPlatform "0".
        viewModel.registerResultLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            } else if (it.isSuccess) {
                if (Global.getIsAutoRegister() == "1") {
                    isRegisterSuccess = true
                    showSuccess("注册成功")
                }
                // RESULT_OK is set before finish() so the caller that started this screen through
                // goToForResult receives it.
                setResult(Activity.RESULT_OK)
                val pi = PageInfo()
                Tracker.tracker(pi, AppEvent.signupSuccess, null)

                val trackerEventMap = createTrackerHashMap(loginPlatform = "0")
                Tracker.tracker(pi, AppEvent.loginSuccess, trackerEventMap)
                finish()
            } else {
                showError(it.source ?: "注册失败")
            }
        })
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.signupPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.signupPageview)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The gift reload needs both the coupon flag from the intent and a success recorded while
        // auto-register was "1"; if either is missing, nothing happens.
        if (isLoadCoupon && isRegisterSuccess) {
            KcRegisterGiftDialog.reloadRegisterGift()
        }
    }
}
