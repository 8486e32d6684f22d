/*
 * Builds the settings screen: switches for playback and download without Wi-Fi, push and
 * multi-speed play, plus rows for storage location, cache clearing, about, agreements and logout.
 * User input flows from listeners into SettingViewModel, and LiveData observers push the view
 * model's values back into the views. delayInit runs setup in order: content page, listeners,
 * observers, then the page info used by tracking. The storage screen is opened with request code
 * 100 so that onActivityResult can refresh the shown location.
 */
package com.zenletia.galtabex.setting.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.orElse
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.account.view.UserAgreementActivity
import com.zenletia.galtabex.common.constant.Constants
import com.zenletia.galtabex.common.ui.widget.dialog.LogoutDialog
import com.zenletia.galtabex.setting.SettingViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils
import kotlinx.android.synthetic.main.setting_activity_layout.*

class SettingActivity : AbsVipActivity<SettingViewModel>(), PageInfoInterface {


    // Replaces the default bar with a header layout whose title text comes from getTitleStr, so
    // the header and getTitleStr stay in step.
    override fun createAppBarWrapper(): BarViewInterface? {
        return object: BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.page_contract_header_layout
            }

            override fun initBarView(view: View) {
                view.findViewById<TextView>(R.id.page_header_title_tv).text = getTitleStr()
            }

        }
    }

    override fun getContentId(): Int = R.layout.setting_activity_layout

    override fun getTitleStr(): String = "设置"

    override fun getViewModelClazz(): Class<SettingViewModel> = SettingViewModel::class.java
    // Starts empty and is filled by initPageInfo. Listeners call pageInfo() at event time, so they
    // read the filled values even though they are registered first.
    var pageInfo: PageInfo = PageInfo()

    override fun pageInfo() = pageInfo

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        initListener()
        initObserver()
        initPageInfo()
    }

    fun initPageInfo() {
        pageInfo.pageCHSName = "设置"
        pageInfo.pageName = PageNameConfig[javaClass]
    }

    // Tracker.onStart and Tracker.onStop use the same event, bracketing the time the screen is
    // visible.
    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.setPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.setPageview)
    }
    private fun initListener() {
        // Each switch change goes to the view model first and is then logged with state "1" for on
        // and "0" for off. For example, turning this switch on sends state=1 with livereplayUse4G.
        playWithoutWifiSwitch.setOnCheckedChangeListener{            //  开启免流播放
            isOn ->
            viewModel.enableOnlinePlayWithoutWifi(isOn)
            var map =  HashMap<String, String>()
            map["state"] = if (isOn) "1" else "0"
            Tracker.tracker(pageInfo(), AppEvent.livereplayUse4G, map)
        }

        downloadWithoutWifiSwitch.setOnCheckedChangeListener{            //  开启免流下载
            isOn ->
            viewModel.enableDownloadWithoutWifi(isOn)
            var map =  HashMap<String, String>()
            map["state"] = if (isOn) "1" else "0"
            Tracker.tracker(pageInfo(), AppEvent.offlinedownloadUse4G, map)
        }

        pushEnableSwitch.setOnCheckedChangeListener{            //  开启消息推送
            isOn ->
            viewModel.enablePush(isOn)
            var map =  HashMap<String, String>()
            map["state"] = if (isOn) "1" else "0"
            Tracker.tracker(pageInfo(), AppEvent.messagePushUse, map)
        }

        // Request code 100 must match the check in onActivityResult, which reloads the storage
        // name shown here.
        downloadStorageViewGroup.setOnClickListener {
            startActivityForResult(Intent(this, StorageLocationActivity::class.java), 100)
        }
        // Unlike the other switches, this one is not tracked.
        multiSpeedSwitch.setOnCheckedChangeListener { isOn ->
            viewModel.enablePlayWithMultiSpeed(isOn)
        }
        aboutUsViewGroup.setOnClickListener {
            Tracker.tracker(pageInfo(), AppEvent.aboutUSClick, null)
            openAboutUs()
        }

        user_rule_ll.setFilterClickListener {
            UserAgreementActivity.toUserServiceProtocolPage()
        }

        secret_policy_ll.setFilterClickListener {
            UserAgreementActivity.toUserPrivateProtocolPage()
        }
        // The success toast is shown by the clearCacheToastLiveData observer, not here.
        clearCacheViewGroup.setOnClickListener {
            viewModel.clearCache()
        }

        // Visibility is decided once during setup from the current login state. It is not updated
        // if the login state changes while the screen is open.
        account_logout.setViewVisibleOrGone(LoginModel.getInstance().hasLogin())

        account_logout.setOnClickListener {
            val dialog = LogoutDialog(this, object :
                    LogoutDialog.OnLogoutClickListener {
                override fun onConfirm() {
                    NoticeInfoUtil.clearWormUnreadCount()
                    Tracker.tracker(pageInfo(), AppEvent.quitButtonClick)
                    // Saved login info is cleared only when Constants.IS_TEST_UCE is false. The
                    // unread count is cleared and the event is logged either way, and the screen
                    // always closes.
                    if (!Constants.IS_TEST_UCE) {
                        SpUtils.clearUserLoginInfo()
                    }
                    finish()
                }

                override fun onCancel() {}
            })
            dialog.show()
        }
    }

    // Null values from the switch LiveData fall back to false through orElse, while the storage
    // name is set as is.
    private fun initObserver() {
        viewModel.playWithoutWifiLiveData.observe(this, Observer {
            playWithoutWifiSwitch.isChecked = it orElse false
        })
        viewModel.downloadWithoutWifiLiveData.observe(this, Observer {
            downloadWithoutWifiSwitch.isChecked = it orElse false
        })
        viewModel.pushLiveData.observe(this, Observer {
            pushEnableSwitch.isChecked = it orElse false
        })
        viewModel.downloadStorageNameLiveData.observe(this, Observer {
            downloadStorageTextView.text = it
        })
        viewModel.multiSpeedLiveData.observe(this, Observer {
            multiSpeedSwitch.isChecked = it orElse false
        })
        this.viewModel.clearCacheToastLiveData.observe(this, Observer {
            ToastUtils.show(msg = "缓存清理成功")
        })
    }


    private fun openAboutUs() {
        Utils.goTo(this@SettingActivity, AboutUsActivity::class.java, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code and data are ignored. Returning from the screen opened with code 100 always
        // reloads the location name from the view model.
        if(requestCode == 100) {
            viewModel.loadDownloadStorageLocationName()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
