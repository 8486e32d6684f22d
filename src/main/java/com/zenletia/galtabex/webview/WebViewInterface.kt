/*
 * Describes what a web page host offers its controller: a title, error and content pages, login
 * redirect links, share hooks, an image picker callback and the owning activity. setTitle,
 * showShareButton and shouldOverrideUrlLoading have default bodies, so an implementer only
 * overrides them when it needs different behaviour. The extension property at the end lets callers
 * read the activity as a property.
 */
package com.zenletia.galtabex.webview

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import com.zenletia.galtabex.common.model.bean.ShareData

interface WebViewInterface {

    fun setTitle(title: String) {
    }

    fun showErrorPage()



    fun showContentPage()

    /**
     * 设置登录完成后跳转的链接
     *
     * @param successUrl 登录成功后跳转链接
     *
     * @param failUrl 登录失败后跳转链接
     */
    fun setLoginResultUrl(successUrl: String, failUrl: String)

    /**
     * 登录成功跳转链接
     */
    fun getLoginSuccessJumpUrl(): String

    /**
     * 登录失败跳转链接
     */
    fun getLoginFailedJumpUrl(): String


    /**
     * 通过这个返回值设定是否显示分享图标
     */
    fun showShareButton(isShowShareBtn : Boolean): MutableLiveData<Int>?{
        // By default no share-button data is offered, and callers receive null.
        return null
    }

    /**
     * By default every URL returns false, so a host that does not override this handles no URL
     * itself.
     */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return false
    }

    /**
     * 设置分享数据提供给外部
     *
     * @param jsShareBean 分享数据
     */
    fun setShareData(jsShareBean: ShareData.JSShareBean)

    /**
     * 向外提供分享同步数据
     */
    fun launchShare(shareBean: ShareData.JSShareBean): MutableLiveData<Int>

    /**
     * 是否分享
     */
    fun launchShareToPlatform(shareBean: ShareData.JSShareBean): Boolean

    /**
     * 设置网页请求图片的回调
     */
    fun setImageRequestCallback(callback : ValueCallback<Array<Uri>>?)

    /**
     * 页面所在Activity
     */
    fun getActivity(): Activity?

}

/**
 * Just forwards to getActivity(), so the value can be null in the same cases.
 */
val WebViewInterface.activity: Activity? get() = getActivity()
