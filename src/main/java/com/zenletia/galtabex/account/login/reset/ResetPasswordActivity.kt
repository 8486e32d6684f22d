/*
 * Hosts the reset-password fragment and reacts to the view model's reset result. A null result
 * means success: it shows a success message, sets RESULT_OK and finishes. Any non-null string is
 * shown as an error. Every result is first reported to Tracker, with status "1" for success and
 * "0" for failure. The onStart and onStop overrides report the page-view event to Tracker.
 */
package com.zenletia.galtabex.account.login.reset

import android.app.Activity
import android.os.Bundle
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.login.AccountGaltaBexActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

class ResetPasswordActivity : AccountGaltaBexActivity<ResetPasswordViewModel>(), PageInfoInterface {
    private val pageInfo = PageInfo("retrievePasswordPage", "找回密码")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getViewModelClazz(): Class<ResetPasswordViewModel> {
        return ResetPasswordViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setTitle("重设密码")
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and replacing it again would discard its restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.tab_fragment_content, ResetPasswordFragment())
                .commit()
        }
        showContentPage()
        observeData()
    }

    private fun observeData() {
        viewModel.resetPasswordResultLiveData.observe(this) {
            // Tracking runs before the branch, so both successful and failed resets are reported.
            trackerRestPasswordClick(it)
            // The result carries no success flag: null is success and a string is the error text.
            if (it == null) {
                showSuccess("重置成功")
                // RESULT_OK tells the starting screen that the reset went through before this
                // activity closes.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showError(it)
            }
        }
    }

    private fun trackerRestPasswordClick(it: String?) {
        // For example, a null result gives status "1" and an error message gives status "0".
        val status = if (it == null) "1" else "0"
        val trackerData = hashMapOf("status" to status)
        Tracker.tracker(pageInfo, AppEvent.resetPasswordClick, trackerData)
    }

    override fun onStart() {
        super.onStart()
        // onStart and onStop report the same event, so the tracked span matches the time the page
        // is started.
        Tracker.onStart(this, AppEvent.retrievePasswordPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.retrievePasswordPageview)
    }

}
