/*
 * Shows an article in a web view with a bottom bar for comments, collecting and sharing, filled
 * from the article data the view model publishes. The article id comes from the serialized
 * ArticlePushExtra in the launch intent. On each resume the view model is asked to fetch the
 * article, and each emission of articleLiveData toggles the comment bar and rebinds the counts and
 * click handlers. Collecting and commenting need a login, otherwise the login flow starts first.
 * Clicks report events through tracker, which adds the channel, article id and tag from the view
 * model's cached article.
 */
package com.zenletia.galtabex.webview.article

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.LoginResultManager
import com.zenletia.galtabex.account.NextAction
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.model.bean.ShareData
import com.zenletia.galtabex.common.ui.image.showImg
import com.zenletia.galtabex.common.ui.image.startKcAnimation
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.webview.WebViewActivity
import com.zenletia.galtabex.webview.article.comment.ArticleCommentActivity

class ArticleActivity : WebViewActivity<ArticleViewModel>() {

    companion object {
        const val KEY_ARTICLE_PUSH_EXTRA = "KEY_ARTICLE_PUSH_EXTRA"
        /**
         * The base share button is hidden via the bundle flag; delayInit then shows this screen's
         * own share icon.
         */
        fun launch(context: Context, data: ArticlePushExtra) {
            val bundle = Bundle().apply {
                putString("url",data.url)
                putBoolean("needShowShareButton",false)
                putSerializable(KEY_ARTICLE_PUSH_EXTRA,data)
            }
            Utils.goTo(context, ArticleActivity::class.java, bundle)
        }
    }

