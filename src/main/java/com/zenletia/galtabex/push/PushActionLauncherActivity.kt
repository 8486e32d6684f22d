/*
 * Acts as a pass-through activity that reads the kc_push_action extra, opens the question-bank
 * subject screen when that extra equals "qBank", and then finishes itself. The subject screen is
 * handed a QBankAction callback object built on first use. That object forwards tracking events to
 * Tracker, supplies the common request params, host URL and page source, and handles back
 * navigation, login and upgrade checks using this activity as the context.
 */
package com.zenletia.galtabex.push

import android.app.Activity
import android.os.Bundle
import com.galtabex.library.qbank.subject.BankSubjectActivity
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.zenletia.common.base.Env
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.upgrade.VersionUpgrade
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEventInterface
import com.zenletia.galtabex.tracker.model.PageInfo

class PushActionLauncherActivity : Activity() {

    /**
     * Built on first access, which happens inside launchQBank, and reused for every later launch
     * from this activity.
     */
    private val action by lazy {
        object : BankSubjectActivity.QBankAction {
            override fun tracker(pageInfo: PageInfo?, event: QBankAppEvent, extraParams: Map<String, String>?) {
                Tracker.tracker(pageInfo, event as AppEventInterface, extraParams)
            }

            override fun getRequestCommonParams(): HashMap<String, String> {
                // The cast requires Env.getCommonParams() to return a HashMap; any other map type
                // makes this call throw ClassCastException.
                return Env.getCommonParams() as HashMap<String, String>
            }

            override fun getPageFrom(): String {
                return "galtabex"
            }

            override fun getHostUrl(): String {
                return EnvConfig.getQBankHost()
            }

            override fun backSpaceKC(action: Int) {
                Utils.gotoMain(this@PushActionLauncherActivity, R.id.mallTab)
                // Every action value returns to the main screen on the mall tab; only 3 also
                // reopens the question bank on top of it.
                if (action == 3) {
                    launchQBank()
                }
            }

            override fun gotoLogin() {
                Utils.goToKCLogin(this@PushActionLauncherActivity)
            }

            override fun trackerOnStart(page: PageInfoInterface?, event: QBankAppEvent, extraParams: HashMap<String, String>) {
                // A null page skips tracking entirely instead of reaching Tracker.
                if (page == null) return
                Tracker.onStart(page, event as AppEventInterface, extraParams)
            }

            override fun trackerOnStop(page: PageInfoInterface?, event: QBankAppEvent, extraParams: HashMap<String, String>) {
                if (page == null) return
                Tracker.onStop(page, event as AppEventInterface, extraParams)
            }

            override fun checkTestSubjectOpen(): Boolean {
                return false
            }

            override fun checkUpgrade() {
                VersionUpgrade.checkVersion(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch()
    }

    private fun launch() {
        // A missing extra or any value other than "qBank" launches nothing.
        when (intent.getStringExtra("kc_push_action")) {
            "qBank" -> {
                launchQBank()
            }
        }
        // Runs on every path, so the activity never stays on screen.
        finish()
    }

    internal fun launchQBank() {
        BankSubjectActivity.router(this, action)
    }
}
