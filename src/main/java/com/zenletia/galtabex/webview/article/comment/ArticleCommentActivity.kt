/*
 * Hosts the article comment screen. launch puts an ArticlePushExtra into a bundle under
 * "KEY_ARTICLE_PUSH_EXTRA" and opens this activity through Utils.goTo. Once created, the activity
 * places one ArticleCommentFragment in its container and takes its title, channel id and article
 * id from ArticleCommentViewModel. Image picker results go back to the view model, and onStart and
 * onStop report the same page-view event to Tracker.
 */
package com.zenletia.galtabex.webview.article.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.melvozo.PictureSelector
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.AppEventInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.webview.article.ArticlePushExtra

class ArticleCommentActivity : AbsGaltaBexActivity<ArticleCommentViewModel>(), PageInfoInterface {
    override fun pageInfo(): PageInfo = pageInfo

    companion object {
        fun launch(context: Context, data: ArticlePushExtra) {
            val bundle = Bundle()
            bundle.putSerializable("KEY_ARTICLE_PUSH_EXTRA", data)
            Utils.goTo(context, ArticleCommentActivity::class.java, bundle)
        }
    }

    /**
     * Built on the first pageInfo() call, with the page name looked up by this activity's class.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@ArticleCommentActivity::class.java)
        }
    }

    /**
     * A new instance is made with each activity object, but it is attached only on first creation.
     */
    val fragment = ArticleCommentFragment()

    override fun getContentId() = R.layout.acty_fragment_layout

    override fun getViewModelClazz(): Class<ArticleCommentViewModel> {
        return ArticleCommentViewModel::class.java
    }

    override fun getTitleStr(): String? {
        return viewModel.getArticlePushExtra()?.title
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.tab_fragment_content, fragment, fragment.tag).commit()
        }
        showContentPage()
        // The title comes from the same extra as getTitleStr, and a null title is passed through
        // unchanged.
        setNewTitle(viewModel.getArticlePushExtra()?.title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val onActivityResultString = PictureSelector.onActivityResultString(requestCode, resultCode, data)
        // Only a non-null picker result reaches the view model. An empty list sends null, and with
        // three picked paths only the first is used.
        onActivityResultString?.let {
            viewModel.updateImage(if (it.size>0) it[0] else null)
        }
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this,
            AppEvent.messagePageView as AppEventInterface,
            createTrackerHashMap(channelId = viewModel.getChannelId(),
                articleId = viewModel.getArticleId()))
    }

    override fun onStop() {
        super.onStop()
        // It uses the same event and the same channel and article ids as onStart, so the two calls
        // pair up.
        Tracker.onStop(this,
            AppEvent.messagePageView as AppEventInterface,
            createTrackerHashMap(channelId = viewModel.getChannelId(),
                articleId = viewModel.getArticleId()))
    }

}
