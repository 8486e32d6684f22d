/*
 * Runs the launch screen: it records the app start, asks the view model to load a splash ad, then
 * shows the ad with a countdown or moves on to the guide or main screen. Every delay is posted to
 * the view model's handler, so the one-second fallback, the ad timer, the skip button and ad
 * clicks all race to leave, and the hasGoneToMain flag lets gotoMain act only once. A
 * storage-permission dialog and its result handler lead back into the same start-up path.
 */
package com.zenletia.galtabex.splash

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.GsonBuilder
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.common.model.AddressUpgradeModel
import com.zenletia.galtabex.common.model.bean.AdBean
import com.zenletia.galtabex.common.upgrade.NetworkChangeReceiver
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.objective.ObjectiveManager
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

import kotlinx.android.synthetic.main.activity_splash_layout.*

import me.nereo.multi_image_selector.utils.PermissionPageUtils

/**
 * desc: 闪屏页面
 */
class SplashActivity : AbsGaltaBexActivity<SplashViewModel>(), PageInfoInterface {

    /**
     * START_SECONDS is the first value the countdown shows; SPLASH_DISPLAY_TIME is the
     * milliseconds waited before showing the ad or leaving when there is none.
     */
    companion object {

        /** 启动时异步检查地址升级 */
        fun checkAddressUpgrade(context: Context) {
            AddressUpgradeModel.checkAddressUpgradeAsyncForLaunch(context)
        }

        const val START_SECONDS = 3

        const val SPLASH_DISPLAY_TIME = 1000
    }

    /**
     * Built on first use; the page name is looked up by this activity's class, and the same
     * PageInfo is reused for every tracker call.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@SplashActivity::class.java)
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(view: View) {

            }

        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_splash_layout
    }

    override fun getTitleStr(): String? {
        return null
    }

    override fun getViewModelClazz(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkChangeReceiver.addListener()
        UserInfoUtil.isPopDialog = false
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        Tracker.tracker(pageInfo(), AppEvent.appStart, createTrackerHashMap(push = "1"))
        afterPermissionGranted()

        // Clicks do nothing until the ad has loaded, and are ignored while the guide must be
        // shown, leaving the countdown running. Otherwise the timed exit is cancelled so it cannot
        // fire later, and the ad's action is sent as JSON in the main screen's push intent.
        splash_ad_image.setFilterClickListener {
            viewModel.getAdInfo()?.apply {
                if (ObjectiveManager.checkShowGuide()) {
                    return@setFilterClickListener
                }

                viewModel.handler.removeCallbacks(adtoMainRunnable)

                MainActivity.createPushIntent(this@SplashActivity, GsonBuilder().create().toJson(action)).apply {
                    ActivityStack.getTopActivity()?.startActivity(this)
                }

                Tracker.tracker(pageInfo(), AppEvent.picClick, mapOf("count" to adId))

                finish()
            }
        }
        splash_skip_view.setFilterClickListener {
            viewModel.handler.removeCallbacks(adtoMainRunnable)

            gotoMain()
        }
    }

    /** 当前剩余秒数*/
    var mCurrSeconds: Int = START_SECONDS

    /**
     * Starts two timers: a tick that lowers mCurrSeconds each second and stops rescheduling at
     * zero, and the exit at AD_DISPLAY_TIME. With START_SECONDS 3, the label reads 3, 2, 1, 0 at
     * 0, 1, 2 and 3 seconds, and gotoMain runs at 3.1 seconds.
     */
    internal fun displayAd(it: AdBean) {
        splash_ad_image.setViewVisible()
        splash_skip_view.setViewVisible()

        splash_ad_image.setImageURI(it.adUrl)
        setSeconds()
        viewModel.handler.postDelayed(object : Runnable {
            override fun run() {
                mCurrSeconds--
                setSeconds()
                if (mCurrSeconds == 0) {
                    return
                }

                viewModel.handler.postDelayed(this, 1000)
            }
        }, 1000)

        viewModel.handler.postDelayed(adtoMainRunnable, SplashViewModel.AD_DISPLAY_TIME.toLong())
    }

