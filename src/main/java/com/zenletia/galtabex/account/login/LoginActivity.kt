/*
 * Hosts the login screen by placing a LoginFragment in the content area and observing the view
 * model's page-switch and login-result LiveData. A successful login, or a RESULT_OK returned from
 * RegisterActivity, sets RESULT_OK on the launching intent, calls LoginResultManager.next() unless
 * isLoad() is true, and finishes. The close button and back press finish with RESULT_CANCELED
 * instead. Tracker events are sent for page start and stop, the register click and each login
 * outcome. On destroy, the register gift is reloaded only when registration returned OK, the
 * launch extra allows coupons, and Global.getIsAutoRegister() is "1".
 */
package com.zenletia.galtabex.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.visible
import com.zenletia.common.showErrorToast
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.login.register.RegisterActivity
import com.zenletia.galtabex.common.dialog.KcRegisterGiftDialog
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

class LoginActivity : AccountGaltaBexActivity<LoginViewModel>(), PageInfoInterface {

    companion object {
        const val REQUEST_CODE_REGISTER = 12449

        const val KEY_IS_LOAD_COUPON = "KEY_IS_LOAD_COUPON"

        const val BUNDLE_EXTRA = "bundle_extra"

        /**
         * reg_from is added only when redFrom is non-null, so regFrom reads null otherwise. Both
         * launch overloads use request code 4660, so callers get RESULT_OK or RESULT_CANCELED back
         * under that code.
         */
        fun launch(activity: Activity, redFrom: String? = null, isLoadCoupon: Boolean = true) {
            val intent = Intent(activity, LoginActivity::class.java)
            redFrom?.let {
                intent.putExtra("reg_from", it)
            }
            intent.putExtra(KEY_IS_LOAD_COUPON, isLoadCoupon)
            activity.startActivityForResult(intent, 4660)
        }

        /**
         * This overload sets no extras, so regFrom is null and onDestroy falls back to true for
         * KEY_IS_LOAD_COUPON. The intent is built from ActivityStack's top activity, not from the
         * fragment.
         */
        fun launch(fragment: Fragment) {
            fragment.startActivityForResult(Intent(ActivityStack.getTopActivity(), LoginActivity::class.java), 4660)
        }
    }

    override fun pageInfo(): PageInfo {
        return PageInfo("loginPage", "登录")
    }

    override fun getViewModelClazz(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    /**
     * 注册来源
     */
    private val regFrom by lazy {
        // Read lazily from the launching intent and passed on to RegisterActivity when the
        // register text is tapped.
        intent.getStringExtra("reg_from")
    }

    private val mViewModel by lazy {
        viewModel
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        observeData()
        // Only on first creation; after recreation the fragment manager restores the existing
        // LoginFragment, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.tab_fragment_content, LoginFragment())
                .commitAllowingStateLoss()
        }

        showContentPage()

        findViewById<TextView>(R.id.tv_titleDesc).setViewVisibleOrGone(true)
        findViewById<TextView>(R.id.tv_titleDesc).text = "未注册过的手机号将注册为考虫账号"
    }

    private fun initTitleBar() {
        // Safe calls leave the title bar unchanged if the base layout lacks these views.
        rootViewGroup.findViewById<ImageView>(com.kc.base.R.id.bar_back_btn)?.setImageResource(R.drawable.ic_public_close)
        rootViewGroup.findViewById<TextView>(com.kc.base.R.id.bar_text)?.run {
            visible()
            text = "注册"
            setOnClickListener {
                val bundle = Bundle().apply {
                    putString("reg_from", regFrom)
                }
                // The request code is REQUEST_CODE_REGISTER, so onActivityResult treats an OK from
                // registration as a finished login.
                Utils.goToForResult(this@LoginActivity, RegisterActivity::class.java, bundle, REQUEST_CODE_REGISTER)
                Tracker.tracker(pageInfo(), AppEvent.signupClick, null)

            }
        }


    }

