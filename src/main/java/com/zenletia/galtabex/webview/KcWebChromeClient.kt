/*
 * Adapts WebView chrome events for the host screen through a WebViewInterface. Page titles become
 * the screen title unless they look like URLs, and full load progress reveals the content page. A
 * page's file chooser opens the camera picker after a storage permission check. The chooser's
 * ValueCallback is stored on the interface, so whatever handles the picker result must deliver it
 * there.
 */
package com.zenletia.galtabex.webview

import android.Manifest
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.galtabex.library.base.kc.PermissionDelegate
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.melvozo.PictureSelector

class KcWebChromeClient(private val webviewInterface: WebViewInterface) : WebChromeClient() {
    companion object {
        /**
         * Text shown by the permission delegate when the storage permission check fails.
         */
        private const val REMIND_NO_PERMISSION = "当前状态无法同步，请尝试以下方案解决：\n" +
                "1、未开启存储权限：在设置应用权限中允许使用存储权限\n" +
                "2、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限\n" +
                "3、未开启相机权限：在设置应用权限中允许使用相机权限"

        /**
         * Request codes and the sign-in key can be read from outside but only reassigned inside
         * this class; IMAGE_REQUEST starts at 200 and SIGNIN_REQUEST at 201.
         */
        var IMAGE_REQUEST = 200
            private set
        var SIGNIN_REQUEST = 201
            private set
        var KEY_SIGNIN_CALL_BACK = "KEY_SIGNIN_CALL_BACK"
            private set
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let {
            // The check covers both "http" and "https" titles, so a page without a real title
            // never replaces the screen title with its URL.
            if (!it.startsWith("http")) {//title是链接的时候不显示
                webviewInterface.setTitle(title)
            }

        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Only the final progress value of 100 reveals the content page; intermediate values do
        // nothing.
        if (newProgress == 100) {
            webviewInterface.showContentPage()
        }
    }

    /**
     * Returning true tells the WebView the app owns this chooser, so the stored callback is the
     * only route for a result back to the page.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   fileChooserParams: FileChooserParams?): Boolean {
        // If the view's context is not an AbsGaltaBexActivity, no camera is launched, but the
        // callback is still stored and true is returned.
        launchCamera(webView?.context as? AbsGaltaBexActivity<*>)
        // 设置回调
        webviewInterface.setImageRequestCallback(filePathCallback)
        return true
    }

    /**
     * 打开相机
     * @param context 上下文
     */
    private fun launchCamera(context: AbsGaltaBexActivity<*>?) {
        // If createPermissionDelegate returns null, nothing is launched. Otherwise the picker
        // opens only from the permission-granted lambda, limited to a single image with the camera
        // option shown.
        context?.createPermissionDelegate()?.let { permissionDelegate ->
            permissionDelegate.checkNecessaryPermission(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    REMIND_NO_PERMISSION, {
                PictureSelector(context).count(1).showCamera(true).start()
            })
        }
    }
}
