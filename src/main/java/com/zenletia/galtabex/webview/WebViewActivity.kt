/*
 * Shows a web page in the layout's webView, with an optional title bar, a share button and a login
 * gate, and hands page behaviour to a WebViewController built over that view. The companion's
 * launch helpers pack the URL and display options into intent extras, which lazy properties read
 * back once. onCreate sets the title and tracking info, may send the user to login, and loads the
 * URL only when the WebView has no restored history. Results from other screens pass through
 * onActivityResult to the share SDK, the controller, the image chooser callback, the sign-in
 * JavaScript callback, the user icon dialog and the login redirect. loginRequested is saved across
 * recreation, so coming back to the page a second time while still not logged in closes it.
 */
package com.zenletia.galtabex.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.galtabex.library.base.viewmodel.NullViewModel
import com.melvozo.PictureSelector
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.umeng.socialize.UMShareAPI
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.AccountManager
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.model.bean.ShareData
import com.zenletia.galtabex.common.ui.dialog.SharePortDialogBuilder
import com.zenletia.galtabex.medal.MyMedalActivity
import com.zenletia.galtabex.profile.dialog.UserIconDialog
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.ShareUtils
import kotlinx.android.synthetic.main.webview_common.*
import java.io.File

open class WebViewActivity<V : BaseViewModel> : AbsGaltaBexActivity<V>(), WebViewInterface, PageInfoInterface {
    /**
     * Set by setShareData; while it is null, the share button builds a bean from the controller's
     * current title and url.
     */
    var share_data: ShareData.JSShareBean? = null
    var userIconDialog: UserIconDialog? = null
    /**
     * Filled by setLoginResultUrl and read by handleNeedLogin after a login attempt returns; an
     * empty successUrl falls back to originUrl.
     */
    var successUrl: String = ""
    var failUrl: String = ""
    /**
     * Starts with fixed names; onCreate replaces its title and URL and marks it as a web view when
     * a url extra exists.
     */
    private val pageInfo = PageInfo("webViewPage", "Web")

    companion object {
        const val needLogin = "needLogin"
        const val LOGIN_REQUESTED = "loginRequested"

        // An empty url launches nothing. The title extra is only put when it is non-null, so
        // originTitle stays null and getTitleStr falls back to the page's own title.
        fun startActivity(context: Context, url: String, title: String? = null, isShowShareBtn: Boolean = false) {
            if (TextUtils.isEmpty(url)) return
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            title?.apply {
                intent.putExtra("title", this)
            }
            intent.putExtra("needShowShareButton", isShowShareBtn)
            context.startActivity(intent)
        }

        //全屏打开页面，不显示状态栏
        fun startNoStatueBarActivity(context: Context, url: String) {
            if (TextUtils.isEmpty(url)) return
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("WEB_SCREEN_TYPE", 4)
            intent.putExtra("needShowShareButton", false)
            context.startActivity(intent)
        }

        // The target is passed through Uri.encode as the u query parameter of the web host's jump
        // page, so characters such as "&" in it cannot end the parameter early.
        fun jumpOtherWep(context: Context, url: String) {
            startNoStatueBarActivity(context, "${EnvConfig.webHost}/other/jump.html?u=${Uri.encode(url)}")
        }

        /**
         * 跳转到WebViewActivity，显示分享按钮
         */
        fun gotoPinTuanActivity(context: Context, assembleUrl: String) {
            if (checkLogin(context)) {
                val bundle = Bundle()
                bundle.putBoolean("needShowShareButton", true)
                bundle.putString("url", assembleUrl)
                Utils.goTo(context, WebViewActivity::class.java, bundle)
            }
        }

        /**
         * 拼团点击时需要首先检查登录状态
         */
        private fun checkLogin(context: Context): Boolean {
            // Returns false when there is no network or the user is not logged in, and true only
            // when both checks pass.
            if (!NetUtils.isNetEnable(context)) {
                return false
            } else if (!LoginModel.getInstance().hasLogin()) {
                return false
            }
            return true
        }
    }

    override fun setLoginResultUrl(successUrl: String, failUrl: String) {
        this.successUrl = successUrl
        this.failUrl = failUrl
    }

    override fun setShareData(jsShareBean: ShareData.JSShareBean) {
        share_data = jsShareBean
    }

    override fun getLoginSuccessJumpUrl(): String {
        return successUrl
    }

    override fun getLoginFailedJumpUrl(): String {
        return failUrl
    }