    private fun observeData() {
        viewModel.switchPageLiveData.observe(this, Observer {
            // true shows the description line and uses the phone title; false hides it and uses
            // the password title.
            if (it != null) {
                findViewById<TextView>(R.id.tv_titleDesc).setViewVisibleOrGone(it)
                title = resources.getString(if (it) R.string.acty_login_switch_phone_title else R.string.acty_login_switch_password_title)
            }
        })

        mViewModel.loginResultLiveData.observe(this, Observer {
            if (it != null) {
                if (it.isSuccess) {
                    val pageInfo = PageInfo()
                    val paramsMap = createTrackerHashMap(type = viewModel.getTypeTrackerStr())
                    // The success event records the login type and the auto-register flag as
                    // state.
                    paramsMap.put("state", Global.getIsAutoRegister())
                    Tracker.tracker(pageInfo, AppEvent.loginSuccess, paramsMap)
                    // State codes sent by traceLoginClick are "1" for success, "2" for the 30028
                    // rejection and "3" for any other failure.
                    traceLoginClick("1")
                    val string = getString(R.string.acty_login_dialog_message_login_succeed)
                    showSuccess(string)
                    // The result is set before finish, so the caller receives RESULT_OK together
                    // with the original intent.
                    setResult(Activity.RESULT_OK, intent)
                    gotoNextStep()
                    finish()
                } else {
                    // 异地登陆
                    if (it.source == 30028.toString()) {
                        showLoginErrorDialog("异地登录，为保证账户安全，请使用短信验证码登录")
                        viewModel.switchPageState(true)
                        traceLoginClick("2")
                    } else {
                        // The source text itself is shown; a null source falls back to the fixed
                        // message.
                        showErrorToast(it.source ?: "登陆失败")
                        traceLoginClick("3")

                    }

                }
            }
        })

    }

    private fun showLoginErrorDialog(desc: String) {
        val dialog = AlertDialog.Builder(this, R.style.KCTheme_Dialog)
                .setView(R.layout.dialog_login_error)
                .setCancelable(true)
                .show()
        // The !! assumes dialog_login_error contains tv_desc and bt_continue; the views can be
        // looked up because show() has already run.
        dialog.findViewById<TextView>(R.id.tv_desc)!!.kcText(desc)
        dialog.findViewById<TextView>(R.id.bt_continue)!!.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun traceLoginClick(state: String) {
        val paramsMap = createTrackerHashMap(type = viewModel.getTypeTrackerStr(), state = state)
        tracker(AppEvent.loginClick, paramsMap)
    }

    /**
     * Set to true only when registration returns RESULT_OK, and read in onDestroy.
     */
    var isLoadCoupon: Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Example: registration returned OK, the app was launched with the default coupon flag,
        // and auto-register is "1", so the gift reloads. If launch was called with
        // isLoadCoupon=false, there is no reload.
        if (isLoadCoupon && intent.getBooleanExtra(KEY_IS_LOAD_COUPON, true) && Global.getIsAutoRegister() == "1") {
            KcRegisterGiftDialog.reloadRegisterGift()
        }
    }

    private fun gotoNextStep() {
        if (!LoginResultManager.isLoad()) {
            LoginResultManager.next()
        }
    }

    override fun onStart() {
        super.onStart()
        // Start and stop use the same event, so the page view is tracked for as long as the screen
        // is visible.
        Tracker.onStart(this, AppEvent.loginPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.loginPageview)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == Activity.RESULT_OK) {
            isLoadCoupon = true
            // This follows the same exit path as a successful login, but shows no success toast
            // and sends no tracking.
            setResult(Activity.RESULT_OK, intent)
            gotoNextStep()
            finish()
        }
    }

    override fun createBackListener(): View.OnClickListener {
        return View.OnClickListener {
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller sees
        // RESULT_CANCELED, as it does with the close button.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }
}
