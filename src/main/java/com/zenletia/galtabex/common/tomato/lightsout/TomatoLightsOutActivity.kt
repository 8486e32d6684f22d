/*
 * Shows a black, full-screen "lights out" view of the running tomato timer with a status label,
 * and keeps the screen on. It reads TomatoProgressManager's state once at setup, then follows
 * state changes through a listener that is registered only while the activity is resumed. Tapping
 * the label or pressing back logs a light-on click, clears the lights-out flag and starts
 * TomatoActivity. Pausing, or the timer entering rest, finishes this screen.
 */
package com.zenletia.galtabex.common.tomato.lightsout

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.tomato.TomatoActivity
import com.zenletia.galtabex.common.tomato.progressbar.TomatoListener
import com.zenletia.galtabex.common.tomato.progressbar.TomatoProgressManager
import com.zenletia.galtabex.common.tomato.progressbar.TomatoState
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.acty_tomato_lighstout.*

class TomatoLightsOutActivity : AbsGaltaBexActivity<NullViewModel>(), PageInfoInterface {
    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    private val pageInfo: PageInfo by lazy {
        val info = PageInfo()
        // The page name comes from TomatoActivity's config, so tracking events from here are filed
        // under that page.
        info.pageName = PageNameConfig.get(TomatoActivity::class.java)
        info
    }

    override fun getContentId() = R.layout.acty_tomato_lighstout

    override fun createTitleBarWrapper() = object : BarViewInterface{
        override fun getBarLayoutId(): Int {
            return R.layout.view_bg_black
        }

        override fun initBarView(view: View) {
        }

    }

    override fun getTitleStr(): String = ""
    override fun getViewModelClazz(): Class<NullViewModel> = NullViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        changeToFullScreen()
        // keepScreenOn is set on the label view, so it holds only while that view is shown.
        tv_out.keepScreenOn = true
        tv_out.setOnClickListener {
            back(false)
        }
        // Sets the label from the manager's current state before any listener callback arrives.
        updateState(!TomatoProgressManager.isRestState())
        TomatoProgressManager.isLightsOut = true
    }

    override fun onResume() {
        super.onResume()
        // The listener is added here and removed in onPause, so state changes reach this activity
        // only while it is in the foreground.
        TomatoProgressManager.addListener(tomatoListener, false)
    }

    override fun onPause() {
        super.onPause()
        TomatoProgressManager.removeListener(tomatoListener)
        // Leaving the foreground ends this screen; showing it again needs launch().
        finish()
    }

    // Every call passes false, which logs the light-on click and clears the manager's lights-out
    // flag.
    private fun back(isLightsOut: Boolean) {
        if (!isLightsOut) {
            Tracker.tracker(pageInfo(), AppEvent.lightOnBtnClick)
        }
        TomatoProgressManager.isLightsOut = isLightsOut
        // Starting TomatoActivity pauses this one, and onPause then finishes it.
        TomatoActivity.launch(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(false)
        }
        // The key event still goes to super, so default back handling runs after TomatoActivity is
        // started.
        return super.onKeyDown(keyCode, event)
    }

    private val tomatoListener = object : TomatoListener() {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onStateChange(state: TomatoState, tomatoCount: Int) {
            when (state) {
                TomatoState.STATE_REST -> {
                    // Rest closes this screen. The resting label appears only on pause or at
                    // setup.
                    finish()
                }
                TomatoState.STATE_START, TomatoState.STATE_CONTINUE -> {
                    updateState(true)
                }
                TomatoState.STATE_PAUSE -> {
                    updateState(false)
                }
                else -> {

                }
            }
        }
    }

    // true shows the counting label and false the resting label.
    private fun updateState(isStarting: Boolean) {
        tv_status.text = if (isStarting) {
            "计时中"
        } else {
            "休息中"
        }
    }

    companion object {
        fun launch(context: Activity) {
            val intent = Intent(context, TomatoLightsOutActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 设置Activity全屏
     */
    private fun changeToFullScreen() {
        val window = window ?: return
        val decorView = window.decorView
        var systemUiVisibility = decorView.systemUiVisibility
        // Hides the status and navigation bars and lets the layout extend under them. On KitKat
        // and above, the sticky immersive flag is added as well.
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        //4.4隐藏虚拟按键 for 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = systemUiVisibility
        QMUIDisplayHelper.setFullScreen(this)
    }

}
