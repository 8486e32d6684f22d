/*
 * Shows a web page inside a fragment by handing the view's webView to a WebViewController and
 * loading the url passed through newInstance. The url travels through the fragment arguments under
 * the "url" key and is read back in onViewCreated, which builds the controller and then calls
 * setWebUrl. The controller field is lateinit, so reload, loadJs, setWebUrl and onActivityResult
 * only work after onViewCreated has run. Login result links are kept in two fields and returned
 * unchanged by the interface getters, while the share and image callbacks do nothing here.
 */
package com.zenletia.galtabex.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import androidx.lifecycle.MutableLiveData
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.model.bean.ShareData
import kotlin.collections.arrayListOf

class WebViewFragment : AbsFragment<NullViewModel>(), WebViewInterface {

    /**
     * Assigned only in onViewCreated; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webviewController: WebViewController

    var successUrl = ""

    var failUrl = ""

    companion object {

        /**
         * A null url is stored as is and later leads setWebUrl to show the empty page instead of
         * loading anything.
         */
        fun newInstance(url: String?): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle().also {
                it.putString("url", url)
            }
            fragment.arguments = args
            return fragment
        }

    }

    override fun createViewModel(): NullViewModel = createFragmentViewModel(this, NullViewModel::class.java)

    override fun getContentId(): Int = R.layout.webview_common

    override fun showErrorPage() {
        // The retry action reloads whatever page the controller currently holds.
        showErrorPage({
            webviewController.reload()
        })
    }

    /**
     * Both links are overwritten together, and each starts as an empty string until this is
     * called.
     */
    override fun setLoginResultUrl(successUrl: String, failUrl: String) {
        this.successUrl = successUrl
        this.failUrl = failUrl
    }

    override fun getLoginSuccessJumpUrl(): String = successUrl

    override fun getLoginFailedJumpUrl(): String = failUrl

    override fun setShareData(jsShareBean: ShareData.JSShareBean) {

    }

    override fun launchShare(shareBean: ShareData.JSShareBean): MutableLiveData<Int> {
        return MutableLiveData()
    }

    override fun launchShareToPlatform(shareBean: ShareData.JSShareBean): Boolean = true


    override fun setImageRequestCallback(callback: ValueCallback<Array<Uri>>?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is created again for the same fragment, the old controller is released
        // before a new one is bound to the new webView.
        if (::webviewController.isInitialized) {
            webviewController.onDestroy()
        }
        webviewController = WebViewController(this, requireView().findViewById(R.id.webView))
        var arg = arguments?.getString("url");
        setWebUrl(arg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webviewController.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The controller is released before the fragment's own teardown runs.
     */
    override fun onDestroy() {
        webviewController.onDestroy()
        super.onDestroy()
    }

    /**
     * Adding the javascript: scheme makes the controller run the text as script in the current
     * page rather than navigate to it.
     */
    fun loadJs(string: String) {
        webviewController.loadUrl("javascript:$string")
    }

    fun setWebUrl(url: String?) {
        // Asking for the page that is already showing returns early, so it is not loaded a second
        // time.
        if (webviewController.url == url) {
            return
        }
        if (webviewController.url == url) {
            return
        }
        // Both null and "" show the empty page with its single text line, and the WebView is left
        // untouched.
        if (url.isNullOrEmpty()) {
            showEmptyPage(arrayListOf(getString(R.string.sell_fragment_empty_view_text_up)))
        } else {
            webviewController.loadUrl(url)
        }

    }

    fun reload() {
        webviewController.reload()
    }
}