    /**
     * When true, the base class gets -1 as the bar layout and configAlphaTitleBar later lays the
     * bar over the web view.
     */
    protected open val needAlphaNavigationBar by lazy {
        intent.getBooleanExtra("needAlphaNavigationBar", false)
    }

    /**
     * The scroll distance given to offsetYChangeAlpha; it defaults to 50 when the extra is absent.
     */
    protected open val alphaNavigationBarOffset by lazy {
        intent.getIntExtra("alphaNavigationBarOffset", 50)
    }

    protected open val showShareButton by lazy {
        intent.getBooleanExtra("needShowShareButton", false)
    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getContentId(): Int = R.layout.webview_common
    override fun getViewModelClazz(): Class<V> {
        // Every instance reports NullViewModel's class, whatever V is.
        return NullViewModel::class.java as Class<V>
    }

    protected open val originTitle by lazy {
        intent.getStringExtra("title")
    }

    override fun getTitleStr(): String? {
        // An explicit title extra wins over the title the controller reads from the page.
        return originTitle ?: webViewController.title
    }

    //需要登录
    private val needLogin by lazy {
        intent.getBooleanExtra(Companion.needLogin, false)
    }


    /**
     * 页面类型：小于2时显示标题栏，4 为全屏页面
     */
    val screenType by lazy {
        // Defaults to 0. Values 0 and 1 show the title bar and 4 is full screen.
        intent.getIntExtra("WEB_SCREEN_TYPE", 0)
    }

    //支持右滑退出
    private val isPopGesture by lazy {
        intent.getBooleanExtra("WEB_POP_GESTURE", true)
    }

    /**
     * Read once; the result carries the ver parameter added by getUrlFromIntentExtra.
     */
    protected open val originUrl by lazy {
        getUrlFromIntentExtra()
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return if (needAlphaNavigationBar) {
                    -1
                } else {
                    R.layout.webview_activity_title_bar
                }
            }

            override fun initBarView(view: View) {
                initBarViewClick(view)

                // Visible only for screen types 0 and 1.
                setViewVisibleOrGone(view, screenType < 2)
            }
        }
    }

    /**
     * Shared by the normal bar and the overlay bar. Back goes through the controller's
     * isCloseWebView instead of calling finish directly.
     */
    private fun initBarViewClick(view: View) {
        ((view.findViewById(R.id.back_btn)) as ImageView).setFilterClickListener {
            webViewController.isCloseWebView()
        }
        if (showShareButton) {
            showShareButton(true)
        }
    }

    /**
     * Lazy, but onCreate touches it before restoring state so the controller is built over webView
     * before any restore or load.
     */
    val webViewController by lazy {
        WebViewController(this, webView)
    }

    private var receivedTitle: String = ""

    override fun getActivity(): Activity {
        return this@WebViewActivity
    }

    /**
     * On an error page the original title is kept. With the overlay bar the title is only stored,
     * and the scroll listener shows it once the bar is opaque enough.
     */
    override fun setTitle(title: String) {
        //加载错误页面时使用原标题
        if (webViewController.hasError) {
            setNewTitle(originTitle)
            return
        }
        if (needAlphaNavigationBar) {
            receivedTitle = title
        } else {
            setNewTitle(title)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNewTitle(originTitle)

        // Tracking info is filled only when the intent carries a url.
        if (originUrl != null) {
            pageInfo.pageCHSName = originTitle ?: ""
            pageInfo.pageUrl = originUrl ?: ""
            pageInfo.isWebView = true
        }

        webViewController
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
            loginRequested = savedInstanceState.getBoolean(LOGIN_REQUESTED, false)
        }
        // The first time, the user is sent to login and loginRequested is set. If the activity is
        // recreated with that flag still set and there is still no login, it finishes. Either way
        // nothing is loaded here.
        if (needLogin && !AccountManager.hasLogin()) {
            // If need login and not logged in, goto login page.
            if (loginRequested) {
                finish()
            } else {
                Utils.goToKCLogin(this)
                loginRequested = true
            }
            return
        }
        // Loading only into an empty history keeps a restored page and its back stack from being
        // replaced by the start URL.
        if (originUrl != null && webView.copyBackForwardList().size == 0) {
            XLoggerUtils.i("WebView", "originUrl = $originUrl")
            webView.loadUrl(originUrl)
            loginRequested = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the full-screen state is reapplied after returning from another
        // screen.
        if (screenType == 4) {
            hideStateBar()
        }
    }

    fun getStateBarHeight(): Int {
        return QMUIStatusBarHelper.getStatusbarHeight(this)
    }

    private fun hideStateBar() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }


    override fun showContentPage() {
        // Keeps the error page showing and skips adding the overlay bar.
        if (webViewController.hasError) {
            return
        }
        super.showContentPage()
        configAlphaTitleBar()
    }

    private fun configAlphaTitleBar() {
        if (!needAlphaNavigationBar) {
            return
        }
        // The bar id is checked so that repeated showContentPage calls add the overlay bar only
        // once.
        if (rootViewGroup.findViewById<View?>(R.id.webview_bar_view) != null) {
            return
        }
        val barView = getViewByResourceId(R.layout.webview_activity_title_bar, rootViewGroup)

        initBarViewClick(barView)

        rootViewGroup.addView(barView)
        //alpha 定位
        ConstraintSet().run {
            this.clone(rootViewGroup as ConstraintLayout)
            this.connect(barView.id, ConstraintSet.TOP, webView.id, ConstraintSet.TOP)
            this.connect(barView.id, ConstraintSet.START, webView.id, ConstraintSet.START)
            this.connect(barView.id, ConstraintSet.END, webView.id, ConstraintSet.END)
            this.applyTo(rootViewGroup as ConstraintLayout)
        }

        // The scroll listener needs API 23; below that, the bar keeps the state it was added with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
                MyMedalActivity.offsetYChangeAlpha(scrollY, barView, alphaNavigationBarOffset) {
                    barView.findViewById<TextView>(R.id.bar_title).text = if (it) receivedTitle else ""
                }

            }
        }

    }

    override fun onBackPressed() {
        // The controller returns false when it did not handle back itself, for example when there
        // is no history to go back to; only then does the activity finish.
        if (!webViewController.onBackPress()) {
            finish()
        }
    }

    override fun showErrorPage() {
        showErrorPage(View.OnClickListener {
            webViewController.reload()
        })
    }

    override fun launchShareToPlatform(shareBean: ShareData.JSShareBean): Boolean {
        return ShareUtils.launchShareToPlatform(this, shareBean, "app_webview")
    }

    override fun launchShare(shareBean: ShareData.JSShareBean): MutableLiveData<Int> {
        // Missing fields fall back to the controller's url and title, then to "". An empty content
        // is replaced by a single space before the dialog is built.
        val shareUrl = if (shareBean.url != null) shareBean.url else webViewController.url
                ?: ""
        val img = if (shareBean.img != null) shareBean.img else ""
        val thumbImg = if (shareBean.thumbImg != null) shareBean.thumbImg else ""
        val title = if (shareBean.title != null) shareBean.title else {
            webViewController.title ?: ""
        }
        val mShareDialogBuilder = SharePortDialogBuilder.createSharePortDialog(
                this, title, if (TextUtils.isEmpty(shareBean.content)) " " else shareBean.content,
                "app_webview", shareUrl, img, thumbImg, shareBean.platformList
        )
        mShareDialogBuilder.create().show()
        // The caller observes this to learn the dialog's share result.
        return mShareDialogBuilder.resultLiveData
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved together with loginRequested, so onCreate can restore both and skip reloading the
        // page.
        webView.saveState(outState)
        outState.putBoolean(LOGIN_REQUESTED, loginRequested)
    }

    override fun onDestroy() {
        // The controller is torn down before the base activity's own destruction.
        webViewController.onDestroy()
        super.onDestroy()
    }

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    private fun getUrlFromIntentExtra(): String? {
        val url = intent.getStringExtra("url")
        return if (url != null) {
            if (!url.contains("ver=")) {
                if (url.contains("?")) {
                    "$url&ver=1.0.0"
                } else {
                    "$url?ver=1.0.0"
                }
            } else {
                url
            }

        } else {
            null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK sees every result first. If the controller then reports it handled the
        // result, the image, sign-in, icon and login steps below are skipped.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (webViewController.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        when (requestCode) {
            //选择图片结果
            50 -> {
                // Only paths to files that exist become URIs, and only the first is sent. If none
                // exist, indexing the empty list throws and the catch sends an empty array, so the
                // page's chooser is always answered.
                if (resultCode == RESULT_OK) {
                    val resultPaths = PictureSelector.onActivityResultString(requestCode, resultCode, data)
                    resultPaths?.run {
                        val fileUriList = ArrayList<Uri>()
                        forEach {
                            val file = File(it)
                            if (file.exists()) {
                                fileUriList.add(Uri.fromFile(file))
                            }
                        }
                        try {
                            val uris = arrayOf(fileUriList[0])
                            mImageCallback?.onReceiveValue(uris)
                            mImageCallback = null
                        } catch (exp: Exception) {
                            emptyAlbumCall()
                        }
                    }

                } else {
                    // A cancelled pick also answers with an empty array.
                    emptyAlbumCall()
                }
            }

            KcWebChromeClient.SIGNIN_REQUEST -> {
                // The returned callback string is run in the page as a javascript: URL.
                if (resultCode == RESULT_OK && data != null) {
                    val callBack = data.getStringExtra(KcWebChromeClient.KEY_SIGNIN_CALL_BACK)
                    if (callBack != null) {
                        webViewController.loadUrl("javascript:$callBack")
                    }
                }
            }
        }
        // Runs for every result the controller did not handle, whatever its request code.
        userIconDialog?.onActivityResult(requestCode, data)
        handleNeedLogin(requestCode)
    }

    fun setUserIcon(userIconDialog: UserIconDialog) {
        this.userIconDialog = userIconDialog
    }

    /**
     * True from the moment the user is sent to login until a matching result, or a page load in
     * onCreate, clears it.
     */
    private var loginRequested: Boolean = false
    /**
     * Each callback is answered at most once and then cleared, by both the success and the empty
     * path.
     */
    private var mImageCallback: ValueCallback<Array<Uri>>? = null

    private fun emptyAlbumCall() {
        val uris = arrayOf<Uri>()
        mImageCallback?.onReceiveValue(uris)
        mImageCallback = null
    }


    /**
     * Runs the given string as JavaScript in the current page.
     */
    fun callbackToWeb(string: String) {
        webViewController.loadUrl("javascript:$string")
    }

    override fun setImageRequestCallback(callback: ValueCallback<Array<Uri>>?) {
        mImageCallback = callback
    }

    /**
     * Acts only when login is required and still pending, and only for request code 4660. Without
     * a login it loads failUrl. With a login it loads successUrl, or originUrl when successUrl is
     * empty, or "" when both are missing.
     */
    private fun handleNeedLogin(requestCode: Int) {
        if (!needLogin || !loginRequested) {
            return
        }
        if (requestCode == 4660) {
            if (!AccountManager.hasLogin()) {
                webView.loadUrl(failUrl)
                loginRequested = false
            } else {
                webView.loadUrl(if (TextUtils.isEmpty(successUrl)) originUrl ?: "" else successUrl)
                loginRequested = false
            }
        }
    }

    /**
     * The visibility follows the flag, but the click handler is attached either way. The returned
     * LiveData gets the dialog result only when the bean has a callback.
     */
    override fun showShareButton(isShowShareBtn: Boolean): MutableLiveData<Int> {
        val shareState: MutableLiveData<Int> = MutableLiveData<Int>()
        rootViewGroup.findViewById<ImageView>(R.id.shareButton)?.apply {
            setViewVisibleOrGone(this, isShowShareBtn)
        }

        rootViewGroup.findViewById<ImageView>(R.id.shareButton)?.setFilterClickListener {
            val bean = if (share_data != null) {
                share_data
            } else {
                ShareData.JSShareBean().apply {
                    title = webViewController.title
                    url = webViewController.url
                    content = ""
                }
            }
            bean?.let { shareBean ->
                Tracker.tracker(pageInfo(), AppEvent.shareClick)
                val shareResult = launchShare(shareBean)
                shareResult.observe(this, object : Observer<Int> {
                    override fun onChanged(it: Int?) {
                        if (!TextUtils.isEmpty(shareBean.callback)) {
                            // Maps the dialog result to the page's state: null or anything below 0
                            // gives 1 and 0 or more gives 0. For example, -1 gives 1 and 2 gives
                            // 0. The observer removes itself only inside this branch.
                            val state = if (it != null && it > -1) 0 else 1
                            shareState.value = it
                            shareResult.removeObserver(this)
                            webViewController.loadUrl("javascript:${shareBean.callback}($state)")
                        }
                    }

                })
            }
        }
        return shareState
    }

    override fun onStart() {
        super.onStart()
        trackerOnStart()
    }

    override fun onStop() {
        super.onStop()
        trackerOnStop()
    }

    /**
     * Open so that subclasses can report a different page event.
     */
    open fun trackerOnStart() {
        Tracker.onStart(this, AppEvent.webViewPage)
    }

    open fun trackerOnStop() {
        Tracker.onStop(this, AppEvent.webViewPage)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed and sent to isCloseWebView, the same route as the bar's
        // back button.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            webViewController.isCloseWebView()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