    /**
     * Kept in a field so the click handlers can pass this same instance to removeCallbacks.
     */
    private val adtoMainRunnable = Runnable {
        gotoMain()
    }

    private fun setSeconds() {
        splash_secends.text = "$mCurrSeconds"
    }

    private fun checkNecessaryPermission() {
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //已经授权
            afterPermissionGranted()
        } else {
            //未授权，申请权限
            showRequestPermissionDialog()
        }
    }

    /**
     * After one second, gotoMain runs at once if no ad with a non-empty URL has loaded. When the
     * LiveData delivers, a non-null URL shows the ad one second later, while a null bean or URL
     * leaves one second later.
     */
    private fun afterPermissionGranted() {
        viewModel.afterPermissionGranted()
        checkAddressUpgrade(this)

        viewModel.handler.postDelayed({
            // A URL that is empty but not null passes the observer's check below, yet counts as no
            // ad here.
            if (!(viewModel.getAdInfo() != null && viewModel.getAdInfo()?.adUrl?.isNotEmpty() == true)) {
                gotoMain()
            }
        }, 1000)

        viewModel.adBeanLiveData.observe(this, {
            it?.apply {
                if (it.adUrl != null) {
                    viewModel.handler.postDelayed({
                        displayAd(it)
                    }, SPLASH_DISPLAY_TIME.toLong())
                } else {
                    delayGotoMain()
                }
            } ?: delayGotoMain()
        })
    }


    /** 权限申请弹窗 */
    private fun showRequestPermissionDialog() {
        // Not cancelable, so the user must either close the app or request the permission again.
        val dialog: AlertDialog = AlertDialog.Builder(this, R.style.CommonDialog)
                .setView(R.layout.request_permission_dialog_fragment_dialog)
                .setCancelable(false)
                .create()
        dialog.show()

        //退出就杀进程
        dialog.findViewById<ImageView>(R.id.closeDialogImageView)!!.setOnClickListener {
            Process.killProcess(Process.myPid())
        }

        //再次申请权限
        dialog.findViewById<Button>(R.id.requestPermissionButton)!!.setOnClickListener {
            dialog.dismiss()
            // This request code must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    32372)
        }
    }

    /**
     * Start and stop are paired with resume and pause, so the launch page view is tracked only
     * while the screen is in front.
     */
    override fun onResume() {
        super.onResume()
        Tracker.onStart(this, AppEvent.launchPageView)
    }

    override fun onPause() {
        super.onPause()
        Tracker.onStop(this, AppEvent.launchPageView)
    }

    /**
     * Back is consumed, so the back key cannot leave the splash screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant resumes start-up. A denial where the system no longer shows a rationale, as
        // after "don't ask again", sends the user to the settings page with a hint. Any other
        // denial shows the dialog again.
        if (requestCode == 32372) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请成功
                afterPermissionGranted()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show(msg = "请在权限管理页面中打开存储权限！")
                PermissionPageUtils.openPermissionPage(this)
            } else {
                showRequestPermissionDialog()
            }
        }
    }

    /**
     * Used when there is no ad, so the splash still stays for one second.
     */
    internal fun delayGotoMain() {
        viewModel.handler.postDelayed({
            gotoMain()
        }, SPLASH_DISPLAY_TIME.toLong())
    }

    /** Set once the next screen has been opened, so later timers do not open it again. */
    private var hasGoneToMain = false

    /**
     * Acts at most once per activity. The guide takes priority over the main screen, which opens
     * on the mall tab, and the splash finishes either way.
     */
    private fun gotoMain() {
        if (hasGoneToMain) {
            return
        }
        hasGoneToMain = true
        if (ObjectiveManager.checkShowGuide()) {
            Utils.goTo(this, GuideActivity::class.java)
        } else {
            Utils.gotoMain(this, R.id.mallTab)
        }
        finish()
    }
}