    /**
     * Built once on first use, with the page name looked up in PageNameConfig by this activity's
     * class.
     */
    private val pageInfo: PageInfo by lazy {
        val pageInfo = PageInfo()
        pageInfo.pageName = PageNameConfig[javaClass]
        pageInfo
    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getViewModelClazz() = ArticleViewModel::class.java

    override fun getContentId() = R.layout.activity_article

    /**
     * Empty override, so titles passed to setTitle are not displayed on this screen.
     */
    override fun setTitle(title: String) {
    }

    /**
     * Requires the extra that launch stores; every article id lookup goes through this cast.
     */
    private fun getArticlePushExtra() = intent.getSerializableExtra(KEY_ARTICLE_PUSH_EXTRA) as ArticlePushExtra

    internal fun getArticleId() = getArticlePushExtra().articleId

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // A null article hides the comment bar; a loaded one shows it and rebinds all listeners,
        // so handlers always capture the latest entity.
        viewModel.articleLiveData.observe(this, Observer {
            if (it == null) {
                findViewById<RelativeLayout>(R.id.my_comment_goto_edit).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.my_comment_goto_edit).visibility = View.VISIBLE
                updateUI(it)
            }
        })
        showShareButton(true)
    }

    private fun updateUI(data: ArticleEntity) {
        findViewById<TextView>(R.id.tv_comments).text = data.commentNum.toString()
        findViewById<ImageView>(R.id.iv_collection).showImg(R.drawable.collection_00029, R.drawable.collection_00000, data.collection)
        findViewById<TextView>(R.id.tv_collection).text = data.collectionNum.toString()

        findViewById<TextView>(R.id.tv_write).setOnClickListener {
            toArticleDetailActivity(data)
        }
        findViewById<ImageView>(R.id.iv_comments).setOnClickListener {
            // With recommended comments the page itself scrolls to its comment list through a
            // JavaScript call instead of opening the comment screen.
            if (data.hasRecommendComment) {
                // 滚动到推荐区
                findViewById<WebView>(R.id.webView).loadUrl("javascript:__toMesListTop()")
                tracker(AppEvent.messageBtnClick)

            } else {
                // 跳转到评论区
                toArticleDetailActivity(data)
            }
        }
        findViewById<ImageView>(R.id.iv_collection).setOnClickListener {
            if (isNotLogin()) return@setOnClickListener
            // State "1" is sent when the article is about to be collected and "2" when it is about
            // to be uncollected.
            tracker(
                AppEvent.collectBtnClick,
                if (data.collection) "2" else "1"
            )

            // The animation plays toward the new state, and the request is only sent once it calls
            // back.
            findViewById<ImageView>(R.id.iv_collection).startKcAnimation(
                R.drawable.collection_animation, !data.collection
            ) {
                // Any emission flips the local flag and adjusts the count without reading the
                // emitted value; for example 5 uncollected becomes 6 collected.
                viewModel.collectArticle(getArticleId(), !data.collection).observe(this, Observer {
                    data.collection = !data.collection
                    if (data.collection) {
                        data.collectionNum++
                    } else {
                        data.collectionNum--
                    }
                    findViewById<TextView>(R.id.tv_collection).text = data.collectionNum.toString()
                })
            }
        }
    }

    /**
     * Returns a LiveData that receives the share channel chosen in the share flow.
     */
    override fun showShareButton(isShowShareBtn: Boolean): MutableLiveData<Int> {
        val shareState: MutableLiveData<Int> = MutableLiveData()
        val ivShare = findViewById<ImageView>(R.id.iv_share)
        setViewVisibleOrGone(ivShare, isShowShareBtn)

        setFilterClickListener(findViewById<ImageView>(R.id.iv_share)) {
            // When the page supplied no share data, the web view's title and URL are used, with
            // the title doubling as content.
            val bean = share_data ?: ShareData.JSShareBean().apply {
                title = webViewController.title
                url = webViewController.url
                content = webViewController.title
            }
            tracker(AppEvent.shareBtnClick)
            val launchShareLive = launchShare(bean)
            // The observer detaches itself and answers the page only when a JavaScript callback is
            // named; channel 2 yields callback(0), while null or -1 yields callback(1).
            launchShareLive.observe(this, object : Observer<Int> {
                override fun onChanged(it: Int?) {
                    if (!TextUtils.isEmpty(bean.callback)) {
                        shareState.value = it
                        launchShareLive.removeObserver(this)
                        webViewController.loadUrl("javascript:${bean.callback}(${if (it != null && it > -1) 0 else 1})")
                    }
                }
            })
        }
        // Only non-negative channels count as a real share and are tracked.
        shareState.observe(this, Observer {
            if (it != null && it >= 0)
                tracker(
                    AppEvent.shareChannelClick,
                    it.toString()
                )
        })
        return shareState
    }

    /**
     * Returns true after starting login; with toNextPage the extra is passed along with a
     * NextAction named "launchArticleMyComments".
     */
    private fun isNotLogin(toNextPage: Boolean = false): Boolean {
        if (!LoginModel.getInstance().hasLogin()) {
            if (toNextPage) {
                val bundle = Bundle().apply {
                    putSerializable( KEY_ARTICLE_PUSH_EXTRA,getArticlePushExtra())
                }
                LoginResultManager.goToKCLogin(bundle, NextAction(
                    "launchArticleMyComments", false, "", JsonParser().parse(Gson().toJson(getArticlePushExtra())).asJsonObject
                ))
            } else {
                Utils.goToKCLogin(this)
            }
            return true
        }
        return false
    }

    override fun trackerOnStart() {
        Tracker.onStart(this, AppEvent.articlePageView)
    }

    override fun trackerOnStop() {
        Tracker.onStop(this, AppEvent.articlePageView)
    }

    /**
     * Refetching on every resume reloads the counts whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getArticle(getArticleId())
    }

    private fun toArticleDetailActivity(data: ArticleEntity) {
        tracker(AppEvent.leaveMessageClick)
        // The click is tracked before the login check, so it is counted even when the user must
        // log in.
        if (isNotLogin(true)) return
        val articlePushExtra = getArticlePushExtra()
        // Writes the channel id into the extra from the intent before it is passed to the comment
        // screen.
        articlePushExtra.channelId = data.channelId
        ArticleCommentActivity.launch(this, articlePushExtra)
    }

    /**
     * Before the article loads, articleEntity is null, so the channel id and title are left out of
     * the parameters.
     */
    fun tracker(event: AppEvent, state: String? = null) {
        val params = createTrackerHashMap(
            module = "1", channelId = viewModel.articleEntity?.channelId, articleId = getArticleId()
        )
        viewModel.articleEntity?.tag?.let {
            params["title"] = it
        }
        state?.let {
            params["state"] = it
        }
        Tracker.tracker(
            page = pageInfo(), event = event, extraParams = params
        )
    }
}
