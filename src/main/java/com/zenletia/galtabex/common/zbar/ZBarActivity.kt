/*
 * Shows a camera QR scanner and routes each decoded text by its prefix: web links open in the web
 * view and close the scanner, and action links with the app scheme go to PushDispatcher. Empty or
 * unknown text shows an "unsupported" toast, and scanning starts again. The companion launch
 * checks the camera permission before it starts the screen. delayInit sets up the header and
 * registers this activity as the scan delegate. onStart, onStop and onDestroy tie the camera to
 * the lifecycle, so it is held only while the screen is visible.
 */
package com.zenletia.galtabex.common.zbar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.viewmodel.NullViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.zenletia.common.KcToast
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.setClMargins
import com.zenletia.galtabex.common.audio.playAssetsAudio
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.webview.WebViewActivity
import kotlinx.android.synthetic.main.acty_zbar_layout.*

class ZBarActivity : AbsGaltaBexActivity<NullViewModel>(), QRCodeView.Delegate {

    override fun getContentId() = R.layout.acty_zbar_layout

    override fun getTitleStr() = ""

    override fun getViewModelClazz() = NullViewModel::class.java

    // Supplies a bar with layout id -1 and no setup, because this screen draws its own title and
    // back button inside the content layout.
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int
                = -1

            override fun initBarView(view: View) {
            }
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        findViewById<TextView>(R.id.tv_scanTitle).kcText("扫描二维码", true)
        setViewGone(rootViewGroup.findViewById(R.id.title_bar_shadow_view))

        findViewById<ImageView>(R.id.iv_scanBack).setOnClickListener {
            finish()
        }
        showContentPage()
        zbarview.setDelegate(this)
        QMUIStatusBarHelper.translucent(this)
        // The status bar is made translucent, so content reaches the top edge. The back button is
        // pushed down by the status bar height so the bar does not cover it.
        iv_scanBack.setClMargins(top = QMUIStatusBarHelper.getStatusbarHeight(this))

    }

    // The camera is started here and stopped in onStop. startSpotAndShowRect begins decoding and
    // shows the scan frame.
    override fun onStart() {
        super.onStart()
        zbarview.startCamera()
        zbarview.startSpotAndShowRect()
    }

    override fun onStop() {
        zbarview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zbarview.onDestroy()
        super.onDestroy()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeSuccess(result: String) {
        playAssetsAudio("scan.mp3")
        if (result.isEmpty()) {
            showFailState()
            return
        } else if (result.startsWith("http")) {
            WebViewActivity.jumpOtherWep(this, result)
            finish()
        } else if (result.startsWith("ganweixueyuan://ganweixueyuan?action=", true)) {
            try {
                // The part after the prefix is a push payload in JSON
                val action = result.substring("ganweixueyuan://ganweixueyuan?action=".length)
                val pushDispatchResult = PushDispatcher.pushFromJson(action, StartActivityDelegate(this))
                // Only INTERNAL_ERROR counts as a failure. Any other state keeps the scanner open
                // and restarts spotting after 500 ms.
                if (pushDispatchResult.state == PushState.INTERNAL_ERROR) {
                    showFailState()
                } else {
                    zbarview.postDelayed({
                        zbarview.startSpot()
                    }, 500)
                }
            } catch (e: Exception) {
                ToastUtils.show(msg = "数据错误")
                XLoggerUtils.e("DiscoveryFragment", "【发现】启动错误，数据:$result", e)
                showFailState()
            }
        } else {
            showFailState()
        }

    }

    // Every reject path shares this step: it shows the unsupported-code toast and restarts
    // spotting after 500 ms, so the same screen can read another code.
    private fun showFailState() {
        KcToast.showSingle("暂不支持此类二维码")
        zbarview.postDelayed({
            zbarview.startSpot()
        }, 500)
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    companion object {
        /**
         * Nothing happens if the caller is not an AbsGaltaBexActivity. The screen starts only from
         * the callback given to the camera permission check.
         */
        fun launch(activity: Activity) {
            if (activity is AbsGaltaBexActivity<*>) {
                activity.createPermissionDelegate().checkNecessaryPermission(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        "此功能需要开启相机权限才可使用，请到设置中开启",
                        {
                            val intent = Intent(activity, ZBarActivity::class.java)
                            activity.startActivity(intent)
                        }
                )
            }
        }
    }
}
